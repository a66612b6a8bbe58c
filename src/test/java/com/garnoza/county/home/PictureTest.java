/*
 * Tests pictures through the App driver: paging through a picture-set news item with its likes,
 * follow and comments, and opening and saving an article's pictures. Native graphics let Glide
 * decode the pictures into real bitmaps. Glide works on its own threads, so waitFor sleeps in real
 * time while it also moves the app clock. Backend records written by the app are checked in Store.
 */
package com.garnoza.county.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.garnoza.county.App;
import com.garnoza.county.newsgraphic.view.NewsGraphicFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;
import backend.Store;

/**
 * Pictures: the picture-set news screen, and viewing and saving the pictures of an article.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {

    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void pictureSetPagesItsPicturesAndTakesLikesAndComments() throws Exception {
        app = App.start(null, null);
        app.login("13800000001", "county123");
        app.tapText("图集：中牟县雁鸣湖的秋色");
        // The caption shows the position, the count and the picture's text.
        assertTrue(app.showsText("1/3  湖边的芦苇荡"));
        ((ViewPager) app.view("vp_image")).setCurrentItem(1);
        app.settle();
        assertTrue(app.showsText("2/3  成群的白鹭"));

        app.tap("view_good");
        // One like makes the count 1 and writes one content_likes record for 103.
        assertEquals("1", ((android.widget.TextView) app.view("tv_news_good_count")).getText().toString());
        assertEquals(1, Store.where("content_likes", "contentid", "103").size());
        // The author is the reader: no following oneself.
        app.tap("iv_news_focus");
        // The logged-in reader is the item's author, so following is refused with a toast.
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());

        // The comments button opens the comment screen, where a comment is written.
        app.tap("fl_news_comment");
        assertEquals("NewsCommentFragment", Home.screen(app));
        app.tap("view_open_comm");
        app.type("et_comment_content", "芦苇真美");
        app.tap("tv_comment_publish");
        assertTrue(app.showsText("芦苇真美"));
        // The comment is stored against content 103.
        assertEquals("103", Store.where("comments", "comment", "芦苇真美").get(0).get("contentid").getAsString());
    }

    /** Glide loads and saves on its own threads: let them finish. */
    private void waitFor(String what) throws InterruptedException {
        // Waits up to 30 rounds of 100 ms, about three seconds, for either a toast or the image's
        // drawable. It stops as soon as the one named appears.
        for (int i = 0; i < 30 && ("toast".equals(what) ? ShadowToast.getTextOfLatestToast() == null
                : ((android.widget.ImageView) app.view("image")).getDrawable() == null); i++) {
            // Real sleep lets Glide's threads run, and advance runs what they post to the main
            // thread.
            Thread.sleep(100);
            app.advance(100);
        }
    }

    @Test
    public void articlePicturesOpenFromThePageAndSave() throws Exception {
        app = App.start(null, null);
        app.tapText("中牟县大蒜收购价格持续走高");
        // The page's script hands the tapped picture to the app.
        WebView web = (WebView) app.view("webview");
        // The page's script reaches the app through the interface registered as android.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        String pictures = Backend.baseUrl() + "/uploads/news/102a.jpg," + Backend.baseUrl() + "/uploads/news/102.jpg";
        ((NewsGraphicFragment.ImageJavascriptInterface) bridge).ToImagesPos(pictures, 0);
        app.settle();
        assertTrue(app.showsText("1/2"));
        // The save needs the picture to have loaded.
        waitFor("picture");
        app.tap("tv_image_save");
        waitFor("toast");
        String saved = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(saved, saved.startsWith("图片已保存至"));
        // The path is what lies between the six-character prefix and the last three characters of
        // the toast, and the saved file must not be empty.
        assertTrue(new File(saved.substring(6, saved.length() - 3)).length() > 0);
    }
}
