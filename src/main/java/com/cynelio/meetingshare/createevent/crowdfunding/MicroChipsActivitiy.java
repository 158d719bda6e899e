/*
 * Presents a full-screen choice between two kinds of funding. It hides the base activity's action
 * bar and baseline and sets the full-screen window flag. The micro_chips option opens
 * BasicInfoActivity, while the reward_chips option only shows the please_go_pc toast. Both options
 * use this activity as their click listener, and onClick picks the action from the view id. Any
 * intent is accepted.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.utils.ToastUtils;

/**
 * 微薪金还是奖励金
 *
 */

public class MicroChipsActivitiy extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isRecreated) {
        super.onCreate(savedInstanceState, isRecreated);
        setContentView(R.layout.activity_micro_chips);
        // actionBar and baseLine are views inherited from BaseActivity; hiding them leaves only
        // this layout on screen.
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        TextView reward = (TextView) findViewById(R.id.reward_chips);
        reward.setOnClickListener(this);
        TextView chips = (TextView) findViewById(R.id.micro_chips);
        chips.setOnClickListener(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // No extras are needed, so any intent that starts this screen is accepted.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.micro_chips:
                // This screen is not finished, so going back from BasicInfoActivity returns here.
                startActivity(new Intent(this, BasicInfoActivity.class));
                break;
            case R.id.reward_chips:
                ToastUtils.show(getString(R.string.please_go_pc));
                break;
            default:
                break;
        }
    }
}
