/*
 * Two tests drive the app through the App driver, sign in the seed user with Steps.myTab, and
 * check both what the screens show and the records held in backend.Store. The first test starts on
 * the user's own home page, with its posts, its articles and a new cover picture. It then opens
 * another user's page from the fans list and follows that user, then unfollows. The second test
 * covers the fans list, the follows list and the followed topics, unfollowing from the follows
 * list, the add-people list and the people search. Each test assigns the app field, and tearDown
 * closes it.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.R;
import com.yancy.gallerypick.config.GalleryPick;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Jobs 9 and 10: the personal home page, follows, fans and followed topics, finding and searching people. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Assigned by each test; tearDown uses it after every test.
     */
    private App app;

    /**
     * JUnit runs this after every test, whether the test passed or failed, so the driver that the
     * test opened is always closed.
     */
    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    @Test
    public void personalHomePagesShowPostsAndArticlesAndFollowOthers() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("iv_user_head").settle();
        assertEquals("县城小编", ((TextView) app.view("tv_user_nickname")).getText().toString());
        assertTrue(app.showsText("羊肉烩面哪家强 #县城美食#"));
        // On the user's own home page the follow button is not shown; the second half of this test
        // finds it on another user's page.
        assertFalse(app.shows("tv_user_home_follow"));
        app.tapText("文章").settle();
        assertTrue(app.showsText("中牟县城乡公交三条新线路今日开通"));
        // The picture named cover is what the tap on iv_user_icon is expected to upload; the store
        // then holds a path under uploads/diy_pic/ for uid 1, the signed-in user.
        GalleryPick.setTestPaths(App.pictures("cover"));
        app.tap("iv_user_icon");
        assertTrue(Store.find("users", "uid", "1").get("diy_pic").getAsString().startsWith("uploads/diy_pic/"));

        // The fans list holds 乡村骑手, and tapping its focus_img opens that user's home page.
        app.back().tap("tv_fans").settle();
        app.tapNear("乡村骑手", "focus_img").settle();
        assertEquals("乡村骑手", ((TextView) app.view("tv_user_nickname")).getText().toString());
        assertTrue(app.showsText("骑行视频 #乡村骑行#"));
        assertTrue(app.showsText("粉丝 0"));
        // The first tap adds the follows row from 1 to 3 and the fan count goes from 0 to 1 with
        // the label 已关注; the second tap removes the row and the count is back to 0, so the button
        // toggles.
        app.tap("tv_user_home_follow");
        assertNotNull(Store.find("follows", "userid", "1", "followuserid", "3"));
        assertTrue(app.showsText("粉丝 1") && app.showsText("已关注"));
        app.tap("tv_user_home_follow");
        assertNull(Store.find("follows", "userid", "1", "followuserid", "3"));
        assertTrue(app.showsText("粉丝 0"));
    }

    @Test
    public void followsFansTopicsAndFindingPeople() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("tv_fans").settle();
        // 老街茶馆 and I follow each other: its button shows "followed"
        ImageView mutual = (ImageView) app.near("老街茶馆", "ic_focus");
        // Robolectric's shadow records which resource the drawable was created from, so the icon
        // is compared by resource id.
        assertEquals(R.mipmap.y_guanzhu, shadowOf(mutual.getDrawable()).getCreatedFromResId());
        app.back().tap("tv_attention").settle();
        // The texts on screen are the failure message, so a miss shows what was there instead.
        assertTrue(app.texts().toString(), app.showsText("老街茶馆"));
        // The right tab of the follows screen lists followed topics and the left tab lists people,
        // as the assertions on either side show.
        app.tap("rb_follow_right");
        assertTrue(app.texts().toString(), app.showsText("#中牟大蒜#"));
        app.tap("rb_follow_left");
        // Tapping the icon beside 老街茶馆 in the follows list deletes the follows row from 1 to 2 and
        // drops that name from the list.
        app.tapNear("老街茶馆", "ic_focus");
        assertNull(Store.find("follows", "userid", "1", "followuserid", "2"));
        assertFalse(app.showsText("老街茶馆"));

        // Both seed users appear in the add-people list, and following 乡村骑手 there adds the row
        // from 1 to 3.
        app.tap("iv_user_add").settle();
        assertTrue(app.showsText("老街茶馆") && app.showsText("乡村骑手"));
        app.tapNear("乡村骑手", "ic_focus");
        assertNotNull(Store.find("follows", "userid", "1", "followuserid", "3"));

        // The keyword 茶 is in 老街茶馆's nickname but not in 乡村骑手's, so only the first may be shown
        // after the search.
        app.tap("tv_search_content").settle().type("et_search_content", "茶").tap("tv_search_cancel");
        assertTrue(app.texts().toString(), app.showsText("老街茶馆"));
        assertFalse(app.onTopExactly("乡村骑手"));
    }
}
