/*
 * Walks from settings to about us, then to the agreement, then to the version history list and the
 * detail of one entry. Each screen is built from the intent the previous one started. Two version
 * rows are seeded into the store first, and the list is expected to hold exactly as many rows as
 * the store's versions table.
 */
package com.cynelio.meetingshare.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.Url;
import com.cynelio.meetingshare.mine.setting.SettingActivity;
import com.cynelio.meetingshare.mine.setting.aboutus.AboutUsActivity;
import com.cynelio.meetingshare.mine.setting.aboutus.AgreementActivity;
import com.cynelio.meetingshare.mine.setting.aboutus.FuncDetailActivity;
import com.cynelio.meetingshare.mine.setting.aboutus.FuncIntroActivity;
import com.cynelio.meetingshare.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** Settings: about us shows the installed version and opens the user agreement and the version history, whose entry shows its notes. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * Builds and sets up the activity that from started last; getNextStartedActivity removes that
     * intent, so each call consumes one start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutUsOpensTheAgreementAndTheVersionHistory() {
        StandInServer server = StandIn.server();
        MineLogin.login("13833330041");
        int versions;
        // Rows are seeded newest first, and the table size is taken inside the same lock, so it
        // also counts any rows already there.
        synchronized (server.store) {
            for (String v : new String[]{"1.1.0", "1.0.0"}) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("clientVersion", v);
                row.put("updateContent", "<p>" + v + " 更新说明</p>");
                row.put("updateTime", System.currentTimeMillis());
                server.store.insert("versions", row);
            }
            versions = server.store.table("versions").size();
        }
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = c.get();
        settings.findViewById(R.id.aboutUsTv).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.currentVersion)).getText().toString());

        about.findViewById(R.id.version_agreement).performClick();
        AgreementActivity agreement = next(about, AgreementActivity.class);
        assertEquals(Url.Companion.toUserAgreement(), shadowOf((WebView) agreement.findViewById(R.id.agreementWebView)).getLastLoadedUrl());

        about.findViewById(R.id.funIntrTv).performClick();
        FuncIntroActivity history = next(about, FuncIntroActivity.class);
        RecyclerView list = history.findViewById(R.id.funIntroRecyclerView);
        // Waits until the adapter is set, holds one item per version row and has laid out its
        // first row, so the tap below finds a holder.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == versions && list.findViewHolderForAdapterPosition(0) != null);
        // With the two seeded rows last and in store order, versions - 2 is the 1.1.0 row; with no
        // earlier rows, versions is 2 and the tap hits position 0.
        list.findViewHolderForAdapterPosition(versions - 2).itemView.performClick();
        FuncDetailActivity detail = next(history, FuncDetailActivity.class);
        assertEquals("版本号1.1.0", detail.getTitle().toString());
        c.destroy(); // leaving it: it no longer hears WeChat's answers on the event bus
    }
}
