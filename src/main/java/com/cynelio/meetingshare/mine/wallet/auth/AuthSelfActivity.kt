/*
 * Runs the personal account verification form: the user enters a real name, picks a certificate
 * type, enters its number, supplies front and back photos and ticks the agreement, and checkParams
 * then sends everything as JSON through the presenter. Photos take a chain of steps: a tap on an
 * upload area records the side in isPositive, a dialog offers camera or gallery, requestImpl asks
 * for the permission, granted() opens the source through selectPresnter, and onActivityResult
 * crops and uploads the image before storing the returned URL. After a successful submit a success
 * screen opens for result, and when it returns OK this screen also returns RESULT_OK and finishes.
 */
package com.cynelio.meetingshare.mine.wallet.auth

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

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
import kotlinx.android.synthetic.main.activity_auth_self.*

/**
 * @describe：个人账户认证
 */
class AuthSelfActivity : BaseActivity<AuthContact.presenter>(),
    AuthContact.view, View.OnClickListener, PermissionResultListener {

    private var requestImpl: PermissionRequestImpl? = null //权限接口
    private var selectPresnter: SelectTheSysPicPresenter? = null //选择系统图片接口
    // Shared between the tap on an upload area and the later upload callback, which reads it to
    // pick both the field (frontPic or backPic) and the ImageView for the URL, so it must be set
    // before the picker opens.
    private var isPositive: Boolean = true//是否是正面证件照片
    // Only selectCertType changes it, turning dialog item ids 1–4 into 0–3, and checkParams sends
    // it as certType.
    private var certType: Int = -1 //-1 未选择 0 身份证；1 港澳通行证；2 台湾通行证；3 护照
    // frontPic and backPic hold URLs returned by the upload callback, and an empty value means
    // that side has no photo yet, which checkParams rejects.
    private var frontPic: String = ""
    private var backPic: String = ""
    // Request code for the success screen; its OK result in onActivityResult closes this screen.
    private val CODE_ACOUNT_AUTH = 3

    // requestImpl calls this once a requested permission is granted, and the camera or gallery
    // result then comes back to onActivityResult as AppConst.OPENCAMERA or AppConst.OPENGALLERY.
    override fun granted(permission: String) {
        when (permission) {
            CAMERA -> {
                selectPresnter!!.openCamera()
            }
            WRITE_EXTERNAL_STORAGE -> {
                selectPresnter!!.openGallery()
            }
        }
    }

    override fun denied(permission: String) {
        super<PermissionResultListener>.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super<PermissionResultListener>.deniedForever(permission)
    }

    override fun initPresenter(): AuthContact.presenter {
        return AuthPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_self)
        // Both helpers are created before initClick registers listeners, because every click path
        // that reaches them uses !! on these fields.
        requestImpl = PermissionRequestImpl(this, this)
        selectPresnter = SelectTheSysPicPresenter(this)
        initView()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.self_auth))
        KeyBoardUtil.openKeybord(realNameEt, this)
    }

    private fun initClick() {
        idTypeTv.setOnClickListener(this)
        uploadPositiveArea.setOnClickListener(this)
        uploadBackArea.setOnClickListener(this)
        agreementArea.setOnClickListener(this)
        moneyAgreement.setOnClickListener(this)
        submitCertificationTv.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.submitCertificationTv -> checkParams()
            R.id.idTypeTv -> selectCertType()
            R.id.agreementArea, R.id.selfCheck -> selfCheck.isChecked = !selfCheck.isChecked
            // The side is recorded before the picker opens so the asynchronous upload result lands
            // in the matching slot.
            R.id.uploadPositiveArea -> {
                isPositive = true
                selectLocalPic()
            }
            R.id.uploadBackArea -> {
                isPositive = false
                selectLocalPic()
            }
            R.id.moneyAgreement -> startActivity(
                Intent(applicationContext, SponsorPageActivity::class.java)
                    .putExtra(SponsorPageActivity.PARAM_SPONSOR_URL, Url.toMoneyAgreement())
                    .putExtra(SponsorPageActivity.PARAM_URL_TITLE, "朋来资金账户认证服务协议")
            )
        }
    }

    // Checks run in form order and stop at the first gap with a toast, so the user fixes one field
    // at a time. The type check reads the label text rather than certType, and the request always
    // sends idType as 0 while certType carries the dialog's choice.
    private fun checkParams() {
        val realName = realNameEt.text.toString()
        val idType = idTypeTv.text.toString()
        val idNum = idNumEt.text.toString()
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入姓名")
            return
        }
        if (TextUtils.isEmpty(idType)) {
            ToastUtils.show("请选择证件类型")
            return
        }
        if (TextUtils.isEmpty(idNum)) {
            ToastUtils.show("请输入证件号码")
            return
        }
        if (TextUtils.isEmpty(frontPic)) {
            ToastUtils.show("请选择手持证件正面照")
            return
        }
        if (TextUtils.isEmpty(backPic)) {
            ToastUtils.show("请选择手持证件背面照")
            return
        }
        if (!selfCheck.isChecked) {
            ToastUtils.show("请先同意朋来资金账户认证服务协议")
            return
        }
        val params = HashMap<String, Any>()
        params["idName"] = realName
        params["idType"] = 0
        params["idNumber"] = idNum
        params["certType"] = certType //0身份证；1港澳通行证；2台湾通行证；3护照
        params["frontPic"] = frontPic
        params["backPic"] = backPic
        // The map goes out as one JSON string, e.g. {"idName":…,"idType":0,"certType":3,…} for a
        // passport.
        val jsonParam = JSON.toJSONString(params)
        presenter!!.authAcount(jsonParam)
    }

    // The success screen is started for result with type 1, so that its later OK reaches
    // onActivityResult under CODE_ACOUNT_AUTH.
    override fun authSuccess() {
        super<AuthContact.view>.authSuccess()
        startActivityForResult(
            Intent(applicationContext, AuthSubmmitSuccessActivity::class.java)
                .putExtra(AuthSubmmitSuccessActivity.PARAM_TYPE,1),
            CODE_ACOUNT_AUTH
        )
    }


    // Dialog ids start at 1 while certType starts at 0, so each branch subtracts one; for example,
    // the passport item has id 4 and stores certType 3. Dismissing the dialog leaves both certType
    // and the label unchanged.
    private fun selectCertType() {
        SelectorDialog.Builder(this)
            .addItem(1, getString(R.string.id_card))
            .addItem(2, getString(R.string.hk_and_mc_pass))
            .addItem(3, getString(R.string.t_pass))
            .addItem(4, getString(R.string.passport))
            .setCancelable(true)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(id: Int, text: String) {
                    when (id) {
                        1 -> {
                            certType = 0
                            idTypeTv.text = getString(R.string.id_card)
                        }
                        2 -> {
                            certType = 1
                            idTypeTv.text = getString(R.string.hk_and_mc_pass)
                        }
                        3 -> {
                            certType = 2
                            idTypeTv.text = getString(R.string.t_pass)
                        }
                        4 -> {
                            certType = 3
                            idTypeTv.text = getString(R.string.passport)
                        }
                    }
                }
            })
            .build()
            .show()
    }

    // Choosing an item only requests the permission; the camera or gallery is opened later in
    // granted(), so nothing opens if the permission is refused.
    private fun selectLocalPic() {
        SelectorDialog.Builder(this)
            .addItem(1, getString(R.string.camera))
            .addItem(2, getString(R.string.gallery))
            .setCancelable(true)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(id: Int, text: String) {
                    when (id) {
                        1 -> requestImpl!!.requestPermission(arrayOf(CAMERA)) //打开相机
                        2 -> requestImpl!!.requestPermission(
                            arrayOf(
                                WRITE_EXTERNAL_STORAGE
                            )
                        ) //打开相册
                    }
                }
            })
            .build()
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results are forwarded to requestImpl, which dispatches them to granted, denied or
        // deniedForever.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so backing out of the camera, gallery or
        // cropper leaves the stored photos as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera and gallery results both lead to a crop, and the crop result (CROP_IMAGE)
                // triggers the upload, so an image passes through three results before it is
                // stored.
                AppConst.OPENCAMERA -> GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0) //相机图片剪裁
                AppConst.OPENGALLERY -> GetPathAndCrop.getInstance()
                    .cropGalleryPic(this, data!!.data, 0, 0) //打开系统相册图片剪裁
                AppConst.CROP_IMAGE ->
                    //上传本地图片
                    GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                        override fun onLoading() {
                            super.onLoading()
                            showLoadingView()
                        }

                        // isPositive is read when the upload finishes, not when it started, and
                        // the loading view shown in onLoading is hidden here.
                        override fun getLocalPic(picUrl: String) {
                            super.getLocalPic(picUrl)
                            if (isPositive) {
                                frontPic = picUrl
                            } else {
                                backPic = picUrl
                            }
                            Glide.with(applicationContext).load(picUrl).into(
                                findViewById<ImageView>(
                                    if (isPositive) {
                                        R.id.uploadPositiveIv
                                    } else {
                                        R.id.uploadBackIv
                                    }
                                )
                            )
                            hideLoadingView()
                        }
                    })
                // The success screen returned OK, so RESULT_OK is passed on to whoever opened this
                // screen before it finishes.
                CODE_ACOUNT_AUTH->{
                    Log.e("CODE : ", "CODE_ACOUNT_AUTH")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Closes the keyboard that initView opened on the name field.
        KeyBoardUtil.closeKeybord(realNameEt, this)
    }
}
