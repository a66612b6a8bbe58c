package com.garnoza.county;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start (README): starts the stand-in backend, launches the app as Android does, prints
 * what each screen shows and writes a PNG of the last one to target/start.png. On a first run it
 * leaves the welcome pager as a person would: swipes to its last page and taps its button.
 * Optional steps, ';'-separated, in -Dcounty.steps: tap:ID, text:TEXT (tap a shown text),
 * type:ID=TEXT, scroll:ID, wait:MILLIS, back.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dcounty.steps="..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        App app = App.launch();
        show("launch", app);
        app.advance(5000);
        show("after the launch ad", app);
        if (app.shows("pager")) {
            // A first run: the welcome pager covers the tabs; swipe to its last page and enter.
            ViewPager pager = (ViewPager) app.view("pager");
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            app.settle();
            show("welcome pager", app);
            app.tapText("立即体验");
            show("main screen", app);
        }
        String steps = System.getProperty("county.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.substring(verb.length()).replaceFirst("^:", "");
            switch (verb) {
                case "tap":
                    app.tap(arg);
                    break;
                case "text":
                    app.tapText(arg);
                    break;
                case "type":
                    app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "scroll":
                    app.scrollDown(arg);
                    break;
                case "wait":
                    app.advance(Long.parseLong(arg));
                    break;
                case "back":
                    app.back();
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            show(step, app);
        }
        File png = app.screenshot(new File("target/start.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
        app.close();
    }

    private static void show(String stage, App app) {
        System.out.println("== " + stage + " (" + app.current().getClass().getSimpleName() + ")");
        System.out.println(String.join(" | ", app.texts()));
    }
}
