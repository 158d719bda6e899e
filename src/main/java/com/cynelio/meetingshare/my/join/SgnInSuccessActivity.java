/*
 * Shows the outcome of a sign-in attempt: a success or failure icon and a message, both taken from
 * intent extras that checkIntent reads. initView applies them once the views are bound, and
 * tapping the back text closes the screen.
 */
package com.cynelio.meetingshare.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;

public class SgnInSuccessActivity extends BaseActivity {

    @Bind(R.id.sign_success_timertask)
    TextView signSuccessTimertask;
    @Bind(R.id.sign_success_backtopre)
    TextView signSuccessBacktopre;
    @Bind(R.id.status_img)
    ImageView statusImg;
    @Bind(R.id.status_tv)
    TextView statusTv;

    /**
     * Both are filled by checkIntent and read by initView. Left unset, they would be false and
     * null, giving the failure icon and empty text.
     */
    private boolean signStatus;
    private String statusStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_sgn_in_success);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setTitle(getString(R.string.sign_result));
        // true selects the success icon. false, including a missing extra, selects the failure
        // icon.
        if (signStatus) {
            statusImg.setImageDrawable(getResources().getDrawable(R.mipmap.ic_zfcg_success_default));

        } else {
            statusImg.setImageDrawable(getResources().getDrawable(R.mipmap.ic_zfcg_failed_default));

        }
        statusTv.setText(statusStr);
    }

    @OnClick(R.id.sign_success_backtopre)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing "sign_status" defaults to false. A missing "statusStr" leaves statusStr null.
        signStatus = intent.getBooleanExtra("sign_status", false);
        statusStr = intent.getStringExtra("statusStr");
        // Any intent is accepted. The extras only choose what is displayed.
        return true;
    }
}
