/*
 * Lets the user pick an address on a Baidu map and hands it back to the calling screen as an
 * AddressBean result. At start it asks the presenter for the region lists, starts location once
 * permission is granted, and links the map to a GeoCoder. Dragging the map or typing a search runs
 * a geocode or reverse geocode, and every reverse-geocode result overwrites the province, city,
 * district and street fields and both text views. The region picker popup reads the sorted lists
 * that convertAddress builds. Tapping set_location packs those fields, together with the
 * coordinates of the map centre, into the result intent.
 */
package com.cynelio.meetingshare.release.map

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View

import com.alibaba.fastjson.JSON
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.tencent.mm.opensdk.utils.Log
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.LocationDoneEvent
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.utils.ChineseCharComp
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.LocationUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ChangeAddressPopwindow
import com.cynelio.meetingshare.widget.dialog.ActionPromptDialog
import kotlinx.android.synthetic.main.activity_select_address.*

import java.io.Serializable
import java.util.Collections
import java.util.HashMap

/**
 * Serves as the view of the SelectAddressContact presenter, the click handler for selectCityTv and
 * set_location, and the target of the location permission callbacks.
 */
class SelectAddressActivity : BaseActivity<SelectAddressContact.presenter>(), SelectAddressContact.view, View.OnClickListener, PermissionResultListener {
    private var locationUtil: LocationUtil? = null
    private var permissionRequest: PermissionRequestImpl? = null
    private var baiduMap: BaiduMap? = null
    /**
     * Device fix taken from the last LocationDoneEvent, not the map centre; it stays 0.0 until one
     * arrives, and the locating-point button reads it.
     */
    private var latitudeLocation: Double? = 0.0
    private var longitudeLocation: Double? = 0.0
    private var geoCoder: GeoCoder? = null
    /**
     * City that limits forward geocoding in setMapCenter; it is set from a reverse-geocode result,
     * from the popup's second part, or from the PARAM_ADDRESS_CITY extra.
     */
    private var mCity: String? = ""
    private var mChangeAddressPopwindow: ChangeAddressPopwindow? = null
    private var provinceList: List<String>? = null
    /**
     * province through streetNumber hold the last reverse-geocode result and are what set_location
     * returns.
     */
    private var province: String? = ""
    private var city: String? = ""
    private var district: String? = ""
    private var street: String? = ""
    private var streetNumber: String? = ""
    /**
     * These three stay null until convertAddress runs, and they are passed straight to
     * ChangeAddressPopwindow.
     */
    private var province_array: Array<String>? = null
    private var areaMap: Map<String, Array<String>>? = null
    private var cityMap: Map<String, Array<String>>? = null
    /**
     * Read again from the intent on every LocationDoneEvent.
     */
    private var isBackShow: Boolean = false

    /**
     * Intent extra keys a caller uses to open this screen on a known address instead of the device
     * position.
     */
    companion object {
        var PARAM_BACKSHOW = "param_backshow"
        var PARAM_ADDRESS_CITY = "param_address_city"
        var PARAM_ADDRESS_STREETS = "param_address_streets"
    }

