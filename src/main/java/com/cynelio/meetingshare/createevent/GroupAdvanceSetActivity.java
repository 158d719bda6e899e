/*
 * Lets the user set advanced options for a group-buying event: the group ticket, the comment and
 * search switches, the invoice choice, and extra sign-up questions shown as tags in a flow layout.
 * `onCreate` binds views and builds the action bar, creates empty state in `initData`, then fills
 * it from the launching intent in `initIntent`, which restores tags and switch states. Tapping a
 * tag, or a row of the add-options dialog, starts an editor with request code 10, and
 * `onActivityResult` turns the returned question into a new tag. The finish button puts the
 * default fields and the custom questions into `chooseOptions` and returns them with the ticket,
 * switches and invoice flag as result 2.
 */
package com.cynelio.meetingshare.createevent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.model.GroupModel;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.meetingshare.widget.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 高级设置
 */

public class GroupAdvanceSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed as the request code when starting GroupTicketTypeActivity, but `onActivityResult`
     * compares it with the result code, so the ticket branch runs only when that screen returns
     * result 1.
     */
    private static final int GOTOGROUP = 1;
    /**
     * Request code for InvoiceActivity. Like `GOTOGROUP`, it is matched against the result code,
     * so the invoice branch needs result 3.
     */
    private static final int GOTOGROUPSETTING = 3;
    @Bind(R.id.group_adv_tickets_type)
    TextView groupAdvTicketsType;
    @Bind(R.id.group_adv_iscomment)
    TextView groupAdvIscomment;
    @Bind(R.id.group_adv_issearch)
    TextView groupAdvIssearch;
    @Bind(R.id.tips_setting)
    TextView tipsSetting;
    @Bind(R.id.advance_scroll_View)
    ScrollView advanceScrollView;
    @Bind(R.id.gadv_isopen_comment)
    Switch commentButtonSwitch;
    @Bind(R.id.gadv_isopen_search)
    Switch searhcButtonSwitch;
    @Bind(R.id.group_adv_flow)
    FlowLayout groupAdvFlow;
    @Bind(R.id.group_set_name_tv)
    TextView groupSetNameTv;
    @Bind(R.id.group_set_phone_tv)
    TextView groupSetPhoneTv;
    @Bind(R.id.group_set_id_number)
    TextView groupSetIdTv;
    @Bind(R.id.group_divice_check)
    CheckBox groupDiviceCheck;

    /**
     * Intent key for the `BackDisplayModel` used to pre-fill switches, the ticket label and the
     * fallback ticket.
     */
    public static final String PARAM_ADVANS_DATA_SERLIAZBLE = "advance_model";
    /**
     * Intent key for a `TicketBean`; when present it replaces the empty bean created in
     * `initData`.
     */
    public static final String PARAM_REALESE_RQUEST = "release_ticket_backdisplay";
    /**
     * Intent key for the full question list. Its first two or three entries are default fields,
     * which `initIntent` skips.
     */
    public static final String PARAM_GROUP_PROBLEM_LIST = "param_group_problem_list";

    public static final String PARAM_GROUPING_SETTING_REQUEST = "group_setting";

    private BackDisplayModel displayModel;
    /**
     * Raw intent values: 1 or 0, or -1 when the extra is absent. The methods of the same name read
     * the switches instead.
     */
    private int isCommentOpen;
    private int isSearchOpen;
    private GroupModel.BodyBean.TicketBean ticketBean;
    /**
     * Custom questions currently shown as tags, in the order they were added. Delete and edit taps
     * remove entries from here, and the finish button copies them into the result.
     */
    private List<GroupModel.BodyBean.FillFieldsBean> fieldsBeanList;

    //添加选项
    private ArrayList<GroupModel.BodyBean.FillFieldsBean> chooseOptions;
    /**
     * The unfiltered list from the intent, including the leading default fields.
     */
    ArrayList<GroupModel.BodyBean.FillFieldsBean> getProblems;
    /**
     * Holds the latest add-options dialog so `onStop` can dismiss it.
     */
    private Dialog dialog;
    private int isEditData = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_group_advance_set);
        ButterKnife.bind(this);
        initActionBar();
        // `initView` must run before `initIntent`, because the check-change listener it installs
        // is what inserts the ID tag when `initIntent` checks the box.
        initView();
        // `initData` creates the list that `initIntent` clears and refills.
        initData();
        // initIntent runs after initData, so the intent's ticket replaces the empty TicketBean
        // made there; if the intent carries none, the empty one is kept.
        initIntent();

        //水平间距
        groupAdvFlow.setHorizontalSpacing(30);
        //不填充
        groupAdvFlow.setIsClearRemainSpace(false);
        //竖直间距
        groupAdvFlow.setVerticalSpacing(30);

    }

    /**
     * The editor intent chosen for the tapped tag; it is reset to null on every tap, so a tap that
     * matches nothing starts no editor.
     */
    private Intent change_intent;
    /**
     * The question taken out of `fieldsBeanList` while its editor is open. `onActivityResult` puts
     * it back if the editor does not return result 10, so backing out does not lose it.
     */
    private GroupModel.BodyBean.FillFieldsBean editingField;

    private void initView() {

        /**
         * 增加对姓名，手机，学号的处理
         */
        //姓名
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.star)).append(groupSetNameTv.getText());
        // The span covers index 0 to 1, the prepended star, so only that marker takes the warning
        // colour while the label keeps its own colour.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
        stringBuilder.setSpan(colorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupSetNameTv.setText(stringBuilder);

        //手机号码
        SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(getString(R.string.star)).append(groupSetPhoneTv.getText());
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
        stringBuilder1.setSpan(colorSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupSetPhoneTv.setText(stringBuilder1);

        //学号
        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder(getString(R.string.star)).append(groupSetIdTv.getText());
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
        stringBuilder2.setSpan(colorSpan2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        groupSetIdTv.setText(stringBuilder2);

        // The ID tag starts detached from its parent and is shown only when the check box is
        // checked. The cast assumes the parent is a `FlowLayout`.
        if(groupSetIdTv.getParent() != null){
            ((FlowLayout)groupSetIdTv.getParent()).removeView(groupSetIdTv);
        }


        // On checking, the tag is first detached from any parent, because adding a view that still
        // has a parent throws. It is then inserted at index 2, the third position, after the name
        // and phone tags. Unchecking removes it again.
        groupDiviceCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            groupSetIdTv.setVisibility(isChecked?View.VISIBLE:View.GONE);
            if(isChecked){
                if(groupSetIdTv.getParent() != null){
                    ((FlowLayout)groupSetIdTv.getParent()).removeView(groupSetIdTv);
                }
                groupAdvFlow.addView(groupSetIdTv,2);
            }else{
                groupAdvFlow.removeView(groupSetIdTv);
            }
        });



    }

    /**
     * Shows the cancel arrow instead of the back button and appends a right-aligned "finish" text
     * button to the base action bar.
     */
    private void initActionBar() {
        setTitle(getString(R.string.advance_set));
        backCancel.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        //点击返回箭头
        backCancel.setOnClickListener(view -> onBackButtonClicked(backCancel));
        //点击完成
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.finish);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40,40,40,40);
        // Builds the result in a fixed order: name (type 0), phone (type 1), the ID field (type 7)
        // only when the box is checked, then the custom questions. `initIntent` relies on this
        // order when it skips two or three leading entries.
        saveView.setOnClickListener(view -> {

            //默认姓名，手机号码，学号
            GroupModel.BodyBean.FillFieldsBean name = new GroupModel.BodyBean.FillFieldsBean();
            name.setContent("姓名");
            name.setIsrequire(1);
            name.setOptions(null);
            name.setType(0);
            chooseOptions.add(name);
            GroupModel.BodyBean.FillFieldsBean phone = new GroupModel.BodyBean.FillFieldsBean();
            phone.setContent("手机");
            phone.setIsrequire(1);
            phone.setOptions(null);
            phone.setType(1);
            chooseOptions.add(phone);
            if(groupDiviceCheck.isChecked()){
                //学号
                GroupModel.BodyBean.FillFieldsBean id = new GroupModel.BodyBean.FillFieldsBean();
                id.setContent(getString(R.string.id));
                id.setIsrequire(1);
                id.setOptions(null);
                id.setType(7);
                chooseOptions.add(id);
            }
            //添加光组中添加的选项
            chooseOptions.addAll(fieldsBeanList);
            // Reuses the launching intent as the result, so its original extras go back together
            // with the ones merged in from this bundle.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putInt("comment", isCommentOpen());
            bundle.putInt("isOpen", isSearchOpen());
            //票信息为空时使用回显数据中的第一张票
            if(TextUtils.isEmpty(ticketBean.getName()) && displayModel != null){
                ticketBean.setName(displayModel.getMeetingticket().get(0).getName());
                ticketBean.setScale(displayModel.getScale());
                ticketBean.setAmount(displayModel.getMeetingticket().get(0).getAmount());
            }

            bundle.putSerializable("ticket_data", ticketBean);
            bundle.putSerializable("addoptions_data", chooseOptions);
            bundle.putInt("invoicesFlag", invoiceflag);
            intent.putExtras(bundle);
            // Result code 2 is what the caller receives; the activity then closes.
            setResult(2, intent);
            GroupAdvanceSetActivity.this.finish();
        });
        getBaseActionBar().addView(saveView, layoutParams);
    }


    private void initIntent() {
        // -1 marks a missing extra; `backDisplayAdvanceData` uses it to decide whether the intent
        // value overrides the display data.
        isCommentOpen = getIntent().getIntExtra("commentOpen", -1);
        isSearchOpen = getIntent().getIntExtra("searchOpen", -1);
        displayModel = (BackDisplayModel) getIntent().getSerializableExtra(PARAM_ADVANS_DATA_SERLIAZBLE);
        GroupModel.BodyBean.TicketBean intentTicket = (GroupModel.BodyBean.TicketBean) getIntent().getSerializableExtra(PARAM_REALESE_RQUEST);
        if (intentTicket != null) {
            ticketBean = intentTicket;
        }

        //获取从拼团页进来的数据
        getProblems = (ArrayList<GroupModel.BodyBean.FillFieldsBean>) getIntent().getSerializableExtra(PARAM_GROUP_PROBLEM_LIST);
        // Only lists longer than two are restored, since the first two entries are the name and
        // phone defaults and a list of two holds no custom questions.
        if(getProblems != null && getProblems.size()>2){
            boolean isShow = false;
            fieldsBeanList.clear();
            // `isShow` flips on every type-7 entry, so it ends true only for an odd count: one ID
            // entry checks the box, and two would leave it unchecked. Checking the box fires the
            // listener that inserts the ID tag.
            for (GroupModel.BodyBean.FillFieldsBean fieldsBean : getProblems) {
                if(fieldsBean.getType() == 7){
                    if(!isShow){
                        isShow = true;
                    }else {
                        isShow = false;
                    }
                    groupDiviceCheck.setChecked(isShow);
                    groupSetIdTv.setVisibility(View.VISIBLE);
                }
            }
            // Skips the defaults, for example [name, phone, ID, Q1] gives [Q1], and [name, phone,
            // Q1] also gives [Q1].
            if(isShow){
                fieldsBeanList.addAll(getProblems.subList(3,getProblems.size()));
            }else {
                fieldsBeanList.addAll(getProblems.subList(2,getProblems.size()));
            }
            // Each restored question gets its own tag, appended after the default tags.
            for (int i = 0; i < fieldsBeanList.size(); i++) {
                addViewAndClick(fieldsBeanList.get(i));
            }
        }

        //发票设置
        invoiceflag = getIntent().getIntExtra("invoiceflag", -1);
        // Flags 1 to 3 mean invoices are offered. Characters 5 to 9 of the nine-character text,
        // the part after the dash, are coloured. Any other flag leaves the layout's default text.
        if (invoiceflag > 0 && invoiceflag <= 3) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("发票设置-提供发票");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
            stringBuilder.setSpan(colorSpan, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsSetting.setText(stringBuilder);
        }
        // An activity started by an intent has a non-null `getIntent()`, so display data is
        // applied even when `displayModel` is null; that path falls back to the intent's switch
        // values.
        if (getIntent() != null) {
            isEditData = 2;
            backDisplayAdvanceData(displayModel);
        }
    }


    /**
     * -1 means unset, 0 means no invoice, and other values mean invoices are provided, as the
     * label logic shows.
     */
    int invoiceflag = -1;

    /**
     * Applies state in layers: first the display data, then the intent's search value, then a
     * ticket with a positive scale. The scale of that last ticket wins for the label text.
     */
    private void backDisplayAdvanceData(BackDisplayModel displayModel) {
        if (displayModel != null) {
            // Only the value 1 turns a switch on; any other value, including a missing one, turns
            // it off.
            commentButtonSwitch.setChecked(displayModel.getComment() == 1 ? true : false);
            searhcButtonSwitch.setChecked(displayModel.getIsopen() == 1 ? true : false);
            groupAdvTicketsType.setText(getResources().getString(R.string.group_buy, displayModel.getScale()));
        } else {
            // Without display data, the intent's `commentOpen` decides, and an absent value (-1)
            // leaves the switch off.
            commentButtonSwitch.setChecked(isCommentOpen == 1 ? true : false);
        }
        // The intent's searchOpen value, when given, overrides the search state taken from
        // displayModel.
        if (isSearchOpen != -1 || displayModel == null) {
            searhcButtonSwitch.setChecked(isSearchOpen==1?true:false);
        }
        if (ticketBean != null && ticketBean.getScale() > 0) {
            groupAdvTicketsType.setText(getResources().getString(R.string.group_buy, ticketBean.getScale()));
            commentButtonSwitch.setChecked(isCommentOpen()==1);
            searhcButtonSwitch.setChecked(isSearchOpen()==1);
        }
    }

    /**
     * Keeps an existing question list but always starts with an empty ticket, so the finish
     * handler can read `getName()` before any ticket is chosen.
     */
    private void initData() {
        if (fieldsBeanList == null) {
            fieldsBeanList = new ArrayList<>();
        }
        ticketBean = new GroupModel.BodyBean.TicketBean();
        chooseOptions = new ArrayList<>();
    }

    /**
     * The ticket row passes the display data and current ticket to the ticket screen, and the
     * invoice row passes the current flag. The two switch ids have no case here, so their state
     * simply stays on the widgets until finish reads it.
     */
    @Override
    @OnClick({R.id.group_adv_tickets_type, R.id.gadv_add_options_layout, R.id.tips_setting,
            R.id.gadv_isopen_comment,R.id.gadv_isopen_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_adv_tickets_type:
                Intent group_intent = new Intent(getApplicationContext(), GroupTicketTypeActivity.class).putExtra("ticket_info", displayModel).putExtra("ticket_bean", ticketBean);
                startActivityForResult(group_intent, GOTOGROUP);
                break;
            case R.id.gadv_add_options_layout:
                popupingDialog();
                break;
            case R.id.tips_setting:
                Intent intent = new Intent(getApplicationContext(), InvoiceActivity.class);
                intent.putExtra("invoicesFlag", invoiceflag);
                startActivityForResult(intent, GOTOGROUPSETTING);
                break;
        }
    }

    /**
     * Uses the same 1/0 encoding as the `commentOpen` extra and the result bundle.
     */
    public int isCommentOpen() {
        return commentButtonSwitch.isChecked() ? 1 : 0;
    }

    public int isSearchOpen() {
        return searhcButtonSwitch.isChecked()?1:0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 with any result other than 10 means the editor returned no new question, so
        // the removed question is re-added. It goes to the end of the list and of the flow, not
        // back to its old place.
        if (requestCode == 10 && resultCode != 10 && editingField != null) {
            fieldsBeanList.add(editingField);
            addViewAndClick(editingField);
        }
        // Cleared after every request-10 result, so a later cancel from the add dialog restores
        // nothing.
        if (requestCode == 10) {
            editingField = null;
        }
        switch (resultCode) {
            case GOTOGROUP:
                // The chosen ticket replaces the current one, and its scale fills the group-buy
                // label.
                ticketBean = (GroupModel.BodyBean.TicketBean) data.getSerializableExtra("group_ticket");
                groupAdvTicketsType.setText(getString(R.string.group_buy, ticketBean.getScale()));
                break;
            case GOTOGROUPSETTING:
                invoiceflag = data.getIntExtra("invoiceflag", -1);
                // 0 shows the no-invoice text. Any other value, including -1 when the extra is
                // missing, shows the coloured provided text.
                if (invoiceflag == 0) {
                    tipsSetting.setText("发票设置-不提供发票");
                } else {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("发票设置-提供发票");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                    stringBuilder.setSpan(colorSpan, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tipsSetting.setText(stringBuilder);
                }
                break;
            case 10:
                // Editors return the `AllCreateData` question type. The four fields are copied
                // into the `GroupModel` type that this screen stores and returns.
                AllCreateData.BodyBean.FillFieldsBean problem = (AllCreateData.BodyBean.FillFieldsBean) data.getSerializableExtra("fill_fields_text");
                //将类型转化
                GroupModel.BodyBean.FillFieldsBean fieldsBean1 = new GroupModel.BodyBean.FillFieldsBean();
                fieldsBean1.setContent(problem.getContent());
                fieldsBean1.setIsrequire(problem.getIsrequire());
                fieldsBean1.setOptions(problem.getOptions());
                fieldsBean1.setType(problem.getType());
                fieldsBeanList.add(fieldsBean1);//装填问题数组
                if (fieldsBeanList.size() > 0) {
                    addViewAndClick(fieldsBean1);
                }
                break;
        }
    }

    //增加子view，并且增加点击事件，排除对选项的影响
    private void addViewAndClick(GroupModel.BodyBean.FillFieldsBean fieldsBean) {

        /**
         * 点击右侧删除图标则删除该标签，
         * 点击文字区域则跳转到对应的修改设置界面
         */
        TextView tv = new TextView(this);
        // A required question (1) gets the coloured star prefix and an optional one (0) shows
        // plain text. Any other value leaves the tag without text.
        if (fieldsBean.getIsrequire() == 1) {
            SpannableStringBuilder stringBuilder1 = new SpannableStringBuilder(getString(R.string.star)).append(fieldsBean.getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.warncolor));
            stringBuilder1.setSpan(colorSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(stringBuilder1);

        } else if (fieldsBean.getIsrequire() == 0) {
            tv.setText(fieldsBean.getContent());
        }
        tv.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_zgt_keyworld2_default));
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_gjshzh_delete_default);
        // `setCompoundDrawables` uses the drawable's own bounds, so they must be set. The 50 px
        // width is also what the touch test later measures.
        drawable.setBounds(0, 0, 50, 50);
        tv.setCompoundDrawables(null, null, drawable, null);//只放置在右边
        tv.setCompoundDrawablePadding(3);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(15, 0, 15, 0);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(12);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Every touch event is consumed, so the tag handles its own gesture, and only the
        // finger-up action deletes or edits.
        tv.setOnTouchListener((view1, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    //最好先判断是否有drawable
                    Drawable drawable1 = tv.getCompoundDrawables()[2];
                    if(drawable1 == null){
                        return false;
                    }

                    // A release is treated as a tap on the delete icon when it falls inside the
                    // icon's drawn width next to the right padding. The icon's bounds were set
                    // to 50 px, and the bounds width is what is measured here.
                    if (motionEvent.getX() > tv.getWidth() - tv.getPaddingRight() - drawable1.getBounds().width()
                            ) {
                        //点击删除图标，移除标签
                        groupAdvFlow.removeView(tv);
                        //删除多余数组的数据
                        Iterator<GroupModel.BodyBean.FillFieldsBean> iterator = fieldsBeanList.iterator();
                        // Entries are matched by content text. When the tag shows the star, its
                        // first character is dropped, so a tag reading "*Age" matches content
                        // "Age". Every entry with equal content is removed.
                        while (iterator.hasNext()){
                            if (iterator.next().getContent().equals(tv.getText().toString().contains(getString(R.string.star)) ?
                                    tv.getText().toString().substring(1) : tv.getText().toString())) {
                                iterator.remove();
                            }
                        }
                    } else {
                        //点击文字区域，转为AllCreateData类型后跳到修改设置界面
                        List<AllCreateData.BodyBean.FillFieldsBean> problems = new ArrayList<>();
                        for (GroupModel.BodyBean.FillFieldsBean fieldsBean2 : fieldsBeanList) {
                            AllCreateData.BodyBean.FillFieldsBean problem = new AllCreateData.BodyBean.FillFieldsBean();
                            problem.setType(fieldsBean2.getType());
                            problem.setOptions(fieldsBean2.getOptions());
                            problem.setIsrequire(fieldsBean2.getIsrequire());
                            problem.setContent(fieldsBean2.getContent());
                            problems.add(problem);
                        }
                        change_intent = null;
                        for (int i = 0; i < problems.size(); i++) {
                            if (problems.get(i).getContent().equals(tv.getText().toString().contains(getString(R.string.star)) ?
                                    tv.getText().toString().substring(1) : tv.getText().toString())) {
                                // Types 2 to 5 open the single-line, multi-line, single-choice and
                                // multiple-choice editors with the question as "advance_data".
                                // When content is non-empty, the question leaves both lists and
                                // the flow and is held in `editingField` until the editor returns.
                                switch (problems.get(i).getType()) {
                                    case 2://单行文本
                                        change_intent = new Intent(this, SingleTextSetActivity.class);
                                        change_intent.putExtra("advance_data", problems.get(i));
                                        if (!TextUtils.isEmpty(problems.get(i).getContent())) {
                                            problems.remove(problems.get(i));
                                            editingField = fieldsBeanList.remove(i);
                                            groupAdvFlow.removeView(tv);
                                        }
                                        break;
                                    case 3://多行文本
                                        change_intent = new Intent(this, ManyTextSetActivity.class);
                                        change_intent.putExtra("advance_data", problems.get(i));
                                        if (!TextUtils.isEmpty(problems.get(i).getContent())) {
                                            problems.remove(problems.get(i));
                                            editingField = fieldsBeanList.remove(i);
                                            groupAdvFlow.removeView(tv);
                                        }
                                        break;
                                    case 4://单选
                                        change_intent = new Intent(this, SingleChoiceActivity.class);
                                        change_intent.putExtra("advance_data", problems.get(i));
                                        if (!TextUtils.isEmpty(problems.get(i).getContent())) {
                                            problems.remove(problems.get(i));
                                            editingField = fieldsBeanList.remove(i);
                                            groupAdvFlow.removeView(tv);
                                        }
                                        break;
                                    case 5://多选
                                        change_intent = new Intent(this, ManyChoiceActivity.class);
                                        change_intent.putExtra("advance_data", problems.get(i));
                                        if (!TextUtils.isEmpty(problems.get(i).getContent())) {
                                            problems.remove(problems.get(i));
                                            editingField = fieldsBeanList.remove(i);
                                            groupAdvFlow.removeView(tv);
                                        }
                                        break;
                                }
                            }
                        }
                        // change_intent is set only for types 2 to 5. For any other type, or when
                        // no entry matches, it stays null and no editor is started.
                        if (change_intent != null) {
                            // Shares request code 10 with the add dialog, so edited and new
                            // questions both return through the same branch of `onActivityResult`.
                            startActivityForResult(change_intent, 10);
                        }
                    }
                    return true;
            }
            return true;
        });
        // New tags are always appended after existing children of the flow layout.
        groupAdvFlow.addView(tv);
    }

    /**
     * Shows a bottom-anchored dialog stretched to the full screen width, read from the display
     * metrics.
     */
    private void popupingDialog() {
        //宿主，自定义布局等
        dialog = new Dialog(this, R.style.AddressStyle);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        initClick(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            //宽度调整对话框充满
            params.width = displayMetrics.widthPixels;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /**
     * Each of the four rows starts its editor with no extras, so the editor begins with an empty
     * question. `editingField` stays null, so cancelling adds nothing.
     */
    private void initClick(Dialog dialog) {
        RelativeLayout single_text = (RelativeLayout) dialog.findViewById(R.id.single_text_area);
        RelativeLayout many_text = (RelativeLayout) dialog.findViewById(R.id.many_text_area);
        RelativeLayout single_choice = (RelativeLayout) dialog.findViewById(R.id.single_choice_area);
        RelativeLayout many_choice = (RelativeLayout) dialog.findViewById(R.id.many_choice_area);
        single_text.setOnClickListener(view -> {
            Intent single_text_intent = new Intent(getApplicationContext(), SingleTextSetActivity.class);
            startActivityForResult(single_text_intent, 10);
        });
        many_text.setOnClickListener(view -> {
            Intent many_text_intent = new Intent(getApplicationContext(), ManyTextSetActivity.class);
            startActivityForResult(many_text_intent, 10);
        });
        single_choice.setOnClickListener(view -> {
            Intent single_choice_intent = new Intent(getApplicationContext(), SingleChoiceActivity.class);
            startActivityForResult(single_choice_intent, 10);
        });
        many_choice.setOnClickListener(view -> {
            Intent many_choice_intent = new Intent(getApplicationContext(), ManyChoiceActivity.class);
            startActivityForResult(many_choice_intent, 10);
        });
    }


    /**
     * Accepts any launching intent; `initIntent` handles missing extras through defaults and null
     * checks.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the last dialog shown when the activity stops, so the dialog is not left
        // attached to a stopped activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
