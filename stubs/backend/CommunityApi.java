// Part of the stand-in for the app's backend (stubs/backend; see Backend.java and the README).
package backend;

import static backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's endpoints for the app's community jobs: the topics, the posts (bbs) with
 * their likes, comments, comment likes and share records, the follow feed, post, topic and user
 * search, the service search (hot words, by keyword, by area), publishing a post, and submitting
 * an article into the content system. Pages count from 1.
 *
 * Records (data/community.json):
 * <ul>
 * <li>"topics": topic_id, title, intro, pic_url [pictures], createtime, read_sum; "topic_follows":
 * uid, topic_id, time.</li>
 * <li>"bbs": bbs_id, uid, type ("1" pictures, "2" video), content, img_url [pictures; a video's
 * cover], video_url, address, create_time (s), send_sum, read_sum. A post belongs to the topics
 * that its content names as #title#.</li>
 * <li>"bbs_likes": bbs_id, uid, time; "bbs_comments": comment_id, bbs_id, uid, content,
 * to_comment_id (the uid a reply answers, or ""), comment_time; "bbs_comment_likes": comment_id,
 * uid; "bbs_shares": bbs_id, uid, time.</li>
 * <li>"hot_words": hotId, hotTitle, hotSort, district_id. The service search finds the services
 * area's topics ("service_topics"), by keyword or by the areas of their classes' public
 * "services".</li>
 * </ul>
 * A submitted article becomes a "news" record in the home area's form (see HomeApi).
 */
final class CommunityApi {

    private static final String TOPICS = "topics";
    private static final String TOPIC_FOLLOWS = "topic_follows";
    private static final String BBS = "bbs";
    private static final String LIKES = "bbs_likes";
    private static final String COMMENTS = "bbs_comments";
    private static final String COMMENT_LIKES = "bbs_comment_likes";
    private static final String SHARES = "bbs_shares";
    private static final String SERVICES = "services";
    private static final String SERVICE_TOPICS = "service_topics";
    private static final Pattern TOPIC_MARK = Pattern.compile("#([^#\\s]+)#");

    private CommunityApi() {
    }

    static void register() {
        Backend.route("front/Topic/topicHot", CommunityApi::hotTopics);
        Backend.route("front/Topic/ajaxIndex", CommunityApi::feed);
        Backend.route("front/Topic/followDynamic", CommunityApi::followFeed);
        Backend.route("front/Topic/searchBbs", CommunityApi::searchPosts);
        Backend.route("front/Topic/dynamicAdd", CommunityApi::publish);
        Backend.route("front/Topic/dynamicDel", CommunityApi::delete);
        Backend.route("front/Topic/topicDetails", CommunityApi::topicDetails);
        Backend.route("front/Topic/getTopicAllBbs", CommunityApi::topicPosts);
        Backend.route("front/Topic/followTopic", request -> followTopic(request, true));
        Backend.route("front/Topic/dropTopic", request -> followTopic(request, false));
        Backend.route("front/Topic/moreTopic", request -> topics(request, ""));
        Backend.route("front/Topic/searchTopics", request -> topics(request, request.param("title")));
        Backend.route("front/Topic/selectTopics", request -> topics(request, request.param("title")));
        Backend.route("front/user/followTopicList", CommunityApi::followedTopics);
        Backend.route("front/user/searchUsers", CommunityApi::searchUsers);
        Backend.route("front/Bbs/detailContent", CommunityApi::detail);
        Backend.route("front/Bbs/like", CommunityApi::like);
        Backend.route("front/Bbs/likeList", CommunityApi::likeList);
        Backend.route("front/Bbs/detailCommentList", CommunityApi::comments);
        Backend.route("front/Bbs/comment", CommunityApi::comment);
        Backend.route("front/Bbs/commentLike", CommunityApi::commentLike);
        Backend.route("front/Bbs/send_sum", CommunityApi::share);
        Backend.route("front/app/service/listHot", request -> Reply.ok(Store.list("hot_words")));
        Backend.route("front/service/bsclassifcontent/getSearch", request -> serviceTopics(request,
                t -> (str(t, "title") + str(t, "subtitle")).contains(request.param("title").trim())));
        Backend.route("front/service/bsclassifcontent/getAddress", request -> serviceTopics(request,
                t -> !request.param("address_id").isEmpty() && servedIn(t, request.param("address_id")) != null));
        Backend.route("front/Content/content/insert", CommunityApi::insertContent);
    }

