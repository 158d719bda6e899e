package com.cynelio.meetingshare.my.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cynelio.meetingshare.event.AddApplyEvent;
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity;

import de.greenrobot.event.EventBus;

/**
 * Old entry for adding a sponsor (opened from the event, group and vote forms and the sponsor
 * dialog). The form itself is release.sponsor.add.AddSponsorActivity; when it returns 201 (sponsor
 * added) this screen posts AddApplyEvent so the opener refreshes its sponsors, and returns 201 too.
 */
public class AddApplyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, AddSponsorActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            EventBus.getDefault().post(new AddApplyEvent());
        }
        setResult(resultCode);
        finish();
    }
}
