package com.cynelio.meetingshare.my.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.StandInServer;

/** Manage screen of a published event: stopping its sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ActManagerTest {

    @Test
    public void aRefusedStopLeavesTheEventOpenAndCanBeTriedAgain() {
        StandIn.server().on("POST", "stop/meeting/apply", req -> {
            throw new StandInServer.ApiError("停止报名失败");
        });
        ReleaseModel.ResultBean event = new ReleaseModel.ResultBean();
        event.setMid(7);
        event.setMeetingname("茶艺课");
        event.setMeetingtype(0);
        event.setMeetingstatus(1);
        event.setRental(BigDecimal.ZERO);
        ActManagerActivity manage = Robolectric.buildActivity(ActManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActManagerActivity.class).putExtra("params_edit_act_data", event)).setup().get();

        manage.findViewById(R.id.act_manager_stop).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.positive).performClick();
        StandIn.await(() -> "停止报名失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        manage.findViewById(R.id.act_manager_stop).performClick();
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("停止报名失败", ShadowToast.getTextOfLatestToast());
    }
}
