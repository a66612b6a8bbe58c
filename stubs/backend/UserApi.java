// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import static backend.Store.num;
import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's endpoints for the app's user jobs: accounts (password, SMS-code and
 * third-party login, register, passwords, phone binding, linked accounts, logout), profiles,
 * follows and fans, the blacklist, points records, notices, collections and reading history, feedback, the
 * self-media verification, the personal home page's lists and the IM token.
 *
 * Records (data/user.json):
 * <ul>
 * <li>"users": uid, phone, password, apiToken, nickname, head_img, sex (1 man, 2 woman), birthday,
 * intro, area, profession, interest, diy_pic, points.</li>
 * <li>"point_records": uid, title, points, time: how a user earned points; each user's add up to
 * the user's points.</li>
 * <li>"follows": userid follows followuserid (source, time); "blacklist": userid blocked
 * black_userid (source, time).</li>
 * <li>"sms_codes": phone, code, time: the last code sent to a phone, used up by a check.</li>
 * <li>"thirds": a linked third-party account: uid, type (1 WeChat, 2 QQ, 3 Weibo), third_uid,
 * account (its name), head_pic.</li>
 * <li>"notices": nid, uid (receiver), user_id (who did it), notice_type (1 system, 2 interaction),
 * type, type_value, notice_style, cid, text, notice_time, read_status, operate_status.</li>
 * <li>"reads": reading history: contentid, userid, time; "suggestions": feedback.</li>
 * <li>"user_auths": a self-media application: auth_id, auth_userid, auth_type 2, auth_status (1
 * pending, 2 passed, 3 refused), auth_reason and the auth_* fields of the form; the services
 * area answers queryuserauth from it.</li>
 * <li>"pages": name, title, body (HTML): the agreements and the about page.</li>
 * </ul>
 * Other areas' collections read here: "news" and "collections" (home), "bbs", "bbs_likes" and
 * "bbs_comments" (community).
 */
