/*
 * Robolectric tests that launch the app, enter the community home through the discover tab's
 * banner and check its feeds, post rows, details, comments, topics, search and user profiles
 * against the records in backend Store. A test may pass a Runnable that adds records after
 * App.start and before the community home opens, so the community screens' requests already see
 * them. The static helpers row and tapIn find a list row by one of its texts, scrolling every
 * shown list from its top to bring in later pages, and tapIn clicks a view by id inside that row
 * and settles twice. The fixture users are referred to by phone and uid (uid 1 signs in with
 * 13800000001, uid 3 with 13800000003) and the posts by bbs_id. Each test keeps its App in the
 * field so that tearDown closes it even when an assertion fails.
 */
package com.garnoza.county.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.community.adapter.CommunityAdapter;
import com.garnoza.county.community.view.CommunityDetActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * The community jobs, from the app's start: the discover tab's "社区" entry opens the community
 * home (hot and focus feeds), and from there the posts, their details, the topics and search.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * The App started by the current test; it stays null when the start throws before the
     * assignment.
     */
    private App app;

    @After
    public void tearDown() {
        // A failed start leaves app null; skipping close keeps a NullPointerException from hiding
        // the real failure.
        if (app != null) {
            app.close();
        }
    }

    /** Launches the app, passes the launch ad and the welcome pager, signs in if asked, opens the community home. */
    public static App community(String phone, String password) throws Exception {
        // The empty Runnable adds no records, so the store keeps only its fixture data.
        return community(phone, password, () -> { });
    }

    /** The same, with records added to the fresh store first. */
    public static App community(String phone, String password, Runnable data) throws Exception {
        App app = App.start(phone, password);
        // Runs after App.start but before the discover tab is tapped, so the community home loads
        // with these records already in the store.
        data.run();
        // Taps the discover tab, then the community banner by its id, and settles so the home's
        // first requests finish.
        return app.tapText("发现").tap("tv_banner_community").settle();
    }

    /** The list row (in the current screen) that shows the text; the lists scroll down to find it. */
    public static View row(App app, String text) {
        // View.NO_ID means the row only needs the text, with no id constraint.
        return row(app, text, View.NO_ID);
    }

    /** The same, for a row that also has a view with this id. */
    private static View row(App app, String text, int id) {
        // Searches the current screen once without scrolling.
        View found = row(app.current().getWindow().getDecorView(), text, id);
        // Tries up to 40 more times. The first scroll of -100000 puts every shown list back at its
        // top, and each later step moves 200 px down, about 7800 px in all. The settle after each
        // scroll lets the next page that a scroll triggers arrive before the search is repeated.
        for (int i = 0; found == null && i < 40; i++) {
            scroll(app.current().getWindow().getDecorView(), i == 0 ? -100000 : 200);
            app.settle();
            found = row(app.current().getWindow().getDecorView(), text, id);
        }
        if (found == null) {
            // The message lists every text on the screen, so a failure shows what was there
            // instead.
            throw new AssertionError("no row shows " + text + "; the screen shows " + app.texts());
        }
        return found;
    }

    /**
     * Scrolls each shown RecyclerView in the tree by dy. Lists that are not shown, such as a pager
     * page that is off screen, are skipped, and a shown list's own children are not descended
     * into.
     */
    private static void scroll(View view, int dy) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, dy);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i), dy);
            }
        }
    }

    /**
     * Depth-first search for the first matching row. A shown RecyclerView's direct children are
     * tested first. After that every ViewGroup, the list included, is descended into, so lists
     * nested inside rows are also reached.
     */
    private static View row(View view, String text, int id) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // List.contains compares whole strings, so the text must equal one text of the
                // row, not just be part of it. A given id also requires the row to hold a view
                // with that id.
                if (App.texts(child).contains(text) && (id == View.NO_ID || child.findViewById(id) != null)) {
                    return child;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view with this id inside the row that shows the text. */
    public static App tapIn(App app, String text, String idName) {
        // Resolves the id name in the app's package; an unknown name gives 0.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.garnoza.county");
        // performClick returns true only when a click listener ran, so a row whose view has no
        // listener fails here with the id name as message.
        assertTrue(idName, row(app, text, id).findViewById(id).performClick());
        // A second settle waits for the requests of a screen that the first one started.
        return app.settle().settle();
    }

    /** The page of the community home's pager (0 hot, 1 focus). */
    static View page(App app, int index) {
        // The community home's ViewPager, found by its id name.
        ViewPager pager = (ViewPager) app.view("community_viewpager");
        // The adapter's getItem yields the page's fragment, and getView is that fragment's root
        // view.
        return ((CommunityAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void homeShowsTheTopicStripTheHotFeedWithPagingAndTheFocusFeed() throws Exception {
        // Signs in as uid 1.
        app = community("13800000001", "county123");
        List<String> hot = App.texts(page(app, 0));
        assertTrue(hot.toString(), hot.contains("#县城美食#") && hot.contains("#中牟大蒜#"));
        assertTrue(hot.contains("老街茶馆的桂花茶上新了 #县城美食#"));
        // The post is absent before scrolling, so it lies past the hot feed's first page; row()
        // then scrolls until the next page brings it in.
        assertFalse(app.showsText("早起骑车去雁鸣湖"));
        row(app, "早起骑车去雁鸣湖 #乡村骑行#");
        // 县城小编 follows 老街茶馆 only.
        app.tapText("关注");
        // Scrolls the focus list to its top, so the texts read next start from its first row.
        page(app, 1).findViewById(com.garnoza.county.R.id.recyclerView).scrollBy(0, -100000);
        app.settle();
        List<String> focus = App.texts(page(app, 1));
        assertTrue(focus.toString(), focus.contains("老街茶馆的桂花茶上新了 #县城美食#"));
        // The focus feed holds only posts of followed users, so uid 3's name must not appear.
        assertFalse(focus.toString(), focus.contains("乡村骑手"));
    }

    @Test
    public void focusFeedAsksASignedOutUserToFollowSomeone() throws Exception {
        app = community(null, null);
        // Signed out, the first text on the focus page is the prompt to follow someone.
        assertTrue(App.texts(page(app, 1)).toString(), App.texts(page(app, 1)).get(0).startsWith("关注好友或者感兴趣的用户"));
        // Liking a post signed out leads to the login screen.
        tapIn(app, "老街茶馆的桂花茶上新了 #县城美食#", "tv_enjoy_good");
        assertEquals("PhoneLoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void postRowLikesFollowsTheAuthorDeletesOwnPostAndRecordsAShare() throws Exception {
        // Registers WeChat as installed and sets the share to succeed, both before the app starts.
        App.install("com.tencent.mm");
        ShareAction.setTestShareSucceeds(true);
        app = community("13800000001", "county123");
        String post = "老街茶馆的桂花茶上新了 #县城美食#";
        tapIn(app, post, "tv_enjoy_good");
        // The post, bbs_id 17, starts with one like (the detail test shows "1个人赞过"), so one like
        // makes the counter read "2".
        assertEquals("2", ((TextView) row(app, post).findViewById(com.garnoza.county.R.id.tv_enjoy_good)).getText());
        tapIn(app, post, "tv_enjoy_good");
        // A second like by the same user is refused with a toast.
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
        // Share to WeChat: the share is recorded on the post.
        tapIn(app, post, "tv_share_comm").tap("share_friend");
        assertEquals("4", ((TextView) row(app, post).findViewById(com.garnoza.county.R.id.tv_share_comm)).getText());
        // Exactly one share record is stored for bbs_id 17.
        assertEquals(1, Store.where("bbs_shares", "bbs_id", "17").size());
        // Follow 乡村骑手 from the video post, then unfollow.
        tapIn(app, "骑行视频 #乡村骑行#", "tv_enjoy_attention");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Uid 1 follows one user in the fixture, so following uid 3 gives two follow records and
        // unfollowing brings them back to one.
        assertTrue(backend.Store.where("follows", "userid", "1").size() == 2);
        tapIn(app, "骑行视频 #乡村骑行#", "tv_enjoy_attention");
        assertEquals(1, backend.Store.where("follows", "userid", "1").size());
        // Delete one's own post after confirming.
        tapIn(app, "羊肉烩面哪家强 #县城美食#", "tv_enjoy_del").tap("shared_tip_right");
        assertFalse(app.showsText("羊肉烩面哪家强"));
        // Bbs_id 15 is uid 1's own post, and it is gone from the store.
        assertEquals(null, Store.find("bbs", "bbs_id", "15"));
    }

    /**
     * Following from the hot feed must reload the focus feed. Five rounds of scrolling then have
     * to bring the focus feed's second page, which holds uid 3's oldest post.
     */
    @Test
    public void followFromTheHotFeedReloadsTheFocusFeedOnceSoItsSecondPageComes() throws Exception {
        // 乡村骑手 gets five more posts: his rows fill the hot feed, and the focus feed will have 17 posts.
        app = community("13800000001", "county123", () -> { for (int i = 0; i < 5; i++) {
            com.google.gson.JsonObject post = new com.google.gson.JsonObject();
            // The new posts get bbs_id 20 to 24, author uid 3 and create times one second apart.
            post.addProperty("bbs_id", String.valueOf(20 + i));
            post.addProperty("uid", "3");
            post.addProperty("type", "1");
            post.addProperty("content", "骑行日记" + i);
            post.addProperty("create_time", 1765002000 + i);
            Store.list("bbs").add(post);
        } });
        // Follows uid 3 through the follow button on one of his new rows.
        tapIn(app, "骑行日记0", "tv_enjoy_attention");
        RecyclerView focus = (RecyclerView) page(app, 1).findViewById(com.garnoza.county.R.id.recyclerView);
        // Each 5000 px scroll, followed by a settle, lets the list request and receive its next
        // page.
        for (int i = 0; i < 5; i++) {
            focus.scrollBy(0, 5000);
            app.settle();
        }
        assertTrue(App.texts(page(app, 1)).toString(), App.texts(page(app, 1)).contains("早起骑车去雁鸣湖 #乡村骑行#"));
    }

    @Test
    public void detailShowsLikesAndPagedCommentsTakesACommentAReplyAndCommentLikes() throws Exception {
        // Adds 15 comments to post 17. With its 2 fixture comments that makes 17, so the first
        // page of 15 holds the new ones and the two oldest come only with the next page.
        app = community("13800000001", "county123", () -> { for (int i = 0; i < 15; i++) {
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("comment_id", String.valueOf(100 + i));
            c.addProperty("bbs_id", "17");
            c.addProperty("uid", "2");
            c.addProperty("content", "第" + i + "条");
            c.addProperty("to_comment_id", "");
            c.addProperty("comment_time", 1765003000 + i);
            Store.list("bbs_comments").add(c);
        } });
        // item_base_layout is the row's clickable body, and tapping it opens the post detail.
        tapIn(app, "老街茶馆的桂花茶上新了 #县城美食#", "item_base_layout");
        assertEquals(CommunityDetActivity.class, app.current().getClass());
        assertTrue(app.showsText("1个人赞过"));
        tapIn(app, "1个人赞过", "ic_enjoy_details_iflike");
        // Uid 1's like raises the count from one to two.
        assertTrue(app.showsText("2个人赞过"));
        // The newest 15 comments first; the two oldest come with the next page.
        assertFalse(app.showsText("看着就好喝"));
        // The oldest comment is absent at first, and row() scrolls the detail list until the
        // second page brings it.
        row(app, "看着就好喝");
        assertEquals("乡村骑手 : ", ((TextView) row(app, "明天去尝尝").findViewById(com.garnoza.county.R.id.tv_enjoy_details_comm_user)).getText());
        // Like a comment, then reply to its author.
        tapIn(app, "看着就好喝", "ic_enjoy_details_iflike");
        // Comment_id 1 is the fixture comment shown as "看着就好喝".
        assertEquals(1, Store.where("bbs_comment_likes", "comment_id", "1").size());
        // Tapping a comment row opens the reply input for that comment.
        row(app, "看着就好喝").performClick();
        app.settle().type("view_input", "一起去").tap("view_ok");
        assertEquals("乡村骑手 : ", ((TextView) row(app, "一起去").findViewById(com.garnoza.county.R.id.tv_enjoy_details_comm_user)).getText());
        // view_open_comm opens the input for a top-level comment on the post.
        app.tap("view_open_comm").type("view_input", "好茶").tap("view_ok");
        row(app, "好茶");
        // The full like list.
        app.tap("grid_enjoy_details_likelist").settle();
        assertTrue(app.texts().toString(), app.showsText("县城小编") && app.showsText("乡村骑手"));
    }

    @Test
    public void detailRefusesAnEmptyCommentAndAReplyToOneself() throws Exception {
        // Signs in as uid 3, who wrote "看着就好喝" and already likes post 17.
        app = community("13800000003", "county789");
        tapIn(app, "老街茶馆的桂花茶上新了 #县城美食#", "item_base_layout");
        app.tap("view_open_comm").type("view_input", "").tap("view_ok");
        // Post 17 still has only its 2 fixture comments, so the empty comment was not sent.
        assertEquals(2, Store.where("bbs_comments", "bbs_id", "17").size());
        row(app, "看着就好喝").performClick();
        app.settle();
        assertEquals("不能给自己评论", ShadowToast.getTextOfLatestToast());
        // Already liked by 乡村骑手.
        tapIn(app, "1个人赞过", "ic_enjoy_details_iflike");
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPostsWithPaging() throws Exception {
        app = community(null, null);
        // Searches for "#" so that every post naming a topic matches; tv_search_cancel runs the
        // search.
        app.tap("community_search_topic").settle().type("et_search_content", "#").tap("tv_search_cancel");
        assertTrue(app.showsText("老街茶馆的桂花茶上新了 #县城美食#"));
        // 12 of the 17 posts name a topic: one page of 15 would not hold 13; the last comes on scrolling.
        row(app, "早起骑车去雁鸣湖 #乡村骑行#");
        // The empty-result text stays hidden while there are results.
        assertFalse(app.showsText("没有搜索到内容"));
        app.type("et_search_content", "火锅").tap("tv_search_cancel");
        assertTrue(app.showsText("没有搜索到内容,换一个搜索词试一下吧~"));
        // An empty box is refused.
        app.type("et_search_content", "");
        // App.search fires the search action of the box instead of tapping the button.
        app.search("et_search_content");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicPagePagesFollowsAndTakesAPostTheDirectoryAndTopicSearch() throws Exception {
        // Adds 15 copies of post 14 titled into #老街故事#, so the topic's own fixture post falls to
        // its second page.
        app = community("13800000001", "county123", () -> { for (int i = 0; i < 15; i++) {
            // deepCopy keeps the fixture record unchanged while the copy gets a new id and
            // content.
            com.google.gson.JsonObject b = Store.find("bbs", "bbs_id", "14").deepCopy();
            b.addProperty("bbs_id", String.valueOf(100 + i));
            b.addProperty("content", "老街第" + i + "家店 #老街故事#");
            Store.list("bbs").add(b);
        } });
        // Opens the first topic of the home's topic strip.
        app.tap("community_top_layout_1").settle();
        assertTrue(app.texts().toString(), app.showsText("#老街故事#") && app.showsText("老街的人和事"));
        assertFalse(app.showsText("老街茶馆今天上了新茶"));
        row(app, "老街茶馆今天上了新茶 #老街故事#");
        app.tap("focus_layout");
        assertEquals("已关注", ((TextView) app.view("focus_layout_tv")).getText());
        // Topic_id 4 is #老街故事#, and it has one follow record now.
        assertEquals(1, Store.where("topic_follows", "topic_id", "4").size());
        // Unfollows and follows again, leaving the topic followed so that the directory below
        // lists it among the followed topics.
        app.tap("focus_layout").tap("focus_layout");
        // Post into the topic: the editor starts with the topic.
        app.tap("public_layout").settle().tap("public_dynamic_tv").settle();
        assertEquals("#老街故事#", ((TextView) app.view("circle_et")).getText().toString());
        app.type("circle_et", "#老街故事#傍晚的老街").tap("btn_circle_public");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        app.back();
        // After going back, the topic page shows the new post.
        row(app, "#老街故事#傍晚的老街");
        app.back();
        // The directory: followed topics first, then all; then a topic search.
        app.tap("community_top_more").settle();
        // Keeps only the topic titles and the section headings, dropping other texts of the
        // directory.
        List<String> topics = new ArrayList<>();
        for (String t : App.texts(app.view("rv_search_history"))) {
            if (t.startsWith("#") || t.endsWith("话题")) {
                topics.add(t);
            }
        }
        // Followed topics come first under their heading and are followed by the heading for all
        // topics.
        assertEquals(java.util.Arrays.asList("我关注的话题", "#中牟大蒜#", "#老街故事#", "热门话题"), topics.subList(0, 4));
        app.type("et_search_content", "火锅").tap("tv_search_cancel");
        assertEquals("暂无搜索结果", ShadowToast.getTextOfLatestToast());
        app.type("et_search_content", "雁").tap("tv_search_cancel");
        assertEquals("#雁鸣湖#", App.texts(app.view("recyclerView")).get(0));
        // Tapping a topic in the search results opens that topic's page.
        tapIn(app, "#雁鸣湖#", "item_circle");
        assertTrue(app.showsText("湖边的四季"));
    }

    @Test
    public void topicSearchWithNoResultClearsTheEarlierResult() throws Exception {
        app = community(null, null);
        app.tap("community_top_more").settle();
        app.type("et_search_content", "雁").tap("tv_search_cancel");
        assertEquals("#雁鸣湖#", App.texts(app.view("recyclerView")).get(0));
        app.type("et_search_content", "火锅").tap("tv_search_cancel");
        assertEquals("暂无搜索结果", ShadowToast.getTextOfLatestToast());
        // A search with no result must also empty the list, so the earlier "#雁鸣湖#" row must not
        // remain.
        assertFalse(App.texts(app.view("recyclerView")).toString(), App.texts(app.view("recyclerView")).contains("#雁鸣湖#"));
    }

    @Test
    public void refusedCommentLeavesTheFeedsCommentCount() throws Exception {
        app = community("13800000003", "county789");
        String post = "老街茶馆的桂花茶上新了 #县城美食#";
        // Post 17's feed row shows its 2 fixture comments.
        assertEquals("2", ((TextView) row(app, post).findViewById(com.garnoza.county.R.id.tv_enjoy_comm)).getText().toString());
        tapIn(app, post, "item_base_layout");
        // The session ends on another device, so the backend refuses the comment.
        Store.find("users", "uid", "3").addProperty("apiToken", "token-elsewhere");
        app.tap("view_open_comm").type("view_input", "好茶").tap("view_ok").back();
        // The refused comment leaves the count in the feed row at 2.
        assertEquals("2", ((TextView) row(app, post).findViewById(com.garnoza.county.R.id.tv_enjoy_comm)).getText().toString());
    }

    @Test
    public void topicSearchPagesItsResults() throws Exception {
        // Adds 16 copies of topic 1 titled 集市0 to 集市15, one more than a first page of 15 holds.
        app = community(null, null, () -> { for (int i = 0; i < 16; i++) {
            com.google.gson.JsonObject t = Store.find("topics", "topic_id", "1").deepCopy();
            t.addProperty("topic_id", String.valueOf(100 + i));
            t.addProperty("title", "集市" + i);
            Store.list("topics").add(t);
        } });
        app.tap("community_top_more").settle();
        app.type("et_search_content", "集市").tap("tv_search_cancel");
        // The 16th topic is absent until scrolling loads the next page.
        assertFalse(App.texts(app.view("recyclerView")).contains("#集市15#"));
        row(app, "#集市15#");
        // The item at the end of the first page appears exactly once after paging, so the next
        // page was added without repeating it.
        assertEquals(1, java.util.Collections.frequency(App.texts(app.view("recyclerView")), "#集市14#"));
    }

    @Test
    public void pictureViewerOpensAtTheTappedPicture() throws Exception {
        app = community(null, null);
        // Taps the second picture of a three-picture row.
        tapIn(app, "胡辣汤配油馍 #县城美食#", "enjoy_three_item_2");
        ViewPager pager = (ViewPager) app.view("graphic_pager_img");
        assertEquals(3, pager.getAdapter().getCount());
        // The viewer holds all three pictures and opens at index 1, the tapped one.
        assertEquals(1, pager.getCurrentItem());
        app.tap("icon_login_back");
        assertTrue(app.showsText("热门"));
    }

    @Test
    public void authorNameOpensTheCommunityProfileWithCountsAndPosts() throws Exception {
        // Uid 3 opens the profile of 老街茶馆 (uid 2) from the author name on the post detail.
        app = community("13800000003", "county789");
        tapIn(app, "老街茶馆的桂花茶上新了 #县城美食#", "item_base_layout");
        app.tap("community_det_user_name").settle();
        assertEquals("老街茶馆", ((TextView) app.view("tv_nickname")).getText());
        // 老街茶馆 follows one user and has one fan.
        assertEquals("关注 1", ((TextView) app.view("tv_attention")).getText());
        assertEquals("粉丝 1", ((TextView) app.view("tv_fans")).getText());
        assertTrue(app.texts().toString(), app.showsText("老街茶馆的桂花茶上新了 #县城美食#"));
        assertFalse(app.showsText("骑行视频"));
        // The avatar comes from the resource host, not the placeholder.
        for (int i = 0; i < 30 && placeholder(app.view("icon_portrait")); i++) {
            Thread.sleep(100);
            app.advance(100);
        }
        assertFalse(placeholder(app.view("icon_portrait")));
        app.tap("focus_btn");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // Following stores a record from uid 3 to uid 2, and the second tap removes it again.
        assertTrue(Store.find("follows", "userid", "3", "followuserid", "2") != null);
        app.tap("focus_btn");
        assertEquals(null, Store.find("follows", "userid", "3", "followuserid", "2"));
        // The article tab switches the profile's pager to page 1.
        app.view("enjoy1_fragment").performClick();
        assertEquals(1, ((ViewPager) app.view("viewPager")).getCurrentItem());
        // The private message button opens a chat titled with the profile's name.
        app.tap("private_btn").settle();
        assertEquals("老街茶馆", ((TextView) app.view("tv_title")).getText().toString());
        // The IM stand-in outlives the test: its chat notice would hide a later first chat with 老街茶馆.
        io.rong.imkit.RongIM.getInstance().removeConversation(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, "2", null);
        // Back from the chat, then the profile's back button, returns to the post detail.
        app.back().tap("back");
        assertEquals(CommunityDetActivity.class, app.current().getClass());
    }

    @Test
    public void profileOfAFollowedUserReadsFollowedAndTheButtonsFollowTheAnswer() throws Exception {
        // 老街茶馆 follows 县城小编.
        app = community("13800000002", "county456");
        // Uid 2, who follows uid 1, opens uid 1's own post.
        tapIn(app, "羊肉烩面哪家强 #县城美食#", "item_base_layout");
        app.tap("community_det_user_name").settle();
        // The header's button (the post rows below have their own tv_enjoy_attention).
        TextView header = (TextView) app.current().findViewById(com.garnoza.county.R.id.tv_enjoy_attention);
        assertEquals("已关注", ((TextView) app.view("focus_btn")).getText());
        assertEquals("已关注", header.getText());
        app.tap("focus_btn");
        // Unfollowing deletes the record, and both the header's button and focus_btn change to
        // "+关注".
        assertEquals(null, Store.find("follows", "userid", "2", "followuserid", "1"));
        assertEquals("+关注", ((TextView) app.view("focus_btn")).getText());
        assertEquals("+关注", header.getText());
        // Following again through the header button also updates focus_btn.
        header.performClick();
        app.settle();
        assertEquals("已关注", ((TextView) app.view("focus_btn")).getText());
    }

    @Test
    public void profileArticleTabPagesTheUsersArticles() throws Exception {
        // 乡村骑手 gets 15 newer articles, so his article 111 comes with the second page.
        app = community(null, null, () -> { for (int i = 0; i < 15; i++) {
            // Copies article 111 with contentid 300 to 314 and later release times, so all 15
            // copies sort before it and fill the first page.
            com.google.gson.JsonObject news = Store.find("news", "contentid", "111").deepCopy();
            news.addProperty("contentid", String.valueOf(300 + i));
            news.addProperty("title", "骑行札记" + i);
            news.addProperty("releasetime", 1765010000 + i);
            Store.list("news").add(news);
        } });
        tapIn(app, "骑行视频 #乡村骑行#", "item_base_layout");
        // Opens uid 3's profile and switches to its article tab.
        app.tap("community_det_user_name").settle().tap("enjoy1_fragment");
        assertTrue(app.texts().toString(), app.showsText("骑行札记14"));
        assertFalse(app.showsText("官渡古战场遗址修缮完工"));
        // Article 111 appears only once row() has scrolled in the second page.
        row(app, "官渡古战场遗址修缮完工");
        // His videos are not articles.
        assertFalse(app.showsText("视频：黄河湿地的候鸟"));
        app.tapText("官渡古战场遗址修缮完工");
        // Tapping the article opens a WebView whose URL carries news_id=111.
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) app.view("webview")).getLastLoadedUrl().contains("news-detail.html?news_id=111&"));
    }

    /**
     * True while the ImageView has no drawable or its drawable was made from the placeholder
     * mipmap.
     */
    private static boolean placeholder(View image) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
        return d == null || org.robolectric.Shadows.shadowOf(d).getCreatedFromResId() == com.garnoza.county.R.mipmap.tu_zhanwei_icon;
    }
}
