/*
 * Tests the two searches. The first is the home tab's global search over news, posts and users,
 * with its kept history. The second is the discover tab's service search, with hot words,
 * suggestions, history and area filters. Rows are found through CommunityTest.row and tapIn,
 * visibility through app.onTop, and follows through Store. tearDown closes the app only when one
 * was started.
 */
package com.garnoza.county.search;

import static com.garnoza.county.community.CommunityTest.row;
import static com.garnoza.county.community.CommunityTest.tapIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.search.view.SearchServerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

/**
 * The search jobs from the app's start: the global search of the home tab (news, posts, users,
 * history) and the service search of the discover tab (hot words, suggestions, history, areas).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private App app;

    @After
    public void tearDown() {
        if (app != null) {
            app.close();
        }
    }

    @Test
    public void globalSearchFindsNewsPostsAndUsersFollowsAUserAndKeepsTheHistory() throws Exception {
        app = App.start("13800000003", "county789");
        // Tapping tv_search_cancel after typing runs the search, and the matching news shows in
        // the first tab.
        app.tap("home_search").settle().type("et_search_content", "老街").tap("tv_search_cancel");
        assertTrue(app.texts().toString(), app.onTop("老街夜市重新开张"));
        app.tapText("社区").advance(1000);
        row(app, "老街茶馆的桂花茶上新了 #县城美食#");
        // Four posts name 老街, each once, also after scrolling to the end.
        row(app, "老街茶馆今天上了新茶 #老街故事#");
        // The texts of the whole window are collected after scrolling. indexOf equal to
        // lastIndexOf means the post appears once, so paging did not repeat it.
        List<String> posts = App.texts(app.current().getWindow().getDecorView());
        assertEquals(posts.indexOf("老街茶馆今天上了新茶 #老街故事#"), posts.lastIndexOf("老街茶馆今天上了新茶 #老街故事#"));
        app.tapText("用户").advance(1000);
        tapIn(app, "老街茶馆", "ic_focus");
        // Exactly one follow of user 2 by user 3 is expected, so the focus tap saved no duplicate.
        assertEquals(1, Store.where("follows", "followuserid", "2").stream().filter(f -> f.get("userid").getAsString().equals("3")).count());
        // The keyword is kept: the next search shows it in the history, until cleared.
        app.tap("tv_search_cancel").tap("home_search").settle();
        // Reopening the search shows the keyword in the history until btn_search_history_clear
        // empties it.
        assertTrue(app.onTop("老街"));
        app.tap("btn_search_history_clear").back().tap("home_search").settle();
        assertFalse(app.onTop("老街"));
        // An empty box is refused.
        app.search("et_search_content");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceSearchHasHotWordsSuggestionsAndAHistory() throws Exception {
        app = App.start(null, null);
        app.tapText("发现").tap("fl_banner_search").settle();
        assertEquals(SearchServerActivity.class, app.current().getClass());
        // Picking the hot word searches it, and 300 ms lets the results arrive.
        app.pick("家政").advance(300);
        assertTrue(app.onTop("家政到家"));
        // Typing shows suggestions; picking one searches it.
        app.type("et_search_content", "").type("et_search_content", "骑").advance(300);
        row(app, "骑行看乡村").performClick();
        app.advance(300);
        assertTrue(app.onTop("跟着向导走田间小路"));
        app.type("et_search_content", "").advance(300);
        // Clearing the box shows the history, which holds both the picked hot word and the picked
        // suggestion.
        assertTrue(app.onTop("骑行看乡村") && app.onTop("家政"));
        // A search that finds nothing.
        app.type("et_search_content", "火锅").advance(300).tap("tv_search_cancel").advance(300);
        assertTrue(app.onTop("没有找到相关服务"));
    }

    @Test
    public void serviceSearchByAPickedOrASearchedArea() throws Exception {
        app = App.start(null, null);
        app.tapText("发现").tap("fl_banner_search").settle();
        app.tap("et_search_location").settle();
        // The whole city: the first tag of the opened city.
        tapIn(app, "郑州市", "ll_city");
        ((ViewGroup) app.view("anl_tags")).getChildAt(0).performClick();
        app.advance(300);
        assertEquals(SearchServerActivity.class, app.current().getClass());
        assertEquals("郑州市", ((TextView) app.view("et_search_content")).getText().toString());
        assertTrue(app.texts().toString(), app.onTop("老街茶香") && app.onTop("家政到家"));
        assertFalse(app.onTop("骑行看乡村"));
        // Search an area by text; clearing that history keeps the service history.
        app.tap("et_search_location").settle().tap("tv_city_search").settle();
        app.type("et_search_content", "兰考").tap("tv_search_cancel");
        // Searching 兰考 and picking 兰考县 limits the results to that county's services.
        app.tapText("兰考县").advance(300);
        assertTrue(app.onTop("骑行看乡村"));
        assertFalse(app.onTop("老街茶香"));
        app.tap("et_search_location").settle().tap("tv_city_search").settle();
        assertTrue(app.onTop("兰考"));
        // Deleting the area history removes 兰考. After two backs, clearing the service box still
        // shows both area names in the service history.
        app.tap("tv_search_history_del");
        assertFalse(app.onTop("兰考"));
        app.back().back();
        app.type("et_search_content", "").advance(300);
        assertTrue(app.texts().toString(), app.onTop("郑州市") && app.onTop("兰考县"));
    }
}
