package com.cynelio.meetingshare.find.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.meetingshare.my.adapter.MyCoopertionAdapter;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The event page: its sign-up button opens when the countdown to sign-up ends, and a followed sponsor stays followed when
 * its row is shown again. Sign-up page of a group ticket: every required multi-choice question must be answered before
 * the order is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @Test
    public void anUnansweredMultiChoiceQuestionStopsTheSubmit() {
        StandIn.server();
        TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean hobby = new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("爱好", 1, 1, 1, 5, Arrays.asList("跑步", "读书"));
        TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean meal = new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("餐食", 1, 1, 2, 5, Arrays.asList("午餐", "晚餐"));
        ArrayList<TestJson.TickettypeBean> tickets = new ArrayList<>(Collections.singletonList(new TestJson.TickettypeBean(1, "团票", new BigDecimal("20"),
                Collections.singletonList(new TestJson.TickettypeBean.TicketcountBean(Arrays.asList(hobby, meal))))));
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putSerializable("group_ticket", tickets);
        extras.putInt("group_type", 4);
        extras.putString("meetingname", "读书会");
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class).putExtras(extras)).setup().get();
        RecyclerView list = info.findViewById(R.id.info_tickets);
        View form = StandIn.row(list, 0);
        ArrayList<View> found = new ArrayList<>();
        form.findViewsWithText(found, "晚餐", View.FIND_VIEWS_WITH_TEXT);
        // only the second question is answered
        ((CheckBox) found.get(0)).setChecked(true);

        info.findViewById(R.id.submit).performClick();
        assertEquals(info.getString(R.string.startmustenter), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSignUpButtonOpensWhenTheCountdownEnds() {
        StandIn.server().on("POST", "meeting/apply/list", req -> {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("meetingname", "城市夜跑");
            detail.put("meetingtype", 0);
            detail.put("ticketstatus", 0);
            detail.put("counttime", 3000);
            detail.put("tickets", Collections.emptyList());
            detail.put("sponsors", Collections.emptyList());
            return detail;
        });
        ActionActivity page = Robolectric.buildActivity(ActionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("mid", 4901)).setup().get();
        TextView apply = page.findViewById(R.id.i_want_apply);
        StandIn.await(() -> apply.getText().toString().startsWith("报名未开始"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page.getString(R.string.wantsign), apply.getText().toString());
        assertTrue(apply.isClickable());
    }

    @Test
    public void aFollowedSponsorStaysFollowedWhenItsRowIsShownAgain() {
        StandIn.server().on("POST", "attention/event", req -> "关注成功!");
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "enterkey", "token-4902");
        NormalDetail.ResultBean.SponsorsBean club = new NormalDetail.ResultBean.SponsorsBean();
        club.setSid(3);
        club.setSponsorname("蓬莱跑团");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        MyCoopertionAdapter adapter = new MyCoopertionAdapter(new ArrayList<>(Collections.singletonList(club)), host, (pos, view) -> { });
        list.setAdapter(adapter);
        host.setContentView(list);
        TextView follow = StandIn.row(list, 0).findViewById(R.id.isAttention);
        follow.performClick();
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));

        adapter.notifyItemChanged(0);
        assertEquals("已关注", ((TextView) StandIn.row(list, 0).findViewById(R.id.isAttention)).getText().toString());
    }
}
