/*
 * Drives the promotion request from the single-event manage screen and checks both the label and
 * the stored event. An organiser publishes an event with isOpen 0. The user's first published
 * event is fetched through RequestApi and passed, with manage type 1, to GroupManagerActivity. The
 * test clicks the promotion row, confirms the dialog and waits for the review badge. It then reads
 * the event row back from the store by mid.
 */
package com.cynelio.meetingshare.tools.manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyReleaseBean;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.ReleaseActionBean;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: manage one event — apply for promotion from the manage screen; the server puts it under review. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerTest {

    @Test
    public void applyingForPromotionPutsTheEventUnderReview() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000061");
        ReleaseActionBean.ResultBean form = Events.form("推广会", 0);
        // isOpen starts at 0, so the screen offers "申请推广" and the final check can see the value
        // become 1.
        form.setIsOpen(0);
        int mid = Events.publish(form);
        // blockingFirst waits for the first emission, so the list is loaded before the screen is
        // built. get(0) takes the first item of page 1 as the event just published.
        MyReleaseBean mine = RequestApi.Companion.getInstance().getMyReleaseData(
                RequestBody.create(MediaType.parse("application/json"), "{\"page\":1}")).blockingFirst();
        GroupManagerActivity manage = Robolectric.buildActivity(GroupManagerActivity.class, new Intent()
                .putExtra(GroupManagerActivity.Companion.getACTION_PARAM_SERIALIZABLE(), mine.getResult().get(0))
                .putExtra(GroupManagerActivity.Companion.getMANAGE_TYPE_INT(), 1)).setup().get();
        assertEquals("申请推广", ((TextView) manage.findViewById(R.id.gmExtendTv)).getText().toString());

        manage.findViewById(R.id.gmExtendLayout).performClick();
        // Clicking noLogOffTv in the latest dialog, the one the row click opened, confirms the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.noLogOffTv).performClick();
        TextView badge = manage.findViewById(R.id.gmActAuditStatusTv);
        // The badge changes only after the server has answered, so the test polls for the review
        // text.
        StandIn.await(() -> "推广审核中...".contentEquals(badge.getText()));
        Map<String, Object> stored;
        synchronized (server.store) {
            stored = server.store.findById("meetings", mid);
        }
        // Stored numbers are compared through Number.longValue(), so an Integer or a Long both
        // work. After the request, isOpen must be 1 and authStatus 0.
        assertEquals(1L, ((Number) stored.get("isOpen")).longValue());
        assertEquals(0L, ((Number) stored.get("authStatus")).longValue());
    }
}
