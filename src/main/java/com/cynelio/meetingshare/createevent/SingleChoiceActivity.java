/*
 * Edits one single-choice form question: a title, a required switch and a list of option texts
 * shown by SingleSelectAdapter. checkIntent reads an existing question from "advance_data".
 * initValue either fills the screen from it or starts with two blank options. The toolbar's save
 * button checks that the title and every option are non-empty. backData then packs them into a
 * FillFieldsBean with type 4 and returns it under "fill_fields_text" with result code 10.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.SingleSelectAdapter;
import com.cynelio.meetingshare.model.AddChoice;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceActivity extends BaseActivity {


	@Bind(R.id.single_add_choice)
	LinearLayout singleAddChoice;
	@Bind(R.id.single_list)
	RecyclerView singleList;
	/**
	 * Backs the option list; it is built once in initValue and handed to the adapter.
	 */
	private ArrayList<AddChoice> addChoices; //单选的集合选项
	@Bind(R.id.single_choice_switch_btn)
	Switch switchBtn;
	@Bind(R.id.getSingleChoiceTitle)
	EditText getSingleChoiceTitle;
	private SingleSelectAdapter singleSelectAdapter;
	private AllCreateData.BodyBean.FillFieldsBean data;
	/**
	 * Option texts copied out on save; allocated on the first save with the size of addChoices.
	 */
	private String[] addchoices_byte;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
		super.onCreate(savedInstanceState, fromSavedInstanceState);
		setContentView(R.layout.activity_single_choice);
		ButterKnife.bind(this);
		baseLine.setVisibility(View.GONE);
		initToolbar();
		initValue();
	}

	/**
	 * 初始化初始数据
	 */
	private void initValue() {
		// When editing an existing question, restore its required flag and title, and put the
		// cursor after the title text.
		if (data != null) {
			switchBtn.setChecked(data.getIsrequire() == 1);
			getSingleChoiceTitle.setText(data.getContent());
			getSingleChoiceTitle.setSelection(data.getContent().length());
		}
		singleList.setLayoutManager(new LinearLayoutManager(this));
		if (addChoices == null) {
			addChoices = new ArrayList<>();
			// A new question starts with two empty options; an existing one gets one row per
			// stored option, in order.
			if (data == null) {
				AddChoice addChoice = new AddChoice();
				addChoice.setAddText("");
				AddChoice addChoice1 = new AddChoice();
				addChoice1.setAddText("");
				addChoices.add(addChoice);
				addChoices.add(addChoice1);
			} else {
				for (String option :
						data.getOptions()) {
					AddChoice addChoice1 = new AddChoice();
					addChoice1.setAddText(option);
					addChoices.add(addChoice1);
				}
			}
			if (singleSelectAdapter == null) {
				singleSelectAdapter = new SingleSelectAdapter(this, addChoices);
				singleList.setAdapter(singleSelectAdapter);
			} else {
				singleSelectAdapter.notifyDataSetChanged();
			}
		}
		// Each tap appends a blank option through the adapter, which must already exist at this
		// point.
		singleAddChoice.setOnClickListener(v -> {
			AddChoice addChoice1 = new AddChoice();
			addChoice1.setAddText("");
			singleSelectAdapter.addItem(addChoice1);
		});

	}

	private void initToolbar() {
		setTitle(getString(R.string.dialog_singlechoice));
		final TextView saveView = new TextView(this);
		saveView.setClickable(true);
		saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
		saveView.setText(R.string.save);
		saveView.setGravity(Gravity.CENTER);
		saveView.setMaxLines(1);
		saveView.setTextSize(14);
		saveView.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		editLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		saveView.setPadding(40, 40, 40, 40);
		// Validation order: an empty title shows the title toast first; otherwise the first empty
		// option shows the options toast and stops the save.
		saveView.setOnClickListener(v -> {
			if (!TextUtils.isEmpty(getSingleChoiceTitle.getText().toString())) {
				for (AddChoice addChoice1 :
						addChoices) {
					if (TextUtils.isEmpty(addChoice1.getAddText())) {
						ToastUtils.showToast(getString(R.string.PLEASEADDOPTIONS));
						return;
					}
				}
				backData();
			} else {
				ToastUtils.showToast("请填写标题!");
			}
		});
		// The save text is added to the base action bar, vertically centred and aligned to the
		// right edge.
		getBaseActionBar().addView(saveView, editLayoutParams);
	}


	private void backData() {
		if (addchoices_byte == null) {
			addchoices_byte = new String[addChoices.size()];
		}
		// Texts are read from the adapter's datas but written into an array sized from addChoices,
		// so the two must hold the same number of items.
		List<AddChoice> list = singleSelectAdapter.datas;
		for (int i = 0; i < list.size(); i++) {
			addchoices_byte[i] = list.get(i).getAddText();
		}
		AllCreateData.BodyBean.FillFieldsBean item = new AllCreateData.BodyBean.FillFieldsBean();

		item.setContent(getSingleChoiceTitle.getText().toString());//标题
		// Stored as 1 when the switch is on and 0 when it is off, matching how initValue reads
		// getIsrequire.
		item.setIsrequire(isMust() ? 1 : 0);//是否必填
		item.setOptions(addchoices_byte);//选项
		item.setType(4);
		// The result reuses the launching intent, so its original extras, including
		// "advance_data", go back along with the new item.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("fill_fields_text", item);
		intent.putExtras(bundle);
		setResult(10, intent);
		finish();

	}

	/**
	 * 是否必填项
	 *
	 * @return 返回值
	 */
	public boolean isMust() {
		return switchBtn.isChecked();
	}

	@Override
	protected void onBackButtonClicked(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back cancels the edit without returning data.
		super.onBackPressed();
	}


	@Override
	protected boolean checkIntent(@NonNull Intent intent) {
		// A missing extra leaves data null, which initValue treats as a new question.
		data = (AllCreateData.BodyBean.FillFieldsBean) intent.getSerializableExtra("advance_data");//取出数据
		return true;
	}
}
