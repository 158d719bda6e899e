/*
 * Scans a QR code either live from the camera or from an image picked from the gallery, and hands
 * the decoded text back to the calling activity. On create it asks the permission helper for
 * camera access. The helper reports back through granted, which either mounts the zxing capture
 * fragment or opens the image picker, depending on which permission was granted. Both paths end
 * with RESULT_OK and a bundle holding result_type and result_string. The flash button's on/off
 * state lives in isLight.
 */
package com.cynelio.meetingshare.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.ImageView

import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.home.bean.HeadLineAddReadBean
import com.cynelio.meetingshare.home.bean.TagListBean
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.signup.bean.SignMeetingLatestBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.BatchMessageBean
import com.cynelio.meetingshare.utils.BitmapUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.utils.UriUtil

class QrcodeActivity : BaseActivity<HomeContact.presenter>(), HomeContact.view, PermissionResultListener {
    /**
     * Mirrors the torch state so each tap on the flash button flips both the light and the button
     * icon.
     */
    private var isLight = false

    override fun initPresenter(): HomeContact.presenter {
        return HomePresenter(this)
    }

    /**
     * Built in onCreate before any click handler or permission callback can run, which the
     * non-null assertions below rely on.
     */
    private var requestImpl: PermissionRequestImpl? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_layout)
        requestImpl = PermissionRequestImpl(this, permissionResultListener = this)
        // Asking for camera access here means the scan view is never built directly; initScanView
        // runs only when granted reports CAMERA.
        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitle("扫码报名")
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        // The gallery button asks for storage access rather than opening the picker itself;
        // granted launches the picker once READ_EXTERNAL_STORAGE is reported.
        findViewById<ImageView>(R.id.photoSelectIv).setOnClickListener {
            requestImpl!!.requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
        findViewById<ImageView>(R.id.flashIv).setOnClickListener {
            // When isLight is true, the light is turned off and the normal icon is shown; when it
            // is false, the light is turned on and the pressed icon is shown.
            if (isLight) {
                isLight = false
                CodeUtils.isLightEnable(false)
                findViewById<ImageView>(R.id.flashIv).setBackgroundResource(R.mipmap.qrcode_scan_btn_flash_nor)
            } else {
                isLight = true
                CodeUtils.isLightEnable(true)
                findViewById<ImageView>(R.id.flashIv).setBackgroundResource(R.mipmap.qrcode_scan_btn_flash_down)
            }
        }
    }

    /**
     * 开启扫码界面
     */
    private fun initScanView() {
        val captureFragment = CaptureFragment()

        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_qrcode_camera)

        // Live-scan results arrive in analyzeCallback, which closes this activity on both success
        // and failure.
        captureFragment.setAnalyzeCallback(analyzeCallback)
        // Uses replace, so a repeated grant swaps the fragment in the container instead of
        // stacking a second one.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment).commit()
    }


    /**
     * 二维码解析回调函数
     */
    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val intent = Intent()
            val bundle = Bundle()
            // result_type 1 marks a decoded code, with the decoded text in result_string.
            bundle.putInt("result_type", 1)
            bundle.putString("result_string", result)
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
        }

        override fun onAnalyzeFailed() {
            val intent = Intent()
            val bundle = Bundle()
            // A failed live scan still returns RESULT_OK, so callers must read result_type 2 (with
            // an empty result_string) rather than the result code to detect failure.
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun granted(permission: String) {
        // Permissions other than these two are ignored.
        when (permission) {
            android.Manifest.permission.CAMERA -> {
                initScanView()
            }
            android.Manifest.permission.READ_EXTERNAL_STORAGE -> {
                val openAlbumIntent = Intent(Intent.ACTION_GET_CONTENT)
                openAlbumIntent.type = "image/*"
                startActivityForResult(openAlbumIntent, REQUEST_CODE_SCAN_GALLLERY)
            }
        }
    }

    override fun denied(permission: String) {
        super.denied(permission)
        ToastUtils.show("请打开相机权限，否则会影响扫码")
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
        ToastUtils.show("请打开相机权限，否则会影响扫码")
    }

    /**
     * 回调接收请求权限结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result so the helper can match its request and dispatch to granted,
        // denied or deniedForever.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //处理相册选择的图片并解析其中的二维码
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN_GALLLERY) {
            val uri = data!!.data
            val picturePathFromUri = UriUtil.getPicturePathFromUri(this, uri)
            BitmapUtil.compressPicture(picturePathFromUri)
            // A decoded gallery image returns the same type 1 bundle as a live scan. A failure
            // only shows a toast and leaves the activity open, so the user can pick another image.
            CodeUtils.analyzeBitmap(picturePathFromUri, object : CodeUtils.AnalyzeCallback {
                override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putInt("result_type", 1)
                    bundle.putString("result_string", result)
                    intent.putExtras(bundle)
                    this@QrcodeActivity.setResult(Activity.RESULT_OK, intent)
                    this@QrcodeActivity.finish()
                }

                override fun onAnalyzeFailed() {
                    ToastUtils.show("解析失败")
                }
            })
        }
    }

    override fun setSignHelperMeetingLatest(bean: SignMeetingLatestBean) {
        TODO("not implemented")
    }

    override fun setSignHelperCount(bean: SignHelperCountBean) {
        TODO("not implemented")
    }

    /**
     * This view callback is a no-op because this screen does not use it.
     */
    override fun setDelMsgSuccess(delSuc: BatchMessageBean) {
    }

    override fun setHeadLineAddRead(bean: HeadLineAddReadBean) {
    }

    override fun setTagList(bean: TagListBean) {
    }

    override fun setTopMsgSuccess(topSuc: BatchMessageBean) {
    }

    companion object {

        /**
         * 打开相册的请求码
         */
        val REQUEST_CODE_SCAN_GALLLERY = 8000

        val MESSAGE_DECODE_FROM_BITMAP = 300
    }
}
