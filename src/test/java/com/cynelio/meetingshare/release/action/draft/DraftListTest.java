package com.cynelio.meetingshare.release.action.draft;

import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.release.action.ReleaseActActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job: the organizer lists the saved drafts, deletes one and resumes editing another. */
@RunWith(RobolectricTestRunner.class)
public class DraftListTest {

    private static void save(String name) {
        RequestApi.Companion.getInstance().meetingAddOrEdit(RequestBody.create(MediaType.parse("application/json"),
                JSON.toJSONString(Events.form(name, 0)))).blockingFirst();
    }

    @Test
    public void deletesOneDraftAndResumesTheOther() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13800000111");
        save("春季音乐会");
        save("秋季运动会");
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        TextView total = list.findViewById(R.id.tv_draftTotalNum);
        RecyclerView rows = list.findViewById(R.id.draftListRecycler);
        StandIn.await(() -> "草稿(2)".equals(total.getText().toString()) && rows.getChildCount() == 2);
        assertEquals("秋季运动会", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_draftName)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.delDraftTv).performClick();
        StandIn.await(() -> "草稿(1)".equals(total.getText().toString()) && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.draftItemlayout).performClick();
        ReleaseActActivity form = next(ReleaseActActivity.class);
        EditText name = form.findViewById(R.id.RaActionNameEt);
        StandIn.await(() -> "春季音乐会".equals(name.getText().toString()));
    }
}
