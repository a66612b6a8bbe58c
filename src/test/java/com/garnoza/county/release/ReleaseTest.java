/*
 * Tests publishing from the 我的 tab through the screens down to the records in Store: a post with
 * pictures, a place and a circle; a video post; a merchant dynamic; an article; a captioned video;
 * and a photo gallery. setUp grants storage, camera, audio and location permissions before the app
 * starts. The picture picker, the recorder and the location are fed through test hooks, and
 * tearDown resets all three so one test's files or place never reach the next. The helpers
 * newestPost, newestNews and submitTo have package access, so other tests can share them.
 */
package com.garnoza.county.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.garnoza.county.App;
import com.garnoza.county.common.location.LocalLocationManager;
import com.garnoza.county.release.view.view.NewVideoRecorderActivity;
import com.google.gson.JsonObject;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/**
 * The publishing jobs from the "我的" tab's publish entry: a post with pictures, a location and a
 * circle, a video post, a merchant's dynamic, and articles and galleries for the content system.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    /**
     * tearDown checks this for null, because a test may fail before App.start.
     */
    private App app;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        GalleryPick.setTestPaths(null);
        NewVideoRecorderActivity.setVideoFile(null);
        LocalLocationManager.clearTestLocation();
        if (app != null) {
            app.close();
        }
    }

    /** The newest post of the store. */
    static JsonObject newestPost() {
        List<JsonObject> posts = Store.list("bbs");
        // The last element of the bbs list is taken as the newest post. An empty table makes
        // get(-1) throw.
        return posts.get(posts.size() - 1);
    }

    @Test
    public void publishAPostWithPicturesALocationAndACircle() throws Exception {
        // The test location carries two points of interest, which the place picker then offers by
        // name.
        LocalLocationManager.setTestLocation(34.7, 114.0, "中牟县老街", "河南省", "郑州市", "中牟县", "老街",
                Arrays.asList(new Poi("1", 1, "老街茶馆"), new Poi("2", 1, "中牟县政府")));
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("ll_user_publish").settle().tap("public_dynamic_tv").settle();
        // Nothing typed and no picture.
        app.tap("btn_circle_public");
        // A post with neither text nor a picture is refused with a toast.
        assertEquals("文字和图片至少选择一项", ShadowToast.getTextOfLatestToast());
        GalleryPick.setTestPaths(App.pictures("p1", "p2"));
        ViewGroup grid = (ViewGroup) app.view("child_view");
        grid.getChildAt(0).findViewById(com.garnoza.county.R.id.pic_0).performClick();
        app.settle();
        // The two picked pictures bring the grid to three children.
        assertEquals(3, grid.getChildCount());
        app.type("circle_et", "雪后的老街");
        app.tap("circle_positioning").settle();
        app.pick("老街茶馆").settle();
        assertEquals("老街茶馆", ((TextView) app.view("circle_positioning")).getText().toString());
        // Two settles let the circle list open and fill before the #中牟大蒜# row is looked up through
        // CommunityTest.row.
        app.tap("circle_select").settle().settle();
        com.garnoza.county.community.CommunityTest.row(app, "#中牟大蒜#").findViewById(com.garnoza.county.R.id.ll_search_history).performClick();
        app.settle();
        app.tap("btn_circle_public");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = newestPost();
        // The saved content puts the chosen circle's tag in front of the typed text.
        assertEquals("#中牟大蒜#雪后的老街", post.get("content").getAsString());
        assertEquals("老街茶馆", post.get("address").getAsString());
        assertEquals(2, post.getAsJsonArray("img_url").size());
        // Store.hasFile shows the picture itself was uploaded, not just that a path was saved.
        assertTrue(Store.hasFile(post.getAsJsonArray("img_url").get(0).getAsString()));
    }

    @Test
    public void publishAVideoPostAndAMerchantDynamic() throws Exception {
        // A small file in the cache dir is handed to the recorder through setVideoFile, so tapping
        // record yields that file.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ride.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        NewVideoRecorderActivity.setVideoFile(video.getPath());
        app = App.start("13800000002", "county456");
        app.tapText("我的").tap("ll_user_publish").settle().tap("public_dynamic_video").settle();
        app.tap("tv_recorder_record").settle();
        app.type("circle_et", "茶馆的早晨").tap("btn_circle_public");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = newestPost();
        // The saved post has type "2", with both a video and an image uploaded.
        assertEquals("2", post.get("type").getAsString());
        assertTrue(Store.hasFile(post.get("video_url").getAsString()));
        assertTrue(Store.hasFile(post.getAsJsonArray("img_url").get(0).getAsString()));
        // The merchant's dynamic, from the merchant's management page.
        app.back().tap("ll_user_merchant").settle().tap("tv_server_publish").tap("tv_server_p_tv").settle();
        GalleryPick.setTestPaths(App.pictures("m1"));
        ((ViewGroup) app.view("child_view")).getChildAt(0).findViewById(com.garnoza.county.R.id.pic_0).performClick();
        app.settle().type("circle_et", "新茶到店").tap("btn_circle_public");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Exactly one service dynamic holds the typed text, so the dynamic was saved once.
        assertEquals(1, Store.where("service_dynamics", "bs_dms_content", "新茶到店").size());
    }

    /** The newest record of the content system. */
    static JsonObject newestNews() {
        List<JsonObject> news = Store.list("news");
        return news.get(news.size() - 1);
    }

    /** Picks the column and submits. */
    static App submitTo(App app, String column) {
        // Submitting before a column is chosen must be refused with 请选择标签. The column is then
        // tapped by its text, and two settles let the save finish; the app is returned for
        // chaining.
        app.tap("view_next");
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        return app.tapText(column).tap("view_next").settle().settle();
    }

    @Test
    public void writeAnArticlePreviewItChooseAColumnAndSubmit() throws Exception {
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("ll_user_publish").settle().tap("public_tv").settle();
        // Missing parts are refused in order: the title first, then the cover.
        app.tap("view_next");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        app.type("title_et", "老街新茶");
        // The body as the rich editor holds it, with a picture inserted from the phone.
        String inline = App.pictures("inline").get(0);
        app.type("editor", "<p>桂花茶上新了</p><img src=\"file://" + inline + "\" alt=\"image\">");
        app.tap("view_next");
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        GalleryPick.setTestPaths(App.pictures("cover"));
        // title_img picks the cover, and view_next then opens the preview, whose title_tv shows
        // the title.
        app.tap("title_img").tap("view_next").settle();
        assertEquals("老街新茶", ((TextView) app.view("title_tv")).getText().toString());
        // One more view_next leaves the preview for the column choice.
        submitTo(app.tap("view_next").settle(), "本地");
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject news = newestNews();
        assertEquals("老街新茶", news.get("title").getAsString());
        // The column 本地 is saved as categoryid 3.
        assertEquals("3", news.get("categoryid").getAsString());
        assertTrue(Store.hasFile(news.get("thumb").getAsString()));
        assertTrue(news.get("content").getAsString(), news.get("content").getAsString().contains("/uploads/content_url/"));
    }

    @Test
    public void captionAVideoAndAuthorAPhotoGallery() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fair.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        NewVideoRecorderActivity.setVideoFile(video.getPath());
        app = App.start("13800000001", "county123");
        app.tapText("我的").tap("ll_user_publish").settle().tap("public_video").settle();
        // The captioned video follows the same path as the article: title, next, preview, then the
        // column.
        app.tap("tv_recorder_record").settle().type("title_et", "西瓜节现场").tap("view_next").settle();
        submitTo(app.tap("view_next").settle(), "文旅");
        JsonObject news = newestNews();
        assertEquals("video", news.get("genre").getAsString());
        assertTrue(Store.hasFile(news.get("video").getAsString()));
        // A gallery needs at least six pictures.
        app.tap("public_array_img").settle().type("title_et", "雪后县城");
        // Five gallery pictures are refused; one more brings the count to the six that are needed.
        GalleryPick.setTestPaths(App.pictures("g1", "g2", "g3", "g4", "g5"));
        app.tap("item_layout").tap("view_next");
        assertEquals("最少上传六张图片", ShadowToast.getTextOfLatestToast());
        GalleryPick.setTestPaths(App.pictures("g6"));
        app.tap("item_layout");
        ((TextView) ((ViewGroup) app.view("img_layout")).getChildAt(0).findViewById(com.garnoza.county.R.id.item_et)).setText("雪中的老街");
        app.tap("view_next").settle().tap("btn_share").settle();
        submitTo(app, "本地");
        news = newestNews();
        assertEquals("photos", news.get("genre").getAsString());
        assertEquals(6, news.getAsJsonArray("photos").size());
        assertEquals("雪中的老街", news.getAsJsonArray("photos").get(0).getAsJsonObject().get("describe").getAsString());
    }
}
