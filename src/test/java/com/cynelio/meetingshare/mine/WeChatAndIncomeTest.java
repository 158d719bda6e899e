/*
 * Checks two screens of the mine section under Robolectric against the StandInServer store. The
 * first test gives the logged-in user a WeChat binding in the store. It then confirms the unbind
 * dialog on the settings screen and checks both the label and the store. The second test seeds an
 * event owned by the user with one paid order from another account. It then opens the income list,
 * taps its only row and reads the detail screen started from it.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.home.Events;
import com.cynelio.meetingshare.mine.setting.SettingActivity;
import com.cynelio.meetingshare.mine.wallet.IncomeDetailActivity;
import com.cynelio.meetingshare.mine.wallet.PriceDetailActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.StandInServer;

/** Settings: unbinding WeChat; wallet: the income records and one record's details. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAndIncomeTest {

    @Test
    public void unbindingWeChatClearsTheBindingAndLogsOut() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330060");
        // Changes to the shared store are made under its lock, as in the other tests that edit it
        // while the server may read it.
        synchronized (server.store) {
            // With a unionid stored, the settings screen shows the unbind label, which the next
            // wait relies on.
            server.store.users.get("13833330060").put("unionid", "wx-union-60");
        }
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity a = c.get();
        TextView label = a.findViewById(R.id.unbindWxTv);
        StandIn.await(() -> "解绑微信".contentEquals(label.getText()));
        a.findViewById(R.id.unBindWxArea).performClick();
        // Confirming the dialog sends the unbind; the screen then finishes, which stands for
        // logging out.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureTv).performClick();
        StandIn.await(a::isFinishing);
        // The label switches back to the bind text after the unbind.
        assertEquals("绑定微信", label.getText().toString());
        assertNull(server.store.users.get("13833330060").get("unionid"));
        c.destroy(); // as a phone does with a finished screen: it no longer hears WeChat's answers on the event bus
    }

    @Test
    public void incomeRecordsAreListedAndARowOpensItsDetails() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330061");
        synchronized (server.store) {
            // a paid ticket of the user's event
            Map<String, Object> event = Events.event(server.store, "花艺课", "北京市", 88);
            // Setting the event's uid to the user's makes the user the organiser, so the ticket
            // bought next counts as their income.
            event.put("uid", server.store.users.get("13833330061").get("uid"));
            // A second account logs in on the store and buys the ticket, giving exactly one income
            // record.
            Events.paidOrder(server.store, server.store.userOf(server.store.login("13833330062")), event);
        }
        PriceDetailActivity a = Robolectric.buildActivity(PriceDetailActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.incomeAndExpendRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        IncomeDetailActivity d = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
        // The event's price of 88 is shown as income with a plus sign and one decimal place.
        StandIn.await(() -> "+¥88.0".contentEquals(((TextView) d.findViewById(R.id.tv_chargeMoney)).getText()));
        assertEquals("普通订单", ((TextView) d.findViewById(R.id.tv_chargeType)).getText().toString());
    }
}
