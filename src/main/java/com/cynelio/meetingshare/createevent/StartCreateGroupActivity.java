/*
 * Runs the screen that creates a new group event or edits a published one, collecting cover, name,
 * place, sponsors, tags, times, group deadline, detail text and advanced settings. Each choice is
 * written to SharedPreferences under "edit_groupact_*" keys as it is made, so a create-mode draft
 * can survive leaving the screen. saveEditData copies these into "edit_groupact_meeting_*"
 * snapshot keys, and onBackPressed compares the two sets to decide whether to offer saving. On
 * release, request() (create) or editGroupRequest() (edit) builds a GroupModel from the screen,
 * the keys and, in edit mode, the server copy, then posts it. After a create, a share dialog
 * offers web, QQ and clipboard sharing.
 */
package com.cynelio.meetingshare.createevent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.event.SelectActionEvent;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.model.GroupModel;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.model.TagsModule;
import com.cynelio.meetingshare.my.apply.AddApplyActivity;
import com.cynelio.meetingshare.my.release.ReleaseActivity;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.view.CustomDatePicker;
import com.cynelio.meetingshare.widget.dialog.CreateVoteSuccessDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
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
 * 创建组团活动
 */

public class StartCreateGroupActivity extends BaseActivity {

    /**
     * Intent extra key for a serialized ReleaseModel.ResultBean; it is read only when the edit
     * flag is 1, and its mid selects which event is fetched to fill the form.
     */
    public static final String PARAM_GROUP_DATA = "group_data";
    /**
     * Intent extra key for the mode; 1 means edit an existing event (update endpoint, save-edit
     * label, no draft prompt on back), and any other value, including the default 0, means create.
     */
    public static final String PARAM_EDIT_GROUP_DATA_FLAG = "edit_group_flag";
    @Bind(R.id.first_gif)
    RelativeLayout firstGif;//上传图片
    @Bind(R.id.two_gif)
    RelativeLayout twoGif;//我是发起人
    @Bind(R.id.three_gif)
    RelativeLayout threeGif;//活动名称
    @Bind(R.id.four_gif)
    RelativeLayout fourGif;//活动时间
    @Bind(R.id.five_gif)
    RelativeLayout fiveGif;//活动地点
    @Bind(R.id.six_gif)
    RelativeLayout sixGif;//活动详情
    @Bind(R.id.action_time_layout)
    RelativeLayout ationTimeLayout;
    /**
     * Shows the event_start label; checkParameter treats an empty text as "no start time", and the
     * pickers' cancel handlers clear it.
     */
    @Bind(R.id.choose_starttime)
    TextView chooseStarttime;//开始时间
    /**
     * Shows the event_end label; cleared together with the start label when either picker is
     * cancelled, so a start without an end never passes validation.
     */
    @Bind(R.id.chooseendtime)
    TextView chooseendtime;//结束时间

    @Bind(R.id.act_release)
    TextView actRelease;
    @Bind(R.id.group_pic)
    ImageView groupPic;
    @Bind(R.id.group_get_action_name)
    EditText groupGetActionName;
    @Bind(R.id.group_get_action_sponsor)
    TextView groupGetActionSponsor;

    /**
     * Mode read from PARAM_EDIT_GROUP_DATA_FLAG in checkIntent; nearly every method branches on
     * whether it equals 1.
     */
    private int flag;
    @Bind(R.id.group_get_action_location)
    TextView groupGetActionLocation;
    @Bind(R.id.group_get_action_detail)
    TextView groupGetActionDetail;
    @Bind(R.id.seven_gif)
    RelativeLayout sevenGif;
    /**
     * Pickers are rebuilt each time their field is tapped, so their ranges always reflect the
     * current deadline and start time.
     */
    private CustomDatePicker getstartDatePicketer, getendDatepicker, getstopdatepicker;
    /**
     * Rebuilt on every onStart by initData; its name callback fills idList and the sponsor text.
     */
    private SponsorDialog sponsorDialog;
    /**
     * Cover path or URL currently shown; empty means none was picked or fetched in this session,
     * in which case editGroupRequest falls back to the server's cover.
     */
    private String upload_pic = "";
    /**
     * Last URL taken from the random cover list response.
     */
    private String random_upload_pic;
    /**
     * Group deadline as "yyyy-MM-dd HH:mm" text, or empty; empty is sent as endtime 0, and a
     * non-empty value is the lower bound of the start picker.
     */
    private String resultGroupTime = "";//组团截止时间
    @Bind(R.id.group_get_action_time)
    TextView groupGetActionTime;
    /**
     * Invoice flag sent with the ticket; set from the server copy in backDisplayGroupData or from
     * the advanced settings result.
     */
    private int invoicesFlag;
    /**
     * Address picked on the location screen; onActivityResult mutates this same object, and
     * editGroupRequest uses it only when its city is non-empty.
     */
    private GroupModel.BodyBean.AddressBean mAddressBean;
    @Bind(R.id.spell_tag_tv)
    TextView spellTagTv;
    /**
     * Tags returned by the tag screen; request() sends them only when no tag JSON is stored under
     * edit_groupact_keyword_data.
     */
    private ArrayList<TagsModule> keywords = new ArrayList<TagsModule>();
    @Bind(R.id.grouptime_gif_icon)
    ImageView grouptimeGifIcon;
    @Bind(R.id.groupdetail_gif_icon)
    ImageView groupdetailGifIcon;
    @Bind(R.id.groupchoosetime_gif_icon)
    ImageView groupchoosetimeGifIcon;
    @Bind(R.id.grouplocation_gif_icon)
    ImageView grouplocationGifIcon;
    @Bind(R.id.groupkeyword_gif_icon)
    ImageView groupkeywordGifIcon;
    @Bind(R.id.groupsponsor_gif_icon)
    ImageView groupsponsorGifIcon;
    /**
     * End time text from the picker or server copy; converted by DateUtil.formatDate before
     * sending.
     */
    private String resultEventEndTime = "";//活动结束时间
    /**
     * Start time text; it is the upper bound of the deadline picker, the lower bound of the end
     * picker, and is compared with the deadline in checkParameter.
     */
    private String resultEventStartTime = "";//活动开始时间
    /**
     * Id of the event being edited; sent as mid by editGroupRequest.
     */
    private int mid;
    /**
     * Server copy of the event, set only in edit mode after the fetch succeeds; editGroupRequest
     * reads fields from it for anything the user left unchanged. A restored create-mode draft is
     * never stored here, so this stays null in create mode.
     */
    private BackDisplayModel backDisplayGroupModel;
    /**
     * Detail text, preferred over the server copy's introduction in editGroupRequest when
     * non-empty.
     */
    private String richTextStr;
    /**
     * Fill-in fields from the advanced settings screen; empty until that screen returns, and the
     * empty case triggers default name/phone fields.
     */
    private ArrayList<GroupModel.BodyBean.FillFieldsBean> fillFieldsList;
    private Random rand;
    /**
     * Ticket from the advanced settings screen; starts as a blank bean so editGroupRequest can
     * test it without a null check.
     */
    private GroupModel.BodyBean.TicketBean ticketBean;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on the returned result
     * code using the same numbers 1, 2, 4 and 5, so the child screens must answer with these
     * values.
     */
    private static final int GOTOLOCATION = 1;
    private static final int GOTOSETTING = 2;
    private static final int GET_ACT_TAG = 4;
    private static final int GETRICHTEXT = 5;
    /**
     * Event id returned by the create call, used to form shareUrl.
     */
    private String shareMid;
    private String shareUrl;
    /**
     * Success dialog, created once on the first successful create and reshown afterwards.
     */
    private CreateVoteSuccessDialog dialog;
    /**
     * Share target chosen in shareWx from the dialog's platform enum.
     */
    private SHARE_MEDIA platform;
    /**
     * Search-visibility value from advanced settings, also stored under groupact_isopen.
     */
    private int isSearchOpen;
    /**
     * Extra key used to hand the current tag JSON to ActTagActivity.
     */
    public static final String EDIT_DATA = "edit_data";
    /**
     * Sponsor ids restored from edit_groupact_sponsor_sid_data; request() refuses to post when
     * both this and idList are empty.
     */
    private List<String> editGroupSids;
    /**
     * Ticket restored from stored JSON and handed back to the advanced settings screen in
     * preference to ticketBean.
     */
    private GroupModel.BodyBean.TicketBean editTicketBean;
    /**
     * Server fill-in fields converted to request beans in goToAdvanceSet; stays null in create
     * mode.
     */
    private ArrayList<GroupModel.BodyBean.FillFieldsBean> getFields;
    /**
     * Invoice flag as received from the server copy; copied into invoicesFlag.
     */
    private int backInvoiceflag;
    /**
     * Non-cancellable progress dialog shown during the create call and dismissed on every outcome.
     */
    private LoadingDataDialog loadingDialog;
    /**
     * Sponsor ids collected from the server copy when the user picked no sponsors during editing.
     */
    private ArrayList<String> sidsImp;
    /**
     * Sponsor ids chosen in the sponsor dialog; empty until a choice is made, which makes request
     * and editGroupRequest fall back to stored or server ids.
     */
    private ArrayList<String> idList;

