/*
 * Plays a user against the app inside Robolectric, keeping a stack of activity controllers whose
 * last entry is the screen on top. Every action ends in settle, which idles the main looper until
 * OkHttp has gone quiet, then pushes activities the app started, pops finished ones while handing
 * their results down, and finishes WebView pages, repeating until nothing changes. Lookups walk
 * the shown window roots from windows(), top first, and keep to a pager's current page, so tests
 * see roughly what a person sees. The stack, the per-WebView finished URLs and the answered
 * permission requests are shared across calls. launch or start must come first and close last.
 */
package com.garnoza.county;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garnoza.county.net.bean.SystemDataManage;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.FragmentController;
import com.yancy.gallerypick.config.GalleryPick;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.Backend;
import backend.Store;
import jp.wasabeef.richeditor.RichEditor;

/**
 * Drives the app as a person would, under Robolectric: starts the stand-in backend and points the
 * app's hosts at it, launches the launcher activity (the Application first), then taps, types,
 * follows the screens that the app starts, and reads back what the screen shows.
 */
public final class App {

    /**
     * Controllers in launch order; followStarted pushes screens the app starts and pops ones that
     * finish, and close destroys them newest first.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The URL whose page each WebView has finished, and the permission requests answered. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    /**
     * Requests allow() has already answered, since Robolectric keeps reporting the same request as
     * the last one for an activity.
     */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    private App() {
    }

    /** Starts the backend (fresh seed data) and launches MainActivity; returns once it has settled. */
    public static App launch() throws Exception {
        // The hosts are set before MainActivity is built, so the properties are already in place
        // when the Application starts.
        String host = Backend.start();
        System.setProperty("county.api.host", host);
        System.setProperty("county.res.host", host);
        System.setProperty("county.pay.host", host);
        Store.reset();
        // Singletons outlive one test inside Robolectric's sandbox.
        UserManager.getInstance().deleteUserInfo();
        SystemDataManage.Instance().refreshSystemData();
        FragmentController.onDestroy();
        App app = new App();
        // setup() takes the activity through create, start, resume and visible before the first
        // settle.
        app.stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        return app.settle();
    }

    /**
     * Launches the app, lets the launch ad run out, leaves the welcome pager of a first run, and
     * logs in when a phone is given.
     */
    public static App start(String phone, String password) throws Exception {
        // advance goes in ten settled 500 ms steps here, so timers that fire along the way can
        // start new screens.
        App app = launch().advance(5000);
        // The pager only shows on a first run; on later starts this step is skipped.
        if (app.shows("pager")) {
            app.passWelcome();
        }
        // A null phone leaves the app logged out.
        return phone == null ? app : app.login(phone, password);
    }

    /**
     * Leaves the first-run welcome pager as a person does: swipes to its last page and taps its
     * button (MainActivity.onImgOnClick), which also marks the first run done.
     */
    public App passWelcome() {
        ViewPager pager = (ViewPager) view("pager");
        // Jumps straight to the last index, e.g. index 2 for a three-page pager, instead of
        // animating swipes.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        return tapText("立即体验");
    }

    /** Logs in through the app's password login screen (LoginActivity) and returns to where it was. */
    public App login(String phone, String password) {
        // Only starts the login screen; settle then pushes it onto the stack through followStarted
        // before the fields are looked up.
        com.garnoza.county.user.JumpMethod.jumpToPwdLogin(current());
        settle();
        type("login_phone_et", phone);
        type("login_code_et", password);
        tap("item_bottom_go_btn");
        // Success is judged by UserManager's state after the tap has settled; a refusal reports
        // the screen's texts to show why.
        if (!UserManager.getInstance().isLogin()) {
            throw new AssertionError("login refused; the screen shows " + texts());
        }
        return this;
    }

