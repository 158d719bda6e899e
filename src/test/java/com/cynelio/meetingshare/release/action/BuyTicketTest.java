/*
 * Follows a buyer through the detail page, TicketSelectActivity and TicketFillContentActivity to
 * PayOrderDetailActivity for an ¥80 event with one required text question. It then checks the
 * unpaid order in server.store, and that the event still shows zero sign-ups. The static next
 * helper, also imported by other tests, turns the intent the app last started into a built
 * activity after asserting its class. Because next consumes that intent, each screen has to be
 * taken in the order the app starts them.
 */
package com.cynelio.meetingshare.release.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.order.PayOrderDetailActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Job: a user registers for a paid event, answers its sign-up question and gets an unpaid order to pay (no sign-up yet). */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest {

    /** The screen the app started last, created as the system would. */
    public static <T extends Activity> T next(Class<T> screen) {
        // Waits until an intent is queued, then pops it. Calling next twice for a single start
        // would therefore find nothing, and the class check fails at once if the app went to
        // another screen.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void answersTheQuestionAndGetsAnUnpaidOrder() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000071");
        ReleaseActionBean.ResultBean form = Events.form("茶艺体验课", 80);
        // One required type-0 question, named by its content, which the fill screen must refuse
        // when left empty.
        ReleaseActionBean.ResultBean.FillFieldsBean company = new ReleaseActionBean.ResultBean.FillFieldsBean();
        company.setContent("公司");
        company.setType(0);
        company.setIsrequire(1);
        form.setFillFields(Collections.singletonList(company));
        int mid = Events.publish(form);
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000072");

        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        ActionDetailActivity detail = next(ActionDetailActivity.class);
        StandIn.await(() -> "茶艺体验课".equals(((TextView) detail.findViewById(R.id.actionPageNameTv)).getText().toString()));
        detail.findViewById(R.id.signUpBtn).performClick();

        TicketSelectActivity select = next(TicketSelectActivity.class);
        RecyclerView tickets = select.findViewById(R.id.acTicketRecyclerView);
        StandIn.await(() -> tickets.getChildCount() > 0);
        // The add button is clicked only when the count is not already one, so the order is for a
        // single ticket: 1 × 80 = ¥80.
        if (!"共1张".equals(((TextView) select.findViewById(R.id.actionSelectTicketNumTv)).getText().toString())) {
            tickets.getChildAt(0).findViewById(R.id.ticketNumAddLayout).performClick();
        }
        assertEquals("¥80", ((TextView) select.findViewById(R.id.selectTotalPriceTv)).getText().toString());
        select.findViewById(R.id.actionSelectStepTv).performClick();

        TicketFillContentActivity fill = next(TicketFillContentActivity.class);
        // Both the answer field and the hidden loading view are needed before the step click, so
        // that it sees the loaded question.
        StandIn.await(() -> fill.findViewById(R.id.oneTypeValueEt) != null && fill.findViewById(R.id.TcLoadingView).getVisibility() == View.GONE);
        // The first step click, with the answer empty, must produce the toast naming ticket 1 and
        // the question. The answer is then typed and step is clicked again.
        fill.findViewById(R.id.acTicketContentStepTv).performClick();
        assertEquals("第1张门票的公司内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fill.findViewById(R.id.oneTypeValueEt)).setText("蓬莱科技");
        fill.findViewById(R.id.acTicketContentStepTv).performClick();

        PayOrderDetailActivity pay = next(PayOrderDetailActivity.class);
        // On the newest order, status 0 marks it unpaid, money must be the Double 80.0, and the
        // typed answer sits as fieldVal in the first fieldMsg entry of the first ticket line.
        synchronized (server.store) {
            List<Map<String, Object>> orders = server.store.table("orders");
            Map<String, Object> order = orders.get(orders.size() - 1);
            assertEquals(0, order.get("status"));
            assertEquals(80.0, order.get("money"));
            Map<?, ?> line = (Map<?, ?>) ((List<?>) order.get("tickets")).get(0);
            assertEquals("蓬莱科技", ((Map<?, ?>) ((List<?>) line.get("fieldMsg")).get(0)).get("fieldVal"));
        }
        // an unpaid order is no sign-up yet: the detail counts paid or free orders, as 活动管理 does
        CommonUtils.Companion.actionDetailAct(RuntimeEnvironment.getApplication(), mid, null);
        // A second start queues a new intent, and next builds a fresh screen, so the sign-up count
        // comes from a new load.
        ActionDetailActivity again = next(ActionDetailActivity.class);
        StandIn.await(() -> "报名 0".equals(((TextView) again.findViewById(R.id.actionPageSignNumTv)).getText().toString()));
    }
}