    /**
     * The click listeners only need views, but initMapView must run before any geocode work
     * because it creates geoCoder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_address)
        set_location.setOnClickListener(this)
        selectCityTv.setOnClickListener(this)
        initData()
        initMapView()
        initBackShow()
        initClick()
    }

    private fun initData() {
        // The cached version, or 0 when none is saved, is sent with platform 0 as a JSON body; the
        // answer comes back through setAddressInfo or setAddressCacheInfo.
        val addressVersion = SharedPreferencesUtil.getInt(applicationContext, "address_version", 0)
        val params = HashMap<String, Any?>()
        params["platform"] = 0
        params["version"] = addressVersion
        presenter!!.addressInfo(JSON.toJSONString(params))
    }

    private fun initClick() {
        // The listener returns false, so the EditText still processes every key.
        mapSearchEt.setOnKeyListener { v, keyCode, event ->
            if (keyCode == 66) {
                // Acting only on ACTION_DOWN for key code 66 runs one search per press instead of
                // two.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // The query joins the region label and the typed street, for example
                    // "ProvinceCity" + "Street 5", and it is geocoded within mCity.
                    val query = selectCityTv.text.toString().trim() + mapSearchEt.text.toString().trim()
                    if (!TextUtils.isEmpty(query)) {
                        KeyBoardUtil.closeKeybord(mapSearchEt, applicationContext)
                        setMapCenter(query)
                    }
                }
            }
            false
        }
    }

    /**
     * On grant, granted() starts locationUtil, which leads to the LocationDoneEvent handled below.
     */
    private fun initPermission() {
        permissionRequest = PermissionRequestImpl(this, this)
        permissionRequest!!.requestPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private fun initMapView() {
        setTitle(getString(R.string.select_address))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)

        locationUtil = LocationUtil()
        // When location service is off, only a prompt is shown and no permission is requested
        // here, so location is not started from this screen.
        if (locationUtil!!.isLocServiceEnable(baseContext)) {
            initPermission()
        } else {
            showOpenGps()
        }

        baiduMap = bmapView.getMap()
        geoCoder = GeoCoder.newInstance()
        //设置地图缩放比例
        baiduMap!!.setMapStatus(MapStatusUpdateFactory.zoomTo(18f))
        // The finish of a map move reverse geocodes the current centre, so the
        // labels follow whatever point the map rests on.
        baiduMap!!.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                val lat = mapStatus!!.target.latitude
                val lng = mapStatus.target.longitude
                val po = LatLng(lat, lng)
                geoCoder!!.reverseGeoCode(ReverseGeoCodeOption().location(po))
            }

            override fun onMapStatusChange(mapStatus: MapStatus?) {
            }

