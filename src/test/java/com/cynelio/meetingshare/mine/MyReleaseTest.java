/*
 * Tests the user's published-events screen under Robolectric. Events are published through Events
 * for a logged-in user, and then the lists and search of MyNewReleaseActivity are checked by row
 * count. count returns -1 while a list or its adapter is missing, so awaits on it keep waiting
 * instead of failing on a null.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity;
import com.cynelio.meetingshare.mine.release.MyReleaseSearchActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * My published events: the "all" tab lists the user's events; search finds them by name and refuses an empty key;
 * an event that has begun is listed under 活动中.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseTest {

    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void publishedEventsAreListedAndSearched() {
        StandIn.server();
        MineLogin.login("13811110013");
        Events.publish(Events.form("周末读书会", 0));
        // The two events give the all tab two rows, and only the second name contains the search
        // key.
        Events.publish(Events.form("城市徒步", 20));

        MyNewReleaseActivity a = Robolectric.buildActivity(MyNewReleaseActivity.class).setup().get();
        StandIn.await(() -> count(a.findViewById(R.id.myAllReleaseRecycler)) == 2);

        // The baseShareIv button starts the search screen from this page.
        a.findViewById(R.id.baseShareIv).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        MyReleaseSearchActivity search = Robolectric.buildActivity(MyReleaseSearchActivity.class, open).setup().get();
        EditText key = search.findViewById(R.id.searchReleaseEt);
        // An empty key is refused with the enter_search_text toast, which is read straight away.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.enter_search_text), ShadowToast.getTextOfLatestToast());
        key.setText("徒步");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only 城市徒步 contains 徒步, so exactly one result is expected.
        StandIn.await(() -> count(search.findViewById(R.id.relSearchRecycler)) == 1);
    }

    @Test
    public void anEventThatHasBegunIsListedAsRunning() {
        StandIn.server();
        MineLogin.login("13829290003");
        ReleaseActionBean.ResultBean running = Events.form("晨跑打卡", 0);
        // A start one hour before now makes this event already begun.
        running.setMeetingStartTime(System.currentTimeMillis() - Events.HOUR);
        Events.publish(running);
        Events.publish(Events.form("周末读书会", 0)); // starts tomorrow

        MyNewReleaseActivity a = Robolectric.buildActivity(MyNewReleaseActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.releaseStatusPager)).setCurrentItem(2); // 活动中
        RecyclerView list = a.findViewById(R.id.myBeginReleaseRecycler);
        // One row only: the event that starts later stays out of this tab.
        StandIn.await(() -> count(list) == 1);
        // StandIn.row gives the row's view, whose name field must show the event that has begun.
        assertEquals("晨跑打卡", ((TextView) StandIn.row(list, 0).findViewById(R.id.reActNameTv)).getText().toString());
    }
}
