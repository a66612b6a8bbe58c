/*
 * Walks user 3 through the self-media application and user 1 through managing published articles.
 * The tests check the form's validation, the stored user_auths and news records, and which publish
 * entries each user sees. Steps.screen names the fragment on top, which is how the tests follow
 * the application's screens.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.util.DateUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/** Jobs 16 and 17: verification, the self-media application and its management, and the publish entry. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private App app;

    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    @Test
    public void applyForSelfMediaThenWaitForReview() throws Exception {
        app = Steps.myTab("13800000003", "county789");
        // Granting storage up front lets the picture picks go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(app.showsText("未认证"));
        app.tap("tv_user_auth").settle().tap("btn_authen_identify").settle();
        assertEquals("MediaApplyFragment", Steps.screen(app));
        app.type("et_authen_name", "赵骑手").type("et_authen_tel", "13800000003").tap("tv_apply_verify_send");
        // Types whichever code is not the real one: if the sent code is 000000 it types 111111,
        // otherwise 000000, so the first submit always fails the code check.
        app.type("et_authen_verification", "000000".equals(App.smsCode("13800000003")) ? "111111" : "000000")
                .type("et_authen_identity", "410225199502200017");
        // Each ID slot gets one picture; together they are stored as three comma-separated paths.
        app.pickPictures("ic_id_positive", "ic_id_positive");
        app.pickPictures("ic_id_negative", "ic_id_negative");
        app.pickPictures("ic_id_negative2", "ic_id_negative2");
        app.type("et_media_name", "乡村骑手说").type("et_media_present", "带你骑行看遍兰考的乡村小路");
        app.pickPictures("iv_media_image", "iv_media_image");
        app.tap("ll_media_domain").pick("本地");
        app.view("cb_media_agree").performClick();
        app.tap("btn_media_submit");
        // All other fields are valid, so the only error is the wrong code.
        assertEquals("验证码不正确", App.toast());
        // Typing the real code replaces the wrong one, and the submit goes through.
        app.typeSmsCode("et_authen_verification", "13800000003").tap("btn_media_submit").settle();

        JsonObject auth = Store.find("user_auths", "auth_userid", "3");
        // Status 1 is the pending state the My tab later shows.
        assertEquals(1, auth.get("auth_status").getAsInt());
        assertEquals("乡村骑手说", auth.get("auth_user_name").getAsString());
        assertEquals(3, auth.get("auth_idcared_thumb").getAsString().split(",").length);
        // The media header was uploaded and stored as a path under uploads/media/.
        assertTrue(auth.get("auth_user_header").getAsString().startsWith("uploads/media/"));
        assertEquals("MerchantApplyStatusFragment", Steps.screen(app));
        app.back().back().settle();
        assertTrue(app.showsText("认证中"));

        // the publish entry: articles wait for the review, dynamics are open to everyone
        app.tap("ll_user_publish").settle();
        // While the review is pending there is no article entry, but dynamics can still be
        // published.
        assertFalse(app.shows("public_tv"));
        app.tap("public_dynamic_tv").settle();
        assertEquals("PublicTVImgActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void selfMediaManagementAndThePublishEntry() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("ll_user_publish").settle();
        // User 1's article entry shows and opens the editor.
        assertTrue(app.shows("public_tv"));
        app.tap("public_tv").settle();
        assertEquals("PublicEditorActivity", app.current().getClass().getSimpleName());
        app.back().back().settle();

        app.tap("ll_user_media").settle();
        assertEquals("县城小编", ((TextView) app.view("tv_user_nickname")).getText().toString());
        assertEquals("记录县城里每天的新鲜事", ((TextView) app.view("tv_user_info")).getText().toString());
        String article = "中牟县城乡公交三条新线路今日开通";
        assertTrue(app.onTopExactly(article));
        // The expected date comes from the app's own DateUtil, so the check holds in any time
        // zone.
        assertEquals(DateUtil.toMMDD(1765040000), ((TextView) app.near(article, "item_news_time")).getText().toString());
        app.tap("tv_operation");
        app.tapNear(article, "cb_collect");
        app.tap("tv_user_delete");
        // Deleting removes the news record with contentid 101, not only the row.
        assertNull(Store.find("news", "contentid", "101"));
        assertFalse(app.onTopExactly(article));
    }
}
