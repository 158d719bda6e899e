/*
 * Collects attendee answers for the chosen tickets and an optional invoice choice, then submits an
 * order and moves on to payment or a result screen. onCreate binds the views, reads the finish
 * type and requests the invoice settings, which can hide the invoice area. The "type" extra then
 * decides whether the adapter is filled from normal ticket lists or from group tickets. Pressing
 * submit checks the required answers in the adapter's list and builds a SubmmitIndent or
 * SubmmitGroupIndent from the answers, the invoice fields and stored preferences, then posts it.
 * On success goToPay picks the next screen. The invoice fields come from BillInfoActivity through
 * onActivityResult.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.InfoOutSideAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.InfomationBean;
import com.cynelio.meetingshare.model.OrderNumberBean;
import com.cynelio.meetingshare.model.SubmmitGroupIndent;
import com.cynelio.meetingshare.model.SubmmitIndent;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 报名页面
 */

public class InformationActivity extends BaseActivity {

    @Bind(R.id.info_tickets)
    RecyclerView infoTickets;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Set in setOutAdapter. Its list holds the entered answers, and validation, order building and
     * goToPay all read it.
     */
    private InfoOutSideAdapter infoOutSideAdapter;
    private List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblems;
    /**
     * In the normal flow this collects every ticket type from every TestJson passed in. Types with
     * a count of 0 are removed before the list reaches the adapter.
     */
    private ArrayList<TestJson.TickettypeBean> getTickettype;
    private SubmmitIndent submmitIndent;

    /**
     * These are the values of the "type" extra. They choose the flow, the order endpoint in
     * requestSubmmitIndent and the next screen in goToPay.
     */
    private static final int NORMAL = 2;
    private static final int GROUP = 1;
    /**
     * Read from the "params_manager_finish_type" extra, with 0 as the default. It is forwarded to
     * the next screens and compared with msg.what in onEventMainThread.
     */
    private int finishType;
    /**
     * Extra keys used to exchange invoice data with BillInfoActivity in onClick.
     */
    public static final String PARAM_LOCATION="param_location";
    public static final String PARAM_ADDRESS = "param_address";
    public static final String PARAM_LOGINNAME = "param_loginname";
    public static final String PARAM_GETMESSEGEER = "param_getmessege";
    public static final String PARAM_ISEDITCONTENT = "param_iseditcontent";
    public static final String PARAM_OPENBANK = "param_openbank ";
    public static final String PARAM_BANKNUMBER = "param_banknumber";
    public static final String PARAM_REGISTER_PHONE = "param_register_phone";
    public static final String PARAM_REGISTER_ADDRESS="param_register_address";
    public static final String PARAM_BILLTYPE="param_type";
    public static final String PARAM_NORMAL_BILL_TITLE="param_normal_bill_title";
    public static final String PARAM_RATEPLAYER="param_rateplayer";
    public static final String PARAM_CONNECTION="param_connection";
    public static final String PARAM_DETAILADDRESS="param_detailaddress";
    public static final String PARAM_BILLNAME="param_billname";
    public static final String PARAM_INVOICEFLAG="param_invoiceflag";
    public static final String PARAM_ISINVITE="param_isinvite";
    /**
     * Invoice fields filled in by onActivityResult. They are sent back to BillInfoActivity for
     * editing and are also put into the order's InvoicesBean. isInvited starts at -1 until an
     * invoice result sets it.
     */
    private String location;
    private String tel;
    private String address;
    private String detailaddress;
    private String realname;
    private int billStatus;
    private String billrealname;
    private String billloginname;
    private int invoiceflag;
    private  int isInvited=-1;

