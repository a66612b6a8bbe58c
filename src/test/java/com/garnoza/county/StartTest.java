/*
 * Drives one full start under Robolectric through App: launch, check that the first screen is
 * MainActivity, let five simulated seconds pass, page through the welcome pager, then check the
 * five tab labels and the home list. tearDown closes the App that the test opened.
 */
package com.garnoza.county;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app launches as Android launches it and, past the launch ad and the first run's
 * welcome pager, reaches the main tabs, with the home list filled from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void startReachesTheMainTabsWithTheHomeListFilledFromTheBackend() throws Exception {
        app = App.launch();
        assertEquals(MainActivity.class, app.current().getClass());
        app.advance(5000).passWelcome();
        for (String tab : new String[]{"首页", "视频", "乡镇", "发现", "我的"}) {
            assertTrue(tab, app.showsText(tab));
        }
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        assertTrue(list.getAdapter().getItemCount() > 2);
        // The failure message dumps every text on screen, so a missing county name shows what the
        // screen held instead.
        assertTrue(app.texts().toString(), app.showsText("中牟县"));
    }
}