    // ---- who asks ----

    /** The caller: by apiToken when one is sent, else by the uid of system_data; null when signed out. */
    private static JsonObject viewer(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        if (me == null && request.systemData().has("uid")) {
            me = UserApi.user(request.systemData().get("uid").getAsString());
        }
        return me;
    }

    private static String uid(JsonObject user) {
        return user == null ? "" : user.get("uid").getAsString();
    }

    private static Object signedOut() {
        return Reply.fail("-14", "请先登录");
    }

    // ---- posts ----

    /** A post as the app's CommunityHotBean reads it, seen by the viewer. */
    private static JsonObject post(JsonObject bbs, JsonObject viewer) {
        JsonObject post = bbs.deepCopy();
        String id = str(bbs, "bbs_id");
        JsonObject author = UserApi.user(str(bbs, "uid"));
        post.addProperty("username", author == null ? "" : str(author, "nickname"));
        post.addProperty("head_img", author == null ? "" : str(author, "head_img"));
        post.addProperty("zan_sum", Store.where(LIKES, "bbs_id", id).size());
        post.addProperty("comment_sum", Store.where(COMMENTS, "bbs_id", id).size());
        post.addProperty("is_zan", Store.find(LIKES, "bbs_id", id, "uid", uid(viewer)) != null ? 1 : 0);
        post.addProperty("follow_status", viewer == null ? 0 : UserApi.followStatus(uid(viewer), str(bbs, "uid")));
        post.add("topic_id", topicRefs(str(bbs, "content")));
        return post;
    }

    /** The topics that a content names as #title#: [{topic_name, topic_id}]. */
    private static JsonArray topicRefs(String content) {
        JsonArray refs = new JsonArray();
        Matcher m = TOPIC_MARK.matcher(content);
        while (m.find()) {
            JsonObject topic = Store.find(TOPICS, "title", m.group(1));
            if (topic != null) {
                JsonObject ref = new JsonObject();
                ref.addProperty("topic_name", str(topic, "title"));
                ref.addProperty("topic_id", str(topic, "topic_id"));
                refs.add(ref);
            }
        }
        return refs;
    }

