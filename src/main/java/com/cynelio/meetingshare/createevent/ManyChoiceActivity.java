/*
 * Edits one multiple-choice question: a title, a required switch and a list of option texts shown
 * through ManySelectAdapter. If the launching intent carries an existing question, its values are
 * shown for editing; otherwise the list starts with two blank options. The OK button and the back
 * actions both go through backData. backData rejects any blank option, packs the question into a
 * FillFieldsBean of type 5 and returns it with result code 10.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.ManySelectAdapter;
import com.cynelio.meetingshare.model.AddChoice;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选题
 */
public class ManyChoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Question title; OK refuses to save while it is empty, but the back actions skip that check.
     */
    private EditText manyEditText; //标题
    private Switch switchBtn; //是否必选
    private RecyclerView manyList;
    /**
     * Backing list handed to the adapter; it is built once in initData, and its size sets the
     * length of opStrings.
     */
    private ArrayList<AddChoice> addChoices;
    private ManySelectAdapter manySelectAdapter;
    /**
     * The AddChoice most recently added through the add-option row; each click creates a new one,
     * so every row keeps its own text.
     */
    private AddChoice addChoice;
    /**
     * Filled in backData; it is allocated only on the first save, with one slot per option counted
     * at that moment.
     */
    private String[] opStrings;

    /**
     * Question being edited, taken from the "advance_data" extra; null when a new question is
     * created.
     */
    private AllCreateData.BodyBean.FillFieldsBean data;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_many_choice);

        // initView must run first because initData hands the adapter to manyList, which initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);

        manyList = (RecyclerView) findViewById(R.id.many_list);
        manyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        manyEditText = (EditText) findViewById(R.id.many_editText);
        LinearLayout manyAddChoice = (LinearLayout) findViewById(R.id.many_add_choice);
        switchBtn = (Switch) findViewById(R.id.choice_switch_btn);
        Button okButton = (Button) findViewById(R.id.ok_button);
        Button cancelButton = (Button) findViewById(R.id.cancel_button);

        //设置数据回显
        if (data != null) {
            switchBtn.setChecked(data.getIsrequire() == 1 ? true : false);
            manyEditText.setText(data.getContent());
            manyEditText.setSelection(data.getContent().length());
        }

        manyAddChoice.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initData() {
        // The guard means the list is built only once, so calling this again does not reset the
        // options.
        if (addChoices == null) {
            addChoices = new ArrayList<>();

            // A new question starts with two blank options, e.g. rows "" and "", which backData
            // will reject until both are filled.
            if (data == null) {
                AddChoice addChoice = new AddChoice();
                addChoice.setAddText("");
                AddChoice addChoice1 = new AddChoice();
                addChoice1.setAddText("");
                addChoices.add(addChoice);
                addChoices.add(addChoice1);
            } else {
                //设置更新数据
                for (String option : data.getOptions()) {
                    AddChoice choice = new AddChoice();
                    choice.setAddText(option);
                    addChoices.add(choice);
                }
            }

            if (manySelectAdapter == null) {
                manySelectAdapter = new ManySelectAdapter(this, addChoices);
                manyList.setAdapter(manySelectAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            finish();
        } else if (v.getId() == R.id.ok_button) {
            // Only the title is checked here; backData then checks the options.
            if (TextUtils.isEmpty(manyEditText.getText().toString())) {
                ToastUtils.showToast("请填写标题!");
            } else {
                backData();
            }
        } else if (v.getId() == R.id.many_add_choice) {
            addChoice = new AddChoice();
            addChoice.setAddText("");
            // The adapter adds the item and the list is redrawn through notifyDataSetChanged.
            manySelectAdapter.addItem(addChoice);
            manySelectAdapter.notifyDataSetChanged();
        }
    }

    private void backData() {
        // Any blank option stops the save with a toast and keeps the screen open, so a back press
        // with a blank option also leaves the user here.
        for (AddChoice choice : addChoices) {
            if (TextUtils.isEmpty(choice.getAddText())) {
                ToastUtils.showToast(getString(R.string.PLEASEADDOPTIONS));
                return;
            }
        }
        if (opStrings == null) {
            opStrings = new String[addChoices.size()];
        }
        // Option texts are read from the adapter's own datas list, which holds the current text of
        // each row.
        List<AddChoice> datas = manySelectAdapter.datas;
        for (int i = 0; i < datas.size(); i++) {
            opStrings[i] = datas.get(i).getAddText();
        }

        AllCreateData.BodyBean.FillFieldsBean bean = new AllCreateData.BodyBean.FillFieldsBean();
        bean.setContent(manyEditText.getText().toString());
        // isrequire is stored as 1 for a checked switch and 0 otherwise; initView maps it back the
        // same way.
        bean.setIsrequire(isMust() ? 1 : 0);
        bean.setOptions(opStrings);
        bean.setType(5);

        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The caller reads the bean under "fill_fields_text"; the launching intent is reused as
        // the result carrier.
        bundle.putSerializable("fill_fields_text", bean);
        intent.putExtras(bundle);
        setResult(10, intent);
        finish();
    }

    public boolean isMust() {
        return switchBtn.isChecked();
    }

    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back saves the question as if OK were pressed, minus the title check.
        backData();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Missing extra leaves data null, which selects the new-question path; the intent is
        // always accepted.
        data = (AllCreateData.BodyBean.FillFieldsBean) intent.getSerializableExtra("advance_data");
        return true;
    }

}
