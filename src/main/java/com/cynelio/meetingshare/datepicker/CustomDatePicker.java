// Date (and time) picker dialog limited to [begin, end]: wheels for year, month, day and, when
// precise time is on, hour and minute. "确定" reports the picked time (as a timestamp to a
// Callback, or as "yyyy-MM-dd HH:mm" / "yyyy-MM-dd" text to a ResultHandler); "取消" tells the
// Callback it was cancelled. Begin and end are texts "yyyy-MM-dd HH:mm" (seconds are ignored) or
// timestamps.
package com.cynelio.meetingshare.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class CustomDatePicker {

    /**
     * Only onTimeSelected has to be written; onTimeCancel does nothing unless overridden.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);

        default void onTimeCancel() {
        }
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final Callback callback;
    /**
     * Each public constructor sets exactly one of callback and resultHandler and leaves the other
     * null. The confirm tap reports to whichever one is set.
     */
    private final ResultHandler resultHandler;
    private final long beginTime;
    private final long endTime;
    private Dialog dialog;
    /**
     * title, loop and the visibility of the hour and minute wheels are read only when build()
     * first makes the dialog. Later shows reuse that dialog and only apply cancelable again.
     */
    private String title = "";
    private boolean preciseTime = true;
    private boolean loop = true;
    private boolean cancelable = true;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        this(context, callback, null, readTime(beginDateStr), readTime(endDateStr));
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this(context, callback, null, beginTimestamp, endTimestamp);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String beginDateStr, String endDateStr) {
        this(context, null, resultHandler, readTime(beginDateStr), readTime(endDateStr));
    }

    private CustomDatePicker(Context context, Callback callback, ResultHandler resultHandler, long begin, long end) {
        this.context = context;
        this.callback = callback;
        this.resultHandler = resultHandler;
        this.beginTime = begin;
        // end is raised to begin when it is smaller, so the range is never inverted. With begin
        // 1000 and end 500, both bounds become 1000 and every pick is clamped to 1000.
        this.endTime = Math.max(begin, end);
    }

    /**
     * null gives the current time. Text is trimmed and cut to 16 characters, so a trailing ":ss"
     * is dropped. Text still longer than 10 characters is read as day and time; 10 or fewer is
     * read as a day at midnight. Text that does not parse gives 0, which falls back to the current
     * time.
     */
    private static long readTime(String text) {
        if (text == null) {
            return System.currentTimeMillis();
        }
        String t = text.trim();
        if (t.length() > 16) {
            t = t.substring(0, 16);
        }
        long time = t.length() > 10 ? DateFormatUtils.str2Long(t, true) : DateFormatUtils.str2Long(t, false);
        return time != 0 ? time : System.currentTimeMillis();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        preciseTime = canShowPreciseTime;
    }

    public void showSpecificTime(boolean show) {
        preciseTime = show;
    }

    public void setScrollLoop(boolean canLoop) {
        loop = canLoop;
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    public void show(String dateStr) {
        show(readTime(dateStr));
    }

    public void show(long timestamp) {
        // build() must run first, because on the first show it creates the wheels that the next
        // lines set.
        build();
        Calendar c = Calendar.getInstance();
        // The start value is clamped into [beginTime, endTime], so a timestamp before begin opens
        // on begin.
        c.setTimeInMillis(Math.max(beginTime, Math.min(endTime, timestamp)));
        year.setValue(c.get(Calendar.YEAR));
        // Calendar months start at 0 and the wheel starts at 1, hence the +1.
        month.setValue(c.get(Calendar.MONTH) + 1);
        // The day limit is updated before the day is set. NumberPicker clamps setValue to its max,
        // so a limit of 28 left from an earlier February would turn a 31 into 28.
        fixDays();
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
        dialog.show();
    }

    /** Called when "确定" was tapped, after the time was reported. */
    protected void onSure() {
    }

    /** Called when "取消" was tapped. */
    protected void onCancel() {
        // An override of onCancel that does not call super stops the Callback from hearing about
        // the cancel.
        if (callback != null) {
            callback.onTimeCancel();
        }
    }

    private void build() {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            return;
        }
        dialog = new Dialog(context);
        dialog.setCancelable(cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelTv = button("取消");
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        TextView sureTv = button("确定");
        bar.addView(cancelTv);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sureTv);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(beginTime);
        int firstYear = c.get(Calendar.YEAR);
        c.setTimeInMillis(endTime);
        // The year wheel covers only the years from begin through end. The month, day, hour and
        // minute wheels are not limited, so the confirm tap clamps the result again.
        year = picker(wheels, firstYear, c.get(Calendar.YEAR));
        month = picker(wheels, 1, 12);
        day = picker(wheels, 1, 31);
        hour = picker(wheels, 0, 23);
        minute = picker(wheels, 0, 59);
        hour.setVisibility(preciseTime ? android.view.View.VISIBLE : android.view.View.GONE);
        minute.setVisibility(preciseTime ? android.view.View.VISIBLE : android.view.View.GONE);
        // Year changes matter as well, because February has 29 days only in leap years.
        year.setOnValueChangedListener((p, o, n) -> fixDays());
        month.setOnValueChangedListener((p, o, n) -> fixDays());
        root.addView(wheels);
        dialog.setContentView(root);
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            onCancel();
        });
        sureTv.setOnClickListener(v -> {
            dialog.dismiss();
            // The wheels can show a time outside the range, such as an earlier month in the first
            // year, so the result is pulled back to beginTime or endTime.
            long time = Math.max(beginTime, Math.min(endTime, pickedTime()));
            if (callback != null) {
                callback.onTimeSelected(time);
            }
            if (resultHandler != null) {
                // The text follows preciseTime at the moment of the tap: "yyyy-MM-dd HH:mm" or
                // "yyyy-MM-dd".
                resultHandler.handle(DateFormatUtils.long2Str(time, preciseTime));
            }
            onSure();
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(40, 30, 40, 30);
        return tv;
    }

    private NumberPicker picker(LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Wrapping is fixed for each wheel when it is made; later setScrollLoop calls only reach a
        // dialog that is not yet built.
        picker.setWrapSelectorWheel(loop);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the current time, so only year, month and day 1 are set. Month 2 on the
        // wheel becomes index 1, and getActualMaximum then gives 28 or 29.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private long pickedTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // After clear(), seconds and milliseconds are 0. Without precise time, hour and minute are
        // 0 too, so a day-only pick is midnight local time.
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                preciseTime ? hour.getValue() : 0, preciseTime ? minute.getValue() : 0);
        return c.getTimeInMillis();
    }
}
