package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Jobs 18 and 11: private chat over the IM stand-in, and the blacklist (block, list, unblock). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private App app;

    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    private static boolean follows(String userId, String followUserId) {
        return Steps.where("follows", "userid", userId).stream()
                .anyMatch(f -> f.get("followuserid").getAsString().equals(followUserId));
    }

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
        assertEquals("1@county", UserManager.getInstance().getRongYunToken());
        app.tap("tv_fans").settle();
        Steps.tapInRow(app, "乡村骑手", "focus_img").settle();
        app.tap("tv_user_private").settle();
        assertEquals(ConversationActivity.class, app.current().getClass());
        assertEquals("乡村骑手", ((TextView) app.view("tv_title")).getText().toString());
        assertTrue(app.texts().toString(), Steps.screenShows(app, "请文明聊天，谨防上当受骗"));
    }

    @Test
    public void blockFromTheChatThenUnblockFromTheBlacklist() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("tv_fans").settle();
        Steps.tapInRow(app, "乡村骑手", "focus_img").settle();
        app.tap("tv_user_private").settle().tap("share").tap("ll_message_blacklist").tapText("确定").settle();
        assertEquals("已加入黑名单", Steps.toast());
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, imBlacklist("3"));
        assertEquals(1, Steps.where("blacklist", "userid", "1").size());
        assertFalse(follows("3", "1"));

        // 乡村骑手 can no longer follow me
        app.login("13800000003", "county789").settle();
        app.tap("tv_attention").settle().tap("iv_user_add").settle();
        Steps.tapInRow(app, "县城小编", "ic_focus");
        assertTrue(app.showsText("关注失败"));
        assertFalse(follows("3", "1"));
        app.tapText("确定").back().back();

        app.login("13800000001", "county123").settle();
        app.tap("ll_user_black_list").settle();
        assertTrue(Steps.screenShows(app, "乡村骑手"));
        Steps.tapInRow(app, "乡村骑手", "ic_black_remove");
        assertTrue(Steps.where("blacklist", "userid", "1").isEmpty());
        assertFalse(Steps.screenShows(app, "乡村骑手"));
    }
}
