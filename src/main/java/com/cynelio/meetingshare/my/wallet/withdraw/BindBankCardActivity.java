/*
 * Collects bank card details (holder name, bank, branch, location and card number) and passes them
 * to VerifyBankPhoneNumActivity once every field is filled and the number has at least 15
 * characters. checkIntent reads the holder name, id type and entry flag from the launching intent,
 * and initView uses the first two for the holder text and its label. A location lookup started in
 * initView fills province, city and district through the LocationDoneEvent handler. The address
 * picker opened from the location field starts from those fields and writes the chosen address
 * back into them.
 */
package com.cynelio.meetingshare.my.wallet.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.cynelio.meetingshare.event.VerifyPersonalEvent;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.LocationUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;
import com.cynelio.meetingshare.view.ChangeAddressPopwindow;
import com.cynelio.meetingshare.widget.RedDotView;

import de.greenrobot.event.EventBus;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in checkIntent. WithdrawPersonalVerifyActivity sets only the real
     * name, so idType and inDoor then fall back to 0.
     */
    public static final String PARAM_REAL_NAME_STRING = "real_name";
    public static final String PARAM_VERIFY_TYPE_INTEGER = "id_type";
    public static final String PARAM_FLAG_IN_DOOR = "in_door";
    private TextView cardHolderView;
    private TextView holderNameView;
    private EditText bakNameView;
    private TextView bakLocationView;
    private EditText branchBankName;
    private EditText cardNumView;

    private String realName;
    private int idType;
    /**
     * A value of 1 makes the back button post a VerifyPersonalEvent before leaving. Any other
     * value, including the default 0, leaves without posting.
     */
    private int inDoor;
    private ChangeAddressPopwindow popwindow;
    private String city; //获取城市名称
    private String district; //获取区县名称
    private String province; //获取省份名称
    /**
     * These are preferred over the located values when the address picker is opened, but only when
     * non-empty. While they are null or empty, the picker starts from province, city and district.
     */
    private String savedProvince;
    private String savedCity;
    private String savedDistrict;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isViewCreated) {
        super.onCreate(savedInstanceState, isViewCreated);
        setContentView(R.layout.activity_bind_card);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.add_bank_card));
        RedDotView redDot = (RedDotView) findViewById(R.id.red_dot);
        redDot.setText("");
        cardHolderView = (TextView) findViewById(R.id.card_holder);
        holderNameView = (TextView) findViewById(R.id.holder_name);
        CommonUtils.setHintTextSize(holderNameView, getString(R.string.card_holder_hint), 14);
        // Shows the name passed in the PARAM_REAL_NAME_STRING extra. This only takes effect if
        // checkIntent has already stored it.
        holderNameView.setText(realName);
        bakNameView = (EditText) findViewById(R.id.bank_name);
        bakNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the bank name against a 60-character limit on every edit, through the
                // shared VerifyUtils helper.
                VerifyUtils.verifyCharLength(BindBankCardActivity.this, bakNameView, 60, "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CommonUtils.setHintTextSize(bakNameView, getString(R.string.bank_name_hint), 14);
        bakLocationView = (TextView) findViewById(R.id.bank_location);
        CommonUtils.setHintTextSize(bakLocationView, getString(R.string.bank_location_hint), 14);
        bakLocationView.setOnClickListener(this);
        // Starts a location lookup. The address picker needs province, which
        // onEventMainThread(LocationDoneEvent) sets; until then, clicks on the location field do
        // nothing.
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.start();
        branchBankName = (EditText) findViewById(R.id.branch_bank_name);
        CommonUtils.setHintTextSize(branchBankName, getString(R.string.bank_branch_name_hint), 14);
        cardNumView = (EditText) findViewById(R.id.card_num);
        cardNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the card number at 22 characters. Pasting 25 digits keeps the first 22,
                // puts the cursor at the end and shows the limit toast. The setText call fires
                // this watcher again, but at length 22 the branch is skipped, so it does not
                // recurse.
                if (s.length() > 22) {
                    cardNumView.setText(cardNumView.getText().toString().substring(0, 22));
                    cardNumView.setSelection(22);
                    ToastUtils.show(getString(R.string.num_limit, 22));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        CommonUtils.setHintTextSize(cardNumView, getString(R.string.deposit_only), 14);
        TextView sureView = (TextView) findViewById(R.id.sure_btn);
        sureView.setOnClickListener(this);
        // idType 0 (the default when the extra is missing) labels the holder row as card holder.
        // Any other value switches it to account name.
        if (idType == 0) {
            cardHolderView.setText(getString(R.string.card_holder));
        } else {
            cardHolderView.setText(getString(R.string.account_name));
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Only stores the extras and accepts every intent. Missing ints default to 0.
        realName = intent.getStringExtra(PARAM_REAL_NAME_STRING);
        idType = intent.getIntExtra(PARAM_VERIFY_TYPE_INTEGER, 0);
        inDoor = intent.getIntExtra(PARAM_FLAG_IN_DOOR, 0);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen returns to the front, moves the cursor to the end of an already entered
        // card number.
        if (cardNumView.getText().toString().length() > 0) {
            cardNumView.setSelection(cardNumView.length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_location:
                // Hides the keyboard of all three text inputs so it does not cover the picker,
                // which is shown at the bottom.
                KeyBoardUtil.closeKeybord(cardNumView, this);
                KeyBoardUtil.closeKeybord(bakNameView, this);
                KeyBoardUtil.closeKeybord(branchBankName, this);
                // Without a located or picked province there is nothing to start the picker from,
                // so the click is ignored.
                if (!"".equals(province) && province != null) {
                    ChangeAddressPopwindow popwindow;
                    // When province and city are the same name, district becomes the picker's
                    // second level and the third level is empty; otherwise the three levels map
                    // one to one. Each level prefers its saved value when that value is non-empty.
                    if (province.equals(city)) {
                        popwindow = new ChangeAddressPopwindow(this, TextUtils.isEmpty(savedProvince) ? province : savedProvince, TextUtils.isEmpty(savedCity) ? district : savedCity, "");
                        popwindow.setAddress(TextUtils.isEmpty(savedProvince) ? province : savedProvince, TextUtils.isEmpty(savedCity) ? district : savedCity, "");

                    } else {
                        popwindow = new ChangeAddressPopwindow(this, TextUtils.isEmpty(savedProvince) ? province : savedProvince, TextUtils.isEmpty(savedCity) ? city : savedCity, TextUtils.isEmpty(savedDistrict) ? district : savedDistrict);
                        popwindow.setAddress(TextUtils.isEmpty(savedProvince) ? province : savedProvince, TextUtils.isEmpty(savedCity) ? city : savedCity, TextUtils.isEmpty(savedDistrict) ? district : savedDistrict);
                    }
                    popwindow.showAtLocation(bakLocationView, Gravity.BOTTOM, 0, 0);
                    // The lambda parameters shadow the fields, hence the qualified
                    // BindBankCardActivity.this. Storing the choice makes the next opening of the
                    // picker start from it, and province and city are what checkData sends on.
                    popwindow.setAddresskListener((final String province, final String city, String district) -> {
                        BindBankCardActivity.this.province = province;
                        BindBankCardActivity.this.city = city;
                        BindBankCardActivity.this.district = district;
                        BindBankCardActivity.this.province = province;
                        BindBankCardActivity.this.city = city;
                        bakLocationView.setText(province + city + district);
                    });
                }
                break;
            case R.id.sure_btn:
                checkData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBackButtonClicked(View view) {
        if (inDoor == 1) {
            EventBus.getDefault().post(new VerifyPersonalEvent(3, ""));
        }
        super.onBackButtonClicked(view);
    }

    /**
     * 检查信息是否填写完整
     */
    private void checkData() {
        // Fast path when all five fields are non-empty. Only then is the card length checked: a
        // 14-digit number stops with the length toast, while 15 to 22 digits go on.
        if (!"".equals(holderNameView.getText().toString()) && !"".equals(cardNumView.getText().toString()) && !"".equals(bakNameView.getText().toString()) && !"".equals(branchBankName.getText().toString()) && !"".equals(bakLocationView.getText().toString())) {
            if (cardNumView.getText().toString().length() < 15) {
                ToastUtils.show(getString(R.string.bank_card_length_hint));
                return;
            }
            // Sends the holder name from the intent rather than from the text field, plus
            // province, city, bank, branch and number, under these exact key strings, with request
            // code 1.
            startActivityForResult(new Intent(this, VerifyBankPhoneNumActivity.class).putExtra("holder_card_name", realName).putExtra("provice", province).putExtra("city", city).putExtra("bank_name", bakNameView.getText().toString()).putExtra("branch_bank_name", branchBankName.getText().toString()).putExtra("card_num", cardNumView.getText().toString()), 1);
            return;
        }
        // Otherwise reports only the first empty field, checked in this order: holder, card
        // number, bank name, branch, location.
        if ("".equals(holderNameView.getText().toString())) {
            ToastUtils.show(getString(R.string.holder_card_empty));
            return;
        }
        if ("".equals(cardNumView.getText().toString())) {
            ToastUtils.show(getString(R.string.card_num_empty));
            return;
        }
        if ("".equals(bakNameView.getText().toString())) {
            ToastUtils.show(getString(R.string.bank_name_empty));
            return;
        }
        if ("".equals(branchBankName.getText().toString())) {
            ToastUtils.show(getString(R.string.bank_name_empty));
            return;
        }
        if ("".equals(bakLocationView.getText().toString())) {
            ToastUtils.show(getString(R.string.bank_location_empty));
        }
    }

    //获取定位信息
    public void onEventMainThread(LocationDoneEvent event) {
        // By its method name, EventBus calls this on the main thread for each LocationDoneEvent
        // posted while this object is registered. It overwrites province, city and district,
        // replacing any address picked earlier.
        BDLocation bdLocation = event.getLocation();
        province = bdLocation.getProvince();
        city = bdLocation.getCity();
        district = bdLocation.getDistrict();
    }

    public void onEventMainThread(VerifyPersonalEvent event) {
        // Closes this screen when a VerifyPersonalEvent arrives whose door value is 1. Any other
        // value is ignored here.
        if (event.getDoor() == 1) {
            finish();
        }
    }
}
