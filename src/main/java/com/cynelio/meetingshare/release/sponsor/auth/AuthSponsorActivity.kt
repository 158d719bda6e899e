/*
 * Collects a company's authorization details (full name, registration code, legal representative
 * and a business-licence photo) and submits them through the presenter. It opens in one of two
 * modes. With a serialized AuthBean extra, the form is prefilled and an edit submission is sent.
 * Without it, the JSON array of sponsor ids from the other extra is sent with a new request. The
 * licence photo moves through several steps: a selector dialog, a permission request, the camera
 * or gallery, a crop, and an upload whose URL is stored in licensePic. A successful submit opens a
 * confirmation screen, and its OK result closes this activity with RESULT_OK.
 */
package com.cynelio.meetingshare.release.sponsor.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorContact
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorPresenter
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.AutoClearEditText
import com.cynelio.meetingshare.widget.PicBigDialog
import com.cynelio.meetingshare.widget.SelectorDialog

class AuthSponsorActivity : BaseActivity<AddSponsorContact.presenter>(), AddSponsorContact.view, View.OnClickListener, PermissionResultListener {

    /**
     * Intent extra keys. PARAM_SPONSOR_ID must hold a JSON array string, which initData parses.
     * PARAM_SPONSOR_INFO holds a serializable AuthBean and switches the screen into edit mode.
     */
    companion object {
        var PARAM_SPONSOR_ID = "param_sponsor_id"
        var PARAM_SPONSOR_INFO = "param_sponsor_info"
    }

    override fun initPresenter(): AddSponsorContact.presenter = AddSponsorPresenter(this)

    override fun setAddressCacheInfo() {
    }

    private var picSelect: SelectTheSysPicPresenter? = null
    /**
     * URL of the licence image. It starts empty and is filled either from the prefilled bean or
     * from the upload callback. checkInfo refuses to submit while it is empty, and PicBigDialog
     * shows it.
     */
    private var licensePic = ""
    /**
     * Sent as "ids" only in new-authorization mode, when authBean is null.
     */
    private var sponsorIds: JSONArray? = null
    private var requestImpl: PermissionRequestImpl? = null
    /**
     * Non-null means edit mode: it chooses the presenter call in checkInfo and supplies the fields
     * copied into the request.
     */
    private var authBean:MySponsorListBean.ResultBean.AuthBean? = null

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun addSponsorSuccess(sponsorBean: AddNewSponsorBean) {
        super.addSponsorSuccess(sponsorBean)
    }

