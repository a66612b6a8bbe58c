// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's endpoints for the app's home jobs: the launch ad, the version, the
 * content system (channels, news lists, the recommend list, content detail, comments and replies,
 * likes, collections, forwards, reports, play counts, "not interested"), the city data and the
 * pages that the app loads from its hosts. The content endpoints are generic over the records of
 * the shared collections, so the town's records (data/town.json) go through them too.
 *
 * Records (data/home.json; other areas may add their own to the same collections):
 * <ul>
 * <li>"channels": categoryid, name, sort (order), column_sign (4 = a city channel), ctypeid (absent
 * for the home channels; a town's channel type otherwise, asked for by getCategory's ctypeid).</li>
 * <li>"news": contentid, categoryid, genre ("text", "photos", "video", "web"), title, synopsis,
 * content (HTML), thumb, image [list pictures], photos [{image, describe}], video, duration,
 * play_num, creater (uid), creaters and user_head_picture (taken from the user when absent),
 * releasetime (s), recommend (1 = in the recommend list), top (1 = pinned there), first_page_url,
 * parentid (town).</li>
 * <li>"comments": commentid, contentid, releaser (uid), comment, releasetime; a reply names the top
 * comment of its thread in parentid, and the user it answers in target_uid.</li>
 * <li>"content_likes" (contentid, userid), "comment_likes" (commentid, userid),
 * "collections", "forwards", "reads" (contentid, userid, time), "reports" (content_id, report_obj_uid,
 * report_type, report_content, userid), "pushdowns" (contentid, userid: "not interested").</li>
 * <li>"ads": id, image, url, status ("1" = shown); "versions": id, version; "areas": area_id, name,
 * level (0 country, 1 province, 2 city, 3 district), pid, and for a district its details
 * (intro_content, intro_img, back_img_url, company_title, company_img, company_intro,
 * create_time, view_sum, temperature, weather, audio_url).</li>
 * </ul>
 */
final class HomeApi {

    static final String NEWS = "news";
    static final String COMMENTS = "comments";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String PAGES = "api/html/app-faxian-kf/";

    private HomeApi() {
    }

    static void register() {
        Backend.route("front/public/appStartPic", HomeApi::startPic);
        Backend.route("front/public/getVersion", HomeApi::version);
        Backend.route("front/Content/category/getCategory", HomeApi::categories);
        Backend.route("front/Content/content/getContentList", HomeApi::contentList);
        Backend.route("front/Content/content/getNewList", HomeApi::newList);
        Backend.route("front/Content/content/getRecommend", HomeApi::recommend);
        Backend.route("front/Content/content/searchKey", HomeApi::search);
        Backend.route("front/Content/content/getContent", HomeApi::content);
        Backend.route("front/Content/content/pushUp", HomeApi::likeContent);
        Backend.route("front/Content/content/pushDown", HomeApi::pushDown);
        Backend.route("front/Content/content/collection", HomeApi::collect);
        Backend.route("front/Content/content/forward", HomeApi::forward);
        Backend.route("front/Content/content/playnum", HomeApi::playNum);
        Backend.route("front/my_center/add_read_history", HomeApi::read);
        Backend.route("front/Content/comment/getComment", HomeApi::comments);
        Backend.route("front/Content/comment/insert", HomeApi::insertComment);
        Backend.route("front/Content/comment/pushUp", HomeApi::likeComment);
        Backend.route("front/public/report", HomeApi::report);
        Backend.route("front/public/getAreaList", HomeApi::areaList);
        Backend.route("front/public/getAreaDetails", HomeApi::areaDetails);
        Backend.route("front/user/searchCity", HomeApi::searchCity);
        Backend.route(PAGES + "dist/news-detail.html", HomeApi::newsPage);
        Backend.route(PAGES + "old-jq-page/html/images-news-detail.html", HomeApi::newsPage);
        Backend.route(PAGES + "old-jq-page/html/videoDetail.html", HomeApi::newsPage);
        Backend.route(PAGES + "old-jq-page/html/lbs-companydes.html", HomeApi::companyPage);
    }

    // ---- start ----

