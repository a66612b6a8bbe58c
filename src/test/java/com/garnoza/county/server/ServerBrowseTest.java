/*
 * Drives the app under Robolectric from a fresh start into the service screens and checks what the
 * seeded backend data makes visible on each one. Every test starts its own App with nobody signed
 * in and taps through the discover page, then asserts visible texts or the class of the current
 * activity. tearDown closes the driver after every test so that no screen or state carries into
 * the next one. The tall w360dp-h2000dp screen lays out more rows at once, so most texts are found
 * without scrolling.
 */
package com.garnoza.county.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garnoza.county.App;
import com.garnoza.county.server.view.ServerColumnDetActivity;
import com.garnoza.county.web.WebDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Browsing local services: the service home, the discover page, the category tree, topics and one category. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ServerBrowseTest {

    /**
     * Assigned by each test's App.start and closed by tearDown, so every test must assign it
     * before anything else.
     */
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    /** J1: the discover page's 便民服务 entry opens the service home: category grid and public services; a row opens its detail. */
    @Test
    public void serviceHomeShowsCategoriesAndServices() throws Exception {
        app = App.start(null, null);
        // tv_banner_server is the discover page's entry to the service home, and advance(1000)
        // lets that screen load before the assertions run.
        app.tapText("发现").tap("tv_banner_server").advance(1000);
        // Passing app.texts() as the message prints everything the screen held if the check fails.
        assertTrue(app.texts().toString(), app.showsText("农产品") && app.showsText("生活服务"));
        assertTrue(app.texts().toString(), app.showsText("乡村骑行向导") && app.showsText("老街茶馆·盖碗茶"));
        app.tapText("老街茶馆·盖碗茶").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("28元") && app.showsText("商家地址: 中牟县老街18号"));
        app.back();
        // 洁净家政·日常保洁 is checked only after the list has been scrolled, while the refused listing is
        // checked with onTop and must stay absent.
        app.scrollDown("recyclerView");
        assertTrue(app.showsText("洁净家政·日常保洁"));
        assertFalse("a refused listing is not public", app.onTop("家电上门维修"));
    }

    /** J2: the discover page shows the banner and the topic blocks; a banner page opens its link. */
    @Test
    public void discoverPageShowsBannerAndTopicBlocks() throws Exception {
        app = App.start(null, null);
        app.tapText("发现");
        assertTrue(app.texts().toString(), app.showsText("乡镇特色") && app.showsText("老街茶香") && app.showsText("跟着向导走田间小路"));
        // The banner's first child is its ViewPager, and the seeded data gives it two pages.
        ViewPager pages = (ViewPager) ((ViewGroup) app.view("banner_img")).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        // Clicking the first page's view stands for a tap on the first banner, which has to open
        // WebDetailActivity.
        pages.getChildAt(0).performClick();
        app.advance(1000);
        assertEquals(WebDetailActivity.class, app.current().getClass());
        app.back().scrollDown("recyclerView");
        assertTrue(app.texts().toString(), app.showsText("街头小吃"));
    }

    /** J3: the category tree: 推荐 with topics and adverts, then one category's groups; a topic opens its page. */
    @Test
    public void categoryTreeShowsRecommendAndPerCategoryTopics() throws Exception {
        app = App.start(null, null);
        app.tapText("发现").tap("iv_banner_class").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("推荐") && app.showsText("老街茶香") && app.showsText("骑行看乡村"));
        // 街头小吃 belongs to 美食, not to 推荐, so it must not appear until that category is tapped.
        assertFalse("not recommended", app.onTop("街头小吃"));
        app.tapText("美食").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("特色小吃") && app.showsText("茶饮") && app.showsText("街头小吃"));
        app.pick("街头小吃").advance(1000);
        assertEquals(ServerColumnDetActivity.class, app.current().getClass());
    }

    /** J4: a topic page: its web header (served by the backend) and the public services of its class. */
    @Test
    public void topicShowsWebHeaderAndServices() throws Exception {
        app = App.start(null, null);
        app.tapText("发现").tapText("老街茶香").advance(1000);
        WebView web = (WebView) app.view("item_server_web");
        // Robolectric's WebView shadow records the last URL loaded; the test then fetches that URL
        // itself to check the header the backend serves.
        String url = shadowOf(web).getLastLoadedUrl();
        // tid=1 must name the 老街茶香 topic that was tapped.
        assertTrue(url, url.contains("service-topic.html?tid=1&share=0"));
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>老街茶香</h1>") && page.contains("topic1_a.png"));
        }
        assertTrue(app.texts().toString(), app.showsText("老街茶香") && app.showsText("老街茶馆·盖碗茶") && app.showsText("产地:中牟县老街18号"));
        // 中牟大蒜 5斤装 belongs to 农产品 (see J5), so it is absent from this topic's class.
        assertFalse(app.onTop("中牟大蒜 5斤装"));
        app.tapText("老街茶馆·盖碗茶").advance(1000);
        assertTrue(app.showsText("28元"));
    }

    /** J5: one category's services, from the service home's grid. */
    @Test
    public void categoryListsOnlyItsServices() throws Exception {
        app = App.start(null, null);
        // The category is opened from the service home's grid, and advance(1000) after each tap
        // waits for the next screen.
        app.tapText("发现").tap("tv_banner_server").advance(1000).tapText("农产品").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("中牟大蒜 5斤装") && app.showsText("全国"));
        app.back().tapText("生活服务").advance(1000);
        assertTrue(app.showsText("洁净家政·日常保洁"));
        // After going back and opening 生活服务, neither the 农产品 item nor the refused listing may
        // appear.
        assertFalse(app.onTop("中牟大蒜 5斤装") || app.onTop("家电上门维修"));
    }
}
