package com.cynelio.meetingshare.release.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean;
import com.cynelio.meetingshare.release.vote.ReleaseVoteBean;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Rules the create jobs rest on: a group-buy needs its times and ticket and is listed once created; a vote needs two options. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRulesTest {

    @Before
    public void setUp() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000021");
    }

    private static RequestBody json(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(bean));
    }

    @Test
    public void aGroupBuyNeedsItsTicketAndThenReachesTheToolsTab() {
        long now = System.currentTimeMillis();
        ReleaseGroupBean group = new ReleaseGroupBean();
        group.setMeetingName("三人拼团");
        group.setTkendTime(now + 3600_000L);
        group.setMeetingStartTime(now + 7200_000L);
        group.setMeetingEndTime(now + 10800_000L);
        ReleaseSuccessBean refused = RequestApi.Companion.getInstance().createSpellMeeting(json(group)).blockingFirst();
        assertFalse(refused.isSuccess());
        assertEquals("请设置拼团票", refused.getMsg());

        ReleaseGroupBean.TicketBean ticket = new ReleaseGroupBean.TicketBean();
        ticket.setName("普通票");
        ticket.setPrice(9.9);
        ticket.setScale(3);
        group.setTicket(ticket);
        ReleaseSuccessBean created = RequestApi.Companion.getInstance().createSpellMeeting(json(group)).blockingFirst();
        assertTrue(created.isSuccess());
        assertEquals("三人拼团", RequestApi.Companion.getInstance().getToolsGroupData().blockingFirst().getResult().get(0).getName());
    }

    @Test
    public void aVoteNeedsTwoOptions() {
        ReleaseVoteBean vote = new ReleaseVoteBean();
        vote.setName("午餐吃什么");
        vote.setOptions(Arrays.asList("面"));
        vote.setEndtime(System.currentTimeMillis() + 3600_000L);
        ReleaseSuccessBean refused = RequestApi.Companion.getInstance().createVote(json(vote)).blockingFirst();
        assertEquals("至少需要两个选项", refused.getMsg());
        vote.setOptions(Arrays.asList("面", "饭"));
        assertTrue(RequestApi.Companion.getInstance().createVote(json(vote)).blockingFirst().isSuccess());
    }
}