    /** One page (pageField, sizeField) of the posts that pass the filter, newest first: {data: [posts]}. */
    private static Object posts(Request request, Predicate<JsonObject> filter, String pageField, String sizeField) {
        JsonObject viewer = viewer(request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bbs : Store.list(BBS)) {
            if (filter.test(bbs)) {
                rows.add(bbs);
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject bbs : Store.page(Store.newestFirst(rows, "create_time"), request, pageField, sizeField)) {
            data.add(post(bbs, viewer));
        }
        return Reply.ok(data);
    }

    private static Object posts(Request request, Predicate<JsonObject> filter) {
        return posts(request, filter, "content_page", "content_counts");
    }

    /** The hot feed {content_page, content_counts}, or a user's posts {page, counts, userid, tztype=4}. */
    private static Object feed(Request request) {
        if ("4".equals(request.param("tztype"))) {
            String userId = request.param("userid");
            return posts(request, b -> str(b, "uid").equals(userId), "page", "counts");
        }
        return posts(request, b -> true);
    }

    /** The posts of the users that the caller follows ("follows" of the user area). */
    private static Object followFeed(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        if (me == null) {
            return signedOut();
        }
        return posts(request, b -> UserApi.isFollowing(uid(me), str(b, "uid")));
    }

    private static Object searchPosts(Request request) {
        String key = request.param("content").trim();
        if (key.isEmpty()) {
            return Reply.fail("1", "请输入搜索关键字");
        }
        return posts(request, b -> str(b, "content").contains(key));
    }

    /**
     * {apiToken, uid, type (1 pictures, 2 video), content, img_url (comma-joined, a JSON array, or
     * a video's cover), video_url, address}.
     */
    private static Object publish(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        if (me == null) {
            return signedOut();
        }
        String content = request.param("content").trim();
        JsonArray images = new JsonArray();
        String imgUrl = request.param("img_url").trim();
        if (imgUrl.startsWith("[")) {
            images = JsonParser.parseString(imgUrl).getAsJsonArray();
        } else if (!imgUrl.isEmpty()) {
            for (String url : imgUrl.split(",")) {
                images.add(url.trim());
            }
        }
        String type = "2".equals(request.param("type")) ? "2" : "1";
        if ("2".equals(type) && request.param("video_url").isEmpty()) {
            return Reply.fail("1", "请上传视频");
        }
        if (content.isEmpty() && images.size() == 0) {
            return Reply.fail("1", "文字和图片至少选择一项");
        }
        JsonObject bbs = new JsonObject();
        bbs.addProperty("bbs_id", Store.nextId(BBS, "bbs_id"));
        bbs.addProperty("uid", uid(me));
        bbs.addProperty("type", type);
        bbs.addProperty("content", content);
        bbs.add("img_url", images);
        bbs.addProperty("video_url", request.param("video_url"));
        bbs.addProperty("address", request.param("address"));
        bbs.addProperty("create_time", System.currentTimeMillis() / 1000);
        bbs.addProperty("send_sum", 0);
        bbs.addProperty("read_sum", 0);
        Store.list(BBS).add(bbs);
        return Reply.ok(Reply.of("bbs_id", str(bbs, "bbs_id")));
    }

    /** {apiToken, bbs_id}: the author deletes a post, with its likes and comments. */
    private static Object delete(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        JsonObject bbs = Store.find(BBS, "bbs_id", request.param("bbs_id"));
        if (me == null) {
            return signedOut();
        }
        if (bbs == null) {
            return Reply.fail("1", "该条信息已被删除");
        }
        if (!str(bbs, "uid").equals(uid(me))) {
            return Reply.fail("1", "只能删除自己的动态");
        }
        String id = str(bbs, "bbs_id");
        Store.list(BBS).remove(bbs);
        Store.list(LIKES).removeIf(l -> str(l, "bbs_id").equals(id));
        Store.list(COMMENTS).removeIf(c -> str(c, "bbs_id").equals(id));
        return Reply.ok(null);
    }

    /** {bbs_id}: the post, read once more. */
    private static Object detail(Request request) {
        JsonObject bbs = Store.find(BBS, "bbs_id", request.param("bbs_id"));
        if (bbs == null) {
            return Reply.fail("1", "该帖子已被删除");
        }
        bbs.addProperty("read_sum", bbs.get("read_sum").getAsInt() + 1);
        return Reply.ok(post(bbs, viewer(request)));
    }

    /** {apiToken, uid, bbs_id}: a like; a post is liked once. */
    private static Object like(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        JsonObject bbs = Store.find(BBS, "bbs_id", request.param("bbs_id"));
        if (me == null) {
            return signedOut();
        }
        if (bbs == null) {
            return Reply.fail("1", "该帖子已被删除");
        }
        if (Store.find(LIKES, "bbs_id", str(bbs, "bbs_id"), "uid", uid(me)) != null) {
            return Reply.fail("1", "您已赞过");
        }
        JsonObject like = new JsonObject();
        like.addProperty("bbs_id", str(bbs, "bbs_id"));
        like.addProperty("uid", uid(me));
        like.addProperty("time", System.currentTimeMillis() / 1000);
        Store.list(LIKES).add(like);
        return Reply.ok(null);
    }

    /** {bbs_id, content_page, content_counts}: {data: {count, data: [{uid, nickname, head_img}]}}, newest first. */
    private static Object likeList(Request request) {
        List<JsonObject> likes = Store.newestFirst(Store.where(LIKES, "bbs_id", request.param("bbs_id")), "time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject like : Store.page(likes, request, "content_page", "content_counts")) {
            JsonObject user = UserApi.user(str(like, "uid"));
            if (user != null) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", str(user, "uid"));
                row.addProperty("nickname", str(user, "nickname"));
                row.addProperty("head_img", str(user, "head_img"));
                rows.add(row);
            }
        }
        return Reply.ok(Reply.of("count", likes.size(), "data", rows));
    }

