/*
 * Lets the user pick which invoice options an event offers and hands the choice back as one
 * number. initData reads the caller's invoicesFlag extra and ticks the boxes to match. Tapping a
 * row area toggles its box. The finish view in the action bar turns the two box states into
 * invoiceflag and returns it with result code 3. The same encoding is used in both directions: 0
 * none, 1 normal only, 2 addmoney only, 3 both.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;

public class InvoiceActivity extends BaseActivity {

    @Bind(R.id.normal_tips)
    CheckBox normalTips;
    @Bind(R.id.addmoney_tips)
    CheckBox addmoneyTips;
    @Bind(R.id.normalbill_plus_area)
    RelativeLayout normalBillPlusArea;
    @Bind(R.id.billvip_plus_area)
    RelativeLayout vipBillPlusArea;

    /**
     * normal, addmoney and invoiceflag are written only in the finish click; invoiceflag stays -1
     * until then.
     */
    boolean normal = false;
    boolean addmoney = false;
    int invoiceflag = -1;

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initData();
        initToolBar();
    }

    private void initData() {
        // A missing extra yields -1, which matches no case, so the boxes keep their layout state;
        // the same holds for any value outside 0 to 3.
        int flagType = getIntent().getIntExtra("invoicesFlag", -1);
        switch (flagType){
            case 0:
                normalTips.setChecked(false);
                addmoneyTips.setChecked(false);
                break;
            case 1:
                normalTips.setChecked(true);
                break;
            case 2:
                addmoneyTips.setChecked(true);
                break;
            case 3:
                normalTips.setChecked(true);
                addmoneyTips.setChecked(true);
                break;
        }
    }

    private void initToolBar() {
        setTitle(getString(R.string.invoice_set));
        TextView finishView = new TextView(this);
        finishView.setClickable(true);
        finishView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        finishView.setText(R.string.finish);
        finishView.setGravity(Gravity.CENTER);
        finishView.setMaxLines(1);
        finishView.setTextSize(14);
        finishView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishView.setPadding(40,40,40,40);
        // The four branches cover every pair of box states, so the returned flag is always 0 to 3;
        // for example, normal ticked and addmoney not gives 1.
        finishView.setOnClickListener(v -> {
            normal = normalTips.isChecked();
            addmoney = addmoneyTips.isChecked();
            if (!normal && !addmoney) {
                invoiceflag = 0;
            } else if (normal && !addmoney) {
                invoiceflag = 1;

            } else if (!normal && addmoney) {
                invoiceflag = 2;
            } else if (addmoney) {
                invoiceflag = 3;
            }
            // The launching intent is reused, so the caller gets its own extras back alongside
            // invoiceflag.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putInt("invoiceflag", invoiceflag);
            intent.putExtras(bundle);
            setResult(3,intent);
            finish();
            Log.e("InvoiceActivity-flag", "" + invoiceflag);
        });
        getBaseActionBar().addView(finishView, tvLayoutParams);
    }

    @OnClick({R.id.normalbill_plus_area, R.id.billvip_plus_area})
    public void onClick(View view) {
        switch (view.getId()) {
            // The whole row is the tap target; flipping the box here means the finish click reads
            // the new state.
            case R.id.normalbill_plus_area:
                if (normalTips.isChecked()) {
                    normalTips.setChecked(false);
                } else {
                    normalTips.setChecked(true);
                }
                break;
            case R.id.billvip_plus_area:
                if (addmoneyTips.isChecked()) {
                    addmoneyTips.setChecked(false);
                } else {
                    addmoneyTips.setChecked(true);
                }
                break;
            default:
                break;
        }
    }
}
