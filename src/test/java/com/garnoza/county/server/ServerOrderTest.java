/*
 * Takes a service from the buy pop-up to a stored order and then to payment, and checks the order
 * row the backend keeps. Payment with Alipay and WeChat answers unpaid unless the test arms a paid
 * result for the next call. Only after that does the order reach status "1", with the payment mode
 * telling Alipay ("1") from WeChat ("2"). The order helper builds a two-cup order to the user's
 * first address and returns the newest row of the orders table. payAndAwaitResult polls until the
 * result screen appears, because payment finishes off the main flow. The last tests cover my
 * orders and the address book, including choosing or deleting an address from the order screen.
 */
package com.garnoza.county.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.garnoza.county.App;
import com.garnoza.county.server.view.ServerCompleteActivity;
import com.garnoza.county.server.view.ServerDataActivity;
import com.garnoza.county.server.view.ServerPaymentActivity;
import com.garnoza.county.server.view.ServerPaymentTwoActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Store;

/** Buying a service: the order, its payment (Alipay, WeChat), my orders and delivery addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ServerOrderTest {

    /**
     * Assigned by each test's App.start and closed in tearDown.
     */
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    /** From the tea house's buy pop-up, two cups to the first address, up to the pay screen; returns the new order. */
    private JsonObject order() {
        // img_num_jia raises the quantity to 2, so at 28元 each the total is 56.0; img_pushorder
        // opens the payment screen with the user's first address.
        Services.openTeaHouse(app).tap("tv_server_buy").tap("img_num_jia").tap("img_pushorder").advance(1000);
        assertEquals(ServerPaymentActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("张三") && app.showsText("56.0"));
        // The text in edit_liu becomes the order's order_user_message ("少放糖").
        app.type("edit_liu", "少放糖").tap("submission").advance(1000);
        assertEquals(ServerPaymentTwoActivity.class, app.current().getClass());
        // The newest order is the last row of the orders table.
        List<JsonObject> orders = Store.list("orders");
        return orders.get(orders.size() - 1);
    }

    private void payAndAwaitResult() {
        // Payment answers off the main thread, so the result screen is awaited rather than
        // expected at once.
        app.tap("confirm");
        Services.await(app, () -> app.current() instanceof ServerCompleteActivity);
    }

    private static void installAlipay() {
        // Registers a resolver for the alipays: scheme, which makes the app see Alipay as
        // installed; without it the app shows 请先安装支付宝 instead of paying.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.eg.android.AlipayGphone";
        info.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), info);
    }

    /** J9 on a phone set to French, whose decimal mark is a comma: the pay screen opens with the total. */
    @Test
    @Config(qualifiers = "+fr-rFR")
    public void thePayScreenShowsTheTotalInAnyLanguage() throws Exception {
        app = App.start("13800000001", "county123");
        Services.openTeaHouse(app).tap("tv_server_buy").tap("img_num_jia").tap("img_pushorder").advance(1000);
        assertEquals(ServerPaymentActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("56.0"));
    }

    /** J9 with Alipay: the stand-in answers unpaid and the app shows it; after the test's own call the order is paid. */
    @Test
    public void alipayShowsUnpaidUnlessATestPays() throws Exception {
        app = App.start("13800000001", "county123");
        installAlipay();
        JsonObject first = order();
        assertEquals("56.0", first.get("order_total_price").getAsString());
        assertEquals("少放糖", first.get("order_user_message").getAsString());
        payAndAwaitResult();
        // The unpaid answer shows the fail2 view and no Success view, and it sets order_pt_status
        // to "2".
        assertTrue(app.shows("fail2") && !app.shows("Success"));
        assertEquals("2", first.get("order_pt_status").getAsString());

        // Closing the result and going back to the service detail lets a second order be placed.
        app.tap("fail").back().advance(1000);
        JsonObject second = order();
        // The paid result applies only to the next pay call, so the first order above was paid
        // unpaid by default.
        PayTask.setTestNextResultPaid();
        payAndAwaitResult();
        assertTrue(app.showsText("支付成功") && app.showsText(second.get("order_id").getAsString()));
        assertEquals("1", second.get("order_pt_status").getAsString());
        // Alipay records order_pt_mode "1", while the WeChat test below expects "2".
        assertEquals("1", second.get("order_pt_mode").getAsString());
        app.tap("Success").advance(1000);
        assertEquals(ServerDataActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("老街茶馆·盖碗茶") && app.showsText("少放糖"));
    }

    /** J9 with WeChat: unpaid (cancelled) by default, paid when the test sets errCode 0. */
    @Test
    public void wechatShowsUnpaidUnlessATestPays() throws Exception {
        app = App.start("13800000001", "county123");
        App.install("com.tencent.mm");
        JsonObject first = order();
        // Choosing weixin switches the payment to WeChat before confirm.
        app.tap("weixin");
        payAndAwaitResult();
        assertTrue(app.shows("fail2") && !app.shows("Success"));
        assertEquals("2", first.get("order_pt_status").getAsString());

        app.tap("fail").back().advance(1000);
        JsonObject second = order();
        app.tap("weixin");
        // An errCode of 0 applies to the next WeChat payment only and makes it paid.
        WXAPIFactory.setTestNextPayErrCode(0);
        payAndAwaitResult();
        assertTrue(app.showsText("支付成功"));
        assertEquals("1", second.get("order_pt_status").getAsString());
        assertEquals("2", second.get("order_pt_mode").getAsString());
    }

    /** J9 rules: no address means no order; no payment app means no payment. */
    @Test
    public void orderNeedsAnAddressAndAPaymentApp() throws Exception {
        app = App.start("13800000003", "county789");
        Services.openTeaHouse(app).tap("tv_server_buy").tap("img_pushorder").advance(1000);
        app.tap("submission");
        // User 3 has no address, so submitting is refused and no order is stored for uid 3.
        assertEquals("请添加收货地址", App.toast());
        assertTrue(Store.where("orders", "uid", "3").isEmpty());
        app.back().back();
        app.login("13800000001", "county123");
        order();
        app.tap("confirm");
        // With neither app installed each payment is refused, and the newest order keeps status
        // "0".
        assertEquals("请先安装支付宝", App.toast());
        app.tap("weixin").tap("confirm");
        assertEquals("请先安装微信", App.toast());
        assertEquals("0", Store.list("orders").get(Store.list("orders").size() - 1).get("order_pt_status").getAsString());
    }

    /** J10: my orders list the paid ones; a row opens the order's detail. */
    @Test
    public void myOrdersListPaidOrdersAndOpenDetail() throws Exception {
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("ll_user_order").advance(1000);
        // Only paid orders are listed, e.g. the garlic order with 2 items and a total of 51.0.
        assertTrue(app.texts().toString(), app.showsText("中牟大蒜 5斤装") && app.showsText("共2件商品") && app.showsText("51.0"));
        assertFalse("unpaid orders are not listed", app.onTop("老王烧饼"));
        app.tapText("中牟大蒜 5斤装").advance(1000);
        assertEquals(ServerDataActivity.class, app.current().getClass());
        assertTrue(app.texts().toString(), app.showsText("张三") && app.showsText("周末送到") && app.showsText("河南省郑州市中牟县青年路1号"));
    }

    /** J11: my addresses: add (a wrong phone is refused) and edit; from an order, delete one and choose another. */
    @Test
    public void addressesAreAddedEditedDeletedAndChosen() throws Exception {
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("ll_user_address").advance(1000);
        assertTrue(app.showsText("张三"));
        app.tap("btn_new_address").advance(1000);
        // A seven-digit phone number is refused by the save button before anything is stored.
        app.type("edt_address_name", "李四").type("edt_address_number", "1380000").type("edt_address", "河南省开封市兰考县")
                .type("edt_details_address", "焦裕禄大道6号").tap("btn_address_save");
        assertEquals("手机号格式不正确", App.toast());
        app.type("edt_address_number", "13900000004").tap("btn_address_save").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("李四") && app.showsText("河南省开封市兰考县"));
        // The new address is the second one of uid 1, after 张三.
        assertEquals("焦裕禄大道6号", Store.where("order_addresses", "uid", "1").get(1).get("user_adr_detail").getAsString());
        app.tapNear("李四", "tv_consignee_update").advance(1000);
        app.type("edt_address", "河南省开封市杞县").type("edt_details_address", "焦裕禄大道8号").tap("btn_address_save").advance(1000);
        assertTrue(app.texts().toString(), app.showsText("河南省开封市杞县"));

        app.back().back();
        // Two backs return to the main screen, and the new order starts with 张三 as its default
        // address.
        Services.openTeaHouse(app).tap("tv_server_buy").tap("img_pushorder").advance(1000);
        assertTrue(app.onTop("张三"));
        app.tap("address_rl").advance(1000);
        app.tapNear("张三", "tv_consignee_update").advance(1000);
        app.tap("tv_address_dele").advance(1000);
        // Deleting 张三 from the chooser leaves uid 1 with one address.
        assertEquals(1, Store.where("order_addresses", "uid", "1").size());
        app.back().advance(1000);
        assertEquals(ServerPaymentActivity.class, app.current().getClass());
        // Back on the payment screen, the deleted address has been replaced by the remaining one.
        assertTrue("the deleted address is no longer shown", app.onTop("李四") && !app.onTop("张三"));
        app.tap("address_rl").advance(1000);
        app.tapText("李四").advance(1000);
        app.tap("submission").advance(1000);
        List<JsonObject> orders = Store.list("orders");
        assertEquals("李四", orders.get(orders.size() - 1).get("order_adr_name").getAsString());
        // order_detail_url joins the edited region and street with nothing between them.
        assertEquals("河南省开封市杞县焦裕禄大道8号", orders.get(orders.size() - 1).get("order_detail_url").getAsString());
    }
}
