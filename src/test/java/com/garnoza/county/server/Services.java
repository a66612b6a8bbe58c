package com.garnoza.county.server;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garnoza.county.App;
import com.garnoza.county.MainActivity;
import com.garnoza.county.net.bean.SystemDataManage;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Store;

/** Small helpers shared by the server tests: start the app at its tabs, wait for a condition. */
final class Services {

    private Services() {
    }

    /** Launches the app, passes the launch ad and the welcome pager, and signs in when a phone is given. */
    static App start(String phone, String password) throws Exception {
        App app = App.launch();
        // The uid in system_data outlives one test inside the sandbox; the app rereads it on sign-in.
        SystemDataManage.Instance().refreshSystemData();
        app.advance(5000);
        if (app.shows("pager")) {
            ((MainActivity) app.current()).onImgOnClick();
            app.settle();
        }
        if (phone != null) {
            app.login(phone, password);
        }
        return app;
    }

    /** Settles until the condition holds (Volley, pay threads and timers run outside okhttp). */
    static void await(App app, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            app.advance(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("still waiting; the screen shows " + app.texts());
        }
    }

    /** Installs a stand-in package, so that the app finds WeChat, Alipay or QQ on the device. */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens 老街茶馆·盖碗茶 (service 1) from the discover page's service home. */
    static App openTeaHouse(App app) {
        return app.tapText("发现").tap("tv_banner_server").advance(1000).tapText("老街茶馆·盖碗茶").advance(1000);
    }

    /** The view with this id in the same row (nearest ancestor) as the shown text that contains text. */
    static View near(App app, String text, String idName) {
        int id = app.current().getResources().getIdentifier(idName, "id", "com.garnoza.county");
        View view = findText(app.current().getWindow().getDecorView(), text);
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + idName + " near \"" + text + "\"; the screen shows " + app.texts());
    }

    /** Whether the top activity itself (not the screens below it) shows a text containing text. */
    static boolean onTop(App app, String text) {
        return findText(app.current().getWindow().getDecorView(), text) != null;
    }

    static App tapNear(App app, String text, String idName) {
        near(app, text, idName).performClick();
        return app.settle();
    }

    /** Taps the list row (a RecyclerView item) that shows text. */
    static App tapRow(App app, String text) {
        View view = findText(app.current().getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row \"" + text + "\"; the screen shows " + app.texts());
        }
        view.performClick();
        return app.settle();
    }

    /** Taps the row that shows text in a shown list or grid (an AdapterView: pop-up menus, drop-downs, grids). */
    static App pick(App app, String text) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        for (int w = names.length - 1; w >= 0; w--) {
            View root = global.getRootView(names[w]);
            AdapterView<?> list = root == null ? null : listWith(root, text);
            if (list != null) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (findText(list.getChildAt(i), text) != null) {
                        list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                        return app.settle();
                    }
                }
            }
        }
        throw new AssertionError("no list row \"" + text + "\"; the screen shows " + app.texts());
    }

    private static AdapterView<?> listWith(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof AdapterView && findText(view, text) != null) {
            return (AdapterView<?>) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdapterView<?> found = listWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JsonObject record(String collection, String field, String value) {
        return Store.find(collection, field, value);
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
