/*
 * The host's part only: runs the app under Robolectric as a phone would, from the manifest's
 * launcher, driven by a steps file a person writes. Not a test: run it with
 *   mvn -B test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=steps/start.txt
 * Steps, one a line (# starts a comment); <id> may be <id>#<n> for the n-th view with that id (from 0):
 *   tap <id>            tap the view with that id (in the top popup or dialog, else the current screen)
 *   text <visible text> tap the view showing that text, or that hint while empty (or its nearest clickable parent)
 *   type <id> <text>    put text into the EditText with that id (the HTML of a RichEditor)
 *   item <list id> <n>  tap item n of a RecyclerView / ListView / GridView
 *   long <list id> <n>  long-press item n of a list
 *   pull <id>           pull the SwipeRefreshLayout with that id down to refresh it
 *   action <id> [search|done|go|send|next]  the keyboard's action key on that field
 *   pick <n> <value>    turn the n-th picker (number picker, wheel, time HH:mm, date yyyy-MM-dd) to that value
 *   picture [qr <text>] answer the latest picture request (gallery, camera, crop) with a picture or a QR code
 *   bridge <handler> [data]  call the handler the screen registered on its BridgeWebView, as the page would
 *   sms <id> <phone>    type the last code the stand-in server sent to that phone
 *   push opened|message [text] [json extra]  what the push service (JPush) broadcasts to the app
 *   code <id> <phone>   type the sign-in code of that phone's latest order, as its holder reads it off the ticket
 *   back                press back
 *   wait <ms>           let the app work (background calls, timers) for that long
 *   shot <name>         write target/screens/<name>.png
 *   login <phone>       (set-up) register the phone on the stand-in server and keep its token as a logged-in app does
 *   publish version <code> <name> optional|forced  (set-up) publish an app version (with its package) on the stand-in
 *   publish headline <title>  (set-up) publish a headline on the stand-in server
 *   paid [orderno] [wechat|alipay]  (set-up, as the payment service) mark the order (the latest if none given) paid
 *   page vote <vote title> <option n>...  (set-up, as the event site's page does for the logged-in user) cast a vote
 *   page support <crowdfunding title> <amount>  (set-up, page) an unpaid support order (paid marks it paid)
 *   page join <group-buy title>  (set-up, page) a group-buy order at the group price
 *   page invite <phone>  (set-up, page) register the phone as invited by the logged-in user
 *   ended <event title>  (set-up) move the event's end time into the past
 *   launch              close every screen and start the launcher again (set-up steps before the first other step
 *                       run before the app is first launched)
 * The phone's part: the screen below a new one is paused and stopped, and restarted, given the result and
 * resumed when the top one finishes (unless it is finishing too); runtime permissions are granted; intents for other apps are printed;
 * WeChat is installed; the location service has a fix at PHONE_AT.
 * After each step it prints the current screen, its visible texts, dialogs, popups, web pages, a newly copied text and
 * toasts; a step that finds nothing to act on (or a disabled or hidden view) prints "!!" and the run goes on.
 */
