/*
 * Builds the crowdfunding browse activity and puts one supporter record into its private records
 * field by reflection. It then adds, detaches and re-attaches a SmallCrowdSupportHistoryFragment,
 * so the fragment's view is created twice. The check reads the first row of the list in the
 * rebuilt view. It passes only if the supporter's name is still shown after the view is recreated,
 * not just after the first creation.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.crowdfunding.fragment.SmallCrowdSupportHistoryFragment;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The old crowdfunding page: its support history still lists the supporters after the tab's view is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class CrowdSupportHistoryTest {

    @Test
    public void supportersAreListedAgainAfterTheViewIsRebuilt() throws Exception {
        StandIn.server();
        CrowdFundingBrowseActivity browse = Robolectric.buildActivity(CrowdFundingBrowseActivity.class).setup().get();
        StandIn.await(() -> true);
        CrowdDataModule.RecordsBean record = new CrowdDataModule.RecordsBean();
        record.setName("用户5002");
        record.setMoney(120);
        record.setSupportNum(1);
        List<CrowdDataModule.RecordsBean> records = new ArrayList<>();
        records.add(record);
        // The field is private, so reflection sets it. The one-record list replaces whatever the
        // activity loaded, so the expected first row is exactly the name set above.
        Field field = CrowdFundingBrowseActivity.class.getDeclaredField("records"); // as a loaded page holds them
        field.setAccessible(true);
        field.set(browse, records);

        SmallCrowdSupportHistoryFragment history = new SmallCrowdSupportHistoryFragment();
        FragmentManager fragments = browse.getSupportFragmentManager();
        // commitNow runs each transaction at once. The view exists after the add, is torn down by
        // the detach, and is built again by the attach, before the list is read below.
        fragments.beginTransaction().add(android.R.id.content, history).commitNow();
        fragments.beginTransaction().detach(history).commitNow();
        fragments.beginTransaction().attach(history).commitNow();

        // getView() returns the view made by the re-attach, so the row checked comes from the
        // rebuilt list.
        RecyclerView list = history.getView().findViewById(R.id.fragment_support_recycler);
        assertEquals("用户5002", ((TextView) StandIn.row(list, 0).findViewById(R.id.item_supporter)).getText().toString());
    }
}