    /** The newest shown launch ad: {data: image path, url: the page it opens}. */
    private static Object startPic(Request request) {
        JsonObject ad = newest(Store.where("ads", "status", "1"));
        if (ad == null) {
            return Reply.fail("1", "暂无广告");
        }
        Map<String, Object> reply = Reply.ok(ad.get("image").getAsString());
        reply.put("url", absolute(str(ad, "url")));
        return reply;
    }

    /** The newest released version: {data: {version}}. */
    private static Object version(Request request) {
        JsonObject version = newest(Store.list("versions"));
        if (version == null) {
            return Reply.fail("1", "暂无版本");
        }
        return Reply.ok(Reply.of("version", str(version, "version")));
    }

    // ---- channels and lists ----

    /** {ctypeid}: the channels of that type (none: the home channels), in their order, under res. */
    private static Object categories(Request request) {
        String type = request.param("ctypeid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject channel : Store.list("channels")) {
            if (type.equals(str(channel, "ctypeid"))) {
                found.add(channel);
            }
        }
        found.sort(Comparator.comparingLong(c -> num(c, "sort")));
        return Reply.res(found);
    }

    /** {categoryid, page (from 1), pagesize, userid}: the channel's news, newest first, under res.data. */
    private static Object contentList(Request request) {
        String category = request.param("categoryid");
        String user = request.param("userid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : Store.where(NEWS, "categoryid", category)) {
            if (!pushedDown(news, user)) {
                rows.add(news);
            }
        }
        return Reply.res(Reply.of("data", beans(Store.page(Store.newestFirst(rows, "releasetime"), request, "page", "pagesize"), user)));
    }

