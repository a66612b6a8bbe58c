/*
 * Opens one home-list article (id 102) through App and checks its detail screen: the page's URL
 * and body, likes, the saved reading offset, comments and their paging, reply threads, collecting,
 * sharing and reporting, each also checked against the backend Store. The open helpers tap the
 * title, give the WebView a minimum height and advance the clock so the page and the first comment
 * page load. savedOffset and mine read the stored state after the UI work. Every test sets the app
 * field, which tearDown closes.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.R;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.newsgraphic.mode.db.NewsDao;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import backend.Store;

/**
 * Reading an article: its page and detail, likes, the reading position, comments and replies,
 * collecting, sharing and reporting it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * The home-list title of article 102, the article every test opens.
     */
    private static final String TITLE = "中牟县大蒜收购价格持续走高";

    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    /** Opens the article from the home list; its page loads. */
    private RecyclerView open() {
        // A minimum height of 0 leaves the page's own layout unchanged.
        return open(0);
    }

    /** Starts, logs in as user 1, opens the article and scrolls until its comments have loaded. */
    private RecyclerView openAsUser1ScrolledToComments() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        RecyclerView detail = open();
        // Five 5000 px scrolls, each followed by 600 ms of clock, let the list load its next
        // comment page.
        for (int i = 0; i < 5; i++) {
            detail.scrollBy(0, 5000);
            app.advance(600);
        }
        return detail;
    }

    /** Opens the article; its page loads, rendered this many px high. */
    private RecyclerView open(int pageHeight) {
        app.tapText(TITLE);
        ((WebView) app.view("webview")).setMinimumHeight(pageHeight);
        app.advance(500);
        return (RecyclerView) app.view("recyclerView");
    }

    @Test
    public void articleShowsItsPageLikesAndKeepsTheReadingPosition() throws Exception {
        app = App.start(null, null);
        RecyclerView detail = open();
        // Signed out, the page URL carries userid=0.
        assertTrue(Home.loadedUrl(app).contains("news-detail.html?news_id=102&userid=0&content_type=2"));
        assertTrue(Home.fetch(Home.loadedUrl(app)).contains("今年新蒜每斤比去年涨了三毛"));
        // Not logged in: a like asks for a login.
        app.tap("fl_news_zan");
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        app.back();
        // The first back leaves the login screen and the second leaves the article.
        app.back();

        app.login("13800000001", "county123");
        detail = open();
        assertTrue(Home.loadedUrl(app).contains("news_id=102&userid=1&"));
        assertEquals("1", text(detail, R.id.tv_news_zan));
        app.tap("fl_news_zan");
        assertEquals("2", text(detail, R.id.tv_news_zan));
        // Two like records for article 102: the fixture's and user 1's.
        assertEquals(2, Store.where("content_likes", "contentid", "102").size());
        app.tap("fl_news_zan");
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Store.where("content_likes", "contentid", "102").size());
        // Opening the article signed in records one read for user 1.
        assertEquals("the read is recorded", 1, mine("reads"));

        // The reading position: scroll into a page 2000 px high, leave, come back.
        app.back();
        detail = open(2000);
        detail.scrollBy(0, 300);
        app.settle();
        app.back();
        // The offset is stored as the first item's top, so 300 px scrolled is saved as -300.
        assertEquals(-300, savedOffset());
        detail = open(2000);
        // Reopening restores the same item at the same -300 px top.
        assertEquals(0, ((LinearLayoutManager) detail.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(-300, detail.getChildAt(0).getTop());

        // A dislike leaves the article and takes it off the home list, for good.
        detail.scrollBy(0, 1800);
        app.settle();
        app.tap("fl_news_zan2");
        app.back();
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(app.showsText(TITLE));
        // The dislike is stored as a pushdown of article 102 for user 1.
        assertEquals("102", Store.where("pushdowns", "userid", "1").get(0).get("contentid").getAsString());
    }

    @Test
    public void commentsPageAndTakeNewCommentsRepliesAndLikes() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        RecyclerView detail = open();
        assertTrue(App.texts(detail).contains("第十五条评论"));
        // The first page holds 15 comments; the oldest comes only with the second page.
        assertFalse(App.texts(detail).contains("最早的一条评论在第二页"));
        for (int i = 0; i < 5; i++) {
            detail.scrollBy(0, 5000);
            app.advance(600);
        }
        assertTrue(App.texts(detail).contains("最早的一条评论在第二页"));
        // After the last page the list shows its end-of-data footer.
        assertTrue(App.texts(detail).contains("没有更多数据了"));
        detail.scrollToPosition(0);
        app.settle();

        // An empty comment is refused by the app; a comment goes to the top of the list.
        app.tap("view_open_comm");
        app.tap("tv_comment_publish");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        app.type("et_comment_content", "今年的蒜真不错");
        app.tap("tv_comment_publish");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The count of 17 includes the new comment.
        assertEquals("17", ((android.widget.TextView) app.view("tv_news_comment_count")).getText().toString());
        // The new comment is listed above the newest of the older comments.
        assertTrue(App.texts(detail).indexOf("今年的蒜真不错") < App.texts(detail).indexOf("第十五条评论"));
        assertEquals("1", Store.where("comments", "comment", "今年的蒜真不错").get(0).get("releaser").getAsString());

        // Like a comment.
        View row = NewsListTest.row(detail, "第十五条评论");
        row.findViewById(R.id.comment_praise).performClick();
        app.settle();
        // The row is looked up again because the list can rebind its rows after the like.
        assertEquals("1", text(NewsListTest.row(detail, "第十五条评论"), R.id.comment_praise));
        assertEquals(1, Store.where("comment_likes", "commentid", "15").size());
    }

    @Test
    public void commentWrittenBeforeThePageLoadsIsListedOnce() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        // The comment is written before any clock has passed, so the page and the comment list are
        // still loading.
        app.tapText(TITLE);
        app.tap("view_open_comm");
        app.type("et_comment_content", "先评论再看");
        app.tap("tv_comment_publish");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        app.advance(500);
        List<String> shown = App.texts((RecyclerView) app.view("recyclerView"));
        // The first comment page loads after the post and must not list the new comment a second
        // time.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "先评论再看"));
    }

    @Test
    public void replyThreadListsAndTakesReplies() throws Exception {
        RecyclerView detail = openAsUser1ScrolledToComments();
        // Before any new replies, the comment shows 2 replies.
        assertTrue(App.texts(detail).contains("2回复"));
        // The comment's text opens its thread.
        app.tapText("我家的蒜也卖了个好价钱");
        assertEquals("NewsReplyFragment", Home.screen(app));
        RecyclerView thread = (RecyclerView) app.view("recyclerView");
        thread.scrollBy(0, 5000);
        app.settle();
        assertTrue(app.texts().toString(), App.texts(thread).contains("一斤三毛"));
        assertTrue(App.texts(thread).contains("回复"));
        assertTrue("whom it answers", App.texts(thread).contains("乡村骑手 :"));
        thread.scrollToPosition(0);
        app.settle();
        assertTrue(app.showsText("全部回复"));
        assertFalse("the thread's comment answers nobody", App.texts(thread).contains("未知 :"));

        app.tap("view_open_comm");
        app.type("et_comment_content", "我也想知道");
        app.tap("tv_comment_publish");
        assertTrue(app.showsText("我也想知道"));
        assertFalse("nor does a reply to it", App.texts(thread).contains("未知 :"));
        // parentid 1 is the thread's comment, so the new reply belongs to that thread.
        assertEquals("1", Store.where("comments", "comment", "我也想知道").get(0).get("parentid").getAsString());
        // Answer a reply in the thread: it joins the thread, naming whom it answers.
        thread.scrollBy(0, 5000);
        app.settle();
        NewsListTest.row(thread, "一斤三毛").findViewById(R.id.ll_comment_detail).performClick();
        app.settle();
        app.type("et_comment_content", "谢谢");
        app.tap("tv_comment_publish");
        // A reply to a reply stores the author of the answered reply as target_uid.
        assertEquals("2", Store.where("comments", "comment", "谢谢").get(0).get("target_uid").getAsString());
        thread.scrollToPosition(0);
        app.settle();
        assertTrue("it answers the comment's author", App.texts(thread).contains("谢谢") && !App.texts(thread).contains("老街茶馆 :"));
        // Like the comment of the thread.
        app.tap("view_zan");
        assertEquals(1, Store.where("comment_likes", "commentid", "1").size());

        app.back();
        // The thread's two new replies raise the count from 2 to 4.
        assertEquals("4回复", text(NewsListTest.row(detail, "我家的蒜也卖了个好价钱"), R.id.comment_reply));
    }

    @Test
    public void aDoubleTapLikesAReplyOnce() throws Exception {
        openAsUser1ScrolledToComments();
        app.tapText("我家的蒜也卖了个好价钱");
        RecyclerView thread = (RecyclerView) app.view("recyclerView");
        thread.scrollBy(0, 5000);
        app.settle();
        View praise = NewsListTest.row(thread, "一斤三毛").findViewById(R.id.comment_praise);
        // Two clicks before settle: the second must not add a second like while the first is still
        // pending.
        praise.performClick();
        praise.performClick();
        app.settle();
        assertEquals("1", text(NewsListTest.row(thread, "一斤三毛"), R.id.comment_praise));
        assertEquals(1, Store.where("comment_likes", "commentid", "18").size());
    }

    @Test
    public void collectShareAndReportTheArticle() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        open();
        app.tap("view_coll");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine("collections"));
        app.tap("view_coll");
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine("collections"));

        // Share to WeChat (installed), which the share service reports done.
        App.install("com.tencent.mm");
        ShareAction.setTestShareSucceeds(true);
        app.tap("fl_share");
        app.tapText("微信好友");
        assertEquals(1, mine("forwards"));

        // Report it: an empty reason is refused, a reason is kept.
        app.tap("fl_share");
        app.tapText("举报");
        // Confirming with no reason is refused, so the reason field stays on screen.
        app.tap("ok");
        assertTrue(app.shows("et_title"));
        app.type("et_title", "标题夸大");
        app.tap("ok");
        // The report stores the reason and the reporting user's id.
        assertEquals("标题夸大", Store.list("reports").get(0).get("report_content").getAsString());
        assertEquals("1", Store.list("reports").get(0).get("userid").getAsString());
    }

    /** The reading position kept in SQLite (written on the screen's own thread). */
    private static int savedOffset() throws InterruptedException {
        NewsDao dao = new NewsDao(RuntimeEnvironment.getApplication());
        // The offset is written on another thread, so this polls up to 40 times with 50 ms sleeps,
        // about 2 s. A stored 0 looks the same as nothing stored, so only a nonzero offset ends
        // the wait early.
        for (int i = 0; i < 40 && dao.getLastOffset("102") == 0; i++) {
            Thread.sleep(50);
        }
        return dao.getLastOffset("102");
    }

    /** The records of user 1 about the article. */
    private static int mine(String collection) {
        // Counts user 1's records in the collection that point at article 102.
        int n = 0;
        for (com.google.gson.JsonObject record : Store.where(collection, "userid", "1")) {
            n += "102".equals(record.get("contentid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static String text(View parent, int id) {
        // Casts without checking, so the id must belong to a TextView inside parent.
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
