/*
 * Collects a crowdfunding event's cover, tag, title, target amount and number of days, then sends
 * them to CrowdFundingDetailActivity. The draft is kept in shared preferences under the
 * small_crowd_* keys: initView fills the views from them, saveData writes them back when the user
 * confirms on back, and clearSp resets them. A cover picked on the cover screen arrives through
 * savelibrarypic or savecamerameetingpic, which onStart copies into upload_pic and onStop blanks;
 * otherwise a random cover may be fetched from the server. One TextWatcher enforces the field
 * limits and calls setNextTvBg, which changes the next button's background once all five values
 * are present.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.ActCoverActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.dialog.CrowdTagsDialog;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import java.util.HashMap;
import java.util.Random;

public class BasicInfoActivity extends BaseActivity {

	@Bind(R.id.crowdfunding_cover_iv)
	ImageView crowdfundingCoverIv;
	@Bind(R.id.crowdfunding_show_type_tv)
	TextView crowdfundingShowTypeTv;
	@Bind(R.id.crowdfunding_title_et)
	EditText crowdfundingTitleEt;
	@Bind(R.id.crowdfunding_raise_funds_et)
	EditText crowdfundingRaiseFundsEt;
	@Bind(R.id.crowdfunding_financing_days_et)
	EditText crowdfundingFinancingDaysEt;
	@Bind(R.id.crowdfunding_basic_nextstep)
	TextView crowdfundingBasicNextstep;

	private CrowdTagsDialog dialog;
	/**
	 * Cover picked or fetched during this visit; when non-empty it overrides the stored
	 * small_crowd_pic in setNextTvBg, onClick and saveData. Null until one of those paths sets it.
	 */
	private String upload_pic;
	/**
	 * Sent as CROWD_TYPE; nothing in this class changes it.
	 */
	private int SMALL_CROWD_TAG_ID = 12;
	/**
	 * Set by checkIntent; the value 1 stops onCreate from fetching a random cover.
	 */
	private int editCode;
	public static final String PARAM_EDIT_CROWD_DATA_FLAG = "param_edit_crowd_data_flag";
	public static final String CROWD_PIC = "crowd_pic";
	public static final String CROWD_TYPE = "crowd_type";
	public static final String CROWD_TITLE = "crowd_title";
	public static final String CROWD_MONEY = "crowd_money";
	public static final String CROWD_TIME = "crowd_time";

	@Override
	protected void onCreate(Bundle savedInstanceState, boolean isAppRestart) {
		super.onCreate(savedInstanceState, isAppRestart);
		setContentView(R.layout.activity_basic_info);
		// Binding must come before initView, which reads every bound field.
		ButterKnife.bind(this);
		initView();
		// 判断是否可编辑，以及选择更换封面， 是否从服务器接封面图片
		if (!(editCode == 1) && TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_pic", ""))) {
				getRandomCoverFromServer();
		}
	}

	private void initView() {
		// 清除标题栏底部分割线
		baseLine.setVisibility(View.GONE);
		setTitle(getString(R.string.basic_info));

		// Shows the stored draft cover; showGetPic in onStart may replace it with a newly picked
		// one.
		Glide.with(getApplicationContext()).load(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_pic", "")).into(crowdfundingCoverIv);
		crowdfundingShowTypeTv.setText(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_tag", "其他"));
		crowdfundingTitleEt.setText(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_title", ""));
		// Cursor goes to the end, using the length of the same stored string that was just set as
		// text.
		crowdfundingTitleEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_title", "").length());
		crowdfundingRaiseFundsEt.setText(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_money", ""));
		crowdfundingRaiseFundsEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_money", "").length());
		crowdfundingFinancingDaysEt.setText(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_day", ""));
		crowdfundingFinancingDaysEt.setSelection(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_day", "").length());
		// The watchers are added only after the stored text is set, so filling the fields skips
		// the limit checks; setNextTvBg is then called directly to reflect the loaded values.
		crowdfundingTitleEt.addTextChangedListener(watcher);
		crowdfundingRaiseFundsEt.addTextChangedListener(watcher);
		crowdfundingFinancingDaysEt.addTextChangedListener(watcher);
		crowdfundingShowTypeTv.addTextChangedListener(watcher);
		setNextTvBg();
	}

	/**
	 * 设置是否可进行下一步操作
	 */
	private void setNextTvBg() {
		// Same cover choice as the next-step click: upload_pic if non-empty, otherwise the stored
		// cover. Only the background changes here; onClick repeats the emptiness check before
		// moving on.
		String back = SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_pic", "");
		if (!TextUtils.isEmpty(upload_pic)) {
			back = upload_pic;
		}

		if (TextUtils.isEmpty(back) || TextUtils.isEmpty(crowdfundingShowTypeTv.getText().toString()) || TextUtils.isEmpty(crowdfundingTitleEt.getText().toString())
				|| TextUtils.isEmpty(crowdfundingRaiseFundsEt.getText().toString()) || TextUtils.isEmpty(crowdfundingFinancingDaysEt.getText().toString())) {
			crowdfundingBasicNextstep.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_crowdfunding_next_bg));
		} else {
			crowdfundingBasicNextstep.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_crowdfunding_next_reverse_bg));
		}
	}

	/**
	 * Shared by all four watched views; onTextChanged picks its branch by which EditText has
	 * focus, not by which view changed.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (crowdfundingTitleEt.isFocused()) {
				// 判断是否超出标题字数限制
				if (s.length() > 14) {
					// For example, typing a 15th character cuts the text back to 14 and moves the
					// cursor to 14; the setText call reenters this watcher with length 14, so it
					// does not loop.
					crowdfundingTitleEt.setText(s.subSequence(0, 14));
					crowdfundingTitleEt.setSelection(s.subSequence(0, 14).length());
					ToastUtils.show(getString(R.string.num_limit, 14));
				}
			} else if (crowdfundingRaiseFundsEt.isFocused()) {
				// 判断是否超出最大限额
				try {
					// For example, "50001" clears the field, and the reentry with length 0 is
					// skipped by the length test. Partial input such as "." throws
					// NumberFormatException and is left as is.
					if (s.length() > 0 && Double.parseDouble(s.toString()) > 50000) {
						crowdfundingRaiseFundsEt.setText("");
						ToastUtils.show(getString(R.string.crowdfnding_money_limit, 50000));
					}
				} catch (NumberFormatException e) {
					// 输入尚不是完整数字，暂不校验
				}
			} else if (crowdfundingFinancingDaysEt.isFocused()) {
				// For example, "1234" becomes "123", and the reentry with length 3 takes the next
				// branch.
				if (s.length() > 3) {
					crowdfundingFinancingDaysEt.setText(s.subSequence(0, 3));
					crowdfundingFinancingDaysEt.setSelection(s.subSequence(0, 3).length());
				} else if (s.length() == 3) {
					// A plain three-digit entry such as 120 is at most 999, so the keyboard closes
					// once the third character is entered.
					double crowdfundingFinancingDays = Double.parseDouble(crowdfundingFinancingDaysEt.getText().toString());
					if (crowdfundingFinancingDays <= 999) {
						KeyBoardUtil.closeKeybord(crowdfundingFinancingDaysEt, getApplicationContext());
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every change in any of the four views, keeping the button background in
			// step with the fields.
			setNextTvBg();
		}
	};

	@OnClick({ R.id.crowdfunding_show_type_tv, R.id.crowdfunding_changcover_tv, R.id.crowdfunding_basic_nextstep })
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.crowdfunding_changcover_tv:
			Intent intent = new Intent(getApplicationContext(), ActCoverActivity.class);
			// Records this screen as the source before the cover picker opens; when the user
			// returns, showGetPic in onStart reads the picked image keys.
			SharedPreferencesUtils.saveData(this, "change_pic_from", "BasicInfoActivity");
			startActivity(intent);
			break;
		case R.id.crowdfunding_basic_nextstep:
			String back = SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_pic", "");
			if (!TextUtils.isEmpty(upload_pic)) {
				back = upload_pic;
			}
			if (TextUtils.isEmpty(back) || TextUtils.isEmpty(crowdfundingShowTypeTv.getText().toString()) || TextUtils.isEmpty(crowdfundingTitleEt.getText().toString())
					|| TextUtils.isEmpty(crowdfundingRaiseFundsEt.getText().toString()) || TextUtils.isEmpty(crowdfundingFinancingDaysEt.getText().toString())) {
				ToastUtils.show(getString(R.string.input_info_not_empty));
			} else {
				// For example, an amount of "499.5" is rejected. A day count of "0" fails the 0.01
				// test, while "0.5" passes it.
				if (Double.parseDouble(crowdfundingRaiseFundsEt.getText().toString()) < 500) {
					ToastUtils.show(getString(R.string.raise_funds_not_less_zero, 500));
					return;
				} else if (Double.parseDouble(crowdfundingFinancingDaysEt.getText().toString()) < 0.01) {
					ToastUtils.show(getString(R.string.raise_day_not_less_zero, 1));
					return;
				}
				Intent detail=  new Intent(this,CrowdFundingDetailActivity.class);
				if(!TextUtils.isEmpty(upload_pic)){
					back = upload_pic;
				}
				// The amount and days are passed as the raw text typed, not as parsed numbers; the
				// tag is sent as the fixed id, not the shown tag text.
				detail.putExtra(CROWD_PIC, back).putExtra(CROWD_TYPE, SMALL_CROWD_TAG_ID).putExtra(CROWD_TITLE, crowdfundingTitleEt.getText().toString())
				.putExtra(CROWD_MONEY,crowdfundingRaiseFundsEt.getText().toString()).putExtra(CROWD_TIME,crowdfundingFinancingDaysEt.getText().toString());
				startActivity(detail);
			}
			break;
		}

	}

	@Override
	protected boolean checkIntent(@NonNull Intent intent) {
		// Defaults to 0 when the extra is absent. Returning true accepts every intent.
		editCode = intent.getIntExtra(PARAM_EDIT_CROWD_DATA_FLAG, 0);
		return true;
	}

	// 收到通知后清空缓存数据并关闭页面
	public void onEventMainThread(Message msg) {
		// Only what == 1 clears the draft and closes the screen; any other message is ignored.
		if (msg.what == 1) {
			clearSp();
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so a cover picked on ActCoverActivity is shown
		// as soon as the user comes back.
		showGetPic();
	}

	private void showGetPic() {
		String library = SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "");
		String camera = SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", "");
		// A library pick wins when both keys are set. When both are empty, upload_pic keeps its
		// earlier value.
		if (!"".equals(library)) {
			upload_pic = library;
			Utils.loadImageByGlide(upload_pic, crowdfundingCoverIv);
		} else if (!"".equals(camera)) {
			upload_pic = camera;
			Utils.loadImageByGlide(upload_pic, crowdfundingCoverIv);
		}
	}

	/**
	 * 从服务器获取封面图片
	 */
	private void getRandomCoverFromServer() {
		// Kept final so the response callback can reuse it to pick an entry.
		final Random rand = new Random();
		// Cover type is drawn from 0 to 5.
		int type = rand.nextInt(6);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
		params.put("type", type); // 封面图片类型
		params.put("currentpage", 1);// 分页控件，页码
		params.put("pagesize", 10); // 分页控件，每页显示数量
		Gson gson = new Gson();
		new BaseRequest(Url.MEETING_PIC_TYPE_LIST, gson.toJson(params)).post(new ResponseInterface() {
			@Override
			public void onResponseSuccess(String result, int reCode) {
				JSONArray jsonArray = JSON.parseArray(result);
				if (jsonArray != null && jsonArray.size() > 0) {
					JSONObject jsonObject;
					// Makes size random picks and loads each one; the last pick stays in
					// upload_pic. For example, with 3 entries, three picks are made and the third
					// one wins.
					for (int i = 0; i < jsonArray.size(); i++) {
						int index = rand.nextInt(jsonArray.size());
						jsonObject = (JSONObject) jsonArray.get(index);
						upload_pic = jsonObject.getString("url");
						Utils.loadImageByGlide(upload_pic, crowdfundingCoverIv);
					}
				}
			}

			@Override
			public void onResponseFail(boolean isNet, String errorMsg) {
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Blanking these keys means a pick is applied only on the onStart that follows it; once
		// the screen has stopped, onBackPressed no longer sees it.
		SharedPreferencesUtil.saveString(getApplicationContext(), "savelibrarypic", "");
		SharedPreferencesUtil.saveString(getApplicationContext(), "savecamerameetingpic", "");
	}

	@Override
	protected void onBackButtonClicked(View v) {
		onBackPressed();
	}

	@Override
    public void onBackPressed() {
		String library = SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "");
		String camera = SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", "");
		// The draft counts as changed if a picked image is pending or any field differs from its
		// stored value; a cover fetched from the server alone does not count. The tag default "其他"
		// matches the one used in initView and clearSp.
		if (!TextUtils.isEmpty(library) || !TextUtils.isEmpty(camera) || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_tag", "其他"), crowdfundingShowTypeTv.getText().toString())
				|| !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_title", ""), crowdfundingTitleEt.getText().toString())
				|| !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_money", ""), crowdfundingRaiseFundsEt.getText().toString())
				|| !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "small_crowd_day", ""), crowdfundingFinancingDaysEt.getText().toString())) {
			// 存在未发布的内容，则进行提示
			LollipopDialog dialog = new LollipopDialog.Builder(this).setContent(getString(R.string.save_event_detail)).setCancelable(true).setPositiveButtonText(getString(R.string.sure))
					.setNegativeButtonText(getString(R.string.cancel)).setDialogListener(buttonId -> {
						if (LollipopDialog.ButtonId.BUTTON_POSITIVE == buttonId) {
							// 进行数据本地保存
							saveData();
							// super.onBackPressed goes to BaseActivity's handler, so leaving from
							// the dialog does not run this check again.
							super.onBackPressed();
						} else {
							// 取消，数据清空
							clearSp();
							super.onBackPressed();
						}
					}).build();
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	private void saveData() {
		// upload_pic may be null if no cover was ever chosen or fetched; the stored cover is kept then.
		if (!TextUtils.isEmpty(upload_pic)) {
			SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_pic", upload_pic);
		}
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_tag", crowdfundingShowTypeTv.getText().toString());
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_title", crowdfundingTitleEt.getText().toString());
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_money", crowdfundingRaiseFundsEt.getText().toString());
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_day", crowdfundingFinancingDaysEt.getText().toString());
	}

	private void clearSp() {
		// The tag is reset to "其他" rather than empty, matching the default that initView and
		// onBackPressed read, so a cleared draft compares as unchanged.
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_pic", "");
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_tag", "其他");
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_title", "");
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_money", "");
		SharedPreferencesUtil.saveString(getApplicationContext(), "small_crowd_day", "");
	}
}
