/*
 * Screen that creates a new event or edits an existing one, chosen by editEventFlag: 1 edits the
 * event passed in the intent and 0 starts a new one. Form state is spread over the bound views, a
 * few fields and many SharedPreferences keys. The child screens for location, details, keywords
 * and advanced settings return through onActivityResult, which updates the views and writes JSON
 * drafts under edit_* and normalact_* keys. On submit, checkParameter must pass first; then
 * editEvent or releaseAct builds an AllCreateData from those keys and fields and posts it, and on
 * success clearSp resets the keys. onBackPressed compares the form with a snapshot written by
 * saveEditData and offers to keep a draft, which onCreate and initIntent restore on the next
 * launch.
 */
package com.cynelio.meetingshare.createevent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.SelectActionEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.model.TagsModule;
import com.cynelio.meetingshare.my.apply.AddApplyActivity;
import com.cynelio.meetingshare.my.release.ReleaseActivity;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.view.CustomDatePicker;
import com.cynelio.meetingshare.widget.dialog.CreateVoteSuccessDialog;
import com.cynelio.meetingshare.widget.dialog.CreateVoteSuccessDialog.Platform;
import com.cynelio.meetingshare.widget.dialog.SelectorDialog;
import com.cynelio.meetingshare.widget.dialog.SponsorDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 描述：创建活动
 */

