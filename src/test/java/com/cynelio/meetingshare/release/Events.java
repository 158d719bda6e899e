/*
 * Test set-up for the event jobs: publishes an event the way the release form sends it (a
 * ReleaseActionBean.ResultBean serialized by fastjson, through the app's RequestApi).
 */
package com.cynelio.meetingshare.release;

import com.alibaba.fastjson.JSONObject;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class Events {
    private Events() {}

    public static final long HOUR = 3600_000L;

    /** A filled-in release form: one ticket on sale from now until the event ends (price 0 = free). */
    public static ReleaseActionBean.ResultBean form(String name, double price) {
        ReleaseActionBean.ResultBean form = new ReleaseActionBean.ResultBean();
        long now = System.currentTimeMillis();
        form.setMeetingName(name);
        form.setMeetingStartTime(now + 24 * HOUR);
        form.setMeetingEndTime(now + 26 * HOUR);
        ReleaseActionBean.ResultBean.AddressBean address = new ReleaseActionBean.ResultBean.AddressBean();
        address.setProvice("广东省");
        address.setCity("深圳市");
        address.setDist("南山区");
        address.setSite("科技园1号");
        form.setAddress(address);
        form.setPic("http://127.0.0.1/cover.png");
        form.setCovers(new ArrayList<>(Collections.singletonList("http://127.0.0.1/cover.png")));
        form.setIntroduction("<p>活动介绍</p>");
        form.setIsOpen(1);
        form.setFillFields(new ArrayList<>());
        ReleaseActionBean.ResultBean.MeetingTicketsBean ticket = new ReleaseActionBean.ResultBean.MeetingTicketsBean();
        ticket.setName("普通票");
        ticket.setPrice(price);
        ticket.setAmount(10);
        ticket.setMaxCount(-1);
        ticket.setBeginTime(now - HOUR);
        ticket.setEndTime(now + 24 * HOUR);
        form.setMeetingTickets(new ArrayList<>(Collections.singletonList(ticket)));
        return form;
    }

    /** Publishes the form (meeting/add) as the logged-in user and returns the new event id. */
    public static int publish(ReleaseActionBean.ResultBean form) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject.toJSONString(form));
        ReleaseSuccessBean answer = RequestApi.Companion.getInstance().addMeeting(body).blockingFirst();
        if (!answer.isSuccess()) throw new AssertionError(answer.getMsg());
        return answer.getResult().getMid();
    }
}