package com.cynelio.meetingshare.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cynelio.meetingshare.widget.wheelview.OnWheelScrollListener;
import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.WheelViewAdapter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.wasabeef.richeditor.RichEditor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    /** An activity of the app on the back stack, the request code it was started with, and how far it is shown. */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        final int requestCode;
        boolean paused, stopped;

        Screen(ActivityController<? extends Activity> c, int requestCode) {
            this.c = c;
            this.requestCode = requestCode;
        }
    }

    /** A request for a result sent to another app (gallery, camera, crop, ...), not answered yet. */
    private static final class Outside {
        final Activity starter;
        final ShadowActivity.IntentForResult request;

        Outside(Activity starter, ShadowActivity.IntentForResult request) {
            this.starter = starter;
            this.request = request;
        }
    }

    /** A step that finds nothing to act on: printed, and the run goes on as a user's tap on nothing would. */
    private static final class Miss extends RuntimeException {
        Miss(String message) {
            super(message);
        }
    }

    /** Where the phone is: its location service's fix is the map search's point for this address. */
    private static final String PHONE_AT = "北京市东城区东长安街1号";

    private final List<Screen> stack = new ArrayList<>();
    private final List<Outside> outside = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<String> declared = new java.util.HashSet<>();
    private int toastsSeen;
    private String clipSeen;
    private int pictures;

    @Test
    public void run() throws Exception {
        String stepsFile = System.getProperty("steps", "steps/start.txt");
        List<String> steps = Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) shadowOf(app).grantPermissions(permissions);
        if (permissions != null) declared.addAll(Arrays.asList(permissions));
        // the phone's "install unknown apps" setting, on for this app when it declares the permission
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(declared.contains("android.permission.REQUEST_INSTALL_PACKAGES"));
        phone(app);
        for (String line : steps) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] w = line.split("\\s+", 3);
            if (stack.isEmpty() && !w[0].matches("login|publish|paid|page|ended|launch")) launch();
            try {
                switch (w[0]) {
                    case "tap": click(byId(w[1])); break;
                    case "text": click(byText(line.substring(5).trim())); break;
                    case "type": type(byId(w[1]), w.length > 2 ? w[2] : ""); break;
                    case "item": item(byId(w[1]), Integer.parseInt(w[2]), false); break;
                    case "long": item(byId(w[1]), Integer.parseInt(w[2]), true); break;
                    case "pull": pull((SwipeRefreshLayout) byId(w[1])); break;
                    case "action": action((TextView) byId(w[1]), w.length > 2 ? w[2] : null); break;
                    case "pick": pick(Integer.parseInt(w[1]), w[2]); break;
                    case "picture": picture(w.length > 2 && w[1].equals("qr") ? w[2] : null); break;
                    case "wechat": wechat(w[1], w.length > 2 ? w[2] : ""); break;
                    case "bridge": bridge(w[1], w.length > 2 ? w[2] : ""); break;
                    case "sms": sms(w[1], w[2]); break;
                    case "code": code(w[1], w[2]); break;
                    case "push": push(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": back(); break;
                    case "wait": settle(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "login": StandIn.login(app, w[1]); break;
                    case "publish": publish(w[1], w.length > 2 ? w[2] : ""); break;
                    case "paid": paid(w.length > 1 ? line.substring(5).trim() : null); break;
                    case "page": page(w.length > 1 ? w[1] : "", w.length > 2 ? w[2] : ""); break;
                    case "ended": ended(line.substring(5).trim()); break;
                    case "launch": launch(); break;
                    default: throw new Miss("unknown step: " + line);
                }
            } catch (Miss e) {
                System.out.println("   !! " + line + ": " + e.getMessage());
            }
            if (!stack.isEmpty()) settle(200);
            if (!stack.isEmpty()) report(line);
        }
    }

    /**
     * The rest of the phone: WeChat is installed, naming its pay entry in its manifest as WeChat does (the WeChat SDK
     * hands a PayReq only to that entry), and the location service has a fix where the phone is (PHONE_AT): the point
     * the map search stand-in gives that address, so that it can name it back.
     */
    private static void phone(Application app) {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new android.os.Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(weChat);

        com.baidu.mapapi.search.geocode.GeoCoder search = com.baidu.mapapi.search.geocode.GeoCoder.newInstance();
        com.baidu.mapapi.search.geocode.GeoCodeResult[] found = new com.baidu.mapapi.search.geocode.GeoCodeResult[1];
        search.setOnGetGeoCodeResultListener(new com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(com.baidu.mapapi.search.geocode.GeoCodeResult result) {
                found[0] = result;
            }

            @Override
            public void onGetReverseGeoCodeResult(com.baidu.mapapi.search.geocode.ReverseGeoCodeResult result) {
            }
        });
        search.geocode(new com.baidu.mapapi.search.geocode.GeoCodeOption().address(PHONE_AT));
        shadowOf(Looper.getMainLooper()).idle();
        search.destroy();
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(found[0].getLocation().latitude);
        fix.setLongitude(found[0].getLocation().longitude);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Closes every screen, then starts the manifest's launcher activity, as tapping the app's icon does. */
    private void launch() throws Exception {
        if (!stack.isEmpty()) settle(2000); // a person takes a moment to close the app
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).c.get().finish();
        if (!stack.isEmpty()) settle(50);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.get(0).activityInfo.name;
        System.out.println("== launcher " + launcher);
        start(launch.setClassName(app, launcher), -1);
        settle(300);
        report("start");
    }

    // ---- the back stack

    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).c.get().getClass() != cls) continue;
                for (int j = stack.size() - 1; j > i; j--) stack.get(j).c.get().finish();
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.get(i).c.newIntent(intent);
                    return;
                }
                stack.get(i).c.get().finish();
                break;
            }
        }
        Screen below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) pause(below);
        // As on a phone, a server answer reaches a new screen only after its first layout.
        synchronized (StandIn.server().store) {
            stack.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        }
        if (below != null) stop(below);
    }

    private static void pause(Screen s) {
        if (!s.paused) s.c.pause();
        s.paused = true;
    }

    private static void stop(Screen s) {
        pause(s);
        if (!s.stopped) s.c.stop();
        s.stopped = true;
    }

    /** Brings the screen back to the front, handing it the result first when it was started for one. */
    private static void show(Screen s, Integer requestCode, int resultCode, Intent data) {
        if (s.stopped) s.c.restart();
        s.stopped = false;
        if (requestCode != null && requestCode >= 0) shadowOf(s.c.get()).callOnActivityResult(requestCode, resultCode, data);
        if (s.paused) s.c.resume();
        s.paused = false;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).c.get();
    }

    /** Lets background work finish and the main looper run; follows started and finished screens. */
    private void settle(long ms) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    List<ResolveInfo> own = app.getPackageManager().queryIntentActivities(new Intent(intent).setPackage(app.getPackageName()), 0);
                    if (!own.isEmpty()) intent.setClassName(app, own.get(0).activityInfo.name);
                }
                if (intent.getComponent() == null || !inApp(intent.getComponent().getClassName())) {
                    System.out.println("   (another app asked: " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : "") + ")");
                    if (next.requestCode >= 0) outside.add(new Outside(top(), next));
                    continue;
                }
                start(intent, next.requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).c.get().isFinishing()) {
                    Screen s = stack.remove(i);
                    pause(s);
                    if (i == stack.size() && !stack.isEmpty() && !top().isFinishing()) {
                        ShadowActivity done = shadowOf(s.c.get());
                        show(stack.get(stack.size() - 1), s.requestCode, done.getResultCode(), done.getResultIntent());
                    }
                    stop(s);
                    s.c.destroy();
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== the app has closed");
                return;
            }
            for (Screen s : stack) {
                ShadowActivity.PermissionsRequest asked = shadowOf(s.c.get()).getLastRequestedPermission();
                if (asked == null || !answered.add(asked)) continue;
                int[] granted = new int[asked.requestedPermissions.length];
                for (int i = 0; i < granted.length; i++) {
                    granted[i] = declared.contains(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                System.out.println("   (permission asked, granted as far as the manifest declares it: " + Arrays.toString(asked.requestedPermissions)
                        + " -> " + Arrays.toString(granted) + ")");
                s.c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static boolean inApp(String className) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // ---- where steps find their views

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing() || p.getContentView() == null) return null;
        Activity a = owner(p.getContentView().getContext());
        return a == null || a == top() ? p : null;
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Activity a = owner(d.getContext());
        return a == null || a == top() ? d : null;
    }

    private View root() {
        PopupWindow p = popup();
        if (p != null) return p.getContentView().getRootView();
        Dialog d = dialog();
        if (d != null) return d.getWindow().getDecorView();
        return top().getWindow().getDecorView();
    }

    private View byId(String name) {
        Application app = RuntimeEnvironment.getApplication();
        int n = 0;
        if (name.contains("#")) {
            n = Integer.parseInt(name.substring(name.indexOf('#') + 1));
            name = name.substring(0, name.indexOf('#'));
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new Miss("no view id " + name);
        List<View> all = new ArrayList<>();
        withId(root(), id, all);
        if (all.size() <= n) withId(top().getWindow().getDecorView(), id, all = new ArrayList<>());
        if (all.size() <= n) throw new Miss("no view " + name + (n > 0 ? "#" + n : "") + " on this screen");
        return all.get(n);
    }

    private static void withId(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) withId(g.getChildAt(i), id, out);
        }
    }

    private View byText(String text) {
        View v = findText(root(), text);
        if (v == null) v = findText(top().getWindow().getDecorView(), text);
        if (v == null) throw new Miss("no view shows \"" + text + "\"");
        return v;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint(); // an empty field shows its hint
            if (text.equals(String.valueOf(shown).trim())) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- what a finger and the keyboard do

    private static void click(View v) {
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        if (!target.isClickable()) target = v;
        if (!target.isEnabled()) throw new Miss("the view is disabled"); // a phone ignores the touch
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) throw new Miss("the view is hidden" + (p == v ? "" : " (in a hidden parent)")); // nothing to touch
        }
        target.performClick();
    }

    private static void type(View v, String text) throws Exception {
        if (v instanceof RichEditor) {
            ((RichEditor) v).setHtml(text);
            Method callback = RichEditor.class.getDeclaredMethod("callback", String.class);
            callback.setAccessible(true);
            callback.invoke(v, "re-callback://" + text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    private static void action(TextView field, String name) {
        int code = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (name != null) {
            code = Arrays.asList("", "", "go", "search", "send", "next", "done").indexOf(name);
            if (code < 2) throw new Miss("no keyboard action " + name);
        }
        field.onEditorAction(code == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : code);
    }

    private static void item(View list, int position, boolean longPress) {
        if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(position);
            r.measure(View.MeasureSpec.makeMeasureSpec(r.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(r.getHeight(), View.MeasureSpec.EXACTLY));
            r.layout(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(position);
            if (h == null) throw new Miss("no item " + position);
            if (longPress) h.itemView.performLongClick();
            else click(h.itemView);
        } else if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(position - a.getFirstVisiblePosition());
            if (!longPress) a.performItemClick(child, position, a.getItemIdAtPosition(position));
            else if (a.getOnItemLongClickListener() != null) a.getOnItemLongClickListener().onItemLongClick(a, child, position, a.getItemIdAtPosition(position));
            else child.performLongClick();
        } else {
            throw new Miss("not a list");
        }
    }

    /** Pulls a SwipeRefreshLayout down far enough to start its refresh. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field(layout, SwipeRefreshLayout.class, "mListener");
        if (listener != null) listener.onRefresh();
    }

    private void back() {
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null) p.dismiss();
        else if (d != null) d.onBackPressed();
        else top().onBackPressed();
    }

    /** Turns the n-th picker of the top popup, dialog or screen to the value it shows as `value`. */
    private void pick(int n, String value) throws Exception {
        List<View> pickers = new ArrayList<>();
        pickers(root(), pickers);
        if (pickers.size() <= n) throw new Miss("no picker " + n + " (" + pickers.size() + " shown)");
        View v = pickers.get(n);
        if (v instanceof TimePicker) {
            String[] hm = value.split(":");
            ((TimePicker) v).setHour(Integer.parseInt(hm[0]));
            ((TimePicker) v).setMinute(Integer.parseInt(hm[1]));
        } else if (v instanceof DatePicker) {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(value));
            ((DatePicker) v).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        } else if (v instanceof NumberPicker) {
            NumberPicker p = (NumberPicker) v;
            String[] shown = p.getDisplayedValues();
            int to = shown == null ? Integer.parseInt(value) : p.getMinValue() + Arrays.asList(shown).indexOf(value);
            if (to < p.getMinValue() || to > p.getMaxValue()) throw new Miss("picker " + n + " shows no " + value);
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(p, to, true);
        } else {
            WheelView wheel = (WheelView) v;
            WheelViewAdapter adapter = (WheelViewAdapter) field(wheel, "adapter");
            int to = -1;
            for (int i = 0; i < adapter.getItemsCount() && to < 0; i++) {
                List<String> texts = new ArrayList<>();
                collect(adapter.getItem(i, null, wheel), texts);
                if (texts.contains(value)) to = i;
            }
            if (to < 0) throw new Miss("wheel " + n + " shows no " + value);
            @SuppressWarnings("unchecked")
            List<OnWheelScrollListener> listeners = (List<OnWheelScrollListener>) field(wheel, "scrollingListeners");
            for (OnWheelScrollListener l : listeners) l.onScrollingStarted(wheel);
            wheel.setCurrentItem(to);
            for (OnWheelScrollListener l : listeners) l.onScrollingFinished(wheel);
        }
    }

    private static void pickers(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof NumberPicker || v instanceof WheelView || v instanceof TimePicker || v instanceof DatePicker) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) pickers(g.getChildAt(i), out);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // ---- the phone's other apps, web pages and SMS

    /** Answers the latest picture request to another app as the gallery, camera or crop does. */
    private void picture(String qr) throws Exception {
        Outside o = null;
        for (Outside x : outside) {
            String a = String.valueOf(x.request.intent.getAction());
            if (a.equals(Intent.ACTION_PICK) || a.equals(Intent.ACTION_GET_CONTENT) || a.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                    || a.equals("com.android.camera.action.CROP")) o = x;
        }
        if (o == null) throw new Miss("no picture was asked for");
        outside.remove(o);
        Intent asked = o.request.intent;
        Application app = RuntimeEnvironment.getApplication();
        Bitmap picture = null;
        if (qr != null) {
            picture = CodeUtils.createImage(qr, 400, 400, null);
        } else if ("com.android.camera.action.CROP".equals(asked.getAction()) && asked.getData() != null) {
            try (InputStream in = app.getContentResolver().openInputStream(asked.getData())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                System.out.println("   (crop could not read " + asked.getData() + ": " + e + ")");
            }
        }
        if (picture == null) {
            picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(40 + 50 * (pictures % 4), 120, 200));
        }
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        if (out == null) {
            File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
            File f = new File(dir, "gallery_" + (++pictures) + (qr != null ? ".png" : ".jpg"));
            f.getParentFile().mkdirs();
            out = Uri.fromFile(f);
        }
        try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath()) : app.getContentResolver().openOutputStream(out)) {
            picture.compress(qr != null ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, os);
        }
        data.setData(out);
        System.out.println("   (answered " + asked.getAction() + " with " + out + ")");
        for (Screen s : stack) {
            if (s.c.get() != o.starter) continue;
            if (s == stack.get(stack.size() - 1)) stop(s);
            show(s, o.request.requestCode, Activity.RESULT_OK, data);
        }
    }

    private void bridge(String handler, String data) {
        List<View> webs = new ArrayList<>();
        webs(root(), webs);
        for (View v : webs) {
            if (!(v instanceof BridgeWebView)) continue;
            ((BridgeWebView) v).dispatchFromPage(handler, data, answer -> System.out.println("   bridge answered: " + answer));
            return;
        }
        throw new Miss("no BridgeWebView on this screen");
    }

    private static void webs(View v, List<View> out) {
        if (v instanceof WebView) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) webs(g.getChildAt(i), out);
        }
    }

    private void sms(String id, String phone) throws Exception {
        StandInServer server = StandIn.server();
        String code;
        synchronized (server.store) {
            code = server.store.smsCodes.get(phone);
        }
        if (code == null) throw new Miss("no SMS was sent to " + phone);
        type(byId(id), code);
    }

    /** Delivers what the push service (JPush) broadcasts to the app: a message or an opened notification. */
    private static void push(String kind, String rest) {
        Application app = RuntimeEnvironment.getApplication();
        int json = rest.indexOf('{');
        String text = (json < 0 ? rest : rest.substring(0, json)).trim();
        String action = kind.equals("opened") ? "NOTIFICATION_OPENED" : kind.equals("message") ? "MESSAGE_RECEIVED" : null;
        if (action == null) throw new Miss("push opened|message");
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", text);
        if (json >= 0) intent.putExtra("cn.jpush.android.EXTRA", rest.substring(json));
        app.sendBroadcast(intent);
    }

    /** Types the sign-in code of the phone's latest order (its first ticket), as its holder reads it off the ticket. */
    private void code(String id, String phone) throws Exception {
        StandInServer server = StandIn.server();
        String code = null;
        synchronized (server.store) {
            Map<String, Object> user = server.store.users.get(phone);
            for (Map<String, Object> o : server.store.table("orders")) {
                List<?> lines = (List<?>) o.get("tickets");
                if (user != null && user.get("uid").equals(o.get("uid")) && lines != null && !lines.isEmpty()) code = (String) ((Map<?, ?>) lines.get(0)).get("signCode");
            }
        }
        if (code == null) throw new Miss("no order of " + phone);
        type(byId(id), code);
    }

    // ---- set-up on the stand-in server's side, as its admin or a payment service would

    private static void publish(String what, String rest) {
        StandInServer server = StandIn.server();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
        synchronized (server.store) {
            if (what.equals("version")) {
                String[] w = rest.split("\\s+");
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("versionCode", Integer.parseInt(w[0]));
                v.put("versionName", w[1]);
                v.put("title", "新版本 " + w[1]);
                v.put("force", w[2].equals("forced"));
                v.put("apk", apk(w[1]));
                server.store.insert("appVersions", v);
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("clientVersion", w[1]);
                h.put("updateContent", "新版本 " + w[1]);
                h.put("updateTime", System.currentTimeMillis());
                server.store.insert("versions", h);
            } else if (what.equals("headline")) {
                Map<String, Object> h = new LinkedHashMap<>();
                h.put("name", rest);
                h.put("pic", "");
                h.put("createtime", time);
                h.put("readCount", 0);
                server.store.insert("headlines", h);
                h.put("url", server.root() + "headline/" + h.get("id"));
            } else {
                throw new Miss("publish version|headline");
            }
        }
    }

    /** The package file the admin uploads with a version: a zip holding the version name. */
    private static byte[] apk(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void paid(String how) {
        String[] w = how == null ? new String[0] : how.split("\\s+");
        String orderno = w.length > 0 && !w[0].matches("wechat|alipay") ? w[0] : null;
        String method = w.length > 0 ? w[w.length - 1] : "";
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> o = orders.get(i);
                if (orderno != null && !orderno.equals(String.valueOf(o.get("orderno"))) && !orderno.equals(String.valueOf(o.get("id")))) continue;
                o.put("status", 1);
                if (method.matches("wechat|alipay")) o.put("paymethd", method.equals("wechat") ? 1 : 0);
                System.out.println("   (order " + o.get("orderno") + " paid, " + o.get("money") + ")");
                return;
            }
        }
        throw new Miss("no order " + (orderno == null ? "" : orderno));
    }

    /** What the event site's web pages (which cannot run here) store for the logged-in user: a vote, a support, a group-buy order, an invited user. */
    @SuppressWarnings("unchecked")
    private static void page(String what, String rest) {
        StandInServer server = StandIn.server();
        List<String> w = new ArrayList<>(Arrays.asList(rest.trim().split("\\s+")));
        long now = System.currentTimeMillis();
        synchronized (server.store) {
            String token = com.cynelio.baselib.SharedPreferencesUtil.getString(RuntimeEnvironment.getApplication(), com.cynelio.meetingshare.constant.AppConst.Companion.getTOKEN(), "");
            Map<String, Object> me = server.store.userOf(token);
            if (me == null) throw new Miss("nobody is logged in");
            Map<String, Object> row = new LinkedHashMap<>();
            if (what.equals("vote")) {
                List<Integer> picked = new ArrayList<>();
                while (w.size() > 1 && w.get(w.size() - 1).matches("\\d+")) picked.add(0, Integer.parseInt(w.remove(w.size() - 1)));
                Map<String, Object> v = named(server, "votes", "name", String.join(" ", w));
                List<Object> options = (List<Object>) v.get("options");
                int max = v.get("maxOptions") == null ? -1 : ((Number) v.get("maxOptions")).intValue();
                if (Boolean.TRUE.equals(v.get("stopped")) || ((Number) v.get("endtime")).longValue() < now) throw new Miss("投票已结束");
                if (picked.isEmpty() || max > 0 && picked.size() > max) throw new Miss("pick 1 to " + max + " options");
                List<Object> chosen = new ArrayList<>();
                for (int n : picked) {
                    if (n < 1 || n > options.size()) throw new Miss("no option " + n);
                    chosen.add(options.get(n - 1));
                }
                row.put("uid", me.get("uid"));
                row.put("time", now);
                row.put("options", chosen);
                ((List<Object>) v.get("ballots")).add(row);
                System.out.println("   (" + me.get("phone") + " voted " + chosen + ")");
            } else if (what.equals("support") && w.size() > 1) {
                double money = Double.parseDouble(w.remove(w.size() - 1));
                Map<String, Object> c = named(server, "crowds", "name", String.join(" ", w));
                row.put("orderno", "S" + now + server.store.nextId());
                row.put("uid", me.get("uid"));
                row.put("kind", "support");
                row.put("cid", c.get("id"));
                row.put("money", money);
                row.put("status", 0);
                row.put("tickets", new ArrayList<>());
                row.put("createTime", now);
                server.store.insert("orders", row);
                Map<String, Object> support = new LinkedHashMap<>();
                support.put("cid", c.get("id"));
                support.put("uid", me.get("uid"));
                support.put("name", me.get("nickname"));
                support.put("money", money);
                support.put("type", 0);
                support.put("orderno", row.get("orderno"));
                server.store.insert("crowd_supports", support);
                System.out.println("   (support order " + row.get("orderno") + " unpaid, " + money + ")");
            } else if (what.equals("join")) {
                Map<String, Object> g = named(server, "spellgroups", "meetingName", rest.trim());
                if (((Number) g.get("tkendTime")).longValue() < now) throw new Miss("报名已截止");
                Map<String, Object> t = (Map<String, Object>) g.get("ticket");
                double price = ((Number) t.get("price")).doubleValue();
                Map<String, Object> line = new LinkedHashMap<>();
                line.put("ticketName", t.get("name"));
                line.put("ticketPrice", price);
                line.put("signCode", Store.signCode());
                row.put("orderno", "O" + now + server.store.nextId());
                row.put("uid", me.get("uid"));
                row.put("spellMid", g.get("id"));
                row.put("kind", "spell");
                row.put("tickets", new ArrayList<>(Collections.singletonList(line)));
                row.put("money", price);
                row.put("status", price == 0 ? 1 : 0);
                row.put("createTime", now);
                server.store.insert("orders", row);
                System.out.println("   (group-buy order " + row.get("orderno") + (price == 0 ? " paid, " : " unpaid, ") + price + ")");
            } else if (what.equals("invite") && w.get(0).matches("1\\d{10}")) {
                if (server.store.users.containsKey(w.get(0))) throw new Miss("该手机号已注册");
                server.store.login(w.get(0));
                server.store.users.get(w.get(0)).put("inviter", me.get("uid"));
                System.out.println("   (" + w.get(0) + " registered, invited by " + me.get("phone") + ")");
            } else {
                throw new Miss("page vote <title> <n>...|support <title> <amount>|join <title>|invite <phone>");
            }
        }
    }

    /** Moves the event's end time a minute into the past (its start too, when that lies later), as time passing would. */
    private static void ended(String title) {
        StandInServer server = StandIn.server();
        synchronized (server.store) {
            Map<String, Object> m = named(server, "meetings", "meetingName", title);
            long end = System.currentTimeMillis() - 60_000;
            m.put("meetingEndTime", end);
            if (((Number) m.get("meetingStartTime")).longValue() > end) m.put("meetingStartTime", end - 3_600_000);
            System.out.println("   (" + title + " ended " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(end)) + ")");
        }
    }

    /** The newest row of the stand-in's table whose key holds that name (deleted ones left out). */
    private static Map<String, Object> named(StandInServer server, String table, String key, String name) {
        List<Map<String, Object>> rows = server.store.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (name.equals(rows.get(i).get(key)) && !Boolean.TRUE.equals(rows.get(i).get("deleted"))) return rows.get(i);
        }
        throw new Miss("no " + table + " named " + name);
    }

    // ---- what the screen shows

    private void report(String step) {
        Activity a = top();
        System.out.println("== " + step + " -> " + a.getClass().getName());
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        System.out.println("   texts: " + texts);
        Dialog d = dialog();
        if (d != null) {
            List<String> dt = new ArrayList<>();
            collect(d.getWindow().getDecorView(), dt);
            System.out.println("   dialog: " + dt);
        }
        PopupWindow p = popup();
        if (p != null) {
            List<String> pt = new ArrayList<>();
            collect(p.getContentView(), pt);
            System.out.println("   popup: " + pt);
        }
        List<View> webs = new ArrayList<>();
        webs(a.getWindow().getDecorView(), webs);
        for (View w : webs) {
            String url = shadowOf((WebView) w).getLastLoadedUrl();
            if (url != null) System.out.println("   web page: " + url);
        }
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = clipboard.hasPrimaryClip() ? String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()) : null;
        if (clip != null && !clip.equals(clipSeen)) System.out.println("   clipboard: " + clip);
        clipSeen = clip;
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

    /**
     * What WeChat does when it returns to the app: it starts the app's wxapi entry screen with its answer (a
     * SendAuth.Resp with the code, a SendMessageToWX.Resp or a PayResp) in the WeChat SDK's message form, which the
     * screen's handleIntent reads back and hands to onResp. A pay answer is only ever unpaid (-2 cancelled, -1 failed).
     */
    private void wechat(String kind, String value) {
        com.tencent.mm.opensdk.modelbase.BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (kind.equals("auth") && !value.isEmpty()) {
            com.tencent.mm.opensdk.modelmsg.SendAuth.Resp auth = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
            auth.code = value;
            resp = auth;
        } else if (kind.equals("share") && value.matches("-?\\d+")) {
            resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
            resp.errCode = Integer.parseInt(value);
        } else if (kind.equals("pay") && value.matches("-[12]")) {
            resp = new com.tencent.mm.opensdk.modelpay.PayResp();
            resp.errCode = Integer.parseInt(value);
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            throw new Miss("wechat auth <code> | share <errCode> | pay -2|-1 (WeChat's pay answer is only ever unpaid)");
        }
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString(com.tencent.mm.opensdk.constants.ConstantsAPI.Token.WX_TOKEN_KEY, com.tencent.mm.opensdk.constants.ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = top().getPackageName();
        args.targetClassName = top().getPackageName() + entry;
        args.content = "weixin://sendresp?appid=" + com.cynelio.meetingshare.constant.AppConst.WEIXIN.Companion.getAPP_ID();
        args.bundle = bundle;
        Context weChat = new ContextWrapper(top()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        if (!com.tencent.mm.opensdk.channel.MMessageActV2.send(weChat, args)) throw new Miss("the WeChat SDK did not send the answer");
    }
}