    override fun searchAddressInfo(addressInfos: List<String>) {
        super.searchAddressInfo(addressInfos)
    }

    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_sponsor)
        // This activity is passed as the result listener, so a granted permission comes back
        // through granted(), which opens the matching picker.
        requestImpl = PermissionRequestImpl(this, this)
        picSelect = SelectTheSysPicPresenter(this)

        initView()
        initData()
        // Runs after setContentView, so prefilled values land in views that already exist. It can
        // also set licensePic before the user taps anything.
        initBackData()
        initClick()
    }

    private fun initView() {
        this.setTitle(getString(R.string.auth_sponsor))
        KeyBoardUtil.openKeybord(findViewById<AutoClearEditText>(R.id.comNameEt), this)
    }

    private fun initData() {
        sponsorIds = JSON.parseArray(intent.getStringExtra(PARAM_SPONSOR_ID))
    }

    private fun initBackData() {
        // Cast to a nullable type, so a missing extra yields null and the screen stays in
        // new-authorization mode instead of failing.
        authBean = intent.getSerializableExtra(PARAM_SPONSOR_INFO) as MySponsorListBean.ResultBean.AuthBean?
        Log.e("authBean>>",JSON.toJSONString(authBean))
        if(authBean!=null){
            //填充数据
            findViewById<AutoClearEditText>(R.id.comNameEt).setText(authBean!!.compName)
            // Selection at the text length puts the cursor after the last character. A
            // six-character name places it at index 6.
            findViewById<AutoClearEditText>(R.id.comNameEt).setSelection(authBean!!.compName.length)
            findViewById<AutoClearEditText>(R.id.passportCodeEt).setText(authBean!!.regCode)
            findViewById<AutoClearEditText>(R.id.passportCodeEt).setSelection(authBean!!.regCode.length)
            findViewById<AutoClearEditText>(R.id.legalRepresentativeEt).setText(authBean!!.legalName)
            findViewById<AutoClearEditText>(R.id.legalRepresentativeEt).setSelection(authBean!!.legalName.length)
            // Keeping the existing licence URL lets an edit be resubmitted without taking a new
            // photo.
            licensePic=authBean!!.licensePic
            Glide.with(applicationContext).load(authBean!!.licensePic).into(findViewById<ImageView>(R.id.businessLicenseIv))
        }
    }

    private fun initClick() {
        findViewById<ImageView>(R.id.businessLicenseIv).setOnClickListener(this)
        findViewById<TextView>(R.id.submmitAuthTv).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_authPhoto).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.businessLicenseIv -> {
                //营业执照
                SelectorDialog.Builder(this).addItem(1, getString(R.string.camera))
                        .addItem(2, getString(R.string.gallery))
                        .setCancelable(true)
                        .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(index: Int, item: String) {
                                when (index) {
                                    1 -> {
                                        // Item 1 asks for the camera permission and item 2 for the
                                        // storage permission. The picker itself opens only later,
                                        // when granted() receives that permission.
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                                    }
                                    2 -> {
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                    }
                                }
                            }

                        }).build().show()
            }

            R.id.submmitAuthTv -> {
                checkInfo()
            }

            R.id.tv_authPhoto -> {
                // The label is compared with the text that getLocalPic writes after a successful
                // upload. Once that happens, a tap shows the enlarged image instead of offering a
                // new capture. In edit mode the label is not changed on load, so the picker is
                // offered again.
                if(findViewById<TextView>(R.id.tv_authPhoto).text=="查看大图"){
                    PicBigDialog(this,R.style.TransationDialog, licensePic).show()
                }else {
                    SelectorDialog.Builder(this).addItem(1, getString(R.string.camera))
                            .addItem(2, getString(R.string.gallery))
                            .setCancelable(true)
                            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                                override fun onSelected(index: Int, item: String) {
                                    when (index) {
                                        1 -> {
                                            requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                                        }
                                        2 -> {
                                            requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                        }
                                    }
                                }

                            }).build().show()
                }
            }
        }
    }

    /**
     * Fields are checked in a fixed order (name, registration code, legal name, then image). Only
     * the first empty one gets a toast before returning, so at most one message appears per tap.
     */
    private fun checkInfo() {
        val comName = findViewById<AutoClearEditText>(R.id.comNameEt).text.toString()
        val passportName = findViewById<AutoClearEditText>(R.id.passportCodeEt).text.toString()
        val legalValue = findViewById<AutoClearEditText>(R.id.legalRepresentativeEt).text.toString()

        if (TextUtils.isEmpty(comName)) {
            ToastUtils.show("请输入企业全称")
            return
        }

        if (TextUtils.isEmpty(passportName)) {
            ToastUtils.show("请输入工商执照注册码")
            return
        }

        if (TextUtils.isEmpty(legalValue)) {
            ToastUtils.show("请输入法定代表姓名")
            return
        }

        if(TextUtils.isEmpty(licensePic)){
            ToastUtils.show("请选择工商营业执照照片")
            return
        }

        val params = HashMap<String, Any>()
        params["compName"] = comName
        params["legalName"] = legalValue
        params["licensePic"] = licensePic
        params["regCode"] = passportName
        Log.e("params : ", JSON.toJSONString(params))
        // New mode sends the sponsor ids through submmitAuth. Edit mode sends the bean's id and
        // other profile fields through alreadyAuthSubmmitAuth.
        if(authBean==null){
            params["ids"] = sponsorIds!!
            presenter!!.submmitAuth(JSON.toJSONString(params))
        }else{
            //将XXbean的数据进行复制
            params["id"] = authBean!!.id
            params["introduction"] = authBean!!.introduction
            params["address"] = authBean!!.address
            params["logo"] = authBean!!.logo
            params["name"] = authBean!!.name
            params["tel"] = authBean!!.tel
            Log.e("alreadyParams : ", JSON.toJSONString(params))
            presenter!!.alreadyAuthSubmmitAuth(JSON.toJSONString(params))
        }
    }

    override fun submmitSuccess() {
        super.submmitSuccess()
        // Started for a result so that onActivityResult can finish this screen once the
        // confirmation screen returns OK.
        startActivityForResult(Intent(applicationContext, AuthSubmmitSuccessActivity::class.java), CODE_SUBMMITSUCCESS)
    }

    /**
     * Request code for the confirmation screen, matched first in onActivityResult.
     */
    private var CODE_SUBMMITSUCCESS = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results, such as a cancelled camera, gallery or crop, fall through without any
        // action.
        if (RESULT_OK == resultCode) {
            if (requestCode == CODE_SUBMMITSUCCESS) {
                setResult(RESULT_OK)
                finish()
            } else if (requestCode == AppConst.OPENCAMERA) {
                // The camera and gallery results each lead into a crop, and the crop result leads
                // into the upload. The photo flow is therefore a chain of three separate activity
                // results.
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
            } else if (requestCode == AppConst.OPENGALLERY) {
                // The gallery result's data URI is the source image for the crop.
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    override fun onLoading() {
                        super.onLoading()
                        // A loading view is shown while the upload runs and hidden in getLocalPic.
                        showLoadingView()
                    }

                    override fun getLocalPic(picUrl: String) {
                        super.getLocalPic(picUrl)
                        // The uploaded URL replaces any prefilled one and becomes what checkInfo
                        // submits.
                        licensePic = picUrl
                        hideLoadingView()
                        Glide.with(applicationContext).load(picUrl).into(findViewById<ImageView>(R.id.businessLicenseIv))
                        findViewById<TextView>(R.id.tv_authPhoto).text="查看大图"
                    }
                })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the permission helper can dispatch to granted, denied or deniedForever.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        KeyBoardUtil.closeKeybord(findViewById<AutoClearEditText>(R.id.comNameEt), this)
        // Back always reports RESULT_OK, whether or not anything was submitted.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Maps the granted permission to its source: storage opens the gallery and camera opens the
     * camera. Any other permission is ignored.
     */
    override fun granted(permission: String) {
        if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            picSelect!!.openGallery()
        } else if (permission.equals(Manifest.permission.CAMERA)) {
            picSelect!!.openCamera()
        }
    }

}