    /** {bbs_id, content_page, content_counts}: {data: {lists: [comments]}}, newest first. */
    private static Object comments(Request request) {
        JsonObject viewer = viewer(request);
        List<JsonObject> all = Store.newestFirst(Store.where(COMMENTS, "bbs_id", request.param("bbs_id")), "comment_time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Store.page(all, request, "content_page", "content_counts")) {
            JsonObject row = c.deepCopy();
            JsonObject user = UserApi.user(str(c, "uid"));
            JsonObject target = UserApi.user(str(c, "to_comment_id"));
            row.addProperty("username", user == null ? "" : str(user, "nickname"));
            row.addProperty("head_img", user == null ? "" : str(user, "head_img"));
            row.addProperty("to_comment_name", target == null ? "" : str(target, "nickname"));
            row.addProperty("comment_time", str(c, "comment_time"));
            List<JsonObject> likes = Store.where(COMMENT_LIKES, "comment_id", str(c, "comment_id"));
            row.addProperty("parise_nums", String.valueOf(likes.size()));
            row.addProperty("is_zan", likes.stream().anyMatch(l -> str(l, "uid").equals(uid(viewer))) ? 1 : 0);
            rows.add(row);
        }
        return Reply.ok(Reply.of("lists", rows));
    }

    /** {bbs_id, apiToken, uid, content, to_comment_id}: a comment, or a reply to the user to_comment_id. */
    private static Object comment(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        if (me == null) {
            return signedOut();
        }
        if (Store.find(BBS, "bbs_id", request.param("bbs_id")) == null) {
            return Reply.fail("1", "该帖子已被删除");
        }
        if (request.param("content").trim().isEmpty()) {
            return Reply.fail("1", "评论内容不能为空");
        }
        String to = request.param("to_comment_id");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", Store.nextId(COMMENTS, "comment_id"));
        c.addProperty("bbs_id", request.param("bbs_id"));
        c.addProperty("uid", uid(me));
        c.addProperty("content", request.param("content").trim());
        c.addProperty("to_comment_id", "0".equals(to) ? "" : to);
        c.addProperty("comment_time", System.currentTimeMillis() / 1000);
        Store.list(COMMENTS).add(c);
        return Reply.ok(Reply.of("comment_id", str(c, "comment_id")));
    }

    /** {apiToken, uid, comment_id}: a comment is liked once. */
    private static Object commentLike(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        String id = request.param("comment_id");
        if (me == null) {
            return signedOut();
        }
        if (Store.find(COMMENTS, "comment_id", id) == null) {
            return Reply.fail("1", "评论已删除");
        }
        if (Store.find(COMMENT_LIKES, "comment_id", id, "uid", uid(me)) != null) {
            return Reply.fail("1", "您已赞过");
        }
        JsonObject like = new JsonObject();
        like.addProperty("comment_id", id);
        like.addProperty("uid", uid(me));
        Store.list(COMMENT_LIKES).add(like);
        return Reply.ok(null);
    }

    /** {bbs_id}: records a share and counts it on the post. */
    private static Object share(Request request) {
        JsonObject bbs = Store.find(BBS, "bbs_id", request.param("bbs_id"));
        if (bbs == null) {
            return Reply.fail("1", "该帖子已被删除");
        }
        bbs.addProperty("send_sum", bbs.get("send_sum").getAsLong() + 1);
        JsonObject share = new JsonObject();
        share.addProperty("bbs_id", str(bbs, "bbs_id"));
        share.addProperty("uid", uid(viewer(request)));
        share.addProperty("time", System.currentTimeMillis() / 1000);
        Store.list(SHARES).add(share);
        return Reply.ok(Reply.of("send_sum", bbs.get("send_sum")));
    }

    // ---- topics ----

    private static boolean inTopic(JsonObject bbs, String topicId) {
        for (JsonElement ref : topicRefs(str(bbs, "content"))) {
            if (str(ref.getAsJsonObject(), "topic_id").equals(topicId)) {
                return true;
            }
        }
        return false;
    }