    /**
     * {column_id, column_type, page (from 1), counts, userid}: the newer list form, items under res.
     * Column type 2 (the video tab) lists the videos of all home channels; otherwise the channel's.
     */
    private static Object newList(Request request) {
        String user = request.param("userid");
        boolean videos = "2".equals(request.param("column_type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject news : Store.list(NEWS)) {
            boolean wanted = videos ? "video".equals(str(news, "genre")) && isHomeChannel(str(news, "categoryid"))
                    : str(news, "categoryid").equals(request.param("column_id"));
            if (wanted && !pushedDown(news, user)) {
                rows.add(news);
            }
        }
        return Reply.res(beans(Store.page(Store.newestFirst(rows, "releasetime"), request, "page", "counts"), user));
    }

    /**
     * {userid, categoryid, nodetime (s), type, page, pagesize}: the recommend list. Type "2" asks
     * for what was released after nodetime (a refresh); otherwise the page of what was released up
     * to nodetime, pages 0 and 1 being the first. Page 0 (a refresh) also brings the pinned items
     * under zhiding.
     */
    private static Object recommend(Request request) {
        String user = request.param("userid");
        long nodeTime = parseLong(request.param("nodetime"), Long.MAX_VALUE);
        boolean newer = "2".equals(request.param("type"));
        int page = request.intParam("page", 0);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> pinned = new ArrayList<>();
        for (JsonObject news : Store.where(NEWS, "recommend", "1")) {
            if (pushedDown(news, user)) {
                continue;
            }
            if ("1".equals(str(news, "top"))) {
                pinned.add(news);
            } else if (newer ? num(news, "releasetime") > nodeTime : num(news, "releasetime") <= nodeTime) {
                rows.add(news);
            }
        }
        int size = Math.max(1, request.intParam("pagesize", 15));
        List<JsonObject> shown = Store.page(Store.newestFirst(rows, "releasetime"), Math.max(page, 1), size, 1);
        return Reply.res(Reply.of("data", beans(shown, user), "zhiding", page == 0 ? beans(Store.newestFirst(pinned, "releasetime"), user) : new ArrayList<>()));
    }

    /** {keyword, page (from 1), pagesize, userid}: news whose title, synopsis or content names the keyword. */
    private static Object search(Request request) {
        String keyword = request.param("keyword").trim();
        String user = request.param("userid");
        List<JsonObject> rows = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject news : Store.list(NEWS)) {
                if ((str(news, "title") + str(news, "synopsis") + str(news, "content")).contains(keyword) && !pushedDown(news, user)) {
                    rows.add(news);
                }
            }
        }
        return Reply.res(Reply.of("data", beans(Store.page(Store.newestFirst(rows, "releasetime"), request, "page", "pagesize"), user)));
    }

    // ---- one content ----

    /** {contentid, userid}: the detail; an unknown or removed content answers res.status false. */
    private static Object content(Request request) {
        JsonObject news = Store.find(NEWS, "contentid", request.param("contentid"));
        if (news == null) {
            Map<String, Object> reply = Reply.res(Reply.of("status", false, "msg", "该内容已删除"));
            reply.put("msg", "内容不存在");
            return reply;
        }
        Map<String, Object> reply = Reply.res(bean(news, request.param("userid")));
        reply.put("msg", "success");
        return reply;
    }

    /** {contentid, userid, type}: type 1 likes the content once per user. */
    private static Object likeContent(Request request) {
        return like("content_likes", "contentid", NEWS, request.param("contentid"), request.param("userid"));
    }

    /** {commentid, userid, type}: type 1 likes the comment once per user. */
    private static Object likeComment(Request request) {
        return like("comment_likes", "commentid", COMMENTS, request.param("commentid"), request.param("userid"));
    }

    private static Object like(String likes, String key, String collection, String id, String user) {
        if (UserApi.user(user) == null) {
            return Reply.fail("-14", "请先登录");
        }
        if (Store.find(collection, key, id) == null) {
            return Reply.fail("1", "内容不存在");
        }
        if (find(likes, key, id, user) != null) {
            return Reply.fail("1", "您已经赞过了");
        }
        Store.list(likes).add(record(key, id, user));
        return Reply.res(Reply.of("status", true, "pushup", Store.where(likes, key, id).size()));
    }

    /**
     * {contentid, userid, type}: type 1 marks the content "not interested" for the user, so that
     * the lists no longer bring it to them; type 2 takes that back.
     */
    private static Object pushDown(Request request) {
        String id = request.param("contentid");
        String user = request.param("userid");
        if (UserApi.user(user) == null) {
            return Reply.fail("-14", "请先登录");
        }
        if (Store.find(NEWS, "contentid", id) == null) {
            return Reply.fail("1", "内容不存在");
        }
        JsonObject mark = find("pushdowns", "contentid", id, user);
        if ("2".equals(request.param("type"))) {
            Store.list("pushdowns").remove(mark);
        } else if (mark == null) {
            Store.list("pushdowns").add(record("contentid", id, user));
        }
        return Reply.res(Reply.of("status", true));
    }

    /** {contentid, userid, type}: type 1 collects, 2 cancels; res.msg tells which. */
    private static Object collect(Request request) {
        String id = request.param("contentid");
        String user = request.param("userid");
        if (UserApi.user(user) == null) {
            return Reply.fail("-14", "请先登录");
        }
        if ("2".equals(request.param("type"))) {
            // My collections removes several at once: their ids joined by commas.
            for (String one : id.split(",")) {
                Store.list("collections").remove(find("collections", "contentid", one.trim(), user));
            }
            return Reply.res(Reply.of("status", true, "msg", "取消收藏"));
        }
        if (Store.find(NEWS, "contentid", id) == null) {
            return Reply.fail("1", "内容不存在");
        }
        JsonObject collected = find("collections", "contentid", id, user);
        if (collected == null) {
            Store.list("collections").add(record("contentid", id, user));
        }
        return Reply.res(Reply.of("status", true, "msg", "收藏成功"));
    }

    /** {contentid, userid}: records a share of the content. */
    private static Object forward(Request request) {
        String id = request.param("contentid");
        if (Store.find(NEWS, "contentid", id) == null) {
            return Reply.fail("1", "内容不存在");
        }
        Store.list("forwards").add(record("contentid", id, request.param("userid")));
        return Reply.res(Reply.of("status", true, "forward", Store.where("forwards", "contentid", id).size()));
    }

    /** {contentid}: counts one more play; {data: {video_num}}. */
    private static Object playNum(Request request) {
        JsonObject news = Store.find(NEWS, "contentid", request.param("contentid"));
        if (news == null) {
            return Reply.fail("1", "内容不存在");
        }
        news.addProperty("play_num", num(news, "play_num") + 1);
        return Reply.ok(Reply.of("video_num", num(news, "play_num")));
    }

    /** {userid, contentid}: the user read the content; "reads" keeps the latest read of each. */
    private static Object read(Request request) {
        String id = request.param("contentid");
        String user = request.param("userid");
        if (UserApi.user(user) == null) {
            return Reply.fail("-14", "请先登录");
        }
        if (Store.find(NEWS, "contentid", id) == null) {
            return Reply.fail("1", "内容不存在");
        }
        Store.list("reads").remove(find("reads", "contentid", id, user));
        Store.list("reads").add(record("contentid", id, user));
        return Reply.res(Reply.of("status", true));
    }

    /**
     * {report_obj_uid, report_type, content_id, report_content}, the reporter from system_data:
     * keeps the report; a report needs a reason and an existing content, or, with no content_id
     * (type "4", a user reported from the chat menu), an existing reported user.
     */
    private static Object report(Request request) {
        String id = request.param("content_id");
        String reason = request.param("report_content").trim();
        if (reason.isEmpty()) {
            return Reply.fail("1", "请选择举报原因");
        }
        if (id.isEmpty() ? UserApi.user(request.param("report_obj_uid")) == null
                : Store.find(NEWS, "contentid", id) == null && Store.find(COMMENTS, "commentid", id) == null) {
            return Reply.fail("1", "举报的内容不存在");
        }
        JsonObject report = record("content_id", id, str(request.systemData(), "uid"));
        report.addProperty("report_obj_uid", request.param("report_obj_uid"));
        report.addProperty("report_type", request.param("report_type"));
        report.addProperty("report_content", reason);
        Store.list("reports").add(report);
        return Reply.res(Reply.of("status", true));
    }

    // ---- comments ----

    /**
     * The comments of a content {contentid, page (from 1), pagesize, userid}, newest first; or,
     * with type "2", the replies to a comment {id, page, counts}, oldest first.
     */
    private static Object comments(Request request) {
        String user = request.param("userid");
        List<JsonObject> rows = new ArrayList<>();
        if ("2".equals(request.param("type"))) {
            rows.addAll(Store.where(COMMENTS, "parentid", request.param("id")));
            rows.sort(Comparator.comparingLong(c -> num(c, "releasetime")));
            rows = Store.page(rows, request, "page", "counts");
        } else {
            for (JsonObject comment : Store.where(COMMENTS, "contentid", request.param("contentid"))) {
                if (str(comment, "parentid").isEmpty()) {
                    rows.add(comment);
                }
            }
            rows = Store.page(Store.newestFirst(rows, "releasetime"), request, "page", "pagesize");
        }
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject comment : rows) {
            beans.add(commentBean(comment, user));
        }
        return Reply.res(Reply.of("data", beans));
    }

    /**
     * {contentid, userid, comment, type}: a comment on the content; with a type other than 0 it is
     * a reply, and contentid names the comment that it answers. res: {commentid, status, msg}.
     */
    private static Object insertComment(Request request) {
        JsonObject user = UserApi.user(request.param("userid"));
        String text = request.param("comment").trim();
        if (user == null) {
            return Reply.fail("-14", "请先登录");
        }
        if (text.isEmpty()) {
            return Reply.fail("1", "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        String type = request.param("type");
        if (type.isEmpty() || "0".equals(type)) {
            if (Store.find(NEWS, "contentid", request.param("contentid")) == null) {
                return Reply.fail("1", "内容不存在");
            }
            comment.addProperty("contentid", request.param("contentid"));
        } else {
            JsonObject parent = Store.find(COMMENTS, "commentid", request.param("contentid"));
            if (parent == null) {
                return Reply.fail("1", "评论不存在");
            }
            // A reply to a reply joins the thread of the top comment, naming whom it answers.
            JsonObject top = str(parent, "parentid").isEmpty() ? parent : Store.find(COMMENTS, "commentid", str(parent, "parentid"));
            comment.addProperty("parentid", str(top, "commentid"));
            comment.addProperty("contentid", str(top, "contentid"));
            comment.addProperty("target_uid", str(parent, "releaser"));
        }
        comment.addProperty("commentid", Store.nextId(COMMENTS, "commentid"));
        comment.addProperty("releaser", str(user, "uid"));
        comment.addProperty("comment", text);
        comment.addProperty("releasetime", System.currentTimeMillis() / 1000);
        Store.list(COMMENTS).add(comment);
        return Reply.res(Reply.of("commentid", str(comment, "commentid"), "status", true, "msg", "评论成功"));
    }

    private static JsonObject commentBean(JsonObject comment, String user) {
        JsonObject bean = comment.deepCopy();
        String id = str(comment, "commentid");
        JsonObject author = UserApi.user(str(comment, "releaser"));
        bean.addProperty("username", author == null ? "" : str(author, "nickname"));
        bean.addProperty("userheader", author == null ? "" : str(author, "head_img"));
        bean.addProperty("pushup", Store.where("comment_likes", "commentid", id).size());
        bean.addProperty("is_zan", find("comment_likes", "commentid", id, user) == null ? 0 : 1);
        bean.addProperty("replyCount", Store.where(COMMENTS, "parentid", id).size());
        JsonObject target = UserApi.user(str(comment, "target_uid"));
        if (target != null) {
            bean.addProperty("comment_target_id", str(target, "uid"));
            bean.addProperty("comment_target_name", str(target, "nickname"));
        }
        return bean;
    }

    // ---- city data ----

    /** The area tree: {data: [{label, value, _child: [provinces {area_id, name, _child: [cities ...]}]}]}. */
    private static Object areaList(Request request) {
        List<Object> roots = new ArrayList<>();
        for (JsonObject root : Store.where("areas", "level", "0")) {
            roots.add(Reply.of("label", str(root, "name"), "value", str(root, "area_id"), "_child", children(str(root, "area_id"))));
        }
        return Reply.ok(roots);
    }

    private static List<Object> children(String pid) {
        List<Object> list = new ArrayList<>();
        for (JsonObject area : Store.where("areas", "pid", pid)) {
            Map<String, Object> node = Reply.of("area_id", str(area, "area_id"), "name", str(area, "name"));
            if (area.has("back_img_url")) {
                node.put("back_img_url", str(area, "back_img_url"));
            }
            List<Object> below = children(str(area, "area_id"));
            if (!below.isEmpty()) {
                node.put("_child", below);
            }
            list.add(node);
        }
        return list;
    }

    /** {city}: the details of the district (or city) of that name: city is that name, with its province. */
    private static Object areaDetails(Request request) {
        JsonObject area = Store.find("areas", "name", request.param("city").trim());
        if (area == null) {
            return Reply.fail("1", "暂无该地区的信息");
        }
        JsonObject data = area.deepCopy();
        JsonObject province = area;
        while (province != null && num(province, "level") > 1) {
            province = Store.find("areas", "area_id", str(province, "pid"));
        }
        data.addProperty("city", str(area, "name"));
        data.addProperty("province", province == null ? "" : str(province, "name"));
        return Reply.ok(data);
    }

    /** {keyword, content_page (from 1), content_counts}: the districts whose name holds the keyword. */
    private static Object searchCity(Request request) {
        String keyword = request.param("keyword").trim();
        List<Object> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject district : Store.where("areas", "level", "3")) {
                if (str(district, "name").contains(keyword)) {
                    JsonObject city = Store.find("areas", "area_id", str(district, "pid"));
                    JsonObject province = city == null ? null : Store.find("areas", "area_id", str(city, "pid"));
                    found.add(Reply.of("province", province == null ? "" : str(province, "name"), "city", city == null ? "" : str(city, "name"),
                            "district", str(district, "name"), "area_id", str(district, "area_id")));
                }
            }
        }
        return Reply.ok(Store.page(found, request, "content_page", "content_counts"));
    }

    // ---- pages ----

    /** The page of a content {news_id}: its title, author, time, pictures and body. */
    private static Object newsPage(Request request) {
        JsonObject news = Store.find(NEWS, "contentid", request.param("news_id"));
        if (news == null) {
            return page("内容不存在", "<p>该内容已删除</p>");
        }
        JsonObject bean = bean(news, request.param("userid"));
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"author\">").append(str(bean, "creaters")).append("</p>");
        if (news.has("photos")) {
            for (JsonElement photo : news.getAsJsonArray("photos")) {
                body.append("<p><img src=\"").append(absolute(str(photo.getAsJsonObject(), "image"))).append("\"></p><p>")
                        .append(str(photo.getAsJsonObject(), "describe")).append("</p>");
            }
        }
        if (news.has("video")) {
            body.append("<video src=\"").append(absolute(str(news, "video"))).append("\" controls></video>");
        }
        body.append(str(news, "content").replace("src=\"uploads/", "src=\"" + Backend.baseUrl() + "/uploads/"));
        return page(str(news, "title"), body.toString());
    }

    /** The city's card page {tid = area id}: the company shown in the city channel. */
    private static Object companyPage(Request request) {
        JsonObject area = Store.find("areas", "area_id", request.param("tid"));
        if (area == null || str(area, "company_title").isEmpty()) {
            return page("内容不存在", "<p>该内容已删除</p>");
        }
        return page(str(area, "company_title"), "<p><img src=\"" + absolute(str(area, "company_img")) + "\"></p><p>"
                + str(area, "company_intro") + "</p>");
    }

    private static Backend.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Backend.Raw(HTML, html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** A content as the app's beans read it, with its counts and the user's own marks. */
    static JsonObject bean(JsonObject news, String user) {
        JsonObject bean = news.deepCopy();
        String id = str(news, "contentid");
        JsonObject author = UserApi.user(str(news, "creater"));
        if (author != null) {
            bean.addProperty("creaters", str(author, "nickname"));
            bean.addProperty("user_head_picture", str(author, "head_img"));
            bean.addProperty("create_head", str(author, "head_img"));
        }
        int comments = 0;
        for (JsonObject comment : Store.where(COMMENTS, "contentid", id)) {
            if (str(comment, "parentid").isEmpty()) {
                comments++;
            }
        }
        bean.addProperty("pinglun", comments);
        bean.addProperty("comment_count", comments);
        int likes = Store.where("content_likes", "contentid", id).size();
        bean.addProperty("zan", likes);
        bean.addProperty("pushup", likes);
        bean.addProperty("is_zan", find("content_likes", "contentid", id, user) == null ? 0 : 1);
        int collected = find("collections", "contentid", id, user) == null ? 0 : 1;
        bean.addProperty("iscollect", collected);
        bean.addProperty("is_collect", collected);
        bean.addProperty("is_follow", UserApi.user(user) != null && UserApi.isFollowing(user, str(news, "creater")) ? 1 : 0);
        bean.addProperty("photos_count", news.has("photos") ? news.getAsJsonArray("photos").size() : 0);
        if (news.has("video")) {
            bean.addProperty("video_url", str(news, "video"));
        }
        bean.addProperty("status", true);
        if (news.has("first_page_url")) {
            bean.addProperty("url", absolute(str(news, "first_page_url")));
        }
        return bean;
    }

    private static List<JsonObject> beans(List<JsonObject> rows, String user) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : rows) {
            beans.add(bean(row, user));
        }
        return beans;
    }

    private static boolean isHomeChannel(String categoryId) {
        JsonObject channel = Store.find("channels", "categoryid", categoryId);
        return channel != null && str(channel, "ctypeid").isEmpty();
    }

    private static boolean pushedDown(JsonObject news, String user) {
        return find("pushdowns", "contentid", str(news, "contentid"), user) != null;
    }

    /** The record of a collection with this key value and userid, or null. */
    private static JsonObject find(String collection, String key, String id, String user) {
        return Store.find(collection, key, id, "userid", user);
    }

    private static JsonObject record(String key, String id, String user) {
        JsonObject record = new JsonObject();
        record.addProperty(key, id);
        record.addProperty("userid", user);
        record.addProperty("time", System.currentTimeMillis() / 1000);
        return record;
    }

    /** The record with the highest id, or null. */
    static JsonObject newest(List<JsonObject> rows) {
        JsonObject newest = null;
        for (JsonObject row : rows) {
            if (newest == null || num(row, "id") > num(newest, "id")) {
                newest = row;
            }
        }
        return newest;
    }

    /** A path on this host as a full URL; full URLs stay as they are. */
    private static String absolute(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : Backend.baseUrl() + "/" + path;
    }

    private static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
