package com.cynelio.meetingshare.mine;

import android.support.v7.widget.RecyclerView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.collect.MyCollectActivity;
import com.cynelio.meetingshare.release.Events;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** My collections: the events the user collected are listed, and only those. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {

    @Test
    public void collectedEventsAreListed() {
        StandInServer server = StandIn.server();
        MineLogin.login("13811110020");
        int kept = Events.publish(Events.form("摄影沙龙", 0));
        Events.publish(Events.form("未收藏的活动", 0));
        synchronized (server.store) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("uid", server.store.users.get("13811110020").get("uid"));
            c.put("mid", kept);
            server.store.insert("meeting_collects", c);
        }
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.CollectActRecycler);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
