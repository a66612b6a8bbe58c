/*
 * Drives the app's video features end to end and checks both the screens and the Store records
 * they change. The first test opens a news video from a home channel, checks its play count and
 * comments, plays it and follows its author. The second pages through the video tab, collects a
 * video (logging in first) and plays it inline. The third checks that a pull-to-refresh leaves no
 * mobile-data prompt on the refreshed rows. Play counts are read back from the Store record with
 * contentid 104: 120 is shown before one play and 121 is expected after it.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnoza.county.App;
import com.garnoza.county.R;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.user.bean.manage.UserManager;
import com.google.gson.JsonObject;
import com.lvr.library.recyclerview.HRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Videos: a news video with its play count, and the video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Each test must assign this first, because tearDown closes it without a null check.
     */
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void newsVideoPlaysCountsItsPlayAndFollowsItsAuthor() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        // The list is scrolled 200 pixels and settled so the video row is laid out before its
        // title is tapped by text.
        list.scrollBy(0, 200);
        app.settle();
        app.tapText("视频：中牟县西瓜节开幕");
        assertEquals("NewsVideoDetailFragment", Home.screen(app));
        // On failure the message lists every visible text, which shows what the screen held
        // instead of the play count.
        assertTrue(app.texts().toString(), app.showsText("120次播放"));
        RecyclerView detail = (RecyclerView) app.view("recyclerView");
        // Scrolling the detail list binds its comment rows, so their text can be found among the
        // list's children.
        detail.scrollBy(0, 500);
        app.settle();
        assertTrue(App.texts(detail).contains("西瓜真甜"));
        // On a mobile network the player asks before it plays.
        app.tap("btn_video_continue");
        // The count is read from the Store, not from the label. Going from 120 to 121 shows the
        // app reported exactly one play.
        assertEquals(121, news("104").get("play_num").getAsInt());
        assertTrue(app.view("video_play").isShown());

        app.tap("ic_focus");
        // The follow is stored as user 1 following user 3.
        assertNotNull(Store.find("follows", "userid", "1", "followuserid", "3"));
    }

    @Test
    public void videoTabPagesCollectsAndOpensAVideo() throws Exception {
        app = App.start(null, null);
        app.tapText("视频");
        // Advancing 1000 ms lets the tab's first page load before its rows are read.
        app.advance(1000);
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        assertEquals("视频：中牟县西瓜节开幕", text(row(list), R.id.list_item_title));
        assertEquals("120次播放", text(row(list), R.id.list_item_number));
        assertEquals("02:15", text(row(list), R.id.item_news_video_time));
        assertEquals("1", text(row(list), R.id.comment_count));
        // Five large scrolls, each followed by 600 ms of loading, page through the whole list. The
        // last video and the end footer only appear once every page is in.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 5000);
            app.advance(600);
        }
        assertTrue(App.texts(list).contains("视频：手工空心挂面"));
        assertTrue(list.findViewById(R.id.load_more_footer_the_end).isShown());
        list.scrollToPosition(0);
        app.settle();

        // Collecting needs a login.
        row(list).findViewById(R.id.item_video_collect).performClick();
        app.settle();
        // Without a login, the collect click opens the phone login screen instead of saving.
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        app.back();
        app.login("13800000001", "county123");
        app.advance(1000);
        row(list).findViewById(R.id.item_video_collect).performClick();
        app.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Exactly one collection row for content 104 is expected, so a duplicate save would fail
        // here.
        assertEquals(1, Store.where("collections", "contentid", "104").size());

        // Inline play (on a mobile network, once agreed) counts a play; the comment button opens
        // the video's screen.
        View row = row(list);
        // The row is held in a local so that the play, continue and comment buttons all come from
        // the same bound item view.
        row.findViewById(R.id.list_item_btn).performClick();
        app.settle();
        row.findViewById(R.id.btn_video_continue).performClick();
        app.settle();
        assertEquals(121, news("104").get("play_num").getAsInt());
        row.findViewById(R.id.fl_video_comm).performClick();
        app.settle();
        assertEquals("NewsVideoDetailFragment", Home.screen(app));
        assertTrue(app.showsText("视频：中牟县西瓜节开幕"));
    }

    @Test
    public void aPullTakesTheMobileDataPromptOffTheVideoRows() throws Exception {
        // The agreement to play on mobile data lasts one run of the app; this run has not given it.
        UserManager.getInstance().setMobileNetHint(false);
        app = App.start(null, null);
        app.tapText("视频");
        app.advance(1000);
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        View row = row(list);
        row.findViewById(R.id.list_item_btn).performClick();
        app.settle();
        assertTrue(row.findViewById(R.id.fl_video_network).isShown());
        // The refreshed rows have not been played, so none of them asks about mobile data.
        ((HRecyclerView) list).setRefreshing(true);
        app.advance(1000);
        assertTrue(App.texts(list).contains("视频：中牟县西瓜节开幕"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View prompt = list.getChildAt(i).findViewById(R.id.fl_video_network);
            // A row without the prompt view returns null, which counts as showing no prompt.
            assertTrue(prompt == null || !prompt.isShown());
        }
    }

    private static View row(RecyclerView list) {
        // Finds the fair video's row by its title, through the helper in NewsListTest.
        return NewsListTest.row(list, "视频：中牟县西瓜节开幕");
    }

    private static JsonObject news(String id) {
        return Store.find("news", "contentid", id);
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}
