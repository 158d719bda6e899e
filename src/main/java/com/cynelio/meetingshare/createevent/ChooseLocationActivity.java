/*
 * Lets the user pick a meeting location on a Baidu map and returns it to the caller as a
 * serialized address. Whenever the map stops moving, its centre is reverse geocoded, and the
 * result fills the region label, the street field and the stored coordinates. Typing an address
 * and pressing Enter, or picking a region in ChangeAddressPopwindow, forward geocodes that text
 * and animates the map there, which starts that loop again. A LocationDoneEvent shows the device
 * position and keeps it for the locating-point button. Tapping set_location packs the latest
 * fields into an AddressBean under "map_data" and finishes with result code 1.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.event.LocationDoneEvent;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.LocationUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.ChangeAddressPopwindow;

public class ChooseLocationActivity extends BaseActivity {
    @Bind(R.id.map_et_search)
    EditText streetEt;
    @Bind(R.id.action_righr_delete)
    ImageView actionRighrDelete;
    @Bind(R.id.select_city)
    TextView selectCityText;
    @Bind(R.id.set_location)
    TextView setLocation;
    @Bind(R.id.rl_locating_point)
    RelativeLayout rlLocatingPoint;
    @Bind(R.id.activity_choose_action)
    LinearLayout activityChooseAction;

    private BaiduMap baiduMap;
    private StringBuilder sbCity;
    /**
     * Coordinates of the last reverse-geocoded map centre; these, not the device position, go into
     * the returned address.
     */
    double latitude;
    double longitude;
    /**
     * Device position from the latest LocationDoneEvent, reused by the locating-point button; both
     * stay 0 until that event arrives.
     */
    private double latitudeLocation;
    private double longitudeLocation;

    /**
     * Region parts filled by the latest reverse geocode or LocationDoneEvent; province stays null
     * until one of them arrives, which the select_city branch checks.
     */
    String province;
    String city;
    String district;
    String street;
    String streetNumber;
    /**
     * City that scopes forward geocoding; set by reverse geocode results and by the region picker,
     * but not by LocationDoneEvent.
     */
    String mCity;

    private MapView mapView;
    /**
     * Set only by a region pick in the popup, and cleared by the next reverse geocode;
     * set_location reuses it when present instead of building a bean from province, city and
     * district.
     */
    private AllCreateData.BodyBean.AddressBean addressBean;
    private GeoCoder mSearch = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_choose_action);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.select_location));
        LocationUtil locationUtil = new LocationUtil();
        locationUtil.start();

        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each time a pan or zoom settles, the new centre is reverse geocoded; the answer
                // arrives in onGetReverseGeoCodeResult below.
                LatLng ptCenter = new LatLng(mapStatus.target.latitude,
                        mapStatus.target.longitude);
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(ptCenter));
            }
        });
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null) {

                    try {
                        LatLng location = result.getLocation();
                        // Only positive latitude and longitude count as a hit, so (0,0) or any
                        // southern or western point shows no_result; a hit animates the map there,
                        // and that move ends in a reverse geocode that refills the fields.
                        // Exceptions are only printed.
                        if (location != null && location.latitude > 0 && location.longitude > 0)
                            location(location.latitude, location.longitude);
                        else ToastUtils.show(getString(R.string.no_result));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(ChooseLocationActivity.this,
                            ChooseLocationActivity.this.getResources().getString(R.string
                                    .no_result), Toast
                                    .LENGTH_LONG).show();
                    //没有找到检索结果
                } else {
                    //获取地图中心点的地址详细信息
                    baiduMap.clear();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult
                            .getLocation()));
                    ReverseGeoCodeResult.AddressComponent addressComponent =
                            reverseGeoCodeResult.getAddressDetail();
                    province = addressComponent.province;
                    city = addressComponent.city;
                    district = addressComponent.district;
                    street = addressComponent.street;
                    streetNumber = addressComponent.streetNumber;
                    mCity = city;
                    // The region now comes from this result, so a bean from an earlier pick is dropped.
                    ChooseLocationActivity.this.addressBean = null;
                    sbCity = new StringBuilder();
                    // When province equals city, showing both would repeat the name, so the
                    // district follows instead: province "A", city "A", district "B" gives "AB",
                    // while province "A", city "C" gives "AC".
                    if (province.equals(city)) {
                        sbCity.append(province).append(district);
                    } else {
                        sbCity.append(province);
                        sbCity.append(city);
                    }
                    selectCityText.setText(sbCity);
                    StringBuilder sb = new StringBuilder();
                    sb.append(street);
                    sb.append(streetNumber);
                    streetEt.setText(sb);
                    // Puts the cursor after the filled text so typing appends to it.
                    streetEt.setSelection(sb.length());
                    // These are the coordinates set_location returns.
                    latitude = reverseGeoCodeResult.getLocation().latitude;
                    longitude = reverseGeoCodeResult.getLocation().longitude;
                }
            }
        });
        // Before any LocationDoneEvent the stored device position is 0,0, so a tap animates to
        // that point.
        this.findViewById(R.id.rl_locating_point).setOnClickListener(v -> {
            location(latitudeLocation, longitudeLocation);
        });

        streetEt.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                    .ACTION_DOWN) {
                // The query is the region label followed by the street text: label "AC" and street
                // "D 5" give "ACD 5"; trim removes only outer whitespace.
                String stringBuilder = selectCityText.getText().toString() + streetEt.getText()
                        .toString();
                stringBuilder = stringBuilder.trim();
                // Returning true consumes Enter when there is nothing to search, so nothing else
                // handles that key press.
                if (TextUtils.isEmpty(stringBuilder) || "".equals(stringBuilder)) {
                    return true;
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                        (Context
                                .INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                setMapCenter(stringBuilder);
            }
            // Returning false for other keys, and after a search, lets the EditText handle the
            // event as usual.
            return false;
        });
    }

    /**
     * The answer arrives asynchronously in onGetGeoCodeResult; mSearch is null only before
     * initView creates it.
     */
    private void setMapCenter(String address) {
        if (mSearch != null)
            mSearch.geocode(new GeoCodeOption().city(mCity).address(address));
    }

    public void onEventMainThread(LocationDoneEvent event) {
        // Moving the map here also ends in a reverse geocode, which overwrites the label and
        // street that showCurrentPosition sets.
        showCurrentPosition(event.getLocation());
    }


    @OnClick({R.id.select_city, R.id.set_location})
    public void onClick(View view) {
        // This local shadows the field; only the set_location branch assigns it, and the result is
        // then copied into the field.
        AllCreateData.BodyBean.AddressBean addressBean;
        switch (view.getId()) {
            case R.id.select_city:
                KeyBoardUtil.closeKeybord(streetEt, this);
                // Before any reverse geocode or location event, province is null and the picker
                // has nothing to start from, so the net_state message is shown.
                if ("".equals(province) || province == null) {
                    ToastUtils.show(getString(R.string.net_state));
                    return;
                }
                ChangeAddressPopwindow mChangeAddressPopwindow;
                // Same equal-name rule as the label: the popup starts with province and district
                // as its first two levels and an empty third level.
                if (province.equals(city)) {
                    mChangeAddressPopwindow =
                            new ChangeAddressPopwindow(this, province, district, "");
                    mChangeAddressPopwindow.setAddress(province, district, "");
                } else {
                    mChangeAddressPopwindow =
                            new ChangeAddressPopwindow(this, province, city, district);
                    mChangeAddressPopwindow.setAddress(province, city, district);
                }
                mChangeAddressPopwindow.showAtLocation(selectCityText, Gravity.BOTTOM, 0, 0);
                // On confirm, the label becomes the three names joined, the street is cleared, and
                // the joined text is geocoded within cityName.
                mChangeAddressPopwindow.setAddresskListener((String provinceName, String cityName, String area) -> {
                    mCity = cityName;
                    // Each pick creates a new bean for the picked region; the next reverse geocode
                    // replaces it with the region of the new map centre.
                    this.addressBean = null;
                    if (this.addressBean == null) {//如果没有值则给个默认值
                        // With no area, the province name is stored as both province and city, and
                        // cityName as district: picking ("A","B","") yields province A, city A,
                        // district B. The coordinates are the last centre's and are overwritten at
                        // set_location.
                        if (TextUtils.isEmpty(area)) {
                            this.addressBean = new AllCreateData.BodyBean.AddressBean(provinceName, provinceName,
                                    cityName, "", latitude, longitude);
                        } else {
                            this.addressBean = new AllCreateData.BodyBean.AddressBean(provinceName, cityName,
                                    area, "", latitude, longitude);
                        }
                    }
                    selectCityText.setText(provinceName + cityName + area);
                    streetEt.setText("");
                    setMapCenter(selectCityText.getText().toString().trim());
                });
                break;
            case R.id.set_location:
                // Only an exactly empty street blocks the return; whitespace-only text passes.
                if ("".equals(streetEt.getText().toString())) {
                    ToastUtils.show(getString(R.string.choose_location_hint));
                    break;
                }
                Intent intent = getIntent();
                // A bean from the picker keeps its region but takes the current street text and
                // centre coordinates.
                if (this.addressBean != null) {
                    this.addressBean.setSite(streetEt.getText().toString());
                    this.addressBean.setLat(latitude);
                    this.addressBean.setLng(longitude);
                } else {
                    addressBean = new AllCreateData.BodyBean.AddressBean(province, city,
                            district,
                            streetEt.getText()
                                    .toString(), latitude, longitude);
                    this.addressBean = addressBean;
                }
                Bundle bundle = new Bundle();
                // The caller receives the address in the "map_data" extra of this same intent,
                // with result code 1.
                bundle.putSerializable("map_data", this.addressBean);
                intent.putExtras(bundle);
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts any launching intent; it is reused only as the carrier of the result.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's resume, pause and destroy calls, as the Baidu SDK
        // requires.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The geocoder created in initView is released together with the map.
        mSearch.destroy();
    }

    private void location(double latitude, double longitude) {
        // Animates instead of jumping; when the animation ends, the status-change listener reverse
        // geocodes the new centre.
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void showCurrentPosition(BDLocation location) {
        baiduMap.setMyLocationEnabled(true);
        // Turns on the my-location layer and feeds it the fix, with the fix's radius as its
        // accuracy.
        MyLocationData locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                .direction(100)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        baiduMap.setMyLocationData(locationData);
        latitudeLocation = location.getLatitude();
        longitudeLocation = location.getLongitude();
        location(latitudeLocation, longitudeLocation);
        // Region parts come straight from the fix; mCity is left unchanged, so forward geocoding
        // keeps its earlier city scope.
        province = location.getProvince();
        city = location.getCity();
        district = location.getDistrict();
        // Same label rule as the reverse geocode: district when province and city are equal, city
        // otherwise.
        if (province.equals(city)) {
            selectCityText.setText(province + district);
        } else {
            selectCityText.setText(province + city);
        }
        streetEt.setText(location.getStreet());
        streetEt.setSelection(location.getStreet().length());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard after the default back handling, only if the street field is
        // still bound.
        if (streetEt != null) {
            // 隐藏键盘
            KeyBoardUtil.closeKeybord(streetEt, this);
        }
    }
}