    /**
     * After close the stack is empty and this throws IndexOutOfBoundsException.
     */
    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and waits for the app's requests until both are quiet. */
    public App settle() {
        do {
            // Each pass idles the looper and then checks OkHttp; three quiet passes in a row end
            // the loop, any busy pass resets the count, and 500 passes cap it. E.g. busy, quiet,
            // busy, quiet, quiet, quiet ends after six passes.
            for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                okhttp3.Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    quiet++;
                } else {
                    quiet = 0;
                }
                // A real sleep gives OkHttp's background threads time to answer; the looper's own
                // clock does not move here.
                sleep(10);
            }
            // A screen that was opened or uncovered makes its own requests: wait for those too.
        } while (followStarted() || finishPages());
        return this;
    }

    /** Lets the given time pass on the app's clock (timers, delayed posts), then settles. */
    public App advance(long millis) {
        // For 1200 ms, idleFor gets 500, 500 and 200, with a settle after each so requests from
        // fired timers finish before the clock moves on; zero or negative millis does nothing.
        for (long step = 0; step < millis; step += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(500, millis - step)));
            settle();
        }
        return this;
    }

    /**
     * The shown view with this id name, in the topmost window (dialogs and pop-ups first); one on a
     * pager's current page before one on the pages built beside it.
     */
    public View view(String idName) {
        // An unknown name gives 0, which no view carries, so the lookup ends in the
        // AssertionError.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.garnoza.county");
        // The outer loop is the page rule, so a match on a current page in a lower window still
        // beats an off-page match in the top window.
        for (boolean onPage : new boolean[]{true, false}) {
            for (View root : windows()) {
                View found = find(root, id, onPage);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no view shown with id " + idName + "; the screen shows " + texts());
    }

    public boolean shows(String idName) {
        try {
            // Presence is decided by whether view() throws.
            view(idName);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    public App tap(String idName) {
        View view = view(idName);
        // A check box or radio button reacts by toggling, with no click listener of its own.
        if (!view.performClick() && !(view instanceof CompoundButton)) {
            throw new AssertionError(idName + " does not react to a tap");
        }
        return settle();
    }

    /** Presses the view long, as a finger held on it. */
    public App longTap(String idName) {
        View view = view(idName);
        // Refuses rather than pressing, so a long tap that the view ignores shows up as a failed
        // step.
        if (!view.isLongClickable()) {
            throw new AssertionError(idName + " does not react to a long press");
        }
        view.performLongClick();
        return settle();
    }

    /** Taps the shown text (or its nearest clickable parent, or its row in a list). */
    public App tapText(String text) {
        return pressText(text, false);
    }

    /** Presses the shown text (or its nearest long-clickable parent) long. */
    public App longTapText(String text) {
        return pressText(text, true);
    }

    private App pressText(String text, boolean held) {
        for (View root : windows()) {
            View view = findText(root, text, true);
            // Link text is touched rather than clicked, because its spans answer touch events
            // through LinkMovementMethod and not performClick.
            if (!held && view instanceof TextView && ((TextView) view).getMovementMethod() instanceof LinkMovementMethod) {
                return touch((TextView) view);
            }
            // Climbs from the matched text to the nearest ancestor that answers this kind of
            // press, stopping at the window root, which may not answer either.
            while (view != null && !(held ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null && held && view.isLongClickable()) {
                view.performLongClick();
                return settle();
            }
            // A text whose ancestors do not react lets the search move on to the next window.
            if (view != null && !held && (view.performClick() || view instanceof CompoundButton)) {
                return settle();
            }
        }
        // Only plain taps fall back to a list row; long presses fail here.
        if (!held) {
            return pick(text);
        }
        throw new AssertionError("no long-tappable text \"" + text + "\"; the screen shows " + texts());
    }

    /** A finger taps the start of a text that answers taps on its links (its spans, as on a device). */
    private App touch(TextView text) {
        long start = SystemClock.uptimeMillis();
        // One pixel inside the padding puts the finger on the first character, so a link span
        // there receives the down and up pair.
        float x = text.getTotalPaddingLeft() + 1;
        float y = text.getTotalPaddingTop() + 1;
        text.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, a short press, so the span is clicked rather
        // than long-pressed.
        text.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /** Types into a field; into the rich-text editor, its HTML. */
    public App type(String idName, String text) {
        View view = view(idName);
        // The rich-text editor is fed HTML through setHtml; every other id must name an EditText,
        // or the cast throws.
        if (view instanceof RichEditor) {
            ((RichEditor) view).setHtml(text);
        } else {
            ((EditText) view).setText(text);
        }
        return settle();
    }

    /** The last SMS code that the backend sent to the phone. */
    public static String smsCode(String phone) {
        // Reads the code field of the sms_codes record for this phone; a phone that was sent no
        // code has no such record.
        return Store.find("sms_codes", "phone", phone).get("code").getAsString();
    }

    /** Types the last SMS code sent to the phone into the field, as a person reads it off the SMS. */
    public App typeSmsCode(String idName, String phone) {
        return type(idName, smsCode(phone));
    }

    /** The keyboard's search action on the field. */
    public App search(String idName) {
        ((TextView) view(idName)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return settle();
    }

    /**
     * Answers the pending permission request as a person tapping "allow": grants what was asked and
     * hands the answer to the activity that asked.
     */
    public App allow() {
        // Searches from the top activity down, so a request made by a screen below the top one is
        // still answered.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && !answered.contains(asked)) {
                answered.add(asked);
                // Granting to the application before the callback means permission checks made
                // inside onRequestPermissionsResult already see the permission as granted.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                // Every asked permission is reported as PERMISSION_GRANTED; two permissions give
                // {0, 0}.
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                return settle();
            }
        }
        throw new AssertionError("no permission asked for; the screen shows " + texts());
    }

    /** Scrolls a list down to its end, as a finger would (which asks for the next page). */
    public App scrollDown(String idName) {
        RecyclerView list = (RecyclerView) view(idName);
        // Five 5000 px jumps, each settled, give a list that loads another page at its end the
        // chance to grow and be scrolled again.
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 5000);
            settle();
        }
        return this;
    }

    /** Goes back until the main screen is on top. */
    public App home() {
        // Capped at ten backs so a screen that stays put on back cannot loop forever; the result
        // may still not be MainActivity.
        for (int i = 0; i < 10 && !(current() instanceof MainActivity); i++) {
            back();
        }
        return this;
    }

    public App back() {
        // A finishing activity is popped, and the one below resumed, by followStarted inside
        // settle.
        current().onBackPressed();
        return settle();
    }

    /**
     * The texts of the screen, top window first, as a person reads them (a pager's current page only);
     * hints of empty fields in [ ].
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            collect(root, texts);
        }
        return texts;
    }

    public boolean showsText(String text) {
        for (String shown : texts()) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the top screen itself (not the screens below it) shows a text that contains text. */
    public boolean onTop(String text) {
        // Only the top activity's own decor is searched, so dialogs and pop-up windows above it
        // are not included.
        return findText(current().getWindow().getDecorView(), text, false) != null;
    }

    /** Whether the top screen itself shows a text that is text, as a whole. */
    public boolean onTopExactly(String text) {
        return findText(current().getWindow().getDecorView(), text, true) != null;
    }

    /** The view with this id in the row (the nearest ancestor that has one) of the top screen's text that contains text. */
    public View near(String text, String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.garnoza.county");
        // Climbs from the matched text one ancestor at a time; the first ancestor whose subtree
        // holds the id supplies it, so a button in the text's own row beats the same id in other
        // rows.
        for (View view = findText(current().getWindow().getDecorView(), text, false); view != null;
                view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            View found = view.findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no " + idName + " near \"" + text + "\"; the screen shows " + texts());
    }

    public App tapNear(String text, String idName) {
        // The click result is not checked, unlike tap.
        near(text, idName).performClick();
        return settle();
    }

    /** Picks the row that shows text in a shown list or grid (an AdapterView: pop-up menus, drop-downs, grids). */
    public App pick(String text) {
        for (View root : windows()) {
            AdapterView<?> list = listWith(root, text);
            // performItemClick takes the adapter position, which is the child index plus the first
            // visible position: child 2 with first visible 10 picks position 12.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text, true) != null) {
                    list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                    return settle();
                }
            }
        }
        throw new AssertionError("no tappable text or list row \"" + text + "\"; the screen shows " + texts());
    }

    /** The texts that a view and its shown children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Unlike collect, this keeps off-page and covered children and adds no hints.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Makes an app (WeChat, QQ, Alipay...) count as installed on the device. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the PackageInfo is what makes package lookups by this name succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Picture files on the device (small PNGs in the cache folder), for the gallery stand-in to hand over. */
    public static List<String> pictures(String... names) throws Exception {
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is a blank 40x40 PNG, written over any file already at that path.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Picks pictures (files of these names) from the gallery through the photo menu that the view opens. */
    public App pickPictures(String idName, String... names) throws Exception {
        // The paths are handed to GalleryPick before the tap, so they are in place when the menu's
        // album entry is picked.
        GalleryPick.setTestPaths(pictures(names));
        tap(idName);
        return pick("从相册选择");
    }

    /** Draws the current screen into a PNG (tests that call it run with native graphics). */
    public File screenshot(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        // A decor that was never laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the screen come out white in the PNG instead of clear.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Destroys every activity that was launched, newest first. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                // A controller that has already been destroyed throws here, and that is ignored so
                // the rest are still closed.
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        stack.clear();
        // Runs what the destroy callbacks posted, so it does not spill into the next launch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Finishes each page that a shown WebView was given, once per URL, as a web engine would. */
    private boolean finishPages() {
        boolean any = false;
        for (View root : windows()) {
            // Uses |= rather than || so every window gets its pages finished.
            any |= finishPages(root);
        }
        return any;
    }

    private boolean finishPages(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            // pages.put records the URL and returns the one before it; an equal result means this
            // load was already finished for this WebView. javascript: URLs are script calls, not
            // page loads.
            if (url == null || url.startsWith("javascript:") || url.equals(pages.put(web, url))) {
                return false;
            }
            if (shadowOf(web).getWebChromeClient() != null) {
                // Progress 100 comes before onPageFinished, the order an engine reports them in.
                shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            }
            if (shadowOf(web).getWebViewClient() != null) {
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
            }
            // True sends settle round again, to wait for requests the finished page triggers; a
            // WebView's children are not searched.
            return true;
        }
        boolean any = false;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            any |= finishPages(((ViewGroup) view).getChildAt(i));
        }
        return any;
    }

    /** Launches the activities that the app asked for, and drops the finished ones (handing on results). */
    private boolean followStarted() {
        Activity top = current();
        ShadowActivity shadow = shadowOf(top);
        // Starts made from the top activity come first; starts through the application context are
        // taken only when there are none. get… removes what peek returned, so each start is
        // followed once.
        Intent next = shadow.peekNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        } else {
            shadow.getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            launch(next);
            return true;
        }
        if (next != null && next.getComponent() == null) {
            // An implicit intent is resolved through the package manager; one that nothing
            // resolves is dropped, since it was already taken off the queue.
            Intent resolved = resolve(next);
            if (resolved != null) {
                launch(resolved);
                return true;
            }
        }
        // Pops only when nothing was started and the top is finishing; the last activity is never
        // popped.
        if (top.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ShadowActivity finished = shadowOf(done.get());
            Activity below = current();
            ShadowActivity.IntentForResult request = shadowOf(below).getNextStartedActivityForResult();
            // The permission requests of the finished screen went to the system's dialog (allow()), not below.
            while (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
                request = shadowOf(below).getNextStartedActivityForResult();
            }
            if (request != null) {
                // Delivers onActivityResult to the screen below with the finished activity's
                // result code and data.
                shadowOf(below).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
            }
            done.pause().stop().destroy();
            // The one below was paused when the finished screen was launched, so it must be
            // resumed.
            stack.get(stack.size() - 1).resume();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            // An intent naming a class not on the classpath becomes an AssertionError.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Pausing the current top before building the new screen follows the lifecycle order
            // Android uses.
            stack.get(stack.size() - 1).pause();
            stack.add(Robolectric.buildActivity(type, intent).setup());
            // Runs what the new activity posted during setup.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        // A copy of the intent that now names the resolved class explicitly.
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** The windows a person sees: the top activity's and the dialogs and pop-ups above it, newest first. */
    private List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        View top = current().getWindow().getDecorView();
        List<View> roots = new ArrayList<>();
        // The root names run oldest to newest, so walking backward puts the newest first; the walk
        // stops at the top activity's decor and leaves older screens out, even when that decor
        // itself is hidden.
        for (int i = names.length - 1; i >= 0; i--) {
            View root = global.getRootView(names[i]);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
            // If the decor is never met, every shown root is kept.
            if (root == top) {
                break;
            }
        }
        return roots;
    }

    /** The shown view with this id below view; with onPage, only on the current page of a pager. */
    private static View find(View view, int id, boolean onPage) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first because a later child draws over earlier ones.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = onPage && offPage(group, child) ? null : find(child, id, onPage);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text below view that is text (whole) or contains it. */
    private static View findText(View view, String text, boolean whole) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried first to last, in reading order, unlike find.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown list or grid below view that has a row showing text. */
    private static AdapterView<?> listWith(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // A list qualifies only when some text inside it equals the text as a whole.
        if (view instanceof AdapterView && findText(view, text, true) != null) {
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

    /**
     * Appends shown texts in reading order, trimmed; an empty EditText gives its hint in brackets,
     * so a hint of "Phone" reads "[Phone]".
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Starts at the covering child, so siblings drawn beneath a full-size cover are not
            // read.
            for (int i = covering(group); i < group.getChildCount(); i++) {
                if (!offPage(group, group.getChildAt(i))) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }

    /** Whether child is a page that a pager built beside its current one (the pager keeps each page's position). */
    private static boolean offPage(ViewGroup group, View child) {
        // Decor children of a pager, such as a tab strip, are never off-page; every other child of
        // a pager must carry ViewPager.LayoutParams for the cast.
        if (!(group instanceof ViewPager) || ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
            return false;
        }
        try {
            // position is not public, so it is read by reflection; if the field is absent this
            // becomes an AssertionError.
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams()) != ((ViewPager) group).getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The topmost child that hides its siblings below (shown, opaque, over the whole group), else 0. */
    private static int covering(ViewGroup group) {
        // Checks from the last child down to index 1, as index 0 has nothing beneath it. In a
        // 360x640 group, a shown child at index 2 with a background spanning 0,0 to 360,640 hides
        // children 0 and 1; a group with width 0 never has a covering child.
        for (int i = group.getChildCount() - 1; i > 0; i--) {
            View child = group.getChildAt(i);
            boolean opaque = child.getBackground() != null || child instanceof android.support.v4.view.ViewPager;
            if (child.isShown() && opaque && child.getLeft() <= 0 && child.getTop() <= 0
                    && child.getRight() >= group.getWidth() && child.getBottom() >= group.getHeight()
                    && group.getWidth() > 0) {
                return i;
            }
        }
        return 0;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
