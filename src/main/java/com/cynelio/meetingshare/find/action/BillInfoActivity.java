/*
 * Lets the user choose no invoice, a normal invoice or a vip invoice, fill in its details and an
 * optional mailing address, and returns the choice to the caller as an activity result. onCreate
 * binds the views. initView then pre-fills the form from the launching intent when it is marked as
 * an edit, and initData greys out an invoice kind the caller disallows. onClick keeps the type
 * field in step with the radio buttons and opens BillPostEditActivity for the address. On confirm
 * it validates the active form, writes extras onto the launching intent and sets the result code
 * to the type, then shows a dialog whose second button finishes the activity. Address values
 * returned by the editor are stored in fields and take precedence over the caller's values.
 */
package com.cynelio.meetingshare.find.action;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import java.util.HashMap;

public class BillInfoActivity extends BaseActivity {

    @Bind(R.id.bill_group_options)
    RadioGroup billGroupOptions;
    @Bind(R.id.vipbill_post)
    CheckBox vipBillCheck;
    @Bind(R.id.normal_bill_post)
    CheckBox normalBillCheck;
    @Bind(R.id.vipbill_head_edit)
    EditText vipbillHeadEdit;
    @Bind(R.id.vipbill_head_ratepayer)
    EditText vipbillHeadRatepayer;
    @Bind(R.id.vipbill_register_address)
    EditText vipbillRegisterAddress;
    @Bind(R.id.vipbill_register_phone)
    EditText vipbillRegisterPhone;
    @Bind(R.id.vipbill_open_account)
    EditText vipbillOpenAccount;
    @Bind(R.id.vipbill_bank_username)
    EditText vipbillBankUsername;
    @Bind(R.id.bill_showvip_area)
    LinearLayout billShowvipArea;
    @Bind(R.id.normalbill_head_edit)
    EditText normalbillHeadEdit;
    @Bind(R.id.bill_shownormal_area)
    LinearLayout billShownormalArea;
    @Bind(R.id.no_bill)
    RadioButton noBill;
    @Bind(R.id.normal_bill)
    RadioButton normalBill;
    @Bind(R.id.vip_bill)
    RadioButton vipBill;
    @Bind(R.id.bill_edit_address_area)
    RelativeLayout billEditAddressArea;
    @Bind(R.id.bill_receive_nameandphone)
    TextView billReceiveNameAndPhone;
    @Bind(R.id.bill_edit_address)
    TextView billEditAddress;
    @Bind(R.id.taxpayer_code)
    EditText taxpayerView;