final class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final List<String> PROFILE_KEYS = Arrays.asList(
            "nickname", "intro", "sex", "area", "birthday", "profession", "interest", "head_img");

    private UserApi() {
    }

    static void register() {
        Backend.route("front/user/login", UserApi::login);
        Backend.route("front/user/getSmsCode", UserApi::smsCode);
        Backend.route("front/user/register", UserApi::register);
        Backend.route("front/user/forgetPassword", UserApi::forgetPassword);
        Backend.route("front/user/resetPassword", UserApi::resetPassword);
        Backend.route("front/user/logout", UserApi::logout);
        Backend.route("front/user/Third/isBing", UserApi::isBinding);
        Backend.route("front/user/binding", UserApi::bindPhone);
        Backend.route("front/user/Third/bingList", UserApi::bindList);
        Backend.route("front/user/Third/bingThird", UserApi::bindThird);
        Backend.route("front/user/Third/unsetBing", UserApi::unbindThird);
        Backend.route("front/user/getUserInfo", UserApi::userInfo);
        Backend.route("front/user/editUserInfo", UserApi::editUserInfo);
        Backend.route("front/user/suggestAdd", UserApi::feedback);
        Backend.route("front/user/getToken", UserApi::imToken);
        Backend.route("front/app/user/userfollow/follow", UserApi::follow);
        Backend.route("front/app/user/userfollow/crush", request -> followList(request, true));
        Backend.route("front/app/user/userfollow/appreciate", request -> followList(request, false));
        Backend.route("front/app/user/userintegral/integrallist", UserApi::pointRecords);
        Backend.route("front/user/likeUsers", UserApi::likeUsers);
        Backend.route("front/user/blackList", UserApi::blackList);
        Backend.route("front/user/addBlack", UserApi::block);
        Backend.route("front/user/personDynamic", UserApi::personDynamic);
        Backend.route("front/public/notice_get", UserApi::notices);
        Backend.route("front/public/notice_not_read", UserApi::unreadCount);
        Backend.route("front/public/notice_read_status", UserApi::readNotices);
        Backend.route("front/public/notice_update_all", UserApi::readNotices);
        Backend.route("front/public/notice_del", UserApi::deleteNotices);
        Backend.route("front/public/get_system_data", UserApi::notice);
        Backend.route("front/Content/content/getUserContentList", UserApi::userContents);
        Backend.route("front/Content/content/contentdel", UserApi::deleteContents);
        Backend.route("front/Content/record/getCollect", request -> records(request, "collections"));
        Backend.route("front/Content/record/getRecord", request -> records(request, "reads"));
        Backend.route("front/Content/record/delRecord", UserApi::deleteReads);
        Backend.route("front/app/user/userauth/inuserauth", UserApi::applyMedia);
        Backend.route("front/app/user/userauth/eduserauth", UserApi::mediaApplication);
        Backend.route("front/app/user/userauth/upuserauth", UserApi::applyMedia);
        Backend.route("front/app/user/userauth/querauthinfo", UserApi::mediaApplication);
        for (String page : new String[]{"fanxianyonghu", "women", "zimeiti"}) {
            Backend.route("api/html/app-faxian-kf/dist/" + page + ".html", request -> page(page));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The user that an apiToken belongs to, or null. */
    static JsonObject byToken(String apiToken) {
        return apiToken.isEmpty() ? null : Store.find("users", "apiToken", apiToken);
    }

    /** A user as the app's UserBean reads it: the record without its password. */
    static JsonObject bean(JsonObject user) {
        JsonObject bean = user.deepCopy();
        bean.remove("password");
        return bean;
    }

    /** 1 when a follows b, 2 when they follow each other, else 0. */
    static int followStatus(String a, String b) {
        boolean ab = isFollowing(a, b);
        return ab && isFollowing(b, a) ? 2 : ab ? 1 : 0;
    }

    static boolean isFollowing(String userId, String followUserId) {
        return Store.find("follows", "userid", userId, "followuserid", followUserId) != null;
    }

    static boolean isBlocked(String userId, String blackUserId) {
        return Store.find("blacklist", "userid", userId, "black_userid", blackUserId) != null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The user with this uid, or null. */
    static JsonObject user(String uid) {
        return uid == null || uid.isEmpty() ? null : Store.find("users", "uid", uid);
    }

    /** The caller: by apiToken when one is sent, else by the uid of the app's system_data. */
    private static JsonObject caller(Request request) {
        if (!request.param("apiToken").isEmpty()) {
            return byToken(request.param("apiToken"));
        }
        JsonElement uid = request.systemData().get("uid");
        return uid == null || uid.isJsonNull() ? null : user(uid.getAsString());
    }

    private static String uid(JsonObject user) {
        return str(user, "uid");
    }

    private static Object relogin() {
        return Reply.fail("-14", "请重新登录");
    }

    /** A JSON array of ids (["1","2"]) or a comma-separated list. */
    private static List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement id : JsonParser.parseString(value).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } catch (Exception e) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The user agreement, the about page and the self-media agreement, from the "pages" records. */
    private static Object page(String name) {
        JsonObject page = Store.find("pages", "name", name);
        if (page == null) {
            return Reply.fail("1", "页面不存在");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h1>"
                + str(page, "title") + "</h1>" + str(page, "body") + "</body></html>";
        return new Backend.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- SMS codes and accounts

    /** {phone}: makes a six-digit code for the phone and keeps it; {data: {vercode}}. */
    private static Object smsCode(Request request) {
        String phone = request.param("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("1", "请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.list("sms_codes").removeIf(r -> str(r, "phone").equals(phone));
        JsonObject record = new JsonObject();
        record.addProperty("phone", phone);
        record.addProperty("code", code);
        record.addProperty("time", now());
        Store.list("sms_codes").add(record);
        return Reply.ok(Reply.of("vercode", code));
    }

    /** Whether code is the last one sent to phone; a right code is used up. */
    private static boolean checkCode(String phone, String code) {
        JsonObject record = Store.find("sms_codes", "phone", phone);
        if (record == null || code.isEmpty() || !str(record, "code").equals(code)) {
            return false;
        }
        Store.list("sms_codes").remove(record);
        return true;
    }

    private static Object wrongCode() {
        return Reply.fail("1", "验证码错误");
    }

    private static JsonObject newUser(String phone, String password, String nickname, String headImg) {
        JsonObject user = new JsonObject();
        String uid = Store.nextId("users", "uid");
        user.addProperty("uid", uid);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("apiToken", newToken(uid));
        user.addProperty("nickname", nickname);
        user.addProperty("head_img", headImg);
        user.addProperty("points", "0");
        user.addProperty("login_time", now());
        Store.list("users").add(user);
        return user;
    }

    private static String newToken(String uid) {
        return "token-u" + uid + "-" + Long.toHexString(RANDOM.nextLong());
    }

    /**
     * One path for every login: a third-party account {token_id, name, head_pic, type} (a new one
     * gets a user without a phone, which the app then binds); by SMS code {phone, sms_code, flag
     * 1}; else by password {phone, password}.
     */
    private static Object login(Request request) {
        if (!request.param("token_id").isEmpty()) {
            return thirdPartyLogin(request);
        }
        JsonObject user = Store.find("users", "phone", request.param("phone"));
        if ("1".equals(request.param("flag"))) {
            if (user == null) {
                return Reply.fail("1", "该手机号未注册");
            }
            if (!checkCode(request.param("phone"), request.param("sms_code"))) {
                return wrongCode();
            }
        } else if (user == null || !str(user, "password").equals(request.param("password"))) {
            return Reply.fail("1", "手机号或密码错误");
        }
        user.addProperty("login_time", now());
        return Reply.ok(bean(user));
    }

    private static Object thirdPartyLogin(Request request) {
        String type = request.param("type");
        JsonObject link = Store.find("thirds", "type", type, "third_uid", request.param("token_id"));
        JsonObject user = link == null ? null : user(str(link, "uid"));
        if (user == null) {
            user = newUser("", "", request.param("name"), request.param("head_pic"));
            link(user, type, request.param("token_id"), request.param("name"), request.param("head_pic"));
        }
        user.addProperty("login_time", now());
        return Reply.ok(bean(user));
    }

    /** Links the account to the user, in place of the user's link of that type and its old owner's. */
    private static void link(JsonObject user, String type, String thirdUid, String account, String headPic) {
        Store.list("thirds").removeIf(l -> str(l, "type").equals(type)
                && (str(l, "third_uid").equals(thirdUid) || str(l, "uid").equals(uid(user))));
        JsonObject link = new JsonObject();
        link.addProperty("uid", uid(user));
        link.addProperty("type", type);
        link.addProperty("third_uid", thirdUid);
        link.addProperty("account", account);
        link.addProperty("head_pic", headPic);
        Store.list("thirds").add(link);
    }

    /** {phone, password, sms_code}: a new user, logged in. */
    private static Object register(Request request) {
        String phone = request.param("phone");
        if (Store.find("users", "phone", phone) != null) {
            return Reply.fail("1", "该手机号已注册");
        }
        if (!checkCode(phone, request.param("sms_code"))) {
            return wrongCode();
        }
        String nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        return Reply.ok(bean(newUser(phone, request.param("password"), nickname, "")));
    }

    /** {phone, password, sms_code}: a forgotten password set anew. */
    private static Object forgetPassword(Request request) {
        JsonObject user = Store.find("users", "phone", request.param("phone"));
        if (user == null) {
            return Reply.fail("1", "该手机号未注册");
        }
        if (!checkCode(request.param("phone"), request.param("sms_code"))) {
            return wrongCode();
        }
        user.addProperty("password", request.param("password"));
        return Reply.ok(null);
    }

    /** {phone, password, sms_code, apiToken}: the logged-in user's password changed. */
    private static Object resetPassword(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        if (!str(user, "phone").equals(request.param("phone"))) {
            return Reply.fail("1", "请输入绑定的手机号");
        }
        if (!checkCode(request.param("phone"), request.param("sms_code"))) {
            return wrongCode();
        }
        user.addProperty("password", request.param("password"));
        return Reply.ok(null);
    }

    /** {apiToken}: ends the session; the token no longer works and the next login gets a new one. */
    private static Object logout(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        user.addProperty("apiToken", newToken(uid(user)));
        return Reply.ok(null);
    }

    /**
     * {token_id, type, phone}: whether the third-party account may be linked to the phone's user.
     * isbind 0: the account belongs to another user; 2: the phone's user has another account of
     * this type; 1: free.
     */
    private static Object isBinding(Request request) {
        JsonObject owner = Store.find("users", "phone", request.param("phone"));
        JsonObject link = Store.find("thirds", "type", request.param("type"), "third_uid", request.param("token_id"));
        JsonObject linkUser = link == null ? null : user(str(link, "uid"));
        int isbind = 1;
        String name = "";
        if (linkUser != null && !str(linkUser, "phone").isEmpty() && (owner == null || !uid(owner).equals(uid(linkUser)))) {
            isbind = 0;
            name = str(linkUser, "nickname");
        } else if (owner != null) {
            JsonObject own = Store.find("thirds", "uid", uid(owner), "type", request.param("type"));
            if (own != null && !str(own, "third_uid").equals(request.param("token_id"))) {
                isbind = 2;
                name = str(owner, "nickname");
            }
        }
        return Reply.ok(Reply.of("isbind", isbind, "user_magt_name", name, "account", name));
    }

    /**
     * {apiToken, phone, sms_code, third_uid, type}: binds a phone to the user that a third-party
     * login made. When the phone has a user already, the third-party account moves to that user.
     */
    private static Object bindPhone(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null || !uid(user).equals(request.param("third_uid"))) {
            return relogin();
        }
        String phone = request.param("phone");
        if (!checkCode(phone, request.param("sms_code"))) {
            return wrongCode();
        }
        JsonObject owner = Store.find("users", "phone", phone);
        if (owner == null) {
            user.addProperty("phone", phone);
            return Reply.ok(bean(user));
        }
        for (JsonObject link : Store.where("thirds", "uid", uid(user))) {
            link(owner, str(link, "type"), str(link, "third_uid"), str(link, "account"), str(link, "head_pic"));
        }
        Store.list("users").remove(user);
        return Reply.ok(bean(owner));
    }

    /** {apiToken}: the user's linked accounts, [{account, third_uid, type}]. */
    private static Object bindList(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        List<Object> links = new ArrayList<>();
        for (JsonObject link : Store.where("thirds", "uid", uid(user))) {
            links.add(Reply.of("account", str(link, "account"), "third_uid", str(link, "third_uid"), "type", num(link, "type")));
        }
        return Reply.ok(links);
    }

    /** {token_id, name, head_pic, type, flag, apiToken}: links an account; flag 1 takes it from its owner. */
    private static Object bindThird(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        JsonObject link = Store.find("thirds", "type", request.param("type"), "third_uid", request.param("token_id"));
        if (link != null && !str(link, "uid").equals(uid(user)) && !"1".equals(request.param("flag"))) {
            return Reply.fail("1", "该账号已绑定其他用户");
        }
        link(user, request.param("type"), request.param("token_id"), request.param("name"), request.param("head_pic"));
        return Reply.ok(null);
    }

    /** {apiToken, third_uid}: unlinks one of the user's accounts. */
    private static Object unbindThird(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        JsonObject link = Store.find("thirds", "uid", uid(user), "third_uid", request.param("third_uid"));
        if (link == null) {
            return Reply.fail("1", "没有绑定该账号");
        }
        Store.list("thirds").remove(link);
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- profiles

    /** {apiToken, uid, source}: the user uid (the caller when uid is empty), with counts and follow status. */
    private static Object userInfo(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        String uid = request.param("uid").isEmpty() && me != null ? uid(me) : request.param("uid");
        JsonObject user = user(uid);
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JsonObject bean = bean(user);
        bean.addProperty("fans_sum", Store.where("follows", "followuserid", uid).size());
        bean.addProperty("follow_sum", Store.where("follows", "userid", uid).size());
        bean.addProperty("follow_status", me == null ? 0 : followStatus(uid(me), uid));
        if (me == null || !uid(me).equals(uid)) {
            bean.remove("apiToken");
            bean.remove("phone");
        }
        return Reply.ok(bean);
    }

    /** {uid, apiToken, one profile key = value}. */
    private static Object editUserInfo(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null || !uid(user).equals(request.param("uid"))) {
            return relogin();
        }
        boolean changed = false;
        for (String key : PROFILE_KEYS) {
            if (request.params.containsKey(key)) {
                String value = request.param(key).trim();
                if ("nickname".equals(key) && value.isEmpty()) {
                    return Reply.fail("1", "昵称不能为空");
                }
                if ("sex".equals(key)) {
                    user.addProperty(key, request.intParam(key, 0));
                } else {
                    user.addProperty(key, value);
                }
                changed = true;
            }
        }
        return changed ? Reply.ok(null) : Reply.fail("1", "没有要修改的资料");
    }

    /** {content, contact, apiToken}: keeps the feedback. */
    private static Object feedback(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null) {
            return relogin();
        }
        if (request.param("content").trim().isEmpty()) {
            return Reply.fail("1", "请填写反馈内容");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", Store.nextId("suggestions", "id"));
        record.addProperty("uid", uid(user));
        record.addProperty("content", request.param("content"));
        record.addProperty("contact", request.param("contact"));
        record.addProperty("time", now());
        Store.list("suggestions").add(record);
        return Reply.ok(null);
    }

    /** {apiToken, user_id, ...}: the IM token of the user, "uid@county", as the IM service reads it. */
    private static Object imToken(Request request) {
        JsonObject user = byToken(request.param("apiToken"));
        if (user == null || !uid(user).equals(request.param("user_id"))) {
            return relogin();
        }
        return Reply.ok(Reply.of("token", uid(user) + "@county", "userId", uid(user)));
    }

    // ---------------------------------------------------------------- follows, people, blacklist

    /** {userid, followuserid, source, type}: type 1 follows, 2 unfollows; a user who blocked you can't be followed. */
    private static Object follow(Request request) {
        String userId = request.param("userid");
        String target = request.param("followuserid");
        if (user(userId) == null || user(target) == null || userId.equals(target)) {
            return Reply.fail("1", "关注失败");
        }
        boolean following = isFollowing(userId, target);
        if ("1".equals(request.param("type")) && !following) {
            if (isBlocked(target, userId)) {
                return Reply.fail("1", "对方已将你拉黑，无法关注");
            }
            JsonObject follow = new JsonObject();
            follow.addProperty("userid", userId);
            follow.addProperty("followuserid", target);
            follow.addProperty("source", request.param("source"));
            follow.addProperty("time", now());
            Store.list("follows").add(follow);
            notify(target, userId, 7, "", "关注了你");
        } else if ("2".equals(request.param("type")) && following) {
            Store.list("follows").remove(Store.find("follows", "userid", userId, "followuserid", target));
        }
        return Reply.ok(Reply.of("status", true));
    }

    /**
     * {page, pagesize, userid (the viewer), others (whose list), type}: the fans (crush) or the
     * followed users (appreciate) of others, newest first; mutual is the viewer's follow status.
     */
    private static Object followList(Request request, boolean fans) {
        String others = request.param("others");
        List<JsonObject> follows = Store.newestFirst(Store.where("follows", fans ? "followuserid" : "userid", others), "time");
        List<Object> rows = new ArrayList<>();
        for (JsonObject follow : Store.page(follows, request, "page", "pagesize")) {
            JsonObject listed = user(str(follow, fans ? "userid" : "followuserid"));
            if (listed != null) {
                rows.add(Reply.of("followuserid", uid(listed), "followname", str(listed, "nickname"),
                        "followhead", str(listed, "head_img"), "userdesc", str(listed, "intro"),
                        "mutual", followStatus(request.param("userid"), uid(listed)),
                        "source", str(follow, "source"), "user_mark", 0));
            }
        }
        return Reply.res(Reply.of("data", rows));
    }

    /** {page, pagesize, userid}: the user's points records, newest first, as UserIntegralBean {title, integral}. */
    private static Object pointRecords(Request request) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject record : Store.page(Store.newestFirst(Store.where("point_records", "uid", request.param("userid")), "time"), request, "page", "pagesize")) {
            rows.add(Reply.of("title", str(record, "title"), "integral", str(record, "points")));
        }
        return Reply.ok(rows);
    }

    /** {apiToken, content_page, content_counts}: people to follow, most followed first. */
    private static Object likeUsers(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        String myId = me == null ? "" : uid(me);
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject user : Store.list("users")) {
            if (!uid(user).equals(myId) && !isFollowing(myId, uid(user)) && !isBlocked(myId, uid(user))
                    && !str(user, "phone").isEmpty()) {
                people.add(user);
            }
        }
        people.sort(Comparator.comparingInt((JsonObject u) -> Store.where("follows", "followuserid", uid(u)).size()).reversed());
        List<Object> rows = new ArrayList<>();
        for (JsonObject user : Store.page(people, request, "content_page", "content_counts")) {
            rows.add(Reply.of("userid", uid(user), "follow_status", 0, "username", str(user, "nickname"),
                    "head_img", str(user, "head_img"), "intro", str(user, "intro")));
        }
        return Reply.ok(rows);
    }

    /** {userid, page, pagesize, apiToken}: the users that the user blocked, newest first. */
    private static Object blackList(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        if (me == null || !uid(me).equals(request.param("userid"))) {
            return relogin();
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject black : Store.page(Store.newestFirst(Store.where("blacklist", "userid", uid(me)), "time"), request, "page", "pagesize")) {
            JsonObject user = user(str(black, "black_userid"));
            if (user != null) {
                rows.add(Reply.of("userid", uid(user), "name", str(user, "nickname"), "headpic", str(user, "head_img"),
                        "descrip", str(user, "intro"), "user_mark", 0, "source", str(black, "source")));
            }
        }
        return Reply.ok(rows);
    }

    /**
     * {type, black_userid, source, apiToken}: type 1 blocks the user, which also ends their follow
     * of you; type 2 unblocks.
     */
    private static Object block(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        if (me == null) {
            return relogin();
        }
        String target = request.param("black_userid");
        if (user(target) == null || target.equals(uid(me))) {
            return Reply.fail("1", "用户不存在");
        }
        JsonObject black = Store.find("blacklist", "userid", uid(me), "black_userid", target);
        if ("1".equals(request.param("type"))) {
            if (black == null) {
                JsonObject record = new JsonObject();
                record.addProperty("userid", uid(me));
                record.addProperty("black_userid", target);
                record.addProperty("source", request.param("source"));
                record.addProperty("time", now());
                Store.list("blacklist").add(record);
            }
            Store.list("follows").remove(Store.find("follows", "userid", target, "followuserid", uid(me)));
        } else if ("2".equals(request.param("type"))) {
            if (black == null) {
                return Reply.fail("1", "该用户不在黑名单中");
            }
            Store.list("blacklist").remove(black);
        } else {
            return Reply.fail("1", "参数错误");
        }
        return Reply.ok(null);
    }

    /** {content_page, content_counts, apiToken, uid}: the user's community posts, newest first. */
    private static Object personDynamic(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        JsonObject author = user(request.param("uid"));
        if (author == null) {
            return Reply.fail("1", "用户不存在");
        }
        List<JsonObject> posts = Store.newestFirst(Store.where("bbs", "uid", uid(author)), "create_time");
        List<Object> rows = new ArrayList<>();
        for (JsonObject post : Store.page(posts, request, "content_page", "content_counts")) {
            JsonObject row = post.deepCopy();
            String bbsId = str(post, "bbs_id");
            row.addProperty("nickname", str(author, "nickname"));
            row.addProperty("username", str(author, "nickname"));
            row.addProperty("head_img", str(author, "head_img"));
            row.addProperty("zan_sum", Store.where("bbs_likes", "bbs_id", bbsId).size());
            row.addProperty("comment_sum", Store.where("bbs_comments", "bbs_id", bbsId).size());
            row.addProperty("is_zan", me != null && Store.find("bbs_likes", "bbs_id", bbsId, "uid", uid(me)) != null ? 1 : 0);
            row.remove("topic_id");
            rows.add(row);
        }
        Map<String, Object> reply = Reply.ok(rows);
        reply.put("count", posts.size());
        return reply;
    }

    // ---------------------------------------------------------------- notices

    /** Adds a notice for uid about what user did. */
    static void notify(String uid, String user, int type, String cid, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("nid", Store.nextId("notices", "nid"));
        notice.addProperty("uid", uid);
        notice.addProperty("user_id", user);
        notice.addProperty("notice_type", 2);
        notice.addProperty("type", type);
        notice.addProperty("notice_style", "1");
        notice.addProperty("cid", cid);
        notice.addProperty("text", text);
        notice.addProperty("notice_time", now());
        notice.addProperty("read_status", 0);
        Store.list("notices").add(notice);
    }

    private static List<JsonObject> noticesOf(JsonObject user, String noticeType) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : Store.where("notices", "uid", uid(user))) {
            if (noticeType.isEmpty() || str(notice, "notice_type").equals(noticeType)) {
                notices.add(notice);
            }
        }
        return Store.newestFirst(notices, "notice_time");
    }

    private static JsonObject noticeBean(JsonObject notice) {
        JsonObject bean = notice.deepCopy();
        JsonObject actor = user(str(notice, "user_id"));
        bean.addProperty("username", actor == null ? "系统通知" : str(actor, "nickname"));
        bean.addProperty("head_img", actor == null ? "" : str(actor, "head_img"));
        return bean;
    }

    /** {content_page, content_counts, notice_type}: the caller's notices of one kind, newest first. */
    private static Object notices(Request request) {
        JsonObject me = caller(request);
        if (me == null) {
            return relogin();
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject notice : Store.page(noticesOf(me, request.param("notice_type")), request, "content_page", "content_counts")) {
            rows.add(noticeBean(notice));
        }
        return Reply.ok(rows);
    }

    /** The caller's unread notices, {data: {count}}. */
    private static Object unreadCount(Request request) {
        JsonObject me = caller(request);
        if (me == null) {
            return relogin();
        }
        int count = 0;
        for (JsonObject notice : noticesOf(me, "")) {
            count += num(notice, "read_status") == 1 ? 0 : 1;
        }
        return Reply.ok(Reply.of("count", count));
    }

    private static List<JsonObject> ownNotices(JsonObject me, String messageIds) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(messageIds)) {
            JsonObject notice = Store.find("notices", "nid", id);
            if (notice != null && str(notice, "uid").equals(uid(me))) {
                found.add(notice);
            }
        }
        return found;
    }

    /** {message_id (one id or a JSON list), notice_type}: marks the caller's notices read. */
    private static Object readNotices(Request request) {
        JsonObject me = caller(request);
        if (me == null) {
            return relogin();
        }
        List<JsonObject> notices = ownNotices(me, request.param("message_id"));
        if (notices.isEmpty()) {
            return Reply.fail("1", "消息不存在");
        }
        for (JsonObject notice : notices) {
            notice.addProperty("read_status", 1);
        }
        return Reply.ok(null);
    }

    /** {message_id (a JSON list), notice_type}: deletes the caller's notices. */
    private static Object deleteNotices(Request request) {
        JsonObject me = caller(request);
        if (me == null) {
            return relogin();
        }
        List<JsonObject> notices = ownNotices(me, request.param("message_id"));
        if (notices.isEmpty()) {
            return Reply.fail("1", "消息不存在");
        }
        Store.list("notices").removeAll(notices);
        return Reply.ok(null);
    }

    /** {message_id}: one of the caller's notices, marked read. */
    private static Object notice(Request request) {
        JsonObject me = caller(request);
        if (me == null) {
            return relogin();
        }
        List<JsonObject> notices = ownNotices(me, request.param("message_id"));
        if (notices.isEmpty()) {
            return Reply.fail("1", "消息不存在");
        }
        notices.get(0).addProperty("read_status", 1);
        return Reply.ok(noticeBean(notices.get(0)));
    }

    // ---------------------------------------------------------------- contents, collections, history

    /**
     * {userid, page, pagesize, genre, source, status}: the user's contents of one genre (all when
     * empty), newest first, each with foundtime (its releasetime); status 4 (others looking) gives
     * only the published ones.
     */
    private static Object userContents(Request request) {
        String genre = request.param("genre");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject news : Store.where(HomeApi.NEWS, "creater", request.param("userid"))) {
            boolean published = str(news, "status").isEmpty() || "4".equals(str(news, "status"));
            if ((genre.isEmpty() || genre.equals(str(news, "genre"))) && (request.param("status").isEmpty() || published)) {
                found.add(news);
            }
        }
        List<Object> rows = new ArrayList<>();
        JsonObject me = caller(request);
        for (JsonObject news : Store.page(Store.newestFirst(found, "releasetime"), request, "page", "pagesize")) {
            JsonObject bean = HomeApi.bean(news, me == null ? "" : uid(me));
            bean.addProperty("foundtime", num(news, "releasetime"));
            rows.add(bean);
        }
        return Reply.res(Reply.of("data", rows));
    }

    /** {userid, contentid (a JSON list)}: deletes the user's own contents. */
    private static Object deleteContents(Request request) {
        JsonObject me = caller(request);
        if (me == null || !uid(me).equals(request.param("userid"))) {
            return Reply.res(Reply.of("status", false));
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(request.param("contentid"))) {
            JsonObject news = Store.find(HomeApi.NEWS, "contentid", id);
            if (news == null || !str(news, "creater").equals(uid(me))) {
                return Reply.res(Reply.of("status", false));
            }
            found.add(news);
        }
        Store.list(HomeApi.NEWS).removeAll(found);
        return Reply.res(Reply.of("status", !found.isEmpty()));
    }

    /** {page, pagesize, userid}: the contents the user collected or read, latest first. */
    private static Object records(Request request, String collection) {
        String userId = request.param("userid");
        List<Object> rows = new ArrayList<>();
        for (JsonObject record : Store.page(Store.newestFirst(Store.where(collection, "userid", userId), "time"), request, "page", "pagesize")) {
            JsonObject news = Store.find(HomeApi.NEWS, "contentid", str(record, "contentid"));
            if (news != null) {
                JsonObject bean = HomeApi.bean(news, userId);
                bean.addProperty("foundtime", num(record, "time"));
                rows.add(bean);
            }
        }
        return Reply.res(Reply.of("data", rows));
    }

    /** {contentids (a JSON list, or null for all), userid}: deletes reading history. */
    private static Object deleteReads(Request request) {
        JsonObject me = caller(request);
        if (me == null || !uid(me).equals(request.param("userid"))) {
            return relogin();
        }
        String ids = request.param("contentids");
        List<String> contentIds = ids(ids);
        Store.list("reads").removeIf(r -> str(r, "userid").equals(uid(me))
                && ("null".equals(ids) || contentIds.contains(str(r, "contentid"))));
        return Reply.ok(null);
    }

    // ---------------------------------------------------------------- self-media verification

    private static JsonObject mediaAuth(String uid) {
        return Store.find("user_auths", "auth_userid", uid, "auth_type", "2");
    }

    /**
     * inuserauth / upuserauth {auth_* fields, auth_type 2, auth_id to update}: a self-media
     * application, pending review (auth_status 1); {data: {status: 200}} once kept.
     */
    private static Object applyMedia(Request request) {
        JsonObject user = user(request.param("auth_userid"));
        if (user == null || !"2".equals(request.param("auth_type"))) {
            return Reply.ok(Reply.of("status", 401, "data_msg", "请先登录"));
        }
        for (String key : new String[]{"auth_name", "auth_mobile", "auth_idcared_number", "auth_idcared_thumb",
                "auth_user_name", "auth_user_description", "auth_user_header", "auth_user_lanmuid"}) {
            if (request.param(key).trim().isEmpty()) {
                return Reply.ok(Reply.of("status", 2, "data_msg", "请完整填写认证资料"));
            }
        }
        JsonObject auth = mediaAuth(uid(user));
        boolean update = !request.param("auth_id").isEmpty();
        if (update ? auth == null || !str(auth, "auth_id").equals(request.param("auth_id")) : auth != null && num(auth, "auth_status") != 3) {
            return Reply.ok(Reply.of("status", 3, "data_msg", update ? "认证资料不存在" : "您已提交过认证"));
        }
        if (auth == null) {
            auth = new JsonObject();
            auth.addProperty("auth_id", Store.nextId("user_auths", "auth_id"));
            Store.list("user_auths").add(auth);
        }
        for (Map.Entry<String, String> field : request.params.entrySet()) {
            if (field.getKey().startsWith("auth_") && !"auth_id".equals(field.getKey())) {
                auth.addProperty(field.getKey(), field.getValue());
            }
        }
        auth.addProperty("auth_idcared_thumb", String.join(",", ids(request.param("auth_idcared_thumb"))));
        auth.addProperty("auth_status", 1);
        auth.addProperty("auth_reason", "");
        auth.addProperty("auth_time", now());
        return Reply.ok(Reply.of("status", 200, "data_msg", "提交成功，等待审核"));
    }

    /** eduserauth / querauthinfo {auth_userid}: the user's self-media application. */
    private static Object mediaApplication(Request request) {
        JsonObject auth = mediaAuth(request.param("auth_userid"));
        if (auth == null) {
            return Reply.fail("1", "没有自媒体认证资料");
        }
        JsonObject data = auth.deepCopy();
        JsonArray thumbs = new JsonArray();
        for (String path : str(auth, "auth_idcared_thumb").split(",")) {
            if (!path.isEmpty()) {
                thumbs.add(path);
            }
        }
        data.addProperty("auth_idcared_thumb", thumbs.toString());
        return Reply.ok(data);
    }
}
