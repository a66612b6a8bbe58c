/*
 * Covers the My-tab lists of collected articles, collected services, read history and feedback,
 * each checked on screen and in the matching Store table for user 1 or user 2. The lists share one
 * edit flow: tv_operation enters selection mode, and the cb_collect box beside a title selects it.
 * A delete button then removes every selected item from both the backend and the list. Feedback is
 * sent once with an ended token and again after the token is restored.
 */
package com.garnoza.county.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.google.gson.JsonObject;
import com.lvr.library.recyclerview.HRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** Jobs 13 and 14: my collections (articles and services), the reading history, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    private App app;

    @After
    public void tearDown() {
        app.settle();
        app.close();
    }

    @Test
    public void collectionsAndReadingHistoryListAndDelete() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("ll_user_collect").settle();
        String article = "图集：中牟县雁鸣湖的秋色";
        assertTrue(app.onTopExactly(article));
        // The article appears once, so the list has no duplicate rows.
        assertEquals(1, java.util.Collections.frequency(app.texts(), article));
        app.tap("tv_operation").tap("tv_collect_cancel");
        // Deleting with nothing selected only shows a hint.
        assertEquals("请先选择要删除的内容", App.toast());
        app.tapNear(article, "cb_collect");
        app.tapNear("中牟县第一场雪", "cb_collect");
        app.tap("tv_collect_cancel");
        // Both of user 1's collected articles were selected, so none remain in the table.
        assertTrue(Store.where("collections", "userid", "1").isEmpty());
        assertFalse(app.onTopExactly(article));
        assertFalse(app.onTopExactly("中牟县第一场雪"));
        // Switches to the collected services list; the later tv_operation tap starts selection
        // there.
        app.tap("tv_operation").tap("rb_follow_right").settle();
        assertTrue(app.onTopExactly("乡村骑行向导"));
        app.tap("tv_operation");
        app.tapNear("乡村骑行向导", "cb_collect");
        app.tap("tv_collect_cancel");
        assertTrue(Store.where("service_collects", "userid", "1").isEmpty());

        app.back().tap("ll_user_my_access_history").settle();
        assertTrue(app.onTopExactly("中牟县大蒜收购价格持续走高"));
        assertTrue(app.onTopExactly("视频：中牟县西瓜节开幕"));
        app.tap("tv_operation");
        app.tapNear("中牟县大蒜收购价格持续走高", "cb_collect");
        app.tap("tv_history_delete");
        // One of user 1's two reads was deleted, leaving one record.
        assertEquals(1, Store.where("reads", "userid", "1").size());
        assertFalse(app.onTopExactly("中牟县大蒜收购价格持续走高"));
    }

    @Test
    public void anArticleCollectedMeanwhileShowsAfterAPullOnTheEmptyList() throws Exception {
        app = Steps.myTab("13800000002", "county456");
        app.tap("ll_user_collect").settle();
        // User 2 starts with no collections, so the empty-list placeholder shows.
        assertTrue(app.texts().contains("暂无收藏~"));
        // The user collects an article on another phone, then pulls the empty list down.
        JsonObject collected = new JsonObject();
        collected.addProperty("contentid", "103");
        collected.addProperty("userid", "2");
        collected.addProperty("time", 1765040000L);
        // Adding the record straight to the Store acts as a collection made elsewhere, which the
        // app has not fetched yet.
        Store.list("collections").add(collected);
        ((HRecyclerView) app.view("recyclerView")).setRefreshing(true);
        // Advancing the clock 1000 ms lets the reload started by the refresh run and replace the
        // placeholder.
        app.advance(1000);
        assertTrue(app.texts().contains("图集：中牟县雁鸣湖的秋色"));
        assertFalse(app.texts().contains("暂无收藏~"));
    }

    @Test
    public void serviceCollectionShowsTheDayItWasCollected() throws Exception {
        app = Steps.myTab("13800000001", "county123");
        app.tap("ll_user_collect").settle().tap("rb_follow_right").settle();
        // The seed record was collected on 2025-12-06.
        assertEquals("12-06", ((TextView) app.near("乡村骑行向导", "item_server_time")).getText().toString());
    }

    @Test
    public void feedbackIsKept() throws Exception {
        app = Steps.myTab("13800000002", "county456");
        app.tap("ll_user_feedback").tap("tv_operation");
        assertEquals("请输入反馈内容", App.toast());
        app.type("et_feedback_content", "希望能按乡镇筛选本地服务").tap("tv_operation");
        assertEquals("请留下您的联系方式", App.toast());
        app.type("et_feedback_contact_way", "13800000002");
        // Replacing user 2's token makes the backend reject the next request as if the session had
        // ended.
        Store.find("users", "uid", "2").addProperty("apiToken", "ended");
        app.tap("tv_operation");
        assertTrue(app.showsText("请重新登录"));
        // The rejected submit saves nothing.
        assertTrue(Store.where("suggestions", "uid", "2").isEmpty());
        app.tapText("确定");
        // Restoring the seeded token lets the same form, still filled in, be sent again.
        Store.find("users", "uid", "2").addProperty("apiToken", "token-u2");
        app.tap("tv_operation");
        // A successful submit returns to MainActivity.
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("希望能按乡镇筛选本地服务", Store.where("suggestions", "uid", "2").get(0).get("content").getAsString());
    }
}
