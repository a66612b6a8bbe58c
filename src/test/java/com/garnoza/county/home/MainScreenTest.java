/*
 * Tests the app's shell through the App driver: the launch ad and its countdown, the welcome
 * pager, the version check, the main tabs and leaving the app. Most checks need a second launch,
 * so restart closes the app and launches it over the same preferences. Backend records are added
 * to Store before a restart to change what the next launch sees. shownTab finds the single visible
 * main tab fragment by its tag.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.home.view.HomeFragment;
import com.garnoza.county.server.view.FindFragment;
import com.garnoza.county.town.view.CharacteristicLogoActivity;
import com.garnoza.county.user.view.UserFragment;
import com.garnoza.county.util.PreferenceHelper;
import com.garnoza.county.video.view.VideoFragment;
import com.garnoza.county.web.WebDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * The shell: launch ad, welcome pager, version check, main tabs and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Reassigned by restart, so tearDown closes whichever instance is live last.
     */
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    /** A second start: restarts the app over the same preferences. */
    private void restart() throws Exception {
        // The old instance is closed first, so two apps never run over the same preferences.
        app.close();
        app = App.launch();
    }

    @Test
    public void launchAdCountsDownAndItsTapOpensTheAdPage() throws Exception {
        app = App.start(null, null);
        // start runs the first launch; the ad is checked only on this second launch.
        restart();
        // No longer a first run: the ad from the backend shows with its countdown.
        assertTrue(app.shows("rl_main_launcher"));
        // The ad picture's address is stored in preferences under Advertising.
        assertTrue(PreferenceHelper.getInstance().getStringShareData("Advertising", "").endsWith("uploads/ads/start2.jpg"));
        // Robolectric moves the app's clock by 15 ms for each frame it schedules. Under load an answer
        // or a picture can land before the countdown's first tick and draw a frame; every tick then
        // comes 15 ms late and reads a second lower. So only the counting down is checked.
        TextView skip = (TextView) app.view("tv_launcher_skip");
        String first = skip.getText().toString();
        app.advance(1500);
        // Only the order is checked. A first reading of "跳过 4s" may be followed by 3s or 2s, and
        // compareTo on these equal-length strings compares the digit.
        assertTrue(first + ", then " + skip.getText(), first.matches("跳过 [34]s") && skip.getText().toString().matches("跳过 [23]s")
                && skip.getText().toString().compareTo(first) < 0);
        app.tap("iv_main_ads");
        assertEquals(WebDetailActivity.class, app.current().getClass());
        assertTrue(Home.loadedUrl(app).endsWith("news-detail.html?news_id=102&share=1"));
        assertTrue(Home.fetch(Home.loadedUrl(app)).contains("中牟县大蒜收购价格持续走高"));
        // Back from the ad page returns to the main screen with the ad gone.
        app.back();
        assertFalse(app.shows("rl_main_launcher"));

        // The skip button closes the ad at once; without a tap the countdown closes it.
        restart();
        app.tap("tv_launcher_skip");
        assertFalse(app.shows("rl_main_launcher"));
        restart();
        // After 3000 ms the ad still shows; 1500 ms more closes it, so the countdown ends between
        // 3 and 4.5 seconds.
        app.advance(3000);
        assertTrue(app.shows("rl_main_launcher"));
        app.advance(1500);
        assertFalse(app.shows("rl_main_launcher"));
    }

    @Test
    public void welcomePagerShowsOnAFirstRunOnly() throws Exception {
        app = App.launch();
        app.advance(5000);
        assertTrue(app.shows("pager"));
        // The button shows only on the last page, so it must be absent on the first.
        assertFalse("only the last page has the button", app.showsText("立即体验"));
        app.passWelcome();
        assertFalse(app.shows("pager"));
        restart();
        app.advance(5000);
        assertFalse(app.shows("pager"));

        // The back key also leaves the pager.
        PreferenceHelper.getInstance().storeBooleanShareData("is_first_load", true);
        restart();
        // The back key goes straight to the activity, since the pager may hold no focus in the
        // test.
        app.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(app.shows("pager"));
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        app = App.start(null, null);
        assertNull("3.2.5 is installed and named", ShadowDialog.getLatestDialog());
        // A record with an older version than the installed one must not bring a dialog.
        Store.list("versions").add(version("2", "3.1.9"));
        restart();
        app.tap("tv_launcher_skip");
        assertNull("an older version is no update", ShadowDialog.getLatestDialog());

        restart();
        // Added after the restart, so the newer version is found on the check that follows the
        // skip.
        Store.list("versions").add(version("3", "3.3.0"));
        app.tap("tv_launcher_skip");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(app.showsText("新版本 3.3.0，是否更新？"));
        // Declining closes the dialog without leaving the app.
        app.tapText("以后再说");
        assertFalse(offer.isShowing());
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceExits() throws Exception {
        app = App.start(null, null);
        assertTrue(shownTab() instanceof HomeFragment);
        app.tapText("视频");
        assertTrue(shownTab() instanceof VideoFragment);
        app.tapText("发现");
        assertTrue(shownTab() instanceof FindFragment);
        app.tapText("我的");
        assertTrue(shownTab() instanceof UserFragment);
        // The town tab opens its logo screen first and switches 1.5 s later.
        app.tapText("乡镇");
        // The logo activity is finished by hand, and 1.5 s later the town fragment shows.
        assertEquals(CharacteristicLogoActivity.class, app.current().getClass());
        app.current().finish();
        app.advance(1500);
        // Named by its simple name because the test does not import this fragment class.
        assertEquals("CharacteristicFragment", shownTab().getClass().getSimpleName());
        app.tapText("首页");
        assertTrue(shownTab() instanceof HomeFragment);

        // The unread badge: the "My" tab asks for the logged-in user's unread notices.
        assertFalse(app.shows("tv_unread_msg"));
        // The badge shows only after a login, once the My tab has asked for the unread count.
        app.login("13800000001", "county123");
        app.tapText("我的");
        assertTrue(app.shows("tv_unread_msg"));
        app.tapText("首页");

        app.back();
        // The first back only warns with a toast and leaves the activity running.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(app.current().isFinishing());
        app.back();
        // The second back kills the app's process instead of finishing the activity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The one main tab fragment that is shown. */
    private android.support.v4.app.Fragment shownTab() {
        android.support.v4.app.Fragment shown = null;
        MainActivity main = (MainActivity) app.current();
        // Only fragments tagged main_tab_ count, and hidden ones are skipped, so exactly one must
        // remain.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("main_tab_") && !fragment.isHidden()) {
                assertNull("two tabs shown", shown);
                shown = fragment;
            }
        }
        // Throws a NullPointerException if no tab is shown, which fails the test too.
        assertTrue(shown.getView().getVisibility() == View.VISIBLE);
        return shown;
    }

    /**
     * A version record as the backend stores it, with an id and a version name.
     */
    private static JsonObject version(String id, String version) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("version", version);
        return record;
    }
}
