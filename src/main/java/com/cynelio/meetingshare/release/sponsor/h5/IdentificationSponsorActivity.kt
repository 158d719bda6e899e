/*
 * Hosts a JS-bridge web view that loads a sponsor identification page from an intent extra and
 * handles its "webViewClick" messages by action: opening login, handing back the stored token,
 * answering a re-auth request or finishing with RESULT_OK. The origin of the launch URL is
 * recorded at load time, and the token is returned only while the page currently shown has that
 * same origin. When the page asks for a file, the WebView callback is stored and a camera/gallery
 * dialog is shown. The matching permission is then requested, and the picked image goes through a
 * crop step before its Uri reaches the stored callback. Cancelling, a denial or any non-OK
 * activity result delivers null instead, which releases the page's chooser.
 */
package com.cynelio.meetingshare.release.sponsor.h5

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.sponsor.list.MySponsorListBean
import com.cynelio.meetingshare.release.sponsor.list.SponsorListContact
import com.cynelio.meetingshare.release.sponsor.list.SponsorListPresenter
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_identification_sponsor.*

class IdentificationSponsorActivity : BaseActivity<SponsorListContact.presenter>()
        , SponsorListContact.view, PermissionResultListener {

    // Created in onCreate with this activity as both the context and the listener, so its results
    // come back through granted, denied and deniedForever.
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic: SelectTheSysPicPresenter? = null
    // Pending chooser callback for the single-Uri path below API 21. It is set by
    // chooseImageFromSys4 and nulled after one value is delivered.
    private var uploadMessage: ValueCallback<Uri>? = null
    // Pending chooser callback for API 21 and above, which takes an array of Uris. It is set by
    // chooseImageFromSys.
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    companion object {
        var PARAM_LOAD_URL: String = "param_load_url"
        val PARAM_EDIT_SPONSOR_INFO = "param_edit_sponsor_info"
    }

    // Launch URL read in initData and kept so reloadUrl can load it again.
    private var url: String = ""

    // Stays null if originOf derives no origin from the launch URL. In that case isTrustedPage
    // returns false for every page.
    private var trustedOrigin: String? = null

    private fun isTrustedPage(): Boolean {
        // The web view's current URL is checked, not the launch URL, so a redirect or a link to
        // another origin makes GET_TOKEN go unanswered.
        val origin = originOf(identificationWeb.url)
        return origin != null && origin == trustedOrigin
    }

    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        super.deleteSponsorSuccess(bean)
    }

    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        super.getSponsorListSuccess(sponsorListBean)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identification_sponsor)
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.identifacation_sponsor))
        identificationWeb.setDefaultHandler(MyHadlerCallBack())
        // The message data is parsed as JSON, and its "action" string selects a branch. Unknown
        // actions match no branch and get no reply.
        identificationWeb.registerHandler("webViewClick") { data, function ->
            val json = JSON.parseObject(data)
            val action = json.getString("action");
            Log.e("action>>", action)
            when (action) {
                "NEED_LOGIN" -> {
                    //去登录
                    openLogin()
                }
                "GET_TOKEN" -> {
                    //获取token
                    if (!isTrustedPage()) return@registerHandler
                    // Sends an empty string when no token is stored.
                    function.onCallBack(SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, ""))
                }
                "GET_REAUTH_INFO" -> {
                    ToastUtils.show("GET_REAUTH_INFO")
                    Log.e("GET_REAUTH_INFO", "running~")
                    Log.e("authSponsorInfo :", intent.getStringExtra(PARAM_EDIT_SPONSOR_INFO).toString())
                    function.onCallBack("authSponsorInfo")
                }
                "SPONSOR_IDENTIFICATION_COMMIT_SUCCESS" -> {
                    // RESULT_OK tells the caller the identification was committed.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }

        // The web view routes file-input requests here. Each variant stores its callback before
        // the dialog opens so the later result handlers know which one to answer.
        identificationWeb.setOnSelectListener(object : ProgressBridgeWebView.OnImageSelectorListener {
            override fun chooseImageFromSys(filePathCallback: ValueCallback<Array<Uri>>?) {
                uploadMessageAboveL = filePathCallback
                getImage()
            }

            override fun chooseImageFromSys4(valueCallback: ValueCallback<Uri>) {
                uploadMessage = valueCallback
                getImage()
            }
        })
    }

    // Fallback for bridge messages that have no registered handler name. It shows the data in a
    // toast only when the page supplied a reply function.
    private inner class MyHadlerCallBack : DefaultHandler() {
        override fun handler(data: String?, function: CallBackFunction?) {
            if (function != null) {
                Toast.makeText(this@IdentificationSponsorActivity
                        , "自定义类继承DefaultHandler：${data!!}", Toast.LENGTH_SHORT).show()
            }
        }
    }


    private fun initData() {
        url = intent.getStringExtra(PARAM_LOAD_URL)
        Log.e("identity>>", url)
        // Set before loadUrl so a GET_TOKEN sent by the first page already finds the origin to
        // compare against.
        trustedOrigin = originOf(url)
        identificationWeb.loadUrl(url)
    }


    private fun getImage() {
        // The item ids 1 and 2 come back as the index in onSelected. An index of -1 is treated as
        // a dismissal and releases the pending callback.
        SelectorDialog.Builder(this).addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery)).setCancelable(false)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(index: Int, item: String?) {
                        when (index) {
                            1 -> {
                                // The outcome arrives asynchronously in granted or denied, matched
                                // by the permission name.
                                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                            }
                            2 -> {
                                // Opening the gallery is gated on WRITE_EXTERNAL_STORAGE, which
                                // granted maps to openGallery.
                                requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            }
                            -1 -> clearSelectPicStatus()
                        }
                    }
                }).build().show()
    }


    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> {
                selectPic!!.openCamera()
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                selectPic!!.openGallery()
            }
        }
    }

    override fun denied(permission: String) {
        clearSelectPicStatus()
    }

    override fun deniedForever(permission: String) {
        clearSelectPicStatus()
    }

    // Two-step chain: an OK camera or gallery result starts a crop, and the OK crop result
    // (CROP_IMAGE) delivers the file. A non-OK result at any step clears the pending callback. An
    // OK result with any other request code does nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == AppConst.OPENCAMERA) {
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
            } else if (requestCode == AppConst.OPENGALLERY) {
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                val selectPicCropFile = GetPathAndCrop.getInstance().getSelectPicCropFile(this)
                // The cropped file is wrapped in both shapes so selectPicStatus can pick one by
                // API level.
                selectPicStatus(arrayOf<Uri>(Uri.fromFile(selectPicCropFile)), Uri.fromFile(selectPicCropFile!!))
            }
        } else {
            clearSelectPicStatus()
        }
    }

    private fun openLogin() {
        CommonUtils.loginAct(this)
    }

    private fun reloadUrl() {
        findViewById<ProgressBridgeWebView>(R.id.actionWebView)!!.clearView()
        findViewById<ProgressBridgeWebView>(R.id.actionWebView)!!.loadUrl(url)
    }

    /**
     * 选择图片后
     *
     * @param uri
     */
    private fun selectPicStatus(uriList: Array<Uri>, uri: Uri) {
        // The API check picks the callback that matches the listener method that stored it: the
        // array form from API 21 up, the single Uri below.
        if (Build.VERSION.SDK_INT >= 21) {
            uploadMessageAboveL!!.onReceiveValue(uriList)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(uri)
            uploadMessage = null
        }
    }

    /**
     * 取消选择图片
     */
    private fun clearSelectPicStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Delivering null tells the WebView the chooser was cancelled, which lets a later file
            // input open it again.
            uploadMessageAboveL!!.onReceiveValue(null)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionRequestImpl can turn the grant results into granted, denied or
        // deniedForever calls.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun initPresenter(): SponsorListContact.presenter = SponsorListPresenter(this)


    override fun onBackPressed() {
        // Back first steps through the web page history and leaves the activity only when there is
        // no earlier page.
        if (identificationWeb.canGoBack()) {
            identificationWeb.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (identificationWeb != null) {
            // A blank page replaces the current one, and the history is cleared, before the view
            // is destroyed.
            identificationWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            identificationWeb.loadUrl(null)
            identificationWeb.clearHistory()
            identificationWeb.destroy()
        }
        super.onDestroy()
    }

}
