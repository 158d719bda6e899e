/*
 * Lets the user fill in one return gear for a small crowdfunding release and sends it back to the
 * screen that opened it. The gear bean comes in through the launching intent and pre-fills the
 * amount, the description and the picture. The done button checks each field and returns a new
 * bean as the activity result. A picture goes through several steps: a selector dialog, a
 * permission request, granted() opening the camera or gallery, then onActivityResult cropping and
 * uploading it. The upload callback sets coverUrl, and done is refused until that has happened.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog
import kotlinx.android.synthetic.main.activity_crowd_add_return.*

class ReleaseCrowdAddReturnActivity : BaseActivity<ReleaseSmallCrowdContact.presenter>(), ReleaseSmallCrowdContact.view, PermissionResultListener, View.OnClickListener {
    override fun initPresenter(): ReleaseSmallCrowdContact.presenter {
        return ReleaseSmallCrowdPresenter(this)
    }

    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic :SelectTheSysPicPresenter? = null
    // Stays empty until the upload callback stores a url, and the done check rejects an empty
    // value, so the field doubles as the "picture uploaded" flag.
    private var coverUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crowd_add_return)
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initBackShowData()
        initClick()
    }

    private fun initView() {
        doneTvView!!.visibility = View.VISIBLE
        setTitle(getString(R.string.add_return))
    }
    private fun initBackShowData() {
        // The caller must put a GearsesBean under PARAM_GEAR_INFO, otherwise this cast fails when
        // the screen opens.
        val bean = intent.getSerializableExtra(PARAM_GEAR_INFO) as ReleaseSmallCrowdBean.GearsesBean
        // The amount is shown only when it is above zero, so a fresh gear with 0.0 leaves the
        // field blank, while 20.5 shows "20.5" with the cursor placed after its four characters.
        if (bean.supportMoney > 0.00) {
            addReturnMoneyEt.setText(bean.supportMoney.toString())
            addReturnMoneyEt.setSelection(bean.supportMoney.toString().length)
        }
        addReturnGearEt.setText(bean.introduction)
        addReturnGearEt.setSelection(bean.introduction.length)
        // An existing picture is only displayed here; it is not copied into coverUrl.
        if (bean.pic.isNotEmpty()) {
            Glide.with(this).load(bean.pic).into(addReturnPicIv)
        }
    }

    private fun initClick() {
        addReturnPicIv.setOnClickListener(this)
        doneTvView!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.addReturnPicIv -> {
                getPicDialog()
            }
            R.id.tv_btn_done -> {
                //必填校验
                if (addReturnMoneyEt.text.toString().toDoubleOrNull() == null) {
                    val string = getString(R.string.nonull_text, addReturnMoneyTv.text.toString())
                    ToastUtils.show(string)
                    return
                }
                // The limit is exclusive of 500 itself, so 500 passes and 500.01 is rejected.
                if (addReturnMoneyEt.text.toString().toDouble() > 500) {
                    val string = getString(R.string.support_price_limit, 500)
                    ToastUtils.show(string)
                    return
                }
                if (TextUtils.isEmpty(addReturnGearEt.text)) {
                    val string = getString(R.string.nonull_text, addReturnGearTv.text.toString())
                    ToastUtils.show(string)
                    return
                }
                // A picture is required, which means an upload must have completed during this
                // visit to the screen.
                if (TextUtils.isEmpty(coverUrl)) {
                    val string = getString(R.string.add_reality_pic)
                    ToastUtils.show(string)
                    return
                }
                //组装返回bean
                val bean = ReleaseSmallCrowdBean.GearsesBean()
                bean.supportMoney = addReturnMoneyEt.text.toString().toDouble()
                bean.introduction = addReturnGearEt.text.toString()
                bean.pic = coverUrl
                //返回信息
                intent.putExtra(PARAM_GEAR_INFO, bean)
                // Writes back the flag the intent already carries, or -1 when it has none, so the
                // result always holds this key.
                intent.putExtra(ReleaseSmallCrowdDetailActivity.DEL_ITEM_FLAG, intent.getIntExtra(ReleaseSmallCrowdDetailActivity.DEL_ITEM_FLAG,-1))
                setResult(Activity.RESULT_OK, intent)
                finish()

            }
        }
    }
    // Tag 1 means camera and tag 2 means gallery; picking one only asks for a permission, and the
    // source opens later from granted().
    private fun getPicDialog() {
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery))
                .setCancelable(true)
                .setOnSelectedListener { position, tag ->
                    when (position) {
                        1 -> {
                            requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                        }
                        2 -> {
                            requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        }
                    }
                }
                .build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Both the camera and gallery results are sent to cropping with a 1:1 aspect ratio,
            // and the crop result arrives as CROP_IMAGE.
            if (requestCode == AppConst.OPENCAMERA) {
                //拍照,手机裁剪只需要根据手机剪切
                GetPathAndCrop.getInstance()
                        .cropCameraPic(this, 1, 1)
            }
            else if (requestCode == AppConst.OPENGALLERY) {
                GetPathAndCrop.getInstance()
                        .cropGalleryPic(this, data!!.data, 1, 1)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                // Uploads the cropped file; only this callback fills coverUrl and shows the
                // uploaded image.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, (object : UploadLocalPicListener {
                    override fun getLocalPic(picUrl: String) {
                        super.getLocalPic(picUrl)
                        coverUrl = picUrl
                        //上传成功的url
                        Glide.with(applicationContext)
                                .load(picUrl)
                                .into(addReturnPicIv)
                    }
                }))
            }
        }
    }

    // Called once the permission is granted, and maps each permission back to the source the
    // dialog chose.
    override fun granted(permission: String) {
        when(permission) {
            Manifest.permission.CAMERA -> {
                //打开相机
                selectPic!!.openCamera()
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                //打开相图库
                selectPic!!.openGallery()
            }
        }
    }

    companion object {
        /**
         * The same key is used for the gear passed in and for the gear returned.
         */
        var PARAM_GEAR_INFO : String = "param_gear_info"
    }
}
