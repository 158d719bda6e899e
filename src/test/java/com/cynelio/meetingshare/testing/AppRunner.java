/*
 * The host's part only: runs the app under Robolectric as a phone would, from the manifest's
 * launcher, driven by a steps file a person writes. Not a test: run it with
 *   mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=steps/start.txt
 * Steps, one a line (# starts a comment):
 *   tap <id>            tap the view with that id (in the top dialog, else the current screen)
 *   text <visible text> tap the view showing that text (or its nearest clickable parent)
 *   type <id> <text>    put text into the EditText with that id
 *   item <list id> <n>  tap item n of a RecyclerView / ListView / GridView
 *   back                press back
 *   wait <ms>           let the app work (background calls, timers) for that long
 *   shot <name>         write target/screens/<name>.png
 *   login <phone>       (set-up) register the phone on the stand-in server and keep its token as a logged-in app does
 * After each step it prints the current screen, its visible texts, dialogs and toasts.
 */
package com.cynelio.meetingshare.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        String stepsFile = System.getProperty("steps", "steps/start.txt");
        List<String> steps = Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("== launcher " + launcher);
        start(launch.setClassName(app, launcher));
        settle(300);
        report("start");
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "tap": click(byId(w[1])); break;
                case "text": click(byText(line.substring(5).trim())); break;
                case "type": ((EditText) byId(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "item": item(byId(w[1]), Integer.parseInt(w[2])); break;
                case "back": top().onBackPressed(); break;
                case "wait": settle(Long.parseLong(w[1])); break;
                case "shot": shot(w[1]); break;
                case "login": StandIn.login(app, w[1]); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            settle(200);
            report(line);
        }
    }

    private void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets background work finish and the main looper run; follows started and finished screens. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("   (asked the system for " + next.getAction() + " " + next.getData() + ")");
                    continue;
                }
                start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    c.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private View byId(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        View v = root().findViewById(id);
        if (v == null) v = top().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on this screen");
        return v;
    }

    private View byText(String text) {
        View v = findText(root(), text);
        if (v == null) v = findText(top().getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
        return v;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable()) target = v;
        target.performClick();
    }

    private static void item(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(position);
            r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(r.getHeight(), View.MeasureSpec.EXACTLY));
            r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(position);
            if (h == null) throw new IllegalArgumentException("no item " + position);
            click(h.itemView);
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(position - a.getFirstVisiblePosition());
            a.performItemClick(child, position, a.getItemIdAtPosition(position));
        } else {
            throw new IllegalArgumentException("not a list");
        }
    }

    private void report(String step) {
        Activity a = top();
        System.out.println("== " + step + " -> " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            List<String> dt = new ArrayList<>();
            collect(d.getWindow().getDecorView(), dt);
            System.out.println("   dialog: " + dt);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        toastsSeen = toasts;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup && !(v instanceof AbsListView && ((ViewGroup) v).getChildCount() > 30)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private void shot(String name) throws Exception {
        View root = root();
        int w = root.getWidth() > 0 ? root.getWidth() : 720;
        int h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("   screenshot: " + out.getPath());
    }
}
