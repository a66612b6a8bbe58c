/*
 * Robolectric tests of the home news list, started signed out: the default recommend channel and
 * the "本地" channel. Each test reads the current channel's RecyclerView, scrolls it in fixed steps
 * with a settle after each so pages load, and compares the texts of the attached rows. News
 * records added to the store during a test appear after Home.pullDown, together with a notice of
 * how many items are new. The static helpers row and news are also usable from other tests in the
 * package.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnoza.county.App;
import com.garnoza.county.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Store;

/**
 * The news list of a channel: the recommend channel with its pinned items, and a plain channel;
 * both page to their end and refresh on a pull.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void recommendListPinsItsTopItemPagesAndRefreshes() throws Exception {
        app = App.start(null, null);
        // The recommend channel is the one shown right after start.
        RecyclerView list = list();
        View pinned = row(list, "中牟县城乡公交三条新线路今日开通");
        // Only the pinned item shows the flag view.
        assertTrue(pinned.findViewById(R.id.item_news_flag).isShown());
        assertFalse(row(list, "中牟县大蒜收购价格持续走高").findViewById(R.id.item_news_flag).isShown());

        // Scrolling to the end brings in the last item and the footer that marks the end.
        scrollToEnd(list);
        assertTrue(App.texts(list).contains("视频：黄河湿地的候鸟"));
        assertTrue(list.findViewById(R.id.load_more_footer_the_end).isShown());

        // Adds a recommended item in category 1232, released after all the others.
        Store.list("news").add(news("130", "1232", "刚刚发布：中牟县新闻", 1));
        // Returns to the top, because the pull that refreshes works at the list's top.
        list.scrollToPosition(0);
        app.settle();
        Home.pullDown(app, list);
        List<String> texts = App.texts(list);
        assertTrue(texts.toString(), texts.contains("为您推荐了1条新内容"));
        // The new item sorts above the older news.
        assertTrue(texts.indexOf("刚刚发布：中牟县新闻") < texts.indexOf("中牟县大蒜收购价格持续走高"));
        // After the refresh the pinned item is listed only once.
        assertEquals(1, count(texts, "中牟县城乡公交三条新线路今日开通"));
    }

    @Test
    public void plainChannelPagesToItsEndAndRefreshesOnTop() throws Exception {
        app = App.start(null, null);
        app.tapText("本地");
        // Advances the clock 2500 ms so the channel's list loads after the switch.
        app.advance(2500);
        RecyclerView list = list();
        assertEquals("中牟县城乡公交三条新线路今日开通", App.texts(list).get(0));
        assertFalse(App.texts(list).contains("全民健身中心开放"));
        scrollToEnd(list);
        assertTrue(App.texts(list).contains("全民健身中心开放"));
        assertTrue(list.findViewById(R.id.load_more_footer_the_end).isShown());

        list.scrollToPosition(0);
        app.settle();
        Home.pullDown(app, list);
        // Nothing new has been added yet, so the first pull reports no new content.
        assertTrue(App.texts(list).contains("暂无新内容"));
        Store.list("news").add(news("131", "3", "本地快讯：雪后路况", 0));
        app.advance(3000);
        // The second pull comes after the clock has moved 3000 ms and finds the added item.
        Home.pullDown(app, list);
        List<String> texts = App.texts(list);
        assertTrue(texts.contains("为您推荐了1条新内容"));
        assertEquals("本地快讯：雪后路况", texts.get(1));
    }

    @Test
    public void pictureGalleryItemShowsWithItsPictureCount() throws Exception {
        app = App.start(null, null);
        JsonObject gallery = news("132", "1232", "组图：雪后的老街", 1);
        // itemType 6 marks a gallery, and the photos are copied from news 103.
        gallery.addProperty("itemType", 6);
        gallery.add("photos", Store.find("news", "contentid", "103").get("photos"));
        Store.list("news").add(gallery);
        RecyclerView list = list();
        Home.pullDown(app, list);
        // The gallery row shows a picture count taken from its three photos.
        assertTrue(App.texts(row(list, "组图：雪后的老街")).contains("3图"));
    }

    private RecyclerView list() {
        // The RecyclerView inside the channel page currently selected on the home screen.
        return (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Looks only at the attached children, without scrolling, and matches a text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (App.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + App.texts(list));
    }

    private void scrollToEnd(RecyclerView list) {
        // Five scrolls of 5000 px, each followed by a settle so the next page loads.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 5000);
            app.settle();
        }
    }

    /**
     * Counts texts equal to the given one.
     */
    private static int count(List<String> texts, String text) {
        int n = 0;
        for (String shown : texts) {
            n += shown.equals(text) ? 1 : 0;
        }
        return n;
    }

    static JsonObject news(String id, String category, String title, int recommend) {
        JsonObject news = new JsonObject();
        news.addProperty("contentid", id);
        news.addProperty("categoryid", category);
        news.addProperty("genre", "text");
        news.addProperty("title", title);
        news.addProperty("creater", "1");
        news.addProperty("recommend", recommend);
        // Release time is in seconds and lies 10 s ahead of now, so the item is newer than every
        // fixture item.
        news.addProperty("releasetime", System.currentTimeMillis() / 1000 + 10);
        return news;
    }
}
