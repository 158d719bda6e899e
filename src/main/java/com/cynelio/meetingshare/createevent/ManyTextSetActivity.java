/*
 * Lets the user title a multi-line text field and mark it required, then returns the edited field
 * to the caller. The screen reuses the single-text layout and fills it from the field that came
 * in, if any. A save label in the action bar refuses an empty title, while back returns the field
 * without that check. Both paths end in backData, which builds a fresh bean.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.ToastUtils;

/**
 * Editor for a multi-line text fill-in field (type 3), the counterpart of SingleTextSetActivity:
 * title and "required" switch; on save or back it returns a new FillFieldsBean with result code
 * 10 under "fill_fields_text". The field to edit comes in under "advance_data".
 */
public class ManyTextSetActivity extends BaseActivity {
    private EditText titleView;
    private Switch mustSwitch;
    private AllCreateData.BodyBean.FillFieldsBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_single_text_set);
        setTitle(getString(R.string.many_text));
        titleView = (EditText) findViewById(R.id.getSingleTitle);
        mustSwitch = (Switch) findViewById(R.id.switch_btn);
        // Filled only when a field came in under "advance_data"; otherwise the form starts blank.
        if (data != null) {
            // Only an isrequire of 1 shows as required; any other value leaves the switch off.
            mustSwitch.setChecked(data.getIsrequire() == 1);
            titleView.setText(data.getContent());
        }
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setPadding(40, 40, 40, 40);
        save.setOnClickListener(v -> {
            if (TextUtils.isEmpty(titleView.getText().toString())) {
                ToastUtils.showToast(getString(R.string.notnull));
                return;
            }
            backData();
        });
        getBaseActionBar().addView(save);
    }

    private void backData() {
        // A new bean each time; options are set to null, as a text field carries none.
        AllCreateData.BodyBean.FillFieldsBean textBean = new AllCreateData.BodyBean.FillFieldsBean();
        textBean.setContent(titleView.getText().toString());
        textBean.setIsrequire(mustSwitch.isChecked() ? 1 : 0);
        textBean.setOptions(null);
        textBean.setType(3);
        // The starting intent is reused as the result, so its extras, "advance_data" among them,
        // go back along with "fill_fields_text".
        Intent result = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fill_fields_text", textBean);
        result.putExtras(bundle);
        setResult(10, result);
        finish();
    }

    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Back also returns the field, skipping the empty-title check that save applies.
     */
    @Override
    public void onBackPressed() {
        backData();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Every intent is accepted; a missing extra leaves data null.
        data = (AllCreateData.BodyBean.FillFieldsBean) intent.getSerializableExtra("advance_data");
        return true;
    }
}
