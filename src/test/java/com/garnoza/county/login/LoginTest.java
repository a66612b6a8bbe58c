/*
 * Tests the user-centre sign-in jobs through the real screens: password login, SMS-code login,
 * WeChat login followed by phone binding, registration, and setting a new password. Each test
 * opens the 我的 tab through Steps.myTab. It then checks the screen reached, the logged-in user and
 * the matching rows in Store. tearDown clears the test third-party identity before it settles and
 * closes the app, so an identity set in one test never reaches the next.
 */
package com.garnoza.county.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.login.view.LoginActivity;
import com.garnoza.county.login.view.PhoneLoginActivity;
import com.garnoza.county.user.Steps;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.web.WebDetailActivity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** Jobs 1-3 of the user centre: logging in (password, SMS code, third party), registering and a new password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Each test assigns this first, because tearDown uses it without a null check.
     */
    private App app;

    @After
    public void tearDown() {
        UMShareAPI.setTestIdentity(null);
        app.settle();
        app.close();
    }

    @Test
    public void passwordLoginFromTheMyTabRefusesAWrongPassword() throws Exception {
        app = Steps.myTab();
        // Taps return the App, so a path through screens reads as one chain: from phone login to
        // the password screen.
        app.tap("iv_user_phone").tap("tv_user_login_type");
        assertEquals(LoginActivity.class, app.current().getClass());
        app.tap("item_bottom_go_btn");
        // An empty phone number is refused with a toast.
        assertEquals("请输入手机号", App.toast());
        app.type("login_phone_et", "13800000001").type("login_code_et", "wrong1").tap("item_bottom_go_btn");
        // A wrong password shows a dialog and leaves the user logged out. 确定 must dismiss the
        // dialog before the correct password is typed.
        assertTrue(app.showsText("手机号或密码错误"));
        assertFalse(UserManager.getInstance().isLogin());
        app.tapText("确定").type("login_code_et", "county123").tap("item_bottom_go_btn").settle();
        assertEquals(MainActivity.class, app.current().getClass());
        // The 我的 tab then shows the account's nickname and its 120 points.
        assertTrue(app.texts().toString(), app.showsText("县城小编") && app.showsText("积分 120"));
    }

    @Test
    public void smsLoginUsesTheCodeThatTheBackendSent() throws Exception {
        app = Steps.myTab();
        app.tap("iv_user_phone");
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        app.type("login_phone_et", "13800000002").tap("tv_login_verify_send");
        assertEquals("验证码已发送，请注意查收", App.toast());
        // The test reads the code the backend stored for this phone, so it never depends on a
        // fixed value.
        String code = App.smsCode("13800000002");
        // This builds a code that is certainly wrong: whichever of 000000 and 111111 differs from
        // the real one. For example, if the real code is 000000, the test types 111111.
        app.type("login_code_et", code.equals("000000") ? "111111" : "000000").tap("item_bottom_go_btn");
        assertTrue(app.showsText("验证码错误"));
        app.tapText("确定").type("login_code_et", code).tap("item_bottom_go_btn").settle();
        assertEquals("2", UserManager.getInstance().getUserId());
        assertTrue(app.showsText("老街茶馆"));
        // a code works once
        assertTrue(Store.where("sms_codes", "phone", "13800000002").isEmpty());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneAfterwards() throws Exception {
        app = Steps.myTab();
        // With WeChat installed but no test identity set, the authorisation is cancelled and the
        // toast says so.
        App.install("com.tencent.mm");
        app.tap("iv_user_weixin");
        assertEquals("已取消授权", App.toast());
        Map<String, String> identity = new HashMap<>();
        identity.put("uid", "wx-new-1");
        identity.put("name", "微信新朋友");
        identity.put("iconurl", "");
        // With an identity whose uid is new, the second tap asks for a phone to bind instead of
        // logging in.
        UMShareAPI.setTestIdentity(identity);
        app.tap("iv_user_weixin");
        assertTrue(app.texts().toString(), app.showsText("绑定手机号"));
        assertFalse(UserManager.getInstance().isLogin());
        app.type("et_bind_phone", "13900000009").tap("tv_bind_verify_send");
        app.typeSmsCode("ed_bind_verify_code", "13900000009").tap("bt_bind_phone_next").settle();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.showsText("微信新朋友"));
        JsonObject user = Store.find("users", "phone", "13900000009");
        // The logged-in id, the user row for the bound phone and the thirds row for the WeChat uid
        // must all agree on one uid.
        assertEquals(UserManager.getInstance().getUserId(), user.get("uid").getAsString());
        assertEquals(user.get("uid").getAsString(), Store.where("thirds", "third_uid", "wx-new-1").get(0).get("uid").getAsString());
    }

    @Test
    public void registerLogsInAndAForgottenPasswordIsSetAnew() throws Exception {
        app = Steps.myTab();
        app.tap("iv_user_phone").tap("tv_user_login_type").tap("item_bottom_l_r");
        // The register screen's agreement, WeChat sign-in and "去登录".
        app.tap("item_bottom_protocol_img");
        assertEquals(WebDetailActivity.class, app.current().getClass());
        App.install("com.tencent.mm");
        app.back().tap("item_bottom_wx");
        assertEquals("已取消授权", App.toast());
        app.tap("item_bottom_l_r");
        assertEquals(PhoneLoginActivity.class, app.current().getClass());
        app.back();
        app.type("register_phone_et", "13800000002").tap("register_code_tv");
        // Registration is refused first for the three-letter password and then for a phone that
        // already has an account. Only the new number goes through.
        app.typeSmsCode("register_code_et", "13800000002").type("login_code_et", "abc").tap("item_bottom_go_btn");
        assertEquals("密码须为6-16位字母或数字", App.toast());
        app.type("login_code_et", "newpass1").tap("item_bottom_go_btn");
        assertTrue(app.showsText("该手机号已注册"));
        app.tapText("确定");
        app.type("register_phone_et", "13900000005").tap("register_code_tv");
        app.typeSmsCode("register_code_et", "13900000005").tap("item_bottom_go_btn").settle();
        assertEquals(MainActivity.class, app.current().getClass());
        // The new account's default nickname ends with the phone's last four digits, 0005.
        assertTrue(app.showsText("用户0005"));
        assertNotNull(Store.find("users", "phone", "13900000005"));

        // Logging out from settings makes the login screens, and their forgotten-password link,
        // reachable again.
        app.tap("iv_user_setting").tap("bt_system_user_logout").settle();
        app.tap("iv_user_phone").tap("tv_user_login_type").tap("login_back_password");
        app.type("et_bind_phone", "13800000003").tap("tv_bind_verify_send");
        app.typeSmsCode("ed_bind_verify_code", "13800000003").type("et_user_pwd", "ride2025").tap("tv_forget_submit");
        // The reset is checked in user 3's stored record, and a login with the new password then
        // yields that id.
        assertEquals("ride2025", Store.find("users", "uid", "3").get("password").getAsString());
        app.login("13800000003", "ride2025");
        assertEquals("3", UserManager.getInstance().getUserId());
    }
}