public class StartCreateActionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult switches on the result code, not the request code, so these constants are
     * matched against what the child screen returns. CHOOSELOCATION, GOTOADVANCE, GET_ACT_TAG and
     * GETRICHTEXT are also sent as request codes. The location branch therefore runs when the
     * picker sets result code 1 (LOCATION_ACTION), not 3.
     */
    private static final int LOCATION_ACTION = 1;
    private static final int GOTOADVANCE = 2;
    private static final int CHOOSELOCATION = 3;
    public static final int GET_ACT_TAG = 4;
    private static final int GETRICHTEXT = 5;
    /**
     * ButterKnife.bind in onCreate fills these package-private fields; the binder class lives in
     * the same package, which is why the fields are not private.
     */
    @Bind(R.id.changepic)
    Button changepic;
    @Bind(R.id.startcreate_get_action_name)
    EditText getActName;
    @Bind(R.id.getstarttime)
    TextView getstarttime;
    @Bind(R.id.choose_time)
    ImageView chooseTime;
    @Bind(R.id.getendtime)
    TextView getendtime;
    @Bind(R.id.get_location)
    TextView getLocation;
    @Bind(R.id.startcreate_location)
    RelativeLayout startcreateLocation;
    @Bind(R.id.get_detail)
    TextView getDetail;
    @Bind(R.id.tag_tv)
    TextView tagTv;
    @Bind(R.id.act_detail_area)
    RelativeLayout actDetailArea;
    @Bind(R.id.get_apply)
    TextView getApply;
    @Bind(R.id.act_apply_area)
    RelativeLayout actApplyArea;
    @Bind(R.id.advancedsetting)
    RelativeLayout advancedsetting;
    @Bind(R.id.act_keyword_area)
    RelativeLayout actKeyWordArea;
    @Bind(R.id.startcreate_writeinfo)
    LinearLayout startcreateWriteinfo;
    @Bind(R.id.startcreate_scrollView)
    ScrollView scrollView;
    @Bind(R.id.act_release)
    TextView actRelease;
    @Bind(R.id.act_starttimearea)
    RelativeLayout actStarttimearea;
    @Bind(R.id.act_endtimearea)
    RelativeLayout actEndtimearea;
    @Bind(R.id.startcreate_cover)
    ImageView startcreateCover;
    /**
     * Last time chosen in either date picker; both picker callbacks write it before they set their
     * TextView.
     */
    private String resultTime;
    /**
     * Built lazily by getTv1Time and getTv2Time on the first tap. onClick calls show immediately
     * afterwards, so the getTv call must come first or the picker would still be null.
     */
    private CustomDatePicker datapicker1;
    private CustomDatePicker datapicker2;
    private List<String> tags;
    /**
     * Count how many times each picker has been built. Once a count is above 0, later taps skip
     * construction and only restore the stored time.
     */
    private int i_tv1 = 0;
    private int i_tv2 = 0;
    private String tv1Time;
    private String tv2Time;

    /**
     * Registration questions returned by advanced settings. releaseAct and saveEditData add two
     * default required questions when no questions were set.
     */
    ArrayList<AllCreateData.BodyBean.FillFieldsBean> fillFieldsList;
    private List<String> editSids;
    private AllCreateData.BodyBean.AddressBean editAddressBean;
    private ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketImpDatas;
    private ArrayList<String> sidsImp;
    private List<TagsModule> editList;
    private AllCreateData.BodyBean.AddressBean addressBean;
    ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketList;
    /**
     * Invoice flag from advanced settings; -1 means it was not set in this session. editEvent and
     * releaseAct then fall back to the server model or the stored draft value.
     */
    int invoiceflag = -1;
    private SponsorDialog sponsorDialog;
    /**
     * Sponsor ids picked in sponsorDialog. initData creates the list only when it is null, so a
     * selection survives each onStart.
     */
    ArrayList<String> idList;
    /**
     * Event id as a string. It is set from the intent model in edit mode and from the server reply
     * after releaseAct succeeds; editEvent parses it back to int.
     */
    private String mid;
    private String random_upload_pic;
    /**
     * Cover image URL. It starts empty so that isEmpty checks in editEvent and releaseAct fall
     * back to the server or stored picture until one is chosen.
     */
    private String upload_pic = "";
    private String richTextStr;
    /**
     * Server copy of the event being edited. This field is assigned only in getDataBackDispaly, so
     * it is non-null only in edit mode after that request succeeds. onClick and onActivityResult
     * treat non-null as "editing".
     */
    private BackDisplayModel backDisplayModel;
    /**
     * Intent extra read by checkIntent; value 1 selects edit mode, and a missing extra means a new
     * event.
     */
    public static final String PARAM_EDIT_ENVENT_DATA_FLAG = "edit_event";
    public static final String EDIT_DATA = "edit_data";
    public static final String PARAM_EVENT_DATA = "item_model";
    private int editEventFlag;
    private Random rand;
    /**
     * Comment and search switches from the last advanced-settings result; -1 until a result
     * arrives. Each value is also saved to the normalact_* keys that the requests read.
     */
    private int isCommentOpen = -1;
    private int isSearchOpen = -1;
    /**
     * Success dialog, created on the first successful release and shown again on later ones.
     */
    private CreateVoteSuccessDialog dialog;
    /**
     * Umeng platform picked by the last shareWx call; it is left unchanged for enum values shareWx
     * does not map.
     */
    private SHARE_MEDIA platform;
    /**
     * Tags last returned by ActTagActivity; releaseAct uses them only when no keyword JSON is
     * stored.
     */
    private List<TagsModule> keywords = new ArrayList<>();
    /**
     * Sent as Message.obj through EventBus and as an extra to ReleaseActivity after a successful
     * edit.
     */
    public static final String UPDATE_SUCCESS = "update_success";

    /**
     * Binding must come before initView because that method uses the bound views. initIntent reads
     * editEventFlag, which is assigned only in checkIntent and otherwise keeps its default 0.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_start_create_action);
        ButterKnife.bind(this);
        initView();
        initValue();
        initIntent();
        // A random cover is fetched only for a new event with no stored draft, so it does not
        // replace an edited event's cover or a restored draft picture.
        if (editEventFlag != 1 && TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "edit_act_data", ""))) {
            getRandomCoverFromServer();
        }
    }

    /**
     * Runs again each time a child screen returns. It rebuilds the sponsor dialog and applies any
     * picture chosen in the cover screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initData();
        showGetPic();
    }

    /**
     * The library key wins over the camera key. The chosen URL is copied into edit_act_pic, which
     * releaseAct and saveEditData read. onStop empties both source keys, so each pick is applied
     * once and cannot override a later random or edited cover.
     */
    private void showGetPic() {
        String libraryPic = SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "");
        String caremaPic = SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", "");
        if (!"".equals(libraryPic)) {
            upload_pic = libraryPic;
            Utils.loadImageByGlide(upload_pic, startcreateCover);
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_pic", upload_pic);
        } else if (!"".equals(caremaPic)) {
            upload_pic = caremaPic;
            Glide.with(this).load(upload_pic).into(startcreateCover);
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_pic", upload_pic);
        }
    }

    /**
     * 随机获取一张封面图片
     */
    private void getRandomCoverFromServer() {
        rand = new Random();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("type", rand.nextInt(6));
        params.put("currentpage", 1);
        params.put("pagesize", 10);
        new BaseRequest(Url.MEETING_PIC_TYPE_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String value, int status) {
                // The loop runs once per returned item and picks a random element on each pass,
                // overwriting upload_pic each time. With 10 items there are 10 picks, and the
                // cover and the edit_act_pic key end at the last one. An empty or null array, or a
                // failed request, leaves the cover unchanged.
                JSONArray objects = JSON.parseArray(value);
                if (objects != null && objects.size() > 0) {
                    for (int i = 0; i < objects.size(); i++) {
                        JSONObject jsonObject = (JSONObject) objects.get(rand.nextInt(objects.size()));
                        random_upload_pic = jsonObject.getString("url");
                        upload_pic = random_upload_pic;
                        Utils.loadImageByGlide(upload_pic, startcreateCover);
                        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_pic", upload_pic);
                    }
                }
            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {

            }
        });
    }

    /**
     * In edit mode the list item passed in the intent supplies only the mid; the full event is
     * loaded from the server asynchronously. In new mode the draft JSON saved by saveEditData is
     * parsed as a BackDisplayModel and shown. The local backDisplayModel there shadows the field,
     * so the field stays null for new events.
     */
    private void initIntent() {
        if (editEventFlag == 1) {
            ReleaseModel.ResultBean myReleaseModel = (ReleaseModel.ResultBean) getIntent().getSerializableExtra(PARAM_EVENT_DATA);
            if (myReleaseModel != null) {
                mid = String.valueOf(myReleaseModel.getMid());
                getDataBackDispaly(myReleaseModel);
            }
            actRelease.setText(getString(R.string.save_edit));
        } else if (editEventFlag == 0) {//普通状况下

            actRelease.setText(getString(R.string.release));

            String editActData = SharedPreferencesUtil.getString(this, "edit_act_data", "");
            if (!TextUtils.isEmpty(editActData)) {
                BackDisplayModel backDisplayModel = JSON.parseObject(editActData, BackDisplayModel.class);
                if (backDisplayModel != null) {
                    backDisplayData(backDisplayModel);
                }
            }
        }
    }

    /**
     * Posts token and mid to UPDATE_MEETING_SEE. On success the reply becomes the field that every
     * edit-mode fallback relies on, and the form is filled from it. On failure the screen closes,
     * since there is nothing to edit.
     */
    private void getDataBackDispaly(ReleaseModel.ResultBean myReleaseModel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", myReleaseModel.getMid());
        new BaseRequest(Url.UPDATE_MEETING_SEE, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String value, int status) {
                backDisplayModel = JSON.parseObject(value, BackDisplayModel.class);
                backDisplayData(backDisplayModel);
            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                ToastUtils.show(errorInf);
                finish();
            }
        });
    }

    /**
     * Each text change calls VerifyUtils.verifyCharLength on the name field with a limit of 120.
     */
    private void initView() {
        setTitle(getString(R.string.release_event));
        getActName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VerifyUtils.verifyCharLength(StartCreateActionActivity.this, getActName, 120);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tags = new ArrayList<>();
        sidsImp = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (idList == null) {
            idList = new ArrayList<>();
        }
        if (editSids == null) {
            editSids = new ArrayList<>();
        }
        sponsorDialog = new SponsorDialog(this);
        sponsorDialog.setOnGetNameListener((name, ids) -> {
            idList = ids;
            SharedPreferencesUtil.saveString(StartCreateActionActivity.this, "edit_act_sponsor_sid_data", new Gson().toJson(idList));
            SharedPreferencesUtil.saveString(this, "edit_act_sponsordata", name);
            if (!TextUtils.isEmpty(name)) {
                getApply.setText(name);
                getApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            } else {
                getApply.setText("");
                getApply.setHint(getString(R.string.sponsor_must_enter));
            }
        });
    }

    /**
     * Creates the lists that onActivityResult and the submit methods clear and fill; this must
     * happen before any result arrives.
     */
    private void initValue() {
        ticketImpDatas = new ArrayList<>();
        addressBean = new AllCreateData.BodyBean.AddressBean();
        ticketList = new ArrayList<>();
        fillFieldsList = new ArrayList<>();
    }

    @OnClick({R.id.act_apply_area, R.id.act_detail_area,
            R.id.act_keyword_area, R.id.act_release, R.id.advancedsetting,
            R.id.changepic, R.id.getendtime, R.id.getstarttime, R.id.startcreate_location,
            R.id.act_starttimearea, R.id.act_endtimearea})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startcreate_location://活动地点
                // The location picker opens only once fine-location permission is held or after
                // the request is granted.
                checkPermission();
                break;
            case R.id.act_detail_area://活动详情
                actiDetail();
                break;
            case R.id.act_apply_area://发起人

                // A non-null but empty sponsor list sends the user to add a sponsor instead of
                // showing an empty dialog; a null list still shows the dialog. Afterwards, edit
                // mode pre-checks the server's sponsors, and new mode pre-checks the name saved by
                // saveEditData.
                if (sponsorDialog.getSponsorInfoList() != null && sponsorDialog.getSponsorInfoList().size() == 0) {
                    Utils.startActivity(PenglaiApplication.context, AddApplyActivity.class, null);
                } else {
                    sponsorDialog.show();
                }

                if (backDisplayModel != null) {
                    if (sponsorDialog != null) {
                        sponsorDialog.setCheckList(backDisplayModel.getSponsors());
                    }
                } else {
                    String sponsorName = SharedPreferencesUtil.getString(this, "edit_act_meeting_sponsorname", "");
                    if (!TextUtils.isEmpty(sponsorName)) {
                        sponsorDialog.setCheckNameData(SharedPreferencesUtil.getString(this, "edit_act_meeting_sponsorname", ""));
                    }
                }
                break;

            case R.id.act_keyword_area://关键字

                // The stored keyword JSON goes with the intent so the tag screen can pre-select;
                // the choice returns under GET_ACT_TAG.
                startActivityForResult(new Intent(this, ActTagActivity.class)
                        .putExtra(EDIT_DATA, SharedPreferencesUtil.getString(getApplicationContext(), "edit_keyword_data", "")), GET_ACT_TAG);
                break;
            case R.id.act_release://发布活动

                // Nothing is sent unless every check passes. Edit mode updates the existing event,
                // and any other flag releases a new one.
                if (checkParameter()) {
                    if (editEventFlag == 1) {
                        editEvent();
                    } else releaseAct();
                }
                break;

            case R.id.advancedsetting://高级设置
                // Each extra prefers the stored draft JSON and falls back to the in-memory lists.
                // The comment and search switches default to 1, and the invoice flag to the field
                // value when no draft value exists. In edit mode the server's tickets, questions
                // and whole model are added as well.
                Intent intent = new Intent(getApplicationContext(), AdvanceSettingActivity.class);
                String editFilled = SharedPreferencesUtil.getString(this, "edit_act_filled_data", "");
                if (!TextUtils.isEmpty(editFilled)) {
                    ArrayList<AllCreateData.BodyBean.FillFieldsBean> fillFieldsBeen = (ArrayList<AllCreateData.BodyBean.FillFieldsBean>) JSON.parseArray(editFilled, AllCreateData.BodyBean.FillFieldsBean.class);
                    intent.putExtra("HasSign", fillFieldsBeen);
                } else {
                    intent.putExtra("HasSign", fillFieldsList);
                }
                if (SharedPreferencesUtil.getInt(this, "edit_invoice_data", -1) != -1) {
                    intent.putExtra("invoiceflag", SharedPreferencesUtil.getInt(this, "edit_invoice_data", -1));
                } else {
                    intent.putExtra("invoiceflag", invoiceflag);
                }
                String meetingTicket = SharedPreferencesUtil.getString(this, "edit_act_ticket_data", "");
                if (!TextUtils.isEmpty(meetingTicket)) {
                    ArrayList<AllCreateData.BodyBean.ChooseTicket> chooseTickets = (ArrayList<AllCreateData.BodyBean.ChooseTicket>) JSON.parseArray(meetingTicket, AllCreateData.BodyBean.ChooseTicket.class);
                    intent.putExtra("add_ticket", chooseTickets);
                } else {
                    intent.putExtra("add_ticket", ticketImpDatas);
                }
                intent.putExtra("commentOpen", SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_iscomment", 1));
                intent.putExtra("searchOpen", SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_isopen", 1));

                if (backDisplayModel != null) {
                    intent = intent.putExtra("ticketInfo", backDisplayModel.getMeetingticket())
                            .putExtra("applyInfo", backDisplayModel.getFillFields())
                            .putExtra("backDisplayModel", backDisplayModel);
                }
                startActivityForResult(intent, GOTOADVANCE);
                break;

            case R.id.changepic://更改图片
                // Records the caller under change_pic_from. The picked picture comes back through
                // the keys that showGetPic reads in the next onStart.
                Utils.startActivity(this, ActCoverActivity.class, null);
                SharedPreferencesUtils.saveData(this, "change_pic_from", "StartCreateActionActivity");
                break;
            case R.id.getstarttime://活动开始时间
                // getTv1Time either builds the picker or restores the last chosen start. The text
                // is then overwritten with the current minute, so the picker opens at the current
                // time.
                getTv1Time(getstarttime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                getstarttime.setText(now);
                datapicker1.show(getstarttime.getText().toString());
                break;
            case R.id.getendtime://活动结束时间
                // The end time needs a start time. The end text is set to the start time,
                // reformatted through DateUtil.formatDate, so the end picker opens at the start.
                if (!TextUtils.isEmpty(getstarttime.getText().toString())) {
                    getTv2Time(getendtime);
                    getendtime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(DateUtil.formatDate(getstarttime.getText().toString())));
                    getendtime.setTextColor(Color.BLACK);
                    datapicker2.show(getendtime.getText().toString());
                } else {
                    ToastUtils.showToast("请先填写活动开始时间");
                }
                break;
        }
    }

    /**
     * 检查参数是否存在
     */
    private boolean checkParameter() {
        boolean isParameter;
        if (TextUtils.isEmpty(getActName.getText().toString())) {
            ToastUtils.show(getString(R.string.enter_action_name));
            isParameter = false;
        } else if (TextUtils.isEmpty(getstarttime.getText().toString())) {
            ToastUtils.showToast("请选择活动开始时间");
            isParameter = false;
        } else if (TextUtils.isEmpty(getendtime.getText().toString())) {
            ToastUtils.showToast("请选择活动结束时间");
            isParameter = false;
        } else if (DateUtil.formatDate(getstarttime.getText().toString()) >= DateUtil.formatDate(getendtime.getText().toString())) {
            ToastUtils.showToast("结束时间不能小于开始时间,请重新选择!");
            isParameter = false;
        } else if (TextUtils.isEmpty(getLocation.getText())) {
            ToastUtils.show(getString(R.string.pleasechooseaddress));
            isParameter = false;
        } else if (TextUtils.isEmpty(getApply.getText())) {
            ToastUtils.show(getString(R.string.choose_sponsor));
            isParameter = false;
        } else {
            isParameter = true;
        }
        return isParameter;
    }

    /**
     * 检查定位权限
     */
    private void checkPermission() {
        // Before Android 6.0 permissions are granted at install, so the picker opens directly.
        // Request code 1 must match the check in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0之后检查权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                chooseActionLocation();
            }
        } else {
            chooseActionLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("请打开定位权限");
            } else {
                chooseActionLocation();
            }
        }
    }

    /**
     * 修改活动
     */
    private void editEvent() {
        AllCreateData allCreateData = new AllCreateData();
        allCreateData.setMeetingtype(0);
        allCreateData.setToken(SharedPreferencesUtil.getString(this, "enterkey", ""));
        allCreateData.setMid(Integer.parseInt(mid));

        AllCreateData.BodyBean bodyBean = new AllCreateData.BodyBean();
        AllCreateData.BodyBean.AddressBean addressBeanImp = new AllCreateData.BodyBean.AddressBean();
        // Rich text from the editor replaces the introduction only when it is non-empty.
        if (richTextStr != null && !"".equals(richTextStr)) {
            bodyBean.setIntroduction(richTextStr);
        } else {
            bodyBean.setIntroduction(backDisplayModel.getIntroduction());
        }

        bodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_iscomment", 1));
        bodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_isopen", 1));

        if (!TextUtils.isEmpty(upload_pic)) {
            bodyBean.setPic(upload_pic);
        } else {
            bodyBean.setPic(backDisplayModel.getPic());
        }
        bodyBean.setMeetingname(getActName.getText().toString());
        bodyBean.setMeetingstarttime(DateUtil.formatDate(getstarttime.getText().toString()));
        bodyBean.setMeetingendtime(DateUtil.formatDate(getendtime.getText().toString()));
        // A picked address is used only when it has both city and site; otherwise each address
        // field is copied from the server model into a new bean.
        if (addressBean != null && !TextUtils.isEmpty(addressBean.getCity()) && !TextUtils.isEmpty(addressBean.getSite())) {
            bodyBean.setAddress(addressBean);
        } else {
            addressBeanImp.setCity(backDisplayModel.getAddress().getCity());
            addressBeanImp.setDist(backDisplayModel.getAddress().getDist());
            addressBeanImp.setSite(backDisplayModel.getAddress().getSite());
            addressBeanImp.setProvice(backDisplayModel.getAddress().getProvice());
            addressBeanImp.setLat(backDisplayModel.getAddress().getLat());
            addressBeanImp.setLng(backDisplayModel.getAddress().getLng());
            bodyBean.setAddress(addressBeanImp);
        }
        if (invoiceflag != -1) {
            bodyBean.setInvoiceflag(invoiceflag);
        } else {
            bodyBean.setInvoiceflag(backDisplayModel.getInvoiceflag());
        }

        // A non-empty idList means sponsors were picked in the dialog this session. Otherwise the
        // ids are rebuilt from the server sponsors, clearing sidsImp first so that repeated
        // submits do not duplicate ids.
        if (idList.size() > 0) {
            bodyBean.setSid(idList);
        } else {
            sidsImp.clear();
            for (int i = 0; i < backDisplayModel.getSponsors().size(); i++) {
                sidsImp.add(backDisplayModel.getSponsors().get(i).getSid());
            }
            bodyBean.setSid(sidsImp);
        }
        // aisignflag starts at 0 and becomes 1 if any question has type 7. In the fallback, server
        // questions are turned into request beans with fieldname copied to content, and aisignflag
        // stays 0.
        if (fillFieldsList.size() > 0) {
            bodyBean.setFillFields(fillFieldsList);
            bodyBean.setAisignflag(0);
            for (AllCreateData.BodyBean.FillFieldsBean fields : fillFieldsList) {
                if (fields.getType() == 7) {
                    bodyBean.setAisignflag(1);
                }
            }
        } else {
            bodyBean.setAisignflag(0);
            if (backDisplayModel.getFillFields().size() > 0) {
                ArrayList<AllCreateData.BodyBean.FillFieldsBean> beenDatas = new ArrayList<>();
                for (int i = 0; i < backDisplayModel.getFillFields().size(); i++) {
                    AllCreateData.BodyBean.FillFieldsBean been = new AllCreateData.BodyBean.FillFieldsBean();
                    been.setContent(backDisplayModel.getFillFields().get(i).getFieldname());
                    been.setType(backDisplayModel.getFillFields().get(i).getType());
                    been.setIsrequire(backDisplayModel.getFillFields().get(i).getIsrequire());
                    been.setOptions(backDisplayModel.getFillFields().get(i).getOptions());
                    beenDatas.add(been);
                    bodyBean.setFillFields(beenDatas);
                }
            }
        }
        String keywordData = SharedPreferencesUtil.getString(getApplicationContext(), "edit_keyword_data", "");
        List<TagsModule> list = JSON.parseArray(keywordData, TagsModule.class);
        // An empty tag label sends an empty list even if keyword JSON is still stored.
        bodyBean.setTags(TextUtils.isEmpty(tagTv.getText().toString()) ? new ArrayList<>() : list);
        // Any ticket whose endtime is after the event start aborts the update with a toast giving
        // its 1-based position and name. For example, a bad third ticket shows 3; no request is
        // sent.
        if (ticketList.size() > 0) {
            for (int i = 0; i < ticketList.size(); i++) {
                if (ticketList.get(i).getEndtime() > DateUtil.formatDate(getstarttime.getText().toString())) {
                    ToastUtils.show(getString(R.string.ticket_time_error, i + 1, ticketList.get(i).getName()));
                    return;
                }
            }
            bodyBean.setMeetingticket(ticketList);
        } else {
            ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketDatasImp = new ArrayList<>();
            if (backDisplayModel.getMeetingticket().size() > 0) {
                for (int i = 0; i < backDisplayModel.getMeetingticket().size(); i++) {
                    AllCreateData.BodyBean.ChooseTicket ticketImp = new AllCreateData.BodyBean.ChooseTicket();
                    ticketImp.setPrice(backDisplayModel.getMeetingticket().get(i).getPrice());
                    ticketImp.setName(backDisplayModel.getMeetingticket().get(i).getName());
                    ticketImp.setBegintime(backDisplayModel.getMeetingticket().get(i).getBegintime());
                    ticketImp.setEndtime(backDisplayModel.getMeetingticket().get(i).getEndtime());

                    ticketImp.setMincount(backDisplayModel.getMeetingticket().get(i).getMincount());
                    ticketImp.setMaxcount(backDisplayModel.getMeetingticket().get(i).getMaxcount());
                    ticketImp.setAmount(backDisplayModel.getMeetingticket().get(i).getAmount());
                    ticketImp.setDescription(backDisplayModel.getMeetingticket().get(i).getDescription());
                    ticketDatasImp.add(ticketImp);
                }
                bodyBean.setMeetingticket(ticketDatasImp);
            }
        }
        allCreateData.setBody(bodyBean);
        String updateMeeting = JSON.toJSONString(allCreateData);
        // On success, EventBus carries a SelectActionEvent with null arguments and a Message whose
        // obj is UPDATE_SUCCESS. The drafts are cleared, ReleaseActivity is opened with the same
        // marker, and this screen closes. On failure a toast appears and the form stays as it is.
        new BaseRequest(Url.UPDATE_MEETING, updateMeeting).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String value, int status) {
                EventBus aDefault = EventBus.getDefault();
                aDefault.post(new SelectActionEvent(null, null, null));
                Message message = new Message();
                message.obj = UPDATE_SUCCESS;
                aDefault.post(message);
                clearSp();
                startActivity(new Intent(StartCreateActionActivity.this, ReleaseActivity.class).putExtra(UPDATE_SUCCESS, UPDATE_SUCCESS));
                StartCreateActionActivity.this.finish();
            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }

    /**
     * 活动发布
     */
    private void releaseAct() {
        AllCreateData allCreateData = new AllCreateData();
        allCreateData.setToken(SharedPreferencesUtil.getString(this, "enterkey", ""));
        AllCreateData.BodyBean bodyBean = new AllCreateData.BodyBean();

        bodyBean.setName(getActName.getText().toString());
        // The stored address JSON is preferred over the field; the field starts as an empty bean
        // from initValue.
        String addressJson = SharedPreferencesUtil.getString(this, "edit_address_data", "");
        if (!TextUtils.isEmpty(addressJson)) {
            editAddressBean = JSON.parseObject(addressJson, AllCreateData.BodyBean.AddressBean.class);
            bodyBean.setAddress(editAddressBean);
        } else {
            bodyBean.setAddress(addressBean);
        }

        bodyBean.setIntroduction(richTextStr);
        // -1 in the field falls back to the stored value, and -1 there becomes 0. With no advanced
        // settings and no draft the flag sent is 0; choosing 1 in advanced settings sends 1.
        int releaseInvoiceflag = invoiceflag == -1 ? SharedPreferencesUtil.getInt(this, "edit_invoice_data", -1) : invoiceflag;
        bodyBean.setInvoiceflag(releaseInvoiceflag == -1 ? 0 : releaseInvoiceflag);

        bodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_iscomment", 1));
        bodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_isopen", 1));

        bodyBean.setMeetingstarttime(DateUtil.formatDate(getstarttime.getText().toString()));
        bodyBean.setMeetingendtime(DateUtil.formatDate(getendtime.getText().toString()));
        // The stored edit_act_pic wins; upload_pic is used only when that key is empty.
        bodyBean.setPic(TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "edit_act_pic", "")) ? upload_pic : SharedPreferencesUtil.getString(this, "edit_act_pic", ""));
        // The stored sponsor-id JSON from the dialog listener is preferred over idList.
        String editSponsorSid = SharedPreferencesUtil.getString(this, "edit_act_sponsor_sid_data", "");
        if (!TextUtils.isEmpty(editSponsorSid)) {
            editSids = JSON.parseArray(editSponsorSid, String.class);
            bodyBean.setSid((ArrayList<String>) editSids);
        } else {
            bodyBean.setSid(idList);
        }
        String editTag = SharedPreferencesUtil.getString(this, "edit_keyword_data", "");
        if (!TextUtils.isEmpty(editTag)) {
            editList = JSON.parseArray(editTag, TagsModule.class);
            bodyBean.setTags(editList);
        } else {
            bodyBean.setTags(keywords);
        }

        // When no ticket JSON is stored, fastjson's parseArray returns null and an empty ticket
        // list is sent. Otherwise each ticket must end no later than the event start, as in
        // editEvent.
        String ticketJson = SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_ticket_data", "");
        List<AllCreateData.BodyBean.ChooseTicket> chooseTickets = JSON.parseArray(ticketJson, AllCreateData.BodyBean.ChooseTicket.class);
        if (chooseTickets != null) {
            for (int i = 0; i < chooseTickets.size(); i++) {
                if (chooseTickets.get(i).getEndtime() > DateUtil.formatDate(getstarttime.getText().toString())) {
                    ToastUtils.show(getString(R.string.ticket_time_error, i + 1, chooseTickets.get(i).getName()));
                    return;
                }
            }
            bodyBean.setMeetingticket(chooseTickets);
        } else {
            ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketList = new ArrayList<>();
            bodyBean.setMeetingticket(ticketList);
        }

        // With no stored questions, two required defaults are sent: 姓名 (name, type 0) and 手机
        // (phone, type 1), with aisignflag 0. Otherwise aisignflag becomes 1 if any stored
        // question has type 7.
        String problems = SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_filled_data", "");
        List<AllCreateData.BodyBean.FillFieldsBean> fillFieldsBeen = JSON.parseArray(problems, AllCreateData.BodyBean.FillFieldsBean.class);
        if (TextUtils.isEmpty(problems) && fillFieldsBeen == null) {
            fillFieldsList.clear();
            AllCreateData.BodyBean.FillFieldsBean fieldsBean = new AllCreateData.BodyBean.FillFieldsBean();
            fieldsBean.setContent("姓名");
            fieldsBean.setIsrequire(1);
            fieldsBean.setOptions(null);
            fieldsBean.setType(0);
            fillFieldsList.add(fieldsBean);

            AllCreateData.BodyBean.FillFieldsBean fieldsBean1 = new AllCreateData.BodyBean.FillFieldsBean();
            fieldsBean1.setContent("手机");
            fieldsBean1.setIsrequire(1);
            fieldsBean1.setOptions(null);
            fieldsBean1.setType(1);
            fillFieldsList.add(fieldsBean1);
            bodyBean.setAisignflag(0);
            bodyBean.setFillFields(fillFieldsList);
        } else {
            bodyBean.setAisignflag(0);
            for (AllCreateData.BodyBean.FillFieldsBean bean : fillFieldsBeen) {
                if (bean.getType() == 7) {
                    bodyBean.setAisignflag(1);
                }
            }
            bodyBean.setFillFields(fillFieldsBeen);
        }
        allCreateData.setBody(bodyBean);

        // The reply carries the new mid, from which the share link is built as SHARE_DOMAIN +
        // "share/meeting/" + mid. The drafts are cleared after the dialog is shown, whether or not
        // the user shares.
        new BaseRequest(Url.MEETING_SAVE, new Gson().toJson(allCreateData)).setProgressBar(null).post(new ResponseInterface() {

            @Override
            public void onResponseSuccess(String value, int status) {
                mid = JSON.parseObject(value).getString("mid");
                shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + mid;

                ToastUtils.show("发活动成功");

                if (dialog == null) {
                    dialog = new CreateVoteSuccessDialog(StartCreateActionActivity.this, getString(R.string.realse_success),
                            getString(R.string.share_to_friend_action), getString(R.string.look_action), false);
                    dialog.setPlatformShare(platform -> sharePlatform(platform));
                    dialog.show();
                } else {
                    dialog.show();
                }
                clearSp();

            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                ToastUtils.show(errorInf);
            }
        });
    }


    private String shareUrl;

    /**
     * DingTalk, WeChat, WeChat Moments and Weibo go through Umeng in shareWx; QQ uses a plain
     * intent; copy puts the link on the clipboard. SHARE_NEXT opens ReleaseActivity and
     * SHARE_CLOSE only closes this screen.
     */
    private void sharePlatform(Platform platform) {

        switch (platform) {
            case SHARE_DING://钉钉
                shareWx(Platform.SHARE_DING);
                break;
            case SHARE_WECHAT:
                shareWx(Platform.SHARE_WECHAT);
                break;
            case SHARE_WX_ZONE:
                shareWx(Platform.SHARE_WX_ZONE);
                break;
            case SHARE_QQ:
                shareQQ();
                break;
            case SHARE_SINA:
                shareWx(Platform.SHARE_SINA);
                break;
            case SHARE_COPY:
                copyUrl();
                break;
            case SHARE_NEXT:
                startActivity(new Intent(this, ReleaseActivity.class));
                finish();
                break;
            case SHARE_CLOSE:
                finish();
                break;
        }

    }

    /**
     * Sends the link as plain text to QQ's JumpActivity through a chooser. Any exception while
     * starting it removes the explicit component and sends the same ACTION_SEND intent for the
     * system to resolve.
     */
    public void shareQQ() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        sendIntent.setType("text/plain");
        try {
            sendIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent chooserIntent = Intent.createChooser(sendIntent, "选择分享途径");

            if (chooserIntent != null) {
                startActivity(chooserIntent);
            }

        } catch (Exception e) {
            sendIntent.setComponent(null);
            startActivity(sendIntent);
        }
    }

    /**
     * copy url 复制分享链接
     */
    private void copyUrl() {
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText("shareUrl", shareUrl));
        ToastUtils.show(getString(R.string.copysuccess));
    }

    /**
     * 友盟分享
     *
     * @param sharePlatform
     */
    private void shareWx(Platform sharePlatform) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.penglai_invite_logo);
        ShareAction shareAction = new ShareAction(this);
        if (!TextUtils.isEmpty(shareUrl) && (shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))) {
            UMImage umImage = new UMImage(this, bitmap);
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(getActName.getText().toString());
            umWeb.setDescription(getString(R.string.action_invite));
            umWeb.setThumb(umImage);
            if (sharePlatform == Platform.SHARE_WECHAT) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (sharePlatform == Platform.SHARE_WX_ZONE) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (sharePlatform == Platform.SHARE_SINA) {
                platform = SHARE_MEDIA.SINA;
            } else if (sharePlatform == Platform.SHARE_DING) {
                platform = SHARE_MEDIA.DINGTALK;
            }
            shareAction.setPlatform(platform).withMedia(umWeb).setCallback(umShareListener).share();
        }

    }

    /**
     * Resets every draft key and every snapshot key to the defaults their readers use: empty
     * strings, -1 for invoice and 1 for the comment and open switches. After a submit or "clear",
     * the next launch starts with no draft and fetches a random cover again.
     */
    private void clearSp() {
        SharedPreferencesUtil.saveString(this, "edit_act_data", "");
        SharedPreferencesUtil.saveString(this, "edit_act_pic", "");
        SharedPreferencesUtil.saveString(this, "edit_act_sponsordata", "");
        SharedPreferencesUtil.saveString(this, "edit_act_ticket_data", "");
        SharedPreferencesUtil.saveString(this, "edit_act_filled_data", "");
        SharedPreferencesUtil.saveString(this, "edit_act_sponsor_sid_data", "");
        SharedPreferencesUtil.saveString(this, "edit_address_data", "");
        SharedPreferencesUtil.saveString(this, "edit_keyword_data", "");
        SharedPreferencesUtil.saveInt(this, "edit_invoice_data", -1);
        SharedPreferencesUtil.saveString(this, "normalact_richtext", "");
        SharedPreferencesUtil.saveInt(this, "normalact_iscomment", 1);
        SharedPreferencesUtil.saveInt(this, "normalact_isopen", 1);
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meetinganme", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_starttime", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_endtime", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_location", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_richtext", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_sponsorname", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_keywords", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_ticketdata", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_problems", "");
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_invoiceflag", -1);
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_iscomment", 1);
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_isopen", 1);
    }


    /**
     * Sent with request code CHOOSELOCATION, but the result is handled in the LOCATION_ACTION
     * branch, which matches the result code.
     */
    private void chooseActionLocation() {
        Intent chooselocation_intent = new Intent(getApplicationContext(), ChooseLocationActivity.class);
        startActivityForResult(chooselocation_intent, CHOOSELOCATION);
    }

    /**
     * Passes the stored rich text so the editor opens with the current introduction; the reply
     * arrives under GETRICHTEXT.
     */
    private void actiDetail() {
        Intent intent = new Intent(getApplicationContext(), RichTextActivity.class)
                .putExtra("param_act_rich_type", SharedPreferencesUtil.getString(getApplicationContext(), "normalact_richtext", ""));
        startActivityForResult(intent, GETRICHTEXT);
    }

    /**
     * 友盟分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(StartCreateActionActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StartCreateActionActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StartCreateActionActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case LOCATION_ACTION:
                // The picked address is saved as JSON to edit_address_data before it is displayed,
                // so releaseAct and saveEditData see it even though the label is built afterwards.
                addressBean = (AllCreateData.BodyBean.AddressBean) data.getSerializableExtra("map_data");

                SharedPreferencesUtil.saveString(this, "edit_address_data", new Gson().toJson(addressBean));

                if (addressBean != null) {
                    if (addressBean.getCity() != null) {
                        // When city equals province, the province part is left out to avoid
                        // repeating it. For example, province and city both "X" give "X" + dist +
                        // site.
                        if (addressBean.getCity().equals(addressBean.getProvice())) {
                            getLocation.setText(addressBean.getCity() + addressBean.getDist() + addressBean.getSite());
                        } else {
                            getLocation.setText(addressBean.getProvice() + addressBean.getCity() + addressBean.getDist() + addressBean.getSite());
                        }
                    }
                    getLocation.setTextColor(Color.BLACK);
                }
                break;
            case GOTOADVANCE:
                Bundle setExtras = data.getExtras();
                // Bundle.getInt returns 0 when the key is absent, so a result without invoiceflag
                // stores 0, not -1.
                invoiceflag = setExtras.getInt("invoiceflag");
                SharedPreferencesUtil.saveInt(this, "edit_invoice_data", invoiceflag);
                ArrayList<AllCreateData.BodyBean.ChooseTicket> ticket_list = (ArrayList<AllCreateData.BodyBean.ChooseTicket>) setExtras.getSerializable("addtickets_data");
                if (ticket_list != null) {
                    for (int i = 0; i < ticket_list.size(); i++) {
                        // A ticket with an empty name is renamed 免费票 (free ticket) before both
                        // ticket lists are replaced and the JSON draft is saved.
                        if ("".equals(ticket_list.get(i).getName())) {
                            ticket_list.get(i).setName("免费票");
                        }
                    }
                    ticketList.clear();
                    ticketImpDatas.clear();
                    ticketImpDatas.addAll(ticket_list);
                    ticketList.addAll(ticket_list);
                    SharedPreferencesUtil.saveString(this, "edit_act_ticket_data", new Gson().toJson(ticketList));
                }
                ArrayList<AllCreateData.BodyBean.FillFieldsBean> fillFields_list = (ArrayList<AllCreateData.BodyBean.FillFieldsBean>) setExtras.getSerializable("addoptions_data");
                // The question list is replaced, not merged, with what advanced settings returned.
                if (fillFieldsList.size() > 0) {
                    fillFieldsList.clear();
                }
                isCommentOpen = setExtras.getInt("isCommentOpen", -1);
                SharedPreferencesUtil.saveInt(getApplicationContext(), "normalact_iscomment", isCommentOpen);
                isSearchOpen = setExtras.getInt("isSearchOpen", -1);
                SharedPreferencesUtil.saveInt(getApplicationContext(), "normalact_isopen", isSearchOpen);
                fillFieldsList.addAll(fillFields_list);
                // In edit mode the new questions are also written back into the server model in
                // its own shape, content becoming fieldname. Reopening advanced settings then
                // shows them.
                if (backDisplayModel != null) {
                    ArrayList<BackDisplayModel.FillFieldsBean> updateFields = new ArrayList<>();
                    for (AllCreateData.BodyBean.FillFieldsBean field : fillFieldsList) {
                        BackDisplayModel.FillFieldsBean updateField = new BackDisplayModel.FillFieldsBean();
                        updateField.setFieldname(field.getContent());
                        updateField.setIsrequire(field.getIsrequire());
                        updateField.setOptions(field.getOptions());
                        updateField.setType(field.getType());
                        updateFields.add(updateField);
                    }
                    backDisplayModel.setFillFields(updateFields);
                }
                SharedPreferencesUtil.saveString(this, "edit_act_filled_data", new Gson().toJson(fillFieldsList));
                // Comment and open switches from the returned model overwrite the server copy, and
                // the invoice flag is stored with -1 mapped to 0.
                BackDisplayModel backModel = (BackDisplayModel) setExtras.getSerializable("displayModel");
                if (backModel != null) {
                    backDisplayModel.setComment(backModel.getComment());
                    backDisplayModel.setIsopen(backModel.getIsopen());
                }
                if (backDisplayModel != null) {
                    backDisplayModel.setInvoiceflag(invoiceflag == -1 ? 0 : invoiceflag);
                }
                break;
            case GET_ACT_TAG://返回关键字
                // The label joins the contents of type-1 tags and adds "其他" once if any type-0 tag
                // exists. For example, "A", "B" and one type-0 tag give "AB、其他"; only type-0 tags
                // give "其他".
                keywords = (List<TagsModule>) data.getExtras().getSerializable("action_tag");
                SharedPreferencesUtil.saveString(this, "edit_keyword_data", new Gson().toJson(keywords));
                ArrayList<TagsModule> otherTags = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (TagsModule tv : keywords) {
                    if (tv.getType() == 1) {
                        sb.append(tv.getContent());
                    } else if (tv.getType() == 0) {
                        otherTags.add(tv);
                    }
                }
                if (otherTags.size() > 0) {
                    tagTv.setText(TextUtils.isEmpty(sb.toString()) ? sb.append("其他").toString() : sb.append("、其他").toString());
                } else {
                    tagTv.setText(sb.toString());
                }
                break;
            case GETRICHTEXT://富文本编辑

                // The rich text is stored even when empty. The label shows 已设置 ("already set") in
                // black, or the grey hint when the text is empty.
                richTextStr = data.getStringExtra("richTextStr");
                SharedPreferencesUtil.saveString(getApplicationContext(), "normalact_richtext", richTextStr);
                if (!TextUtils.isEmpty(richTextStr)) {
                    getDetail.setText("已设置");
                    getDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                } else {
                    getDetail.setText(getString(R.string.event_detail));
                    getDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
                }
                break;
        }
    }

    /**
     * The first call builds the picker, ranging from the current minute to a fixed upper bound,
     * with specific times shown and no looping. Its callback saves the choice under firsttime and
     * shows it. Later calls only put the saved time back into the view.
     */
    public void getTv1Time(TextView tv) {

        if (i_tv1 > 0) {
            tv1Time = SharedPreferencesUtil.getString(getApplicationContext(), "firsttime", "");
            if (!TextUtils.isEmpty(tv1Time)) {
                tv.setText(tv1Time);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String now = sdf.format(new Date());
            datapicker1 = new CustomDatePicker(this, time -> {
                resultTime = time;
                SharedPreferencesUtil.saveString(getApplicationContext(), "firsttime", resultTime);
                tv.setText(resultTime);
            }, now, "2100-01-01 00:00", "请选择活动开始时间");

            datapicker1.showSpecificTime(true);

            datapicker1.setIsLoop(false);
            i_tv1++;

        }
    }

    /**
     * Like getTv1Time, but the lower bound is the start time at the first call. The picker is
     * built only once, so that bound does not follow later start-time changes. Choices are saved
     * under secondtime.
     */
    public void getTv2Time(TextView tv2) {
        if (i_tv2 > 0) {
            tv2Time = SharedPreferencesUtil.getString(getApplicationContext(), "secondtime", "");
            if (!TextUtils.isEmpty(tv2Time)) {
                tv2.setText(tv2Time);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

            String now = sdf.format(DateUtil.formatDate(getstarttime.getText().toString()));
            datapicker2 = new CustomDatePicker(this, time -> {
                resultTime = time;
                SharedPreferencesUtil.saveString(getApplicationContext(), "secondtime", resultTime);
                tv2.setText(resultTime);
            }, now, "2100-01-01 00:00", "请选择活动结束时间");
            datapicker2.showSpecificTime(true);

            datapicker2.setIsLoop(false);
            i_tv2++;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferencesUtil.saveString(getApplicationContext(), "savelibrarypic", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "savecamerameetingpic", "");
    }

    /**
     * Fills the form from a server model or a restored draft. Times of 0 or below show as empty.
     * The address label is built only when province and city are both set, leaving out city when
     * it equals province.
     */
    private void backDisplayData(BackDisplayModel backDisplayModel) {
        if (!TextUtils.isEmpty(backDisplayModel.getMeetingname())) {
            getActName.setText(backDisplayModel.getMeetingname());
            getActName.setSelection(backDisplayModel.getMeetingname().length());
        }

        getstarttime.setText(backDisplayModel.getMeetingstarttime() <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(backDisplayModel.getMeetingstarttime()));
        getstarttime.setTextColor(Color.BLACK);
        getendtime.setText(backDisplayModel.getMeetingendtime() <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(backDisplayModel.getMeetingendtime()));
        getendtime.setTextColor(Color.BLACK);

        if (!TextUtils.isEmpty(backDisplayModel.getAddress().getProvice()) && !TextUtils.isEmpty(backDisplayModel.getAddress().getCity())) {
            if (TextUtils.equals(backDisplayModel.getAddress().getProvice(), backDisplayModel.getAddress().getCity())) {
                getLocation.setText(backDisplayModel.getAddress().getProvice() + backDisplayModel.getAddress().getDist() + backDisplayModel.getAddress().getSite());
            } else {
                getLocation.setText(backDisplayModel.getAddress().getProvice() + backDisplayModel.getAddress().getCity() + backDisplayModel.getAddress().getDist() + backDisplayModel.getAddress().getSite());
            }
        }
        getLocation.setTextColor(Color.BLACK);
        // The introduction is copied into normalact_richtext so the editor opens with it; the
        // detail label then shows the has-set text or the grey hint.
        String editRichText = backDisplayModel.getIntroduction();
        if (!TextUtils.isEmpty(editRichText)) {
            SharedPreferencesUtil.saveString(this, "normalact_richtext", editRichText);
        }
        if (!TextUtils.isEmpty(backDisplayModel.getIntroduction())) {
            getDetail.setText(getString(R.string.has_set));
            getDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
        } else {
            getDetail.setText(getString(R.string.event_detail));
            getDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
        }
        Glide.with(this).load(backDisplayModel.getPic()).into(startcreateCover);

        // Tags from the model are saved as the keyword draft and summarised as in
        // onActivityResult. Without model tags, the stored keyword JSON is summarised instead, and
        // an empty store clears the label.
        List<TagsModule> editags = backDisplayModel.getTags();
        if (editags != null) {
            SharedPreferencesUtil.saveString(this, "edit_keyword_data", new Gson().toJson(editags));
            StringBuilder sb = new StringBuilder();
            ArrayList<TagsModule> otherTags = new ArrayList<>();
            for (TagsModule tag : backDisplayModel.getTags()) {
                if (tag.getType() == 1) {
                    sb.append(tag.getContent());
                } else if (tag.getType() == 0) {
                    otherTags.add(tag);
                }
            }
            if (otherTags.size() > 0) {
                tagTv.setText(TextUtils.isEmpty(sb.toString()) ? sb.append("其他").toString() : sb.append("、其他").toString());
            } else {
                tagTv.setText(sb.toString());
            }

        } else {
            String editTagData = SharedPreferencesUtil.getString(this, "edit_keyword_data", "");
            ArrayList<TagsModule> otherTags = new ArrayList<>();

            if (!TextUtils.isEmpty(editTagData)) {
                List<TagsModule> tags = JSON.parseArray(editTagData, TagsModule.class);
                StringBuilder sb = new StringBuilder();
                for (TagsModule tag : tags) {
                    if (tag.getType() == 1) {
                        sb.append(tag.getContent());
                    } else if (tag.getType() == 0) {
                        otherTags.add(tag);
                    }
                }
                if (otherTags.size() > 0) {
                    tagTv.setText(TextUtils.isEmpty(sb.toString()) ? sb.append("其他").toString() : sb.append("、其他").toString());
                } else {
                    tagTv.setText(sb.toString());
                }
            } else {
                tagTv.setText("");
            }
        }

        // Server sponsors are shown as joined names. Without them, the name saved by the sponsor
        // dialog is shown, or the required-field hint if none was saved.
        if (backDisplayModel.getSponsors() != null) {
            displaySponsors(backDisplayModel.getSponsors());
        } else {
            String editSponsorName = SharedPreferencesUtil.getString(this, "edit_act_sponsordata", "");
            if (!TextUtils.isEmpty(editSponsorName)) {
                getApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
                getApply.setText(editSponsorName);
            } else {
                getApply.setText("");
                getApply.setHint(getString(R.string.sponsor_must_enter));
            }

        }
        // Saves the model's open and comment switches so that advanced settings, the back-press
        // comparison and both requests read them.
        SharedPreferencesUtil.saveInt(getApplicationContext(), "normalact_isopen", backDisplayModel.getIsopen());
        SharedPreferencesUtil.saveInt(getApplicationContext(), "normalact_iscomment", backDisplayModel.getComment());
    }

    /**
     * Each name is followed by a comma and the last comma is cut off. For example, "A" and "B"
     * give "A,B,", then "A,B". A null or empty list leaves the label untouched.
     */
    private void displaySponsors(@Nullable List<BackDisplayModel.SponsorsBean> sponsors) {
        StringBuilder sbSponsors = new StringBuilder();
        if (sponsors != null && sponsors.size() > 0) {
            for (int i = 0; i < sponsors.size(); i++) {
                sbSponsors.append(sponsors.get(i).getName());
                sbSponsors.append(",");
            }
            getApply.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
            getApply.setText(sbSponsors.substring(0, sbSponsors.lastIndexOf(",")));
        }
    }

    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (editEventFlag != 1
                && (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", ""))
                || !TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", ""))
                || !TextUtils.equals(getActName.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meetinganme", ""))
                || !TextUtils.equals(getstarttime.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_starttime", ""))
                || !TextUtils.equals(getendtime.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_endtime", ""))
                || !TextUtils.equals(getLocation.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_location", ""))
                || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_sponsorname", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_sponsordata", ""))
                || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_keywords", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_keyword_data", ""))
                || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_ticketdata", ""), SharedPreferencesUtil.getString(this, "edit_act_ticket_data", ""))
                || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_meeting_problems", ""), SharedPreferencesUtil.getString(this, "edit_act_filled_data", ""))
                || SharedPreferencesUtil.getInt(getApplicationContext(), "edit_act_meeting_invoiceflag", -1) != SharedPreferencesUtil.getInt(getApplicationContext(), "edit_invoice_data", -1)

                || SharedPreferencesUtil.getInt(getApplicationContext(), "edit_act_meeting_iscomment", 1) != SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_iscomment", 1)
                || SharedPreferencesUtil.getInt(getApplicationContext(), "edit_act_meeting_isopen", 1) != SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_isopen", 1))) {
            // Option 1 keeps a draft and option 2 discards it; both then leave the screen.
            // Cancelling the dialog keeps the user on the form.
            new SelectorDialog.Builder(this)
                    .addItem(1, getString(R.string.save_edit))
                    .addItem(2, getString(R.string.clear_content))
                    .setCancelable(true)
                    .setOnSelectedListener((id, name) -> {
                        switch (id) {
                            case 1:
                                saveEditData();
                                super.onBackPressed();
                                break;
                            case 2:
                                clearSp();
                                super.onBackPressed();
                                break;
                        }
                    })
                    .build()
                    .show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the snapshot that onBackPressed compares with: the view texts, plus the current draft
     * keys copied into their edit_act_meeting_* twins. It then builds a BodyBean draft under
     * edit_act_data, which initIntent restores and onCreate checks before fetching a random cover.
     */
    private void saveEditData() {
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meetinganme", getActName.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_starttime", getstarttime.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_endtime", getendtime.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_location", getLocation.getText().toString());
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_keywords", SharedPreferencesUtil.getString(this, "edit_keyword_data", ""));
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_sponsorname", SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_sponsordata", ""));
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_ticketdata", SharedPreferencesUtil.getString(this, "edit_act_ticket_data", ""));
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_act_meeting_problems", SharedPreferencesUtil.getString(this, "edit_act_filled_data", ""));
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_invoiceflag", SharedPreferencesUtil.getInt(this, "edit_invoice_data", -1));
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_iscomment", SharedPreferencesUtil.getInt(this, "normalact_iscomment", 1));
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_act_meeting_isopen", SharedPreferencesUtil.getInt(this, "normalact_isopen", 1));

        // The invoice flag is saved with -1 mapped to 0. Address, tags and tickets come from their
        // stored JSON, and an empty address bean is used when none is stored.
        AllCreateData.BodyBean editBodyBean = new AllCreateData.BodyBean();
        editBodyBean.setName(getActName.getText().toString());
        String addressJson = SharedPreferencesUtil.getString(this, "edit_address_data", "");
        if (!TextUtils.isEmpty(addressJson)) {
            editAddressBean = JSON.parseObject(addressJson, AllCreateData.BodyBean.AddressBean.class);
            editBodyBean.setAddress(editAddressBean);
        } else {
            editBodyBean.setAddress(new AllCreateData.BodyBean.AddressBean());
        }
        editBodyBean.setIntroduction(SharedPreferencesUtil.getString(getApplicationContext(), "normalact_richtext", ""));
        editBodyBean.setInvoiceflag(invoiceflag == -1 ? 0 : invoiceflag);
        editBodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_iscomment", 1));
        editBodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "normalact_isopen", 1));
        editBodyBean.setMeetingstarttime(DateUtil.formatDate(getstarttime.getText().toString()));
        editBodyBean.setMeetingendtime(DateUtil.formatDate(getendtime.getText().toString()));
        editBodyBean.setPic(SharedPreferencesUtil.getString(getApplicationContext(), "edit_act_pic", ""));

        String editTag = SharedPreferencesUtil.getString(this, "edit_keyword_data", "");
        if (!TextUtils.isEmpty(editTag)) {
            editList = JSON.parseArray(editTag, TagsModule.class);
            editBodyBean.setTags(editList);
        }

        String meetingTicket = SharedPreferencesUtil.getString(this, "edit_act_ticket_data", "");
        if (!TextUtils.isEmpty(meetingTicket)) {
            List<AllCreateData.BodyBean.ChooseTicket> chooseTickets = JSON.parseArray(meetingTicket, AllCreateData.BodyBean.ChooseTicket.class);
            if (chooseTickets != null && chooseTickets.size() > 0) {
                editBodyBean.setMeetingticket(chooseTickets);
            } else {
                ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketList = new ArrayList<>();
                editBodyBean.setMeetingticket(ticketList);
            }
        }


        // With no questions, the same two required defaults as releaseAct (name type 0, phone type
        // 1) are added to the field list itself and saved. Otherwise the stored question JSON is
        // used.
        if (fillFieldsList.size() <= 0) {
            AllCreateData.BodyBean.FillFieldsBean fieldsBean = new AllCreateData.BodyBean.FillFieldsBean();
            fieldsBean.setContent("姓名");
            fieldsBean.setIsrequire(1);
            fieldsBean.setOptions(null);
            fieldsBean.setType(0);
            fillFieldsList.add(fieldsBean);

            AllCreateData.BodyBean.FillFieldsBean fieldsBean1 = new AllCreateData.BodyBean.FillFieldsBean();
            fieldsBean1.setContent("手机");
            fieldsBean1.setIsrequire(1);
            fieldsBean1.setOptions(null);
            fieldsBean1.setType(1);
            fillFieldsList.add(fieldsBean1);
            editBodyBean.setFillFields(fillFieldsList);
        } else {
            String editFilled = SharedPreferencesUtil.getString(this, "edit_act_filled_data", "");
            if (!TextUtils.isEmpty(editFilled)) {
                ArrayList<AllCreateData.BodyBean.FillFieldsBean> fillFieldsBeen = (ArrayList<AllCreateData.BodyBean.FillFieldsBean>) JSON.parseArray(editFilled, AllCreateData.BodyBean.FillFieldsBean.class);
                editBodyBean.setFillFields(fillFieldsBeen);
            }
        }
        SharedPreferencesUtil.saveString(this, "edit_act_data", new Gson().toJson(editBodyBean));
        super.onBackPressed();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        editEventFlag = intent.getIntExtra(PARAM_EDIT_ENVENT_DATA_FLAG, 0);
        return true;
    }
}
