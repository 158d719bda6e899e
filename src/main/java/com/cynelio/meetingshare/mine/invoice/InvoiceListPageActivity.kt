/*
 * Shows an invoice web page in a bridge web view and gives the stored login token to page scripts
 * only while the shown page has the same origin as the launch URL. It also answers the page's file
 * inputs with a camera or gallery picture. A picture request is stored as a pending callback, then
 * passes through a choice dialog, a permission request, the camera or gallery activity and a crop
 * step. onActivityResult then delivers the cropped file's Uri, or null, to that callback. Every
 * way the request can end clears the stored callback, and trustedOrigin is set once in initData
 * and checked on each token request.
 */
package com.cynelio.meetingshare.mine.invoice

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.ValueCallback
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.BridgeHandler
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
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.utils.originOf

import kotlinx.android.synthetic.main.activity_invoice_listpage.*

/**
 * 发票weburl接收
 */
class InvoiceListPageActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view, PermissionResultListener {


    // Created in onCreate; permission results come back through granted, denied and deniedForever.
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic: SelectTheSysPicPresenter? = null
    // Pending file callback for platforms below Lollipop; it holds one request at a time and is
    // set to null once answered.
    private var uploadMessage: ValueCallback<Uri>? = null
    // Pending file callback for Lollipop and above, filled by chooseImageFromSys.
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    private var loadUrl = ""

    // Origin of the launch URL, set in initData; if it is null, isTrustedPage is always false.
    private var trustedOrigin: String? = null

    // True only when the page shown now has a non-null origin equal to trustedOrigin, so
    // navigating elsewhere stops token replies while the handlers stay registered.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(invoiceListWebView.url)
        return origin != null && origin == trustedOrigin
    }

    companion object {
        /**
         * Intent extra key holding the URL that initData loads.
         */
        var PARAM_INVOICE_URL = "param_invoicepage_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_listpage)
        // The helpers are built before initView registers listeners that call them, and initData
        // loads the page only after the bridge handlers exist.
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initData()
    }

    private fun initView() {
        setTitle("开发票")

        invoiceListWebView.defaultHandler = MyHadlerCallBack()
        invoiceListWebView.registerHandler("getToken", object : BridgeHandler {
            override fun handler(s: String?, function: CallBackFunction?) {
                // Pages outside the trusted origin get no reply, and their callback is never
                // called.
                if (!isTrustedPage()) return
                val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
                function!!.onCallBack(token)
            }
        })
        invoiceListWebView.registerHandler("webViewClick", object : BridgeHandler {
            override fun handler(s: String?, function: CallBackFunction?) {
                // The message is JSON with an "action" field: GET_TOKEN uses the same origin check
                // as getToken, NEED_LOGIN opens login, and other actions get no reply.
                val resultData = JSON.parseObject(s)
                when (resultData.getString("action")) {
                    "GET_TOKEN" -> if (isTrustedPage()) function!!.onCallBack(
                        SharedPreferencesUtil.getString(
                            applicationContext,
                            AppConst.TOKEN,
                            ""
                        )
                    )
                    "NEED_LOGIN" -> {
                        openLogin()
                    }
                }

            }
        })
        // The web view calls one of these two methods, depending on platform level; each stores
        // its callback where selectPicStatus and clearSelectPicStatus look for it.
        invoiceListWebView.setOnSelectListener(object : ProgressBridgeWebView.OnImageSelectorListener {
            override fun chooseImageFromSys4(valueCallback: ValueCallback<Uri>) {
                uploadMessage = valueCallback
                getImage()
            }

            override fun chooseImageFromSys(filePathCallback: ValueCallback<Array<Uri>>?) {
                uploadMessageAboveL = filePathCallback
                getImage()
            }
        })


    }


    /**
     * 获取图片
     */
    private fun getImage() {
        // Ids 1 and 2 ask for the camera or storage permission, and the picker opens only in
        // granted; index -1 answers the page's file input with null.
        val builder = SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery))
                .setCancelable(false)
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(index: Int, name: String) {
                        when (index) {
                            1 -> {
                                requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                            }
                            2 -> requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            -1 -> clearSelectPicStatus()
                        }
                    }
                })
        builder.build().show()
    }

    // Both arguments point at the same cropped file; the SDK level decides which callback receives
    // it, and that callback is then dropped.
    private fun selectPicStatus(uris: Array<Uri>, fromFile: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadMessageAboveL!!.onReceiveValue(uris)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(fromFile)
            uploadMessage = null
        }
    }

    // Ends the pending file request with null so the page stops waiting, then drops the stored
    // callback.
    private fun clearSelectPicStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadMessageAboveL!!.onReceiveValue(null)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
    }


    // The camera permission opens the camera and the storage permission opens the gallery; their
    // results arrive in onActivityResult.
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.CAMERA -> selectPic!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> selectPic!!.openGallery()
        }
    }

    // Refusing the permission ends the pending file request with null.
    override fun denied(permission: String) {
        super.denied(permission)
        clearSelectPicStatus()
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
        clearSelectPicStatus()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the system result on so that requestImpl can route it to granted, denied or
        // deniedForever.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed step, including the crop, answers the page with null.
        if (resultCode != RESULT_OK) {
            clearSelectPicStatus()
            return
        }
        // Camera and gallery results only start a crop; the file reaches the page on CROP_IMAGE,
        // after two activity round trips.
        when (requestCode) {
            AppConst.OPENCAMERA -> {
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
            }
            AppConst.OPENGALLERY -> {
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)
            }
            AppConst.CROP_IMAGE -> {
                val file = GetPathAndCrop.getInstance().getSelectPicCropFile(this)
                val uris = arrayOf(Uri.fromFile(file))
                val fromFile = Uri.fromFile(file)
                selectPicStatus(uris, fromFile)
            }
        }
    }



    // Receives bridge messages whose handler name has no registered handler. It logs the data and
    // shows a toast when a reply function is present, but never calls that function.
    private inner class MyHadlerCallBack : DefaultHandler() {
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("data>>", data)
            if (function != null) {
                Toast.makeText(applicationContext, "自定义类继承DefaultHandler：" + data!!, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 打开登录界面
     */
    private fun openLogin() {
        CommonUtils.loginAct(this)
    }

    private fun initData() {
        loadUrl = intent.getStringExtra(PARAM_INVOICE_URL)
        Log.e("loadUrl : ", loadUrl)
        // The origin comes from the launch URL before loading, so later redirects do not change
        // it.
        trustedOrigin = originOf(loadUrl)
        invoiceListWebView.loadUrl(loadUrl)
    }

    private fun reloadUrl() {
        // Loads the launch URL again; trustedOrigin stays the same.
        invoiceListWebView.loadUrl(loadUrl)
    }

    override fun initPresenter(): InvoiceContact.presenter = InvoicePresenter(this)

    // Back steps through the web view history first and leaves the screen only when there is no
    // page to go back to.
    override fun onBackPressed() {
        if (invoiceListWebView.canGoBack()) {
            invoiceListWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setAddressCacheInfo() {

    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }
}
