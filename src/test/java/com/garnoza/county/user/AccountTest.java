/*
 * Robolectric tests of the account screens reached from the "My" tab's settings: password change,
 * phone binding, third-party account links, logout, and the push, cache, web page and rating
 * entries. Steps.myTab starts the app and opens the tab, and each test then checks the records in
 * backend Store and the toasts. The third-party identity for UMShareAPI is set before the link is
 * tapped and is reset in tearDown, so it does not carry into the next test.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.PreferenceHelper;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import backend.Store;

/** Jobs 4-6: a new password, linked third-party accounts, logging out and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private App app;

    @After
    public void tearDown() {
        // Clears the test identity so a later test does not inherit a third-party login.
        UMShareAPI.setTestIdentity(null);
        app.close();
    }

    @Test
    public void changePasswordWithAnSmsCode() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("iv_user_setting").tapText("修改密码");
        assertEquals("13800000001", ((TextView) app.view("tv_bind_phone")).getText().toString());
        // Requests a code for the bound phone; typeSmsCode then enters the code sent to that
        // number.
        app.tap("tv_bind_verify_send");
        app.typeSmsCode("ed_bind_verify_code", "13800000001")
                .type("et_user_pwd", "county999").type("et_user_pwd2", "county998").tap("bt_bind_phone_next");
        // The second password differs, so the change is refused and the stored password is kept.
        assertEquals("两次输入的密码不一致", App.toast());
        app.type("et_user_pwd2", "county999").tap("bt_bind_phone_next");
        // After the repeated password matches, the store holds the new one.
        assertEquals("county999", Store.find("users", "uid", "1").get("password").getAsString());
    }

    @Test
    public void bindAnotherPhoneFromTheSettings() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("iv_user_setting").tap("ll_system_bind_phone");
        app.type("et_bind_phone", "13900000007").tap("tv_bind_verify_send");
        // Sending the code creates a code record for the new number.
        assertTrue(Store.find("sms_codes", "phone", "13900000007") != null);
        // Entering that code moves uid 1's phone to the new number.
        app.typeSmsCode("ed_bind_verify_code", "13900000007").tap("bt_bind_phone_next").settle();
        assertEquals("13900000007", Store.find("users", "uid", "1").get("phone").getAsString());
    }

    @Test
    public void linkAndUnlinkThirdPartyAccounts() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        // Registers QQ and WeChat as installed so both link entries can be used.
        App.install("com.tencent.mobileqq");
        App.install("com.tencent.mm");
        app.tap("iv_user_setting").tapText("账号绑定");
        Map<String, String> identity = new HashMap<>();
        // The identity that the third-party login returns for the next link.
        identity.put("accessToken", "qq-u1");
        identity.put("name", "小编的QQ");
        UMShareAPI.setTestIdentity(identity);
        app.tap("tv_account_qq_state");
        assertTrue(app.texts().toString(), app.showsText("(小编的QQ)"));
        // The QQ account is stored as linked to uid 1.
        assertEquals("1", Store.where("thirds", "third_uid", "qq-u1").get(0).get("uid").getAsString());

        // the WeChat account of 老街茶馆 moves over only after two confirmations
        identity.put("uid", "wx-laojie");
        identity.put("name", "老街茶馆微信");
        UMShareAPI.setTestIdentity(identity);
        app.tap("tv_account_weixin_state");
        assertTrue(app.showsText("该微信账号已绑定用户“老街茶馆”，是否改为绑定当前账号？"));
        // Two dialogs must be confirmed before the link moves to the signed-in user.
        app.tapText("继续绑定").tapText("确定");
        assertEquals("1", Store.where("thirds", "third_uid", "wx-laojie").get(0).get("uid").getAsString());

        // Unlinking also goes through a dialog, and afterwards the QQ row reads unlinked and its
        // record is gone.
        app.tap("tv_account_qq_state").tapText("解绑");
        assertEquals("解绑成功", App.toast());
        assertEquals("未绑定", ((TextView) app.view("tv_account_qq_state")).getText().toString());
        assertTrue(Store.where("thirds", "third_uid", "qq-u1").isEmpty());
    }

    @Test
    public void unlinkRefusedByTheServerKeepsTheAccountLinked() throws Exception {
        // Uid 2 has a WeChat account linked in the fixture.
        app = Steps.myTab("13800000002", "county456");
        app.tap("iv_user_setting").tapText("账号绑定");
        assertTrue(app.texts().toString(), app.showsText("(老街茶馆微信)"));
        // The session ends on another device, so the backend refuses the unlink.
        Store.find("users", "uid", "2").addProperty("apiToken", "token-elsewhere");
        app.tap("tv_account_weixin_state").tapText("解绑");
        assertEquals("解绑失败，请重试", App.toast());
        // After the refusal the account is still shown as linked.
        assertTrue(app.showsText("(老街茶馆微信)"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("iv_user_setting").tap("bt_system_user_logout").settle();
        // Logout returns to MainActivity and clears the signed-in user.
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(app.showsText("登录后可关注、收藏和发布"));
        // The server-side token of uid 1 is changed on logout.
        assertNotEquals("token-u1", Store.find("users", "uid", "1").get("apiToken").getAsString());
        // the "My" tab's rows ask for a login now
        app.tap("ll_user_collect");
        assertTrue(app.current().getClass().getSimpleName().equals("PhoneLoginActivity"));
    }

    @Test
    public void settingsSwitchPushClearCacheAndOpenPages() throws Exception {
        app = Steps.myTab();
        app.tap("iv_user_setting");
        // Switches push off: push stops, the preference is stored and a hint appears.
        app.view("tb_system_push_msg").performClick();
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
        // The default of true means that false can be read only if the app wrote it.
        assertFalse(PreferenceHelper.getInstance().getBooleanShareData("is_push", true));
        assertTrue(app.shows("tv_system_push_hint"));

        // Confirms the clear. The short real sleep lets the clearing work done off the main thread
        // finish before the settle, so the size shows 0.00MB.
        app.tap("ll_system_clear_cache").pick("清除");
        Thread.sleep(300);
        app.settle();
        assertEquals("0.00MB", ((TextView) app.view("tv_system_cache_size")).getText().toString());

        app.tapText("用户协议");
        String url = shadowOf((WebView) app.view("webview")).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/api/html/app-faxian-kf/dist/fanxianyonghu.html"));
        // Fetches the page the WebView loaded and checks that it holds the agreement text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("注册即表示你同意"));
        }
        app.back().tapText("关于我们");
        // About us loads a different page in the same WebView.
        assertTrue(shadowOf((WebView) app.view("webview")).getLastLoadedUrl().endsWith("/women.html"));

        // "rate us" opens the app's page in the market app
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "android.app.Activity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garnoza.county")), market);
        app.back().tapText("给个好评");
        // The started activity received the app's market URI.
        assertEquals("market://details?id=com.garnoza.county", app.current().getIntent().getDataString());
    }
}
