package com.cynelio.meetingshare.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.meetingshare.datepicker.CustomDatePicker;
import com.cynelio.meetingshare.datepicker.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The release screens read a picked time back with str2Long and take 0 as "nothing picked". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerRulesTest {

    @Test
    public void unreadableTimeIsZeroAndTextRoundTrips() {
        assertEquals(0, DateFormatUtils.str2Long("请选择", true));
        assertEquals("2030-05-06 07:08", DateFormatUtils.long2Str(DateFormatUtils.str2Long("2030-05-06 07:08", true), true));
    }

    @Test
    public void pickedTimeStaysWithinTheRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long[] picked = {-1};
        CustomDatePicker picker = new CustomDatePicker(activity, (CustomDatePicker.Callback) timestamp -> picked[0] = timestamp,
                "2030-01-01 00:00", "2030-06-30 12:00");
        picker.show("2031-01-01 00:00");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        TextView sure = (TextView) ((ViewGroup) bar.getChildAt(0)).getChildAt(2);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        assertEquals("2030-06-30 12:00", DateFormatUtils.long2Str(picked[0], true));
    }
}
