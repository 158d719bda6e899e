/*
 * Builds a three-line result screen in code once a project is published: the name, a link to the
 * project page and a close button. It only reads the starting intent and makes no network calls.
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
 * Shown after a crowdfunding project was created: its name (CROWD_NAME) and the new id
 * (CROWD_ID); one tap opens the project page, the other closes the screen.
 */
public class CrowdFundingCreateSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setTitle(getString(R.string.realse_success));
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(intent.getStringExtra(CrowdFundingSelfInfoActivity.CROWD_NAME));
        root.addView(name);
        TextView look = new TextView(this);
        look.setText(R.string.look_crowd);
        look.setOnClickListener(v -> {
            // The id goes out as an int under "link", with meetingType 4. A missing CROWD_ID sends
            // 0.
            startActivity(new Intent(this, JsBridgeVoteActivity.class)
                    .putExtra("link", intent.getIntExtra(CrowdFundingSelfInfoActivity.CROWD_ID, 0)).putExtra("meetingType", 4));
            // Closing right after the page opens keeps this screen out of the back stack.
            finish();
        });
        root.addView(look);
        TextView done = new TextView(this);
        done.setText(R.string.complate);
        done.setOnClickListener(v -> finish());
        root.addView(done);
        // Runs after all three views are added, so each one gets the same 40 px padding.
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setPadding(40, 40, 40, 40);
        }
        setContentView(root);
    }
}
