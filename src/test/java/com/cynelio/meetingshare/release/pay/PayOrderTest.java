/*
 * Follows one order from joining an event to handing it to WeChat for payment. An organizer
 * publishes an event priced 66, and a second user logs in and joins it through getMeetingJoin. A
 * WeChat package with pay-entry metadata is installed on the shadow package manager.
 * PayOrderDetailActivity then opens for the new order number, shows ¥66, and on the pay tap starts
 * an activity in that package. The checks tie the started intent to the store's newest prepay row
 * and confirm the newest order still has status 0.
 */
package com.cynelio.meetingshare.release.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.order.PayOrderDetailActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.JoinInfoBean;
import com.cynelio.meetingshare.release.action.TicketFillContentActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** The user pays an order by WeChat: the stand-in's prepay answer is handed to the WeChat app, and the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    @Test
    public void weChatIsHandedThePrepayAnswerAndTheOrderStaysUnpaid() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000091");
        // The event is published under the organizer's login, and the next login switches to the
        // buyer for everything that follows.
        int mid = Events.publish(Events.form("陶艺工作坊", 66));
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000092");
        Map<String, Object> join = new HashMap<>();
        join.put("mid", mid);
        join.put("meetingVersion", 1);
        // The order asks for one ticket: the first ticket the server lists for this event.
        join.put("tickets", Collections.singletonList(Collections.singletonMap("tid",
                RequestApi.Companion.getInstance().getSingleMeetingTicket(mid).blockingFirst().getResult().get(0).getTid())));
        // This call creates the order on the server, and its order number is what the pay screen
        // is opened with.
        JoinInfoBean order = RequestApi.Companion.getInstance().getMeetingJoin(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(join))).blockingFirst();
        PackageInfo weChat = new PackageInfo(); // a WeChat app on the phone, naming its pay entry as WeChat does
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installing the package lets the package manager find a WeChat app when the pay screen
        // looks for one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // as TicketSelectActivity opens it for a paid order
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderDetailActivity.class)
                .putExtra(PayActivity.Companion.getPARAM_MEEINGTYPE(), 0)
                .putExtra(TicketFillContentActivity.Companion.getPARAM_CONTENT_TICKET_TYPE(), 2)
                .putExtra("PayOrderId", order.getResult().getOrderno());
        PayOrderDetailActivity pay = Robolectric.buildActivity(PayOrderDetailActivity.class, intent).setup().get();
        TextView total = pay.findViewById(R.id.payTotalMoneyText);
        // The total shows the event's ticket price of 66 once the order detail has loaded.
        StandIn.await(() -> "¥66".equals(total.getText().toString()));
        pay.findViewById(R.id.payOrderBtn).performClick();
        // The pay tap first asks the server for a prepay answer, so the started activity appears
        // only after that round trip.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", handed.getComponent().getPackageName());
        // The pay screen stays open while WeChat handles payment.
        assertFalse(pay.isFinishing());
        synchronized (server.store) {
            List<Map<String, Object>> prepays = server.store.table("prepays");
            // The newest prepay row must belong to this order.
            assertEquals(order.getResult().getOrderno(), prepays.get(prepays.size() - 1).get("orderno"));
            // The prepay id stored for the order is the one passed to WeChat in the
            // _wxapi_payreq_prepayid extra.
            assertEquals(prepays.get(prepays.size() - 1).get("prepayid"), handed.getStringExtra("_wxapi_payreq_prepayid"));
            List<Map<String, Object>> orders = server.store.table("orders");
            // Handing the order to WeChat does not change its status; the newest order keeps
            // status 0.
            assertEquals(0, orders.get(orders.size() - 1).get("status"));
        }
    }
}
