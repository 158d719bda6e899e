/*
 * Covers drafts. The first test saves two event forms through the API as the logged-in user, opens
 * DraftListActivity and checks the count label and the row order. It then deletes one draft and
 * opens the other in ReleaseActActivity. The second test fills a form by hand, saves it, follows
 * the draft link into the list, and checks the stored draft's meeting name in the server store.
 */
package com.cynelio.meetingshare.release.action.draft;

import static com.cynelio.meetingshare.release.action.ticket.SetUpTicketsTest.pick;
import static com.cynelio.meetingshare.release.action.BuyTicketTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Jobs: the organizer saves the create form as a draft and opens the draft list from the form; lists the saved drafts, deletes one and resumes editing another. */
@RunWith(RobolectricTestRunner.class)
public class DraftListTest {

    /**
     * Sends a form through meetingAddOrEdit, the same call draftForm uses to get a draftsId, so it
     * is stored as a draft of the logged-in user.
     */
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
        // The count label and the row count are both waited on, since either one can update before
        // the other.
        StandIn.await(() -> "草稿(2)".equals(total.getText().toString()) && rows.getChildCount() == 2);
        // The newest draft is listed first: "秋季运动会" was saved second and sits in row 0.
        assertEquals("秋季运动会", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_draftName)).getText().toString());

        rows.getChildAt(0).findViewById(R.id.delDraftTv).performClick();
        // After the delete, only "春季音乐会" is left, and tapping its row must reopen it in the create
        // form.
        StandIn.await(() -> "草稿(1)".equals(total.getText().toString()) && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.draftItemlayout).performClick();
        ReleaseActActivity form = next(ReleaseActActivity.class);
        EditText name = form.findViewById(R.id.RaActionNameEt);
        StandIn.await(() -> "春季音乐会".equals(name.getText().toString()));
    }

    @Test
    public void savesTheFilledFormAsADraft() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13822220001");
        Object uid;
        synchronized (server.store) {
            uid = server.store.users.get("13822220001").get("uid");
            // The sponsor belongs to the logged-in user, so the form loads it as the default
            // sponsor.
            Map<String, Object> sponsor = new LinkedHashMap<>();
            sponsor.put("uid", uid);
            sponsor.put("name", "读书会");
            sponsor.put("logo", "");
            sponsor.put("isAuth", 1);
            server.store.insert("sponsors", sponsor);
        }
        ReleaseActActivity form = Robolectric.buildActivity(ReleaseActActivity.class).setup().get();
        // Waits for the same loaded state as the release test, two picture items and the sponsor
        // name, before typing.
        StandIn.await(() -> ((RecyclerView) form.findViewById(R.id.RaPicRecycler)).getAdapter().getItemCount() == 2
                && "读书会".equals(((TextView) form.findViewById(R.id.RaNoSponsorTv)).getText().toString()));
        ((EditText) form.findViewById(R.id.RaActionNameEt)).setText("线上分享会");
        form.findViewById(R.id.RaOnLineLayout).performClick();
        form.findViewById(R.id.RaEndTimeTv).performClick();
        pick(true);

        form.findViewById(R.id.saveTv).performClick();
        TextView drafts = form.findViewById(R.id.draftTv);
        // After saving, the form's draft link shows the count of this user's drafts, here one.
        StandIn.await(() -> "1条草稿".equals(drafts.getText().toString()));
        assertTrue(drafts.isShown());
        drafts.performClick();
        TextView total = next(DraftListActivity.class).findViewById(R.id.tv_draftTotalNum);
        StandIn.await(() -> "草稿(1)".equals(total.getText().toString()));
        synchronized (server.store) {
            // Only this user's draft rows are checked, because the store can hold drafts of other
            // users.
            for (Map<String, Object> d : server.store.table("drafts")) {
                if (d.get("uid").equals(uid)) assertEquals("线上分享会", ((Map<?, ?>) d.get("data")).get("meetingName"));
            }
        }
    }
}
