package com.cydevia.app.pho.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The app's start: Robolectric stands in for the phone. The host creates MyApplication, launches the
 * manifest's launcher activity and runs the main looper and clock; then each line of the steps file
 * (-Dsteps=FILE, or - for standard input as it is typed, optional) is the user's part. The host does
 * the phone's part: it starts the manifest's activities and hands their results back, waits for a
 * `pick` where another app would pick, take or crop a photo, and for a `permissions` answer where the
 * phone asks for permissions. After each step it prints the current activity, the visible texts with
 * their id names and the address of each shown web page, those of its shown dialogs and popups, and
 * the last toast. A click is a finger's tap, which tells a control that the finger can't reach instead
 * of clicking it. Run it with the README's start command; surefire's normal run leaves it out. It
 * asserts nothing; PhoneWalkTest runs it over steps/walk.steps and fails on what the user could not do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** What other apps do for the user here: the gallery's picker, the camera and the crop screen. */
    private static final List<String> PICKERS = Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT,
            MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP");
    /** Activity.dispatchActivityResult's mark for a permission answer to the activity itself. */
    private static final String PERMISSIONS_WHO = "@android:requestPermissions:";
    /** Finger moves between two points of a drag. */
    private static final int MOVES = 8;

    /** A start the host took in: the screen that made it, its intent and request code (-1: no result wanted). */
    private static final class Request {
        final Screen caller;
        final Intent intent;
        final int requestCode;
        /** Asked permissions, when the phone's permission dialog answers the request. */
        final String[] permissions;

        Request(Screen caller, Intent intent, int requestCode, String[] permissions) {
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.permissions = permissions;
        }
    }

    /** An activity on the host's back stack and the request that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Request request;

        Screen(ActivityController<? extends Activity> controller, Request request) {
            this.controller = controller;
            this.request = request;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The host's back stack: the activities started and not yet finished, the top last. */
    private final List<Screen> stack = new ArrayList<>();
    /** The request that another app or the permission dialog is showing for, until the user answers. */
    private Request waiting;
    private final Set<ShadowActivity.PermissionsRequest> asked = new HashSet<>();
    /** What the phone draws the windows into. */
    private Bitmap screen;
    /** What the user could not do: a tap that does not reach its control, a step that fails, and with {@link #audit} a shown control out of reach. */
    final List<String> faults = new ArrayList<>();
    /** Whether each screen's controls are tried by touch after each step. */
    boolean audit;

    @Test
    public void start() throws Exception {
        walk(System.getProperty("steps", ""));
    }

    /** Starts the app and takes the steps of the file (- for standard input; none if empty). */
    void walk(String file) throws Exception {
        standin.Backend.ensureStarted();
        // frames come as the clock runs; else each frame moves the clock on by itself, and a running
        // animation (a spinner) takes the clock seconds ahead of real time within a step
        ShadowChoreographer.setPaused(true);
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        System.out.println("== start");
        launch(launcher, new Request(null, launcher, -1, null));
        settle(0);
        print();
        System.out.println("== 5.5 s later");
        settle(5500);
        print();
        if (file.isEmpty()) return;
        BufferedReader steps = new BufferedReader(new InputStreamReader(
                "-".equals(file) ? typed() : new FileInputStream(file), StandardCharsets.UTF_8));
        for (String line; (line = steps.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("== " + line);
            try {
                step(line.split("\\s+", 3));
            } catch (Throwable e) {
                fault("step failed: " + e);
            }
            settle(300);
            print();
        }
    }

    /**
     * The standard input the user types into. Surefire talks to this JVM over its own standard input,
     * so it is that of the first process above this one that has another: Maven's.
     */
    private static InputStream typed() throws Exception {
        Path own = Files.readSymbolicLink(Paths.get("/proc/self/fd/0"));
        ProcessHandle p = ProcessHandle.current();
        while (Files.readSymbolicLink(Paths.get("/proc/" + p.pid() + "/fd/0")).equals(own)) p = p.parent().get();
        return new FileInputStream("/proc/" + p.pid() + "/fd/0");
    }

    private void step(String[] w) throws Exception {
        int n = w.length > 2 && w[0].matches("click|item|scroll") ? Integer.parseInt(w[2]) : 0;
        // the activity's focused view is its window's, which Robolectric's activity does not follow
        if (!stack.isEmpty()) shadowOf(top()).setCurrentFocus(top().getWindow().getDecorView().findFocus());
        switch (w[0]) {
            case "click": {
                String missed = tap(find(w[1], n), null);
                if (missed != null) fault("not reached by a touch: " + w[1] + (n > 0 ? " " + n : "") + ": " + missed);
                break;
            }
            case "type": type(find(w[1], -1), w.length > 2 ? w[2] : ""); break;
            case "item": {
                String missed = clickItem(find(w[1], 0), n);
                if (missed != null) fault("not reached by a touch: " + w[1] + " row " + n + ": " + missed);
                break;
            }
            case "scroll": scroll(find(w[1], 0), n); break;
            case "drag": drag(find(w[1], 0), w[2].split("\\s+")); break;
            case "back": {
                // back closes another app's screen or the permission dialog unanswered; else it
                // goes as the back key to the top window that takes keys (a dialog, a focusable popup), or the activity
                View focused = windows().stream().filter(v -> (((WindowManager.LayoutParams) v.getLayoutParams()).flags
                        & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(null);
                if (waiting == null && focused == null) pressBack(top().getWindow().getDecorView());
                else if (waiting == null) pressBack(focused);
                else if (waiting.permissions != null) answerPermissions(false);
                else answer(Activity.RESULT_CANCELED, null);
                break;
            }
            case "wait": run(Long.parseLong(w[1])); break;
            case "dialog": pressDialog(w[1]); break;
            case "screenshot": screenshot(w[1]); break;
            case "views": printViews(); break;
            case "pick": pick(new File(w.length > 2 ? w[1] + " " + w[2] : w[1])); break;
            case "permissions": answerPermissions("allow".equals(w[1])); break;
            case "open": {
                Intent intent = new Intent().setClassName(app(),
                        w[1].startsWith(app().getPackageName()) ? w[1] : app().getPackageName() + ".activity." + w[1]);
                if (w.length > 2) {
                    for (String kv : w[2].split("\\s+")) {
                        int eq = kv.indexOf('=');
                        String value = kv.substring(eq + 1);
                        if (value.startsWith("i:")) intent.putExtra(kv.substring(0, eq), Integer.parseInt(value.substring(2)));
                        else intent.putExtra(kv.substring(0, eq), value);
                    }
                }
                start(intent, -1);
                break;
            }
            default: System.out.println("unknown step: " + w[0]);
        }
    }

    /** Starts what the intent asks for, as Android does: an activity of the manifest, or another app's part. */
    private void start(Intent intent, int requestCode) throws Exception {
        Screen caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Intent target = intent;
        if (intent.getComponent() == null) {
            ResolveInfo own = app().getPackageManager().resolveActivity(intent, 0);
            if (own != null && app().getPackageName().equals(own.activityInfo.packageName)) {
                target = new Intent(intent).setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
        }
        String action = intent.getAction();
        if (target.getComponent() != null) {
            try {
                app().getPackageManager().getActivityInfo(target.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                System.out.println("not started: " + target.getComponent().getClassName() + " has no manifest entry");
                return;
            }
            launch(target, new Request(caller, intent, requestCode, null));
        } else if (PICKERS.contains(action)) {
            await(new Request(caller, intent, requestCode, null), "waiting for pick: " + action);
        } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
            ask(new Request(caller, intent, requestCode,
                    intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        } else if (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(action)) {
            // the settings screen's switch for all-files access, which the user leaves with back
            ask(new Request(caller, intent, requestCode, new String[] {Manifest.permission.MANAGE_EXTERNAL_STORAGE}));
        } else {
            System.out.println("not handled: " + action + (intent.getData() == null ? "" : " " + intent.getData()));
        }
    }

    /** Creates and shows the activity, pausing the one below. */
    private void launch(Intent intent, Request request) throws Exception {
        ComponentName c = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(new Screen(controller, request));
        controller.setup();
    }

    /**
     * Runs the looper for ms of clock time while as much real time passes, in 50 ms steps: one clock, as
     * on a phone, so the app's timers keep pace with the stand-in's wall clock, and replies come on the
     * network threads in real time, a reply that sends another request getting its answer within it.
     */
    private static void run(long ms) throws InterruptedException {
        long left = ms;
        do {
            long step = Math.min(50, left);
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            left -= step;
        } while (left > 0);
    }

    /**
     * Runs the looper for ms of clock time (and as much real time), then does the phone's part: starts
     * what was started, hands each finished activity's result to the one that asked for it, and shows a
     * permission request.
     */
    private void settle(long ms) throws Exception {
        for (int round = 0; round < 20 && !stack.isEmpty(); round++) {
            run(ms);
            ms = 300;
            boolean changed = false;
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                shadowOf(top()).getNextStartedActivity();
                start(next.intent, next.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen done = stack.get(i);
                if (!done.activity().isFinishing()) continue;
                stack.remove(i);
                done.controller.pause();
                deliver(done.request, shadowOf(done.activity()).getResultCode(), shadowOf(done.activity()).getResultIntent());
                if (!stack.isEmpty() && i == stack.size()) stack.get(i - 1).controller.resume();
                done.controller.stop().destroy();
                changed = true;
            }
            ShadowActivity.PermissionsRequest p = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
            if (waiting == null && p != null && asked.add(p)) {
                ask(new Request(stack.get(stack.size() - 1), null, p.requestCode, p.requestedPermissions));
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** Hands a result to the activity that asked for it, as Android does. */
    private void deliver(Request request, int resultCode, Intent data) {
        if (request.requestCode < 0 || request.caller == null || request.caller.activity().isDestroyed()) return;
        ShadowActivity caller = shadowOf(request.caller.activity());
        if (request.intent == null) caller.internalCallDispatchActivityResult(PERMISSIONS_WHO, request.requestCode, resultCode, data);
        else caller.receiveResult(request.intent, resultCode, data);
    }

    /** Another app's screen or the permission dialog comes over the caller until the user answers. */
    private void await(Request request, String shown) {
        waiting = request;
        request.caller.controller.pause();
        System.out.println(shown);
    }

    private void answer(int resultCode, Intent data) {
        Request request = waiting;
        waiting = null;
        try {
            deliver(request, resultCode, data);
        } finally {
            request.caller.controller.resume();
        }
    }

    /** The phone asks for the permissions not yet granted; it answers at once when all are. */
    private void ask(Request request) {
        for (String permission : request.permissions) {
            if (app().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                await(request, "permissions asked: " + String.join(", ", request.permissions));
                return;
            }
        }
        deliver(request, Activity.RESULT_OK, permissionResults(request.permissions, PackageManager.PERMISSION_GRANTED));
    }

    /** The user's answer in the permission dialog, or on the all-files access screen. */
    private void answerPermissions(boolean allow) {
        if (waiting == null || waiting.permissions == null) throw new IllegalStateException("no permissions asked");
        String[] permissions = waiting.permissions;
        if (allow) shadowOf(app()).grantPermissions(permissions);
        else shadowOf(app()).denyPermissions(permissions);
        if (waiting.intent != null && Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(waiting.intent.getAction())) {
            answer(Activity.RESULT_CANCELED, null);
        } else {
            answer(Activity.RESULT_OK, permissionResults(permissions,
                    allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED));
        }
    }

    private static Intent permissionResults(String[] permissions, int result) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        return new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    }

    /** The gallery, camera or crop screen hands the file back, as that app does. */
    private void pick(File file) throws Exception {
        if (waiting == null || waiting.permissions != null) throw new IllegalStateException("no picker waits");
        Intent asked = waiting.intent;
        Intent data = new Intent().setData(Uri.fromFile(file));
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream os = app().getContentResolver().openOutputStream(output)) {
                Files.copy(file.toPath(), os);
            }
        } else if (asked.getBooleanExtra("return-data", false) || MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            int w = asked.getIntExtra("outputX", 0), h = asked.getIntExtra("outputY", 0);
            data.putExtra("data", w > 0 && h > 0 ? Bitmap.createScaledBitmap(photo, w, h, true) : photo);
        }
        answer(Activity.RESULT_OK, data);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).activity();
    }

    /** The shown dialogs and popups over the top activity, the top one first. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = activityOf(v.getContext());
            boolean screen = stack.stream().anyMatch(s -> s.activity().getWindow().getDecorView() == v);
            if (!screen && v.isShown() && (owner == null || owner == top())) shown.add(0, v);
        }
        return shown;
    }

    private static Activity activityOf(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The n-th shown view with that id name, in the top window first; n -1: the one holding the focus, else the first. */
    private View find(String idName, int n) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        List<View> roots = windows();
        roots.add(top().getWindow().getDecorView());
        List<View> shown = new ArrayList<>();
        for (View root : roots) collect(root, id, shown);
        if (n < 0) n = Math.max(0, shown.indexOf(shown.stream().filter(View::hasFocus).findFirst().orElse(null)));
        if (id != 0 && n < shown.size()) return shown.get(n);
        throw new IllegalArgumentException("no shown view " + idName + (n > 0 ? " " + n : ""));
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) out.add(v);
        for (View child : shownChildren(v)) collect(child, id, out);
    }

    /** The children on the screen: of a ViewPager, which keeps its other pages attached beside it, the page in view. */
    private static List<View> shownChildren(View v) {
        List<View> out = new ArrayList<>();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            int middle = (child.getLeft() + child.getRight()) / 2 - v.getScrollX();
            if (!(v instanceof ViewPager) || v.getWidth() == 0 || (middle >= 0 && middle < v.getWidth())) out.add(child);
        }
        return out;
    }

    /** A finger taps the box, which takes the focus, then types; a box made of views types into its text field. */
    private void type(View box, String text) {
        TextView field = box instanceof TextView ? (TextView) box : textField(box);
        if (field == null) throw new IllegalArgumentException("no text field in " + idName(box));
        field.requestFocus();
        field.setText(text);
    }

    private static EditText textField(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof EditText) return (EditText) v;
        for (View child : shownChildren(v)) {
            EditText field = textField(child);
            if (field != null) return field;
        }
        return null;
    }

    /** A pull-to-refresh view's inner list or scroll view. */
    private static View inner(View v) {
        return v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v;
    }

    /** A finger taps row n of the list (tab n, child n); says why it can't reach the row, or null. */
    private static String clickItem(View list, int n) throws Exception {
        list = inner(list);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            // a row that listens for clicks itself takes the finger, else the list does
            if (n >= av.getCount() || (row == null || !row.hasOnClickListeners())
                    && av.getAdapter() instanceof ListAdapter && !((ListAdapter) av.getAdapter()).isEnabled(n)) {
                throw new IllegalArgumentException("row " + n + " can't be tapped");
            }
            if (row == null) throw new IllegalArgumentException("row " + n + " is not in view");
            return tap(row, av);
        } else if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (h == null) throw new IllegalArgumentException("row " + n + " is not laid out");
            return tap(h.itemView, null);
        } else if (list instanceof TabLayout) {
            if (n >= ((TabLayout) list).getTabCount()) throw new IllegalArgumentException("tab " + n + " can't be tapped");
            // the tab strip's n-th view is tab n
            return tap(((ViewGroup) ((TabLayout) list).getChildAt(0)).getChildAt(n), null);
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n);
            return null;
        }
        return tap(((ViewGroup) list).getChildAt(n), null);
    }

    /** Brings row n of a list, or of a scroll view's content, into view. */
    private void scroll(View v, int n) {
        v = inner(v);
        if (v instanceof AdapterView) {
            ((AdapterView<?>) v).setSelection(n);
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(n);
        } else {
            View row = ((ViewGroup) ((ViewGroup) v).getChildAt(0)).getChildAt(n);
            v.scrollTo(row.getLeft(), row.getTop());
        }
    }

    /** A finger on the view: down at the first point, moving through the others, up at the last. */
    private void drag(View v, String[] points) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            float toX = at[0] + Float.parseFloat(xy[0]) * v.getWidth(), toY = at[1] + Float.parseFloat(xy[1]) * v.getHeight();
            for (int k = i == 0 ? MOVES : 1; k <= MOVES; k++) {
                touch(window, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, down,
                        x + (toX - x) * k / MOVES, y + (toY - y) * k / MOVES);
            }
            x = toX;
            y = toY;
        }
        touch(window, MotionEvent.ACTION_UP, down, x, y);
    }

    /**
     * A finger's tap on the middle of the view's shown part, which also gives the focus to a view that takes
     * it in touch mode (a text box); says why the finger can't reach the view, or null. The taker (a list
     * for its rows) takes the touch for the view, where it does not take it itself.
     */
    private static String tap(View v, View taker) throws Exception {
        Rect shown = new Rect();
        if (v.getWidth() == 0 || v.getHeight() == 0) return "0 px";
        if (!v.getGlobalVisibleRect(shown)) return "off the screen";
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        View got = fingerDown(window, down, shown.exactCenterX(), shown.exactCenterY());
        boolean reached = got == v || got == taker || !v.hasOnClickListeners() && inside(got, v);
        touch(window, reached ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, down, shown.exactCenterX(), shown.exactCenterY());
        return reached ? null : "the touch goes to " + describe(got);
    }

    /** A finger put down at x, y of the window: the view that takes it, the end of the chain of touch targets from the window down. */
    private static View fingerDown(View window, long down, float x, float y) throws Exception {
        touch(window, MotionEvent.ACTION_DOWN, down, x, y);
        Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        first.setAccessible(true);
        Field child = first.getType().getDeclaredField("child");
        child.setAccessible(true);
        View v = window;
        for (Object target; v instanceof ViewGroup && (target = first.get(v)) != null; ) v = (View) child.get(target);
        return v;
    }

    private static boolean inside(View v, View group) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == group) return true;
        return false;
    }

    /**
     * The shown controls of the top window (views that listen for clicks, text boxes) that a finger can't reach:
     * 0 px, off the screen where no list or scroll view can bring them in, or covered where they show.
     */
    private void auditControls() throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) roots.add(top().getWindow().getDecorView());
        for (View v : controls(roots.get(0), false, new ArrayList<>())) {
            Rect shown = new Rect();
            String why = null;
            if (v.getWidth() == 0 || v.getHeight() == 0) why = "0 px";
            else if (!v.getGlobalVisibleRect(shown)) why = scrolled(v) ? null : "off the screen";
            else {
                // the finger is put down and lifted off again (cancelled), which clicks nothing
                View window = v.getRootView();
                long down = SystemClock.uptimeMillis();
                View got = fingerDown(window, down, shown.exactCenterX(), shown.exactCenterY());
                touch(window, MotionEvent.ACTION_CANCEL, down, shown.exactCenterX(), shown.exactCenterY());
                if (!inside(got, v) && !stacked(v, got) && !turning(v)) why = "the touch goes to " + describe(got);
            }
            String fault = "out of reach on " + top().getClass().getSimpleName() + ": " + describe(v) + ": " + why;
            // a control once out of reach is told once, not after each step it stays so
            if (why != null && !faults.contains(fault)) fault(fault);
        }
    }

    /**
     * Whether a pager that holds the view is turning between two pages (a banner's timer, a tab's page) or a
     * list that holds it still moves after a finger's fling, where a finger lands once they settle.
     */
    private static boolean turning(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ViewPager && ((View) p).getWidth() > 0 && ((View) p).getScrollX() % ((View) p).getWidth() != 0) return true;
            if (p instanceof RecyclerView && ((RecyclerView) p).getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return true;
        }
        return false;
    }

    /** Whether the view lies under a card of its own kind, in the same place of the same group (a stack of cards, the top one in view). */
    private static boolean stacked(View v, View got) {
        for (View o = got; o != null; o = o.getParent() instanceof View ? (View) o.getParent() : null) {
            if (o != v && o.getParent() == v.getParent() && o.getClass() == v.getClass() && o.getId() == v.getId()
                    && o.getLeft() == v.getLeft() && o.getTop() == v.getTop() && o.getWidth() == v.getWidth() && o.getHeight() == v.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /** The shown views that listen for clicks, and the text boxes, that are enabled. */
    private static List<View> controls(View v, boolean inControl, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        // a view that code made not clickable or disabled (a code button while it counts down) is no control then
        boolean control = (v.hasOnClickListeners() && v.isClickable() || v instanceof EditText) && v.isEnabled();
        if (control && !inControl) out.add(v);
        for (View child : shownChildren(v)) controls(child, inControl || control, out);
        return out;
    }

    /** Whether a list, scroll view or pager holds the view, which the user brings into view. */
    private static boolean scrolled(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AdapterView || p instanceof RecyclerView || p instanceof ViewPager
                    || ((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || ((View) p).canScrollHorizontally(1) || ((View) p).canScrollHorizontally(-1)) return true;
        }
        return false;
    }

    private static String describe(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String name = v.getId() > 0 ? idName(v) + " " : "";
        return name + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1];
    }

    private void fault(String what) {
        faults.add(what);
        System.out.println(what);
    }

    /** Each shown view with an id, of the top window first: its id name, class, size and place in its window, in px. */
    private void printViews() {
        List<View> roots = windows();
        roots.add(top().getWindow().getDecorView());
        for (View root : roots) printViews(root, "  ");
    }

    private static void printViews(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() > 0) System.out.println(indent + describe(v));
        for (View child : shownChildren(v)) printViews(child, v.getId() > 0 ? indent + "  " : indent);
    }

    private static void touch(View window, int action, long down, float x, float y) throws InterruptedException {
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) run(10);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void pressBack(View window) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void pressDialog(String which) {
        Dialog d = ShadowDialog.getLatestDialog();
        int button = "negative".equals(which) ? android.content.DialogInterface.BUTTON_NEGATIVE
                : "neutral".equals(which) ? android.content.DialogInterface.BUTTON_NEUTRAL
                : android.content.DialogInterface.BUTTON_POSITIVE;
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(button).performClick();
        } else if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(button).performClick();
        } else {
            find(which, 0).performClick();
        }
    }

    private void screenshot(String path) throws Exception {
        List<View> windows = windows();
        View decor = windows.isEmpty() ? top().getWindow().getDecorView() : windows.get(0);
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream os = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot -> " + new File(path).getAbsolutePath());
    }

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("activity: none");
            return;
        }
        draw();
        System.out.println("activity: " + top().getClass().getName());
        printTexts(top().getWindow().getDecorView());
        for (View window : windows()) {
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            boolean popup = type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            System.out.println(popup ? "popup:" : "dialog:");
            printTexts(window);
        }
        Toast toast = ShadowToast.getLatestToast();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            // the app's own toasts show a view of their own
            text = texts(toast.getView(), new ArrayList<>()).stream().map(t -> t.getText().toString()).collect(Collectors.joining(" "));
        }
        if (text != null) System.out.println("toast: " + text);
        if (audit) {
            try {
                auditControls();
            } catch (Exception e) {
                fault("audit failed: " + e);
            }
        }
        ShadowToast.reset();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            System.out.println("shared: " + item.msg);
        }
        ShadowLog.clear();
    }

    /** The phone draws what it shows (some views set up their state in onDraw): the activity, then its windows. */
    private void draw() {
        List<View> shown = windows();
        shown.add(top().getWindow().getDecorView());
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i);
            if (v.getWidth() <= 0 || v.getHeight() <= 0) continue;
            if (screen == null || screen.getWidth() < v.getWidth() || screen.getHeight() < v.getHeight()) {
                screen = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            }
            v.draw(new Canvas(screen));
        }
    }

    private void printTexts(View root) {
        for (TextView t : texts(root, new ArrayList<>())) {
            String name = t.getId() > 0 ? idName(t) : "";
            System.out.println("  " + name + ": " + t.getText().toString().replace('\n', ' '));
        }
        printWebPages(root);
    }

    /** Robolectric draws no web page: a shown WebView's last loaded address tells which page opened. */
    private static void printWebPages(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
            System.out.println("  web: " + shadowOf((WebView) v).getLastLoadedUrl());
        }
        for (View child : shownChildren(v)) printWebPages(child);
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        for (View child : shownChildren(v)) texts(child, out);
        return out;
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