    /**
     * These constants double as the result codes passed to setResult, so the caller receives 1, 2
     * or 3 depending on the confirmed kind.
     */
    private static final int NOBILL = 1;
    private static final int NORMALBILL = 2;
    private static final int VIPBILL = 3;
    /**
     * The launching intent. Confirm adds its extras to it and returns it as the result data, so it
     * still carries every extra the caller sent, plus those written by any earlier confirm.
     */
    private Intent intent;
    /**
     * Holds one of the three constants once a type is chosen. It starts at 0, which matches no
     * case in the confirm switch, so confirming at 0 sets no result in onClick.
     */
    private int type;
    private Dialog dialog;
    private String sendTitle;
    private String sendTextplayer;
    private String taxpayer;
    /**
     * 1 means the caller passed existing invoice data to pre-fill. Any other value, including the
     * default -1 when the extra is absent, leaves the form empty.
     */
    private int isEdit;
    /**
     * Mailing details supplied by the caller. They serve as fallbacks whenever the address editor
     * has not returned a value.
     */
    private String getreceiver;
    private String getconnectionWay;
    private String sendAddress;
    /**
     * Default name and contact passed to the address editor when neither the caller nor the editor
     * has supplied one.
     */
    private String realname;
    private String loginname;
    private String sendLocation;
    private String sendDetailAddress;
    //地址编辑页面返回的地址信息
    private String reciever;
    private String contactWay;
    private String location;
    private String detailAddress;
    public static final String PARAM_LOCATION = "param_location";
    public static final String PARAM_SENDDETAIL_ADDRESS = "param_senddetail_address";
    public static final String PARAM_REAL_NAME_STRING = "real_name";
    public static final String PARM_LOGIN_NAME_STRING = "login_name";
    public static final String PARAM_SENDADDRESS = "param_sendaddress";
    /**
     * Created on first use by getParams_2 and reused on later calls.
     */
    private HashMap<String, Object> params;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_bill_info);
        // Binding must follow setContentView so the ids exist. initView and initData both use
        // bound views, so they must run after it, and intent is stored first because initView
        // reads that field.
        ButterKnife.bind(this);
        intent = getIntent();
        initView();
        initData();

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Returns true for every intent, so absent extras simply fall back to the defaults read in
        // initView and initData.
        return true;
    }

    private void initView() {
        setTitle(getString(R.string.bill_info));
        isEdit = intent.getIntExtra("param_iseditcontent", -1);
        if (isEdit == 1) {
            sendTitle = intent.getStringExtra("param_normal_bill_title");
            sendTextplayer = intent.getStringExtra("param_rateplayer");
            //补充邮寄信息
            getreceiver = intent.getStringExtra("param_getmessege");
            getconnectionWay = intent.getStringExtra("param_connection");
            sendAddress = intent.getStringExtra("param_address");
            sendLocation = intent.getStringExtra("param_location");
            sendDetailAddress = intent.getStringExtra("param_detailaddress");
            String vipAddress = intent.getStringExtra("param_register_address");
            String registerPhone = intent.getStringExtra("param_register_phone");
            String openBank = intent.getStringExtra("param_openbank ");
            String bankName = intent.getStringExtra("param_banknumber");

            int isinvited = intent.getIntExtra("param_isinvite", 0);
            // This local shadows the field. Incoming codes 0, 1 and 2 map to NOBILL (1),
            // NORMALBILL (2) and VIPBILL (3). For example, param_type 1 checks the normal radio
            // button and stores 2 in this.type. An unknown code matches no case and leaves the
            // field at 0.
            int type = intent.getIntExtra("param_type", 0);
            switch (type) {
                case 0:
                    noBill.setChecked(true);
                    billShownormalArea.setVisibility(View.GONE);
                    billShowvipArea.setVisibility(View.GONE);
                    this.type = NOBILL;
                    break;
                case 1:
                    normalBill.setChecked(true);
                    billShownormalArea.setVisibility(View.VISIBLE);
                    normalbillHeadEdit.setText(sendTitle);
                    VerifyUtils.verifyCharLength(this, taxpayerView, 20, true);
                    taxpayerView.setText(sendTextplayer);
                    // isinvited 1 ticks the mail checkbox and shows the caller's receiver, contact
                    // and address. Any other value leaves the address area as the layout defines
                    // it.
                    if (isinvited == 1) {
                        normalBillCheck.setChecked(true);
                        billEditAddressArea.setVisibility(View.VISIBLE);
                        billReceiveNameAndPhone.setVisibility(View.VISIBLE);
                        // Receiver and contact are joined with four spaces, the same format
                        // onActivityResult uses.
                        billReceiveNameAndPhone.setText(getreceiver + "    " + getconnectionWay);
                        billEditAddress.setText(sendAddress);
                    }
                    this.type = NORMALBILL;
                    break;
                case 2:
                    vipBill.setChecked(true);
                    billShowvipArea.setVisibility(View.VISIBLE);
                    vipbillHeadEdit.setText(sendTitle);
                    vipbillHeadRatepayer.setText(sendTextplayer);
                    VerifyUtils.verifyCharLength(this, vipbillHeadRatepayer, 20, true);
                    vipbillRegisterAddress.setText(vipAddress);
                    vipbillRegisterPhone.setText(registerPhone);
                    vipbillOpenAccount.setText(openBank);
                    vipbillBankUsername.setText(bankName);
                    if (isinvited == 1) {
                        vipBillCheck.setChecked(true);
                        billEditAddressArea.setVisibility(View.VISIBLE);
                        billReceiveNameAndPhone.setVisibility(View.VISIBLE);
                        billReceiveNameAndPhone.setText(getreceiver + "    " + getconnectionWay);
                        billEditAddress.setText(sendAddress);
                    }
                    this.type = VIPBILL;
                    break;
            }
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // invoiceflag 1 disables the vip option and 2 disables the normal option. Any other value,
        // including the default 0, leaves both usable. Disabling changes the text colour and makes
        // the button not clickable.
        int invoiceflag = intent.getIntExtra("param_invoiceflag", 0);
        realname = intent.getStringExtra("param_billname");
        loginname = intent.getStringExtra("param_loginname");
        switch (invoiceflag) {
            case 1:
                //disable vip invoice
                vipBill.setTextColor(getResources().getColor(R.color.graytextcolor));
                vipBill.setClickable(false);
                break;
            case 2:
                normalBill.setTextColor(getResources().getColor(R.color.graytextcolor));
                normalBill.setClickable(false);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.confirm, R.id.no_bill,  R.id.normal_bill, R.id.vip_bill,
            R.id.bill_edit_address, R.id.normal_bill_post, R.id.vipbill_post})
    public void onClick(View view) {
        switch (view.getId()) {
            // Choosing no invoice also hides the address area. The mail checkboxes keep their
            // checked state.
            case R.id.no_bill:
                billShowvipArea.setVisibility(View.GONE);
                billShownormalArea.setVisibility(View.GONE);
                billEditAddressArea.setVisibility(View.GONE);
                type = NOBILL;
                break;
            case R.id.normal_bill:
                // Visibility of billEditAddressArea is not touched here, so it stays as the last
                // checkbox click or prefill left it.
                billShowvipArea.setVisibility(View.GONE);
                billShownormalArea.setVisibility(View.VISIBLE);
                type = NORMALBILL;
                break;
            case R.id.vip_bill:
                billShownormalArea.setVisibility(View.GONE);
                billShowvipArea.setVisibility(View.VISIBLE);
                type = VIPBILL;
                break;
            case R.id.bill_edit_address:
                Intent sendIntent = new Intent(this,BillPostEditActivity.class);
                // Values returned by a previous edit in this screen are sent in preference to the
                // caller's values.
                sendIntent.putExtra(PARAM_LOCATION,TextUtils.isEmpty(location) ? sendLocation : location);
                sendIntent.putExtra(PARAM_SENDDETAIL_ADDRESS,TextUtils.isEmpty(detailAddress) ? sendDetailAddress : detailAddress);
                // The name falls back in three steps: the editor's value, then the caller's, then
                // realname, which is used only when both are empty. For example, if the caller
                // sent no receiver and the editor has not returned, realname is sent.
                if(TextUtils.isEmpty(getreceiver) && TextUtils.isEmpty(reciever)){
                    sendIntent.putExtra(PARAM_REAL_NAME_STRING,realname);
                }else{
                    sendIntent.putExtra(PARAM_REAL_NAME_STRING,TextUtils.isEmpty(reciever) ? getreceiver : reciever);
                }
                if(TextUtils.isEmpty(getconnectionWay) && TextUtils.isEmpty(contactWay)){
                    sendIntent.putExtra(PARM_LOGIN_NAME_STRING,loginname);
                }else{
                    sendIntent.putExtra(PARM_LOGIN_NAME_STRING,TextUtils.isEmpty(contactWay) ? getconnectionWay : contactWay);
                }
                // Request code 1 is not checked on return. onActivityResult filters on the result
                // code instead.
                startActivityForResult(sendIntent,1);
                break;
            case R.id.normal_bill_post:
                // A checkbox has already toggled when its click is delivered, so isChecked
                // reflects the new state.
                if (normalBillCheck.isChecked()) {
                    billEditAddressArea.setVisibility(View.VISIBLE);
                } else {
                    billEditAddressArea.setVisibility(View.GONE);
                }
                break;
            case R.id.vipbill_post:
                if (vipBillCheck.isChecked()) {
                    billEditAddressArea.setVisibility(View.VISIBLE);
                } else {
                    billEditAddressArea.setVisibility(View.GONE);
                }
                break;
            case R.id.confirm:
                // Each branch returns early with a toast when validation fails, so neither
                // setResult nor the dialog happens. A branch that passes sets the result before
                // the dialog is shown.
                switch (type) {
                    case NOBILL:
                        intent.putExtra("no_bill", "无发票");
                        setResult(NOBILL, intent);
                        break;
                    case NORMALBILL:
                        String normalTitle = normalbillHeadEdit.getText().toString();
                        String taxpayer = taxpayerView.getText().toString();
                        // The title is checked before the taxpayer code, so an empty title is
                        // reported first.
                        if (TextUtils.isEmpty(normalTitle)) {
                            ToastUtils.show("请填写发票抬头>_<");
                            return;
                        }
                        if (!MatchUtils.isTaxPayer(taxpayer)) {
                            ToastUtils.show("请输入正确的识别码");
                            return;
                        }
                        intent.putExtra("normal_bill", "增值税普通发票");
                        // Written as 0 when mail is off, so the caller can tell the two cases
                        // apart.
                        intent.putExtra("normal_bill_isinvite", normalBillCheck.isChecked() ? 1 : 0);
                        if (normalBillCheck.isChecked()) {
                            // The address passes if either the editor returned a receiver, a
                            // contact and a non-empty location plus detail, or the shown receiver
                            // line and address text are both non-empty. For example, a pre-filled
                            // edit already shows the caller's receiver and address, so confirm
                            // succeeds without opening the editor.
                            if((TextUtils.isEmpty(reciever) || TextUtils.isEmpty(contactWay) || TextUtils.isEmpty(new StringBuilder(location).append(detailAddress).toString()))
                              && (TextUtils.isEmpty(billReceiveNameAndPhone.getText().toString()) || TextUtils.isEmpty(billEditAddress.getText().toString()))){
                                ToastUtils.show("请编辑您的邮寄地址!");
                                return;
                            }
                            // Each mail extra prefers the editor's value and falls back to the
                            // caller's. The address extra is the location followed directly by the
                            // detail, with no separator.
                            intent.putExtra("reciever",TextUtils.isEmpty(reciever)? getreceiver : reciever);
                            intent.putExtra("contactWay",TextUtils.isEmpty(contactWay)? getconnectionWay : contactWay);
                            intent.putExtra("location",TextUtils.isEmpty(location)? sendLocation:location);
                            intent.putExtra("detailaddress",TextUtils.isEmpty(detailAddress)? sendDetailAddress:detailAddress);
                            intent.putExtra("address",new StringBuilder(TextUtils.isEmpty(location)? sendLocation:location).append(TextUtils.isEmpty(detailAddress)? sendDetailAddress:detailAddress).toString());
                        }
                        intent.putExtra("normal_taxpayer", taxpayer);
                        intent.putExtra("normalbill_title", normalTitle);
                        setResult(NORMALBILL, intent);
                        break;
                    case VIPBILL:
                        String vipTitle = vipbillHeadEdit.getText().toString();
                        String vipRatePlayerCode = vipbillHeadRatepayer.getText().toString();
                        String vipAddress = vipbillRegisterAddress.getText().toString();
                        String vipPhone = vipbillRegisterPhone.getText().toString();
                        String vipOpenBank = vipbillOpenAccount.getText().toString();
                        String vipBankName = vipbillBankUsername.getText().toString();
                        // In this branch the taxpayer code is checked before the required-fields
                        // test, so an empty code reports the code error rather than the
                        // required-fields message.
                        if (!MatchUtils.isTaxPayer(vipRatePlayerCode)) {
                            ToastUtils.show("请输入正确的识别码");
                            return;
                        }
                        if (TextUtils.isEmpty(vipTitle) || TextUtils.isEmpty(vipRatePlayerCode)
                                || TextUtils.isEmpty(vipAddress) || TextUtils.isEmpty(vipPhone)
                                || TextUtils.isEmpty(vipOpenBank) || TextUtils.isEmpty(vipBankName)) {
                            ToastUtils.show(getString(R.string.startmustenter));
                            return;
                        }
                        if (!"".equals(vipPhone)) {
                            if (!MatchUtils.isFixedPhone(vipPhone)) {
                                ToastUtils.show(getString(R.string.cell_phone_matcher));
                                return;
                            }
                        }
                        // The mail flag and address extras mirror the normal-invoice branch,
                        // including the same address rule.
                        intent.putExtra("vip_bill_isinvite", vipBillCheck.isChecked() ? 1 : 0);
                        if (vipBillCheck.isChecked()) {
                            if((TextUtils.isEmpty(reciever) || TextUtils.isEmpty(contactWay) || TextUtils.isEmpty(new StringBuilder(location).append(detailAddress).toString()))
                                    && (TextUtils.isEmpty(billReceiveNameAndPhone.getText().toString()) || TextUtils.isEmpty(billEditAddress.getText().toString()))){
                                ToastUtils.show("请编辑您的邮寄地址!");
                                return;
                            }
                            intent.putExtra("reciever",TextUtils.isEmpty(reciever)? getreceiver : reciever);
                            intent.putExtra("contactWay",TextUtils.isEmpty(contactWay)? getconnectionWay : contactWay);
                            intent.putExtra("location",TextUtils.isEmpty(location)? sendLocation:location);
                            intent.putExtra("detailaddress",TextUtils.isEmpty(detailAddress)? sendDetailAddress:detailAddress);
                            intent.putExtra("address",new StringBuilder(TextUtils.isEmpty(location)? sendLocation:location).append(TextUtils.isEmpty(detailAddress)? sendDetailAddress:detailAddress).toString());
                        }
                        // The vip extras are written after the optional mail extras. The result
                        // code 3 identifies the kind to the caller.
                        intent.putExtra("vip_bill", "增值税专用发票");
                        intent.putExtra("vip_bill_title", vipTitle);
                        intent.putExtra("vip_bill_code", vipRatePlayerCode);
                        intent.putExtra("vip_bill_address", vipAddress);
                        intent.putExtra("vip_bill_phone", vipPhone);
                        intent.putExtra("vip_bill_bank", vipOpenBank);
                        intent.putExtra("vip_bill_bank_name", vipBankName);
                        setResult(VIPBILL, intent);
                        break;
                }
                // A new dialog is built on each confirm. The first button only closes it, so the
                // user can edit and confirm again, which calls setResult again. The second button
                // closes the dialog and finishes, returning the result set most recently.
                dialog = new Dialog(this, R.style.TransationDialog);
                dialog.setContentView(R.layout.dialog_bill_info_confirm);
                TextView checkAgain = (TextView) dialog.findViewById(R.id.billinfo_checkagain);
                TextView noFalse = (TextView) dialog.findViewById(R.id.billinfo_nofalse);
                checkAgain.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                noFalse.setOnClickListener(v -> {
                    dialog.dismiss();
                    finish();
                });
                dialog.show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BillPostEditActivity.PARAM_RETURN_ADDRESS_CODE) {
            reciever = data.getStringExtra("reciever");
            contactWay = data.getStringExtra("contactWay");
            location = data.getStringExtra("location");
            // The editor's key is "detailAddress", while the extra written on confirm is
            // "detailaddress".
            detailAddress = data.getStringExtra("detailAddress");
            billReceiveNameAndPhone.setVisibility(View.VISIBLE);
            billReceiveNameAndPhone.setText(reciever + "    " + contactWay);
            // Location and detail are displayed joined with nothing between them, matching the
            // address extra built on confirm.
            billEditAddress.setText(new StringBuilder(location).append(detailAddress));
        }
    }

    /**
     * Reads token and mid from shared preferences on every call, with defaults "" and 0 when
     * missing, so later saved values are picked up. The same map is returned each time, so keys a
     * caller adds remain for later calls.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(this,"enterkey",""));
        params.put("mid", SharedPreferencesUtil.getInt(this,"mid",0));
        return params;
    }
}
