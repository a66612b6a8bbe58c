package com.garnoza.county.home;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import com.garnoza.county.App;
import com.garnoza.county.newsgraphic.mode.db.NewsDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Exception {
        App app = Home.start();
        app.tapText("中牟县大蒜收购价格持续走高");
        ((WebView) app.view("webview")).setMinimumHeight(2000);
        Home.pageLoaded(app);
        RecyclerView detail = (RecyclerView) app.view("recyclerView");
        detail.scrollBy(0, 300);
        app.settle();
        Thread.sleep(300);
        NewsDao dao = new NewsDao(RuntimeEnvironment.getApplication());
        System.out.println("D1 isNews=" + dao.isNews("102") + " off=" + dao.getLastOffset("102"));
        app.back();
        Thread.sleep(500);
        System.out.println("D2 isNews=" + dao.isNews("102") + " off=" + dao.getLastOffset("102"));
        app.close();
    }
}
