/*
 * Builds the tier form in code: an amount field, a text field and a save button. When a tier is
 * being edited, the form starts with its values. On save it checks both fields, parses the amount
 * and hands a new tier back to the caller before closing. Nothing is sent or stored here; the
 * caller decides what to do with the result.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdAddReturn;
import com.cynelio.meetingshare.utils.ToastUtils;

/**
 * Writes one return tier of a crowdfunding project being created: support amount and what the
 * supporter gets. A tier to edit comes in under BACK_RETURN_SERI_DATA with its UPDATE_POSITION.
 * Saving answers CROWD_ADD_RETURN with the tier under "crowd_return_data"; an edit also sends
 * "back_return_update_code" 2 and "back_return_update_position", so the list drops the old entry.
 */
public class CrowdAddReturnActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setTitle(getString(R.string.add_return));
        CrowdAddReturn old = (CrowdAddReturn) getIntent().getSerializableExtra(CrowdFundingDetailActivity.BACK_RETURN_SERI_DATA);
        // -1 stands for "no position". Together with old, it decides at save time whether the
        // answer is an edit or a new tier.
        int position = getIntent().getIntExtra(CrowdFundingDetailActivity.UPDATE_POSITION, -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText money = new EditText(this);
        money.setHint(R.string.return_money_hint);
        money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(money);
        EditText content = new EditText(this);
        content.setHint(R.string.return_content_hint);
        root.addView(content);
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setPadding(40, 40, 40, 40);
        root.addView(save);
        setContentView(root);
        if (old != null) {
            // String.valueOf on a double always shows a decimal part, so a stored 50 comes back as
            // "50.0".
            money.setText(String.valueOf(old.getSupportMoney()));
            content.setText(old.getIntroduction());
        }
        save.setOnClickListener(v -> {
            // Trimming first means text made only of spaces counts as empty.
            if (TextUtils.isEmpty(money.getText().toString().trim()) || TextUtils.isEmpty(content.getText().toString().trim())) {
                ToastUtils.showToast(getString(R.string.notnull));
                return;
            }
            CrowdAddReturn tier = new CrowdAddReturn();
            try {
                tier.setSupportMoney(Double.parseDouble(money.getText().toString().trim()));
            } catch (NumberFormatException e) {
                ToastUtils.showToast(getString(R.string.money_out_of_range));
                return;
            }
            tier.setIntroduction(content.getText().toString().trim());
            // The form has no picture field, so an edited tier keeps the old picture here; a new
            // tier leaves pic null.
            if (old != null) {
                tier.setPic(old.getPic());
            }
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("crowd_return_data", tier);
            result.putExtras(bundle);
            // An old tier that arrives without a position is answered as a plain add, without the
            // update extras.
            if (old != null && position != -1) {
                result.putExtra("back_return_update_code", 2);
                result.putExtra("back_return_update_position", position);
            }
            // The result code is CROWD_ADD_RETURN, not RESULT_OK, so the caller has to match on
            // it.
            setResult(CrowdFundingDetailActivity.CROWD_ADD_RETURN, result);
            finish();
        });
    }
}
