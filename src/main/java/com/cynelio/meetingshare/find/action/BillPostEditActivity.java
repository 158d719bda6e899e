/*
 * Collects a recipient name, phone number, region and street address, and returns them to the
 * calling screen as extras on a result. checkIntent fills the fields from the starting intent, and
 * initView's title depends on the isFunding value that checkIntent sets. A LocationUtil run is
 * started, and onEventMainThread stores the located province, city and district. The region picker
 * uses those as defaults until the user picks. Confirm checks the input and then sends everything
 * back with PARAM_RETURN_ADDRESS_CODE.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.LocationUtil;
import com.cynelio.meetingshare.utils.MatchUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.ChangeAddressPopwindow;

public class BillPostEditActivity extends BaseActivity{

    /**
     * Passed as the resultCode to setResult. It equals 1, the same value as
     * Activity.RESULT_FIRST_USER and not RESULT_OK (-1), so callers must compare against this
     * constant.
     */
    public static final int PARAM_RETURN_ADDRESS_CODE = 0x01;

    public static final String PARAMS_RECEIVER = "reciever";
    public static final String PARAMS_CONTACTWAY = "contactWay";
    public static final String PARAMS_LOCATION = "location";
    public static final String PARAMS_DETAIL_ADDRESS = "detailAddress";
    /**
     * These three extras carry only what was chosen in the region picker, so they are null when
     * the user confirms without ever picking.
     */
    public static final String PARAMS_PROVINCE = "params_province";
    public static final String PARAMS_CITY = "params_city";
    public static final String PARAMS_DISTRICT = "params_district";

    @Bind(R.id.bill_reciever)
    EditText billReciever;
    @Bind(R.id.bill_contact_way)
    EditText billContactWay;
    @Bind(R.id.bill_location)
    TextView billLocation;
    @Bind(R.id.bill_detailed_address)
    EditText billDetailedAddress;

    /**
     * Values taken from the starting intent and used only to fill the form once in initData.
     */
    private String realName;
    private String phone;
    private String sendLocation;
    private String sendDetailAddress;

    /**
     * The located region, set by onEventMainThread. A pick in the region picker overwrites
     * province and city, but not district.
     */
    private String province;
    private String city;
    private String district;

    /**
     * The latest picker choice, null until the first pick. When set, it takes precedence over the
     * located values the next time the picker opens.
     */
    private String pickedProvince;
    private String pickedCity;
    private String pickedDistrict;

    private boolean isFunding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_bill_post_edit);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(isFunding ? getString(R.string.get_location) : getString(R.string.post_address));
        // Until a LocationDoneEvent arrives, province stays null and tapping the location field
        // does nothing.
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.start();
    }

    private void initData() {
        // The prefilled location and detail address are applied only when they are non-empty. Name
        // and phone are set even when null, which shows as empty text.
        if (!TextUtils.isEmpty(sendLocation))
            billLocation.setText(sendLocation);
        if (!TextUtils.isEmpty(sendDetailAddress)) billDetailedAddress.setText(sendDetailAddress);

        billReciever.setText(realName);
        billContactWay.setText(phone);
    }

    @OnClick({R.id.bill_location, R.id.bill_post_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_location:
                KeyBoardUtil.closeKeybord(billReciever, this);
                KeyBoardUtil.closeKeybord(billContactWay, this);
                KeyBoardUtil.closeKeybord(billDetailedAddress, this);

                // With no located province there is nothing to seed the picker with, so the tap is
                // ignored.
                if (("").equals(province) || (null == province)) return;

                ChangeAddressPopwindow mChangeAddressPopwindow;

                // when province and city are the same, the district fills the city slot
                if (province.equals(city)) {
                    // Each slot uses the picked value if there is one, otherwise the located one.
                    // For example, with province "Beijing", city "Beijing" and district
                    // "Chaoyang", the picker receives ("Beijing", "Chaoyang", "").
                    mChangeAddressPopwindow =
                            new ChangeAddressPopwindow(this, (TextUtils.isEmpty(pickedProvince)) ?
                                    province : pickedProvince, (TextUtils.isEmpty(pickedCity)) ? district : pickedCity, "");

                    mChangeAddressPopwindow.setAddress((TextUtils.isEmpty(pickedProvince)) ? province : pickedProvince,
                            (TextUtils.isEmpty(pickedCity)) ? district : pickedCity, "");
                } else {
                    mChangeAddressPopwindow = new ChangeAddressPopwindow(this, (TextUtils.isEmpty(
                            pickedProvince)) ? province : pickedProvince, (TextUtils.isEmpty(pickedCity)) ? city : pickedCity,
                            (TextUtils.isEmpty(pickedDistrict)) ? district : pickedDistrict);

                    mChangeAddressPopwindow.setAddress((TextUtils.isEmpty(pickedProvince)) ? province : pickedProvince,
                            (TextUtils.isEmpty(pickedCity)) ? city : pickedCity,
                            (TextUtils.isEmpty(pickedDistrict)) ? district : pickedDistrict);
                }
                mChangeAddressPopwindow.showAtLocation(billLocation, Gravity.BOTTOM, 0, 0);

                // A pick updates the picked fields and province and city, so the next opening of
                // the picker starts from this choice. The label joins the three parts with no
                // separator.
                mChangeAddressPopwindow.setAddresskListener((province, city, district) -> {
                    pickedProvince = province;
                    pickedCity = city;
                    pickedDistrict = district;

                    this.province = province;
                    this.city = city;

                    billLocation.setText(province + city + district);
                });

                break;
            case R.id.bill_post_confirm:

                String reciever = billReciever.getText().toString();
                String contactWay = billContactWay.getText().toString();
                String location = billLocation.getText().toString();
                String detailAddress = billDetailedAddress.getText().toString();

                // If any of the four fields is empty, a toast is shown and the screen stays open.
                if (("").equals(reciever) || ("").equals(contactWay) || ("").equals(
                        location) || ("").equals(detailAddress)) {
                    ToastUtils.show(getString(R.string.info_no_empty));
                    break;
                }

                if (("").equals(billContactWay.getText().toString())) break;
                // A phone number that does not pass MatchUtils.isMobile is rejected with its own
                // toast.
                if (!MatchUtils.isMobile(contactWay)) {
                    ToastUtils.show(getString(R.string.phone_matcher));
                    break;
                }

                // The starting intent is reused as the result, so the extras it arrived with are
                // also returned alongside the new keys.
                Intent intent = getIntent();
                intent.putExtra(PARAMS_RECEIVER, reciever);
                intent.putExtra(PARAMS_CONTACTWAY, contactWay);
                intent.putExtra(PARAMS_LOCATION, location);
                intent.putExtra(PARAMS_DETAIL_ADDRESS, detailAddress);
                intent.putExtra(PARAMS_PROVINCE, pickedProvince);
                intent.putExtra(PARAMS_CITY, pickedCity);
                intent.putExtra(PARAMS_DISTRICT, pickedDistrict);
                setResult(PARAM_RETURN_ADDRESS_CODE, intent);
                finish();

                break;
            default:

                break;
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Each extra may be absent, which leaves the matching field null. param_type defaults to
        // false, which selects the post-address title. This always returns true.
        realName = intent.getStringExtra("real_name");
        phone = intent.getStringExtra("login_name");
        sendLocation = intent.getStringExtra("param_location");
        sendDetailAddress = intent.getStringExtra("param_senddetail_address");
        isFunding = intent.getBooleanExtra("param_type", false);
        return true;
    }

    /**
     * Runs with a finished location fix and keeps only its region parts. Any earlier pick is
     * replaced as the picker default for province and city.
     */
    public void onEventMainThread(LocationDoneEvent event) {
        BDLocation location = event.getLocation();
        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
    }
}
