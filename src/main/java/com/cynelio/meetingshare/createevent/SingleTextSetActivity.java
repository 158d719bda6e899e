/*
 * Screen for editing one single-text fill field. It may receive an existing field under
 * "advance_data", and if so it shows that field's content and required flag. On Save or Back it
 * packs the current text and switch state into a new field bean of type 2. It returns that bean to
 * the caller under "fill_fields_text" with result code 10. initValue reads the field stored by
 * checkIntent, so the field shows data only if checkIntent has already run when onCreate calls
 * initValue.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.ToastUtils;

public class SingleTextSetActivity extends BaseActivity {
    /**
     * Both views are set by ButterKnife.bind in onCreate and stay null before that call.
     */
    @Bind(R.id.getSingleTitle)
    EditText getSingleTitle;
    @Bind(R.id.switch_btn)
    Switch switchBtn;

    /**
     * Existing field passed in by the caller, or null when the intent carries none.
     */
    private AllCreateData.BodyBean.FillFieldsBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        // The layout must be set before bind, because binding looks the views up in it. initValue
        // and initToolBar then use those bound fields, so they must run after bind.
        setContentView(R.layout.activity_single_text_set);
        baseLine.setVisibility(View.GONE);
        ButterKnife.bind(this);
        initValue();
        initToolBar();
    }

    private void initValue() {
        if (data != null) {
            // An isrequire value of 1 turns the switch on; any other value leaves it off.
            switchBtn.setChecked(data.getIsrequire() == 1);
            getSingleTitle.setText(data.getContent());
            // Puts the cursor after the loaded text. The 10-character filter is installed only
            // afterwards, so loaded content is not cut to that length.
            getSingleTitle.setSelection(data.getContent().length());
        }
        // Typed text is capped at 10 characters. For example, a paste of 15 characters keeps only
        // the first 10.
        getSingleTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        getSingleTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the title and appends a right-aligned, vertically centred Save label to the base action
     * bar.
     */
    private void initToolBar() {
        setTitle(getString(R.string.signle_text));
        TextView mSaveAll = new TextView(this);
        mSaveAll.setClickable(true);
        mSaveAll.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        mSaveAll.setText(R.string.save);
        mSaveAll.setGravity(Gravity.CENTER);
        mSaveAll.setMaxLines(1);
        mSaveAll.setTextSize(14);
        mSaveAll.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // setPadding takes pixels, while setTextSize(14) above is in scaled pixels.
        mSaveAll.setPadding(40, 40, 40, 40);
        mSaveAll.setOnClickListener(v -> {
            // Only a zero-length title is rejected, so a title of just spaces passes the check and
            // is saved.
            if (TextUtils.isEmpty(getSingleTitle.getText().toString())) {
                ToastUtils.showToast(getString(R.string.notnull));
                return;
            }
            backData();
        });
        getBaseActionBar().addView(mSaveAll, layoutParams);
    }

    /**
     * Builds a fresh bean on every call rather than editing the one passed in. Options are cleared
     * and type is fixed at 2.
     */
    private void backData() {
        AllCreateData.BodyBean.FillFieldsBean textBean = new AllCreateData.BodyBean.FillFieldsBean();
        textBean.setContent(getSingleTitle.getText().toString());
        textBean.setIsrequire(isMustEnter() ? 1 : 0);
        textBean.setOptions(null);
        textBean.setType(2);
        // The launching intent is reused as the result, so its existing extras, such as
        // "advance_data", go back alongside "fill_fields_text".
        Intent data = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fill_fields_text", textBean);
        data.putExtras(bundle);
        setResult(10, data);
        finish();
    }

    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Back always hands the result to the caller without the empty-text check that Save does, so
     * an empty title can be returned this way.
     */
    @Override
    public void onBackPressed() {
        backData();
    }

    /**
     * The required flag comes straight from the switch: checked means 1 and unchecked means 0 in
     * backData.
     */
    private boolean isMustEnter() {
        return switchBtn.isChecked();
    }

    /**
     * getSerializableExtra gives null when "advance_data" is absent, which leaves the fields
     * empty. The method returns true whether or not the extra exists.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        data = (AllCreateData.BodyBean.FillFieldsBean) intent.getSerializableExtra("advance_data");
        return true;
    }
}
