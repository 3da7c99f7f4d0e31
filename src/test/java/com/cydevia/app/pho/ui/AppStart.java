package com.cydevia.app.pho.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: Robolectric stands in for the phone. The host creates MyApplication, launches the
 * manifest's launcher activity and runs the main looper and clock; then each line of the steps file
 * (-Dsteps=FILE, optional) is the user's part. After each step it prints the current activity, the
 * visible texts with their id names, and the last toast and dialog text. Run it with the README's
 * start command; surefire's normal run leaves it out. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** The host's back stack: the activities started and not yet finished, the top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        standin.Backend.ensureStarted();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        settle(0);
        print("start");
        settle(5500);
        print("5.5 s later");
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(file).toPath());
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                step(line.split("\\s+", 3));
            } catch (Throwable e) {
                System.out.println("step failed: " + e);
            }
            settle(300);
            print(line);
        }
    }

    private void step(String[] w) throws Exception {
        switch (w[0]) {
            case "click": find(w[1]).performClick(); break;
            case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "item": clickItem(find(w[1]), Integer.parseInt(w[2])); break;
            case "back": top().onBackPressed(); break;
            case "wait": {
                // replies come on the network threads in real time, timers on the looper's clock
                Thread.sleep(Long.parseLong(w[1]));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                break;
            }
            case "dialog": pressDialog(w[1]); break;
            case "screenshot": screenshot(w[1]); break;
            case "open": {
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        w[1].contains(".") ? w[1] : RuntimeEnvironment.getApplication().getPackageName() + ".activity." + w[1]);
                if (w.length > 2) {
                    for (String kv : w[2].split("\\s+")) {
                        int eq = kv.indexOf('=');
                        intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
                    }
                }
                launch(intent);
                break;
            }
            default: System.out.println("unknown step: " + w[0]);
        }
    }

    /** Starts the activity the intent names, as Android's activity manager does. */
    private void launch(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
    }

    /** Runs the looper for ms of clock time, then does the host's part: starts what was started, drops what finished. */
    private void settle(long ms) throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            boolean changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    launch(next);
                    changed = true;
                    break;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    done.pause().stop().destroy();
                    if (!stack.isEmpty() && i == stack.size()) stack.get(stack.size() - 1).resume();
                    changed = true;
                }
            }
            if (!changed) return;
            ms = 300;
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View v = root().findViewById(id);
        if (v == null) v = top().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName);
        return v;
    }

    private void clickItem(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(av.getChildAt(n - av.getFirstVisiblePosition()), n, av.getItemIdAtPosition(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (h != null) h.itemView.performClick();
        }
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
            find(which).performClick();
        }
    }

    private void screenshot(String path) throws Exception {
        View decor = root();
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

    private void print(String step) {
        System.out.println("== " + step);
        System.out.println("activity: " + top().getClass().getName());
        texts(top().getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog:");
            texts(d.getWindow().getDecorView(), "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) System.out.println("toast: " + toast);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            System.out.println("shared: " + item.msg);
        }
        ShadowLog.clear();
    }

    private void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String name = v.getId() > 0 ? idName(v) : "";
                System.out.println(indent + name + ": " + t.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent);
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
