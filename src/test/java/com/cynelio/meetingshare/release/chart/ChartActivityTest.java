package com.cynelio.meetingshare.release.chart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job: the organizer watches the live statistics of an event (meeting/stats). */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Test
    public void showsTheEventsNameAndIncome() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000041");
        int mid = Events.publish(Events.form("周末读书会", 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class).putExtra("MID", mid);
        ActivityController<ChartActivity> screen = Robolectric.buildActivity(ChartActivity.class, intent).setup();
        ChartActivity chart = screen.get();
        TextView name = chart.findViewById(R.id.rollTextView);
        StandIn.await(() -> "周末读书会".equals(name.getText().toString()));
        assertEquals("0.00", ((TextView) chart.findViewById(R.id.tv_meetingIncome)).getText().toString());
        screen.pause(); // leaving the screen stops its polling; the last answer is let in before the test ends
        StandIn.await(() -> true);
    }
}