            override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
            }
        })
        // A forward result does not fill the fields itself; it calls location(), whose reverse
        // geocode sets them.
        geoCoder!!.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                try {
                    if (result != null) {
                        val latLng = result.location
                        // Coordinates that are not both positive count as no result, so (0.0, 0.0)
                        // shows the toast and the map stays where it is.
                        if (latLng == null || !(latLng.latitude > 0 && latLng.longitude > 0)) {
                            val clickAddressNotResponse = getString(R.string.address_not_response)
                            ToastUtils.show(clickAddressNotResponse)
                            return
                        }
                        location(latLng.latitude, latLng.longitude)
                    } else {
                        Log.e("address>", "没有编码结果")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null result or any error code other than NO_ERROR leaves all fields unchanged and
            // only shows a toast.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    val clickAddressNotResponse = getString(R.string.address_not_response)
                    ToastUtils.show(clickAddressNotResponse)
                    return
                }
                // 移动到某经纬度
                baiduMap!!.clear()
                baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLng(result.location))
                val addressDetail =result.addressDetail
                province = addressDetail.province
                city = addressDetail.city
                district = addressDetail.district
                street = addressDetail.street
                streetNumber = addressDetail.streetNumber

                mCity = city
                var mAddStr:StringBuilder = StringBuilder()
                // When province and city are the same string, the city would be shown twice, so
                // the label uses province plus district instead: province "A", city "A", district
                // "B" gives "AB"; otherwise "A" plus city.
                if(province==city){
                    mAddStr.append(province).append(district)
                }else{
                    mAddStr.append(province).append(city)
                }

                selectCityTv.text = mAddStr.toString()
                // Street and number fill the search box, and the cursor is placed at the end of
                // the text.
                var streetList = StringBuilder()
                streetList.append(street).append(streetNumber)
                mapSearchEt.setText(streetList.toString())
                mapSearchEt.setSelection(streetList.length)
            }
        })
        // Recentres on the stored device fix, not on the last searched point.
        rl_locating_point.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                location(latitudeLocation!!, longitudeLocation!!)
            }
        })
    }

    private fun showOpenGps() {
        ActionPromptDialog(this@SelectAddressActivity).setTitle(getString(R.string.prompt)).setContent("当前应用需要打开定位功能，需要在\"设置\"->\"定位服务\"->打开定位功能")
                .setCancelTv(getString(R.string.knowIt)).isShowSureTv(false).isShowBlockView(false).show()

    }

    /**
     * Does nothing before geoCoder exists; the result arrives in onGetGeoCodeResult.
     */
    private fun setMapCenter(address: String) {
        if (geoCoder != null) {
            geoCoder!!.geocode(GeoCodeOption().city(mCity).address(address))
        }
    }

    /**
     * Starts the reverse geocode before the animation; when the result arrives it sets the map
     * centre again directly and refreshes the fields.
     */
    fun location(latitude: Double, longitude: Double) {
        // 移动的目标经纬度
        val ll = LatLng(latitude, longitude)
        // 动画移动
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll)
        geoCoder!!.reverseGeoCode(ReverseGeoCodeOption().location(ll))

        baiduMap!!.animateMapStatus(mapStatusUpdate)
    }

    /**
     * Draws the location marker with the fix's accuracy radius and a fixed direction of 100, then
     * centres on latitudeLocation and longitudeLocation, which onEventMainThread sets to this same
     * fix before calling.
     */
    private fun showCurrentPosition(location: BDLocation) {
        // 启用显示自己的位置标标
        baiduMap!!.setMyLocationEnabled(true)
        // 传入自己位置数据
        val data = MyLocationData.Builder()
                .accuracy(location.radius)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100f)
                .latitude(location.latitude)
                .longitude(location.longitude).build()
        baiduMap!!.setMyLocationData(data)
        this.location(latitudeLocation!!, longitudeLocation!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.selectCityTv -> {
                KeyBoardUtil.closeKeybord(mapSearchEt, this)
                // Once a province is known, the popup opens with the current region selected. It
                // uses two levels (province, district) when province equals city, and three levels
                // otherwise.
                if ("" != province && province != null) {
                    if (province == city) {
                        mChangeAddressPopwindow = ChangeAddressPopwindow(this, province, district, "", province_array, cityMap, areaMap, 1)
                        mChangeAddressPopwindow!!.setAddress(province, district, "")

                    } else {
                        mChangeAddressPopwindow = ChangeAddressPopwindow(this, province, city, district, province_array, cityMap, areaMap, 1)
                        mChangeAddressPopwindow!!.setAddress(province, city, district)
                    }
                    mChangeAddressPopwindow!!.showAtLocation(selectCityTv, Gravity.BOTTOM, 0, 0)
                    // The three chosen parts are joined into the label and the second becomes
                    // mCity. The street box is cleared and the label text is geocoded, so the
                    // fields change only when the reverse geocode that follows returns.
                    mChangeAddressPopwindow!!.setAddresskListener(object : ChangeAddressPopwindow.OnAddressCListener {
                        override fun onClick(province: String?, city: String?, area: String?) {
                            val addressStreetName = province + city + area
                            if (!TextUtils.isEmpty(addressStreetName)) {
                                mCity = city
                                selectCityTv.text = addressStreetName
                                mapSearchEt.setText("")
                                setMapCenter(selectCityTv.text.toString().trim())
                            }
                        }
                    })
                } else {
                    // With no province yet, fixed default province and district strings are
                    // written into the fields and preselected in the popup.
                    province = "北京市"
                    district = "东城区"
                    mChangeAddressPopwindow = ChangeAddressPopwindow(this, province, district, "", province_array, cityMap, areaMap, 1)
                    mChangeAddressPopwindow!!.setAddress(province, district, "")
                    mChangeAddressPopwindow!!.showAtLocation(selectCityTv, Gravity.BOTTOM, 0, 0)
                    mChangeAddressPopwindow!!.setAddresskListener(object : ChangeAddressPopwindow.OnAddressCListener {
                        override fun onClick(province: String?, city: String?, area: String?) {
                            val addressStreetName = province + city + area
                            if (!TextUtils.isEmpty(addressStreetName)) {
                                mCity = city
                                selectCityTv.text = addressStreetName
                                mapSearchEt.setText("")
                                setMapCenter(selectCityTv.text.toString().trim())
                            }
                        }
                    })
                }
            }
            // The street box must not be empty. Province, city and district come from the last
            // reverse geocode, site comes from the box text, and lat and lng come from the map
            // centre.
            R.id.set_location -> {
                if (mapSearchEt.text.toString().isNullOrEmpty()) {
                    val plResignNumberPrompt = getString(R.string.address_notnull)
                    ToastUtils.show(plResignNumberPrompt)
                    return
                }
                // The incoming intent is reused as the result carrier, so its extras travel back
                // with it.
                val intent = intent
                val cityName = mapSearchEt.text.toString()
                val address = ReleaseActionBean.ResultBean.AddressBean()
                address.provice = province
                address.city = city
                address.dist = district
                address.site = cityName
                address.lat = baiduMap!!.mapStatus.target.latitude
                address.lng = baiduMap!!.mapStatus.target.longitude
                intent.putExtra(AppConst.ADDRESS_INFO, address as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }


    /**
     * Stores the fix first, so later recentring uses it. Without the
     * back-show extra the map centres on the device; with it, the passed street is geocoded in the
     * passed city, but only when both are non-empty.
     */
    fun onEventMainThread(event: LocationDoneEvent) {
        latitudeLocation = event.location.latitude
        longitudeLocation = event.location.longitude

        isBackShow = intent.getBooleanExtra(PARAM_BACKSHOW, false)
        if (!isBackShow) {
            showCurrentPosition(event.location)
        } else {
            mCity = intent.getStringExtra(PARAM_ADDRESS_CITY)
            var mAddressStr = intent.getStringExtra(PARAM_ADDRESS_STREETS)

            if (!TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mAddressStr)) {
                setMapCenter(mAddressStr)
            }
        }
    }

    /**
     * The map view's lifecycle is forwarded by hand, as the map SDK requires.
     */
    override fun onResume() {
        super.onResume()
        bmapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        bmapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        KeyBoardUtil.closeKeybord(mapSearchEt, this)
    }

    /**
     * The GeoCoder created in initMapView is released here together with the map view.
     */
    override fun onDestroy() {
        super.onDestroy()
        bmapView.onDestroy()
        geoCoder!!.destroy()
    }

    override fun initPresenter(): SelectAddressContact.presenter {
        return SelectAddressPresenter(this)
    }

    /**
     * Location updates start only from here, after the fine location permission is granted.
     */
    override fun granted(permission: String) {
        locationUtil!!.start()
    }

    /**
     * Denial cases are left to BaseActivity.
     */
    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    /**
     * Passing the result on lets PermissionRequestImpl call granted or denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequest!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    /**
     * The raw JSON and its version are saved first, so the next initData sends this version and
     * setAddressCacheInfo can rebuild the lists from the saved text.
     */
    override fun setAddressInfo(data: String, version: Int) {
        SharedPreferencesUtil.saveString(applicationContext, "address_data", data)
        SharedPreferencesUtil.saveInt(applicationContext, "address_version", version)
        convertAddress(data)
    }

    /**
     * AddressConvert parses the JSON. Provinces and every city and area array are then sorted with
     * ChineseCharComp. The maps are cast to MutableMap so each entry can be replaced by its sorted
     * copy, which only works if the map AddressConvert returns is mutable at runtime.
     */
    private fun convertAddress(addressData: String) {
        val convert = AddressConvert(addressData)
        convert.addressData
        province_array = convert.provinceData
        cityMap = convert.citisDatasMap
        areaMap = convert.areaDatasMap
        val comparator = ChineseCharComp()
        val sortedProvinces = province_array!!.toMutableList()
        Collections.sort(sortedProvinces, comparator)
        province_array = sortedProvinces.toTypedArray()
        for (entry in (cityMap as MutableMap<String, Array<String>>?)!!) {
            val address_list = entry.value.toMutableList()
            Collections.sort(address_list, comparator)
            entry.setValue(address_list.toTypedArray())
        }
        for (entry in (areaMap as MutableMap<String, Array<String>>?)!!) {
            val address_list = entry.value.toMutableList()
            Collections.sort(address_list, comparator)
            entry.setValue(address_list.toTypedArray())
        }
    }

    /**
     * Rebuilds the picker lists from the JSON that setAddressInfo saved, without new data from the
     * presenter.
     */
    override fun setAddressCacheInfo() {
        val data = SharedPreferencesUtil.getString(applicationContext, "address_data", "")
        convertAddress(data)
    }

    @SuppressLint("SetTextI18n")
    private fun initBackShow() {
        isBackShow = intent.getBooleanExtra(PARAM_BACKSHOW, false)
        if (isBackShow) {
            mCity = intent.getStringExtra(PARAM_ADDRESS_CITY)
            val mAddressStr = intent.getStringExtra(PARAM_ADDRESS_STREETS)
            if (!TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mAddressStr)) {
                setMapCenter(mAddressStr)
            }
        }
    }
}
