package com.garnoza.county.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;
import com.garnoza.county.App;
import com.garnoza.county.R;
import com.garnoza.county.common.location.LocalLocationManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        App app = Home.start();
        System.out.println("K0 toasts=" + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
        app.tapText("兰考县");
        app.advance(1000);
        System.out.println("K1 " + Home.texts(Home.currentChannel(app)));
        RecyclerView list = (RecyclerView) Home.currentChannel(app).findViewById(R.id.recyclerView);
        list.scrollBy(0, 400); app.settle();
        System.out.println("K2 " + Home.texts(Home.currentChannel(app)));
        app.close();
    }
}
