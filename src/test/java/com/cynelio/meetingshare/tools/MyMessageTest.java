/*
 * Checks the message list from the receiving side. The test logs in the first phone to learn its
 * uid, then logs in a second phone so that the consult is sent under that phone's stored token. It
 * sends the consult through the app's own request API and blocks until it is done. Then it logs
 * the first phone in again before opening the message screen. The order of the logins matters:
 * each one overwrites the token, uid and phone that the app reads from its preferences.
 */
package com.cynelio.meetingshare.tools;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.exportdata.groupmsg.MyMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.StandInServer;

/** Job: my messages — a consult message another user sends shows as a thread with its last text. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @Test
    public void aReceivedConsultShowsAsAThread() {
        StandInServer server = StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000031");
        Object me;
        synchronized (server.store) {
            // The store's users map is keyed by phone, and the uid read here becomes the consult's
            // recipient.
            me = server.store.users.get("13900000031").get("uid");
        }
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000032");
        Map<String, Object> consult = new HashMap<>();
        consult.put("anotherUid", me);
        consult.put("content", "请问几点开始？");
        // blockingFirst makes sure the consult is on the server before the message screen asks for
        // its list.
        RequestApi.Companion.getInstance().createInfoConsult(RequestBody.create(MediaType.parse("application/json"),
                JSON.toJSONString(consult))).blockingFirst();

        StandIn.login(RuntimeEnvironment.getApplication(), "13900000031");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.myMsgRecyclerView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list gives it child views; without this, getChildAt(0) has
        // no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("请问几点开始？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_unread_content)).getText().toString());
    }
}
