/*
 * Builds the same kind of result screen after a support is placed: one line from the
 * support_success_info format, a link to the project page and a close button, all filled from the
 * starting intent.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;

/**
 * Shown after a support of a crowdfunding project was placed: the project ("crowd_name") and the
 * places taken ("params_supportnum"); one tap opens the project page ("crowd_id"), the other
 * closes the screen.
 */
public class SupportSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setTitle(getString(R.string.crowd_support_success));
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        // The format gets the project name and the count of places. A missing count falls back to
        // 0, and a missing name is passed as null.
        info.setText(getString(R.string.support_success_info, intent.getStringExtra("crowd_name"),
                intent.getIntExtra(SupportFundingActivity.PARAMS_SUPPORTNUM, 0)));
        root.addView(info);
        TextView look = new TextView(this);
        look.setText(R.string.look_crowd);
        look.setOnClickListener(v -> {
            // The project id is read as an int from "crowd_id" (0 when absent) and sent as "link"
            // with meetingType 4.
            startActivity(new Intent(this, JsBridgeVoteActivity.class)
                    .putExtra("link", intent.getIntExtra("crowd_id", 0)).putExtra("meetingType", 4));
            // finish() follows startActivity, so going back from the project page skips this
            // screen.
            finish();
        });
        root.addView(look);
        TextView done = new TextView(this);
        done.setText(R.string.complate);
        done.setOnClickListener(v -> finish());
        root.addView(done);
        // Runs after all three views are added, so each one gets the same padding.
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setPadding(40, 40, 40, 40);
        }
        setContentView(root);
    }
}
