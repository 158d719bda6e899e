/*
 * Covers three screens under one runner. The sign-up tests build InformationActivity from a bundle
 * holding one group ticket whose form is a list of TypeproblemsBean questions. signUp adds ten
 * text questions after the first, so the nested question list is long enough to scroll, and scroll
 * moves it in twenty steps so rows leave the screen and are recycled. The action page test stubs
 * the detail request with a countdown and advances the main looper past it. The sponsor test hosts
 * MyCoopertionAdapter in a bare activity and rebinds the followed row.
 */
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
import android.widget.EditText;
import android.widget.CompoundButton;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.createevent.adapter.EnterInfomationAdapter;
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
        // StandIn.row gives the view of the list's first row, which here is the sign-up form of
        // the only ticket.
        View form = StandIn.row(list, 0);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects every view under the form whose text is 晚餐, so found.get(0)
        // is that option's box.
        form.findViewsWithText(found, "晚餐", View.FIND_VIEWS_WITH_TEXT);
        // only the second question is answered
        ((CheckBox) found.get(0)).setChecked(true);

        // The first question still has no answer, so the submit must be refused with the
        // startmustenter toast.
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
            // counttime is the countdown the page starts from; the four-second idle below must
            // outlast it.
            detail.put("counttime", 3000);
            detail.put("tickets", Collections.emptyList());
            detail.put("sponsors", Collections.emptyList());
            return detail;
        });
        ActionActivity page = Robolectric.buildActivity(ActionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("mid", 4901)).setup().get();
        TextView apply = page.findViewById(R.id.i_want_apply);
        // Waits for the not-started label before advancing time, so the countdown has really begun
        // from the stubbed detail.
        StandIn.await(() -> apply.getText().toString().startsWith("报名未开始"));

        // idleFor runs every task scheduled on the main looper within four seconds of simulated
        // time, which covers the countdown's ticks and its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(page.getString(R.string.wantsign), apply.getText().toString());
        // The button must become clickable as well as change its label.
        assertTrue(apply.isClickable());
    }

    @Test
    public void aFollowedSponsorStaysFollowedWhenItsRowIsShownAgain() {
        // Every attention/event request gets the success text. A token is saved under enterkey
        // before the click.
        StandIn.server().on("POST", "attention/event", req -> "关注成功!");
        SharedPreferencesUtil.saveString(RuntimeEnvironment.getApplication(), "enterkey", "token-4902");
        NormalDetail.ResultBean.SponsorsBean club = new NormalDetail.ResultBean.SponsorsBean();
        club.setSid(3);
        club.setSponsorname("蓬莱跑团");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets a one-sponsor list and a no-op item callback, so only the follow
        // control's own handler acts on the click.
        MyCoopertionAdapter adapter = new MyCoopertionAdapter(new ArrayList<>(Collections.singletonList(club)), host, (pos, view) -> { });
        list.setAdapter(adapter);
        host.setContentView(list);
        TextView follow = StandIn.row(list, 0).findViewById(R.id.isAttention);
        follow.performClick();
        StandIn.await(() -> "已关注".equals(follow.getText().toString()));

        // notifyItemChanged rebinds row 0 from the adapter's data, so the label survives only if
        // the followed state is kept in that data and not just in the view.
        adapter.notifyItemChanged(0);
        assertEquals("已关注", ((TextView) StandIn.row(list, 0).findViewById(R.id.isAttention)).getText().toString());
    }

    @Test
    public void ticksStayWhenTheQuestionIsScrolledAwayAndBack() {
        RecyclerView questions = chosenThenScrolled(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("爱好", 1, 1, 1, 5, Arrays.asList("跑步", "读书")), "读书");
        // Besides the box staying ticked, the adapter's entry for the first question must hold
        // exactly [读书] as its field values.
        assertEquals(Collections.singletonList("读书"), ((EnterInfomationAdapter) questions.getAdapter()).list.get(0).getFieldvals());
    }

    @Test
    public void aChosenOptionStaysWhenTheQuestionIsScrolledAwayAndBack() {
        // Runs the same flow with another question type; here only the visible checked state is
        // checked.
        chosenThenScrolled(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("餐食", 1, 1, 1, 4, Arrays.asList("午餐", "晚餐")), "晚餐");
    }

    /** Chooses the option of the form's first question, scrolls the form away and back, checks the option still shows chosen. */
    private static RecyclerView chosenThenScrolled(TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean question, String option) {
        StandIn.server();
        // A textType of 0 makes the ten extra questions single-line text questions.
        InformationActivity info = signUp(question, 0);
        RecyclerView list = info.findViewById(R.id.info_tickets);
        RecyclerView questions = StandIn.row(list, 0).findViewById(R.id.center_recyclerView);
        ArrayList<View> found = new ArrayList<>();
        questions.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        ((CompoundButton) found.get(0)).setChecked(true);

        // Scrolls twenty steps of 100 px down and then back up, so the first question's row leaves
        // the screen, is recycled, and is bound again.
        scroll(questions, 100);
        scroll(questions, -100);
        found.clear();
        // Searches again after scrolling back, because the view that now shows the option may be a
        // different one.
        questions.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((CompoundButton) found.get(0)).isChecked());
        return questions;
    }

    @Test
    public void typedTextStaysWithItsQuestionWhenTheFormIsScrolled() {
        typedTextStaysWithItsQuestion(0);
    }

    @Test
    public void typedMultiLineTextStaysWithItsQuestionWhenTheFormIsScrolled() {
        typedTextStaysWithItsQuestion(3);
    }

    /** Types an answer to the form's first question (of this text type), scrolls to the form's end and back. */
    private static void typedTextStaysWithItsQuestion(int type) {
        StandIn.server();
        InformationActivity info = signUp(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("姓名", 1, 1, 1, type, null), type);
        RecyclerView list = info.findViewById(R.id.info_tickets);
        RecyclerView questions = StandIn.row(list, 0).findViewById(R.id.center_recyclerView);
        // Type 0 uses the single-line box id; every other type is read from the multi-line box.
        int box = type == 0 ? R.id.info_single_text_edit : R.id.info_many_text_edit;
        ((EditText) questions.getChildAt(0).findViewById(box)).setText("张三");

        // a step at a time to the form's end: the box typed in is recycled for a later question
        for (int i = 0; i < 20; i++) {
            // After each step, every view still showing 张三 must sit in the row at adapter position
            // 0. A recycled box that kept the text would show it in a later question's row.
            questions.scrollBy(0, 100);
            ArrayList<View> found = new ArrayList<>();
            questions.findViewsWithText(found, "张三", View.FIND_VIEWS_WITH_TEXT);
            for (View shown : found) {
                assertEquals("question showing the answer", 0, questions.getChildAdapterPosition(questions.findContainingItemView(shown)));
            }
        }
        // Scrolls back up 2000 px so that the first question is again the first child.
        scroll(questions, -100);
        // The answer must be rebound from the form's data, since the box it was typed in may have
        // been reused for another question.
        assertEquals("张三", ((EditText) questions.getChildAt(0).findViewById(box)).getText().toString());
    }

    /** Scrolls the form 20 steps of dy px, as a finger does, so that rows leaving it are recycled. */
    private static void scroll(RecyclerView questions, int dy) {
        for (int i = 0; i < 20; i++) questions.scrollBy(0, dy);
    }

    /** The group sign-up page for one ticket whose form asks the first question, then ten optional text questions of this type. */
    private static InformationActivity signUp(TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean first, int textType) {
        ArrayList<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> form = new ArrayList<>(Collections.singletonList(first));
        // The ten extra questions make the nested list taller than its view, so scrolling recycles
        // rows.
        for (int i = 1; i <= 10; i++) {
            form.add(new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean("备注" + i, 0, 1, 1, textType, null));
        }
        ArrayList<TestJson.TickettypeBean> tickets = new ArrayList<>(Collections.singletonList(new TestJson.TickettypeBean(1, "团票", new BigDecimal("20"),
                Collections.singletonList(new TestJson.TickettypeBean.TicketcountBean(form)))));
        Bundle extras = new Bundle();
        // Uses the same extras that the multi-choice test builds by hand, with a different
        // question list.
        extras.putInt("type", 1);
        extras.putSerializable("group_ticket", tickets);
        extras.putInt("group_type", 4);
        extras.putString("meetingname", "读书会");
        return Robolectric.buildActivity(InformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class).putExtras(extras)).setup().get();
    }
}
