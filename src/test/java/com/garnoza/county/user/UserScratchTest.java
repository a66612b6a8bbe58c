package com.garnoza.county.user;

import com.garnoza.county.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserScratchTest {
    private App app;

    @After
    public void tearDown() {
        app.close();
    }

    private void step(String what, Runnable r) {
        try {
            r.run();
            System.out.println("SCR " + what + " -> " + app.current().getClass().getSimpleName() + " " + app.texts());
        } catch (Throwable t) {
            System.out.println("SCR " + what + " FAILED " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app = App.launch();
        app.advance(5000);
        app.tapText("我的");
        app.login("13800000001", "county123");
        String[] rows = {"ll_user_private"};
        for (String row : rows) {
            step(row, () -> app.tap(row));
            step("back", () -> { if (!(app.current() instanceof com.garnoza.county.MainActivity)) app.back(); });
        }
    }
}
