/*
 * Tests the user's crowdfunding screen. One test creates a crowdfunding through the app's request
 * API under a fresh login. It then expects that crowdfunding as the only row of the releases tab.
 * The other test uses a login whose session the server has dropped. It expects the not-logged-in
 * toast and the loading view hidden. Each test uses its own phone, so its rows stay apart from the
 * other test's rows on the shared server.
 */
package com.cynelio.meetingshare.tools.crowd;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity;
import com.cynelio.meetingshare.tools.crowd.my.release.MyReleaseCrowdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job: my crowdfundings — a crowdfunding the user created is listed under "my releases". */
@RunWith(RobolectricTestRunner.class)
public class MyCrowdTest {

    @Test
    public void aCreatedCrowdfundingIsListed() {
        StandIn.server();
        StandIn.login(RuntimeEnvironment.getApplication(), "13900000171");
        // blockingFirst waits until the server has stored the crowdfunding, so the releases list
        // cannot load before it exists.
        RequestApi.Companion.getInstance().createSmallCrowd(RequestBody.create(MediaType.parse("application/json"),
                "{\"name\":\"山区图书角\",\"amountMoney\":5000,\"cfDate\":30,\"userName\":\"李四\",\"mobile\":\"13900000171\",\"meetingtype\":3}")).blockingFirst();

        MyCrowdActivity my = Robolectric.buildActivity(MyCrowdActivity.class).setup().get();
        my.findViewById(R.id.myReleaseCrowd).performClick();
        // A one-element array lets the lambda hand back the list it finds. The fragment's view may
        // appear only after the looper runs, so the search happens inside the wait.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.await(() -> {
            for (Fragment f : my.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyReleaseCrowdFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.myCrowdRecycler);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
        // The layout gives the list its row views; without it getChildAt(0) would have nothing to
        // return.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        assertEquals("山区图书角", ((TextView) list[0].getChildAt(0).findViewById(R.id.releaseCrowdTitle)).getText().toString());
    }

    @Test
    public void aRefusedLoadOfMyCrowdfundingsStopsLoading() {
        StandIn.server();
        // The app keeps a token that the server no longer knows, so the screen's load is refused.
        StandIn.lapsedLogin(RuntimeEnvironment.getApplication(), "13900000172");
        MyCrowdActivity my = Robolectric.buildActivity(MyCrowdActivity.class).setup().get();
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view has to be GONE even though the load failed, not left spinning.
        assertEquals(View.GONE, my.findViewById(R.id.loadingLayout).getVisibility());
    }
}
