/*
 * Tests opening news items from the home list through the App driver. Each type opens its own
 * fragment, named by Home.screen. An item that has been read is shown in a lighter title colour.
 * Marking an item "not interested" needs a login and writes a record to the backend Store. Rows
 * are looked up again after each return, because the list may rebind its views.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.R;
import com.garnoza.county.login.view.PhoneLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/**
 * Opening a news item by its type, and "not interested".
 */
@RunWith(RobolectricTestRunner.class)
public class OpenNewsTest {

    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void newsOpensTheScreenOfItsTypeAndIsMarkedRead() throws Exception {
        app = App.start(null, null);
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        TextView title = (TextView) NewsListTest.row(list, "中牟县大蒜收购价格持续走高").findViewById(R.id.item_news_title);
        // An unread title is drawn in 0xFF333333.
        assertEquals(0xFF333333, title.getCurrentTextColor());

        app.tapText("中牟县大蒜收购价格持续走高");
        assertEquals("NewsGraphicFragment", Home.screen(app));
        // The graphic news screen loads the detail page for news 102.
        assertTrue(Home.loadedUrl(app).contains("news-detail.html?news_id=102&"));
        app.back();
        // The row is looked up again after back, because the list may have rebound its views.
        title = (TextView) NewsListTest.row(list, "中牟县大蒜收购价格持续走高").findViewById(R.id.item_news_title);
        // After a read, the title is drawn in 0xFF999999.
        assertEquals("read", 0xFF999999, title.getCurrentTextColor());

        app.tapText("图集：中牟县雁鸣湖的秋色");
        assertEquals("PictureDetailFragment", Home.screen(app));
        assertTrue(app.texts().toString(), app.showsText("1/3  湖边的芦苇荡"));
        app.back();

        // Scrolls so the video item is laid out before the tap.
        list.scrollBy(0, 200);
        app.settle();
        app.tapText("视频：中牟县西瓜节开幕");
        assertEquals("NewsVideoDetailFragment", Home.screen(app));
        app.back();
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void notInterestedRemovesTheItemAndTellsTheBackend() throws Exception {
        app = App.start(null, null);
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        // Not logged in: the choice asks for a login first and the item stays.
        NewsListTest.row(list, "中牟县大蒜收购价格持续走高").findViewById(R.id.home_del).performClick();
        // The menu opened by the row's delete button offers 不感兴趣.
        app.tapText("不感兴趣");
        // Without a login the choice goes to the phone login screen.
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        app.back();
        // The item stays because the choice was not made.
        assertTrue(App.texts(list).contains("中牟县大蒜收购价格持续走高"));

        // Logged in, the choice (still offered) takes effect.
        app.login("13800000001", "county123");
        // After login the menu is still open, so the same choice can be tapped again.
        app.tapText("不感兴趣");
        app.settle();
        assertFalse(App.texts(list).contains("中牟县大蒜收购价格持续走高"));
        // One pushdown record for userid 1 holds the disposed news id, 102.
        assertEquals(1, Store.where("pushdowns", "userid", "1").size());
        assertEquals("102", Store.where("pushdowns", "userid", "1").get(0).get("contentid").getAsString());
        // The next item's button disposes of that item.
        NewsListTest.row(list, "图集：中牟县雁鸣湖的秋色").findViewById(R.id.home_del).performClick();
        app.tapText("不感兴趣");
        assertFalse(App.texts(list).contains("图集：中牟县雁鸣湖的秋色"));
        // The second record holds 103, so the button acts on its own row.
        assertEquals("103", Store.where("pushdowns", "userid", "1").get(1).get("contentid").getAsString());

        // The backend no longer brings it to this user: the local channel holds it too.
        app.tapText("本地");
        list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        assertTrue(App.texts(list).contains("中牟县城乡公交三条新线路今日开通"));
        // The 本地 channel holds 102 too, and the backend no longer returns it there for this user.
        assertFalse(App.texts(list).contains("中牟县大蒜收购价格持续走高"));
    }
}
