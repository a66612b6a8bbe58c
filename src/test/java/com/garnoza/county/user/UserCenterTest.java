/*
 * Three tests drive the My tab through App and compare what is shown with the records in
 * backend.Store. The first test checks the signed-out tab, then the seed user's counts and badges.
 * It then taps each row in turn and compares Steps.screen with the expected screen, going back
 * before the next row. The second test edits the nickname, sex, area, birthday, head picture and
 * interest, checking both the stored user and the shown text. It ends by replacing the token in
 * the store, so that the next change is refused and is not kept on the screen. The third test
 * reads the points and pages through the points detail list.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.user.bean.manage.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Store;

/** Jobs 7, 8 and 15: the "My" tab and its rows, editing the profile, and the points. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private App app;

    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    @Test
    public void myTabShowsTheUserAndItsRowsLeadToTheirScreens() throws Exception {
        app = Steps.myTab();
        assertTrue(app.showsText("登录后可关注、收藏和发布"));
        // The media row is hidden while signed out; after login, 自媒体管理 is one of the texts
        // checked.
        assertFalse(app.shows("ll_user_media"));
        app.login("13800000001", "county123").settle();
        for (String shown : new String[]{"县城小编", "关注 1", "粉丝 2", "积分 120", "已认证", "自媒体管理"}) {
            assertTrue(shown, app.showsText(shown));
        }
        // The unread-message badge shows 2 for the seed user.
        assertEquals("2", ((TextView) app.view("tv_user_unread_msg")).getText().toString());
        // LinkedHashMap keeps insertion order, so the rows are tapped in the order written and a
        // failure matches that order.
        Map<String, String> rows = new LinkedHashMap<>();
        rows.put("rl_user_login", "UserInfoFragment");
        rows.put("iv_user_head", "PersonalHomePageFragment");
        rows.put("iv_user_msg", "MsgFragment");
        rows.put("iv_user_setting", "SystemSettingsActivity");
        rows.put("tv_attention", "FollowFragment");
        rows.put("tv_fans", "FansFragment");
        rows.put("tv_user_integral", "UserIntegralFragment");
        rows.put("tv_user_auth", "CertificationFragment");
        rows.put("ll_user_media", "MediaManageFragment");
        // The private-letter row leads to the same MsgFragment as the message icon.
        rows.put("ll_user_private", "MsgFragment");
        rows.put("ll_user_collect", "CollectHistoryFragment2");
        rows.put("ll_user_my_access_history", "MyHistoryFragment");
        rows.put("ll_user_publish", "PublicIssueActivity");
        rows.put("ll_user_feedback", "FeedBackFragment");
        rows.put("ll_user_black_list", "BlackListFragment");
        for (Map.Entry<String, String> row : rows.entrySet()) {
            app.tap(row.getKey());
            // The row's id is the failure message, so a wrong screen names the row that led to it.
            assertEquals(row.getKey(), row.getValue(), Steps.screen(app));
            // Going back and settling returns to the My tab before the next row is tapped.
            app.back().settle();
        }
    }

    @Test
    public void editTheProfile() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("rl_user_login");
        app.tap("ll_user_nickname").type("et_user_nickname", "小编").tap("btn_user_confirm");
        // 小编 has two characters, fewer than the four that the toast asks for; 县城新编辑, with five
        // characters, is accepted next.
        assertEquals("昵称须为4-20个字符", App.toast());
        app.type("et_user_nickname", "县城新编辑").tap("btn_user_confirm");
        assertEquals("县城新编辑", Store.find("users", "uid", "1").get("nickname").getAsString());
        assertEquals("县城新编辑", ((TextView) app.view("tv_user_nickname")).getText().toString());

        app.tap("ll_user_sex").pick("女");
        // Sex is stored as a number, and 女 is stored as 2.
        assertEquals(2, Store.find("users", "uid", "1").get("sex").getAsInt());
        assertEquals("女", ((TextView) app.view("tv_user_sex")).getText().toString());

        app.tap("rl_user_address").tap("tv_user_success");
        String area = Store.find("users", "uid", "1").get("area").getAsString();
        // Only the shape of the area is checked: three non-empty parts joined by two hyphens,
        // whichever place the picker starts on.
        assertTrue(area, area.matches("[^-]+-[^-]+-[^-]+"));
        assertEquals(area, ((TextView) app.view("tv_user_address")).getText().toString());

        app.tap("rl_user_birthday");
        assertNull(app.view("day").getBackground());
        // Dragging the year wheel up by 120 pixels moves only the year, so the birthday keeps
        // 05-01 while its year is no longer 1990.
        drag(app.view("year"), -120);
        app.tap("tv_user_success");
        String birthday = Store.find("users", "uid", "1").get("birthday").getAsString();
        assertTrue(birthday, birthday.matches("\\d{4}-05-01") && !birthday.equals("1990-05-01"));
        assertEquals(birthday, ((TextView) app.view("tv_user_birthday")).getText().toString());

        // the first time, the app asks for the storage permission and opens the gallery once it is granted
        app.pickPictures("ll_user_head", "head");
        // Robolectric records the last permission request, and its first entry must be
        // WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(app.current()).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Once the permission is granted, the head picture is picked and uploaded, and the stored
        // path starts with uploads/head_pic/.
        app.allow();
        String head = Store.find("users", "uid", "1").get("head_img").getAsString();
        assertTrue(head, head.startsWith("uploads/head_pic/"));
        // The cached user in UserManager gets the same path as the store.
        assertEquals(head, UserManager.getInstance().getUserInfo().head_img);

        // a change that the server refuses (the session ended elsewhere) is not kept on the screen
        Store.find("users", "uid", "1").addProperty("apiToken", "ended");
        app.tap("ll_user_interest").type("et_user_description", "钓鱼").tap("btn_user_confirm");
        assertTrue(app.showsText("请重新登录"));
        // The interest still shows its old value 摄影, not the 钓鱼 that was typed.
        assertEquals("摄影", ((TextView) app.view("tv_user_interest")).getText().toString());
        app.back();
        // The nickname saved earlier is still shown, so a refused change does not undo the changes
        // already kept.
        assertEquals("县城新编辑", ((TextView) app.view("tv_user_nickname")).getText().toString());
    }

    /** A finger dragging the view up (negative dy) or down. */
    private void drag(View view, int dy) {
        // Every event shares the down time t, and the moves go out 20 ms apart, each a quarter
        // further. For example, a dy of -120 gives offsets of -30, -60, -90 and -120, with the up
        // event at -120 after 100 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Two seconds of the driver's clock are given for the wheel to come to rest before its
        // value is read.
        app.advance(2000);
    }

    /** The points detail pages through the user's own records, newest first; a refresh loads the first page again. */
    @Test
    public void pointsAndTheirDetail() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("tv_user_integral");
        // 120 is the same total as the 积分 120 shown on the My tab.
        assertEquals("120", ((TextView) app.view("tv_integral_count")).getText().toString());
        app.tap("tv_operation");
        assertEquals("IntegralDetailFragment", Steps.screen(app));
        app.advance(1000);
        // app.near finds the tv_user_integral that sits beside the text 自媒体认证.
        assertEquals("+20", ((TextView) app.near("自媒体认证", "tv_user_integral")).getText().toString());
        // 完善资料 is a record beyond the first page, so it is not shown before scrolling.
        assertFalse(app.onTop("完善资料"));
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        int rows = list.getAdapter().getItemCount();
        ((com.lvr.library.recyclerview.HRecyclerView) list).setRefreshing(true);
        app.advance(1000);
        // After the refresh the count is unchanged, so the rows were replaced rather than added
        // to.
        assertEquals(rows, list.getAdapter().getItemCount());
        app.scrollDown("recyclerView").advance(1000);
        // The first scroll adds two rows, the size of the next page, and the second scroll brings
        // 完善资料 into view.
        assertEquals(rows + 2, list.getAdapter().getItemCount());
        app.scrollDown("recyclerView").advance(1000);
        assertTrue(app.onTop("完善资料"));
    }
}