    /**
     * Set in onActivityResult: 0 for result code 1, 1 for result code 2 and 2 for result code 3.
     * It stays 0 when the result code is anything else.
     */
    private int billType = 0;
    private String vipRatePlayerCode;
    private String vipAddress;
    private String vipPhone;
    private String vipOpenBank;
    private String vipBankName;
    private String billTitle;
    /**
     * Request code that onClick uses to start BillInfoActivity.
     */
    private static final int GOTOBILL = 1;
    @Bind(R.id.bill_info_area)
    LinearLayout billInfoArea;
    @Bind(R.id.bill_info)
    TextView billInfo;
    private int iszeroType = 0;//0是初始状态，1是只有免费的票，2是有收费的票
    private String meetingName;
    /**
     * Created once and reused by getParams_2, so later calls overwrite the same two entries.
     */
    private HashMap<String, Object> params;
    /**
     * Starts at 0.0. goToPay adds to it the price of each ticket type whose count is positive.
     */
    private double price;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isRestore) {
        super.onCreate(savedInstanceState, isRestore);
        setContentView(R.layout.activity_information);
        // Binding has to happen before initView and initValue, because initValue writes billInfo
        // and setOutAdapter uses infoTickets and submit.
        ButterKnife.bind(this);
        initView();
        initValue();
    }

    private void initView() {
        setTitle(getString(R.string.enter_info));
        finishType = getIntent().getExtras().getInt("params_manager_finish_type", 0);
    }

    private void initValue() {
        // Default label shown before any invoice choice is made. onActivityResult rewrites it with
        // the same "纸质-" prefix.
        billInfo.setText("纸质-无发票");
        if (getTickettype == null) {
            getTickettype = new ArrayList<>();
        }
        if (typeproblems == null) {
            typeproblems = new ArrayList<>();
        }
        //请求发票信息
        BaseRequest enterRequest = new BaseRequest(Url.GET_INVOICES, new Gson().toJson(getParams_2()));
        // The invoice request carries the token and meeting id from getParams_2.
        enterRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int who) {
                // The flag, real name and login name are kept so onClick can pass them to
                // BillInfoActivity. A flag of 0 hides the invoice area, so it can no longer be
                // opened.
                invoiceflag = JSON.parseObject(response).getInteger("invoiceflag");
                billrealname = JSON.parseObject(response).getString("realname");//姓名
                billloginname = JSON.parseObject(response).getString("loginname");
                if (invoiceflag==0){
                    billInfoArea.setVisibility(View.GONE);//开关控制不能显示发票
                }
            }

            @Override
            public void onResponseFail(boolean isFail, String errorJson) {

            }

        });
        // NORMAL builds and filters the list in initData. GROUP passes the "group_ticket" list to
        // the adapter as it is, without removing types whose count is 0.
        switch (getIntent().getExtras().getInt("type")) {
            case NORMAL:
                initData();
                break;
            case GROUP:
                ArrayList<TestJson.TickettypeBean> group_type = (ArrayList<TestJson.TickettypeBean>) getIntent().getExtras().getSerializable("group_ticket");
                meetingName = getIntent().getExtras().getString("meetingname");
                setOutAdapter(group_type, GROUP);
                break;
        }
    }

    /**
     * 初始化票务数据
     */
    private void initData() {
        ArrayList<TestJson> get_tickets = (ArrayList<TestJson>) getIntent().getExtras().getSerializable("ticket_info");
        meetingName = getIntent().getExtras().getString("meetingname");//会议名称
        if (get_tickets != null && get_tickets.size() > 0) {
            for (int i = 0; i < get_tickets.size(); i++) {
                getTickettype.addAll(get_tickets.get(i).getTickettype());//所有的票类型
            }
        }
        //把报名数量为0的给排除掉
        Iterator<TestJson.TickettypeBean> iterator = getTickettype.iterator();
        while (iterator.hasNext()) {
            TestJson.TickettypeBean model = iterator.next();
            if (model.getCount() == 0)
                iterator.remove();
        }
        setOutAdapter(getTickettype, NORMAL);
    }

    /**
     * 绑定数据，确定按钮点击事件
     */
    private void setOutAdapter(ArrayList<TestJson.TickettypeBean> ticketTypes, int type) {
        //绑定数据
        infoTickets.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created for the given types. The same type value is captured by the
        // submit listener below and passed on to submmit.
        infoOutSideAdapter = new InfoOutSideAdapter(ticketTypes, this, type);
        infoTickets.setAdapter(infoOutSideAdapter);
        // The check reads infoOutSideAdapter.list, the adapter's list holding the entered values,
        // not the ticketTypes argument. The first required answer that is empty or badly formed shows a
        // toast and stops the submit.
        submit.setOnClickListener(v -> {
            ArrayList<TestJson.TickettypeBean> list = infoOutSideAdapter.list;
            //判断报名信息是否全部填写
            for (int i = 0; i < list.size(); i++) {//多种票类型
                for (int j = 0; j < list.get(i).getTicketcount().size(); j++) {//单一票类型的多张票
                    for (int k = 0; k < list.get(i).getTicketcount().get(j).getTypeproblems().size(); k++) {//每种票的多个问题
                        //判断是否必填
                        if (list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getIsrequire() == 1) {
                            // Question types 0 to 4 and 7 hold one text answer in fieldval, and
                            // type 5 holds a list in fieldvals. A required question of any other
                            // type passes without a check.
                            switch (list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getType()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 7:
                                    if (TextUtils.isEmpty(list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldval())) {
                                        ToastUtils.show(getString(R.string.startmustenter));
                                        return;
                                    }
                                    // Only fields named exactly "手机" or "手机号" are checked as
                                    // mobile numbers. Only a field whose name equals the
                                    // R.string.id text is checked as an ID number. Any other name
                                    // passes once it is non-empty.
                                    if (TextUtils.equals("手机", list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldname()) || TextUtils.equals("手机号", list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldname())) {
                                        if (!MatchUtils.isMobile(list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldval())) {
                                            ToastUtils.show("请输入正确的手机号");
                                            return;
                                        }
                                    } else if (TextUtils.equals(getString(R.string.id), list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldname())) {//证件号码为身份证时判断格式
                                        if (!MatchUtils.isIdNumber(list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldval())) {
                                            ToastUtils.show(getString(R.string.id_error));
                                            return;
                                        }
                                    }
                                    break;
                                case 5:// 确保多选项中有其中一个被选中
                                    // Each required multi-choice question's own answers are checked.
                                    // A null list means the question was never answered.
                                    if (list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldvals() == null || list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldvals().size() == 0) {
                                        ToastUtils.show(getString(R.string.startmustenter));
                                        return;
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            // Reached only when every required question has passed. The list is the adapter's own
            // list, so what is submitted is what was entered on screen.
            submmit(list, type);
        });
    }

    private void submmit(ArrayList<TestJson.TickettypeBean> list, int type) {
        // The button stops taking taps while the order request runs. Both response callbacks in
        // requestSubmmitIndent make it clickable again.
        submit.setClickable(false);
        switch (type) {
            case NORMAL:
                initNormalData(list, NORMAL);
                break;
            case GROUP:
                initGroupData(list, GROUP);
                break;
        }

    }

    /**
     * Group orders carry a single flat list of answers. Every question of every ticket of every
     * type is gathered into the local typeproblems, which hides the field of the same name, and
     * each one becomes a FieldmsgBean. For example, two tickets with three questions each give six
     * entries.
     */
    private void initGroupData(ArrayList<TestJson.TickettypeBean> list, int type) {
        List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblems = new ArrayList<>();
        //票类型
        for (int i = 0; i < list.size(); i++) {
            List<TestJson.TickettypeBean.TicketcountBean> ticketcount = list.get(i).getTicketcount();//单个票类型选择的票数
            for (int j = 0; j < ticketcount.size(); j++) {
                typeproblems.addAll(ticketcount.get(j).getTypeproblems());//单个票的所有问题全部addAll，生产一个List
            }
        }
        ArrayList<SubmmitGroupIndent.FieldmsgBean> problems = new ArrayList<>();
        for (int i = 0; i < typeproblems.size(); i++) {
            problems.add(new SubmmitGroupIndent.FieldmsgBean(typeproblems.get(i).getFieldname(), typeproblems.get(i).getFieldval(), typeproblems.get(i).getType(), typeproblems.get(i).getFieldvals()));
        }
        // Ticket count, meeting id, group ticket, action price and token come from
        // SharedPreferences, and "actionprice" falls back to "0.00" before BigDecimal parses it.
        // When the "group_type" extra is 4 the group id is null. Otherwise it is "groupid" as a
        // string, for example "-1" when nothing was saved.
        SubmmitGroupIndent groupIndent = new SubmmitGroupIndent(SharedPreferencesUtil.getInt(getApplicationContext(), "sumticketcount", -1),
                new SubmmitGroupIndent.InvoicesBean(address, vipBankName, vipOpenBank, billType, vipAddress, vipPhone, billStatus, vipRatePlayerCode, billTitle, tel,realname)
                , SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1)
                , SharedPreferencesUtil.getString(getApplicationContext(), "groupticket", "")
                , new BigDecimal(SharedPreferencesUtil.getString(getApplicationContext(), "actionprice", "0.00"))
                , getIntent().getExtras().getInt("group_type") == 4 ? null : SharedPreferencesUtil.getInt(this, "groupid", -1) + ""
                , SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", "")
                , problems);
        requestSubmmitIndent(type, groupIndent);
    }

    /**
     * Normal orders keep the answers per ticket, with one TicketsBean for each ticket. For
     * example, a type with two tickets gives two TicketsBean that share the type's name and price,
     * each with its own answers.
     */
    private void initNormalData(ArrayList<TestJson.TickettypeBean> list, int type) {
        ArrayList<SubmmitIndent.TicketsBean> ticketBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getTicketcount().size(); j++) {
                ArrayList<SubmmitIndent.TicketsBean.FieldmsgBean> problems = new ArrayList<>();
                for (int k = 0; k < list.get(i).getTicketcount().get(j).getTypeproblems().size(); k++) {
                    problems.add(new SubmmitIndent.TicketsBean.FieldmsgBean(list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldname()
                            , list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldval()
                            , list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getType()
                            , list.get(i).getTicketcount().get(j).getTypeproblems().get(k).getFieldvals()));
                }
                // Name and price are read from infoOutSideAdapter.list at index i. That is the
                // same list the submit listener passes in as list.
                ticketBeans.add(new SubmmitIndent.TicketsBean(infoOutSideAdapter.list.get(i).getName()//票名称
                        , infoOutSideAdapter.list.get(i).getPrice()//票价格
                        , problems));//填写的信息
            }
        }
        // When nothing is stored, "floatsumprice" falls back to "-1", "sumticketcount" to -1 and
        // "mid" to -1. "enterkey" is the same token that getParams_2 sends.
        submmitIndent = new SubmmitIndent(new SubmmitIndent.InvoicesBean(address, vipBankName, vipOpenBank, billType, vipAddress, vipPhone, billStatus, vipRatePlayerCode, billTitle, tel,realname),
                SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1),
                new BigDecimal(SharedPreferencesUtil.getString(getApplicationContext(), "floatsumprice", "-1")),
                SharedPreferencesUtil.getInt(getApplicationContext(), "sumticketcount", -1),
                SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""),
                ticketBeans
        );
        requestSubmmitIndent(type, submmitIndent);
    }

    /**
     * The type chooses the endpoint: CREATE_ORDER for NORMAL and SPELL_GROUP_OPEN for GROUP. The
     * order object is serialized with Gson as the request body.
     */
    private void requestSubmmitIndent(int type, Object indent) {
        String createIndent = "";
        switch (type) {
            case NORMAL:
                createIndent = Url.CREATE_ORDER;
                break;
            case GROUP:
                createIndent = Url.SPELL_GROUP_OPEN;
                break;
        }
        BaseRequest request = new BaseRequest(createIndent, new Gson().toJson(indent));
        request.setProgressBar(null).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int id) {
                submit.setClickable(true);
                // The tid and order number from the response are saved in SharedPreferences.
                // goToPay reads tid back for the free group path.
                OrderNumberBean bean = GsonUtil.parseJsonToBean(response, OrderNumberBean.class);
                int tid = bean.getTid();
                SharedPreferencesUtil.saveInt(getApplicationContext(), "tid", tid);
                SharedPreferencesUtil.saveString(getApplicationContext(), "ordernumber", bean.getOrderno());
                goToPay(type);
            }

            @Override
            public void onResponseFail(boolean isFail, String errorJson) {
                // The server's error text is shown as it is, and the button is made clickable
                // again so the order can be sent again.
                ToastUtils.show(errorJson);
                submit.setClickable(true);
            }

        });
    }

    private void goToPay(int type) {
        // Each ticket type with a positive count gets a TicketHeader holding its name, count and
        // price. Its price is added to the field price once per type, not multiplied by the count.
        // For example, a type priced 50 with count 2 plus a free type with count 1 give a price of
        // 50.
        ArrayList<InfomationBean.TicketHeader> ticketDatas = new ArrayList<>();
        Bundle bundle = new Bundle();
        for (int i = 0; i < infoOutSideAdapter.list.size(); i++) {
            if (infoOutSideAdapter.list.get(i).getCount() > 0) {
                ticketDatas.add(new InfomationBean.TicketHeader(infoOutSideAdapter.list.get(i).getName()
                        , infoOutSideAdapter.list.get(i).getCount(),
                        infoOutSideAdapter.list.get(i).getPrice()));
                price += infoOutSideAdapter.list.get(i).getPrice().doubleValue();
            }
        }
        // Any positive sum counts as paid. A sum of exactly 0 counts as free.
        if (price > 0) {
            iszeroType = 2;
        } else {
            iszeroType = 1;
        }
        // Free orders skip payment. A group order goes to GroupPendingMassActivity with tid and
        // mid, any other type goes to PayResultActivity marked "successful", and then this screen
        // finishes. Paid orders open PayActivity with the ticket headers, and this screen stays
        // open.
        if (iszeroType == 1) {
            switch (type) {
                case GROUP:
                    startActivity(new Intent(this, GroupPendingMassActivity.class)
                            .putExtra("tid", SharedPreferencesUtil.getInt(getApplicationContext(), "tid", -1))
                            .putExtra("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", -1))
                            .putExtra("params_manager_finish_type", finishType));
                    break;
                default:
                    startActivity(new Intent(this, PayResultActivity.class)
                            .putExtra("type", type)
                            .putExtra("resultType", "successful")
                            .putExtra("meetingname", meetingName)
                            .putExtra("params_manager_finish_type", finishType));
                    break;
            }
            finish();
        } else {
            bundle.putSerializable("action_ticketList", ticketDatas);
            bundle.putInt("type", type);
            bundle.putString("meetingname", meetingName);
            bundle.putInt("params_manager_finish_type", finishType);
            Utils.startActivity(this, PayActivity.class, bundle);
        }
    }

    @OnClick({R.id.bill_info_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_info_area:
                Intent intent = new Intent(this, BillInfoActivity.class);
                //发票请求参数
                intent.putExtra(PARAM_BILLNAME,billrealname);
                intent.putExtra(PARAM_LOGINNAME,billloginname);
                intent.putExtra(PARAM_INVOICEFLAG,invoiceflag);//开关
                if (!TextUtils.isEmpty(billTitle)) {//说明有数据
                    intent.putExtra(PARAM_BILLTYPE, billType);//0为不发专票，1为普通发票，2为专票
                    intent.putExtra(PARAM_NORMAL_BILL_TITLE, billTitle);//发票抬头
                    intent.putExtra(PARAM_RATEPLAYER, vipRatePlayerCode);//纳税人识别号
                    intent.putExtra(PARAM_GETMESSEGEER, realname);
                    intent.putExtra(PARAM_CONNECTION, tel);
                    intent.putExtra(PARAM_ADDRESS, address);
                    intent.putExtra(PARAM_LOCATION,location);
                    intent.putExtra(PARAM_DETAILADDRESS, detailaddress);
                    intent.putExtra(PARAM_ISINVITE,isInvited);
                    intent.putExtra(PARAM_REGISTER_ADDRESS, vipAddress);//（专票）
                    intent.putExtra(PARAM_OPENBANK , vipOpenBank);//开户银行（专票）
                    intent.putExtra(PARAM_BANKNUMBER, vipBankName);//银行账号（专票）
                    intent.putExtra(PARAM_REGISTER_PHONE, vipPhone);//注册场所电话（专票
                    intent.putExtra(PARAM_ISEDITCONTENT,1);
                }
                startActivityForResult(intent, GOTOBILL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All invoice fields are cleared first, so a cancel or an unknown result code falls back
        // to no invoice. The VIP fields keep their earlier values in that case.
        billTitle = "";
        billStatus = 0;
        billType = 0;
        realname = "";
        tel = "";
        address = "";
        String billName = "";
        //根据返回的resultCode区分发票类型
        switch (resultCode) {
            case 1:
                billName = data.getStringExtra("no_bill");
                billType = 0;
                break;
            case 2: {
                billName = data.getStringExtra("normal_bill");
                billTitle = data.getStringExtra("normalbill_title");
                vipRatePlayerCode = data.getStringExtra("normal_taxpayer");
                isInvited = data.getIntExtra("normal_bill_isinvite", 0);
                realname = data.getStringExtra("reciever");
                tel = data.getStringExtra("contactWay");
                address = data.getStringExtra("address");
                detailaddress = data.getStringExtra("detailaddress");
                location=data.getStringExtra("location");
                billStatus = isInvited;
                billType = 1;
                break;
            }
            case 3: {
                billName = data.getStringExtra("vip_bill");
                billTitle = data.getStringExtra("vip_bill_title");
                vipRatePlayerCode = data.getStringExtra("vip_bill_code");
                vipAddress = data.getStringExtra("vip_bill_address");
                vipPhone = data.getStringExtra("vip_bill_phone");
                vipOpenBank = data.getStringExtra("vip_bill_bank");
                vipBankName = data.getStringExtra("vip_bill_bank_name");
                isInvited = data.getIntExtra("vip_bill_isinvite", -1);
                realname = data.getStringExtra("reciever");
                tel = data.getStringExtra("contactWay");
                address = data.getStringExtra("address");
                detailaddress = data.getStringExtra("detailaddress");
                location=data.getStringExtra("location");
                billStatus = isInvited;
                billType = 2;
                break;
            }
        }
        // For example, result code 2 with a "normal_bill" value of X shows "纸质-X". Any result that
        // leaves billName empty shows "纸质-无发票" again.
        billInfo.setText("纸质-" + (TextUtils.isEmpty(billName) ? "无发票" : billName));
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * Finishes this screen only when msg.obj equals "params_manager_finish_type" and msg.what
     * equals this screen's finishType.
     */
    public void onEventMainThread(Message msg) {
        if (TextUtils.equals("params_manager_finish_type", (CharSequence) msg.obj) && msg.what == finishType) {
            finish();
        }
    }

    /**
     * Puts the token ("enterkey", default "") and the meeting id ("mid", default -1) into the
     * reused params map and returns it. It is used as the body of the invoice settings request.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        params.put("mid", SharedPreferencesUtil.getInt(this, "mid", -1));
        return params;
    }

}
