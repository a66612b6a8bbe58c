/*
 * Checks private chat, reporting and blocking between user 1 and user 3, reaching the partner
 * through the fans list. Results are read from the backend Store and from the IM client. IM
 * callbacks arrive only after app.settle runs them, so every check follows a settle.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.view.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import backend.Store;

/** Jobs 18 and 11: private chat over the IM stand-in, and the blacklist (block, list, unblock). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private App app;

    @After
    public void tearDown() {
        // Settling first lets pending IM callbacks finish before the app is closed.
        app.settle();
        app.close();
    }

    /**
     * Turns the IM client's callback API into a plain return: settle runs the queued callback, and
     * the result is null if onError fired or no callback came.
     */
    private RongIMClient.BlacklistStatus imBlacklist(String userId) {
        AtomicReference<RongIMClient.BlacklistStatus> status = new AtomicReference<>();
        RongIM.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus s) {
                status.set(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        app.settle();
        return status.get();
    }

    @Test
    public void privateChatWithAnotherUser() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        // Logging in also stores the IM token, which for uid 1 is 1@county.
        assertEquals("1@county", UserManager.getInstance().getRongYunToken());
        app.tap("tv_fans").settle();
        // Picks user 3 from the fans list by tapping the control beside that name.
        app.tapNear("乡村骑手", "focus_img").settle();
        app.tap("tv_user_private").settle();
        assertEquals(ConversationActivity.class, app.current().getClass());
        assertEquals("乡村骑手", ((TextView) app.view("tv_title")).getText().toString());
        // The safety notice must be shown exactly; the message lists all visible texts for a
        // failing run.
        assertTrue(app.texts().toString(), app.onTopExactly("请文明聊天，谨防上当受骗"));
    }

    @Test
    public void reportFromTheChatMenuNamesThePartner() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("tv_fans").settle();
        app.tapNear("乡村骑手", "focus_img").settle();
        // share opens the chat menu, and the report reason is chosen from its list.
        app.tap("tv_user_private").settle().tap("share").tap("ll_message_report").tapText("虚假信息").settle();
        assertEquals("举报成功，我们会尽快处理", App.toast());
        // The report targets uid 3, the chat partner, not the reporter.
        assertEquals("3", Store.list("reports").get(0).get("report_obj_uid").getAsString());
        assertEquals("虚假信息", Store.list("reports").get(0).get("report_content").getAsString());
    }

    @Test
    public void blockFromTheChatThenUnblockFromTheBlacklist() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("tv_fans").settle();
        app.tapNear("乡村骑手", "focus_img").settle();
        app.tap("tv_user_private").settle().tap("share").tap("ll_message_blacklist").tapText("确定").settle();
        assertEquals("已加入黑名单", App.toast());
        // Blocking reaches the IM client as well as the backend blacklist.
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, imBlacklist("3"));
        assertEquals(1, Store.where("blacklist", "userid", "1").size());
        // Blocking also removes any follow of user 1 by user 3.
        assertNull(Store.find("follows", "userid", "3", "followuserid", "1"));

        // 乡村骑手 can no longer follow me
        app.home().login("13800000003", "county789").settle();
        app.tap("tv_attention").settle().tap("iv_user_add").settle();
        app.tapNear("县城小编", "ic_focus");
        assertTrue(app.showsText("关注失败"));
        // The refused follow leaves no record behind.
        assertNull(Store.find("follows", "userid", "3", "followuserid", "1"));
        // Dismisses the failure dialog and leaves those screens before the next login.
        app.tapText("确定").back().back();

        app.login("13800000001", "county123").settle();
        app.tap("ll_user_black_list").settle();
        // The blacklist shows user 3; removing the entry deletes both the backend record and the
        // row.
        assertTrue(app.onTopExactly("乡村骑手"));
        app.tapNear("乡村骑手", "ic_black_remove");
        assertTrue(Store.where("blacklist", "userid", "1").isEmpty());
        assertFalse(app.onTopExactly("乡村骑手"));
    }
}
