/*
 * Drives the home channel tabs through the app driver App and checks them by their shown names.
 * The test reads the tabs from the backend, edits them in the channel editor and restarts the app
 * over the same preferences. It then adds a channel to the backend Store and expects the
 * new-channel marker on the editor button. The helpers work on rows that are laid out on screen,
 * so each drag or lookup needs the editor open and settled first.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/**
 * Home channels: the tabs come from the backend; the channel editor adds, removes and reorders
 * them, and the choice outlives a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Set by each test and closed in tearDown, so every test must assign it before it can fail.
     */
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void editedChannelsAreKeptAcrossARestart() throws Exception {
        // A fresh first start: these six tabs are the backend's default channel order.
        app = App.start(null, null);
        assertEquals("[推荐, 城市, 本地, 兰考县, 民生, 文旅]", tabs().toString());

        app.tap("channel_selection");
        assertTrue(app.showsText("频道管理"));
        // In edit mode a tap on a shown channel removes it, and a tap on a "+ name" entry adds it
        // back at the end of the list.
        app.tapText("编辑");
        app.tapText("民生");
        assertTrue(app.showsText("+ 民生"));
        // Removing 本地 and adding it again moves it to the end, after 文旅 and 兰考县.
        app.tapText("本地");
        app.tapText("+ 本地");
        // Dropping 文旅 on 兰考县 puts 文旅 before it, which gives the expected order 城市, 文旅, 兰考县, 本地.
        drag(channelNamed("文旅"), channelNamed("兰考县"));
        app.tap("iv_back");
        assertEquals("[推荐, 城市, 文旅, 兰考县, 本地]", tabs().toString());

        app.close();
        // launch, unlike start, keeps the preferences of the closed app, so the stored order must
        // survive it.
        app = App.launch();
        // Five seconds of app clock let the launch screens pass and the channels load.
        app.advance(5000);
        assertEquals("[推荐, 城市, 文旅, 兰考县, 本地]", tabs().toString());
        assertFalse(app.shows("channel_up"));

        // A channel that the backend adds later is marked on the editor button (here, when the
        // screen is built again).
        Store.list("channels").add(channel("7", "科技"));
        // recreate rebuilds the screen, so the channel list is fetched again and compared with the
        // stored choice.
        app.current().recreate();
        app.advance(5000);
        assertTrue(app.shows("channel_up"));
        app.tap("channel_selection");
        assertTrue(app.showsText("+ 科技"));
        assertTrue(app.showsText("+ 民生"));
        // Opening the editor clears the marker, so it shows only until the user has seen the new
        // channel.
        assertFalse(app.shows("channel_up"));

        // The city block lists the provinces from the backend, and a tap opens their cities.
        app.tapText("河南省");
        assertTrue(app.showsText("郑州市"));
        // Closing without a change keeps the tabs.
        app.tap("iv_back");
        assertEquals("[推荐, 城市, 文旅, 兰考县, 本地]", tabs().toString());
    }

    /**
     * Reads each tab's custom view, since the tab text lives in R.id.tab_text and not in the tab's
     * own title.
     */
    private List<String> tabs() {
        TabLayout tabs = (TabLayout) app.view("home_channel");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        return names;
    }

    /** The editor's row (a child of its list) that shows this channel name. */
    private View channelNamed(String name) {
        // Only rows that the RecyclerView has laid out are children, so a channel scrolled out of
        // view is not found and throws.
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_channel_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing name instead of returning null to the drag.
        throw new AssertionError("no channel " + name);
    }

    /** A finger presses on a channel until the drag starts, moves it onto another and lets go. */
    private void drag(View from, View to) {
        // The events go to the list and not to the row, because the list's touch handling runs the
        // drag.
        RecyclerView list = (RecyclerView) from.getParent();
        float x0 = from.getLeft() + from.getWidth() / 2f;
        float y0 = from.getTop() + from.getHeight() / 2f;
        float x1 = to.getLeft() + to.getWidth() / 2f;
        float y1 = to.getTop() + to.getHeight() / 2f;
        // A little past the target's centre, as a finger overshoots.
        x1 += Math.signum(x1 - x0) * to.getWidth() / 4f;
        y1 += Math.signum(y1 - y0) * to.getHeight() / 4f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The long click on the name starts the drag, between the down event and the first move.
        from.findViewById(R.id.tv_channel_name).performLongClick();
        // Ten moves 20 ms apart, each a tenth of the way, with a settle after each so the list can
        // swap rows as the finger passes them.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            app.settle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x1, y1, 0));
        app.settle();
    }

    /**
     * A backend channel record; the test fixes its sort value at 7.
     */
    private static JsonObject channel(String id, String name) {
        JsonObject record = new JsonObject();
        record.addProperty("categoryid", id);
        record.addProperty("name", name);
        record.addProperty("sort", 7);
        return record;
    }
}
