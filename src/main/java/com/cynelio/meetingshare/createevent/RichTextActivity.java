/*
 * Hosts a rich-text editor for an event or crowd detail page and returns the edited HTML to the
 * caller under the extra "richTextStr" with result code GETRICHTEXT. initRichEditor loads prior
 * HTML from the launching intent, saves it to shared preferences as a baseline, and wires the
 * formatting buttons. Back compares the live text against that baseline to decide whether to ask
 * about saving. Images come from the camera, which needs a permission screen first, or from a
 * multi-select picker. They are uploaded to the server, and each returned URL is inserted into the
 * editor while a shared loading dialog is shown.
 */
package com.cynelio.meetingshare.createevent;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.app.permission.PermissionAuthorityActivity;
import com.cynelio.meetingshare.model.PhotoPickerModel;
import com.cynelio.meetingshare.utils.ImageCompressUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.AutoClearEdit;
import com.cynelio.meetingshare.widget.dialog.ChooseTextSizeDiaolog;
import com.cynelio.meetingshare.widget.dialog.ColorPickerDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;

public class RichTextActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These flags only count taps on the bold and underline buttons and choose which icon to show;
	 * they are never read back from the editor.
	 */
	boolean isBold = false;
	boolean isUnderline = false;


	private RichEditor mEditor;
	/**
	 * Latest HTML from the editor, kept current by the text-change listener; this is what both
	 * save paths return and what onBackPressed compares with the saved baseline.
	 */
	private String richTextStr = "";
	public static final int GETRICHTEXT = 5;
	private String actRichText = "";//活动富文本详情
	private String groupActRichText = "";//群组内活动富文本详情
	private String crowdRichText;//优众富文本详情
	private String type;//优众小类型标示
	/**
	 * Request codes in use are 1 for the permission screen, 2 for the camera capture and 3 for the
	 * photo picker.
	 */
	private static final int UPLOAD_PIC_FROM_CAMERA_REQUEST_CODE = 2;
	/**
	 * Set by openCamera as the capture target; read back in onActivityResult once the camera
	 * returns.
	 */
	private File tempFile;
	private Uri imageUri;
	/**
	 * Loading dialog created in onActivityResult before an upload and dismissed by the upload
	 * callbacks or the permission result.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
		super.onCreate(savedInstanceState, fromSavedInstanceState);
		setContentView(R.layout.activity_richtext);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		//初始化自定义标题栏
		actionBar.setVisibility(View.GONE);
		baseLine.setVisibility(View.GONE);

		ImageView cancelView = (ImageView) findViewById(R.id.rich_back);//取消按钮
		TextView okText = (TextView) findViewById(R.id.rich_ok_text); //创建，发布，保存
		mEditor = (RichEditor) findViewById(R.id.editor);
		TextView title = (TextView) findViewById(R.id.title_name);
		// type is filled in checkIntent; the title changes only when it equals
		// "param_type_small_crowd".
		if (TextUtils.equals(type, "param_type_small_crowd")) {
			title.setText(getString(R.string.pro_detail));//改变标题
		}
		cancelView.setOnClickListener(this);
		okText.setOnClickListener(this);
		initRichEditor();//初始化富文本编辑框
	}

	/**
	 * 初始化富文本编辑框
	 */
	private void initRichEditor() {
		mEditor.clearCache(true);//清除富文本编辑器当前缓存
		actRichText = getIntent().getStringExtra("param_act_rich_type");//获取到之前编辑的富文本
		groupActRichText = getIntent().getStringExtra("param_groupact_richtext");//获取到之前编辑的群组内富文本
		crowdRichText = getIntent().getStringExtra("param_crowd_rich_text");//获取优众编辑富文本内容
		// The first non-empty source wins, in the order activity, group, crowd; its HTML becomes
		// both the starting text and the "richtext" baseline in preferences.
		if (!TextUtils.isEmpty(actRichText)) {
			mEditor.setHtml(actRichText);//优先显示活动创建富文本详情
			richTextStr = actRichText;
			SharedPreferencesUtil.saveString(getApplicationContext(), "richtext", actRichText);//保存富文本内容，以便比较用户是否修改了内容
		} else if (!TextUtils.isEmpty(groupActRichText)) {
			mEditor.setHtml(groupActRichText);//显示群组内编辑的活动富文本详情
			richTextStr = groupActRichText;
			SharedPreferencesUtil.saveString(getApplicationContext(), "richtext", groupActRichText);
		} else if (!TextUtils.isEmpty(crowdRichText)) {
			mEditor.setHtml(crowdRichText);//显示优众编辑的富文本详情
			richTextStr = crowdRichText;
			SharedPreferencesUtil.saveString(getApplicationContext(), "richtext", crowdRichText);
		} else {
			// With no prior text the baseline is "", so leaving with an empty editor does not
			// prompt.
			richTextStr = "";
			mEditor.setPlaceholder("请点击后输入文本");
			SharedPreferencesUtil.saveString(getApplicationContext(), "richtext", "");
		}
		mEditor.setFontSize(4);
		mEditor.setEditorFontColor(Color.BLACK);
		mEditor.setPadding(15, 10, 15, 10);
		mEditor.setSubscript();

		// Keeps richTextStr equal to the editor's HTML after every change.
		mEditor.setOnTextChangeListener(text -> {
			richTextStr = text;
		});
		findViewById(R.id.action_bold).setOnClickListener(view -> {
			mEditor.setBold();
			isBold = !isBold;
			if (isBold) {
				((ImageView) findViewById(R.id.action_bold)).setImageResource(R.mipmap.ic_hdxq_bold_pressed);
			} else {
				((ImageView) findViewById(R.id.action_bold)).setImageResource(R.mipmap.ic_hdxq_bold_default);
			}
		});
		findViewById(R.id.action_changetextsize).setOnClickListener(view -> {
			ChooseTextSizeDiaolog sizeDiaolog = new ChooseTextSizeDiaolog(this);
			// The chosen size from the dialog is passed straight to the editor for the text that
			// follows.
			sizeDiaolog.setOnGetTextSizeListener(fontsize -> {
				mEditor.setFontSize(fontsize);
			});
			sizeDiaolog.show();
		});
		findViewById(R.id.action_txt_color).setOnClickListener(view -> {
			ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this);
			colorPickerDialog.setOnGetColorListerer(color -> {
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse,
				// such as one without a leading '#'.
				mEditor.setTextColor(Color.parseColor(color));
			});
			colorPickerDialog.show();
		});
		findViewById(R.id.action_underline).setOnClickListener(view -> {
			mEditor.setUnderline();
			isUnderline = !isUnderline;
			if (isUnderline) {
				((ImageView) findViewById(R.id.action_underline)).setImageResource(R.mipmap.ic_hdxq_underline_pressed);
			} else {
				((ImageView) findViewById(R.id.action_underline)).setImageResource(R.mipmap.ic_hdxq_underline_default);
			}
		});
		findViewById(R.id.action_insert_image).setOnClickListener(view -> {
			popupingDialog();//选择拍照或相册插入图片
		});
		findViewById(R.id.action_insert_link).setOnClickListener(view -> {
			showInsertLinkDiaLog();//插入链接
		});
	}

	/**
	 * 插入链接dialog
	 */
	private void showInsertLinkDiaLog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.add_link));
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_link, null);
		builder.setView(view);
		AutoClearEdit nameEt = (AutoClearEdit) view.findViewById(R.id.name_et);
		AutoClearEdit linkEt = (AutoClearEdit) view.findViewById(R.id.link_et);
		builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> {
			// Only the URL is trimmed; the display title is inserted as typed.
			String linkContent = linkEt.getText().toString().trim();
			String linkTile = nameEt.getText().toString();
			mEditor.insertLink(linkContent, linkTile);
		});
		builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {

		});
		builder.show();
	}


	@Override
	protected void onBackButtonClicked(View view) {
		onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rich_back) {
			onBackPressed();//取消按钮
		} else if (view.getId() == R.id.rich_ok_text) {//创建，发布，保存
			// Hide the keyboard before finishing so it does not stay over the previous screen.
			closeKeyBoard();
			Intent mIntent = new Intent();
			mIntent.putExtra("richTextStr", richTextStr);
			// The OK button returns the text even when it is unchanged.
			setResult(GETRICHTEXT, mIntent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// A prompt appears only when the current HTML differs from the baseline saved in
		// initRichEditor; for example, an unchanged "<p>a</p>" exits at once.
		if (!richTextStr.equals(SharedPreferencesUtil.getString(getApplicationContext(), "richtext", ""))) {

			LollipopDialog dialog = new LollipopDialog.Builder(this)
					.setContent(getString(R.string.save_event_detail))
					.setCancelable(true)
					.setPositiveButtonText(getString(R.string.sure))
					.setNegativeButtonText(getString(R.string.cancel))
					.setDialogListener(buttonId -> {
						if (LollipopDialog.ButtonId.BUTTON_POSITIVE == buttonId) {
							closeKeyBoard();
							Intent mIntent = new Intent();
							mIntent.putExtra("richTextStr", richTextStr);
							setResult(GETRICHTEXT, mIntent);
							// super.onBackPressed() here calls the Activity method directly, so
							// the change check is not run again and the dialog does not reopen.
							super.onBackPressed();
						} else {
							// Declining leaves without calling setResult, so the caller gets the
							// default cancelled result and keeps its old text.
							closeKeyBoard();
							super.onBackPressed();
						}
					})
					.build();
			dialog.show();
		} else {
			closeKeyBoard();
			super.onBackPressed();
		}
	}

	/**
	 * getCurrentFocus() can return null when no view has focus, and then nothing is hidden.
	 */
	private void closeKeyBoard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void popupingDialog() {
		new SelectorDialog.Builder(this)
				.addItem(1, getString(R.string.camera))
				.addItem(2, getString(R.string.gallery))
				.setCancelable(true)
				.setOnSelectedListener((id, name) -> {
					switch (id) {
						case 1:
							// The camera path goes through the permission screen first; openCamera
							// runs only when that screen reports back under request code 1.
							Intent intent = new Intent(this, PermissionAuthorityActivity.class);
							intent.putExtra("permissionName", Manifest.permission.CAMERA);
							intent.putExtra("permissionHint", getString(R.string.camera_permission_authority_hint));
							startActivityForResult(intent, 1);
							break;
						case 2:
							Intent intentTo = new Intent(this, PhotoPickerActivity.class);
							// The gallery path allows up to 9 images at once; the picker's result
							// arrives with result code 201.
							intentTo.putExtra("isSingleSelect", false);
							intentTo.putExtra("maxSelectNum", 9);
							startActivityForResult(intentTo, 3);
							break;
					}
				})
				.build().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Result code 1 from the permission screen means no capture is started; any
				// loading dialog is closed.
				if (resultCode == 1) {//在权限设置页面返回
					if (dialog != null) {
						dialog.dismiss();
					}
				} else {
					openCamera();
					if (dialog != null) {
						dialog.dismiss();
					}
				}
				break;
			case UPLOAD_PIC_FROM_CAMERA_REQUEST_CODE:
				if (tempFile != null && tempFile.exists()) {
					// Compression reports back through this Handler callback with the compressed
					// File in msg.obj.
					ImageCompressUtil.compressByQuality(tempFile.getAbsolutePath(), new Handler((Message msg) -> {
						File afterFile = (File) msg.obj;
						// Only a message whose what is 200 starts the upload; any other value just
						// ends the callback.
						if (msg.what == 200) {
							dialog = new LoadingDataDialog.Builder(this)
									.setHint(getString(R.string.uploading_event_pic))
									.setCancelable(true)
									.build();
							dialog.show();
							uploadPic(null, afterFile);
						}
						return true;
					}), 1);
				}
				break;
		}
		// This switch is checked for every request code, after the first one, so a 201 result is
		// handled here whatever request produced it.
		switch (resultCode) {
			case 201://相册选择图片返回
				dialog = new LoadingDataDialog.Builder(this)
						.setHint(getString(R.string.uploading_event_pic))
						.setCancelable(true)
						.build();
				dialog.show();
				// The picker returns its selections as a serializable list under
				// "selectPhotoList"; each entry's path is uploaded.
				ArrayList<PhotoPickerModel> selectDatas = (ArrayList<PhotoPickerModel>) data.getSerializableExtra("selectPhotoList");
				uploadPic(selectDatas, null);
				break;
		}
	}

	/**
	 * 通过摄像头获取图片
	 */
	private void openCamera() {
		// The capture file name comes from a string resource formatted with the current time in
		// milliseconds, so each shot gets a new file.
		tempFile = new File(getExternalCacheDir(), getString(R.string.cache__image, System.currentTimeMillis()));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUri = FileProvider.getUriForFile(this, "com.cynelio.meetingshare.fileProvider", tempFile);
		} else {
			imageUri = Uri.fromFile(tempFile);
		}
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, UPLOAD_PIC_FROM_CAMERA_REQUEST_CODE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the text when the activity is torn down.
		richTextStr = "";
	}

	@Override
	protected boolean checkIntent(@NonNull Intent intent) {
		// Only reads the small-crowd type and always returns true, so no intent is rejected here.
		type = intent.getStringExtra("param_type_small_crowd");//接收新建的小类型
		return true;
	}

	/**
	 * 上传到服务器
	 */
	private void uploadPic(ArrayList<PhotoPickerModel> datas, File compressFile) {
		// Builds one multipart POST to the introduction-pictures URL; the callback then inserts
		// the returned URLs and closes the loading dialog.
		PostFormBuilder post = OkHttpUtils.post();
		// A non-empty list adds one "files" part per picked image, all under the same file name;
		// otherwise only the single compressed camera file is sent.
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				File file = new File(datas.get(i).path); // 生成文件
				post.addFile("files", "action_detail_pic.jpg", file);
			}
		} else {
			post.addFile("files", "action_detail_pic.jpg", compressFile); // 生成文件
		}
		post.url(Url.UPLOAD_INTRODUCTION_PICS);

		RequestCall build = post.build();
		build.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Shows the exception text as a toast and closes the loading dialog so the screen
				// is usable again.
				ToastUtils.show(e.toString());
				RichTextActivity.this.dialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				// Expects JSON with result.urls as an array; a missing object or array at any
				// level inserts nothing but still closes the dialog.
				JSONObject jsonObject = JSON.parseObject(response);
				if (jsonObject != null) {
					JSONObject result = jsonObject.getJSONObject("result");
					if (result != null) {
						JSONArray urls = result.getJSONArray("urls");
						if (urls != null && urls.size() > 0) {
							for (int i = 0; i < urls.size(); i++) {
								// The suffix starts with a double quote, so it ends the URL and
								// adds a style attribute; each image then fills the full width
								// with a 3% bottom padding, inserted in the order the server
								// listed them.
								mEditor.insertImage(urls.get(i) + "\" style=\"width:100%;padding-bottom: 3%", "alt");
							}
						}
					}
				}
				// The dialog is dismissed here on success and in onError on failure.
				RichTextActivity.this.dialog.dismiss();
			}
		});
	}
}
