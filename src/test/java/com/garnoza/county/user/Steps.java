package com.garnoza.county.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.google.gson.JsonObject;
import com.yancy.gallerypick.config.GalleryPick;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import backend.Store;

/** Small steps that the user-centre tests share. */
public final class Steps {

    private Steps() {
    }

    /** Launches the app, passes the launch ad and opens the "My" tab. */
    public static App myTab() throws Exception {
        App app = App.launch();
        app.advance(5000);
        return app.tapText("我的");
    }

    /** The "My" tab with the seed user of this phone logged in. */
    public static App myTab(String phone, String password) throws Exception {
        return myTab().login(phone, password).settle();
    }

    /** The SMS code that the backend keeps for the phone. */
    public static String smsCode(String phone) {
        return Store.find("sms_codes", "phone", phone).get("code").getAsString();
    }

    public static JsonObject user(String field, String value) {
        return Store.find("users", field, value);
    }

    public static List<JsonObject> where(String collection, String field, String value) {
        return Store.where(collection, field, value);
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Picks the row with this text in a bottom pop-up's list (ReallyHintPopWindowFromBottom). */
    public static App pick(App app, String text) {
        ListView list = (ListView) app.view("listview");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(app.view("listview").getResources()
                    .getIdentifier("tv_text", "id", "com.garnoza.county"))).getText())) {
                list.performItemClick(row, list.getFirstVisiblePosition() + i, 0);
                return app.settle();
            }
        }
        throw new AssertionError("no row \"" + text + "\" in the pop-up; it shows " + app.texts());
    }

    /** The view with this id in the list row that shows the text. */
    public static View inRow(App app, String text, String idName) {
        View list = app.current().getWindow().getDecorView();
        TextView label = findText(list, text);
        if (label == null) {
            throw new AssertionError("no row shows \"" + text + "\"; the screen shows " + app.texts());
        }
        int id = list.getResources().getIdentifier(idName, "id", "com.garnoza.county");
        View row = label;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /** Taps the view with this id in the list row that shows the text. */
    public static App tapInRow(App app, String text, String idName) {
        inRow(app, text, idName).performClick();
        return app.settle();
    }

    /** Whether the current activity's own window (not the screens below it) shows the text. */
    public static boolean screenShows(App app, String text) {
        return findText(app.current().getWindow().getDecorView(), text) != null;
    }

    private static TextView findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The class name of the shown screen: the content fragment of a host activity, else the activity. */
    public static String screen(App app) {
        Activity activity = app.current();
        int content = activity.getResources().getIdentifier("fl_content", "id", "com.garnoza.county");
        Fragment fragment = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(content) : null;
        return fragment != null ? fragment.getClass().getSimpleName() : activity.getClass().getSimpleName();
    }

    /** A small picture file that the gallery stand-in hands to the app when it is opened. */
    public static String pickPicture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryPick.setTestPaths(Collections.singletonList(file.getPath()));
        return file.getPath();
    }

    /** Makes a third-party app (WeChat, QQ, Weibo) count as installed on the device. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
