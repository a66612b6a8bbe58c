/*
 * Runs one scripted session: a first launch through the welcome pager to the main screen, a close,
 * then a second launch on which the device's installed apps and share outcome are set from system
 * properties before the county.steps list is played. Each stage prints the top activity's class,
 * the screen's texts and any new toast, and a screenshot of the last screen is written at the end.
 */
package com.garnoza.county;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The app's start (README): starts the stand-in backend, launches the app as Android does, prints
 * what each screen shows and writes a PNG of the last one to target/start.png. It goes through a
 * first run (the welcome pager) and a second start (the launch ad) to the main screen.
 * Optional steps, ';'-separated, in -Dcounty.steps: tap:ID, text:TEXT (tap a shown text),
 * near:TEXT=ID (the view beside a shown text), longtap:ID, longtext:TEXT, type:ID=TEXT, sms:ID=PHONE, search:ID, allow, scroll:ID, wait:MILLIS,
 * back. They begin on the launch ad when the first one taps it, else once it has run out.
 * -Dcounty.installed names the apps (packages, ','-separated) that count as installed on the device;
 * with -Dcounty.share.succeeds=true shares complete (else the share stand-in answers cancelled).
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dcounty.steps="..."]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * The toast already printed, kept across show calls and compared by identity, so each toast
     * prints once.
     */
    private static Toast shownToast;

    @Test
    public void start() throws Exception {
        App app = App.launch();
        // App.launch clears the user and the backend's data first, so this launch goes through the
        // welcome pager.
        show("first run: the welcome pager", app);
        // Swipes to the pager's last page and enters, as a person would.
        ViewPager pager = (ViewPager) app.view("pager");
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        app.settle();
        show("the welcome pager's last page", app);
        app.tapText("立即体验");
        show("main screen", app);
        // A second start: no welcome pager now; the launch ad shows with its skip countdown.
        app.close();
        app = App.launch();
        show("second start: the launch ad", app);
        // An empty property yields one empty entry, which is skipped; "a, b" installs a and b
        // after trimming.
        for (String installed : System.getProperty("county.installed", "").split(",")) {
            if (!installed.trim().isEmpty()) {
                App.install(installed.trim());
            }
        }
        // Boolean.getBoolean is true only when the property is set to "true", ignoring case; when
        // missing it is false.
        com.umeng.socialize.ShareAction.setTestShareSucceeds(Boolean.getBoolean("county.share.succeeds"));
        String steps = System.getProperty("county.steps", "");
        // matches needs the whole string: "tap:iv_main_ads;back" matches, while
        // "tap:tv_launcher_skip2" does not, since \b needs a non-word character or the end right
        // after the id.
        if (!steps.trim().matches("tap:(tv_launcher_skip|iv_main_ads)\\b.*")) {
            app.advance(5000);
            show("main screen", app);
        }
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            // The verb is the text before the first colon and the arg is the rest without that
            // colon: "wait:800" gives wait and 800, while "back" gives back and an empty arg.
            String arg = step.substring(verb.length()).replaceFirst("^:", "");
            switch (verb) {
                case "tap":
                    app.tap(arg);
                    break;
                case "text":
                    app.tapText(arg);
                    break;
                case "near":
                    // Splits at the first '=', so the shown text cannot contain '=' but everything
                    // after it is the id; an arg with no '=' makes substring throw.
                    app.tapNear(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "longtap":
                    app.longTap(arg);
                    break;
                case "longtext":
                    app.longTapText(arg);
                    break;
                case "type":
                    // Splits at the first '=', so the typed text may itself contain '='.
                    app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "sms":
                    app.typeSmsCode(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                    break;
                case "search":
                    app.search(arg);
                    break;
                case "allow":
                    app.allow();
                    break;
                case "scroll":
                    app.scrollDown(arg);
                    break;
                case "wait":
                    // A non-numeric arg throws NumberFormatException.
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
        // A relative path, resolved against the working directory.
        File png = app.screenshot(new File("target/start.png"));
        System.out.println("screenshot: " + png.getAbsolutePath());
        app.close();
    }

    private static void show(String stage, App app) {
        System.out.println("== " + stage + " (" + app.current().getClass().getSimpleName() + ")");
        List<String> texts = app.texts();
        System.out.println(texts.isEmpty() ? "(pictures only)" : String.join(" | ", texts));
        // Compares by identity, so a second toast with the same text still prints.
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
