// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in backend's endpoints for the app's local services and merchants: categories,
 * topics, services, their counters, comments and dynamics, orders, delivery addresses, the two
 * payment endpoints, merchant applications and service listings. The caller is the uid in
 * system_data ("0" = not signed in).
 *
 * Records (data/server.json; other areas may read them):
 * - "services", one per merchant (bs_cont_user_id): bs_cont_id, bs_cont_user_id, bs_cont_title,
 *   bs_content, bs_class_id/_two/_three (cids of "service_classes"), bs_cont_area ("1" local,
 *   "2" national), bs_cont_address, bs_cont_bns_hours, bs_cont_price, bs_cont_telephone [..],
 *   bs_cont_protucer/_two/_three (area ids) and bs_cont_protucer_name ("省-市-区"),
 *   bs_cont_cover_img, bs_cont_descr_img [..], bs_cont_detail_img [..] (relative image paths),
 *   bs_cont_in_reason, bs_cont_create_time ("yyyy-MM-dd HH:mm"), bs_cont_status (0 in review,
 *   1 public, 2 refused, 3 locked; only 1 is shown to others), bs_cont_up_status (1 = an edit
 *   in review), bs_cont_noby_cause, counters bs_cont_read/zan/coltion/called/share/chat/comt
 *   _number; for owners who are no app user, bs_cont_user_name / bs_cont_user_header.
 * - "service_classes" {cid, pid ("0" = top level), title, thumb}: three levels.
 * - "service_topics" (专题) {tid, hid (discover block, "0" none), cid, title, subtitle,
 *   covermap, diagram [..], recommend (1/0)}; a topic lists the public services of its class.
 * - "service_blocks" {hid, title, covermap}, "service_banners", "service_adverts", "banks".
 * - "service_dynamics" {bs_dms_id, bs_dms_se_conid (service), bs_dms_user_id, bs_dms_type
 *   (1 text/images, 2 video), bs_dms_content, bs_dms_img [..], bs_dms_video, bs_dms_video_time,
 *   bs_dms_address, bs_dms_create_time, bs_dms_zan_number, bs_dms_share, bs_dms_comt_number}.
 * - "service_comments" {comment_id, comment_type (2 service, 4 dynamic), content_id, userid,
 *   content, target_id, subcommentid, create_time, zan}; "service_zans" {zan_type (1 service,
 *   3 dynamic, 4 dynamic comment), cont_id, userid}; "service_collects" {bs_collec_id, userid,
 *   bs_collec_cont_id, bs_collec_value, bs_collec_create_time (seconds)}; "service_reports",
 *   "service_shares".
 * - "orders" {order_id, uid, order_number, order_goods_id, order_goods_number, order_price,
 *   order_total_price, order_total_amount, order_content, order_user_message, order_detail_url,
 *   order_detail_phone, order_adr_name, order_pt_status ("0" unpaid, "1" paid, "2" failed),
 *   order_pt_mode ("1" Alipay, "2" WeChat), order_create_time, order_ime_end};
 *   "order_addresses" {user_adr_id, uid, user_adr_name, user_adr_phone, user_adr_province,
 *   user_adr_city, user_adr_county, user_adr_detail}.
 * - "merchant_auths" {auth_id, auth_userid, auth_type 1, auth_name, auth_idcared_number,
 *   auth_idcared_thumb [..], auth_business_licenes [..], auth_business_licenes_type,
 *   auth_account_bank (index in the bank list, from 1), auth_account_name, auth_account_number}.
 * - queryuserauth answers from "user_auths" {auth_userid, auth_type, auth_status (1 in review,
 *   2 passed, 3 refused), auth_reason}, the self-media applications that the user area writes.
 */
final class ServerApi {

    private static final String SC = "front/app/service/servicecontent/";
    private static final String SP = "front/app/service/servicepublic/";
    private static final String CLASSIF = "front/service/bsclassifcontent/";
    private static final String ORDER = "front/app/user/userorderdetail/";
    private static final String ADDRESS = "front/app/user/userorderaddress/";
    private static final String AUTH = "front/app/user/userauth/";

    private ServerApi() {
    }

