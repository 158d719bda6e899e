/*
 * Test helper: starts the stand-in backend (stubs/server) on 127.0.0.1, points the app's base URLs
 * at it (settings: Url.BASE_URL, Url.H5UrlBase, Url.APK_URL and Url.WX_API_URL), logs a user in the way the app keeps its login, and lets a test
 * wait for the app's background calls while the main looper runs.
 */
package com.cynelio.meetingshare.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.base.Url;
import com.cynelio.meetingshare.constant.AppConst;
import com.cynelio.meetingshare.utils.Utils;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.StandInServer;

public final class StandIn {
    private static StandInServer server;

    private StandIn() {}

    /**
     * The running stand-in server, started once per JVM, with Url.BASE_URL pointed at it. Each test begins like a fresh
     * start of the app: the tap throttle (Utils.isFastClick) forgets the taps of earlier tests in this JVM.
     */
    public static synchronized StandInServer server() {
        try {
            Field lastClick = Utils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return started();
    }

    private static synchronized StandInServer started() {
        if (server == null) {
            try {
                server = new StandInServer().start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Url.Companion.setBASE_URL(server.base());
        Url.Companion.setH5UrlBase(server.root());
        Url.Companion.setAPK_URL(server.root() + "apk/app-release.apk");
        Url.Companion.setWX_API_URL(server.root());
        return server;
    }

    /** Registers the phone on the server and stores its token, uid and phone as the app does after a log-in. */
    public static String login(Context context, String phone) {
        String token;
        int uid;
        synchronized (started().store) {
            token = started().store.login(phone);
            uid = (Integer) started().store.userOf(token).get("uid");
        }
        SharedPreferencesUtil.saveString(context, AppConst.Companion.getTOKEN(), token);
        SharedPreferencesUtil.saveInt(context, AppConst.Companion.getUID(), uid);
        SharedPreferencesUtil.saveString(context, AppConst.Companion.getLOGIN_PHONE(), phone);
        return token;
    }

    /** Logs the phone in as {@link #login} does, then drops its session on the server: the log-in has lapsed there. */
    public static void lapsedLogin(Context context, String phone) {
        String token = login(context, phone);
        synchronized (started().store) {
            started().store.sessions.remove(token);
        }
    }

    /**
     * Runs the main looper until the condition holds (background HTTP calls finish on their own threads), then until
     * the app's calls still in flight have been answered and handled, so that none lands in the next test's start.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    settle();
                    return;
                }
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3_000;
        while (server != null && !server.quietFor(100) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a list's row at this position, after laying the list out 720 px wide at its full height. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Tells the list's scroll listeners that it has come to rest, as it does after a user's scroll. */
    public static void cameToRest(RecyclerView list) throws Exception {
        Method idle = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        idle.setAccessible(true);
        idle.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Scrolls the list to its last row while an unreadable row in the server's table makes the next page fail (a 500
     * toast), then again once the table is readable: the failed page must be asked for again.
     */
    public static void failNextPageOnce(RecyclerView list, String table) throws Exception {
        int last = list.getAdapter().getItemCount() - 1;
        synchronized (started().store) {
            started().store.table(table).add(null);
        }
        row(list, last);
        cameToRest(list);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("500"));
        synchronized (started().store) {
            started().store.table(table).remove(null);
        }
        row(list, last);
        cameToRest(list);
    }

    /** Taps the view, waits until the stand-in server's table has a new row and returns the newest row. */
    public static Map<String, Object> added(String table, View tap) {
        StandInServer server = server();
        int before;
        synchronized (server.store) {
            before = server.store.table(table).size();
        }
        tap.performClick();
        await(() -> {
            synchronized (server.store) {
                return server.store.table(table).size() > before;
            }
        });
        synchronized (server.store) {
            List<Map<String, Object>> rows = server.store.table(table);
            return rows.get(rows.size() - 1);
        }
    }
}
