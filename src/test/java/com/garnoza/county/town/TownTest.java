/*
 * Checks the town channel end to end: the splash on the first tap, the channel tabs and cover
 * flow, a content's detail page with its actions, the category list's paging and the search bar's
 * payment. The tests reach views through the resource ids of the app package, using helpers that
 * find the current channel page, a WebView inside a layout, or a comment row by its text. Network
 * loss is simulated by clearing the ConnectivityManager's active network and later putting the
 * saved NetworkInfo back. Static flags set during a test, such as ShareAction's, are reset so they
 * do not carry into other tests.
 */
package com.garnoza.county.town;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.town.adapter.MyVpAdapter;
import com.garnoza.county.town.view.CharacteristicCustomSearchActivity;
import com.garnoza.county.town.view.CharacteristicListActivity;
import com.garnoza.county.town.view.CharacteristicLogoActivity;
import com.garnoza.county.town.view.CharacteristicVideoDetailsActivity;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.view.FancyCoverFlow;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/**
 * The town channel: the splash, the channel home, a channel tab, a content's detail,
 * a category list and the search bar's payment screen, each from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class TownTest {

    /**
     * Assigned by openTown or App.start in each test and closed in tearDown.
     */
    private App app;
    /**
     * Holds the network that online(false) took away; calling online(true) without an earlier
     * online(false) would set a null network and leave the device offline.
     */
    private NetworkInfo network;

    @After
    public void tearDown() {
        app.close();
    }

    /** Starts the app and taps the town tab; with waitForSplash, lets the splash close. */
    private App openTown(boolean waitForSplash) throws Exception {
        // The first tap on 乡镇 opens the splash, and advancing 2500 ms lets it close back to
        // MainActivity.
        app = App.start(null, null).tapText("乡镇");
        return waitForSplash ? app.advance(2500) : app;
    }

    /** Takes the device's network away, or gives it back, as the app's network checks see it. */
    private void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    /** The root view of the channel page that the town tab shows now. */
    private View channelPage() {
        ViewPager pager = (ViewPager) app.view("myViewPager");
        // The adapter's fragment for the selected tab supplies the root view, so lookups see only
        // that tab's page.
        return ((MyVpAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static String text(View root, String idName) {
        // The id must exist under the root; otherwise findViewById returns null and the cast call
        // fails.
        return ((TextView) root.findViewById(id(idName))).getText().toString();
    }

    private static int id(String idName) {
        // getIdentifier returns 0 for an unknown name, which then finds no view.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.garnoza.county");
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // Searches depth-first and returns the first WebView found, or null if there is none; the
        // instanceof test keeps leaf views from being cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown comment row with this text, on the detail screen. */
    private View commentRow(String comment) {
        RecyclerView comments = (RecyclerView) app.view("video_hrecycleview_comment");
        // Only the rows currently attached to the RecyclerView are searched, so the comment must
        // be on screen.
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView content = comments.getChildAt(i).findViewById(id("comment_content"));
            if (content != null && comment.contentEquals(content.getText())) {
                return comments.getChildAt(i);
            }
        }
        throw new AssertionError("no comment " + comment + "; the screen shows " + app.texts());
    }

    /** Opens the selected cover of the 旅游 tab (雁鸣湖) and lets its page finish loading. */
    private WebView openLakeDetail() {
        app.tapText("旅游");
        ((FancyCoverFlow) channelPage().findViewById(id("community_viewpager"))).getSelectedView().performClick();
        app.settle();
        assertEquals(CharacteristicVideoDetailsActivity.class, app.current().getClass());
        return webView(app.view("web"));
    }

    @Test
    public void theFirstTapOnTheTownTabShowsTheTownSplash() throws Exception {
        openTown(false);
        assertEquals(CharacteristicLogoActivity.class, app.current().getClass());
        // The splash stores the active start page's image path under Charactertic_Advertising.
        assertEquals(URLBuilder.getImagePath("uploads/town/start2.jpg"),
                PreferenceHelper.getInstance().getStringShareData("Charactertic_Advertising", ""));
        app.advance(2500);
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("美食"));
    }

    @Test
    public void theSplashClosesWithoutAPictureAndShowsOnlyOnce() throws Exception {
        app = App.start(null, null);
        // Marking every start page with status "0" leaves no active picture, so the stored path is
        // empty but the splash still shows once.
        for (JsonObject page : Store.list("townstartpages")) {
            page.addProperty("status", "0");
        }
        app.tapText("乡镇");
        assertEquals(CharacteristicLogoActivity.class, app.current().getClass());
        assertEquals("", PreferenceHelper.getInstance().getStringShareData("Charactertic_Advertising", ""));
        // The second visit to 乡镇 stays on MainActivity, since the splash is shown only once.
        app.advance(2500).tapText("首页").tapText("乡镇");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.showsText("美食"));
    }

    @Test
    public void theChannelHomeShowsTheTabsAndTheRuralStrip() throws Exception {
        openTown(true);
        TabLayout tabs = (TabLayout) app.view("home_channel");
        assertEquals(3, tabs.getTabCount());
        // The tab views are custom, so the tab's title is read from its tab_text child.
        assertEquals("旅游", text(tabs.getTabAt(1).getCustomView(), "tab_text"));
        RecyclerView rural = (RecyclerView) app.view("item_rural");
        assertEquals(3, rural.getAdapter().getItemCount());
        assertEquals("姚家村", text(rural.getChildAt(0), "name"));
        assertEquals("村口的老槐树三百年了", text(rural.getChildAt(0), "content"));
        app.tapText("姚家村");
        assertEquals(CharacteristicVideoDetailsActivity.class, app.current().getClass());
        // The first rural item opens its detail with contentid 3001.
        assertEquals("3001", app.current().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void aChannelTabShowsItsCoversAndTheSelectedCoversItems() throws Exception {
        openTown(true).tapText("旅游");
        FancyCoverFlow covers = channelPage().findViewById(id("community_viewpager"));
        // The 旅游 tab has three covers; the first selected one is 雁鸣湖 with two items.
        assertEquals(3, covers.getAdapter().getCount());
        assertEquals("雁鸣湖", text(channelPage(), "tab_name"));
        RecyclerView items = channelPage().findViewById(id("tab_item"));
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("湖边民宿", text(items.getChildAt(0), "text"));

        // Selecting the second cover swaps the page to 官渡古战场, which has no items and opens
        // contentid 2102.
        covers.setSelection(1);
        app.settle();
        assertEquals("官渡古战场", text(channelPage(), "tab_name"));
        assertEquals(0, ((RecyclerView) channelPage().findViewById(id("tab_item"))).getAdapter().getItemCount());
        covers.getSelectedView().performClick();
        app.settle();
        assertEquals("2102", app.current().getIntent().getStringExtra("contentid"));
    }

    @Test
    public void aContentsDetailShowsItsPageAndCommentsAndTakesCollectCommentLikeAndShare() throws Exception {
        openTown(true).login("13800000001", "county123");
        WebView web = openLakeDetail();
        // The \A delimiter makes Scanner return the whole page as one token.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("湖上芦苇荡"));
        }
        assertTrue(app.showsText("骑车绕湖一圈正好"));

        app.tap("view_coll");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collection row pairs content 2101 (雁鸣湖) with user 1.
        assertNotNull(Store.find("collections", "contentid", "2101", "userid", "1"));

        app.tap("view_open_comm").type("et_comment_content", "周末去看大雁").tap("tv_comment_publish");
        assertEquals("周末去看大雁", Store.find("comments", "releaser", "1").get("comment").getAsString());
        assertTrue(app.showsText("周末去看大雁"));
        // The new comment raises the shown comment count to 3.
        assertEquals("3", ((TextView) app.view("tv_news_comment_count")).getText().toString());

        TextView praise = commentRow("骑车绕湖一圈正好").findViewById(id("comment_praise"));
        praise.performClick();
        app.settle();
        assertNotNull(Store.find("comment_likes", "commentid", "2902", "userid", "1"));
        // The row is looked up again after the click, and it must show one like in the selected
        // state.
        praise = commentRow("骑车绕湖一圈正好").findViewById(id("comment_praise"));
        assertEquals("1", praise.getText().toString());
        assertTrue(praise.isSelected());

        App.install("com.tencent.mm");
        ShareAction.setTestShareSucceeds(true);
        // finally turns the share flag off even if the share fails, so it does not leak into later
        // tests.
        try {
            app.tap("share").tap("share_friend");
        } finally {
            ShareAction.setTestShareSucceeds(false);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Store.find("forwards", "contentid", "2101", "userid", "1"));
    }

    @Test
    public void theDetailAsksForALoginAnEmptyCommentAndLikesOnce() throws Exception {
        openTown(true);
        // Setting the content's creater to 3 lets the report below name user 3 as its target.
        Store.find("news", "contentid", "2101").addProperty("creater", "3");
        openLakeDetail();
        app.tap("view_coll");
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        // Collecting while signed out opens the login screen and stores nothing.
        assertNull(Store.find("collections", "contentid", "2101"));
        app.back().login("13800000001", "county123");
        // A report names the content's author (乡村骑手), not the reporter.
        app.tap("share").tapText("举报");
        app.type("et_title", "图文不符").tap("ok");
        assertEquals("3", Store.list("reports").get(0).get("report_obj_uid").getAsString());

        // A comment made only of spaces is refused like an empty one.
        app.tap("view_open_comm").type("et_comment_content", "   ").tap("tv_comment_publish");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(Store.find("comments", "releaser", "1"));

        // The like for comment 2902 is added directly to the backend before the detail reopens, so
        // the page loads it as already liked.
        JsonObject like = new JsonObject();
        like.addProperty("commentid", "2902");
        like.addProperty("userid", "1");
        Store.list("comment_likes").add(like);
        app.back();
        openLakeDetail();
        commentRow("骑车绕湖一圈正好").findViewById(id("comment_praise")).performClick();
        app.settle();
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
        // The refused tap adds no row, so exactly one like stays stored.
        assertEquals(1, Store.where("comment_likes", "commentid", "2902").size());
    }

    @Test
    public void theChannelHomeOpenedOfflineShowsTheChannelsOnARefreshOnceOnline() throws Exception {
        app = App.start(null, null);
        // The network is gone before the channel opens, so the home shows its img view and no
        // tabs.
        online(false);
        app.tapText("乡镇").advance(2500);
        assertTrue(app.shows("img"));
        assertFalse(app.shows("home_channel"));
        online(true);
        ((SmartRefreshLayout) app.view("scwang")).autoRefresh();
        app.settle();
        assertTrue(app.shows("home_channel"));
        assertTrue(app.texts().toString(), app.showsText("美食"));
    }

    @Test
    public void aContentOpenedOfflineTakesAShareTapAndSharesOnceItsDetailsLoad() throws Exception {
        openTown(true);
        online(false);
        app.tapText("姚家村");
        assertEquals(CharacteristicVideoDetailsActivity.class, app.current().getClass());
        assertTrue(app.shows("ll_empty"));
        // While the detail is empty, share does nothing and the screen stays the same.
        app.tap("share");
        assertEquals(CharacteristicVideoDetailsActivity.class, app.current().getClass());
        online(true);
        // tv_empty reloads the detail, and after that share opens its panel.
        app.tap("tv_empty").tap("share");
        assertTrue(app.texts().toString(), app.shows("share_friend"));
    }

    @Test
    public void aCategoryListPagesThroughTheChannel() throws Exception {
        openTown(true);
        // tab_name on the first tab's page opens that channel's category list.
        channelPage().findViewById(id("tab_name")).performClick();
        app.settle();
        assertEquals(CharacteristicListActivity.class, app.current().getClass());
        RecyclerView list = (RecyclerView) app.view("character_news_list_hrecycle");
        assertTrue(app.onTop("中牟大蒜宴"));
        assertFalse(app.onTop("八宝饭"));
        // Two scrolls to the end load the next page, which holds one more item, 八宝饭 (contentid
        // 2016).
        int firstPage = list.getAdapter().getItemCount();
        app.scrollDown("character_news_list_hrecycle").scrollDown("character_news_list_hrecycle");
        assertEquals(firstPage + 1, list.getAdapter().getItemCount());
        assertTrue(app.onTop("八宝饭"));
        app.tapText("八宝饭");
        assertEquals("2016", app.current().getIntent().getStringExtra("contentid"));
    }

    /** The town bar opens the payment screen; its button asks the backend for order 3's Alipay order, and Alipay answers unpaid. */
    @Test
    public void theTownBarOpensThePayScreenWhosePaymentAnswersUnpaid() throws Exception {
        openTown(true);
        // rl is the town bar, which opens CharacteristicCustomSearchActivity.
        app.tap("rl");
        assertEquals(CharacteristicCustomSearchActivity.class, app.current().getClass());
        app.tap("btn");
        // Waits up to 100 steps of 100 ms for a pay result to be logged.
        for (int i = 0; i < 100 && payResults().isEmpty(); i++) {
            app.advance(100);
        }
        // The TAGqqqq log must carry order 3's order_number, showing which order the backend
        // built.
        assertTrue(ShadowLog.getLogsForTag("TAGqqqq").get(0).msg.contains(Store.find("orders", "order_id", "3").get("order_number").getAsString()));
        // The whole logged result string is compared as it stands.
        assertEquals("[resultStatus={6001};memo={用户取消};result={}]", payResults().toString());
    }

    private static List<String> payResults() {
        // Keeps only the TAG log lines that start with resultStatus=, in logged order.
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) {
            if (item.msg.startsWith("resultStatus=")) {
                results.add(item.msg);
            }
        }
        return results;
    }

}