    /** A topic as the app's Community reads it, with its counts and the viewer's follow. */
    private static JsonObject topic(JsonObject record, JsonObject viewer) {
        JsonObject topic = record.deepCopy();
        String id = str(record, "topic_id");
        long posts = Store.list(BBS).stream().filter(b -> inTopic(b, id)).count();
        int fans = Store.where(TOPIC_FOLLOWS, "topic_id", id).size();
        topic.addProperty("bbs_sum", String.valueOf(posts));
        topic.addProperty("total_post", String.valueOf(posts));
        topic.addProperty("follow_sum", String.valueOf(fans));
        topic.addProperty("fans_sum", String.valueOf(fans));
        topic.addProperty("is_follow", viewer != null && Store.find(TOPIC_FOLLOWS, "topic_id", id, "uid", uid(viewer)) != null ? "1" : "0");
        return topic;
    }

    /** The four topics with the most posts. */
    private static Object hotTopics(Request request) {
        JsonObject viewer = viewer(request);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject record : Store.list(TOPICS)) {
            topics.add(topic(record, viewer));
        }
        topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("bbs_sum").getAsInt()).reversed());
        return Reply.ok(Store.page(topics, 1, 4, 1));
    }

    /** All topics, or those whose title holds the keyword, by id; paged. */
    private static Object topics(Request request, String keyword) {
        JsonObject viewer = viewer(request);
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject record : Store.list(TOPICS)) {
            if (str(record, "title").contains(keyword.trim())) {
                topics.add(topic(record, viewer));
            }
        }
        return Reply.ok(Store.page(topics, request, "content_page", "content_counts"));
    }

    /** {apiToken}: the caller's followed topics. */
    private static Object followedTopics(Request request) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        if (me == null) {
            return signedOut();
        }
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject f : Store.where(TOPIC_FOLLOWS, "uid", uid(me))) {
            JsonObject record = Store.find(TOPICS, "topic_id", str(f, "topic_id"));
            if (record != null) {
                topics.add(topic(record, me));
            }
        }
        return Reply.ok(topics);
    }

    /** {topic_id}: the topic, read once more. */
    private static Object topicDetails(Request request) {
        JsonObject record = Store.find(TOPICS, "topic_id", request.param("topic_id"));
        if (record == null) {
            return Reply.fail("1", "话题不存在");
        }
        record.addProperty("read_sum", record.get("read_sum").getAsInt() + 1);
        return Reply.ok(topic(record, viewer(request)));
    }

    private static Object topicPosts(Request request) {
        String id = request.param("topic_id");
        return posts(request, b -> inTopic(b, id));
    }

    /** {uid, apiToken, topic_id}: follows or drops the topic. */
    private static Object followTopic(Request request, boolean follow) {
        JsonObject me = UserApi.byToken(request.param("apiToken"));
        String id = request.param("topic_id");
        if (me == null) {
            return signedOut();
        }
        if (Store.find(TOPICS, "topic_id", id) == null) {
            return Reply.fail("1", "话题不存在");
        }
        boolean following = Store.find(TOPIC_FOLLOWS, "topic_id", id, "uid", uid(me)) != null;
        if (follow && !following) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid(me));
            f.addProperty("topic_id", id);
            f.addProperty("time", System.currentTimeMillis() / 1000);
            Store.list(TOPIC_FOLLOWS).add(f);
        } else if (!follow) {
            Store.list(TOPIC_FOLLOWS).removeIf(f -> str(f, "uid").equals(uid(me)) && str(f, "topic_id").equals(id));
        }
        return Reply.ok(Reply.of("is_follow", follow ? "1" : "0"));
    }

    // ---- users ----

    /** {nickname, content_page, content_counts}: users whose nickname holds the keyword. */
    private static Object searchUsers(Request request) {
        String key = request.param("nickname").trim();
        if (key.isEmpty()) {
            return Reply.fail("1", "请输入搜索关键字");
        }
        String me = uid(viewer(request));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : Store.list("users")) {
            if (str(user, "nickname").contains(key)) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", str(user, "uid"));
                row.addProperty("nickname", str(user, "nickname"));
                row.addProperty("head_img", str(user, "head_img"));
                row.addProperty("userdesc", str(user, "intro"));
                row.addProperty("follow_status", me.isEmpty() ? 0 : UserApi.followStatus(me, str(user, "uid")));
                rows.add(row);
            }
        }
        return Reply.ok(Store.page(rows, request, "content_page", "content_counts"));
    }

    // ---- service search ----

    /**
     * The first public service of the topic's class whose province, city or district is the area
     * (any area when none is given), or null.
     */
    private static JsonObject servedIn(JsonObject topic, String areaId) {
        String cid = str(topic, "cid");
        for (JsonObject s : Store.where(SERVICES, "bs_cont_status", "1")) {
            boolean inClass = cid.equals(str(s, "bs_class_id")) || cid.equals(str(s, "bs_class_id_two")) || cid.equals(str(s, "bs_class_id_three"));
            if (inClass && (areaId.isEmpty() || areaId.equals(str(s, "bs_cont_protucer"))
                    || areaId.equals(str(s, "bs_cont_protucer_two")) || areaId.equals(str(s, "bs_cont_protucer_three")))) {
                return s;
            }
        }
        return null;
    }

    /**
     * {page, pagesize, orderby}: the service topics (专题) that pass the filter, newest (highest
     * tid) first unless orderby is asc: {res: {data: [{tid, title, subtitle, covermap, dizhi}]}}.
     */
    private static Object serviceTopics(Request request, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.list(SERVICE_TOPICS)) {
            if (filter.test(t)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"tid", "title", "subtitle", "covermap"}) {
                    row.addProperty(field, str(t, field));
                }
                JsonObject service = servedIn(t, request.param("address_id"));
                row.addProperty("dizhi", service == null ? "" : str(service, "bs_cont_address"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject t) -> t.get("tid").getAsLong()));
        if (!"asc".equals(request.param("orderby"))) {
            Collections.reverse(rows);
        }
        return Reply.res(Reply.of("data", Store.page(rows, request, "page", "pagesize")));
    }

    // ---- articles into the content system ----

    /**
     * {categoryid, userid, title, thumb, content, genre (text, photos, video; content = a video
     * with a body), photos ({"image": [...], "describe": [...]}), video}: a "news" record.
     */
    private static Object insertContent(Request request) {
        JsonObject user = UserApi.user(request.param("userid"));
        String genre = "content".equals(request.param("genre")) ? "video" : request.param("genre");
        if (user == null) {
            return signedOut();
        }
        if (Store.find("channels", "categoryid", request.param("categoryid")) == null) {
            return Reply.fail("1", "请选择栏目");
        }
        JsonObject news = new JsonObject();
        news.addProperty("contentid", Store.nextId(HomeApi.NEWS, "contentid"));
        news.addProperty("categoryid", request.param("categoryid"));
        news.addProperty("genre", genre);
        news.addProperty("title", request.param("title"));
        news.addProperty("content", request.param("content"));
        news.addProperty("thumb", request.param("thumb"));
        JsonArray images = new JsonArray();
        if (!request.param("thumb").isEmpty()) {
            images.add(request.param("thumb"));
        }
        if ("photos".equals(genre)) {
            JsonObject photos = JsonParser.parseString(request.param("photos")).getAsJsonObject();
            JsonArray list = new JsonArray();
            JsonArray describe = photos.getAsJsonArray("describe");
            for (int i = 0; i < photos.getAsJsonArray("image").size(); i++) {
                JsonObject photo = new JsonObject();
                photo.add("image", photos.getAsJsonArray("image").get(i));
                photo.add("describe", i < describe.size() ? describe.get(i) : null);
                list.add(photo);
                images.add(photo.get("image"));
            }
            news.add("photos", list);
        }
        news.add("image", images);
        news.addProperty("video", request.param("video"));
        news.addProperty("creater", str(user, "uid"));
        news.addProperty("releasetime", System.currentTimeMillis() / 1000);
        Store.list(HomeApi.NEWS).add(news);
        return Reply.res(Reply.of("status", true, "contentid", str(news, "contentid")));
    }
}
