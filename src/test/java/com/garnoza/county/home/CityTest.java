/*
 * Tests the city channels through the App driver with the location permission granted. A position
 * comes from LocalLocationManager's test location, set before the app is asked to locate. Checks
 * read the chosen district from PreferenceHelper and the shown texts of the selected pager page.
 * page() scrolls the list to gather texts that are not all on screen at once. tearDown clears the
 * test location so that the next test starts with none.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.R;
import com.garnoza.county.common.location.LocalLocationManager;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.web.WebDetailActivity;

import backend.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The city channels: locating the user, the city news with its header and card (a web page),
 * picking and searching a city; and the city channel with its weather.
 */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

    private App app;

    /**
     * Runs before each test. The test that checks the permission request denies both permissions
     * again itself.
     */
    @Before
    public void allowLocation() {
        // The user has allowed the app to locate them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The test location is static state, so it is cleared before the app closes, or it would
        // leak into the next test.
        LocalLocationManager.clearTestLocation();
        app.close();
    }

    /**
     * RecyclerView keeps views only for rows near the screen. This collects texts at the top, at
     * six further steps of 150 px and back at the top, so texts may repeat.
     */
    private List<String> page() {
        View page = Home.currentChannel(app);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        List<String> texts = App.texts(page);
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 150);
            app.settle();
            texts.addAll(App.texts(page));
        }
        // The list is left at the top, so callers that go on find it where it started.
        list.scrollToPosition(0);
        app.settle();
        texts.addAll(App.texts(page));
        return texts;
    }

    /** Scrolls the channel's list until a text shows. */
    private void scrollTo(String text) {
        View page = Home.currentChannel(app);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // At most ten steps of 100 px, so the text must lie within about 1000 px below the top;
        // the test's later tap then fails on its own if it never showed.
        for (int i = 0; i < 10 && !App.texts(page).contains(text); i++) {
            list.scrollBy(0, 100);
            app.settle();
        }
    }

    /**
     * The tab texts, including a district tab once one is located or picked.
     */
    private List<String> tabs() {
        return App.texts(app.view("home_channel"));
    }

    @Test
    public void cityNewsLocatesTheUserShowsItsCardAndTakesAPickedOrFoundCity() throws Exception {
        // At the start no position can be had: the app says so and offers to locate.
        app = App.start(null, null);
        // No test location is set yet, so locating fails at the start with a toast.
        assertTrue(ShadowToast.showedToast("定位失败，请重试"));
        app.tapText("城市");
        assertTrue(app.showsText("开启定位，看看身边的新闻"));

        // The arguments are the coordinates, the full address, then province, city, district and
        // street.
        LocalLocationManager.setTestLocation(34.72, 113.98, "河南省郑州市中牟县人民路", "河南省", "郑州市", "中牟县", "人民路", null);
        app.tapText("开启定位");
        // The located district becomes a tab and is stored under location_district.
        assertTrue(tabs().toString(), tabs().contains("中牟县"));
        assertEquals("中牟县", PreferenceHelper.getInstance().getStringShareData("location_district", ""));
        List<String> texts = page();
        assertTrue(texts.toString(), texts.contains("中牟县地处郑州与开封之间，北临黄河。"));
        assertTrue(texts.toString(), texts.contains("中牟县招商服务中心"));
        assertTrue(texts.contains("中牟县城乡公交三条新线路今日开通"));

        // The card opens its web page, with a title bar.
        scrollTo("中牟县招商服务中心");
        app.tapText("中牟县招商服务中心");
        assertEquals(WebDetailActivity.class, app.current().getClass());
        assertTrue(app.view("ll_app_title").isShown());
        assertTrue(app.showsText("中牟县招商服务中心"));
        // The card's page is a backend web page, keyed here by tid and userid.
        assertTrue(Home.loadedUrl(app).contains("lbs-companydes.html?tid=410122&userid=0"));
        // The page is fetched over HTTP as well, because Robolectric's WebView does not render the
        // content.
        assertTrue(Home.fetch(Home.loadedUrl(app)).contains("为来中牟投资的企业提供一站式服务。"));
        app.tap("iv_back");
        assertEquals(MainActivity.class, app.current().getClass());

        // Pick a city from the list of the province.
        app.tapText("切换城市");
        assertEquals("SelectCityFragment", Home.screen(app));
        app.tapText("河南省");
        app.tapText("开封市");
        app.tapText("兰考县");
        assertEquals(MainActivity.class, app.current().getClass());
        texts = page();
        assertTrue(texts.toString(), texts.contains("兰考县民族乐器产业园"));
        assertTrue(texts.contains("兰考县冬季用电高峰安全提示"));

        // Search a city: an empty search is refused, a name finds it.
        app.tapText("切换城市");
        app.tap("tv_city_search");
        assertEquals("CitySearchFragment", Home.screen(app));
        // An empty search must be refused with a toast before any lookup.
        app.type("et_search_content", "");
        app.search("et_search_content");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        app.type("et_search_content", "新密");
        // The cancel button is tapped after typing, and the matching city then shows with its
        // province and city.
        app.tap("tv_search_cancel");
        assertTrue(app.showsText("河南省 郑州市"));
        app.tapText("新密市");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(tabs().contains("新密市"));
        // Picking a searched city replaces the stored district just as locating does.
        assertEquals("新密市", PreferenceHelper.getInstance().getStringShareData("location_district", ""));
    }

    @Test
    public void locationAskedForAtTheStartLocatesOnceAllowed() throws Exception {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denied before start, so the app must ask at launch instead of locating.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        LocalLocationManager.setTestLocation(34.72, 113.98, "河南省郑州市中牟县人民路", "河南省", "郑州市", "中牟县", "人民路", null);
        app = App.start(null, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current()).getLastRequestedPermission();
        // Both the fine and the coarse permission are asked for in one request.
        assertEquals(location.length, asked.requestedPermissions.length);
        assertFalse(tabs().contains("中牟县"));

        // The user allows it in the system's dialog.
        app.allow();
        assertTrue(tabs().toString(), tabs().contains("中牟县"));
    }

    @Test
    public void aCityPickedWhileLocationFailedTakesThePromptAway() throws Exception {
        app = App.start(null, null);
        app.tapText("城市");
        assertTrue(app.showsText("开启定位，看看身边的新闻"));
        app.tapText("切换城市");
        app.tapText("河南省");
        app.tapText("开封市");
        app.tapText("兰考县");
        // A picked city replaces the locate prompt even though locating failed.
        assertFalse(app.showsText("开启定位，看看身边的新闻"));
        assertTrue(app.texts().toString(), app.showsText("切换城市") && app.showsText("兰考县民族乐器产业园"));
    }

    @Test
    public void cityChannelShowsItsWeatherAndNews() throws Exception {
        app = App.start(null, null);
        app.tapText("兰考县");
        // Gives the weather and news requests time to answer.
        app.advance(1000);
        List<String> texts = page();
        assertTrue(texts.toString(), texts.contains("河南省"));
        assertTrue(texts.toString(), texts.contains("5℃"));
        assertTrue(texts.contains("阴"));
        assertTrue(texts.contains("兰考县冬季用电高峰安全提示"));

        // A pull refresh puts what is new on top.
        Store.list("news").add(NewsListTest.news("132", "3", "兰考县今冬首场雪", 0));
        // The page is found again because page() runs on the current pager page at the time of the
        // call.
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        list.scrollToPosition(0);
        app.settle();
        // The list must be at its top, or the pull scrolls the list instead of refreshing.
        Home.pullDown(app, list);
        texts = page();
        // indexOf returns the first of the repeated texts, so the new item is first seen above the
        // older one.
        assertTrue(texts.toString(), texts.indexOf("兰考县今冬首场雪") < texts.indexOf("兰考县冬季用电高峰安全提示"));
    }
}