    static void register() {
        Backend.route(SC + "ajclass", ServerApi::categories);
        Backend.route(SC + "ajclasscontent", ServerApi::serviceList);
        Backend.route(SC + "detacontent", ServerApi::detail);
        Backend.route(SC + "isrelease", ServerApi::isRelease);
        Backend.route(SC + "edcontent", ServerApi::editContent);
        Backend.route(SC + "incontent", r -> saveService(r, false));
        Backend.route(SC + "upcontent", r -> saveService(r, true));
        Backend.route("front/app/service/bannerList", r -> Reply.ok(Store.list("service_banners")));
        Backend.route("front/app/service/listAdvert", ServerApi::adverts);
        Backend.route(CLASSIF + "getHomeClassifContent", ServerApi::homeBlocks);
        Backend.route(CLASSIF + "getServiceClass", ServerApi::topClasses);
        Backend.route(CLASSIF + "getRecommend", ServerApi::recommend);
        Backend.route(CLASSIF + "getServiceClassContent", ServerApi::classContent);
        Backend.route(CLASSIF + "getTopic", ServerApi::topic);
        Backend.route(CLASSIF + "ServiceClassif", r -> Reply.res(classTree("0")));
        Backend.route("api/html/app-faxian-kf/old-jq-page/html/service-topic.html", ServerApi::topicPage);
        Backend.route(SP + "inviewnumber", ServerApi::view);
        Backend.route(SP + "collection", ServerApi::collect);
        Backend.route(SP + "delcollection", ServerApi::uncollect);
        Backend.route(SP + "showCollection", ServerApi::collections);
        Backend.route(SP + "invote", ServerApi::like);
        Backend.route(SP + "sharerecord", ServerApi::share);
        Backend.route(SP + "reportrecord", ServerApi::report);
        Backend.route(SP + "userBsAction", ServerApi::action);
        Backend.route(SP + "getcomment", ServerApi::comments);
        Backend.route(SP + "incomment", ServerApi::comment);
        Backend.route(SP + "delcommonc", ServerApi::deleteDynamic);
        Backend.route(SP + "getstatistics", ServerApi::statistics);
        Backend.route("front/app/service/servicedynamic/getindex", ServerApi::dynamics);
        Backend.route("front/app/service/servicedynamic/detdynamic", ServerApi::dynamic);
        Backend.route("front/app/service/servicedynamic/indynamic", ServerApi::publishDynamic);
        Backend.route(ADDRESS + "querrAddress", r -> Reply.ok(Store.where("order_addresses", "uid", uid(r))));
        Backend.route(ADDRESS + "addToAddress", r -> saveAddress(r, null));
        Backend.route(ADDRESS + "updateAddress", r -> saveAddress(r, r.param("user_adr_id")));
        Backend.route(ADDRESS + "deleteAddress", ServerApi::deleteAddress);
        Backend.route(ORDER + "addToOrder", ServerApi::addOrder);
        Backend.route(ORDER + "queryOrder", ServerApi::orders);
        Backend.route(ORDER + "detailOrder", ServerApi::orderDetail);
        Backend.route(ORDER + "updateOrder", ServerApi::updateOrder);
        Backend.route("front/app/payment/payment/zfindex", ServerApi::alipayOrder);
        Backend.route("front/app/payment/payment/wxindex", ServerApi::wechatPrepay);
        Backend.route("front/app/user/bankname/querybank", r -> Reply.ok(Store.list("banks")));
        Backend.route(AUTH + "binsAuthEdit", r -> Reply.ok(Store.find("merchant_auths", "auth_userid", uid(r))));
        Backend.route(AUTH + "binsAuthInsert", r -> saveMerchantAuth(r, false));
        Backend.route(AUTH + "binsAuthUpdate", r -> saveMerchantAuth(r, true));
        Backend.route(AUTH + "queryuserauth", ServerApi::userAuth);
    }

    // ---- categories, topics, discover page ----

