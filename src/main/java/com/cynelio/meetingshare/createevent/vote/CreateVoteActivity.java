/*
 * Screen for creating a vote, or for editing a published one when the intent says so. onCreate
 * fills the form in one of three ways: from the server copy of the vote in edit mode, from a draft
 * stored as JSON in SharedPreferences, or with a random cover from the server. After that,
 * dialogs, a date picker and the options adapter update the view fields and the state fields
 * sponsorIds, controlflag and coverUrl. Release runs checkData, which validates the form and calls
 * createVote; a successful post opens a share dialog. Covers picked in another screen arrive
 * through SharedPreferences keys that are read in onStart and cleared in onStop.
 */
package com.cynelio.meetingshare.createevent.vote;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.ActCoverActivity;
import com.cynelio.meetingshare.createevent.adapter.VoteOptionsAdapter;
import com.cynelio.meetingshare.event.AddApplyEvent;
import com.cynelio.meetingshare.event.ReleaseVoteSuccessEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.AddChoice;
import com.cynelio.meetingshare.model.CreateVoteModel;
import com.cynelio.meetingshare.model.SponsorList;
import com.cynelio.meetingshare.model.VotebackDisplayModel;
import com.cynelio.meetingshare.my.apply.AddApplyActivity;
import com.cynelio.meetingshare.my.release.ReleaseActivity;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.view.CustomDatePicker;
import com.cynelio.meetingshare.widget.SimpleItemDialog;
import com.cynelio.meetingshare.widget.dialog.CreateVoteSuccessDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.MaxVoteOptionDialog;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;
import com.cynelio.meetingshare.widget.dialog.SponsorDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class CreateVoteActivity extends BaseActivity {

    @Bind(R.id.change_pic)
    Button changePicView;
    @Bind(R.id.vote_cover)
    ImageView voteCoverView;
    @Bind(R.id.sponsor_name)
    TextView sponsorNameView;
    @Bind(R.id.sponsor_layout)
    RelativeLayout sponsorLayoutView;
    @Bind(R.id.vote_title)
    EditText voteTitleView;
    @Bind(R.id.vote_cover_layout)
    RelativeLayout voteCoverLayout;
    @Bind(R.id.vote_desc)
    EditText voteDescView;
    @Bind(R.id.options)
    TextView optionsView;
    @Bind(R.id.list_option)
    RecyclerView listOptionView;
    @Bind(R.id.vote_option_layout)
    RelativeLayout voteOptionLayoutView;
    @Bind(R.id.vote_option_num)
    TextView voteOptionNumView;
    @Bind(R.id.vote_num_layout)
    RelativeLayout voteNumLayoutView;
    @Bind(R.id.vote_limit_num)
    TextView voteLimitNumView;
    @Bind(R.id.limit_num_layout)
    RelativeLayout limitNumLayoutView;
    @Bind(R.id.limit_time_layout)
    RelativeLayout limitTimeLayout;
    @Bind(R.id.vote_real_num)
    TextView voteRealNumView;
    @Bind(R.id.vote_is_open)
    TextView voteIsOpenView;
    @Bind(R.id.act_release)
    TextView actReleaseView;
    @Bind(R.id.add_options)
    TextView addOptionsView;
    @Bind(R.id.vote_info_switch)
    SwitchButton voteRealNameButton;
    @Bind(R.id.vote_comment_switch)
    SwitchButton voteCommentButton;
    @Bind(R.id.vote_open_switch)
    SwitchButton voteOpenButton;

    @Bind(R.id.sponsor)
    TextView sponsorView;
    @Bind(R.id.vote_limit)
    TextView voteLimitView;
    @Bind(R.id.limit_time)
    TextView limitTimeView;

    /**
     * Set from the intent in checkIntent. True means an existing vote is being edited, which locks
     * most fields and sends the request to the edit URL.
     */
    private boolean isEditFlag;
    /**
     * Option texts copied from the adapter by preview and checkData. createVote sends this list,
     * and onBackPressed treats an empty list as part of an untouched form.
     */
    private ArrayList<String> options;
    /**
     * 创建成功后分享的弹窗
     */
    private CreateVoteSuccessDialog dialog;

    private SponsorDialog sponsorDialog;
    /**
     * Names from the sponsor dialog, split on commas. When set, preview pairs each name with the
     * entry of logoList at the same index.
     */
    private String[] sponsorNames;
    private ArrayList<SponsorList.ResultBean.SponsorBean> sponsorDatas;
    /**
     * Sponsor ids sent as sids. They are filled from the dialog, the draft or the server copy, and
     * an empty list blocks release.
     */
    private ArrayList<Integer> sponsorIds;
    public ArrayList<String> logoList;
    private CustomDatePicker pickDataDialog;
    private String resultTime;
    /**
     * URL of the cover shown in voteCoverView and sent as pic. It is set by the draft, the server
     * copy, a random server cover or a cover picked in another screen.
     */
    private String coverUrl;
    private LoadingDataDialog loadingDialog;
    /**
     * Backing list for the options adapter. initData seeds it with two empty options, and
     * backDisplayVote refills it in place.
     */
    private ArrayList<AddChoice> addChoicesDatas;
    private VoteOptionsAdapter optionsAdapter;
    private Random rand;
    private Vibrator vibrator;
    @Bind(R.id.edit_layout)
    RelativeLayout editLayout;
    private TranslateAnimation showAnimation;
    @Bind(R.id.vote_limit_dot)
    ImageView voteLimitDotView;
    @Bind(R.id.limit_time_dot)
    ImageView limitTimeDotView;
    @Bind(R.id.switch_is_open)
    ImageView switchOpenView;
    @Bind(R.id.next1)
    ImageView next1View;
    @Bind(R.id.next2)
    ImageView next2View;
    /**
     * 时间选择器是否已创建，初始为0
     */
    private int count = 0;
    /**
     * Server copy of the vote in edit mode. Preview falls back to its sponsors when no sponsor was
     * picked on this screen.
     */
    private VotebackDisplayModel votebackDisplayModel;
    /**
     * Id of the vote being edited, taken from the intent (0 when absent). It is sent as mid with
     * both the back-display and the edit request.
     */
    private int mid;
    private WeChatLoginHelper weChatLogin;
    private String random_upload_pic;
    public static final String PARAM_IS_EDIT_BOOLEAN = "is_edit";
    public static final String PARAM_MID_ID_INTEGER = "mid";
    /**
     * Link built from the mid the server returns after a successful post. Every share route uses
     * it.
     */
    private String shareUrl;
    /**
     * Vote limit sent as controlflag: 0 for the once-per-person item and 1 for the once-per-day
     * item of the limit dialog.
     */
    private int controlflag = 0;


    /**
     * Views are bound before initView and initData touch them, and initAnimation runs before edit
     * mode starts showAnimation. isEditFlag and mid are only assigned in checkIntent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_create_vote);
        ButterKnife.bind(this);
        initAnimation();
        initActionBar();
        initView();
        initData();
        // The vibrator and the WeChat helper are created here; onClick's vibrate calls and
        // checkData's login both rely on them.
        vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        weChatLogin = new WeChatLoginHelper(this);
        // Edit mode shows the edit banner with a slide-in and the dot markers, hides the arrows,
        // and loads the vote from the server.
        if (isEditFlag) {
            voteLimitDotView.setVisibility(View.VISIBLE);
            limitTimeDotView.setVisibility(View.VISIBLE);
            switchOpenView.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            next1View.setVisibility(View.INVISIBLE);
            next2View.setVisibility(View.INVISIBLE);
            editLayout.startAnimation(showAnimation);
            getVoteBackDisplay();
        } else {
            next1View.setVisibility(View.VISIBLE);
            next2View.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            voteLimitDotView.setVisibility(View.GONE);
            limitTimeDotView.setVisibility(View.GONE);
            switchOpenView.setVisibility(View.GONE);
            // A new vote restores the saved draft only when the parse gives a model with a
            // non-empty cover; otherwise a random cover is fetched from the server.
            String vote_display = SharedPreferencesUtil.getString(getApplicationContext(), "vote_display", "");
            Gson gson = new Gson();
            CreateVoteModel model = gson.fromJson(vote_display, CreateVoteModel.class);
            if (model != null && !"".equals(model.getPic())) {
                editVoteData(model);
            } else {
                getRandomCoverFromServer();
            }
        }
    }

    private void initAnimation() {
        // Slides from 100 pixels above its place down into it over 300 ms.
        showAnimation = new TranslateAnimation(0, 0, -100, 0);
        showAnimation.setDuration(300);
    }

    /**
     * Fills the form from a draft saved by saveEditData and reverses its encodings. An endtime of
     * 0 means no time, and any other value is formatted as yyyy-MM-dd HH:mm. A controlflag of -1
     * keeps the current limit. For maxOptions, -1 and 1 become the two fixed labels, -2 becomes
     * empty text, and any other count becomes its digits, so 3 gives "3".
     */
    private void editVoteData(CreateVoteModel model) {
        voteTitleView.setText(model.getName());
        voteDescView.setText(model.getIntroduction());
        sponsorNameView.setText(model.getSponsorNames());
        voteOpenButton.setChecked(model.getIsopen() != 0);
        voteCommentButton.setChecked(model.getCommentflag() != 0);
        voteRealNameButton.setChecked(model.getIssign() != 0);
        sponsorIds.addAll(model.getSids());
        if (model.getEndtime() != 0) {
            limitTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(model.getEndtime()));
        }
        if (model.getControlflag() != -1) {
            controlflag = model.getControlflag();
            voteLimitNumView.setText(model.getControlflag() == 0 ? getString(R.string.one_personl_once) : getString(R.string.one_day_once));
        }
        if (model.getMaxOptions() == -1) {
            voteOptionNumView.setText("不限");
        } else if (model.getMaxOptions() == 1) {
            voteOptionNumView.setText("单选");
        } else if (model.getMaxOptions() == -2) {
            voteOptionNumView.setText("");
        } else {
            voteOptionNumView.setText(String.valueOf(model.getMaxOptions()));
        }
        // The draft's options get a fresh adapter. addChoicesDatas keeps the two blank seeds, so
        // later reads must go through optionsAdapter.getDatas().
        ArrayList<AddChoice> optionsChoieDatas = new ArrayList<>();
        for (int i = 0; i < model.getOptions().size(); i++) {
            addChoice = new AddChoice();
            addChoice.setAddText(model.getOptions().get(i));
            optionsChoieDatas.add(addChoice);
        }
        optionsAdapter = new VoteOptionsAdapter(this, optionsChoieDatas, isEditFlag);
        listOptionView.setAdapter(optionsAdapter);
        coverUrl = model.getPic();
        Glide.with(this).load(coverUrl).into(voteCoverView);
    }

    /**
     * Loads the saved vote for mid. A failed request shows its error message to the user.
     */
    private void getVoteBackDisplay() {
        // Posts the stored login token and the vote id. The JSON result is parsed with fastjson
        // and kept in votebackDisplayModel for the preview fallback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put(PARAM_MID_ID_INTEGER, mid);
        BaseRequest baseRequest = new BaseRequest(Url.VOTE_BACKDISPLAY, new Gson().toJson(params));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int wasFromCache) {
                votebackDisplayModel = JSON.parseObject(result, VotebackDisplayModel.class);
                backDisplayVote(votebackDisplayModel);

            }

            @Override
            public void onResponseFail(boolean hasErrCode, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * EventBus calls this on the main thread when an AddApplyEvent is posted. It replaces the
     * sponsor dialog with a new one, shows it and installs the same name and logo listeners as
     * initView. A sponsor list picked there ends up in sponsorIds, sponsorNames and the name
     * field.
     */
    public void onEventMainThread(AddApplyEvent event) {
        sponsorDialog = new SponsorDialog(this);
        sponsorDialog.show();
        // name is comma-separated, so "A,B" gives sponsorNames [A, B]. Each id string is parsed to
        // an Integer, and the old ids are cleared first so repeated picks do not add up.
        sponsorDialog.setOnGetNameListener((name, ids) -> {
            sponsorIds.clear();
            sponsorNames = name.split(",");
            for (int i = 0; i < ids.size(); i++) {
                sponsorIds.add(Integer.valueOf(ids.get(i)));
            }
            sponsorNameView.setText(name);
        });
        sponsorDialog.setOnGetLogoListener(logoList1 -> logoList = logoList1);
    }

    /**
     * Fills the form from the server copy of the vote. Removing the key listeners makes the title
     * and description read-only, and the comment and real-name switches are disabled.
     */
    private void backDisplayVote(VotebackDisplayModel datas) {
        //编辑状态下只能修改发起方
        voteTitleView.setText(datas.getName());
        voteTitleView.setKeyListener(null);
        voteDescView.setText(datas.getIntroduction());
        voteDescView.setKeyListener(null);
        // Appends a comma after each sponsor name, then cuts at the last comma: names A and B
        // build "A,B," and display "A,B".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datas.getSponsors().size(); i++) {
            sb.append(datas.getSponsors().get(i).getName()).append(",");
        }
        sponsorNameView.setText(sb.substring(0, sb.lastIndexOf(",")));
        voteOpenButton.setChecked(datas.getIsopen() != 0);
        voteCommentButton.setChecked(datas.getCommentflag() != 0);
        // The comment and real-name switches are disabled so they keep the server values; the open
        // switch stays editable.
        voteCommentButton.setKeyListener(null);
        voteCommentButton.setEnabled(false);
        voteRealNameButton.setChecked(datas.getIssign() != 0);
        voteRealNameButton.setKeyListener(null);
        voteRealNameButton.setEnabled(false);
        // sponsorIds is appended to, not cleared. It starts empty from initView, which runs before
        // this response arrives.
        for (int i = 0; i < datas.getSponsors().size(); i++) {
            sponsorIds.add(Integer.valueOf(datas.getSponsors().get(i).getOid()));
        }
        // Unlike the draft path, the end time here is formatted without a check for 0.
        limitTimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(datas.getEndtime()));
        if (datas.getControlflag() != -1) {
            controlflag = datas.getControlflag();
            voteLimitNumView.setText(datas.getControlflag() == 0 ? getString(R.string.one_personl_once) : getString(R.string.one_day_once));
        }
        if (datas.getMaxOptions() == -1) {
            voteOptionNumView.setText("不限");
        } else if (datas.getMaxOptions() == 1) {
            voteOptionNumView.setText("单选");
        } else if (datas.getMaxOptions() == -2) {
            voteOptionNumView.setText("");
        } else {
            voteOptionNumView.setText(String.valueOf(datas.getMaxOptions()));
        }
        // addChoicesDatas is refilled in place from the server options and handed to a new adapter
        // built with isEditFlag.
        addChoicesDatas.clear();
        for (int i = 0; i < datas.getOptions().size(); i++) {
            addChoice = new AddChoice();
            addChoice.setAddText(datas.getOptions().get(i));
            addChoicesDatas.add(addChoice);
        }
        optionsAdapter = new VoteOptionsAdapter(this, addChoicesDatas, isEditFlag);
        listOptionView.setAdapter(optionsAdapter);
        optionsAdapter.setOnSelect(isSelect -> {

        });
        coverUrl = datas.getPic();
        Glide.with(this).load(coverUrl).into(voteCoverView);
        // Passes the displayed names to the sponsor dialog so it can mark the current sponsors.
        sponsorDialog.setCheckNameData(sponsorNameView.getText().toString());
    }

    /**
     * Creates the sponsor dialog and the sponsor and option lists before anything else reads them.
     * It then sets up touch handling, the options list and the title length check.
     */
    private void initView() {
        sponsorDialog = new SponsorDialog(this);
        sponsorDatas = new ArrayList<>();
        sponsorIds = new ArrayList<>();
        options = new ArrayList<>();
        sponsorDialog.setOnGetNameListener((name, ids) -> {
            sponsorIds.clear();
            sponsorNames = name.split(",");
            for (int i = 0; i < ids.size(); i++) {
                sponsorIds.add(Integer.valueOf(ids.get(i)));
            }
            sponsorNameView.setText(name);
        });
        sponsorDialog.setOnGetLogoListener(allLogo -> logoList = allLogo);
        //解决scrollview嵌套editext上下滑动
        voteDescView.setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.vote_desc && canVerticalScroll(voteDescView)) {
                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
            if ((event.getAction() == MotionEvent.ACTION_UP)) {
                v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        // The options list never scrolls on its own, so its rows move with the surrounding page.
        listOptionView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        voteTitleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change passes the title, a limit of 60 and the ".." text to
                // VerifyUtils.verifyCharLength.
                VerifyUtils.verifyCharLength(CreateVoteActivity.this, voteTitleView, 60, "..");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        voteDescView.addTextChangedListener(new TextWatcher() {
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
        listOptionView.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Runs once from onCreate, while addChoicesDatas is still null and options is empty, so a new
     * form always starts with two blank options. The adapter is only created if none exists yet.
     */
    private void initData() {
        if (addChoicesDatas == null && options.size() == 0) {
            addChoicesDatas = new ArrayList<>();
            AddChoice addChoice = new AddChoice();
            addChoice.setAddText("");
            AddChoice addChoice1 = new AddChoice();
            addChoice1.setAddText("");
            addChoicesDatas.add(addChoice);
            addChoicesDatas.add(addChoice1);
            if (optionsAdapter == null) {
                optionsAdapter = new VoteOptionsAdapter(this, addChoicesDatas, isEditFlag);
                listOptionView.setAdapter(optionsAdapter);
            }
            optionsAdapter.setOnSelect(isSelect -> {

            });
        }
    }

    /**
     * Picks the send or edit title by isEditFlag and adds a right-aligned preview button, padded
     * 40 px on each side, to the base action bar.
     */
    private void initActionBar() {
        if (!isEditFlag) {
            setTitle(getString(R.string.send_vote));
        } else {
            setTitle(getString(R.string.edit_vote));
        }
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.preview);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14.0f);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);
        // Preview rebuilds sponsorDatas each time. Names picked on this screen are paired with
        // logoList by index; otherwise, in edit mode, the server sponsors with their logos are
        // used. Option texts are read from the adapter, empty ones included, and everything goes
        // to VotePreviewActivity as extras.
        saveView.setOnClickListener(v -> {
            sponsorDatas.clear();
            if (sponsorNames != null && sponsorNames.length > 0) {
                for (int i = 0; i < sponsorNames.length; i++) {
                    SponsorList.ResultBean.SponsorBean sponsorBean = new SponsorList.ResultBean.SponsorBean();
                    sponsorBean.setSponsorname(sponsorNames[i]);
                    sponsorBean.setSponsorlogo(logoList.get(i));
                    sponsorDatas.add(sponsorBean);
                }
            } else {
                if (votebackDisplayModel != null) {
                    for (int i = 0; i < votebackDisplayModel.getSponsors().size(); i++) {
                        SponsorList.ResultBean.SponsorBean sponsorBean = new SponsorList.ResultBean.SponsorBean();
                        sponsorBean.setSponsorname(votebackDisplayModel.getSponsors().get(i).getName());
                        sponsorBean.setSponsorlogo(votebackDisplayModel.getSponsors().get(i).getLogo());
                        sponsorDatas.add(sponsorBean);
                    }
                }
            }
            options.clear();
            for (int i = 0; i < optionsAdapter.getDatas().size(); i++) {
                options.add(optionsAdapter.getDatas().get(i).getAddText());
            }
            startActivity(new Intent(this, VotePreviewActivity.class)
                    .putExtra("cover_url", coverUrl)
                    .putExtra("vote_name", voteTitleView.getText().toString())
                    .putExtra("vote_content", voteDescView.getText().toString())
                    .putExtra("max_option_num", voteOptionNumView.getText().toString())
                    .putExtra("is_real_name", voteRealNameButton.isChecked())
                    .putExtra("vote_end_time", limitTimeView.getText().toString())
                    .putExtra("limit_times", voteLimitNumView.getText().toString())
                    .putExtra("sponsor_list", sponsorDatas)
                    .putExtra("vote_options", options));
        });
        getBaseActionBar().addView(saveView, params);
    }

    /**
     * Reads the edit flag (default false) and the vote id (default 0), and accepts every intent.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        isEditFlag = intent.getBooleanExtra(PARAM_IS_EDIT_BOOLEAN, false);
        mid = intent.getIntExtra(PARAM_MID_ID_INTEGER, 0);
        return true;
    }

    /**
     * In edit mode the cover, sponsor, maximum-choice and add-option buttons do nothing. End time,
     * vote limit and release stay available.
     */
    @OnClick({R.id.change_pic, R.id.sponsor_layout, R.id.vote_title, R.id.vote_desc, R.id.limit_time_layout, R.id.vote_num_layout,
            R.id.limit_num_layout, R.id.add_options, R.id.act_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_pic:
                if (!isEditFlag) {
                    // Request code 1. The chosen cover comes back through SharedPreferences and
                    // initCover, and the change_pic_from key is set to this activity's name.
                    startActivityForResult(new Intent(this, ActCoverActivity.class), 1);
                    SharedPreferencesUtils.saveData(this, "change_pic_from", "CreateVoteActivity");
                }
                break;
            case R.id.sponsor_layout:
                if (!isEditFlag) {
                    initSponsorDialog();
                    vibrator.vibrate(10);
                }
                break;
            case R.id.vote_num_layout:
                if (!isEditFlag) {
                    initMaxVoteDialog();
                    vibrator.vibrate(10);
                }
                break;
            case R.id.limit_time_layout:
                initTimePicker();
                vibrator.vibrate(10);
                break;
            case R.id.limit_num_layout:
                initVoteDialog();
                break;
            case R.id.act_release:
                checkData();
                break;
            case R.id.add_options:
                if (!isEditFlag) {
                    vibrator.vibrate(10);
                    // Options are capped at 100. With 99 rows, one more is added and the list
                    // scrolls to it; with 100 rows, the cap message is shown instead.
                    if (optionsAdapter != null && optionsAdapter.getDatas().size() < 100) {
                        addChoice = new AddChoice();
                        addChoice.setAddText("");
                        optionsAdapter.addItem(addChoice);
                        listOptionView.scrollToPosition(optionsAdapter.getItemCount() - 1);
                    } else {
                        ToastUtils.show(getString(R.string.max_option_100));
                    }
                }
                break;
            default:
        }
    }

    private void initMaxVoteDialog() {
        // The option count passed in comes from the adapter, so restored and added options are
        // counted.
        MaxVoteOptionDialog dialog = new MaxVoteOptionDialog(this, optionsAdapter.getDatas().size());
        // The dialog returns display text, which saveEditData and createVote later turn back into
        // a number.
        dialog.setOnSelectListener(options -> voteOptionNumView.setText(options));
        dialog.show();
    }

    /**
     * If the dialog already holds sponsors it opens at once; otherwise AddApplyActivity is started
     * so one can be added.
     */
    private void initSponsorDialog() {
        if (sponsorDialog.getSponsorInfoList() != null && sponsorDialog.getSponsorInfoList().size() > 0) {
            sponsorDialog.show();
        } else {
            startActivityForResult(new Intent(this, AddApplyActivity.class), 1);
        }
    }

    /**
     * Each time the picker opens, it starts at the current time; the field keeps its value until a
     * time is picked.
     */
    private void initTimePicker() {
        // getTv1Time must run first because it creates pickDataDialog on the first call.
        getTv1Time(limitTimeView);
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdFormat.format(new Date());
        pickDataDialog.show(now.trim());
    }

    /**
     * On the first call (count 0) it builds the picker, with a range from now to 2100-01-01 00:00.
     * The picker's callback stores the pick under firsttime and shows it trimmed. Later calls only
     * restore that stored pick into the view.
     */
    private void getTv1Time(TextView view) {
        if (count > 0) {
            String preTime = SharedPreferencesUtil.getString(getApplicationContext(), "firsttime", "");
            if (!TextUtils.isEmpty(preTime)) {
                view.setText(preTime);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String now = sdf.format(new Date());
            pickDataDialog = new CustomDatePicker(this, time -> {
                resultTime = time;
                SharedPreferencesUtil.saveString(getApplicationContext(), "firsttime", resultTime);
                view.setText(resultTime.trim());
            }, now, "2100-01-01 00:00", "");
            pickDataDialog.showSpecificTime(true);
            pickDataDialog.setIsLoop(false);
            count++;
        }
    }

    /**
     * Item1 sets controlflag 0 and Item2 sets 1, each with its matching label, so the flag sent
     * and the text shown stay in step.
     */
    private void initVoteDialog() {
        SimpleItemDialog simpleItemDialog = new SimpleItemDialog(this, getString(R.string.one_personl_once), getString(R.string.one_day_once));
        simpleItemDialog.setOnItemClickListener(item -> {
            switch (item) {
                case Item1:
                    controlflag = 0;
                    voteLimitNumView.setText(getString(R.string.one_personl_once));
                    break;
                case Item2:
                    controlflag = 1;
                    voteLimitNumView.setText(getString(R.string.one_day_once));
                    break;
                default:
            }
        });
        simpleItemDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initCover();
    }

    /**
     * Clearing both cover keys means a picked cover is applied by the next onStart only, and an
     * old pick is not applied again on a later start.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferencesUtil.saveString(getApplicationContext(), "savelibrarypic", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "savecamerameetingpic", "");
    }

    /**
     * A library pick wins over a camera pick when both keys are set. With neither set, the current
     * cover is kept.
     */
    private void initCover() {
        String libraryCover = SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "");
        String caremaCover = SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", "");
        if (!"".equals(libraryCover)) {
            coverUrl = libraryCover;
            Glide.with(this).load(libraryCover).into(voteCoverView);
        } else if (!"".equals(caremaCover)) {
            coverUrl = caremaCover;
            Glide.with(this).load(caremaCover).into(voteCoverView);
        }
    }

    /**
     * Scratch object reused by the methods that build option rows.
     */
    private AddChoice addChoice;

    /**
     * Without a login token, it shows a loading dialog and starts WeChat login instead of
     * validating. Otherwise the first empty field among title, description, sponsors, maximum
     * choices, vote limit and end time shows its own message and stops the release.
     */
    private void checkData() {
        if ("".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))) {
            loadingDialog = new LoadingDataDialog.Builder(this).setHint(getString(R.string.loadinging)).build();
            loadingDialog.show();
            weChatLogin.sendOauth();
        } else {
            if ("".equals(voteTitleView.getText().toString())) {
                ToastUtils.show(getString(R.string.vote_cover_not_empty));
            } else if ("".equals(voteDescView.getText().toString())) {
                ToastUtils.show(getString(R.string.vote_desc_not_empty));
            } else if (sponsorIds.size() == 0) {
                ToastUtils.show(getString(R.string.vote_sponsor_not_empty));
            } else if ("".equals(voteOptionNumView.getText().toString())) {
                ToastUtils.show(getString(R.string.max_options_not_empty));
            } else if ("".equals(voteLimitNumView.getText().toString())) {
                ToastUtils.show(getString(R.string.vote_limit_not_empty));
            } else if ("".equals(limitTimeView.getText().toString())) {
                ToastUtils.show(getString(R.string.limit_time_not_empty));
            } else {
                // Options are copied in order. The first blank one empties the list again and
                // aborts, so createVote only receives a list with every option filled.
                options.clear();
                for (int i = 0; i < optionsAdapter.getDatas().size(); i++) {
                    if ("".equals(optionsAdapter.getDatas().get(i).getAddText())) {
                        options.clear();
                        ToastUtils.show("请完善投票选项");
                        return;
                    } else {
                        options.add(optionsAdapter.getDatas().get(i).getAddText());
                    }
                }
                createVote();
            }
        }
    }

    /**
     * Saves the form as CreateVoteModel JSON under vote_display, the key onCreate restores. The
     * maximum-choice text is encoded back: the single-choice label to 1, the unlimited label to
     * -1, empty text to -2, and digits to their number ("5" to 5). endtime is set only when a time
     * was chosen.
     */
    private void saveEditData() {
        options.clear();
        for (int i = 0; i < optionsAdapter.getDatas().size(); i++) {
            options.add(optionsAdapter.getDatas().get(i).getAddText());
        }
        CreateVoteModel model = new CreateVoteModel();
        model.setName(voteTitleView.getText().toString());
        model.setIntroduction(voteDescView.getText().toString());
        model.setPic(coverUrl);
        model.setCommentflag(voteCommentButton.isChecked() ? 1 : 0);
        model.setIsopen(voteOpenButton.isChecked() ? 1 : 0);
        model.setIssign(voteRealNameButton.isChecked() ? 1 : 0);
        model.setSids(sponsorIds);
        model.setSponsorNames(sponsorNameView.getText().toString());
        model.setOptions(options);
        if ("单选".equals(voteOptionNumView.getText().toString())) {
            model.setMaxOptions(1);
        } else if ("不限".equals(voteOptionNumView.getText().toString())) {
            model.setMaxOptions(-1);
        } else if ("".equals(voteOptionNumView.getText().toString())) {
            model.setMaxOptions(-2);
        } else {
            model.setMaxOptions(Integer.valueOf(voteOptionNumView.getText().toString()));
        }
        if (!"".equals(limitTimeView.getText().toString())) {
            model.setEndtime(DateUtil.formatDate(limitTimeView.getText().toString()));
        }
        model.setControlflag(controlflag);
        SharedPreferencesUtil.saveString(getApplicationContext(), "vote_display", new Gson().toJson(model));
    }

    private void clearSp() {
        SharedPreferencesUtil.saveString(getApplicationContext(), "vote_display", "");
    }

    /**
     * Sends the validated form. checkData has already rejected empty maximum-choice text, so this
     * mapping has no -2 case.
     */
    private void createVote() {
        LoadingDataDialog createDialog = new LoadingDataDialog.Builder(this)
                .setHint(getString(R.string.create_voteing))
                .setCancelable(true)
                .build();
        createDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("pic", coverUrl);
        params.put("name", voteTitleView.getText().toString());
        params.put("introduction", voteDescView.getText().toString());
        params.put("options", options);
        params.put("sids", sponsorIds);
        if ("单选".equals(voteOptionNumView.getText().toString())) {
            params.put("maxOptions", 1);
        } else if ("不限".equals(voteOptionNumView.getText().toString())) {
            params.put("maxOptions", -1);
        } else {
            params.put("maxOptions", Integer.valueOf(voteOptionNumView.getText().toString()));
        }
        params.put("controlflag", controlflag);
        params.put("endtime", DateUtil.formatDate(limitTimeView.getText().toString()));
        params.put("isopen", voteOpenButton.isChecked() ? 1 : 0);
        params.put("issign", voteRealNameButton.isChecked() ? 1 : 0);
        params.put("commentflag", voteCommentButton.isChecked() ? 1 : 0);
        // Latitude and longitude come from the application's current location and are sent as
        // BigDecimal values built from the doubles.
        PenglaiApplication application = PenglaiApplication.getInstance();
        BigDecimal latitude = new BigDecimal(application.getLocation().getLatitude());
        BigDecimal longitude = new BigDecimal(application.getLocation().getLongitude());
        params.put("lat", latitude);
        params.put("lng", longitude);
        // Edit mode adds the vote id and posts to the edit URL; a new vote posts to the create
        // URL.
        if (isEditFlag) {
            params.put(PARAM_MID_ID_INTEGER, mid);
        }
        BaseRequest baseRequest = new BaseRequest(isEditFlag ? Url.VOTE_EDIT : Url.CREATE_VOTE, new Gson().toJson(params));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int wasFromCache) {
                createDialog.dismiss();
                // On a non-null result the draft is cleared and the returned mid builds shareUrl;
                // mid 42 gives SHARE_DOMAIN followed by 42. The local mid shadows the field.
                if (result != null) {
                    clearSp();
                    JSONObject object = JSON.parseObject(result);
                    int mid = object.getInteger("mid");
                    shareUrl = Url.SHARE_DOMAIN + mid;
                }
                // The success dialog is built once and shown again, with the same share handler,
                // on later successes.
                if (dialog == null) {
                    dialog = new CreateVoteSuccessDialog(CreateVoteActivity.this, getString(R.string.realse_success), getString(R.string.share_to_friend_vote), getString(R.string.look_vote), false);
                    dialog.setPlatformShare(platform -> sharePlatform(platform));
                    dialog.show();
                } else {
                    dialog.show();
                }
            }

            @Override
            public void onResponseFail(boolean hasErrCode, String errorInf) {
                ToastUtils.show(errorInf);
                createDialog.dismiss();
            }
        });
    }

    /**
     * WeChat, Moments, DingTalk and Sina go through shareWx; QQ uses an intent; copy puts the link
     * on the clipboard. Next posts ReleaseVoteSuccessEvent and opens ReleaseActivity. Both next
     * and close finish this screen.
     */
    private void sharePlatform(CreateVoteSuccessDialog.Platform platform) {
        switch (platform) {
            case SHARE_WECHAT:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WECHAT);
                break;
            case SHARE_WX_ZONE:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE);
                break;
            case SHARE_DING:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_DING);
                break;
            case SHARE_QQ:
                shareQQ();
                break;
            case SHARE_SINA:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_SINA);
                break;
            case SHARE_COPY:
                copyUrl();
                break;
            case SHARE_NEXT:
                EventBus.getDefault().post(new ReleaseVoteSuccessEvent());
                startActivity(new Intent(CreateVoteActivity.this, ReleaseActivity.class));
                finish();
                break;
            case SHARE_CLOSE:
                finish();
                break;
        }
    }

    /**
     * Copies shareUrl as plain text labelled shareUrl and confirms with a toast.
     */
    private void copyUrl() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); //获取系统剪贴板
        ClipData clip = ClipData.newPlainText("shareUrl", shareUrl);
        clipboard.setPrimaryClip(clip);//把数据集设置到剪贴板
        ToastUtils.show(getString(R.string.copysuccess));
    }

    /**
     * Returns without sharing unless shareUrl is a non-empty http or https link, so nothing is
     * shared before a successful release. The shared page carries the vote title, an invite
     * description and the app logo as its thumbnail.
     */
    private void shareWx(CreateVoteSuccessDialog.Platform sharePlatform) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.penglai_invite_logo);
        ShareAction shareAction = new ShareAction(CreateVoteActivity.this);
        if (TextUtils.isEmpty(shareUrl) || !(shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))) {
            return;
        }
        UMImage image = new UMImage(this, bitmap);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(voteTitleView.getText().toString());    //标题
        web.setDescription(getString(R.string.vote_action_invite));      //描述
        web.setThumb(image);
        if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WECHAT) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_SINA) {
            platform = SHARE_MEDIA.SINA;
        } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_DING) {
            platform = SHARE_MEDIA.DINGTALK;
        }
        // platform keeps its previous value for any choice not matched above; sharePlatform only
        // passes the four handled here.
        shareAction.setPlatform(platform).withMedia(web).setCallback(umShareListener).share();
    }

    @Override
    protected void onBackButtonClicked(View backButton) {
        onBackPressed();
    }

    /**
     * An edited vote just closes. A new vote closes at once only when every field still holds
     * these exact values: empty texts, no options copied, no sponsors, the single-choice label,
     * limit 0, no time, real name off, and comments and open on. Otherwise the user chooses
     * between saving the draft and clearing it, and either choice then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isEditFlag) {
            if ("".equals(voteTitleView.getText().toString()) && "".equals(voteDescView.getText().toString()) && options.size() == 0 && sponsorIds.size() == 0
                    && "单选".equals(voteOptionNumView.getText().toString()) && controlflag == 0 && "".equals(limitTimeView.getText().toString()) &&
                    !voteRealNameButton.isChecked() && voteCommentButton.isChecked() && voteOpenButton.isChecked()) {
                finish();
            } else {
                SelectorDialog selectorDialog = new SelectorDialog.Builder(this)
                        .addItem(1, getString(R.string.save_edit))
                        .addItem(2, getString(R.string.clear_content))
                        .setCancelable(true)
                        .setOnSelectedListener((id, name) -> {
                            switch (id) {
                                case 1:
                                    saveEditData();
                                    // super.onBackPressed is called directly so this override's
                                    // check does not run again.
                                    super.onBackPressed();
                                    break;
                                case 2:
                                    clearSp();
                                    super.onBackPressed();
                                    break;
                                default:
                            }
                        }).build();
                selectorDialog.show();
            }
        } else {
            finish();
        }
    }

    /**
     * Tries the QQ share activity through a chooser. If that throws, it falls back to sending the
     * plain intent with the QQ class name cleared.
     */
    public void shareQQ() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");
        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent intent = Intent.createChooser(sendIntent, "选择分享途径");
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            // With the component cleared, the intent goes to whatever app handles a text/plain
            // ACTION_SEND on the device.
            sendIntent.setComponent(null);
            startActivity(sendIntent);
        }
    }

    /**
     * Asks for page 1, 10 pictures per page, of a random type from 0 to 5. On success a random
     * entry's url becomes coverUrl, is shown and is stored under edit_act_pic; the loop picks
     * again once per entry, and the last pick stays. A failure leaves the cover as it is.
     */
    private void getRandomCoverFromServer() {
        rand = new Random();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("type", rand.nextInt(6));
        params.put("currentpage", 1);
        params.put("pagesize", 10);
        BaseRequest baseRequest = new BaseRequest(Url.MEETING_PIC_TYPE_LIST, new Gson().toJson(params));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int wasFromCache) {
                JSONArray objects = JSON.parseArray(result);
                if (objects != null && objects.size() > 0) {
                    for (int i = 0; i < objects.size(); i++) {
                        JSONObject jsonObject = (JSONObject) objects.get(rand.nextInt(objects.size()));
                        random_upload_pic = jsonObject.getString("url");
                        coverUrl = random_upload_pic;
                        Glide.with(CreateVoteActivity.this).load(coverUrl).into(voteCoverView);
                        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_pic", coverUrl);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean hasErrCode, String errorInf) {

            }
        });
    }

    /**
     * Empty text, or content that fits the visible area, gives false. Example: content 500 px high
     * in a 300 px area gives a difference of 200, and scrollY 0 gives true because 0 is below 199.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return false;
        }
        if (scrollRange <= scrollExtent) {
            return false;
        } else {
            return scrollY > 0 || scrollY < scrollDifference - 1;
        }
    }

    /**
     * The share callbacks only log the result, the error message or the cancellation; nothing is
     * shown to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("ShareDialog", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.e("ShareDialog", "throw:" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("ShareDialog", platform + " 分享取消了");
        }
    };

    /**
     * Target platform for the current share, set in shareWx just before share is called.
     */
    private SHARE_MEDIA platform;

}
