/*
 * Hosts a bridge web page for issuing an invoice and answers its image-upload requests with a
 * camera or gallery picture that is then cropped. On create it builds the permission and picture
 * helpers, installs a default bridge handler, and queues an "invoice" bridge call carrying the
 * stored token, amount and invoice flag as JSON, then loads the page URL from the intent. When the
 * page asks for a file, its callback is kept in one of two fields and a selector dialog starts the
 * chain: permission, camera or gallery, crop, then the cropped file's Uri goes back to the page.
 * Cancel and refusal paths answer the stored callback with null and clear it.
 */
package com.cynelio.meetingshare.mine.invoice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ValueCallback
import android.widget.Toast
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.google.gson.Gson
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.widget.SelectorDialog
import kotlinx.android.synthetic.main.activity_invoice_page_layout.*

class InvoicePageActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view,
    PermissionResultListener {

    companion object {
        /**
         * Intent extra keys: callers put the page URL as a String, the amount as a Double and the
         * invoice type as an Int, matching the getters used in initView and initData.
         */
        var PARAM_LOAD_URL = "param_load_url"
        var PARAM_MONEY = "param_money"
        var PARAM_INVOICETYPE = "param_invoicetype"
    }

    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic: SelectTheSysPicPresenter? = null
    /** 上传的图片 - SDK_INT < 21 时使用 */
    private var uploadMessage: ValueCallback<Uri>? = null
    /** 上传的图片 - SDK_INT >= 21 时使用 */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_page_layout)
        // Permission results come back to this activity through granted, denied and deniedForever.
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initData()
    }

    private fun initView() {
        setTitle(getString(R.string.issue_paper_invoice))
        invoiceWeb!!.defaultHandler = MyHadlerCallBack()

        val param = HashMap<String, Any>()
        // A missing token falls back to an empty string, so the JSON keeps all three keys; for
        // example an amount of 12.5 with flag 1 is sent as token, money 12.5 and invoiceflag 1.
        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        param.put("token", token)
        param.put("money", intent.getDoubleExtra(PARAM_MONEY, 0.0))
        param.put("invoiceflag", intent.getIntExtra(PARAM_INVOICETYPE, 0))
        // Called before initData loads the URL; the response callback is empty, so any reply from
        // the page is dropped.
        invoiceWeb.callHandler("invoice", Gson().toJson(param)) {

        }

        // Only one callback field is filled per request, and the later SDK_INT checks decide which
        // one is answered.
        invoiceWeb.setOnSelectListener(object : ProgressBridgeWebView.OnImageSelectorListener {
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

    private fun initData() {
        val linkUrl = intent.getStringExtra(PARAM_LOAD_URL)
        invoiceWeb.loadUrl(linkUrl)
    }

    /** 获取图片 */
    private fun getImage() {
        SelectorDialog.Builder(this)
            .addItem(0x01, getString(R.string.camera))
            .addItem(0x02, getString(R.string.gallery))
            .setCancelable(false)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(which: Int, item: String?) {
                    when (which) {
                        -1 -> clearSelectPicStatus()
                        // Neither choice opens anything yet; the camera or gallery is launched
                        // from granted once the permission is allowed, while -1 answers the page
                        // with null.
                        0x01 -> requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))
                        0x02 -> requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    }
                }
            }).build().show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than OK from the camera, gallery or crop step cancels the pending upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConst.OPENCAMERA) {
                //调用裁剪图片
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
            }else if (requestCode == AppConst.OPENGALLERY) {
                //裁剪图片
                val selectedImage = data!!.data
                GetPathAndCrop.getInstance().cropGalleryPic(this, selectedImage, 0, 0)
            }else if (requestCode == AppConst.CROP_IMAGE) {
                // Both values wrap the same cropped file: the array suits the API 21+ callback,
                // the single Uri the older one.
                val cameraFile = GetPathAndCrop.getInstance().getSelectPicCropFile(this)
                val selectPicCropFile = arrayOf(Uri.fromFile(cameraFile))
                val cropPicFile = Uri.fromFile(cameraFile)
                selectPicStatus(selectPicCropFile,cropPicFile)
            }
        }else{
            clearSelectPicStatus()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestImpl!!.onPermissionCallBack(requestCode, permissions,grantResults)
    }

    override fun granted(permission: String) {
        when(permission){
            // Storage permission leads to the gallery, camera permission to the camera; other
            // permissions are ignored.
            Manifest.permission.WRITE_EXTERNAL_STORAGE->selectPic!!.openGallery()
            Manifest.permission.CAMERA->selectPic!!.openCamera()
        }
    }

    override fun denied(permission: String) {
        clearSelectPicStatus()
    }

    override fun deniedForever(permission: String) {
        clearSelectPicStatus()
    }

    /** 选择完图片 */
    private fun selectPicStatus(selectPicCropFile:Array<Uri>,cropPicFile:Uri){
        // The field is cleared after answering so the same callback is not answered a second time.
        if (Build.VERSION.SDK_INT >= 21) {
            uploadMessageAboveL!!.onReceiveValue(selectPicCropFile)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(cropPicFile)
            uploadMessage = null
        }
    }

    /** 取消此次选择 */
    private fun clearSelectPicStatus(){
        if (Build.VERSION.SDK_INT >= 21) {
            // Null tells the web view that no file was chosen.
            uploadMessageAboveL!!.onReceiveValue(null)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
    }

    // Presenter view callbacks that this screen leaves empty.
    override fun setInvoiceSave(bean: InvoiceSaveBean) {
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun initPresenter(): InvoiceContact.presenter {
        return InvoicePresenter(this)
    }

    /** 声明自定义的 handler实现类 */
    private inner class MyHadlerCallBack : DefaultHandler(){
        /**
         * Handles bridge messages with no registered handler, showing the data in a toast only
         * when the page passed a reply function.
         */
        override fun handler(data: String?, function: CallBackFunction?) {
            if (function != null) {
                Toast.makeText(this@InvoicePageActivity, "自定义类继承DefaultHandler：" + data!!, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        if (invoiceWeb != null) {
            // The view is blanked, its history cleared and destroyed before super.onDestroy runs.
            invoiceWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            invoiceWeb.loadUrl(null)
            invoiceWeb.clearHistory()
            invoiceWeb.destroy()
        }
        super.onDestroy()
    }
}
