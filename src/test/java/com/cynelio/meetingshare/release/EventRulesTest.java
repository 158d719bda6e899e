package com.cynelio.meetingshare.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.model.RetrofitService;
import com.cynelio.meetingshare.release.action.JoinInfoBean;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.release.action.ReleaseDetailBean;
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean;
import com.cynelio.meetingshare.release.action.bean.SingleTicketBean;
import com.cynelio.meetingshare.release.action.draft.DraftMeetingList;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The rules the event jobs rest on, through the app's RequestApi: must-fill fields, stock, event version, coupons, drafts, unpaid WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {

    private RetrofitService api;

    @Before
    public void setUp() {
        StandIn.server();
        api = RequestApi.Companion.getInstance();
    }

    private static RequestBody json(Object o) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject.toJSONString(o));
    }

    private JoinInfoBean join(int mid, int version, int tid) {
        Map<String, Object> ticket = new HashMap<>();
        ticket.put("tid", tid);
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("meetingVersion", version);
        params.put("tickets", Collections.singletonList(ticket));
        return api.getMeetingJoin(json(params)).blockingFirst();
    }

    @Test
    public void publishingNeedsAName() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000051");
        ReleaseActionBean.ResultBean form = Events.form("", 0);
        ReleaseSuccessBean answer = api.addMeeting(json(form)).blockingFirst();
        assertFalse(answer.isSuccess());
        assertEquals("请填写活动名称", answer.getMsg());
    }

    @Test
    public void aTicketSellsOnlyWhileInStockAndForTheShownVersion() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000052");
        ReleaseActionBean.ResultBean form = Events.form("摄影沙龙", 50);
        form.getMeetingTickets().get(0).setAmount(1);
        int mid = Events.publish(form);
        Map<String, Object> q = new HashMap<>();
        q.put("mid", mid);
        ReleaseDetailBean detail = api.getMeetingDetail(json(q)).blockingFirst();
        int tid = detail.getResult().getMeetingTickets().get(0).getTid();
        int version = detail.getResult().getMeetingVersion();

        StandIn.login(RuntimeEnvironment.getApplication(), "13800000053");
        assertEquals("活动信息已更新，请刷新后重试", join(mid, version + 1, tid).getMsg());
        JoinInfoBean order = join(mid, version, tid);
        assertTrue(order.isSuccess());
        assertEquals(50.0, order.getResult().getMoney(), 0.001);
        assertEquals("普通票余票不足", join(mid, version, tid).getMsg());

        Map<String, Object> pay = new HashMap<>();
        pay.put("orderno", order.getResult().getOrderno());
        pay.put("money", 50);
        assertFalse(api.getWxPay(json(pay)).blockingFirst().isSuccess());
        synchronized (StandIn.server().store) {
            for (Map<String, Object> o : StandIn.server().store.table("orders")) {
                if (o.get("orderno").equals(order.getResult().getOrderno())) assertEquals(0, o.get("status"));
            }
        }
    }

    @Test
    public void aReceivedCouponLowersThePriceOnceAndOnlyForItsTicket() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000055");
        int mid = Events.publish(Events.form("插花课", 50));
        int other = Events.publish(Events.form("花艺展", 30));
        int tid = api.getSingleMeetingTicket(mid).blockingFirst().getResult().get(0).getTid();
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("mid", mid);
        coupon.put("tid", tid);
        coupon.put("money", 5);
        coupon.put("startTime", System.currentTimeMillis() - Events.HOUR);
        coupon.put("endTime", System.currentTimeMillis() + Events.HOUR);
        coupon.put("limitCount", 1);
        coupon.put("isOpen", 1);
        coupon.put("receivePos", 1);
        api.addCoupon(json(coupon)).blockingFirst();

        StandIn.login(RuntimeEnvironment.getApplication(), "13800000056");
        int couponId = api.meetingDetailReceiveCoupon(mid).blockingFirst().getResult().get(0).getCouponId();
        api.couponReceive(json(Collections.singletonMap("couponId", String.valueOf(couponId)))).blockingFirst();
        assertEquals(2, api.getDisableCoupon(json(Collections.singletonMap("mid", other))).blockingFirst().getResult().get(0).getReasonType());
        SingleTicketBean offer = api.getSingleMeetingTicket(mid).blockingFirst();
        assertTrue(offer.isHasCoupon());
        Map<String, Object> ticket = new HashMap<>();
        ticket.put("tid", tid);
        ticket.put("userCouponId", offer.getResult().get(0).getTicketCoupons().get(0).getUserCouponId());
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("meetingVersion", 1);
        params.put("tickets", Collections.singletonList(ticket));
        assertEquals(45.0, api.getMeetingJoin(json(params)).blockingFirst().getResult().getMoney(), 0.001);
        assertEquals("优惠券不可用", api.getMeetingJoin(json(params)).blockingFirst().getMsg());
    }

    @Test
    public void draftsAreSavedListedAndDeleted() {
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000054");
        api.meetingAddOrEdit(json(Events.form("草稿活动", 0))).blockingFirst();
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("pageSize", 10);
        DraftMeetingList list = api.meetingDraftsList(json(page)).blockingFirst();
        assertEquals(1, list.getTotal());
        assertEquals("草稿活动", list.getResult().get(0).getMeetingName());
        api.delDraftsId(String.valueOf(list.getResult().get(0).getDraftsId())).blockingFirst();
        assertEquals(0, (int) api.getDraftsCount().blockingFirst().getResult());
    }
}
