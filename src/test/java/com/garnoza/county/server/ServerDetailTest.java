/*
 * Checks the detail page of service 1 (the tea house) against the backend's Store: every action,
 * such as collecting, liking, sharing, reporting, calling, chatting, commenting and handling
 * dynamics, must change the matching counter or table. Tests sign in as different seeded users to
 * cover the rules, because user 3 has already liked the service and user 2 owns it. Each test
 * reaches the page through Services.openTeaHouse, and tearDown turns the static share flag off
 * before closing the driver.
 */
package com.garnoza.county.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.garnoza.county.App;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.server.view.ServerCommentActivity;
import com.garnoza.county.server.view.ServerDynamicDetActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;

/** A service's detail page: its actions and counters, its comments, its dynamics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ServerDetailTest {

    /**
     * Assigned by each test's App.start and closed in tearDown.
     */
    private App app;

    @After
    public void tearDown() {
        // setTestShareSucceeds is static, so it is reset here or a later test would inherit
        // successful shares.
        ShareAction.setTestShareSucceeds(false);
        app.close();
    }

    /**
     * Reads one numeric column of service 1's row in the backend's in-memory services table, e.g.
     * count("bs_cont_zan_number") returns 4 after a first like.
     */
    private static int count(String field) {
        return Store.find("services", "bs_cont_id", "1").get(field).getAsInt();
    }

    /** J6: collect and uncollect, like, share, report, call and chat, each kept by the backend. */
    @Test
    public void detailActionsReachTheBackend() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app);
        // "2次拨打" shows the seeded call count of 2, which the call below raises to 3.
        assertTrue(app.texts().toString(), app.showsText("2次拨打") && app.showsText("服务时间: 08:00-22:00"));

        app.tap("btn_coll");
        assertEquals("收藏成功", App.toast());
        // Collecting raises the count from 1 to 2, and uncollecting brings it back to 1.
        assertEquals(2, count("bs_cont_coltion_number"));
        app.tap("btn_coll");
        assertEquals("已取消收藏", App.toast());
        assertEquals(1, count("bs_cont_coltion_number"));

        // The second tap is refused, so both the shown count and the stored one stop at 4.
        app.tap("btn_praise").tap("btn_praise");
        assertEquals("您已经赞过了", App.toast());
        assertEquals("4", ((android.widget.TextView) app.view("btn_praise_count")).getText().toString());
        assertEquals(4, count("bs_cont_zan_number"));

        // Installing the WeChat package and letting shares succeed makes share_friend complete,
        // which raises the share count from 1 to 2.
        App.install("com.tencent.mm");
        ShareAction.setTestShareSucceeds(true);
        app.tap("iv_share").tap("share_friend");
        assertEquals(2, count("bs_cont_share_number"));
        // The reason typed into et_title is stored as the report's content.
        app.tap("iv_share").tap("share_report").type("et_title", "价格不实").tap("ok");
        assertEquals("价格不实", Store.list("service_reports").get(0).get("bs_rpt_content").getAsString());

        app.tap("tv_server_call").tapText("13800000002");
        // The user allows calling in the system's dialog; the call follows.
        app.allow();
        // The call happens only after the permission is granted, raising the count from 2 to 3.
        assertEquals(3, count("bs_cont_called_number"));
        app.tap("btn_contact");
        assertEquals(1, count("bs_cont_chat_number"));
        // Reads are checked only as a lower bound, since every time the page opens it may count
        // another read.
        assertTrue(count("bs_cont_read_number") > 12);
    }

    /** J6 rules: calling denied in the system's dialog is not asked for again, and no call is made. */
    @Test
    public void aDeniedCallIsNotAskedForAgain() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app).tap("tv_server_call").tapText("13800000002");
        Activity screen = app.current();
        // The test answers the exact request Robolectric recorded, which it needs to deliver a
        // denial through onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        app.settle();
        // The same request object is still the last one, so the denial did not cause a new
        // permission request, and the call count stays at 2.
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertEquals(2, count("bs_cont_called_number"));
    }

    /** J6 rules: signing in is asked for, a like counts once, nobody chats with himself, a report needs a reason. */
    @Test
    public void detailActionsFollowTheirRules() throws Exception {
        app = App.start(null, null);
        Services.openTeaHouse(app).tap("btn_coll");
        // With nobody signed in, collecting opens the phone login screen instead of reaching the
        // backend.
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        // Four backs return to the main screen before signing in as user 3.
        app.back().back().back().back();
        app.login("13800000003", "county789");
        Services.openTeaHouse(app).tap("btn_praise");
        // User 3 already likes service 1 in the seed, so the very first tap is refused and the
        // count stays at 3.
        assertEquals("您已经赞过了", App.toast());
        assertEquals(3, count("bs_cont_zan_number"));
        app.tap("iv_share").tap("share_report").tap("ok");
        // Reporting with an empty reason is refused before anything is stored.
        assertEquals("请输入举报内容", App.toast());
        assertTrue(Store.list("service_reports").isEmpty());
        app.back().back().back();
        app.login("13800000002", "county456");
        Services.openTeaHouse(app).tap("btn_contact");
        // User 2 owns the service, so chatting is refused and the chat count stays at 0.
        assertEquals("不能和自己私聊", App.toast());
        assertEquals(0, count("bs_cont_chat_number"));
    }

    /** J7: a service's comments: read, write one, reply to one on the comment screen; an empty one is not sent. */
    @Test
    public void commentsAreReadAndWritten() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app);
        assertTrue(app.texts().toString(), app.showsText("茶很香，茶点也好吃") && app.showsText("乡村骑手:") && app.showsText("查看全部2条评论"));
        app.tap("tv_server_comment").tap("view_ok");
        // Sending an empty comment leaves the input showing, because nothing was sent.
        assertTrue("an empty comment is not sent", app.shows("view_input"));
        app.type("view_input", "好茶，下次还来").tap("view_ok");
        assertEquals("评论成功", App.toast());
        // The new comment shows at once and the total goes from 2 to 3.
        assertTrue(app.showsText("好茶，下次还来") && app.showsText("查看全部3条评论"));

        app.tap("service_item_comm_number").advance(1000);
        assertEquals(ServerCommentActivity.class, app.current().getClass());
        // Tapping an existing comment makes the next comment a reply to it.
        app.tapText("谢谢光临，欢迎再来");
        app.type("view_input", "一定再来").tap("view_ok");
        // The last row of service_comments is the one just written; target_id records which
        // comment was answered.
        JsonObject reply = Store.list("service_comments").get(Store.list("service_comments").size() - 1);
        assertEquals("一定再来", reply.get("content").getAsString());
        assertEquals("2", reply.get("target_id").getAsString());
        assertTrue(app.texts().toString(), app.showsText("一定再来") && app.showsText("老街茶馆:"));
    }

    /** J8: dynamics: like once, share; a dynamic's detail: its comments, a reply, a liked comment, a comment. */
    @Test
    public void dynamicsAreLikedSharedAndCommented() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app).tapText("动态");
        assertTrue(app.texts().toString(), app.showsText("明前新茶到店，欢迎品尝") && app.showsText("周末老街有庙会"));
        // tapNear picks the control in the row that shows the given text, so the like goes to
        // dynamic 1 and raises its count from 2 to 3.
        app.tapNear("明前新茶到店", "tv_enjoy_good");
        assertEquals(3, Store.find("service_dynamics", "bs_dms_id", "1").get("bs_dms_zan_number").getAsInt());
        app.tapNear("明前新茶到店", "tv_enjoy_good");
        assertEquals("您已经赞过了", App.toast());
        App.install("com.tencent.mm");
        ShareAction.setTestShareSucceeds(true);
        app.tapNear("明前新茶到店", "tv_share_comm");
        app.tap("share_friend");
        // Sharing the dynamic raises its share count from 0 to 1.
        assertEquals(1, Store.find("service_dynamics", "bs_dms_id", "1").get("bs_dms_share").getAsInt());

        app.tapNear("明前新茶到店", "item_base_layout").advance(1000);
        assertEquals(ServerDynamicDetActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("新茶什么价？"));
        // Tapping rev_enjoy_det_lay3 in the 新茶什么价？ row starts a reply to that comment.
        app.tapNear("新茶什么价？", "rev_enjoy_det_lay3");
        app.type("et_comment_content", "想买二两").tap("tv_comment_publish");
        assertTrue(app.texts().toString(), app.showsText("想买二两") && app.showsText("乡村骑手 :"));
        // A reply counts toward the dynamic's comment number (1 to 2), and the top-level comment
        // below raises it to 3.
        assertEquals(2, Store.find("service_dynamics", "bs_dms_id", "1").get("bs_dms_comt_number").getAsInt());
        app.tapNear("新茶什么价？", "ic_enjoy_details_iflike");
        // Liking the comment 新茶什么价？ raises the zan of comment 3 from 0 to 1.
        assertEquals(1, Store.find("service_comments", "comment_id", "3").get("zan").getAsInt());
        app.tap("view_open_comm").type("et_comment_content", "周末还营业吗").tap("tv_comment_publish");
        assertTrue(app.texts().toString(), app.showsText("周末还营业吗"));
        assertEquals(3, Store.find("service_dynamics", "bs_dms_id", "1").get("bs_dms_comt_number").getAsInt());
    }

    /** J8 rules: the owner deletes his own dynamic after confirming; others are offered sharing only. */
    @Test
    public void onlyTheOwnerDeletesADynamic() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app).tapText("动态");
        app.tapNear("周末老街有庙会", "tv_enjoy_del");
        // User 1 does not own dynamic 2, so its menu offers no 删除.
        assertFalse(app.showsText("删除"));
        app.back().back().back();
        app.login("13800000002", "county456");
        Services.openTeaHouse(app).tapText("动态");
        app.tapNear("周末老街有庙会", "tv_enjoy_del");
        // shared_tip_right confirms the delete dialog, and only then is dynamic 2 removed from the
        // backend and the list.
        app.pick("删除").tap("shared_tip_right");
        assertNull(Store.find("service_dynamics", "bs_dms_id", "2"));
        assertFalse(app.onTop("周末老街有庙会"));
        assertTrue(app.showsText("明前新茶到店"));
    }
}
