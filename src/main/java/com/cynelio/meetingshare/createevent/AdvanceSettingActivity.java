/*
 * Lets the user set advanced event options and hands them back to the calling screen as a result.
 * The options are a ticket list, extra sign-up form fields, an ID-number field, comment and search
 * switches and an invoice setting. onCreate builds the toolbar, the empty lists and the views,
 * then pre-fills them from the launch extras: freshly entered data or a previously saved
 * BackDisplayModel. It installs the swipe-delete menus last. The ticket, field and invoice editors
 * report back through onActivityResult, which updates ticketList, fieldsBeanList or invoiceflag,
 * and the toolbar's finish text collects everything in dataToStartCreate.
 */
package com.cynelio.meetingshare.createevent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.AddFillFieldAdapter;
import com.cynelio.meetingshare.createevent.adapter.AddTicketHdAdapter;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.sdlv.DragListView;
import com.cynelio.meetingshare.view.sdlv.Menu;
import com.cynelio.meetingshare.view.sdlv.MenuItem;
import com.cynelio.meetingshare.view.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSettingActivity extends BaseActivity implements View.OnClickListener, DragListView.OnDragListener, SlideAndDragListView.OnListItemLongClickListener {
    /**
     * Sign-up field list backed by fillFieldAdapter over fieldsBeanList. It gets its long-click
     * and drag listeners only once a field comes back through onActivityResult.
     */
    private SlideAndDragListView<AllCreateData.BodyBean.FillFieldsBean> fillFieldListView;
    private SlideAndDragListView ticketsListView;
    /**
     * Tickets returned to the caller. dataToStartCreate replaces this with the ticket adapter's
     * own list whenever that adapter and its list exist.
     */
    private ArrayList<AllCreateData.BodyBean.ChooseTicket> chooseTickets;
    /**
     * Form fields returned to the caller. Only dataToStartCreate fills it: the fixed fields first,
     * then the user's own.
     */
    private ArrayList<AllCreateData.BodyBean.FillFieldsBean> chooseOptions;
    /**
     * Backing list for ticketHdAdapter. Tickets edited in AddTicketActivity are changed here in
     * place, and new ones are appended.
     */
    private List<AllCreateData.BodyBean.ChooseTicket> ticketList;
    /**
     * Custom form fields only, without the leading name, phone and ID entries. It backs
     * fillFieldAdapter, and editingField is removed from it when that field's edited copy returns.
     */
    private List<AllCreateData.BodyBean.FillFieldsBean> fieldsBeanList;
    private AddFillFieldAdapter fillFieldAdapter;
    private AddTicketHdAdapter ticketHdAdapter;
    /**
     * Saved model of an earlier configuration, possibly null. When present, the switch handlers
     * write the comment and search states into it, and it is returned under displayModel.
     */
    private BackDisplayModel backDisplayModel;
    private Dialog dialog;
    /**
     * Field whose editor is open. It is set only when that field already had content.
     * onActivityResult removes it before adding the edited copy and clears it on every path.
     */
    private AllCreateData.BodyBean.FillFieldsBean editingField;
    /**
     * Invoice choice from the launch intent or the invoice screen. -1 means none was chosen here,
     * and backInvoiceFlag is then used instead.
     */
    private int invoiceflag = -1;
    /**
     * Invoice flag read from backDisplayModel. It stays -1 when there is no model.
     */
    private int backInvoiceFlag = -1;
    public static final String PARAM_APPLY_INFO = "applyInfo";
    public static final String PARAM_TICKET_INFO = "ticketInfo";
    public static final String PARAM_BACK_DISPLAY_MODEL = "backDisplayModel";
    public static final String PARAM_SIGN_IN_APPLY = "HasSign";
    /**
     * Extra key under which an existing field is passed to its editor.
     */
    public static final String ADVANCE_DATA = "advance_data";
    @Bind(R.id.isagree_comment_btn)
    Switch isagreeCommentBtn;
    @Bind(R.id.isagree_search_btn)
    Switch isagreeSearchBtn;
    @Bind(R.id.comment_icon)
    ImageView commentIcon;
    @Bind(R.id.search_icon)
    ImageView searchIcon;
    @Bind(R.id.tips_setting)
    TextView tipsSet;
    @Bind(R.id.tips_click)
    RelativeLayout tipsClick;
    private ArrayList<AllCreateData.BodyBean.FillFieldsBean> applyOptionDatas;
    /**
     * Comment switch state from the launch intent: 1 on, 0 off, and -1 when the extra is missing,
     * which leaves the switch as laid out.
     */
    private int isCommentOpen;
    private int isSearchOpen;
    /**
     * Tickets and fields of a saved event. They are used only when no freshly entered tickets or
     * sign-up fields were passed.
     */
    private ArrayList<BackDisplayModel.MeetingticketBean> meetingTicketDatas;
    private ArrayList<BackDisplayModel.FillFieldsBean> fieldsDatas;
    @Bind(R.id.id_number_area)
    RelativeLayout idNumberArea;
    @Bind(R.id.divice_check)
    CheckBox deviceCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSaveInstance) {
        // Order matters here. initList must create the lists before initView, whose call to
        // initIntent fills them from the extras. initData then installs the delete menus over
        // whatever adapters that step created.
        super.onCreate(savedInstanceState, fromSaveInstance);
        setContentView(R.layout.activity_advance_setting);
        ButterKnife.bind(this);
        initToolBar();
        initList();
        initView();
        initData();
    }

    /**
     * 添加集合数据
     */
    private void initList() {
        chooseTickets = new ArrayList<>();
        chooseOptions = new ArrayList<>();
        ticketList = new ArrayList<>();
        fieldsBeanList = new ArrayList<>();
        applyOptionDatas = new ArrayList<>();
    }

    /**
     * Reads the launch extras into fields, then lets backDisplayData apply them to the views. The
     * bound views and the lists must already exist, because both are written here.
     */
    private void initIntent() {
        isCommentOpen = getIntent().getIntExtra("commentOpen", -1);
        isSearchOpen = getIntent().getIntExtra("searchOpen", -1);
        invoiceflag = getIntent().getIntExtra("invoiceflag", -1);

        if (invoiceflag != -1) {
            // Only flags 1 to 3 change the label, while 0, -1 and other values leave the layout's
            // text. The span from 5 to 9 colours the four characters after the hyphen, which end
            // the nine-character text.
            if (invoiceflag > 0 && invoiceflag <= 3) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("发票设置-提供发票");
                ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                ssb.setSpan(span3, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tipsSet.setText(ssb);
            }
        }

        meetingTicketDatas = (ArrayList<BackDisplayModel.MeetingticketBean>) getIntent().getSerializableExtra(PARAM_TICKET_INFO);
        fieldsDatas = (ArrayList<BackDisplayModel.FillFieldsBean>) getIntent().getSerializableExtra(PARAM_APPLY_INFO);
        backDisplayModel = (BackDisplayModel) getIntent().getSerializableExtra(PARAM_BACK_DISPLAY_MODEL);
        applyOptionDatas = (ArrayList<AllCreateData.BodyBean.FillFieldsBean>) getIntent().getSerializableExtra(PARAM_SIGN_IN_APPLY);
        ArrayList<AllCreateData.BodyBean.ChooseTicket> enterTicketInfoDatas = (ArrayList<AllCreateData.BodyBean.ChooseTicket>) getIntent().getSerializableExtra("add_ticket");
        backDisplayData(enterTicketInfoDatas);
    }

    /**
     * Fills the switches, icons, ticket list and field list. A non-null backDisplayModel decides
     * the comment switch; without it, commentOpen from the intent is used, and -1 changes nothing.
     * The search switch is set from the model and then possibly overridden below.
     */
    private void backDisplayData(ArrayList<AllCreateData.BodyBean.ChooseTicket> enterTicketInfoDatas) {
        if (backDisplayModel != null) {
            backInvoiceFlag = backDisplayModel.getInvoiceflag();
            if (backInvoiceFlag > 0 && backInvoiceFlag <= 3) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("发票设置-提供发票");
                ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                ssb.setSpan(span3, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tipsSet.setText(ssb);
            }

            if (backDisplayModel.getComment() == 1) {
                isagreeCommentBtn.setChecked(true);
                commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal_copy);
            } else {
                isagreeCommentBtn.setChecked(false);
                commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal);
            }

            if (backDisplayModel.getIsopen() == 1) {
                isagreeSearchBtn.setChecked(true);
                searchIcon.setImageResource(R.mipmap.ic_cj_search_pressed);
            } else {
                isagreeSearchBtn.setChecked(false);
                searchIcon.setImageResource(R.mipmap.ic_cj_search_normal);
            }
        } else {
            if (isCommentOpen == 1) {
                isagreeCommentBtn.setChecked(true);
                commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal_copy);
            } else if (isCommentOpen == 0) {
                isagreeCommentBtn.setChecked(false);
                commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal);
            }

        }

        // Runs after the model branch, so a searchOpen of 0 or 1 overrides the model's isopen
        // value, while -1 keeps it.
        if (isSearchOpen == 1) {
            isagreeSearchBtn.setChecked(true);
            searchIcon.setImageResource(R.mipmap.ic_cj_search_pressed);
        } else if (isSearchOpen == 0) {
            isagreeSearchBtn.setChecked(false);
            searchIcon.setImageResource(R.mipmap.ic_cj_search_normal);
        }

        // Tickets entered in this session under add_ticket win over the saved meetingTicketDatas.
        // Each is copied field by field into a new ChooseTicket, so later edits touch only
        // ticketList.
        if (enterTicketInfoDatas.size() > 0) {
            for (int i = 0; i < enterTicketInfoDatas.size(); i++) {
                AllCreateData.BodyBean.ChooseTicket chooseTicketBean = new AllCreateData.BodyBean.ChooseTicket();
                chooseTicketBean.setName(enterTicketInfoDatas.get(i).getName());
                chooseTicketBean.setAmount(enterTicketInfoDatas.get(i).getAmount());
                chooseTicketBean.setPrice(enterTicketInfoDatas.get(i).getPrice());
                chooseTicketBean.setBegintime(enterTicketInfoDatas.get(i).getBegintime());
                chooseTicketBean.setEndtime(enterTicketInfoDatas.get(i).getEndtime());
                chooseTicketBean.setDescription(enterTicketInfoDatas.get(i).getDescription());
                chooseTicketBean.setMincount(enterTicketInfoDatas.get(i).getMincount());
                chooseTicketBean.setMaxcount(enterTicketInfoDatas.get(i).getMaxcount());
                ticketList.add(chooseTicketBean);
            }
            if (ticketHdAdapter != null) {
                ticketHdAdapter.notifyDataSetChanged();
            } else {
                // This menu has no items. initTicketsListView, which runs later in onCreate,
                // replaces it with the one carrying the delete button.
                Menu menu = new Menu(false, true, 0);
                ticketsListView.setMenu(menu);
                ticketHdAdapter = new AddTicketHdAdapter(this, ticketList);
                ticketsListView.setAdapter(ticketHdAdapter);
            }
        } else {
            if (meetingTicketDatas != null && meetingTicketDatas.size() > 0) {
                for (int i = 0; i < meetingTicketDatas.size(); i++) {
                    AllCreateData.BodyBean.ChooseTicket chooseTicketBean = new AllCreateData.BodyBean.ChooseTicket();
                    chooseTicketBean.setName(meetingTicketDatas.get(i).getName());
                    chooseTicketBean.setPrice(meetingTicketDatas.get(i).getPrice());
                    chooseTicketBean.setDescription(meetingTicketDatas.get(i).getDescription());
                    chooseTicketBean.setBegintime(meetingTicketDatas.get(i).getBegintime());
                    chooseTicketBean.setEndtime(meetingTicketDatas.get(i).getEndtime());
                    chooseTicketBean.setMaxcount(meetingTicketDatas.get(i).getMaxcount());
                    chooseTicketBean.setMincount(meetingTicketDatas.get(i).getMincount());
                    chooseTicketBean.setAmount(meetingTicketDatas.get(i).getAmount());
                    ticketList.add(chooseTicketBean);
                }
                if (ticketHdAdapter != null) {
                    ticketHdAdapter.notifyDataSetChanged();
                } else {
                    Menu menu = new Menu(false, true, 0);
                    ticketsListView.setMenu(menu);
                    ticketHdAdapter = new AddTicketHdAdapter(this, ticketList);
                    ticketsListView.setAdapter(ticketHdAdapter);
                }
            }
        }

        // More than two entries means custom fields exist beyond the fixed name and phone pair,
        // which dataToStartCreate adds again. If any entry has type 7, the ID box is ticked and
        // three leading entries are dropped. For example, 5 entries including a type 7 one keep
        // entries 3 and 4; without type 7 they keep entries 2 to 4.
        if (applyOptionDatas.size() > 2) {
            boolean isShowDevice = false;
            // Emptied before refilling so that the list holds only the custom part of
            // applyOptionDatas.
            fieldsBeanList.clear();
            for (AllCreateData.BodyBean.FillFieldsBean field : applyOptionDatas) {
                if (field.getType() == 7) {
                    isShowDevice = true;
                    deviceCheck.setChecked(true);
                    idNumberArea.setVisibility(View.VISIBLE);
                }
            }

            if (isShowDevice) {
                fieldsBeanList.addAll(applyOptionDatas.subList(3, applyOptionDatas.size()));
            } else {
                fieldsBeanList.addAll(applyOptionDatas.subList(2, applyOptionDatas.size()));
            }

            if (fillFieldAdapter != null) {
                fillFieldAdapter.notifyDataSetChanged();
            } else {
                Menu menu = new Menu(false, true, 0);
                fillFieldListView.setMenu(menu);
                // Tapping a field opens the editor for its type with request code 10. A field that
                // already has content stays until onActivityResult receives the edited copy, which
                // is then added in its place. Types 0, 1 and 7 are not editable here.
                fillFieldAdapter = new AddFillFieldAdapter(this, fieldsBeanList, bean -> {
                    switch (bean.getType()) {
                        //单行文本
                        case 2:
                            startActivityForResult(new Intent(getApplicationContext(), SingleTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                            if (!TextUtils.isEmpty(bean.getContent())) {
                                editingField = bean;
                            }
                            break;
                        //多行文本
                        case 3:
                            startActivityForResult(new Intent(getApplicationContext(), ManyTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                            if (!TextUtils.isEmpty(bean.getContent())) {
                                editingField = bean;
                            }
                            break;
                        //单选
                        case 4:
                            startActivityForResult(new Intent(getApplicationContext(), SingleChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                            if (!TextUtils.isEmpty(bean.getContent())) {
                                editingField = bean;
                            }
                            break;
                        //多选
                        case 5:
                            startActivityForResult(new Intent(getApplicationContext(), ManyChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                            if (!TextUtils.isEmpty(bean.getContent())) {
                                editingField = bean;
                            }
                            break;
                        default:
                            break;
                    }
                });
                fillFieldListView.setAdapter(fillFieldAdapter);
            }
        } else {
            // For saved fields, any type 7 entry ticks the ID box and shows its area.
            if (fieldsDatas != null && fieldsDatas.size() > 0) {
                for (BackDisplayModel.FillFieldsBean data : fieldsDatas) {
                    if (data.getType() == 7) {
                        deviceCheck.setChecked(true);
                        idNumberArea.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The data from BackDisplayModel skips the first two entries, and the third one too
            // when it is the ID field (type 7).
            if (fieldsDatas != null && fieldsDatas.size() > 2) {
                for (int i = 0; i < fieldsDatas.size(); i++) {
                    // For saved fields [name, phone, ID of type 7, X], indexes 0 to 2 are skipped
                    // and only X is kept. For [name, phone, X], only index 2 survives. The saved
                    // fieldname becomes the new field's content.
                    if (i == 0 || i == 1 || (i == 2 && fieldsDatas.get(i).getType() == 7)) {
                        continue;
                    }
                    AllCreateData.BodyBean.FillFieldsBean fillFieldsBean = new AllCreateData.BodyBean.FillFieldsBean();
                    fillFieldsBean.setIsrequire(fieldsDatas.get(i).getIsrequire());
                    fillFieldsBean.setType(fieldsDatas.get(i).getType());
                    fillFieldsBean.setContent(fieldsDatas.get(i).getFieldname());
                    fieldsBeanList.add(fillFieldsBean);
                    // Checked for each kept field, so the first one creates the adapter and the
                    // rest only refresh it.
                    if (fillFieldAdapter != null) {
                        fillFieldAdapter.notifyDataSetChanged();
                    } else {
                        Menu menu = new Menu(false, true, 0);
                        fillFieldListView.setMenu(menu);
                        // Same click handler as the one built for applyOptionDatas above.
                        fillFieldAdapter = new AddFillFieldAdapter(this, fieldsBeanList, bean -> {
                            switch (bean.getType()) {
                                //单行文本
                                case 2:
                                    startActivityForResult(new Intent(getApplicationContext(), SingleTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                    if (!TextUtils.isEmpty(bean.getContent())) {
                                        editingField = bean;
                                    }
                                    break;
                                //多行文本
                                case 3:
                                    startActivityForResult(new Intent(getApplicationContext(), ManyTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                    if (!TextUtils.isEmpty(bean.getContent())) {
                                        editingField = bean;
                                    }
                                    break;
                                //单选
                                case 4:
                                    startActivityForResult(new Intent(getApplicationContext(), SingleChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                    if (!TextUtils.isEmpty(bean.getContent())) {
                                        editingField = bean;
                                    }
                                    break;
                                //多选
                                case 5:
                                    startActivityForResult(new Intent(getApplicationContext(), ManyChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                    if (!TextUtils.isEmpty(bean.getContent())) {
                                        editingField = bean;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        });
                        fillFieldListView.setAdapter(fillFieldAdapter);
                    }
                }
            }
        }
    }

    /***
     * 初始化View
     */
    private void initView() {
        // These lists and add rows have no bound fields, so they are looked up here.
        ticketsListView = (SlideAndDragListView) findViewById(R.id.add_ticket_list);
        fillFieldListView = (SlideAndDragListView) findViewById(R.id.add_options_list);

        LinearLayout addTicketLayout = (LinearLayout) findViewById(R.id.add_ticket_layout);
        LinearLayout addOptionsLayout = (LinearLayout) findViewById(R.id.add_options_layout);

        addTicketLayout.setOnClickListener(this);
        addOptionsLayout.setOnClickListener(this);

        // Shows the ID-number area only while the box is ticked. dataToStartCreate reads the same
        // box to decide whether to add the type 7 field.
        deviceCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            idNumberArea.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        // Called last so that the views and listeners above exist before the extras are applied to
        // them.
        initIntent();
    }

    /***
     * 初始化数据
     */
    private void initData() {

        initTicketsListView();

    }

    /**
     * 门票列表
     */
    private void initTicketsListView() {
        // One Menu with a single red delete item, 60dp wide on direction -1, is shared by both
        // lists. It replaces the item-less menus set in backDisplayData.
        Menu menu = new Menu(false, true, 0);
        menu.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.dp60))
                .setBackground(new ColorDrawable(Color.RED))
                .setText("删除")
                .setDirection(-1)
                .setTextColor(Color.WHITE)
                .setTextSize(10)
                .build());
        ticketsListView.setMenu(menu);
        fillFieldListView.setMenu(menu);

        ticketsListView.setOnMenuItemClickListener((v, itemPosition, buttonPosition, direction) -> {
            Log.e("onMenuItemClick", "onMenuItemClick   " + itemPosition + "   " + buttonPosition + "   " + direction);

            // The adapter's view type picks clickMenuBtn0 or clickMenuBtn1 to turn the tapped
            // button into the code returned to SlideAndDragListView. Any other view type gives 0.
            int viewType = ticketHdAdapter.getItemViewType(itemPosition);
            switch (viewType) {
                case 0:
                    return clickMenuBtn0(buttonPosition, direction);
                case 1:
                    return clickMenuBtn1(buttonPosition, direction);
                default:
                    return 0;
            }
        });

        ticketsListView.setOnItemDeleteListener((view, position) -> {
            Log.e("onItemDelete", "onItemDelete");
            // Deletion goes through the adapter rather than through ticketList directly.
            ticketHdAdapter.removeItem(position);
        });

        fillFieldListView.setOnMenuItemClickListener((v, itemPosition, buttonPosition, direction) -> {
            Log.e("onMenuItemClick", "onMenuItemClick   " + itemPosition + "   " + buttonPosition + "   " + direction);

            int viewType = fillFieldAdapter.getItemViewType(itemPosition);
            switch (viewType) {
                case 0:
                    return clickMenuBtn0(buttonPosition, direction);
                case 1:
                    return clickMenuBtn1(buttonPosition, direction);
                default:
                    return 0;
            }
        });

        fillFieldListView.setOnItemDeleteListener((view, position) -> {
            Log.e("onItemDelete", "onItemDelete");
            // Likewise, custom fields are deleted through fillFieldAdapter.
            fillFieldAdapter.removeItem(position);
        });
    }

    /**
     * 根据滑动方向和菜单按钮位置返回列表要执行的动作
     */
    private int clickMenuBtn0(int buttonPosition, int direction) {
        // For direction -1, buttons 0, 1 and 2 give codes 2, 0 and 1. For direction 1, only button
        // 0 gives 1, and every other case returns 0. With this screen's single delete item, a tap
        // arrives as direction -1 and button 0, so the result is 2.
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        return 2;
                    case 1:
                        return 0;
                    case 2:
                        return 1;
                    default:
                        return 0;
                }
            case 1:
                switch (buttonPosition) {
                    case 0:
                        return 1;
                    default:
                        return 0;
                }
        }

        return 0;
    }

    /**
     * Differs from clickMenuBtn0 only for direction -1: button 1 gives 1 instead of 0, and button
     * 2 falls to 0.
     */
    private int clickMenuBtn1(int buttonPosition, int direction) {
        switch (direction) {
            case -1:
                switch (buttonPosition) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    default:
                        return 0;
                }
            case 1:
                switch (buttonPosition) {
                    case 0:
                        return 1;
                    default:
                        return 0;
                }
        }

        return 0;
    }


    /***
     * 初始化ToolBar
     */
    private void initToolBar() {
        setTitle(getString(R.string.advance_set));
        backCancel.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        // Cancel goes to onBackButtonClicked. Only the finish text below reaches
        // dataToStartCreate, which sets the result.
        backCancel.setOnClickListener(v -> onBackButtonClicked(backCancel));
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.finish);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        // The finish text spans the bar's height and sits at its right edge, vertically centred.
        // Its 40-pixel padding enlarges the touch area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);
        saveView.setOnClickListener(v -> {
            dataToStartCreate();
        });
        getBaseActionBar().addView(saveView, params);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @OnClick({R.id.isagree_comment_btn, R.id.isagree_search_btn})
    @Override
    public void onClick(View v) {
        // Reached from the two @OnClick switches and from the two add rows registered in initView.
        // A switch has already flipped its checked state when the click arrives, so iscomment()
        // and issearch() give the new value.
        switch (v.getId()) {
            case R.id.add_options_layout:
                popupingDialog();
                break;
            case R.id.add_ticket_layout:
                Intent intent = new Intent(this, AddTicketActivity.class);
                // The ticket screen answers with result code 5, handled in onActivityResult.
                startActivityForResult(intent, 5);
                break;
            case R.id.isagree_comment_btn:
                if (iscomment() == 1) {
                    commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal_copy);
                } else {
                    commentIcon.setImageResource(R.mipmap.ic_gjsz_comment_normal);
                }
                // Only an existing model is updated. Without one, the state is read from the
                // switches in dataToStartCreate.
                if (backDisplayModel != null) {
                    backDisplayModel.setComment(iscomment());
                }
                break;
            case R.id.isagree_search_btn:
                if (issearch() == 1) {
                    searchIcon.setImageResource(R.mipmap.ic_cj_search_pressed);
                } else {
                    searchIcon.setImageResource(R.mipmap.ic_cj_search_normal);
                }
                if (backDisplayModel != null) {
                    backDisplayModel.setIsopen(issearch());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code each child screen sets: 5 for a ticket, 10 for a form field,
        // 3 for the invoice screen. Any other code, such as a cancelled editor's, lands in default
        // and forgets editingField, so the original field stays.
        switch (resultCode) {
            case 5:
                final AllCreateData.BodyBean.ChooseTicket ticket = (AllCreateData.BodyBean.ChooseTicket) data.getSerializableExtra("chooseTicket");
                boolean isEditTicket = data.getBooleanExtra("isEditTicket", false);
                // For an edit, the ticket at position (0 when the extra is missing) is updated in
                // place so the adapter shows the change. Otherwise the ticket is appended.
                final int position = data.getIntExtra("position", 0);
                if (isEditTicket) {
                    ticketList.get(position).setAmount(ticket.getAmount());
                    ticketList.get(position).setBegintime(ticket.getBegintime());
                    ticketList.get(position).setPrice(ticket.getPrice());
                    ticketList.get(position).setDescription(ticket.getDescription());
                    ticketList.get(position).setEndtime(ticket.getEndtime());
                    ticketList.get(position).setMincount(ticket.getMincount());
                    ticketList.get(position).setMaxcount(ticket.getMaxcount());
                    ticketList.get(position).setName(ticket.getName());
                } else {
                    ticketList.add(ticket);
                }
                // The first ticket creates the adapter. Later tickets only refresh it and are also
                // added to chooseTickets.
                if (ticketHdAdapter == null) {
                    if (ticketList.size() > 0) {
                        ticketHdAdapter = new AddTicketHdAdapter(AdvanceSettingActivity.this, ticketList);
                        ticketsListView.setAdapter(ticketHdAdapter);
                    }
                } else {
                    ticketHdAdapter.notifyDataSetChanged();
                    chooseTickets.add(ticket);
                }
                break;
            case 10:
                final AllCreateData.BodyBean.FillFieldsBean fieldsBean = (AllCreateData.BodyBean.FillFieldsBean) data.getSerializableExtra("fill_fields_text");
                // A field returned with empty content is ignored, and a field being edited is
                // replaced only when its edited copy arrives.
                if (!TextUtils.isEmpty(fieldsBean.getContent())) {
                    // The field being edited is removed before its copy is added, so it is not
                    // listed twice.
                    if (editingField != null) {
                        fieldsBeanList.remove(editingField);
                        editingField = null;
                    }
                    // Without an adapter, the field goes straight into fieldsBeanList and a new
                    // adapter is built on it. Otherwise addItem hands it to the existing adapter.
                    if (fillFieldAdapter == null) {
                        fieldsBeanList.add(fieldsBean);
                        if (fieldsBeanList.size() > 0) {
                            // Same click handler as in backDisplayData, so fields added here can
                            // be edited too.
                            fillFieldAdapter = new AddFillFieldAdapter(AdvanceSettingActivity.this, fieldsBeanList, bean -> {
                                switch (bean.getType()) {
                                    //单行文本
                                    case 2:
                                        startActivityForResult(new Intent(getApplicationContext(), SingleTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                        if (!TextUtils.isEmpty(bean.getContent())) {
                                            editingField = bean;
                                        }
                                        break;
                                    //多行文本
                                    case 3:
                                        startActivityForResult(new Intent(getApplicationContext(), ManyTextSetActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                        if (!TextUtils.isEmpty(bean.getContent())) {
                                            editingField = bean;
                                        }
                                        break;
                                    //单选
                                    case 4:
                                        startActivityForResult(new Intent(getApplicationContext(), SingleChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                        if (!TextUtils.isEmpty(bean.getContent())) {
                                            editingField = bean;
                                        }
                                        break;
                                    //多选
                                    case 5:
                                        startActivityForResult(new Intent(getApplicationContext(), ManyChoiceActivity.class).putExtra(ADVANCE_DATA, bean), 10);
                                        if (!TextUtils.isEmpty(bean.getContent())) {
                                            editingField = bean;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            });
                            fillFieldListView.setAdapter(fillFieldAdapter);
                        }
                    } else {
                        fillFieldAdapter.addItem(fieldsBean);
                    }
                    // Long-click and drag are enabled only once a field has been added here. The
                    // drag listener is given fieldsBeanList.
                    fillFieldListView.setOnListItemLongClickListener(AdvanceSettingActivity.this);
                    if (fillFieldListView != null && fieldsBeanList.size() != 0) {
                        fillFieldListView.setOnDragListener(AdvanceSettingActivity.this, fieldsBeanList);
                    }
                }
                // Cleared in every case, so an editor returning empty content leaves the original
                // field in place.
                editingField = null;
                break;
            case 3:
                ToastUtils.show("接收发票数据");
                // A flag of 0 shows the no-invoice label. Every other value, -1 included, shows
                // the provide-invoice label with the same coloured span as in initIntent.
                invoiceflag = data.getIntExtra("invoiceflag", -1);
                if (invoiceflag == 0) {
                    tipsSet.setText("发票设置-不提供发票");
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder("发票设置-提供发票");
                    ForegroundColorSpan span3 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
                    ssb.setSpan(span3, 5, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tipsSet.setText(ssb);
                }
                break;
            default:
                editingField = null;
                break;

        }
    }

    /**
     * Builds the result from tickets and form fields. Fields come in a fixed order: name (type 0),
     * phone (type 1), the ID field (type 7) when the box is ticked, then fillFieldAdapter's custom
     * fields, with the fixed ones all required. For example, with ID ticked and two custom fields,
     * addoptions_data holds five entries. chooseOptions is appended to, not cleared, and the
     * activity finishes afterwards.
     */
    private void dataToStartCreate() {
        if (ticketHdAdapter != null && ticketHdAdapter.ticketList != null) {
            // chooseTickets then refers to the adapter's own list rather than a copy.
            chooseTickets = (ArrayList<AllCreateData.BodyBean.ChooseTicket>) ticketHdAdapter.ticketList;
        }

        if (fillFieldAdapter != null && fillFieldAdapter.beanList != null) {
            AllCreateData.BodyBean.FillFieldsBean beanBoy = new AllCreateData.BodyBean.FillFieldsBean();
            beanBoy.setContent("姓名");
            beanBoy.setIsrequire(1);
            beanBoy.setOptions(null);
            beanBoy.setType(0);
            chooseOptions.add(beanBoy);

            AllCreateData.BodyBean.FillFieldsBean beanGril = new AllCreateData.BodyBean.FillFieldsBean();
            beanGril.setContent("手机");
            beanGril.setIsrequire(1);
            beanGril.setOptions(null);
            beanGril.setType(1);
            chooseOptions.add(beanGril);

            if (deviceCheck.isChecked()) {
                AllCreateData.BodyBean.FillFieldsBean device = new AllCreateData.BodyBean.FillFieldsBean();
                device.setContent(getString(R.string.id));
                device.setIsrequire(1);
                device.setOptions(null);
                device.setType(7);
                chooseOptions.add(device);
            }

            chooseOptions.addAll(fillFieldAdapter.beanList);

        } else {
            AllCreateData.BodyBean.FillFieldsBean beanBoy = new AllCreateData.BodyBean.FillFieldsBean();
            beanBoy.setContent("姓名");
            beanBoy.setIsrequire(1);
            beanBoy.setOptions(null);
            beanBoy.setType(0);
            chooseOptions.add(beanBoy);

            AllCreateData.BodyBean.FillFieldsBean beanGril = new AllCreateData.BodyBean.FillFieldsBean();
            beanGril.setContent("手机");
            beanGril.setIsrequire(1);
            beanGril.setOptions(null);
            beanGril.setType(1);
            chooseOptions.add(beanGril);

            if (deviceCheck.isChecked()) {
                AllCreateData.BodyBean.FillFieldsBean device = new AllCreateData.BodyBean.FillFieldsBean();
                device.setContent(getString(R.string.id));
                device.setIsrequire(1);
                device.setOptions(null);
                device.setType(7);
                chooseOptions.add(device);
            }
        }

        // Reuses the launch intent, so its original extras travel back together with this bundle.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addtickets_data", chooseTickets);
        bundle.putSerializable("addoptions_data", chooseOptions);
        bundle.putInt("invoiceflag", invoiceflag);
        bundle.putInt("isCommentOpen", iscomment());
        bundle.putInt("isSearchOpen", issearch());
        bundle.putSerializable("displayModel", backDisplayModel);
        // Overwrites the earlier invoiceflag entry. When invoiceflag is still -1, the saved
        // model's flag is returned instead, and that is also -1 without a model.
        bundle.putInt("invoiceflag", invoiceflag == -1 ? backInvoiceFlag : invoiceflag);
        intent.putExtras(bundle);
        // The caller receives these extras with result code 2.
        setResult(2, intent);
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Returns true without inspecting the intent.
        return true;
    }

    private int iscomment() {
        // Turns the switch state into the 1 or 0 form used in the result bundle and in
        // backDisplayModel.
        return isagreeCommentBtn.isChecked() ? 1 : 0;
    }

    private int issearch() {
        return isagreeSearchBtn.isChecked() ? 1 : 0;
    }

    @OnClick(R.id.tips_click)
    public void onClick() {
        Intent intent = new Intent(getApplicationContext(), InvoiceActivity.class);
        // Passes the flag in effect, the saved model's when none was chosen here, under the key
        // invoicesFlag. The invoice screen's answer comes back in onActivityResult as result code
        // 3.
        intent.putExtra("invoicesFlag", invoiceflag == -1 ? backInvoiceFlag : invoiceflag);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The field-type picker is not closed by its rows, so this dismisses it once an editor
        // covers the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on each call. Its window is pinned to the bottom and stretched to the
     * display width in pixels, for example 1080 on a 1080-pixel-wide screen.
     */
    private void popupingDialog() {
        dialog = new Dialog(this, R.style.AddressStyle);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        initClick(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
        dialog.show();
    }

    private void initClick(Dialog dialog1) {
        RelativeLayout single_text = (RelativeLayout) dialog1.findViewById(R.id.single_text_area);
        RelativeLayout many_text = (RelativeLayout) dialog1.findViewById(R.id.many_text_area);
        RelativeLayout single_choice = (RelativeLayout) dialog1.findViewById(R.id.single_choice_area);
        RelativeLayout many_choice = (RelativeLayout) dialog1.findViewById(R.id.many_choice_area);

        // Each row opens an empty editor with request code 10. editingField is not set here, so
        // the returned field is added as a new one.
        single_text.setOnClickListener(v -> {
            Intent single_text_intent = new Intent(AdvanceSettingActivity.this, SingleTextSetActivity.class);
            startActivityForResult(single_text_intent, 10);
        });

        many_text.setOnClickListener(v -> {
            Intent many_text_intent = new Intent(AdvanceSettingActivity.this, ManyTextSetActivity.class);
            startActivityForResult(many_text_intent, 10);
        });

        single_choice.setOnClickListener(v -> {
            Intent single_choice_intent = new Intent(AdvanceSettingActivity.this, SingleChoiceActivity.class);
            startActivityForResult(single_choice_intent, 10);
        });

        many_choice.setOnClickListener(v -> {
            Intent many_choice_intent = new Intent(AdvanceSettingActivity.this, ManyChoiceActivity.class);
            startActivityForResult(many_choice_intent, 10);
        });
    }

    /**
     * The drag callbacks take no action in this activity.
     */
    @Override
    public void onDragViewStart(int position) {

    }

    @Override
    public void onDragViewMoving(int position) {

    }

    @Override
    public void onDragViewDown(int position) {

    }

    /**
     * Registered in onActivityResult but takes no action.
     */
    @Override
    public void onListItemLongClick(View view, int position) {

    }
}
