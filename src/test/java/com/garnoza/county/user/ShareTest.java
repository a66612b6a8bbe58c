/*
 * One test opens an article from the reading history and shares it to friends twice, with the
 * ShareAction test switch first off and then on. The test expects a cancel toast for the first
 * share and a success toast for the second. tearDown turns the switch back off, so every test
 * starts with shares that are cancelled.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;

import com.garnoza.county.App;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 19: sharing through the share stand-in, cancelled by default and done when a test says so,
 * from an article of the reading history. Reporting content runs through the same pop-up and
 * ReportImpl; home's ArticleTest and the services' ServerDetailTest cover both kinds of report.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private App app;

    @After
    public void tearDown() {
        ShareAction.setTestShareSucceeds(false);
        app.settle();
        app.close();
    }

    @Test
    public void shareAnArticleCancelledThenDone() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        // com.tencent.mm is WeChat's package name, and it is installed before sharing; the toast
        // names the WEIXIN platform.
        App.install("com.tencent.mm");
        app.tap("ll_user_my_access_history").settle().tapText("中牟县大蒜收购价格持续走高").settle();
        app.tap("share").tap("share_friend");
        assertEquals("WEIXIN 分享取消了", App.toast());
        ShareAction.setTestShareSucceeds(true);
        app.tap("share").tap("share_friend");
        assertEquals("分享成功", App.toast());
    }
}
