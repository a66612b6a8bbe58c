/*
 * Holds steps the home tests share: a pull-to-refresh gesture, finding the selected channel page,
 * naming the shown screen and reading what a WebView loaded. All but fetch read state through the
 * App driver, so they need a started app with its screen settled. fetch works outside the app and
 * gets a page's body over HTTP with a fresh OkHttp client.
 */
package com.garnoza.county.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.garnoza.county.App;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Steps that the home tests share (starting the app and the common ones are the driver's, App).
 */
final class Home {

    /**
     * No instances: only static helpers.
     */
    private Home() {
    }

    /** A finger pulls the list down from its top and lets go (pull to refresh). */
    static App pullDown(App app, View list) {
        // The finger goes down 10 px below the list's top at its horizontal centre and moves 40 px
        // every 20 ms to y = 410. It lifts at 300 ms, 400 px lower.
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, 410, 0));
        // One second of app clock for the refresh request and its redraw; the app is returned so a
        // caller can chain further steps.
        return app.advance(1000);
    }

    /** The page of the home channel pager that is selected (its scroll is not animated here). */
    static View currentChannel(App app) {
        ViewPager pager = (ViewPager) app.view("home_viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager lays its pages side by side, one width apart, so the selected page is the
            // child whose left edge is currentItem times the width. This holds only while no
            // scroll is in progress.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no channel page on screen");
    }

    /** The class of the screen's fragment (the news screens are fragments of UserInfoJumpActivity). */
    static String screen(App app) {
        String name = app.current().getClass().getSimpleName();
        // Starts from the activity name and takes the last visible fragment, so an activity
        // without visible fragments is named by its own class.
        if (app.current() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    name = fragment.getClass().getSimpleName();
                }
            }
        }
        return name;
    }

    /** The URL that the shown WebView loaded. */
    static String loadedUrl(App app) {
        // Robolectric's shadow records the last URL passed to the WebView; it is null if nothing
        // was loaded.
        return shadowOf((WebView) app.view("webview")).getLastLoadedUrl();
    }

    /** Fetches a page from the backend, as the WebView would. */
    static String fetch(String url) throws IOException {
        // try-with-resources closes the response, and with it the body stream, once the body has
        // been read into a string.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
