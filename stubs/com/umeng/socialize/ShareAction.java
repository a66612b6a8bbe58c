// Stand-in for com.umeng.socialize.ShareAction (Umeng share 6.x). Reaches no platform: share() reports
// onStart, then onCancel, or onResult if a test has called setTestShareSucceeds(true). open() shows no
// board; it calls the board listener for the platform that a test picked with setTestBoardChoice (if
// that platform is in the display list), else nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private static boolean testShareSucceeds;
    private static SHARE_MEDIA testBoardChoice;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private Object media;
    private List<SHARE_MEDIA> displayList;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: whether shares succeed (default false: the user cancels). */
    public static void setTestShareSucceeds(boolean succeeds) {
        testShareSucceeds = succeeds;
    }

    /** Test hook: the platform the user taps on the share board (null = none). */
    public static void setTestBoardChoice(SHARE_MEDIA platform) {
        testBoardChoice = platform;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * Text and media are only kept and never read, whereas the library sends them to the chosen
     * platform.
     */
    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = Arrays.asList(list);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        final boolean succeeds = testShareSucceeds;
        // Without a callback this stub shares nothing at all, whereas the library still shares and
        // only reports no events.
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (succeeds) {
                    listener.onResult(media);
                } else {
                    listener.onCancel(media);
                }
            }
        });
    }

    public void open(ShareBoardConfig config) {
        final SHARE_MEDIA choice = testBoardChoice;
        final ShareBoardlistener listener = boardListener;
        if (choice == null || listener == null || displayList == null || !displayList.contains(choice)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onclick(new SnsPlatform(choice), choice);
            }
        });
    }
}
