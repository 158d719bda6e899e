// Assorted helpers of the screens: opening activities, money/number text, fast-click guard, Glide
// image loading, screen width, network state, HTML for web views, the system calendar and the
// Baidu/Gaode map apps.
package com.cynelio.meetingshare.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.tencent.bugly.Bugly;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.TimeZone;

public class Utils {

    private static long lastClickTime;

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(value.toString().trim());
    }

    /** Money without needless zeros: 12.0 -> "12", 12.5 -> "12.5", 12.345 -> "12.35". */
    public static String doubleTrans(Object value) {
        return BigDecimal.valueOf(toDouble(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** Two decimals: 12 -> "12.00". */
    public static String decimalFormat(Object value) {
        return new DecimalFormat("0.00").format(toDouble(value));
    }

    /** Two decimals as text (for sums that are parsed back). */
    public static String doubleForString(Object value) {
        return decimalFormat(value);
    }

    /** Whole prices without ".0": 30.0 -> "30", 30.5 -> "30.5". */
    public static String formatDoubleToInt(Object value) {
        double d = toDouble(value);
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /** True when the tap may go ahead: at least 1 s since the last accepted tap. */
    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /** True when the tap may go ahead: at least intervalMillis since the last accepted tap. */
    public static boolean isFastClick(int intervalMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= intervalMillis) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static void loadImageByGlide(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadRoundedCornersImageByGlide(String url, final ImageView imageView, final int radius) {
        Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                drawable.setCornerRadius(radius);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Bugly.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Wraps an HTML fragment so that images and text fit the web view's width. */
    public static String getHtmlData(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;width:auto;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (body == null ? "" : body) + "</body></html>";
    }

    /** Plain text of an HTML fragment (tags and entities of spaces removed). */
    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /**
     * Adds the event to the first calendar of the phone, with a reminder one hour before.
     * Returns quietly when the phone has no calendar.
     */
    public static void setSysCalender(Context context, Long startMillis, Long endMillis, String title, String address) {
        try {
            Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor == null) {
                return;
            }
            long calendarId;
            try {
                if (!cursor.moveToFirst()) {
                    return;
                }
                calendarId = cursor.getLong(0);
            } finally {
                cursor.close();
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.EVENT_LOCATION, address);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return;
            }
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (SecurityException e) {
            ToastUtils.show("没有日历权限");
        }
    }

    /** Opens the Baidu map app at the address, or says it is not installed. */
    public static void openBaidu(Context context, String address) {
        openMap(context, "com.baidu.BaiduMap",
                "baidumap://map/geocoder?src=meetingshare&address=" + Uri.encode(address), "未安装百度地图");
    }

    /** Opens the Gaode (Amap) app searching the address, or says it is not installed. */
    public static void openGaode(Context context, String address) {
        openMap(context, "com.autonavi.minimap",
                "androidamap://poi?sourceApplication=meetingshare&keywords=" + Uri.encode(address), "未安装高德地图");
    }

    private static void openMap(Context context, String pkg, String uri, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show(notInstalled);
            return;
        }
        context.startActivity(intent);
    }
}
