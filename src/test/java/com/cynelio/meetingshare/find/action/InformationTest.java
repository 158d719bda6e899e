package com.cynelio.meetingshare.find.action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Sign-up page of a group ticket: every required multi-choice question must be answered before the order is sent. */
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
}
