/*
 * Helpers that put the app on the My tab, either signed out or as a given seed user, and that name
 * the screen now shown. screen looks for a fragment in the fl_content container of a
 * FragmentActivity and falls back to the activity's class name. Tests can therefore check where a
 * tap leads whether it opened a fragment or an activity.
 */
package com.garnoza.county.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.garnoza.county.App;

/** Small steps that the user-centre tests share (starting the app and the common ones are the driver's, App). */
public final class Steps {

    private Steps() {
    }

    /** Launches the app, passes the launch ad and the welcome pager and opens the "My" tab. */
    public static App myTab() throws Exception {
        return App.start(null, null).tapText("我的");
    }

    /** The "My" tab with the seed user of this phone logged in. */
    public static App myTab(String phone, String password) throws Exception {
        // login and settle are chained onto the My tab that the other overload has just opened.
        return myTab().login(phone, password).settle();
    }

    /** The class name of the shown screen: the content fragment of a host activity, else the activity. */
    public static String screen(App app) {
        Activity activity = app.current();
        // The container id is looked up by name at run time in the app's package.
        int content = activity.getResources().getIdentifier("fl_content", "id", "com.garnoza.county");
        Fragment fragment = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(content) : null;
        // For example, a host activity showing UserInfoFragment in fl_content gives
        // "UserInfoFragment", and SystemSettingsActivity, which has no such fragment, gives its
        // own name.
        return fragment != null ? fragment.getClass().getSimpleName() : activity.getClass().getSimpleName();
    }
}
