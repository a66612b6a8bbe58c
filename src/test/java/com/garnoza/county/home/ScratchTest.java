package com.garnoza.county.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.garnoza.county.App;
import com.garnoza.county.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Exception {
        App app = Home.start();
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        View row = NewsListTest.row(list, "中牟县城乡公交三条新线路今日开通");
        View flag = row.findViewById(R.id.item_news_flag);
        for (View v = flag; v != null && v != list; v = (View) v.getParent()) System.out.println("V " + v + " vis=" + v.getVisibility());
        app.tapText("本地");
        app.advance(2500);
        list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        System.out.println("T0 " + Home.texts(list) + " h=" + list.getHeight());
        for (int i = 0; i < 5; i++) { list.scrollBy(0, 5000); app.settle(); System.out.println("T" + i + " " + Home.texts(list)); }
        app.close();
    }
}