    /** {page, counts}: the top-level categories. */
    private static Object categories(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : Store.where("service_classes", "pid", "0")) {
            rows.add(Reply.of("sec_class_id", str(c, "cid"), "sec_class_name", str(c, "title"), "sec_class_thumb", str(c, "thumb")));
        }
        return Reply.ok(Store.page(rows, r.intParam("page", 1), r.intParam("counts", 100), 1));
    }

    /** {page, counts, sec_class_id ("0" = all), sec_content_type (reserved)}: public services, newest first. */
    private static Object serviceList(Request r) {
        String cid = r.param("sec_class_id");
        List<Object> rows = new ArrayList<>();
        for (JsonObject s : publicServices()) {
            if (cid.isEmpty() || "0".equals(cid) || inClass(s, cid)) {
                rows.add(Reply.of("sec_con_id", str(s, "bs_cont_id"), "sec_con_title", str(s, "bs_cont_title"),
                        "sec_con_price", str(s, "bs_cont_price"), "sec_content", str(s, "bs_content"),
                        "sec_con_images", str(s, "bs_cont_cover_img"), "sec_con_label", str(s, "bs_cont_area"),
                        "cat_id", str(s, "bs_class_id")));
            }
        }
        return Reply.ok(Store.page(rows, r, "page", "counts"));
    }

    private static Object adverts(Request r) {
        List<JsonObject> rows = new ArrayList<>(Store.list("service_adverts"));
        rows.sort(Comparator.comparingLong(a -> num(a, "advertSort")));
        return Reply.ok(rows);
    }

    /** {search}: the discover blocks with their topics (titles containing search). */
    private static Object homeBlocks(Request r) {
        List<Object> blocks = new ArrayList<>();
        for (JsonObject block : Store.list("service_blocks")) {
            List<Object> topics = new ArrayList<>();
            for (JsonObject t : Store.where("service_topics", "hid", str(block, "hid"))) {
                if (str(t, "title").contains(r.param("search"))) {
                    topics.add(topicItem(t));
                }
            }
            if (!topics.isEmpty()) {
                blocks.add(Reply.of("hid", str(block, "hid"), "title", str(block, "title"), "covermap", str(block, "covermap"), "classifi", topics));
            }
        }
        return Reply.res(blocks);
    }

    private static Object topClasses(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : Store.where("service_classes", "pid", "0")) {
            rows.add(Reply.of("sid", str(c, "cid"), "title", str(c, "title"), "covermap", str(c, "thumb")));
        }
        return Reply.res(rows);
    }

    private static Object recommend(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject t : Store.where("service_topics", "recommend", "1")) {
            rows.add(topicItem(t));
        }
        return Reply.res(rows);
    }

    /** {sid}: the second-level classes of sid, each with the topics of its branch. */
    private static Object classContent(Request r) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : Store.where("service_classes", "pid", r.param("sid"))) {
            List<Object> topics = new ArrayList<>();
            for (JsonObject t : Store.list("service_topics")) {
                if (isUnder(str(t, "cid"), str(c, "cid"))) {
                    topics.add(topicItem(t));
                }
            }
            rows.add(Reply.of("title", str(c, "title"), "classcontent", topics));
        }
        return Reply.res(rows);
    }

    /** {tid}: the topic with the public services of its class. */
    private static Object topic(Request r) {
        JsonObject t = Store.find("service_topics", "tid", r.param("tid"));
        if (t == null) {
            return Reply.fail("1", "专题不存在");
        }
        List<Object> services = new ArrayList<>();
        for (JsonObject s : publicServices()) {
            if (inClass(s, str(t, "cid"))) {
                services.add(Reply.of("bs_cont_id", str(s, "bs_cont_id"), "bs_cont_title", str(s, "bs_cont_title"),
                        "bs_cont_cover_img", str(s, "bs_cont_cover_img"), "bs_cont_address", str(s, "bs_cont_address"),
                        "bs_cont_area", str(s, "bs_cont_area")));
            }
        }
        return Reply.res(Reply.of("title", str(t, "title"), "content", str(t, "subtitle"), "diagram", t.get("diagram"), "service", services));
    }

    /** The topic's header page that the app shows in a WebView: its title, subtitle and pictures. */
    private static Object topicPage(Request r) {
        JsonObject t = Store.find("service_topics", "tid", r.param("tid"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (t == null) {
            html.append("专题不存在</title></head><body><p>专题不存在</p>");
        } else {
            html.append(str(t, "title")).append("</title></head><body><h1>").append(str(t, "title"))
                    .append("</h1><p>").append(str(t, "subtitle")).append("</p>");
            for (JsonElement image : t.getAsJsonArray("diagram")) {
                html.append("<img src=\"/").append(image.getAsString()).append("\">");
            }
        }
        html.append("</body></html>");
        return new Backend.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> topicItem(JsonObject t) {
        return Reply.of("tid", str(t, "tid"), "title", str(t, "title"), "subtitle", str(t, "subtitle"), "covermap", str(t, "covermap"));
    }

    /** The class tree below pid as the category picker reads it: [{cid, title, classifi: [...]}]. */
    private static List<Object> classTree(String pid) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : Store.where("service_classes", "pid", pid)) {
            rows.add(Reply.of("cid", str(c, "cid"), "title", str(c, "title"), "classifi", classTree(str(c, "cid"))));
        }
        return rows;
    }

    /** Whether class cid is ancestor or the same as class of (walking the pid links up from of). */
    private static boolean isUnder(String of, String cid) {
        for (int guard = 0; !of.isEmpty() && !"0".equals(of) && guard < 10; guard++) {
            if (of.equals(cid)) {
                return true;
            }
            JsonObject c = Store.find("service_classes", "cid", of);
            of = c == null ? "" : str(c, "pid");
        }
        return false;
    }

    private static boolean inClass(JsonObject s, String cid) {
        return cid.equals(str(s, "bs_class_id")) || cid.equals(str(s, "bs_class_id_two")) || cid.equals(str(s, "bs_class_id_three"));
    }

    // ---- one service: detail, counters, collect, like, share, report ----

    /** {bs_cont_id}: the service as ServerDetailBean (its scope in words), with the owner and the caller's like and collect. */
    private static Object detail(Request r) {
        String id = r.param("bs_cont_id").isEmpty() ? r.param("sec_con_id") : r.param("bs_cont_id");
        JsonObject s = Store.find("services", "bs_cont_id", id);
        String me = uid(r);
        if (s == null || (num(s, "bs_cont_status") != 1 && !str(s, "bs_cont_user_id").equals(me))) {
            return Reply.fail("1", "服务不存在");
        }
        JsonObject bean = s.deepCopy();
        JsonObject owner = Store.find("users", "uid", str(s, "bs_cont_user_id"));
        if (owner != null) {
            bean.addProperty("bs_cont_user_name", str(owner, "nickname"));
            bean.addProperty("bs_cont_user_header", str(owner, "head_img"));
            bean.addProperty("bs_cont_user_descri", str(owner, "intro"));
        }
        bean.addProperty("bs_cont_area", "1".equals(str(s, "bs_cont_area")) ? "本地" : "全国");
        bean.addProperty("bs_cont_iszan", liked("1", id, me) ? 1 : 0);
        bean.addProperty("bs_cont_isshow", collectOf(me, id) != null ? 1 : 0);
        return Reply.ok(bean);
    }

    /** {sec_view_type (1 service, 2 dynamic), sec_con_view_id}: counts one view. */
    private static Object view(Request r) {
        JsonObject s = "1".equals(r.param("sec_view_type")) ? Store.find("services", "bs_cont_id", r.param("sec_con_view_id"))
                : Store.find("service_dynamics", "bs_dms_id", r.param("sec_con_view_id"));
        if (s == null) {
            return status(201, "内容不存在");
        }
        add(s, "1".equals(r.param("sec_view_type")) ? "bs_cont_read_number" : "bs_dms_read_number", 1);
        return status(200, "");
    }

    /** {bs_collec_cont_id, bs_collec_value}: the caller collects a service. */
    private static Object collect(Request r) {
        String me = uid(r);
        JsonObject s = Store.find("services", "bs_cont_id", r.param("bs_collec_cont_id"));
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (s == null) {
            return Reply.fail("1", "服务不存在");
        }
        if (collectOf(me, str(s, "bs_cont_id")) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("bs_collec_id", Store.nextId("service_collects", "bs_collec_id"));
            c.addProperty("userid", me);
            c.addProperty("bs_collec_cont_id", str(s, "bs_cont_id"));
            c.addProperty("bs_collec_value", r.param("bs_collec_value"));
            c.addProperty("bs_collec_create_time", String.valueOf(System.currentTimeMillis() / 1000));
            Store.list("service_collects").add(c);
            add(s, "bs_cont_coltion_number", 1);
        }
        return status(200, "");
    }

    /** {bs_collec_id (service ids, comma-joined), bs_collec_value}: the caller's collections go. */
    private static Object uncollect(Request r) {
        String me = uid(r);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        for (String id : r.param("bs_collec_id").split(",")) {
            JsonObject c = collectOf(me, id.trim());
            if (c != null) {
                Store.list("service_collects").remove(c);
                JsonObject s = Store.find("services", "bs_cont_id", id.trim());
                if (s != null) {
                    add(s, "bs_cont_coltion_number", -1);
                }
            }
        }
        return status(200, "");
    }

    /** {page, counts, bs_collec_value}: the caller's collected services, newest first. */
    private static Object collections(Request r) {
        List<Object> rows = new ArrayList<>();
        List<JsonObject> mine = Store.where("service_collects", "userid", uid(r));
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject c = mine.get(i);
            JsonObject s = Store.find("services", "bs_cont_id", str(c, "bs_collec_cont_id"));
            if (s != null) {
                rows.add(Reply.of("bs_collec_id", str(c, "bs_collec_id"), "bs_collec_cont_id", str(c, "bs_collec_cont_id"),
                        "bs_collec_create_time", str(c, "bs_collec_create_time"), "bs_cont_title", str(s, "bs_cont_title"),
                        "bs_con_images", str(s, "bs_cont_cover_img"), "bs_content", str(s, "bs_content")));
            }
        }
        return Reply.ok(Store.page(rows, r, "page", "counts"));
    }

    /**
     * A like, once per user: {bs_zan_type 1, bs_zan_cont_id} for a service, or {sec_zan_type
     * (3 dynamic, 4 dynamic comment), sec_zan_cont_id, sec_zan_userid}.
     */
    private static Object like(Request r) {
        boolean bs = !r.param("bs_zan_type").isEmpty();
        String type = bs ? r.param("bs_zan_type") : r.param("sec_zan_type");
        String id = bs ? r.param("bs_zan_cont_id") : r.param("sec_zan_cont_id");
        String me = uid(r);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        JsonObject target = "1".equals(type) ? Store.find("services", "bs_cont_id", id)
                : "3".equals(type) ? Store.find("service_dynamics", "bs_dms_id", id) : Store.find("service_comments", "comment_id", id);
        if (target == null) {
            return status(201, "内容不存在");
        }
        if (liked(type, id, me)) {
            return status(201, "您已经赞过了");
        }
        JsonObject zan = new JsonObject();
        zan.addProperty("zan_type", type);
        zan.addProperty("cont_id", id);
        zan.addProperty("userid", me);
        Store.list("service_zans").add(zan);
        add(target, "1".equals(type) ? "bs_cont_zan_number" : "3".equals(type) ? "bs_dms_zan_number" : "zan", 1);
        return status(200, "");
    }

    /** {share_source_type (3 service, 4 dynamic), share_type (platform), share_id}. */
    private static Object share(Request r) {
        boolean service = "3".equals(r.param("share_source_type"));
        JsonObject target = service ? Store.find("services", "bs_cont_id", r.param("share_id"))
                : Store.find("service_dynamics", "bs_dms_id", r.param("share_id"));
        if (target == null) {
            return status(201, "内容不存在");
        }
        add(target, service ? "bs_cont_share_number" : "bs_dms_share", 1);
        Store.list("service_shares").add(record("share_source_type", r.param("share_source_type"), "share_type", r.param("share_type"),
                "share_id", r.param("share_id"), "userid", uid(r), "time", now()));
        return status(200, "");
    }

    /** {bs_rpt_con_id, bs_rpt_type (2 service, 4 dynamic), bs_rpt_content}. */
    private static Object report(Request r) {
        if (r.param("bs_rpt_content").trim().isEmpty()) {
            return status(201, "请填写举报理由");
        }
        Store.list("service_reports").add(record("bs_rpt_id", Store.nextId("service_reports", "bs_rpt_id"), "bs_rpt_con_id", r.param("bs_rpt_con_id"),
                "bs_rpt_type", r.param("bs_rpt_type"), "bs_rpt_content", r.param("bs_rpt_content"), "userid", uid(r), "time", now()));
        return status(200, "");
    }

    /** {bs_cont_type (1 call, 2 chat), bs_cont_id}: counts a call or a new chat with the merchant. */
    private static Object action(Request r) {
        JsonObject s = Store.find("services", "bs_cont_id", r.param("bs_cont_id"));
        if (s == null) {
            return status(201, "服务不存在");
        }
        add(s, "1".equals(r.param("bs_cont_type")) ? "bs_cont_called_number" : "bs_cont_chat_number", 1);
        return status(200, "");
    }

    /** {bs_cont_id}: the counters, for the service's owner. */
    private static Object statistics(Request r) {
        JsonObject s = Store.find("services", "bs_cont_id", r.param("bs_cont_id"));
        if (s == null || !str(s, "bs_cont_user_id").equals(uid(r))) {
            return Reply.fail("1", "没有该服务的统计");
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        for (String f : new String[]{"read", "zan", "coltion", "called", "share", "chat", "comt"}) {
            counts.put("bs_cont_" + f + "_number", num(s, "bs_cont_" + f + "_number"));
        }
        return Reply.ok(counts);
    }

    // ---- comments and dynamics ----

    /**
     * {page, counts} and {bs_content_id, bs_comt_type 2} (a service's comments, answered with bs_
     * keys) or {sec_content_id, sec_comment_type 4} (a dynamic's, with sec_ keys); newest first.
     */
    private static Object comments(Request r) {
        boolean bs = !r.param("bs_comt_type").isEmpty();
        String type = bs ? r.param("bs_comt_type") : r.param("sec_comment_type");
        String id = bs ? r.param("bs_content_id") : r.param("sec_content_id");
        String me = uid(r);
        List<Object> rows = new ArrayList<>();
        List<JsonObject> all = Store.where("service_comments", "content_id", id);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i);
            if (!type.equals(str(c, "comment_type"))) {
                continue;
            }
            JsonObject author = Store.find("users", "uid", str(c, "userid"));
            JsonObject target = Store.find("users", "uid", str(c, "target_id"));
            String p = bs ? "bs_comt_" : "sec_comment_";
            String t = bs ? "comt_target_" : "comment_target_";
            rows.add(Reply.of(p + "id", str(c, "comment_id"), p + "userid", str(c, "userid"),
                    p + "userid_name", author == null ? "" : str(author, "nickname"), p + "userid_header", author == null ? "" : str(author, "head_img"),
                    p + "create_time", str(c, "create_time"), p + "content", str(c, "content"), p + "zan", num(c, "zan"),
                    p + "iszan", liked("4", str(c, "comment_id"), me) ? 1 : 0,
                    t + "id", target == null ? "" : str(c, "target_id"), t + "name", target == null ? "" : str(target, "nickname"),
                    t + "head_pic", target == null ? "" : str(target, "head_img")));
        }
        return Reply.ok(Store.page(rows, r, "page", "counts"));
    }

    /**
     * A comment by the caller: {bs_comt_type 2, bs_cont_id, bs_comt_content, bs_comt_target_id,
     * bs_comt_subcommentid} on a service, or the sec_ keys (type 4) on a dynamic. A target of ""
     * or "0" is a top-level comment.
     */
    private static Object comment(Request r) {
        boolean bs = !r.param("bs_comt_type").isEmpty();
        String type = bs ? r.param("bs_comt_type") : r.param("sec_comment_type");
        String id = bs ? r.param("bs_cont_id") : r.param("sec_content_id");
        String content = bs ? r.param("bs_comt_content") : r.param("sec_comment_content");
        String target = bs ? r.param("bs_comt_target_id") : r.param("sec_comment_target_id");
        String me = uid(r);
        JsonObject on = "2".equals(type) ? Store.find("services", "bs_cont_id", id) : Store.find("service_dynamics", "bs_dms_id", id);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (on == null) {
            return status(201, "内容不存在");
        }
        if (content.trim().isEmpty()) {
            return status(201, "评论内容不能为空");
        }
        JsonObject c = record("comment_id", Store.nextId("service_comments", "comment_id"), "comment_type", type,
                "content_id", id, "userid", me, "content", content, "target_id", "0".equals(target) ? "" : target,
                "subcommentid", bs ? r.param("bs_comt_subcommentid") : r.param("sec_cpmment_subcommentid"), "create_time", now());
        c.addProperty("zan", 0);
        Store.list("service_comments").add(c);
        add(on, "2".equals(type) ? "bs_cont_comt_number" : "bs_dms_comt_number", 1);
        return status(200, "");
    }

    /** {page, counts, bs_dms_se_conid}: a service's dynamics, newest first. */
    private static Object dynamics(Request r) {
        List<Object> rows = new ArrayList<>();
        List<JsonObject> all = Store.where("service_dynamics", "bs_dms_se_conid", r.param("bs_dms_se_conid"));
        for (int i = all.size() - 1; i >= 0; i--) {
            rows.add(dynamicBean(all.get(i), uid(r)));
        }
        return Reply.ok(Store.page(rows, r, "page", "counts"));
    }

    private static Object dynamic(Request r) {
        JsonObject d = Store.find("service_dynamics", "bs_dms_id", r.param("bs_dms_id"));
        return d == null ? Reply.fail("1", "动态不存在") : Reply.ok(dynamicBean(d, uid(r)));
    }

    private static JsonObject dynamicBean(JsonObject d, String me) {
        JsonObject bean = d.deepCopy();
        JsonObject author = Store.find("users", "uid", str(d, "bs_dms_user_id"));
        bean.addProperty("bs_dms_auth_name", author == null ? "" : str(author, "nickname"));
        bean.addProperty("bs_dms_auth_header", author == null ? "" : str(author, "head_img"));
        bean.addProperty("sec_dynamic_iszan", liked("3", str(d, "bs_dms_id"), me) ? 1 : 0);
        bean.addProperty("bs_dms_imcount", d.getAsJsonArray("bs_dms_img").size());
        return bean;
    }

    /**
     * The owner of a service posts a dynamic: {bs_dms_se_conid, bs_dms_type, bs_dms_content,
     * bs_dms_img (comma-joined), bs_dms_video, bs_dms_video_time, bs_dms_address}.
     */
    private static Object publishDynamic(Request r) {
        JsonObject s = Store.find("services", "bs_cont_id", r.param("bs_dms_se_conid"));
        if (s == null || !str(s, "bs_cont_user_id").equals(uid(r))) {
            return status(201, "只有商家本人可以发布动态");
        }
        if (r.param("bs_dms_content").trim().isEmpty() && r.param("bs_dms_img").isEmpty() && r.param("bs_dms_video").isEmpty()) {
            return status(201, "动态内容不能为空");
        }
        JsonObject d = record("bs_dms_id", Store.nextId("service_dynamics", "bs_dms_id"), "bs_dms_se_conid", str(s, "bs_cont_id"),
                "bs_dms_user_id", uid(r), "bs_dms_content", r.param("bs_dms_content"), "bs_dms_video", r.param("bs_dms_video"),
                "bs_dms_video_time", r.param("bs_dms_video_time"), "bs_dms_address", r.param("bs_dms_address"), "bs_dms_create_time", now());
        d.addProperty("bs_dms_type", r.intParam("bs_dms_type", 1));
        d.add("bs_dms_img", split(r.param("bs_dms_img")));
        for (String f : new String[]{"bs_dms_zan_number", "bs_dms_share", "bs_dms_comt_number"}) {
            d.addProperty(f, 0);
        }
        Store.list("service_dynamics").add(d);
        return status(200, "");
    }

    /** {bs_cont_type 2, bs_cont_id}: the owner deletes a dynamic. */
    private static Object deleteDynamic(Request r) {
        JsonObject d = Store.find("service_dynamics", "bs_dms_id", r.param("bs_cont_id"));
        if (d == null || !"2".equals(r.param("bs_cont_type"))) {
            return status(201, "动态不存在");
        }
        if (!str(d, "bs_dms_user_id").equals(uid(r))) {
            return status(201, "只能删除自己的动态");
        }
        Store.list("service_dynamics").remove(d);
        return status(200, "");
    }

    // ---- addresses, orders, payment ----

    private static Object saveAddress(Request r, String id) {
        String me = uid(r);
        JsonObject a = id == null ? new JsonObject() : Store.find("order_addresses", "user_adr_id", id);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (a == null || (id != null && !str(a, "uid").equals(me))) {
            return status(201, "地址不存在");
        }
        if (r.param("user_adr_name").trim().isEmpty() || r.param("user_adr_phone").trim().isEmpty() || r.param("user_adr_detail").trim().isEmpty()) {
            return status(201, "请填写完整的收货信息");
        }
        if (id == null) {
            a.addProperty("user_adr_id", Store.nextId("order_addresses", "user_adr_id"));
            a.addProperty("uid", me);
            Store.list("order_addresses").add(a);
        }
        for (String f : new String[]{"name", "phone", "province", "city", "county", "detail"}) {
            a.addProperty("user_adr_" + f, r.param("user_adr_" + f));
        }
        return status(200, "保存成功");
    }

    private static Object deleteAddress(Request r) {
        JsonObject a = Store.find("order_addresses", "user_adr_id", r.param("user_adr_id"));
        if (a == null || !str(a, "uid").equals(uid(r))) {
            return status(201, "地址不存在");
        }
        Store.list("order_addresses").remove(a);
        return status(200, "删除成功");
    }

    /**
     * {order_detail_url, order_detail_phone, order_adr_name, order_goods_number, order_price,
     * order_goods_id, order_content, order_user_message}: an unpaid order; the price and total
     * are the service's, not the client's.
     */
    private static Object addOrder(Request r) {
        String me = uid(r);
        JsonObject s = Store.find("services", "bs_cont_id", r.param("order_goods_id"));
        int count = r.intParam("order_goods_number", 0);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (s == null || num(s, "bs_cont_status") != 1 || count < 1) {
            return status(201, "商品不存在或数量有误");
        }
        String total = String.valueOf(Math.round(Double.parseDouble(str(s, "bs_cont_price")) * count * 100) / 100.0);
        String id = Store.nextId("orders", "order_id");
        Store.list("orders").add(record("order_id", id, "uid", me,
                "order_number", "SO" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%05d", Integer.parseInt(id)),
                "order_goods_id", str(s, "bs_cont_id"), "order_goods_number", String.valueOf(count), "order_price", str(s, "bs_cont_price"),
                "order_total_price", total, "order_total_amount", total, "order_content", str(s, "bs_cont_title"),
                "order_user_message", r.param("order_user_message"), "order_detail_url", r.param("order_detail_url"),
                "order_detail_phone", r.param("order_detail_phone"), "order_adr_name", r.param("order_adr_name"),
                "order_pt_status", "0", "order_pt_mode", "", "order_create_time", now(), "order_ime_end", ""));
        return Reply.ok(Reply.of("status", 200, "order_id", id));
    }

    /** The caller's orders, newest first, with the service cover. */
    private static Object orders(Request r) {
        List<Object> rows = new ArrayList<>();
        List<JsonObject> mine = Store.where("orders", "uid", uid(r));
        for (int i = mine.size() - 1; i >= 0; i--) {
            rows.add(orderBean(mine.get(i)));
        }
        return Reply.ok(rows);
    }

    private static Object orderDetail(Request r) {
        JsonObject o = Store.find("orders", "order_id", r.param("order_id"));
        if (o == null || !str(o, "uid").equals(uid(r))) {
            return Reply.fail("1", "订单不存在");
        }
        return Reply.ok(orderBean(o));
    }

    private static JsonObject orderBean(JsonObject o) {
        JsonObject bean = o.deepCopy();
        JsonObject s = Store.find("services", "bs_cont_id", str(o, "order_goods_id"));
        bean.addProperty("bs_cont_cover_img", s == null ? "" : str(s, "bs_cont_cover_img"));
        return bean;
    }

    /**
     * {order_id, order_pt_status (1 paid, 2 failed), order_pt_mode, order_total_amount, ...}: the
     * app reports what the payment SDK answered; a paid order stays paid.
     */
    private static Object updateOrder(Request r) {
        JsonObject o = Store.find("orders", "order_id", r.param("order_id"));
        if (o == null || !str(o, "uid").equals(uid(r))) {
            return status(201, "订单不存在");
        }
        if (!"1".equals(str(o, "order_pt_status"))) {
            o.addProperty("order_pt_status", "1".equals(r.param("order_pt_status")) ? "1" : "2");
            o.addProperty("order_pt_mode", r.param("order_pt_mode"));
            o.addProperty("order_ime_end", "1".equals(r.param("order_pt_status")) ? now() : "");
        }
        return status(200, "");
    }

    /** {id}: the signed Alipay order string for an unpaid order, as PayOrderInfo {result: {sign}}. */
    private static Object alipayOrder(Request r) {
        JsonObject o = Store.find("orders", "order_id", r.param("id"));
        if (o == null || "1".equals(str(o, "order_pt_status"))) {
            return Reply.fail("1", "订单不存在或已支付");
        }
        String content = "app_id=county-standin&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                + str(o, "order_number") + "\",\"total_amount\":\"" + str(o, "order_total_price") + "\",\"subject\":\"" + str(o, "order_content") + "\"}";
        return Reply.of("code", "0", "msg", "成功", "result", Reply.of("sign", content + "&sign=" + md5(content)));
    }

    /** {id}: a WeChat prepay order for an unpaid order, as PayBean. */
    private static Object wechatPrepay(Request r) {
        JsonObject o = Store.find("orders", "order_id", r.param("id"));
        if (o == null || "1".equals(str(o, "order_pt_status"))) {
            return Reply.fail("1", "订单不存在或已支付");
        }
        Map<String, Object> reply = Reply.of("code", "0", "msg", "成功");
        reply.put("appid", "county-standin");
        reply.put("partnerid", "1000000001");
        reply.put("prepayid", "wx" + str(o, "order_number"));
        reply.put("noncestr", md5(str(o, "order_number")).substring(0, 16));
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("sign", md5(reply.get("prepayid") + "&" + reply.get("noncestr") + "&" + reply.get("timestamp")));
        return reply;
    }

    // ---- merchants: application, listing, status ----

    /**
     * binsAuthInsert / binsAuthUpdate (+auth_id): the caller's merchant application {auth_name,
     * auth_idcared_thumb, auth_idcared_number, auth_business_licenes, auth_business_licenes_type,
     * auth_account_number, auth_account_bank, auth_account_name}; 401 when a second one is sent.
     */
    private static Object saveMerchantAuth(Request r, boolean update) {
        String me = uid(r);
        JsonObject a = Store.find("merchant_auths", "auth_userid", me);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (!update && a != null) {
            return status(401, "您已提交过商家认证，请重新编辑");
        }
        if (update && (a == null || !str(a, "auth_id").equals(r.param("auth_id")))) {
            return status(201, "认证信息不存在");
        }
        if (r.param("auth_name").trim().isEmpty() || split(r.param("auth_idcared_thumb")).size() < 2 || split(r.param("auth_business_licenes")).size() < 1) {
            return status(201, "认证资料不完整");
        }
        if (a == null) {
            a = record("auth_id", Store.nextId("merchant_auths", "auth_id"), "auth_userid", me);
            a.addProperty("auth_type", 1);
            Store.list("merchant_auths").add(a);
        }
        for (String f : new String[]{"auth_name", "auth_idcared_number", "auth_account_name", "auth_account_number"}) {
            a.addProperty(f, r.param(f));
        }
        a.add("auth_idcared_thumb", split(r.param("auth_idcared_thumb")));
        a.add("auth_business_licenes", split(r.param("auth_business_licenes")));
        a.addProperty("auth_business_licenes_type", r.intParam("auth_business_licenes_type", 0));
        a.addProperty("auth_account_bank", r.intParam("auth_account_bank", 0));
        return status(200, "");
    }

    /** The caller's service and its review state; status 201 when the caller has none. */
    private static Object isRelease(Request r) {
        JsonObject s = ownService(uid(r));
        if (s == null) {
            return status(201, "您还没有发布服务");
        }
        return Reply.ok(Reply.of("status", 200, "data_msg", "", "bs_cont_id", str(s, "bs_cont_id"), "bs_cont_status", num(s, "bs_cont_status"),
                "bs_cont_up_status", num(s, "bs_cont_up_status"), "bs_cont_noby_cause", str(s, "bs_cont_noby_cause")));
    }

    /** {bs_cont_id}: the owner's listing as the publish form reads it (MerchantPublicBean). */
    private static Object editContent(Request r) {
        JsonObject s = Store.find("services", "bs_cont_id", r.param("bs_cont_id"));
        if (s == null || !str(s, "bs_cont_user_id").equals(uid(r))) {
            return Reply.fail("1", "服务不存在");
        }
        JsonObject bean = s.deepCopy();
        StringBuilder names = new StringBuilder();
        for (String f : new String[]{"bs_class_id", "bs_class_id_two", "bs_class_id_three"}) {
            JsonObject c = Store.find("service_classes", "cid", str(s, f));
            names.append(names.length() > 0 ? "-" : "").append(c == null ? "" : str(c, "title"));
        }
        bean.addProperty("bs_class_name", names.toString());
        return Reply.ok(bean);
    }

    /**
     * incontent (a merchant's first listing, in review) or upcontent (+bs_cont_id: an edit, shown
     * at once and marked in review): {bs_cont_title, bs_content, bs_cont_descr_img, bs_class_id,
     * bs_class_id_two, bs_class_id_three, bs_cont_area, bs_cont_address, bs_cont_bns_hours,
     * bs_cont_price, bs_cont_telephone, bs_cont_protucer/_two/_three, bs_cont_cover_img,
     * bs_cont_detail_img, bs_cont_in_reason}.
     */
    private static Object saveService(Request r, boolean update) {
        String me = uid(r);
        JsonObject s = ownService(me);
        if (me.isEmpty()) {
            return Reply.fail("-14", "请先登录");
        }
        if (Store.find("merchant_auths", "auth_userid", me) == null) {
            return status(201, "请先完成商家认证");
        }
        if (!update && s != null) {
            return status(401, "您已发布过服务");
        }
        if (update && (s == null || !str(s, "bs_cont_id").equals(r.param("bs_cont_id")))) {
            return status(201, "服务不存在");
        }
        if (update && num(s, "bs_cont_status") == 3) {
            return status(201, "服务已被锁定");
        }
        if (r.param("bs_cont_title").trim().isEmpty() || r.param("bs_cont_price").trim().isEmpty() || r.param("bs_cont_cover_img").isEmpty()) {
            return status(201, "服务信息不完整");
        }
        if (s == null) {
            s = record("bs_cont_id", Store.nextId("services", "bs_cont_id"), "bs_cont_user_id", me, "bs_cont_create_time", now(), "bs_cont_noby_cause", "");
            for (String f : new String[]{"status", "up_status", "read_number", "zan_number", "coltion_number", "called_number", "share_number", "chat_number", "comt_number"}) {
                s.addProperty("bs_cont_" + f, 0);
            }
            Store.list("services").add(s);
        } else {
            s.addProperty("bs_cont_up_status", 1);
        }
        for (String f : new String[]{"bs_cont_title", "bs_content", "bs_class_id", "bs_class_id_two", "bs_class_id_three", "bs_cont_area",
                "bs_cont_address", "bs_cont_bns_hours", "bs_cont_price", "bs_cont_protucer", "bs_cont_protucer_two", "bs_cont_protucer_three",
                "bs_cont_cover_img", "bs_cont_in_reason"}) {
            s.addProperty(f, r.param(f));
        }
        for (String f : new String[]{"bs_cont_descr_img", "bs_cont_detail_img", "bs_cont_telephone"}) {
            s.add(f, split(r.param(f)));
        }
        s.addProperty("bs_cont_protucer_name", areaNames(s));
        return status(200, "");
    }

    /** {auth_userid}: the user's latest self-media application, or status 1 (none). */
    private static Object userAuth(Request r) {
        List<JsonObject> mine = Store.where("user_auths", "auth_userid", r.param("auth_userid"));
        if (mine.isEmpty()) {
            return Reply.ok(Reply.of("status", 1, "auth_status", 0, "auth_type", 0, "auth_reason", "", "data_msg", "未认证"));
        }
        JsonObject bean = mine.get(mine.size() - 1).deepCopy();
        bean.addProperty("status", 2);
        return Reply.ok(bean);
    }

    // ---- helpers ----

    /** The signed-in caller's uid from system_data, or "" when nobody is signed in. */
    private static String uid(Request r) {
        String uid = str(r.systemData(), "uid");
        return "0".equals(uid) ? "" : uid;
    }

    /** The public services, newest first. */
    private static List<JsonObject> publicServices() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : Store.list("services")) {
            if (num(s, "bs_cont_status") == 1) {
                rows.add(s);
            }
        }
        rows.sort(Comparator.comparing((JsonObject s) -> str(s, "bs_cont_create_time")).reversed());
        return rows;
    }

    private static JsonObject ownService(String me) {
        return me.isEmpty() ? null : Store.find("services", "bs_cont_user_id", me);
    }

    private static boolean liked(String type, String id, String me) {
        for (JsonObject z : Store.where("service_zans", "cont_id", id)) {
            if (type.equals(str(z, "zan_type")) && me.equals(str(z, "userid"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject collectOf(String me, String serviceId) {
        return Store.find("service_collects", "userid", me, "bs_collec_cont_id", serviceId);
    }

    /** "省-市-区" from the area ids, looked up in the areas that front/public/getAreaList serves. */
    private static String areaNames(JsonObject s) {
        StringBuilder names = new StringBuilder();
        for (String f : new String[]{"bs_cont_protucer", "bs_cont_protucer_two", "bs_cont_protucer_three"}) {
            JsonObject area = Store.find("areas", "area_id", str(s, f));
            if (area != null) {
                names.append(names.length() > 0 ? "-" : "").append(str(area, "name"));
            }
        }
        return names.toString();
    }

    private static Map<String, Object> status(int status, String msg) {
        return Reply.ok(Reply.of("status", status, "data_msg", msg));
    }

    private static JsonObject record(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static JsonArray split(String joined) {
        JsonArray list = new JsonArray();
        for (String part : joined.split(",")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    private static void add(JsonObject o, String field, int delta) {
        o.addProperty(field, Math.max(0, num(o, field) + delta));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
