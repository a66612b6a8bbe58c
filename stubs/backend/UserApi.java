package backend;

import com.google.gson.JsonObject;

/**
 * The stand-in backend's endpoints for the app's user jobs. The users are the "users" records of
 * data/user.json; each has a uid, a phone, a password and an apiToken.
 */
final class UserApi {

    private UserApi() {
    }

    static void register() {
        Backend.route("front/user/login", UserApi::login);
        Backend.route("front/user/getUserInfo", UserApi::userInfo);
        Backend.route("front/app/user/userfollow/follow", UserApi::follow);
    }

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
        for (JsonObject follow : Store.where("follows", "userid", userId)) {
            if (follow.get("followuserid").getAsString().equals(followUserId)) {
                return true;
            }
        }
        return false;
    }

    /** {apiToken, uid, source}: the user uid (the caller when uid is empty), with counts and follow status. */
    private static Object userInfo(Request request) {
        JsonObject me = byToken(request.param("apiToken"));
        String uid = request.param("uid").isEmpty() && me != null ? me.get("uid").getAsString() : request.param("uid");
        JsonObject user = Store.find("users", "uid", uid);
        if (user == null) {
            return Reply.fail("1", "用户不存在");
        }
        JsonObject bean = bean(user);
        bean.addProperty("fans_sum", Store.where("follows", "followuserid", uid).size());
        bean.addProperty("follow_sum", Store.where("follows", "userid", uid).size());
        bean.addProperty("follow_status", me == null ? 0 : followStatus(me.get("uid").getAsString(), uid));
        if (me == null || !me.get("uid").getAsString().equals(uid)) {
            bean.remove("apiToken");
            bean.remove("phone");
        }
        return Reply.ok(bean);
    }

    /** {userid, followuserid, source, type}: type 1 follows, 2 unfollows. */
    private static Object follow(Request request) {
        String userId = request.param("userid");
        String target = request.param("followuserid");
        if (Store.find("users", "uid", userId) == null || Store.find("users", "uid", target) == null || userId.equals(target)) {
            return Reply.fail("1", "关注失败");
        }
        boolean following = isFollowing(userId, target);
        if ("1".equals(request.param("type")) && !following) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userid", userId);
            follow.addProperty("followuserid", target);
            follow.addProperty("source", request.param("source"));
            follow.addProperty("time", System.currentTimeMillis() / 1000);
            Store.list("follows").add(follow);
        } else if ("2".equals(request.param("type")) && following) {
            Store.list("follows").removeIf(f -> f.get("userid").getAsString().equals(userId)
                    && f.get("followuserid").getAsString().equals(target));
        }
        return Reply.ok(Reply.of("status", true));
    }

    private static Object login(Request request) {
        JsonObject user = Store.find("users", "phone", request.param("phone"));
        if (user == null || !user.get("password").getAsString().equals(request.param("password"))) {
            return Reply.fail("1", "手机号或密码错误");
        }
        return Reply.ok(bean(user));
    }
}