    /**
     * Accepts any intent; only records the mode.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Runs before the onCreate body uses flag, since initIntent and the draft checks there
        // depend on it.
        flag = getIntent().getIntExtra(PARAM_EDIT_GROUP_DATA_FLAG, 0);
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        // Views are bound before initView and initIntent because both write into bound widgets.
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_start_create_group);

        ButterKnife.bind(this);

        initView();
        initIntent();
        baseLine.setVisibility(View.GONE);
        // Attaches the name length watcher once per creation.
        checkData();
        // Create mode resets the flag recording whether a group deadline was picked; getGroupTime
        // sets it to true.
        if (flag == 0) {
            //是否存在结束活动截止时间的状态值
            SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isHasStopTime", false);
        }
        // A random server cover is fetched only in create mode and only when no draft is stored,
        // so a restored draft keeps its own cover.
        if (flag != 1) {
            if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "edit_groupact_data", ""))) {
                getRandomCoverFromServer();
            }
        }
    }

    /**
     * Creates the collections and beans that later code calls size() and setters on, so none of
     * them is null after onCreate.
     */
    private void initView() {
        setTitle(getString(R.string.spellgroup));
        sidsImp = new ArrayList<>();
        idList = new ArrayList<>();
        editGroupSids = new ArrayList<>();
        ScrollView my_scrollView = (ScrollView) findViewById(R.id.my_scrollView);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.first_gif);
        ticketBean = new GroupModel.BodyBean.TicketBean();
        fillFieldsList = new ArrayList<>();
        mAddressBean = new GroupModel.BodyBean.AddressBean();
        // Shrinks the hint text of the start-time field to 14.
        CommonUtils.setHintTextSize(chooseStarttime, getString(R.string.action_time), 14);
    }

    /**
     * Runs on every onStart, so a fresh sponsor dialog and listener replace the previous ones each
     * time the screen becomes visible.
     */
    private void initData() {
        sponsorDialog = new SponsorDialog(this);
        // On a sponsor choice, the ids go to idList and their JSON to preferences, and the joined
        // name to the view and preferences.
        sponsorDialog.setOnGetNameListener((name, ids) -> {
            idList = ids;
            //保存id
            SharedPreferencesUtil.saveString(this, "edit_groupact_sponsor_sid_data", new Gson().toJson(idList));
            groupGetActionSponsor.setText(name);
            groupGetActionSponsor.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            // onBackPressed compares this value with the saved snapshot key
            // edit_groupact_meeting_sponsor to detect an unsaved sponsor change.
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_sponsor_data", name);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
        // Picks up a cover chosen on the cover screen while this screen was stopped.
        showGetPic();
    }

    /**
     * Reads the gallery and camera picture keys; the gallery one wins when both are set. onStop
     * empties both, so anything found here was written after the screen last stopped.
     */
    private void showGetPic() {
        String libraryPic = SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "");
        String caremaPic = SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", "");
        if (!"".equals(libraryPic)) {
            upload_pic = libraryPic;
            Glide.with(this).
                    load(upload_pic)
                    .transform(new CenterCrop(this), new GlideCircleTransformUtil(this, 5))
                    .into(groupPic);
            // The chosen cover is also stored under edit_groupact_pic, which request() prefers and
            // saveEditData puts into the draft.
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_pic", upload_pic);
        } else if (!"".equals(caremaPic)) {
            upload_pic = caremaPic;
            Glide.with(this).
                    load(upload_pic)
                    .transform(new CenterCrop(this), new GlideCircleTransformUtil(this, 5))
                    .into(groupPic);
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_pic", upload_pic);
        }
    }

    /**
     * 随机获取后台图片
     */
    private void getRandomCoverFromServer() {
        // A category index from 0 to 5 is chosen at random, and the first page of at most 10
        // covers in that category is requested.
        rand = new Random();
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("type", rand.nextInt(6));
        params.put("currentpage", 1);
        params.put("pagesize", 10);
        new BaseRequest(Url.MEETING_PIC_TYPE_LIST, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // The response is expected to be a JSON array of objects with a "url" field; a
                // null or empty array leaves the cover unchanged.
                JSONArray objects = JSON.parseArray(response);
                if (objects != null && objects.size() > 0) {
                    // Each pass picks a random element and overwrites upload_pic and
                    // edit_groupact_pic, so the cover that remains is the one from the final pass.
                    for (int i = 0; i < objects.size(); i++) {
                        JSONObject jsonObject = (JSONObject) objects.get(rand.nextInt(objects.size()));
                        random_upload_pic = jsonObject.getString("url");
                        upload_pic = random_upload_pic;
                        Glide.with(StartCreateGroupActivity.this).
                                load(upload_pic)
                                .transform(new CenterCrop(StartCreateGroupActivity.this), new GlideCircleTransformUtil(StartCreateGroupActivity.this, 5))
                                .into(groupPic);
                        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_pic", upload_pic);
                    }
                }
            }

            // A failed fetch is ignored; the cover stays empty until the user picks one.
            @Override
            public void onResponseFail(boolean s, String errorInf) {
            }
        });
    }

    /**
     * 验证输入文字长度
     */
    private void checkData() {
        // Runs the length check with a limit of 120 on every change to the name field.
        groupGetActionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                VerifyUtils.verifyCharLength(StartCreateGroupActivity.this, groupGetActionName,
                        120);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Edit mode fetches the published event; create mode restores the stored draft, if any.
     */
    private void initIntent() {
        if (flag == 1) {
            actRelease.setText(getResources().getString(R.string.save_edit));
            // The serialized event only supplies mid; the form is filled from the fresh server
            // response.
            ReleaseModel.ResultBean groupDataModel = (ReleaseModel.ResultBean) getIntent()
                    .getSerializableExtra(PARAM_GROUP_DATA);
            if (groupDataModel != null) {
                mid = groupDataModel.getMid();
                getDataBackDispaly(groupDataModel);
            }
        } else {
            actRelease.setText(getResources().getString(R.string.release));
            // Draft JSON written by saveEditData.
            String editGroupData = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_data", "");
            if (!TextUtils.isEmpty(editGroupData)) {
                // The draft was serialized from a GroupModel.BodyBean, and it is read back here as
                // a BackDisplayModel, fields being matched by name.
                BackDisplayModel editBackDisplayModel = JSON.parseObject(editGroupData, BackDisplayModel.class);
                if (editBackDisplayModel != null) {
                    // Only the local draft object is used; backDisplayGroupModel stays null, so
                    // the edit-mode server fallbacks elsewhere never apply to drafts.
                    backDisplayGroupData(editBackDisplayModel);
                }
            }

        }
    }

    /**
     * 获取所编辑活动信息的所有数据
     */
    private void getDataBackDispaly(ReleaseModel.ResultBean groupDataModel) {
        // Posts token and mid to UPDATE_MEETING_SEE; the parsed response becomes
        // backDisplayGroupModel and fills the form, while a failure shows the error and closes the
        // screen.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", groupDataModel.getMid());
        new BaseRequest(Url.UPDATE_MEETING_SEE, new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                backDisplayGroupModel = JSON.parseObject(response, BackDisplayModel.class);
                backDisplayGroupData(backDisplayGroupModel);
            }

            @Override
            public void onResponseFail(boolean s, String errorInf) {
                ToastUtils.show(errorInf);
                finish();

            }
        });
    }

    /**
     * Fills every form field from a server copy or a restored draft, falling back to stored
     * preference values where the model lacks sponsors or tags, and sets the time strings used in
     * the request.
     */
    private void backDisplayGroupData(BackDisplayModel backDisplayGroupModel) {
        Glide.with(this).
                load(backDisplayGroupModel.getPic())
                .transform(new CenterCrop(this), new GlideCircleTransformUtil(this, 5))
                .into(groupPic);
        groupGetActionName.setText(backDisplayGroupModel.getMeetingname());//活动名称
        // Places the cursor after the restored name.
        groupGetActionName.setSelection(backDisplayGroupModel.getMeetingname().length());//光标在最后位置
        // Keeps the introduction so editGroupRequest sends it unchanged unless the detail editor
        // returns new text.
        richTextStr = backDisplayGroupModel.getIntroduction();
        //活动地点
        if (!TextUtils.isEmpty(backDisplayGroupModel.getAddress().getProvice()) && !TextUtils.isEmpty(backDisplayGroupModel.getAddress().getCity())) {
            // When province and city are equal, the city is left out; for province "上海" and city
            // "上海" the text is province + district + site. Nothing is shown unless both are
            // non-empty.
            if (backDisplayGroupModel.getAddress().getProvice().equals(backDisplayGroupModel.getAddress().getCity())) {
                groupGetActionLocation.setText(backDisplayGroupModel.getAddress().getProvice() + backDisplayGroupModel.getAddress().getDist() + backDisplayGroupModel.getAddress().getSite());
            } else {
                groupGetActionLocation.setText(backDisplayGroupModel.getAddress().getProvice() + backDisplayGroupModel.getAddress().getCity() + backDisplayGroupModel.getAddress().getDist() + backDisplayGroupModel.getAddress().getSite());
            }
        }
        //活动详情
        if (backDisplayGroupModel.getIntroduction() != null && !"".equals
                (backDisplayGroupModel.getIntroduction())) {
            // Also stored under groupact_richtext, the key read by the detail editor launch,
            // saveEditData and request().
            groupGetActionDetail.setText(getString(R.string.has_set));
            groupGetActionDetail.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.colorBlack));
            SharedPreferencesUtil.saveString(getApplicationContext(), "groupact_richtext",
                    backDisplayGroupModel.getIntroduction());
        } else {
            groupGetActionDetail.setText(getString(R.string.event_detail));
            groupGetActionDetail.setTextColor(ContextCompat.getColor(getApplicationContext(),
                    R.color.graytextcolor));
        }
        //发起人信息
        if (backDisplayGroupModel.getSponsors() != null) {
            // Names are joined with commas and the last comma removed: sponsors "A" and "B" give
            // "A,B,", shown as "A,B"; an empty list shows "".
            StringBuilder sbSponsor = new StringBuilder();
            for (int i = 0; i < backDisplayGroupModel.getSponsors().size(); i++) {
                sbSponsor.append(backDisplayGroupModel.getSponsors().get(i).getName());
                sbSponsor.append(",");
            }
            groupGetActionSponsor.setText(sbSponsor.length() > 0 ? sbSponsor.substring(0, sbSponsor.lastIndexOf(",")) : "");
        } else {
            // Without a sponsor list in the model, the name saved by the sponsor dialog is shown,
            // or the required hint when none exists.
            String editSponsorName = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_sponsor_data", "");
            if (!TextUtils.isEmpty(editSponsorName)) {
                groupGetActionSponsor.setText(editSponsorName);
                groupGetActionSponsor.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
            } else {
                groupGetActionSponsor.setText("");
                groupGetActionSponsor.setHint(getString(R.string.sponsor_must_enter));
            }
        }
        //活动标签信息
        List<TagsModule> tags = backDisplayGroupModel.getTags();
        // Type 1 tag contents are concatenated, and any type 0 tag adds one "其他" marker: type 1
        // tags "A" and "B" plus a type 0 tag give "AB、其他", and only type 0 tags give "其他". Tags of
        // other types are not shown.
        StringBuilder sb = new StringBuilder();
        // The model's tags are stored as JSON so the tag screen and the request start from them.
        if (tags != null) {
            SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_keyword_data", new Gson().toJson(tags));
            ArrayList<TagsModule> otherTags = new ArrayList<>();
            for (TagsModule tv : tags) {
                if (tv.getType() == 1) {
                    sb.append(tv.getContent());
                } else if (tv.getType() == 0) {
                    otherTags.add(tv);
                }
            }
            if (otherTags.size() > 0) {
                spellTagTv.setText(TextUtils.isEmpty(sb.toString()) ? sb.append("其他").toString() : sb.append
                        ("、其他").toString());
            } else {
                spellTagTv.setText(sb.toString());
            }
            spellTagTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                    .text_color_333));
        } else {
            // Without tags in the model, every stored tag's content is shown followed by a space,
            // whatever its type.
            String edtag = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_keyword_data", "");
            if (!TextUtils.isEmpty(edtag)) {
                List<TagsModule> edtags = JSON.parseArray(edtag, TagsModule.class);
                if (edtags.size() > 0) {
                    for (TagsModule module : edtags) {
                        sb.append(module.getContent() + " ");
                    }
                    spellTagTv.setText(sb.toString());
                    spellTagTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                            .text_color_333));
                }
            }
        }
        //是否开启发票
        backInvoiceflag = backDisplayGroupModel.getInvoiceflag();
        // The server or draft invoice flag becomes the value sent with the ticket until advanced
        // settings change it.
        invoicesFlag = backInvoiceflag;
        //拿到编辑后保存的活动日期
        SimpleDateFormat format;
        // A start time of zero or less is formatted with an empty pattern, which yields "",
        // leaving resultEventStartTime empty; otherwise it becomes "yyyy-MM-dd HH:mm" text.
        if (backDisplayGroupModel.getMeetingstarttime() <= 0) {
            format = new SimpleDateFormat("", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
        resultEventStartTime = format.format(backDisplayGroupModel.getMeetingstarttime());
        // Same rule for the end time: zero or less gives an empty string.
        resultEventEndTime = backDisplayGroupModel.getMeetingendtime() <= 0 ? "" : (new
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(backDisplayGroupModel
                .getMeetingendtime());
        //组团截止时间
        String groupEndTime = SharedPreferencesUtil.getString(getApplicationContext(),
                "edit_groupact_meeting_stoptime", "");
        // A saved deadline text wins over the server value; the saved text is the label itself
        // when it already contains "组团截止", otherwise it is wrapped in the group_end_time string.
        if (!TextUtils.isEmpty(groupEndTime)) {
            groupGetActionTime.setText(groupEndTime.contains("组团截止") ? groupEndTime : getString(R.string.group_end_time, groupEndTime));
        } else if (flag == 1) {
            // In edit mode with no saved deadline, the first ticket's end time is used: zero or
            // less clears both the label and resultGroupTime, otherwise both get the formatted
            // time so the start picker and checkParameter see it.
            if (backDisplayGroupModel.getMeetingticket() != null) {
                if (Long.valueOf(backDisplayGroupModel.getMeetingticket().get(0).getEndtime()) <= 0) {
                    resultGroupTime = "";
                    groupGetActionTime.setText("");
                } else {
                    groupGetActionTime.setText(getString(R.string.group_end_time, new
                            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                            .format(Long.valueOf(backDisplayGroupModel.getMeetingticket().get(0)
                                    .getEndtime()))));
                    resultGroupTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                            .format(Long.valueOf(backDisplayGroupModel.getMeetingticket().get(0)
                                    .getEndtime()));
                }
            }
        }
        // Comment and search settings are stored so advanced settings, the request builders and
        // the back-press comparison all read the same values.
        SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_iscomment", backDisplayGroupModel.getComment());
        SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_isopen", backDisplayGroupModel.getIsopen());
        //活动开始时间
        chooseStarttime.setText(getString(R.string.event_start, backDisplayGroupModel
                .getMeetingstarttime() <= 0 ? "" : (new SimpleDateFormat
                ("yyyy-MM-dd HH:mm", Locale.CHINA)).format(backDisplayGroupModel
                .getMeetingstarttime())));
        //活动结束时间
        chooseendtime.setText(getString(R.string.event_end, (new SimpleDateFormat(backDisplayGroupModel.getMeetingendtime() <= 0 ? "" : "yyyy-MM-dd HH:mm", Locale.CHINA)).format(backDisplayGroupModel.getMeetingendtime())));
    }

    @Override
    protected void onBackButtonClicked(View v) {
        // The toolbar back button goes through onBackPressed so the unsaved-draft prompt also
        // applies to it.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Create mode prompts when a new picture was picked or any current value differs from its
        // snapshot key written by saveEditData; typing a name while the snapshot name is empty is
        // enough. Edit mode leaves without prompting.
        if (flag != 1) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "savelibrarypic", "")) ||
                    !TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext(), "savecamerameetingpic", ""))
                    || !TextUtils.equals(groupGetActionName.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meetingname", ""))
                    || !TextUtils.equals(groupGetActionTime.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_stoptime", ""))
                    || !TextUtils.equals(groupGetActionLocation.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_address", ""))
                    || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_sponsor", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_sponsor_data", ""))
                    || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_keyword_data", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_keyword_data", ""))
                    || !TextUtils.equals(chooseStarttime.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_starttime", ""))
                    || !TextUtils.equals(chooseendtime.getText().toString(), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_endtime", ""))
                    || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_ticket_data", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_ticket_data", ""))
                    || !TextUtils.equals(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_filled_data", ""), SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_problems", ""))
                    || SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_iscomment", 1) != SharedPreferencesUtil.getInt(getApplicationContext(), "edit_groupact_meeting_iscomment", 1)
                    || SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1) != SharedPreferencesUtil.getInt(getApplicationContext(), "edit_groupact_meeting_isopne", 1)) {

                // Option 1 saves the draft, option 2 erases all draft and snapshot keys; both then
                // leave the screen.
                new SelectorDialog.Builder(this).addItem(1, getString(R.string.save_edit)).addItem(2, getString(R.string.clear_content))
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
                        }).build().show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 保存编辑信息，如果有，并暂时保存封面图
     */
    private void saveEditData() {
        //编辑活动名称,活动结束时间，活动地点,主办方，标签，开始时间，结束时间,富文本，票务，填报，组团是否评论，是否被搜索，不要保存图片，图片列表重新加载
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meetingname", groupGetActionName.getText().toString());
        // The first block records the shown texts and current keys in the snapshot keys that
        // onBackPressed compares against; the rest builds a BodyBean draft that initIntent
        // restores on the next create.
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_stoptime", groupGetActionTime.getText().toString());//组团截止时间
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_address", groupGetActionLocation.getText().toString());//地点
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_sponsor", SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_sponsor_data", ""));//发起人
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_keyword_data", SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_keyword_data", ""));//标签
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_starttime", chooseStarttime.getText().toString());//开始时间
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_endtime", chooseendtime.getText().toString());//结束时间
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_richtext", groupGetActionDetail.getText().toString());//富文本详情
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_ticket_data", SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_ticket_data", ""));//票务
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_problems", SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_filled_data", ""));//填报
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_groupact_meeting_iscomment", SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_iscomment", 1));//活动/组团评论
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_groupact_meeting_isopne", SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1));//活动/组团搜索
        // The draft uses the same BodyBean shape as the create request, with each field taken from
        // preferences or the screen.
        GroupModel.BodyBean editBodyBean = new GroupModel.BodyBean();
        //地址
        editBodyBean.setAddress(mAddressBean);
        //评论
        editBodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_iscomment", 1));
        //发票
        editBodyBean.setInvoiceflag(invoicesFlag);
        //填报
        if (fillFieldsList.size() <= 0) {
            // With no fields from advanced settings, two required default fields are added to
            // fillFieldsList itself: name (type 0, single-line text) and phone (type 1).
            GroupModel.BodyBean.FillFieldsBean fieldsBean = new GroupModel.BodyBean.FillFieldsBean();
            fieldsBean.setContent("姓名");
            fieldsBean.setIsrequire(1);
            fieldsBean.setOptions(null);
            fieldsBean.setType(0);
            GroupModel.BodyBean.FillFieldsBean fieldsBean1 = new GroupModel.BodyBean
                    .FillFieldsBean();
            fieldsBean1.setContent("手机");
            fieldsBean1.setIsrequire(1);
            fieldsBean1.setOptions(null);
            fieldsBean1.setType(1);
            fillFieldsList.add(fieldsBean);
            fillFieldsList.add(fieldsBean1);
            editBodyBean.setFillFields(fillFieldsList);
        } else {
            // Otherwise the stored field JSON is used, not fillFieldsList.
            String editProblems = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_filled_data", "");
            if (!TextUtils.isEmpty(editProblems)) {
                // Parsed with fastjson into request field beans.
                List<GroupModel.BodyBean.FillFieldsBean> editFillFieldsBeen = JSON.parseArray(editProblems, GroupModel.BodyBean.FillFieldsBean.class);
                editBodyBean.setFillFields(editFillFieldsBeen);
            }
        }
        //富文本
        editBodyBean.setIntroduction(SharedPreferencesUtil.getString(getApplicationContext(), "groupact_richtext", ""));
        //是否公开
        editBodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1));
        //活动开始时间
        editBodyBean.setMeetingstarttime(DateUtil.formatDate(resultEventStartTime));
        //结束时间
        editBodyBean.setMeetingendtime(DateUtil.formatDate(resultEventEndTime));
        //活动名称
        editBodyBean.setMeetingname(groupGetActionName.getText().toString());
        //封面
        editBodyBean.setPic(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_pic", ""));
        //保存id
        editBodyBean.setSid(idList);
        //标签
        String editKeyWords = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_keyword_data", "");
        // Tags come from stored JSON, or an empty list when none are stored.
        if (!TextUtils.isEmpty(editKeyWords)) {
            List<TagsModule> editKeywords = JSON.parseArray(editKeyWords, TagsModule.class);
            editBodyBean.setTags(editKeywords);
        } else {
            editBodyBean.setTags(new ArrayList<>());
        }
        // The stored address JSON replaces the mAddressBean set earlier; without it an empty
        // address is saved.
        String editAddressBean = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_address_data", "");
        if (!TextUtils.isEmpty(editAddressBean)) {
            GroupModel.BodyBean.AddressBean addressBean = JSON.parseObject(editAddressBean, GroupModel.BodyBean.AddressBean.class);
            editBodyBean.setAddress(addressBean);
        } else {
            editBodyBean.setAddress(new GroupModel.BodyBean.AddressBean());
        }
        // The whole draft is stored as Gson JSON under edit_groupact_data.
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_data", new Gson().toJson(editBodyBean));
        super.onBackPressed();
    }

    /**
     * 清空所有保存值
     */
    private void clearSp() {
        // Resets every draft and snapshot key to empty, and comment and search to 1; used on the
        // clear option and after a successful create or update, so the next create starts blank.
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_address_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_ticket_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_sponsor_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_filled_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_pic", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_keyword_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "groupact_richtext", "");
        SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_iscomment", 1);
        SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_isopen", 1);
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meetingname", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_stoptime", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_address", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_sponsor", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_keyword_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_starttime", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_endtime", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_richtext", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_ticket_data", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_meeting_problems", "");
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_groupact_meeting_iscomment", 1);
        SharedPreferencesUtil.saveInt(getApplicationContext(), "edit_groupact_meeting_isopne", 1);
    }

    /**
     * One handler for all clickable views bound by id.
     */
    @OnClick({R.id.act_release, R.id.add_pic, R.id.group_get_action_location, R.id
            .group_get_action_sponsor, R.id.group_get_action_detail, R.id.action_time_layout, R.id
            .group_advance_set, R.id.group_get_action_time, R.id.seven_gif})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seven_gif:
                // The tag screen receives the stored tag JSON to preselect; its result is handled
                // under GET_ACT_TAG.
                startActivityForResult(new Intent(this, ActTagActivity.class).putExtra(EDIT_DATA, SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_keyword_data", "")), GET_ACT_TAG);
                break;
            case R.id.action_time_layout:

                //点击把两个textview设置为""
                chooseStarttime.setText("");
                // The start picker is built before being shown so it picks up the current deadline
                // as its lower bound.
                chooseendtime.setText("");
                getEventStartTime(chooseStarttime);

                chooseStarttime.setTextColor(Color.BLACK);
                // The picker opens at the deadline when one is set, otherwise at the current time.
                if (!"".equals(resultGroupTime)) {
                    getstartDatePicketer.show(resultGroupTime);
                } else {
                    String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                    getstartDatePicketer.show(nowTime);
                }
                break;
            case R.id.add_pic:
                // Opens the cover screen; the chosen picture comes back through the preference
                // keys read by showGetPic.
                Intent intent = new Intent(getApplicationContext(), ActCoverActivity.class);
                // Records this screen as the origin of the picture change.
                SharedPreferencesUtils.saveData(this, "change_pic_from", "StartCreateGroupActivity");
                startActivity(intent);
                break;
            case R.id.group_get_action_time:
                // The deadline picker is rebuilt with the current start time as its upper bound
                // and opened at the current time.
                getGroupTime(groupGetActionTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String now = sdf.format(new Date());
                getstopdatepicker.show(now);
                break;
            case R.id.act_release:
                // The button is disabled before sending; every failure path of both request
                // methods re-enables it.
                if (checkParameter()) {
                    actRelease.setEnabled(false);
                    if (flag == 1) {//编辑保存参数
                        editGroupRequest();
                    } else {
                        request();//发布
                    }
                }
                break;
            case R.id.group_get_action_location:
                goToChooseLocation();
                break;
            case R.id.group_get_action_sponsor:
                // A non-null but empty sponsor list opens the sponsor creation screen; otherwise
                // the dialog is shown.
                if (sponsorDialog.getSponsorInfoList() != null && sponsorDialog.getSponsorInfoList().size() == 0) {//未创建主办方
                    Utils.startActivity(this, AddApplyActivity.class, null);
                } else {
                    sponsorDialog.show();
                }
                // Preselection uses the server sponsors in edit mode, otherwise the sponsor name
                // saved in the snapshot.
                if (backDisplayGroupModel != null) {
                    if (sponsorDialog != null) {
                        sponsorDialog.setCheckList(backDisplayGroupModel.getSponsors());
                    }
                } else {
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getApplicationContext
                            (), "edit_groupact_meeting_sponsor", ""))) {
                        sponsorDialog.setCheckNameData(SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_meeting_sponsor", ""));
                    }
                }
                break;
            case R.id.group_get_action_detail:
                // The editor receives the stored detail text; its result is handled under
                // GETRICHTEXT.
                Intent intent1 = new Intent(getApplicationContext(), RichTextActivity.class);
                intent1.putExtra("param_groupact_richtext", SharedPreferencesUtil.getString
                        (getApplicationContext(), "groupact_richtext", ""));
                startActivityForResult(intent1, GETRICHTEXT);
                break;
            case R.id.group_advance_set:
                goToAdvanceSet();
                break;
        }
    }

    /**
     * 参数检查
     */
    private boolean checkParameter() {
        // Checks run in order and the first failure shows its message and returns false; all must
        // pass before anything is sent.
        if (TextUtils.isEmpty(groupGetActionName.getText())) {
            ToastUtils.show(getString(R.string.enter_action_name));//填写活动名称
            return false;
        } else if (TextUtils.isEmpty(groupGetActionLocation.getText().toString())) {//选择活动地点
            ToastUtils.show(getString(R.string.pleasechooseaddress));
            return false;
        } else if (TextUtils.isEmpty(groupGetActionSponsor.getText())) {
            ToastUtils.show(getString(R.string.choose_sponsor));//选择活动主办方
            return false;
        } else if (TextUtils.isEmpty(chooseStarttime.getText().toString())) {
            ToastUtils.show("请先选择活动开始时间");//选择开始时间
            return false;
        } else if (TextUtils.isEmpty(chooseendtime.getText().toString())) {
            ToastUtils.show("请先选择活动结束时间");//选择结束时间
            return false;
        } else if (DateUtil.formatDate(resultGroupTime) > DateUtil.formatDate(resultEventStartTime)) {
            ToastUtils.show("组团截止时间不能晚于活动开始时间");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 编辑活动参数保存
     */

    private void editGroupRequest() {
        // Builds the update request: each field uses what the user set on this screen and
        // otherwise the fetched server copy, so backDisplayGroupModel must already be loaded.
        GroupModel groupModel = new GroupModel();
        groupModel.setToken(SharedPreferencesUtil.getString(this, "enterkey", ""));
        groupModel.setMeetingtype(1);
        groupModel.setMid(mid);
        GroupModel.BodyBean bodyBean = new GroupModel.BodyBean();

        GroupModel.BodyBean.AddressBean addressBeanImp = new GroupModel.BodyBean.AddressBean();
        // New detail text wins; otherwise the server introduction is sent unchanged.
        if (richTextStr != null && !"".equals(richTextStr)) {
            bodyBean.setIntroduction(richTextStr);//活动描述
        } else {
            bodyBean.setIntroduction(backDisplayGroupModel.getIntroduction());//活动描述
        }
        bodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(),
                "groupact_iscomment", 1));//是否允许评论
        bodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1));
        // An empty upload_pic means no new cover, so the server cover is kept.
        bodyBean.setPic("".equals(upload_pic) ? backDisplayGroupModel.getPic() : upload_pic);//上传图片的路径
        bodyBean.setMeetingname(groupGetActionName.getText().toString());//活动名称
        bodyBean.setMeetingendtime(DateUtil.formatDate(resultEventEndTime));//活动结束时间
        bodyBean.setMeetingstarttime(DateUtil.formatDate(resultEventStartTime));//活动开始时间
        // A picked address is used when it has a city; a blank province is filled from the city.
        // Otherwise the server address is copied field by field.
        if (mAddressBean != null && !TextUtils.isEmpty(mAddressBean.getCity())) {
            if (TextUtils.isEmpty(mAddressBean.getProvice())) {
                mAddressBean.setProvice(mAddressBean.getCity());
            }
            bodyBean.setAddress(mAddressBean);//地址
        } else {
            addressBeanImp.setCity(backDisplayGroupModel.getAddress().getCity());
            addressBeanImp.setDist(backDisplayGroupModel.getAddress().getDist());
            addressBeanImp.setSite(backDisplayGroupModel.getAddress().getSite());
            addressBeanImp.setProvice(backDisplayGroupModel.getAddress().getProvice());
            addressBeanImp.setLat(backDisplayGroupModel.getAddress().getLat());
            addressBeanImp.setLng(backDisplayGroupModel.getAddress().getLng());
            bodyBean.setAddress(addressBeanImp);//地址
        }
        // Newly chosen sponsor ids win; otherwise ids are collected from the server sponsors.
        if (idList.size() > 0) {
            bodyBean.setSid(idList);//保存id
        } else {
            for (int i = 0; i < backDisplayGroupModel.getSponsors().size(); i++) {
                sidsImp.add(backDisplayGroupModel.getSponsors().get(i).getSid());
            }
            bodyBean.setSid(sidsImp);//保存id
        }
        //标签
        String tagsJson = SharedPreferencesUtil.getString(getApplicationContext(),
                "edit_groupact_keyword_data", "");
        // Tags come from stored JSON, but an empty tag label sends an empty list.
        List<TagsModule> list = JSON.parseArray(tagsJson, TagsModule.class);
        bodyBean.setTags(TextUtils.isEmpty(spellTagTv.getText()) ? new ArrayList<>() : list);

        // With fields from advanced settings, aisignflag becomes 1 when any field has type 7
        // (multi-person sign-up), else 0.
        if (fillFieldsList.size() > 0) {
            bodyBean.setAisignflag(0);//是否可以多人报名
            for (GroupModel.BodyBean.FillFieldsBean fields : fillFieldsList) {
                if (fields.getType() == 7) {
                    bodyBean.setAisignflag(1);
                }
            }
            bodyBean.setFillFields(fillFieldsList);
        } else {
            bodyBean.setAisignflag(0);
            // Otherwise the server fields are converted, fieldname becoming content, and sent with
            // aisignflag 0.
            if (backDisplayGroupModel.getFillFields().size() > 0) {
                List<GroupModel.BodyBean.FillFieldsBean> beenDatas = new ArrayList<>();
                for (int i = 0; i < backDisplayGroupModel.getFillFields().size(); i++) {
                    GroupModel.BodyBean.FillFieldsBean been = new GroupModel.BodyBean
                            .FillFieldsBean();
                    been.setContent(backDisplayGroupModel.getFillFields().get(i).getFieldname());
                    been.setType(backDisplayGroupModel.getFillFields().get(i).getType());
                    been.setIsrequire(backDisplayGroupModel.getFillFields().get(i).getIsrequire());
                    been.setOptions(backDisplayGroupModel.getFillFields().get(i).getOptions());
                    beenDatas.add(been);
                    bodyBean.setFillFields(beenDatas);
                }
            }
        }

        // A ticket from advanced settings with a non-empty name and a scale above 0 builds the
        // single ticket sent; otherwise the server's first ticket supplies amount, name and price.
        // In both branches an empty deadline is sent as endtime 0.
        if (ticketBean != null && !"".equals(ticketBean.getName()) && ticketBean.getScale() > 0) {
            GroupModel.BodyBean.ChooseTicket chooseTicket = new GroupModel.BodyBean.ChooseTicket();
            bodyBean.setScale(ticketBean.getScale());//组团人数
            chooseTicket.setAmount(ticketBean.getAmount());//组团名额
            chooseTicket.setName(ticketBean.getName());//组团名称
            chooseTicket.setPrice(ticketBean.getPrice());//组团价格
            //组团截止时间
            if (TextUtils.isEmpty(resultGroupTime)) {
                chooseTicket.setEndtime(0L);
            } else {
                chooseTicket.setEndtime(DateUtil.formatDate(resultGroupTime));//组团截止时间
            }
            ArrayList<GroupModel.BodyBean.ChooseTicket> meetingTickets = new ArrayList<>();
            meetingTickets.add(chooseTicket);
            bodyBean.setMeetingticket(meetingTickets);
            bodyBean.setInvoiceflag(invoicesFlag);//是否可以开发票
        } else {
            bodyBean.setScale(backDisplayGroupModel.getScale());
            GroupModel.BodyBean.ChooseTicket chooseTicket = new GroupModel.BodyBean.ChooseTicket();
            chooseTicket.setAmount(backDisplayGroupModel.getMeetingticket().get(0).getAmount());//组团名额
            chooseTicket.setName(backDisplayGroupModel.getMeetingticket().get(0).getName());//组团名称
            chooseTicket.setPrice(backDisplayGroupModel.getMeetingticket().get(0).getPrice());//组团价格
            if (TextUtils.isEmpty(resultGroupTime)) {
                chooseTicket.setEndtime(0L);
            } else {
                chooseTicket.setEndtime(DateUtil.formatDate(resultGroupTime));//组团截止时间
            }
            bodyBean.setInvoiceflag(backDisplayGroupModel.getInvoiceflag());//是否可以开发票
            ArrayList<GroupModel.BodyBean.ChooseTicket> meetingTickets = new ArrayList<>();
            meetingTickets.add(chooseTicket);
            bodyBean.setMeetingticket(meetingTickets);
        }
        // The model is serialized with fastjson and posted to UPDATE_MEETING.
        groupModel.setBody(bodyBean);
        String updateMeeting = JSON.toJSONString(groupModel);
        new BaseRequest(Url.UPDATE_MEETING, updateMeeting).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int count) {
                // On success a SelectActionEvent with null fields and a Message whose obj is
                // "update_success" are posted on the default EventBus, then the draft keys are
                // cleared and the release list opens with an "update_success" extra.
                EventBus aDefault = EventBus.getDefault();
                aDefault.post(new SelectActionEvent(null,
                        null, null));
                Message message = new Message();
                message.obj = "update_success";
                aDefault.post(message);
                clearSp();
                startActivity(new Intent(StartCreateGroupActivity.this, ReleaseActivity.class)
                        .putExtra("update_success", "update_success"));//去我的发布
                finish();
            }

            @Override
            public void onResponseFail(boolean f, String errorInf) {
                ToastUtils.show(errorInf);
                actRelease.setEnabled(true);
            }
        });
    }

    /**
     * 跳转到选择地址页面
     */
    private void goToChooseLocation() {

        // The picked address returns under result code 1.
        Intent getlocation_intent = new Intent(getApplicationContext(), ChooseLocationActivity.class);
        startActivityForResult(getlocation_intent, GOTOLOCATION);
    }

    /**
     * Builds and posts the create request from the stored keys and screen values, with defaults
     * where nothing was set, under a non-cancellable loading dialog.
     */
    private void request() {
        loadingDialog = new LoadingDataDialog.Builder(this).setHint(getString(R.string.realse_group)).setCancelable(false).build();
        loadingDialog.show();
        GroupModel groupModel = new GroupModel();
        groupModel.setToken(SharedPreferencesUtil.getString(this, "enterkey", ""));
        GroupModel.BodyBean bodyBean = new GroupModel.BodyBean();
        bodyBean.setComment(SharedPreferencesUtil.getInt(getApplicationContext(),
                "groupact_iscomment", 1));//是否允许评论
        bodyBean.setIsopen(SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1));//是否允许搜索
        // The address comes only from the stored JSON written by the location result; an empty
        // address bean is sent otherwise.
        String editAddressBeanStr = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_address_data", "");
        if (!TextUtils.isEmpty(editAddressBeanStr)) {
            GroupModel.BodyBean.AddressBean editAddressBean = JSON.parseObject(editAddressBeanStr, GroupModel.BodyBean.AddressBean.class);
            bodyBean.setAddress(editAddressBean);//地址
        } else {
            bodyBean.setAddress(new GroupModel.BodyBean.AddressBean());//地址
        }
        bodyBean.setInvoiceflag(invoicesFlag);//是否开具发票
        String problems = SharedPreferencesUtil.getString(getApplicationContext(),
                "edit_groupact_filled_data", "");
        // fastjson returns null for an empty string, so the default name and phone fields are used
        // only when nothing is stored. A stored "[]" takes the other branch and sends an empty
        // field list.
        List<GroupModel.BodyBean.FillFieldsBean> fillFieldsBeen = JSON.parseArray(problems, GroupModel.BodyBean.FillFieldsBean.class);
        if (TextUtils.isEmpty(problems) && fillFieldsBeen == null) {
            fillFieldsList.clear();
            GroupModel.BodyBean.FillFieldsBean fieldsBean = new GroupModel.BodyBean.FillFieldsBean();
            fieldsBean.setContent("姓名");//参数名称
            fieldsBean.setIsrequire(1);//是否必填（0.非必填；1.必填）
            fieldsBean.setOptions(null);//参数内容
            fieldsBean.setType(0);//参数类型（0:单行文本；1:手机文本；2:邮箱文本；3:单选；4:下拉框；5:多选；7:多人报名）
            GroupModel.BodyBean.FillFieldsBean fieldsBean1 = new GroupModel.BodyBean
                    .FillFieldsBean();
            fieldsBean1.setContent("手机");//参数名称
            fieldsBean1.setIsrequire(1);//是否必填（0.非必填；1.必填）
            fieldsBean1.setOptions(null);//参数内容
            fieldsBean1.setType(1);
            fillFieldsList.add(fieldsBean);
            fillFieldsList.add(fieldsBean1);
            bodyBean.setAisignflag(0);
            bodyBean.setFillFields(fillFieldsList);//填报信息
        } else {
            // aisignflag is set to 1 when any stored field has type 7.
            for (GroupModel.BodyBean.FillFieldsBean fields : fillFieldsBeen) {
                if (fields.getType() == 7) {
                    bodyBean.setAisignflag(1);
                }
            }
            bodyBean.setFillFields(fillFieldsBeen);//填报信息
        }
        bodyBean.setIntroduction(SharedPreferencesUtil.getString(getApplicationContext(),
                "groupact_richtext", ""));//活动描述
        bodyBean.setMeetingstarttime(DateUtil.formatDate(resultEventStartTime));//活动开始时间
        bodyBean.setMeetingendtime(DateUtil.formatDate(resultEventEndTime));//活动结束时间
        bodyBean.setMeetingname(groupGetActionName.getText().toString());//活动名称
        // The stored cover wins over upload_pic.
        bodyBean.setPic(TextUtils.isEmpty(SharedPreferencesUtil.getString(this, "edit_groupact_pic", "")) ? upload_pic : SharedPreferencesUtil.getString(this, "edit_groupact_pic", ""));//上传图片的路径
        String ticketJson = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_ticket_data", "");
        // Without a stored ticket, a default "两人团" ticket is sent with scale 2, price 0, amount 0
        // and the deadline, or 0 when no deadline is set.
        GroupModel.BodyBean.TicketBean groupTicketBean = JSON.parseObject(ticketJson, GroupModel.BodyBean.TicketBean.class);
        if (groupTicketBean == null) {
            GroupModel.BodyBean.TicketBean ticketBean = new GroupModel.BodyBean.TicketBean();
            ticketBean.setScale(2);//组团人数
            ticketBean.setPrice(0.0);//组团价格
            if (TextUtils.isEmpty(resultGroupTime)) {
                ticketBean.setTkendtime(0L);
            } else {
                ticketBean.setTkendtime(DateUtil.formatDate(resultGroupTime));
            }
            ticketBean.setName("两人团");//组团名称
            ticketBean.setAmount(0);
            bodyBean.setTicket(ticketBean);
        } else {
            bodyBean.setTicket(groupTicketBean);
        }
        // Scale follows the stored ticket, otherwise 2, matching the default ticket.
        if (groupTicketBean != null) {
            bodyBean.setScale(groupTicketBean.getScale());//成团人数
        } else {
            bodyBean.setScale(2);
        }
        // Stored sponsor ids are used only when nothing was chosen in the dialog this session.
        String editGroupSid = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_sponsor_sid_data", "");
        if (!TextUtils.isEmpty(editGroupSid) && idList.size() <= 0) {
            editGroupSids = JSON.parseArray(editGroupSid, String.class);
            bodyBean.setSid(editGroupSids);//选择主办方
        } else {
            bodyBean.setSid(idList);//选择主办方
        }

        // Stored tag JSON wins over the in-memory keywords list.
        String editTag = SharedPreferencesUtil.getString(this, "edit_groupact_keyword_data", "");
        if (!TextUtils.isEmpty(editTag)) {
            List<TagsModule> editList = JSON.parseArray(editTag, TagsModule.class);
            bodyBean.setTags(editList);//标签
        } else {
            bodyBean.setTags(keywords);//标签
        }

        groupModel.setBody(bodyBean);
        String str = JSON.toJSONString(groupModel);
        // With no sponsor ids from either source, nothing is posted and the loading dialog and
        // button are restored.
        if (idList.size() <= 0 && editGroupSids.size() <= 0) {
            ToastUtils.show("请添加主办方");
            loadingDialog.dismiss();
            actRelease.setEnabled(true);
        } else {
            // On success the new event id from the response forms the share link, a success toast
            // shows, the share dialog opens and the draft keys are cleared.
            new BaseRequest(Url.CLUSTER_MEETING, str).setProgressBar(null).post(new ResponseInterface() {
                @Override
                public void onResponseSuccess(String result, int count) {
                    loadingDialog.dismiss();
                    shareMid = JSON.parseObject(result).getString("mid");
                    shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + shareMid;
                    ToastUtils.show(getString(R.string.spellgroup_success));
                    // The dialog and its share callback are created only once and reshown on later
                    // successes.
                    if (dialog == null) {
                        dialog = new CreateVoteSuccessDialog(StartCreateGroupActivity.this, getString(R.string.realse_success), getString(R.string.share_to_friend_group), getString(R.string.look_group), false);
                        dialog.setPlatformShare(platform -> sharePlatform(platform));
                        dialog.show();
                    } else {
                        dialog.show();
                    }
                    clearSp();
                }

                @Override
                public void onResponseFail(boolean s, String errorInf) {
                    ToastUtils.show(errorInf);
                    loadingDialog.dismiss();
                    actRelease.setEnabled(true);
                }
            });
        }
    }

    /**
     * 创建成功后，分享的平台
     */
    private void sharePlatform(CreateVoteSuccessDialog.Platform platform) {
        // WeChat, moments, Weibo and DingTalk go through shareWx, QQ through a system send intent,
        // copy to the clipboard; "next" opens the release list and "close" finishes.
        switch (platform) {
            case SHARE_DING:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_DING);
                break;
            case SHARE_WECHAT:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WECHAT);
                break;
            case SHARE_WX_ZONE:
                shareWx(CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE);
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
                startActivity(new Intent(this, ReleaseActivity.class));
                finish();
                break;
            case SHARE_CLOSE:
                finish();
                break;
        }
    }

    /**
     * 分享QQ
     */

    public void shareQQ() {
        // Sends the link as plain text aimed at QQ's share activity through a chooser.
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
            // If anything in the try block throws, the explicit component is removed and the plain
            // send intent is started for any app that accepts text.
            sendIntent.setComponent(null);
            startActivity(sendIntent);
        }
    }

    /**
     * 复制链接
     */
    private void copyUrl() {
        // Puts the share link on the system clipboard.
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText("shareUrl", shareUrl));
        ToastUtils.show(getString(R.string.copysuccess));
    }

    /**
     * 分享到微信、朋友圈、微博、钉钉
     */
    private void shareWx(CreateVoteSuccessDialog.Platform sharePlatform) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.penglai_invite_logo);
        ShareAction shareAction = new ShareAction(this);
        if (!TextUtils.isEmpty(shareUrl) && (shareUrl.startsWith("http://") || shareUrl.startsWith("https://"))) {
            UMImage umImage = new UMImage(this, bitmap);
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(groupGetActionName.getText().toString());
            umWeb.setDescription(getString(R.string.action_invite));
            umWeb.setThumb(umImage);
            // Maps the dialog's choice to the share library's platform value.
            if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WECHAT) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_WX_ZONE) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_SINA) {
                platform = SHARE_MEDIA.SINA;
            } else if (sharePlatform == CreateVoteSuccessDialog.Platform.SHARE_DING) {
                platform = SHARE_MEDIA.DINGTALK;
            }
            shareAction.setPlatform(platform).withMedia(umWeb).setCallback(umShareListener).share();
        }
    }

    /**
     * Only reports each share outcome with a toast; errors are also logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(StartCreateGroupActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StartCreateGroupActivity.this, platform + " 分享失败啦", Toast
                    .LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StartCreateGroupActivity.this, platform + " 分享取消了", Toast
                    .LENGTH_SHORT).show();
        }
    };

    /**
     * The branch is chosen by the result code the child screen returns, not by the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                AllCreateData.BodyBean.AddressBean addressBean = (AllCreateData.BodyBean.AddressBean) data.getSerializableExtra("map_data");
                // Fields are copied into the existing mAddressBean and the address is stored as
                // JSON for request() and the draft.
                mAddressBean.setProvice(addressBean.getProvice());
                mAddressBean.setCity(addressBean.getCity());
                mAddressBean.setDist(addressBean.getDist());
                mAddressBean.setSite(addressBean.getSite());
                mAddressBean.setLat(addressBean.getLat());
                mAddressBean.setLng(addressBean.getLng());
                //保存
                SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_address_data", new Gson().toJson(addressBean));
                // The province is shown only when it differs from the city: city "北京" with
                // province "北京" shows city + district + site.
                if (!addressBean.getCity().equals(addressBean.getProvice())) {
                    groupGetActionLocation.setText(addressBean.getProvice() + addressBean.getCity() + addressBean.getDist() + addressBean.getSite());
                    groupGetActionLocation.setTextColor(Color.BLACK);
                } else {
                    groupGetActionLocation.setText(addressBean.getCity() + addressBean.getDist() + addressBean.getSite());
                    groupGetActionLocation.setTextColor(Color.BLACK);
                }
                break;
            case 2:
                // Advanced settings return comment, search, ticket, invoice flag and fill-in
                // fields; each is stored for the request builders and the back-press comparison.
                Bundle setExtras = data.getExtras();
                int isCommentOpen = setExtras.getInt("comment");
                SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_iscomment", isCommentOpen);
                isSearchOpen = setExtras.getInt("isOpen");
                SharedPreferencesUtil.saveInt(getApplicationContext(), "groupact_isopen", isSearchOpen);
                ticketBean = (GroupModel.BodyBean.TicketBean) data.getSerializableExtra("ticket_data");
                // A nameless ticket defaults to "两人团" and a zero scale to 2, matching the defaults
                // in request().
                if (TextUtils.isEmpty(ticketBean.getName())) {//票务名称
                    ticketBean.setName("两人团");
                }
                if (ticketBean.getScale() == 0) {
                    ticketBean.setScale(2);
                }
                // The ticket's end time is taken from the deadline at the moment settings return,
                // 0 when none is set.
                if (TextUtils.isEmpty(resultGroupTime)) {
                    ticketBean.setTkendtime(0L);
                } else {
                    ticketBean.setTkendtime(DateUtil.formatDate(resultGroupTime));
                }
                //保存票务信息
                SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_ticket_data", new Gson().toJson(ticketBean));
                invoicesFlag = setExtras.getInt("invoicesFlag");
                // In edit mode the server copy is patched so editGroupRequest's fallbacks send the
                // new ticket, comment, invoice and search values.
                if (backDisplayGroupModel != null) {
                    backDisplayGroupModel.setScale(ticketBean.getScale());
                    backDisplayGroupModel.getMeetingticket().get(0).setAmount(ticketBean.getAmount());
                    backDisplayGroupModel.getMeetingticket().get(0).setName(ticketBean.getName());
                    backDisplayGroupModel.getMeetingticket().get(0).setPrice(ticketBean.getPrice());
                    backDisplayGroupModel.setComment(data.getIntExtra("comment", 1));
                    backDisplayGroupModel.setInvoiceflag(invoicesFlag);
                    backDisplayGroupModel.setIsopen(data.getIntExtra("isOpen", 1));
                }
                // The returned list replaces fillFieldsList's contents; a null result leaves it
                // empty, and the list is stored as JSON.
                ArrayList<GroupModel.BodyBean.FillFieldsBean> fillFields_list = (ArrayList<GroupModel.BodyBean.FillFieldsBean>) setExtras.getSerializable("addoptions_data");
                if (fillFieldsList.size() > 0) {
                    fillFieldsList.clear();
                }
                if (fillFields_list != null) {
                    fillFieldsList.addAll(fillFields_list);
                }
                //保存填报信息
                SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_filled_data", new Gson().toJson(fillFieldsList));
                break;
            case GET_ACT_TAG:
                Bundle extras = data.getExtras();
                keywords = (ArrayList<TagsModule>) extras.getSerializable("action_tag");
                SharedPreferencesUtil.saveString(getApplicationContext(), "edit_groupact_keyword_data", new Gson().toJson(keywords));
                // Same label rule as in backDisplayGroupData: type 1 contents joined, with "其他"
                // appended once when any type 0 tag exists.
                StringBuilder sb = new StringBuilder();
                ArrayList<TagsModule> otherTags = new ArrayList<>();
                for (TagsModule tv : keywords) {
                    if (tv.getType() == 1) {
                        sb.append(tv.getContent());
                    } else if (tv.getType() == 0) {
                        otherTags.add(tv);
                    }
                }
                if (otherTags.size() > 0) {
                    spellTagTv.setText(TextUtils.isEmpty(sb.toString()) ? sb.append("其他").toString() : sb.append
                            ("、其他").toString());
                } else {
                    spellTagTv.setText(sb.toString());
                }
                spellTagTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                        .text_color_333));
                break;
            case GETRICHTEXT:
                richTextStr = data.getStringExtra("richTextStr");
                //保存富文本内容
                SharedPreferencesUtil.saveString(getApplicationContext(), "groupact_richtext", richTextStr);
                // A non-empty text shows "已设置"; an empty one restores the grey placeholder.
                if (!TextUtils.isEmpty(richTextStr)) {
                    groupGetActionDetail.setText("已设置");
                    groupGetActionDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                } else {
                    groupGetActionDetail.setText(getString(R.string.event_detail));
                    groupGetActionDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                            .graytextcolor));
                }
                break;
        }
    }

    /**
     * 设置组团时间
     */
    public void getGroupTime(final TextView tv) {
        // Builds the deadline picker: from now up to the event start, or a fixed far-future bound
        // when no start is set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // A pick stores the deadline, marks that one exists, saves it under tv_groupstoptime and
        // shows it in the group_end_time label.
        getstopdatepicker = new CustomDatePicker(this, time -> {
            resultGroupTime = time;
            SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isHasStopTime", true);
            SharedPreferencesUtil.saveString(getApplicationContext(), "tv_groupstoptime", resultGroupTime);
            tv.setText(getString(R.string.group_end_time, resultGroupTime));
        }, now, TextUtils.isEmpty(resultEventStartTime) ? "2100-01-01 00:00" : resultEventStartTime, "组团截止时间");
        // 显示时和分
        getstopdatepicker.showSpecificTime(true);
        // 不允许循环滚动
        getstopdatepicker.setIsLoop(false);
        // Cancelling clears both the label and the deadline value.
        getstopdatepicker.setDismiss(() -> {
            tv.setText("");
            resultGroupTime = "";
        });
    }


    /**
     * 设置活动时间-开始时间
     */
    public void getEventStartTime(final TextView tv) {
        // Builds the start picker: from the deadline, or now when none is set, up to a fixed
        // far-future bound; a pick sets the start and opens the end picker at once.
        getstartDatePicketer = new CustomDatePicker(this, time -> {
            resultEventStartTime = time;

            tv.setText(getString(R.string.event_start, resultEventStartTime));

            LogUtil.d("resultEventStartTime", resultEventStartTime);
            //结束时间必须在开始时间之后，因此
            getEventEndTime();
        }, TextUtils.isEmpty(resultGroupTime) ? (new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA)).format(new Date()) : resultGroupTime, "2100-01-01 00:00", "活动开始时间");
        getstartDatePicketer.showSpecificTime(true);
        getstartDatePicketer.setIsLoop(false);
        // The confirm callback does nothing; the work happens in the pick callback.
        getstartDatePicketer.setSure(() -> {
        });
        // Cancelling clears both time labels so validation fails until a full pair is picked
        // again.
        getstartDatePicketer.setDismiss(() -> {
            tv.setText("");
            chooseendtime.setText("");
        });//取消按钮
    }

    /**
     * Builds the end picker from the start just picked and opens it there, so the end cannot
     * precede the start.
     */
    private void getEventEndTime() {
        getEndTime(chooseendtime);
        chooseendtime.setTextColor(Color.BLACK);
        getendDatepicker.show(resultEventStartTime);//结束时间必须在开始时间之后
    }


    /**
     * 设置活动时间-结束时间
     */
    public void getEndTime(final TextView tv2) {
        // The end picker ranges from the current start time to a fixed far-future bound.
        tv2.setTextColor(Color.BLACK);
        getendDatepicker = new CustomDatePicker(this, time -> {
            resultEventEndTime = time;
            tv2.setText(getString(R.string.event_end, resultEventEndTime));
        }, resultEventStartTime, "2100-01-01 00:00", "活动结束时间");
        getendDatepicker.showSpecificTime(true);
        getendDatepicker.setIsLoop(false);
        // Cancelling clears both labels, as for the start picker.
        getendDatepicker.setDismiss(() -> {
            tv2.setText("");
            chooseStarttime.setText("");
        });//取消按钮
    }

    /**
     * 跳转高级设置
     */
    private void goToAdvanceSet() {
        // In edit mode the server fill-in fields are converted to request beans so the settings
        // screen can show them.
        if (backDisplayGroupModel != null) {
            //回显的填报信息
            //把返回的数据转换为求参得数据
            getFields = new ArrayList<>();
            ArrayList<BackDisplayModel.FillFieldsBean> fillFields = backDisplayGroupModel.getFillFields();
            for (int i = 0; i < fillFields.size(); i++) {
                GroupModel.BodyBean.FillFieldsBean backfields = new GroupModel.BodyBean.FillFieldsBean();
                backfields.setType(fillFields.get(i).getType());
                backfields.setContent(fillFields.get(i).getFieldname());
                backfields.setIsrequire(fillFields.get(i).getIsrequire());
                backfields.setOptions(fillFields.get(i).getOptions());
                getFields.add(backfields);
            }
        }
        // The settings screen's result returns under result code 2.
        Intent gadv_intent = new Intent(getApplicationContext(), GroupAdvanceSetActivity.class);
        //拿回多人票务保存值
        String editTicket = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_ticket_data", "");
        // A stored ticket takes priority over ticketBean when handed over.
        if (!TextUtils.isEmpty(editTicket)) {
            editTicketBean = JSON.parseObject(editTicket, GroupModel.BodyBean.TicketBean.class);
        }
        //拿回保存的填报值
        String editFilled = SharedPreferencesUtil.getString(getApplicationContext(), "edit_groupact_filled_data", "");
        // Fill-in fields are handed over from stored JSON first, then fillFieldsList when
        // non-empty, then the converted server fields, which are null in create mode.
        if (!TextUtils.isEmpty(editFilled)) {
            gadv_intent.putExtra("param_group_problem_list", (ArrayList) JSON.parseArray(editFilled, GroupModel.BodyBean.FillFieldsBean.class));
        } else {
            gadv_intent.putExtra("param_group_problem_list", fillFieldsList.size() > 0 ? fillFieldsList : getFields);
        }
        // Also passes the server copy, group_setting 1, invoice flag and the comment and search
        // settings.
        gadv_intent.putExtra("advance_model", backDisplayGroupModel).putExtra("group_setting", 1)
                .putExtra("release_ticket_backdisplay", editTicketBean != null ? editTicketBean : ticketBean)
                .putExtra("invoiceflag", invoicesFlag)
                .putExtra("commentOpen", SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_iscomment", 1))
                .putExtra("searchOpen", SharedPreferencesUtil.getInt(getApplicationContext(), "groupact_isopen", 1));
        startActivityForResult(gadv_intent, GOTOSETTING);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the picked-picture keys so showGetPic applies only a picture chosen after this
        // stop; the cover already applied stays in edit_groupact_pic.
        SharedPreferencesUtil.saveString(getApplicationContext(), "savelibrarypic", "");
        SharedPreferencesUtil.saveString(getApplicationContext(), "savecamerameetingpic", "");
    }
}
