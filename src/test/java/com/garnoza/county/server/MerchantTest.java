/*
 * Tests the merchant jobs: applying with ID and licence pictures and publishing a first listing,
 * editing a listing under an SMS check, publishing an image dynamic from the merchant page, and
 * reading the statistics. The tall screen qualifier is set for every test. Pictures reach the
 * screens through GalleryPick test paths, which tearDown resets. Uploaded files are checked with
 * assertUploaded, and form results are read back from the Store tables.
 */
package com.garnoza.county.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.garnoza.county.App;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

/** Merchants: applying, publishing and editing a listing, the merchant page and its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MerchantTest {

    /**
     * Each test assigns this first, because tearDown closes it without a null check.
     */
    private App app;

    @After
    public void tearDown() {
        GalleryPick.setTestPaths(null);
        app.close();
    }

    /** Picks pictures through the add tile of an image grid. */
    private void addPictures(String gridIdName, String... names) throws Exception {
        // The paths are set before the click so the picker returns them.
        GalleryPick.setTestPaths(App.pictures(names));
        ViewGroup grid = (ViewGroup) app.view(gridIdName);
        // The add tile is the grid's last child, so new pictures are appended after any already
        // there.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(com.garnoza.county.R.id.pic_0).performClick();
        app.settle();
    }

    private static void assertUploaded(JsonElement paths, int count) {
        // A wrong count prints the whole array. Each path must sit under uploads/merchant/ and
        // exist as a file in the store.
        assertEquals(paths.toString(), count, paths.getAsJsonArray().size());
        for (JsonElement path : paths.getAsJsonArray()) {
            assertTrue(path.getAsString(), path.getAsString().startsWith("uploads/merchant/") && Store.hasFile(path.getAsString()));
        }
    }

    /** J12: apply as a merchant with the ID and licence pictures, publish the first listing, and see the application pending. */
    @Test
    public void applyPublishAndSeeTheApplicationStatus() throws Exception {
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("tv_user_auth").advance(1000).tap("btn_authen_shangjia").advance(1000);
        app.tap("btn_authen_submit");
        // Submitting with nothing chosen is refused first, for the missing merchant type.
        assertEquals("请选择商户类型", App.toast());
        app.tap("ll_authen_license");
        app.pick("个人");
        // The first pick asks for the storage permission; the answer opens the gallery on the page that asked.
        app.pickPictures("ic_id_positive", "id_front").allow();
        app.pickPictures("ic_id_negative", "id_back");
        app.pickPictures("ic_id_license", "licence");
        app.type("et_legal_name", "王小编").type("et_legal_idnumber", "410122199005010015")
                .type("et_legal_bank_number", "6222020000000000001").type("et_legal_card_name", "王小编").tap("nice_spinner");
        app.pick("中国农业银行");
        app.tap("btn_authen_submit").advance(1000);
        JsonObject auth = Store.find("merchant_auths", "auth_userid", "1");
        assertEquals("王小编", auth.get("auth_name").getAsString());
        // Picking 中国农业银行 stores bank 2. The front and back ID pictures go into one array of two.
        assertEquals(2, auth.get("auth_account_bank").getAsInt());
        assertUploaded(auth.get("auth_idcared_thumb"), 2);
        assertUploaded(auth.get("auth_business_licenes"), 1);
        assertTrue(app.texts().toString(), app.showsText("发布服务"));

        app.type("et_server_title", "县城小编·跑腿代办").type("et_server_content", "县城内代买代送，一小时送达。");
        addPictures("gv_server_content", "d1", "d2", "d3");
        app.tap("ll_server_category").tap("tv_user_success");
        app.tap("ll_server_scope");
        app.pick("本地");
        // Each picker is confirmed with tv_user_success, and the advances let pickers that load
        // data fill first.
        app.tap("ll_server_place").advance(1000).tap("tv_user_success");
        app.tap("ll_server_time").tap("tv_user_success");
        app.tap("ll_server_address").advance(1000).tap("ll_authen_address").advance(1000).tap("tv_user_success");
        app.type("et_authen_street", "青年路1号").tap("tv_operation").advance(1000);
        app.type("et_server_price", "15").type("et_server_tel1", "13800000001").tap("tv_server_verify_send");
        // The SMS code is read from the sms_codes table for this phone, so the test types the one
        // actually sent.
        app.type("et_server_verification", Store.find("sms_codes", "phone", "13800000001").get("code").getAsString());
        app.pickPictures("ic_server_icon1", "cover");
        addPictures("gv_server_detail", "p1", "p2", "p3");
        app.type("et_server_reason", "熟悉县城大街小巷").view("cb_media_agree").performClick();
        app.tap("btn_server_submit").advance(1000);

        JsonObject service = Store.find("services", "bs_cont_user_id", "1");
        assertEquals("县城小编·跑腿代办", service.get("bs_cont_title").getAsString());
        assertEquals(0, service.get("bs_cont_status").getAsInt());
        // A new listing is saved with status 0 and area "1", after 本地 was picked as its scope.
        assertEquals("1", service.get("bs_cont_area").getAsString());
        assertTrue(service.get("bs_cont_address").getAsString().endsWith("青年路1号"));
        assertUploaded(service.get("bs_cont_descr_img"), 3);
        assertUploaded(service.get("bs_cont_detail_img"), 3);
        assertTrue(Store.hasFile(service.get("bs_cont_cover_img").getAsString()));
        assertTrue(app.texts().toString(), app.showsText("您的申请已提交，我们会尽快审核，请耐心等待"));

        // Reopening the application shows the pending message again, so the pending state is kept.
        app.back().advance(1000).tap("btn_authen_shangjia").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("您的申请已提交，我们会尽快审核，请耐心等待"));
    }

    /** Opens 商家管理 from the 我的 tab (the row shows for a public merchant only). */
    private void openMerchantPage() {
        app.tapText("我的").advance(1000).tap("ll_user_merchant").advance(1000);
    }

    /** J13: the merchant edits his listing: a new cover, a new price, one picture fewer; a wrong SMS code is refused; the edit goes into review. */
    @Test
    public void editTheListing() throws Exception {
        app = App.start("13800000002", "county456");
        openMerchantPage();
        app.tap("tv_server_edit").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("编辑服务") && app.showsText("美食-茶饮-茶馆"));
        assertEquals("老街茶馆·盖碗茶", ((android.widget.TextView) app.view("et_server_title")).getText().toString());
        // The price becomes 30, the cover is removed and the first description picture is closed,
        // leaving three.
        app.type("et_server_price", "30").tap("ic_server_icon_del");
        ((android.widget.GridView) app.view("gv_server_content")).getChildAt(0).findViewById(com.garnoza.county.R.id.close_0).performClick();
        app.pickPictures("ic_server_icon1", "new_cover").allow();
        app.tap("tv_server_verify_send").type("et_server_verification", "000000").view("cb_media_agree").performClick();
        app.tap("btn_server_submit");
        // A wrong code is refused with a toast before the stored code is typed and the edit goes
        // through.
        assertEquals("验证码不正确", App.toast());
        app.type("et_server_verification", Store.find("sms_codes", "phone", "13800000002").get("code").getAsString());
        app.tap("btn_server_submit").advance(1000);

        JsonObject service = Store.find("services", "bs_cont_id", "1");
        assertEquals("30", service.get("bs_cont_price").getAsString());
        // The saved record carries the new price, both status fields at 1, the new cover and three
        // description pictures.
        assertEquals(1, service.get("bs_cont_up_status").getAsInt());
        assertEquals(1, service.get("bs_cont_status").getAsInt());
        assertTrue(Store.hasFile(service.get("bs_cont_cover_img").getAsString()));
        assertEquals(3, service.getAsJsonArray("bs_cont_descr_img").size());
        assertTrue(app.texts().toString(), app.showsText("您的资料修改已提交"));
    }

    /** J14: the merchant page shows the listing's detail and dynamics, and publishes an image dynamic; others have no such page. */
    @Test
    public void merchantPagePublishesADynamic() throws Exception {
        app = App.start("13800000001", "county123");
        app.tapText("我的").advance(1000);
        // The first account has no public listing, so its 我的 tab shows no merchant row.
        assertTrue("no merchant page for a user without a public listing", !app.shows("ll_user_merchant"));
        app.login("13800000002", "county456");
        // Storage permission is granted before the pick, so no permission prompt interrupts it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.advance(1000).tap("ll_user_merchant").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("老街茶馆") && app.showsText("老街上的百年茶馆，提供盖碗茶与手工茶点。"));
        app.tapText("动态").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("明前新茶到店，欢迎品尝"));
        app.tap("tv_server_publish").tap("tv_server_p_tv").advance(1000);
        app.type("circle_et", "桂花糕今日上市");
        addPictures("child_view", "cake");
        app.tap("btn_circle_public").advance(1000);
        // The last service dynamic is taken as the newest. It must belong to listing 1 and hold
        // the one picked picture.
        JsonObject dynamic = Store.list("service_dynamics").get(Store.list("service_dynamics").size() - 1);
        assertEquals("桂花糕今日上市", dynamic.get("bs_dms_content").getAsString());
        assertEquals("1", dynamic.get("bs_dms_se_conid").getAsString());
        assertEquals(1, dynamic.getAsJsonArray("bs_dms_img").size());
        assertTrue(app.texts().toString(), app.showsText("桂花糕今日上市"));
    }

    /** J15: the merchant's statistics, counting a view made just before. */
    @Test
    public void statisticsShowTheCounters() throws Exception {
        app = App.start("13800000002", "county456");
        // Viewing the tea house as a visitor adds one view, and three backs return to the start.
        // The visit count of 13 includes that view.
        Services.openTeaHouse(app).back().back().back();
        openMerchantPage();
        app.tap("tv_server_statistic").advance(1000);
        assertEquals("13", ((android.widget.TextView) app.view("tv_server_visit")).getText().toString());
        assertEquals("3", ((android.widget.TextView) app.view("tv_server_zan")).getText().toString());
        assertEquals("2", ((android.widget.TextView) app.view("tv_server_call")).getText().toString());
        assertEquals("2", ((android.widget.TextView) app.view("tv_server_comment")).getText().toString());
    }
}
