package com.cynelio.meetingshare.release.action;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyReleaseBean;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Jobs: the organizer opens a published event for editing (as the manage screen does), renames it and saves; or republishes it from the manage screen. */
@RunWith(RobolectricTestRunner.class)
public class EditEventTest {

    /** A release form naming a sponsor, which the form's must-fill check asks for. */
    private static ReleaseActionBean.ResultBean sponsored(String name) {
        ReleaseActionBean.ResultBean published = Events.form(name, 0);
        ReleaseActionBean.ResultBean.SponsorsBean sponsor = new ReleaseActionBean.ResultBean.SponsorsBean();
        sponsor.setSid(1);
        sponsor.setName("蓬莱书院");
        sponsor.setLogo("");
        published.setSponsors(Collections.singletonList(sponsor));
        return published;
    }

    @Test
    public void savesTheEditedTitleAsANewVersion() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000121");
        int mid = Events.publish(sponsored("书法入门"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseActActivity.class)
                .putExtra(ReleaseActionActivity.Companion.getACTION_MID_INT(), mid);
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class, intent).setup().get();
        EditText name = form.findViewById(R.id.RaActionNameEt);
        StandIn.await(() -> "书法入门".equals(name.getText().toString())
                && ((RecyclerView) form.findViewById(R.id.RaTagRecycler)).getAdapter() != null);
        name.setText("书法进阶");
        form.findViewById(R.id.RaReleaseTv).performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                return "书法进阶".equals(server.store.findById("meetings", mid).get("meetingName"));
            }
        });
        synchronized (server.store) {
            Map<String, Object> event = server.store.findById("meetings", mid);
            assertEquals(2, event.get("meetingVersion"));
            assertEquals("科技园1号", ((Map<?, ?>) event.get("address")).get("site"));
        }
    }

    @Test
    public void republishingFromTheManageScreenAddsANewEventStartingNow() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13822220002");
        int mid = Events.publish(sponsored("茶话会"));
        MyReleaseBean mine = RequestApi.Companion.getInstance().getMyReleaseData(
                RequestBody.create(MediaType.parse("application/json"), "{\"page\":1}")).blockingFirst();
        GroupManagerActivity manage = Robolectric.buildActivity(GroupManagerActivity.class, new Intent()
                .putExtra(GroupManagerActivity.Companion.getACTION_PARAM_SERIALIZABLE(), mine.getResult().get(0))
                .putExtra(GroupManagerActivity.Companion.getMANAGE_TYPE_INT(), 1)).setup().get();
        manage.findViewById(R.id.gmAgainActLayout).performClick();
        ReleaseActActivity form = next(ReleaseActActivity.class);
        TextView release = form.findViewById(R.id.RaReleaseTv);
        StandIn.await(() -> "茶话会".equals(((EditText) form.findViewById(R.id.RaActionNameEt)).getText().toString())
                && ((RecyclerView) form.findViewById(R.id.RaTagRecycler)).getAdapter() != null);
        assertEquals("再次发布", release.getText().toString());

        release.performClick();
        StandIn.await(() -> {
            synchronized (server.store) {
                List<Map<String, Object>> events = server.store.table("meetings");
                return !Integer.valueOf(mid).equals(events.get(events.size() - 1).get("id"))
                        && "茶话会".equals(events.get(events.size() - 1).get("meetingName"));
            }
        });
        synchronized (server.store) {
            List<Map<String, Object>> events = server.store.table("meetings");
            long start = (Long) events.get(events.size() - 1).get("meetingStartTime");
            assertTrue(start < (Long) server.store.findById("meetings", mid).get("meetingStartTime") - 3_600_000L);
        }
    }
}
