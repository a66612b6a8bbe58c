/*
 * Follows user 1's notices from the unread badge on the My tab through the system and interaction
 * lists. Opening a notice must mark it read in the Store, and deleting must remove it. The badge
 * starts at 2 and must be gone once both unread notices are opened.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garnoza.county.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Job 12: the notices (interaction and system), a notice's detail, marking read and deleting. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private App app;

    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    /**
     * Reads a notice's read_status from the Store; a deleted nid fails with a
     * NullPointerException.
     */
    private static int readStatus(String nid) {
        return Store.find("notices", "nid", nid).get("read_status").getAsInt();
    }

    @Test
    public void noticesOpenTheirDetailAndCanBeDeleted() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        assertEquals("2", ((TextView) app.view("tv_user_unread_msg")).getText().toString());
        app.tap("iv_user_msg").settle();
        String welcome = "欢迎来到县城，完善资料可以让更多人认识你。";
        assertTrue(app.onTopExactly(welcome));
        app.tapText(welcome).settle();
        assertEquals("SystemMsgDetailFragment", Steps.screen(app));
        assertTrue(app.onTopExactly(welcome));
        // Opening the detail marks the welcome notice, nid 3, as read.
        assertEquals(1, readStatus("3"));

        // rb_follow_left switches to the interaction notices.
        app.back().tap("rb_follow_left").settle();
        assertTrue(app.onTopExactly("评论了你的文章：公交开通太方便了"));
        app.tap("tv_operation").tap("tv_msg_del");
        // Deleting with nothing selected only shows a hint.
        assertEquals("请先选择要删除的消息", App.toast());
        app.tapNear("评论了你的文章：公交开通太方便了", "cb_collect");
        app.tap("tv_msg_del");
        assertNull(Store.find("notices", "nid", "2"));
        assertFalse(app.onTopExactly("评论了你的文章：公交开通太方便了"));
        app.tap("tv_operation");

        app.tapText("回复了你的评论：西瓜真甜").settle();
        // A reply notice opens a video news detail.
        assertEquals("NewsVideoDetailFragment", Steps.screen(app));
        app.back();
        app.tapText("关注了你").settle();
        // A follow notice opens the follower's home page.
        assertEquals("PersonalHomePageFragment", Steps.screen(app));
        assertEquals("乡村骑手", ((TextView) app.view("tv_user_nickname")).getText().toString());
        assertEquals(1, readStatus("1"));
        app.back().back().settle();
        // With both unread notices opened, the badge is hidden.
        assertFalse(app.shows("tv_user_unread_msg"));
    }
}
