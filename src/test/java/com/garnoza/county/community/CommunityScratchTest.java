package com.garnoza.county.community;

import android.support.v7.widget.RecyclerView;
import com.garnoza.county.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityScratchTest {
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void scratch() throws Exception {
        app = CommunityTest.community("13800000001", "county123");
        app.tap("community_top_layout_1");
        RecyclerView rv = (RecyclerView) app.current().findViewById(com.garnoza.county.R.id.recyclerView);
        System.out.println("RV " + rv.getVisibility() + " " + rv.getHeight() + " " + rv.getAdapter().getItemCount() + " " + rv.getChildCount()+ " " + rv.isShown());
        app.settle();
        System.out.println("RV1 " + rv.getAdapter().getItemCount());
        app.advance(10);
        System.out.println("RV1b " + rv.getAdapter().getItemCount());
        app.advance(2000);
        System.out.println("RV2 " + rv.getAdapter().getItemCount() + " " + ((com.lvr.library.recyclerview.HRecyclerView) rv).getAdapter());
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.Backend.baseUrl() + "/front/Topic/topicDetails?topic_id=1").build()).execute();
        System.out.println("DET " + r.body().string());
        r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.Backend.baseUrl() + "/front/Topic/getTopicAllBbs?topic_id=1&content_page=1&content_counts=15").build()).execute();
        System.out.println("LIST " + r.body().string());
    }
}
