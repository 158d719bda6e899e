/*
 * Collects a company's name, license registration code, legal representative and license photo,
 * then submits them for account verification. Tapping the photo area opens a camera/gallery
 * chooser, which first requests a permission. Once it is granted, granted() opens the picker
 * through selectPresnter. The result returns to onActivityResult, which crops it, uploads it and
 * stores the returned value in idUrl. Submitting runs checkParams, which sends JSON through the
 * presenter. The presenter's authSuccess callback opens a success screen for a result, and when
 * that screen returns OK this screen finishes with OK as well.
 */
package com.cynelio.meetingshare.mine.wallet.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.sponsor.auth.AuthSubmmitSuccessActivity
import com.cynelio.meetingshare.sponsor.SponsorPageActivity
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog

import kotlinx.android.synthetic.main.layout_auth_company.*

/**
 *
 *  企业认证页
 */

class AuthCompanyActivity : BaseActivity<AuthContact.presenter>(), AuthContact.view, View.OnClickListener, PermissionResultListener {

    // Built in onCreate with this activity as both host and listener, so granted permissions come
    // back through granted().
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPresnter: SelectTheSysPicPresenter? = null

    // Request code for the success screen, so onActivityResult can tell its result apart from the
    // camera, gallery and crop codes.
    private val CODE_ACOUNT_AUTH = 4

    /**
     * 工商执照照片路径
     */
    private var idUrl = ""

    override fun initPresenter(): AuthContact.presenter {
        return AuthPresenter(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_auth_company)

        requestImpl = PermissionRequestImpl(this, this)

        selectPresnter = SelectTheSysPicPresenter(this!!)


        initView()
        initClick()

    }

    private fun initView() {


        setTitle(getString(R.string.company_auth))

        // Focuses the company name field with the keyboard already open; onBackPressed closes it
        // again.
        KeyBoardUtil.openKeybord(companyNameEt, this!!)

    }

    private fun initClick() {

        uploadPositiveCompanyArea.setOnClickListener(this)

        agreementArea.setOnClickListener(this)

        moneyAgreement.setOnClickListener(this)

        submitCertificationTv.setOnClickListener(this)

    }


    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.uploadPositiveCompanyArea -> {

                SelectorDialog.Builder(this!!)
                        .addItem(1, getString(R.string.camera))
                        .addItem(2, getString(R.string.gallery))
                        .setCancelable(true)
                        .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(id: Int, value: String?) {

                                // The ids match the addItem ids above: 1 asks for the camera
                                // permission and 2 for storage. The picker itself is opened only
                                // later, in granted().
                                when (id) {
                                    1 -> {
                                        requestImpl!!.requestPermission(arrayOf(android.Manifest.permission.CAMERA))
                                    }
                                    2 -> {

                                        requestImpl!!
                                                .requestPermission(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                                    }
                                }


                            }
                        })
                        .build().show()

            }

            R.id.agreementArea, R.id.companyCheck -> {

                // Flips the agreement checkbox; checkParams refuses to submit while it is
                // unchecked.
                companyCheck.isChecked = !companyCheck.isChecked

            }

            R.id.moneyAgreement -> {

                var intent = Intent(applicationContext, SponsorPageActivity::class.java)
                intent.putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.toMoneyAgreement())
                intent.putExtra(SponsorPageActivity.PARAM_URL_TITLE, "朋来资金账户认证服务协议")

                startActivity(intent)
            }

            R.id.submitCertificationTv -> {

                checkParams()

            }
        }
    }

    /**
     * 校验页面数据
     */
    private fun checkParams() {

        val companyName = companyNameEt.text.toString()

        val businessLicense = businessLicenseEt.text.toString()

        val legalRepresentative = legalRepresentativeEt.text.toString()


        // Checks run in this order, and only the first missing item shows its toast before
        // returning. idUrl stays empty until a cropped photo has been uploaded through
        // onActivityResult.
        if (TextUtils.isEmpty(companyName)) {

            ToastUtils.show("请输入企业名称")
            return

        } else if (TextUtils.isEmpty(businessLicense)) {

            ToastUtils.show("请输入工商执照注册码")
            return

        } else if (TextUtils.isEmpty(legalRepresentative)) {

            ToastUtils.show("请输入法人代表姓名")
            return

        } else if (TextUtils.isEmpty(idUrl)) {
            ToastUtils.show("请选择工商执照照片")

            return
        } else if (!companyCheck.isChecked) {

            ToastUtils.show("请先同意朋来资金账户认证服务协议")
            return
        } else {

            var params = HashMap<String, Any>()

            params["idName"] = companyName
            params["idNumber"] = businessLicense
            params["idUrl"] = idUrl
            params["legalName"] = legalRepresentative
            params["idType"] = 1

            // The map becomes a JSON object string, such as
            // {"idName":"...","idNumber":"...","idUrl":"...","legalName":"...","idType":1}. The
            // presenter calls authSuccess only when the server reports success.
            presenter!!.authAcount(JSON.toJSONString(params))

        }

    }


    override fun authSuccess() {

        // Started for a result under CODE_ACOUNT_AUTH, so the success screen's OK comes back to
        // onActivityResult and closes this page too.
        startActivityForResult(Intent(applicationContext, AuthSubmmitSuccessActivity::class.java)
                .putExtra(AuthSubmmitSuccessActivity.PARAM_TYPE, 1)
                , CODE_ACOUNT_AUTH)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every branch needs RESULT_OK, so a cancelled camera, gallery, crop or success screen
        // does nothing.
        if (resultCode == Activity.RESULT_OK) {

            // Camera and gallery results are only handed to cropping; the CROP_IMAGE branch below
            // then uploads the cropped picture.
            if (requestCode == AppConst.OPENCAMERA) {
                //照相成功，处理裁剪
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)

            } else if (requestCode == AppConst.OPENGALLERY) {

                // data.data is the Uri of the image picked from the gallery.
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)

            } else if (requestCode == AppConst.CROP_IMAGE) {

                // The loading view shown in onLoading is hidden in getLocalPic. The value stored
                // in idUrl there is the one checkParams requires and sends as idUrl.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    override fun onLoading() {

                        showLoadingView()
                    }

                    override fun getLocalPic(picUrl: String) {

                        idUrl = picUrl

                        //显示本地图片
                        Glide.with(applicationContext).load(idUrl).into(uploadPositiveIv)

                        hideLoadingView()
                    }

                })

            } else if (requestCode == CODE_ACOUNT_AUTH) {


                // Passes the success back to whichever screen opened this one.
                setResult(Activity.RESULT_OK)
                finish()


            }
        }

    }

    override fun granted(permission: String) {
        // Matches the permission strings requested in onSelected: storage opens the gallery and
        // camera opens the camera.
        when (permission) {

            android.Manifest.permission.WRITE_EXTERNAL_STORAGE -> {

                selectPresnter!!.openGallery()

            }

            android.Manifest.permission.CAMERA -> {

                selectPresnter!!.openCamera()


            }

        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

        KeyBoardUtil.closeKeybord(companyNameEt, this!!)

    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the system result so requestImpl can decide which permission was granted and
        // call granted().
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)

    }


}
