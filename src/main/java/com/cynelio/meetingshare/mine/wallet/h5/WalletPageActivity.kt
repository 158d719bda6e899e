/*
 * Hosts a JS-bridge web page for one wallet flow, chosen by an integer type in the launching
 * intent, and answers the page's bridge calls. initData loads the intent's URL and stores its
 * origin, so token requests get a reply only while the web view's current URL has that same
 * origin. When the page asks for a file, its callback is kept and a camera or gallery choice and a
 * permission request follow. onActivityResult then crops the picture and returns its Uri, and any
 * refusal or cancellation answers the callback with null. The back key walks the web history
 * before it closes the screen.
 */
package com.cynelio.meetingshare.mine.wallet.h5

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.github.lzyzsd.jsbridge.DefaultHandler
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.wallet.MyWalletContact
import com.cynelio.meetingshare.mine.wallet.MyWalletPresenter
import com.cynelio.meetingshare.mine.wallet.bean.IncomeDetailBean
import com.cynelio.meetingshare.mine.wallet.bean.MyWalletBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawDetailBean
import com.cynelio.meetingshare.mine.wallet.recharge.WithdrawListBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.widget.ProgressBridgeWebView
import com.cynelio.meetingshare.widget.SelectorDialog
import com.cynelio.meetingshare.utils.originOf
import kotlinx.android.synthetic.main.activity_wallet_page.*

class WalletPageActivity : BaseActivity<MyWalletContact.presenter>(), MyWalletContact.view,
    PermissionResultListener {

    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic: SelectTheSysPicPresenter? = null
    // Pending file-chooser callback for pre-Lollipop web views, stored by chooseImageFromSys4 and
    // answered once, then cleared, by selectPicStatus or clearSelectPicStatus.
    private var uploadMessage: ValueCallback<Uri>? = null
    // Same as uploadMessage for Lollipop and later; those two methods pick between the fields by
    // SDK version, not by which one is set.
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    // Intent extra keys read in initView and initData; PARAM_WALLET_URL must be present, since
    // initData assigns it to a non-null String.
    companion object {
        var PARAM_WALLET_URL = "param_wallet_url"
        var PARAM_WALLET_TYPE = "param_wallet_type"
        var PARAM_LOGINNAME = "param_loginname"
        var PARAM_WALLET_USERNAME = "param_wallet_username"

        var PARAM_CARD_IDTYPE = "param_card_idtype"

    }

    // Read from the intent in initView, with 0 (withdraw title) as the default; type 4 also
    // controls the unbind button in initView and onBackPressed.
    private var walletType : Int? = null
    private var loadUrl = ""

    // Origin of the first loaded URL, set in initData; while it is null, isTrustedPage returns
    // false.
    private var trustedOrigin: String? = null

    // Compares the origin of the web view's current URL against trustedOrigin, with a null on
    // either side giving false; after navigation to another host the origins differ and both token
    // paths return without replying.
    private fun isTrustedPage(): Boolean {
        val origin = originOf(walletWebView.url)
        return origin != null && origin == trustedOrigin
    }

    // These view overrides only call super; this class's own code draws none of the presenter's
    // data.
    override fun setWithDrawDetail(withdrawDetailBean: WithdrawDetailBean) {
        super.setWithDrawDetail(withdrawDetailBean)
    }

    override fun setIncomeDetailData(incomeDetail: IncomeDetailBean) {
        super.setIncomeDetailData(incomeDetail)
    }

    override fun setWithDrawList(withDrawList: WithdrawListBean) {
        super.setWithDrawList(withDrawList)
    }

    override fun setWalletData(walletBean: MyWalletBean.ResultBean) {
        super.setWalletData(walletBean)
    }




    // requestImpl and selectPic are built before initView, and initView runs before initData, so
    // the handlers and bridge exist before the page loads and can call into them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_page)
        requestImpl = PermissionRequestImpl(this, this)
        selectPic = SelectTheSysPicPresenter(this)
        initView()
        initData()

    }

    private fun initView() {

        walletType = intent.getIntExtra(PARAM_WALLET_TYPE,0)
        when(walletType){
            0 ->{
                setTitle(getString(R.string.withdraw))
            }
            1 ->{
                setTitle(getString(R.string.set_pay_pass))
            }
            2 -> {
                setTitle(getString(R.string.real_name))
            }
            3 -> {
                setTitle(getString(R.string.bind_bankcard))
            }
            4 -> {
                setTitle(getString(R.string.already_bind_bank))
            }
            5 ->{
                setTitle(getString(R.string.change_pay_pass))
            }
            else -> {
                setTitle(getString(R.string.penglai))
            }
        }

        // Only type 4 shows the top-right button, labelled unbind, which opens the unbind
        // confirmation dialog.
        if(walletType == 4){
            doneTvView!!.visibility = View.VISIBLE
            doneTvView!!.text = getString(R.string.unbind)
            doneTvView!!.setOnClickListener(object: View.OnClickListener{
                override fun onClick(p0: View?) {
                    showJiebangDialog()
                }

            })
        }

        // Receives bridge messages sent without a registered handler name.
        walletWebView.setDefaultHandler(MyHadlerCallBack())
        walletWebView.registerHandler("getToken", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // An untrusted page gets no reply at all, so its JS callback never fires.
                if (!isTrustedPage()) return
                val token = SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
                function!!.onCallBack(token)
            }

        })
        walletWebView.registerHandler("webViewClick", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                //回调
                val action = JSON.parseObject(data).getString("action")

                if (action != null) {
                    when(action){
                        //点击H5登陆按钮
                        "NEED_LOGIN" ->{
                            openLogin()
                        }
                        //获取token
                        "GET_TOKEN" ->{
                            // This return exits the whole handler, the same origin rule as the
                            // getToken handler.
                            if (!isTrustedPage()) return
                            val token = SharedPreferencesUtil.getString(applicationContext,AppConst.TOKEN,"")
                            function!!.onCallBack(token)
                        }
                        //返回钱包主页面
                        "BACK_TO_WALLET_HOME" -> {
                            // Returns the launching intent itself as the result data.
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }

                        //获取用户名
                        "GET_ID_USER_NAME" -> {
                            // Replies with the extra, or null when the launching intent lacks it.
                            function!!.onCallBack(intent.getStringExtra(PARAM_WALLET_USERNAME))
                        }
                        "GET_LOGINNAME" ->{
                            val loginName = intent.getStringExtra(PARAM_LOGINNAME)
                            Log.e("loginName : ", loginName.toString())
                            function!!.onCallBack(loginName)
                        }

                    }

                }

            }

        })
        // Each chooser request stores its callback and then shows the source dialog; the stored
        // callback must be answered exactly once.
        walletWebView.setOnSelectListener(object : ProgressBridgeWebView.OnImageSelectorListener{
            override fun chooseImageFromSys(mUploadMessageAboveL: ValueCallback<Array<Uri>>?) {
                uploadMessageAboveL = mUploadMessageAboveL
                getImage()
            }

            override fun chooseImageFromSys4(mUploadMessage: ValueCallback<Uri>) {
                uploadMessage = mUploadMessage
                getImage()
            }

        })
    }

    // The single item has id 1. Choosing it loads the unbind URL in the same web view and hides
    // the button, which onBackPressed shows again. Token calls from that page are answered only if
    // its origin matches the first URL.
    private fun showJiebangDialog(){
        SelectorDialog.Builder(this)
            .addItem(1,"解除绑定")
            .setCancelable(true)
            .setOnSelectedListener(object: SelectorDialog.OnSelectedListener {
                override fun onSelected(type: Int, item: String?) {
                    when(type){
                        1->{
                            walletWebView.loadUrl(Url.unbindBankCardUrl())
                            doneTvView!!.visibility = View.GONE
                        }
                    }
                }

            })
            .build()
            .show()
    }

    // The dialog cannot be dismissed by tapping outside. Id 1 asks for the camera permission and
    // id 2 for storage, and granted() then opens the camera or the gallery. Type -1 answers the
    // pending callback with null.
    private fun getImage() {
        SelectorDialog.Builder(this)
            .addItem(1, getString(R.string.camera))
            .addItem(2, getString(R.string.gallery))
            .setCancelable(false)
            .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                override fun onSelected(type: Int, item: String?) {
                    if (type != -1) {
                        when (type) {
                            1 -> {
                                requestImpl!!.requestPermission(
                                    arrayOf<String>(Manifest.permission.CAMERA)
                                )
                            }
                            2 -> {
                                requestImpl!!.requestPermission(
                                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                )
                            }
                        }
                    } else {
                        clearSelectPicStatus()
                    }
                }

            })
            .build()
            .show()
    }

    private fun initData() {
        loadUrl = intent.getStringExtra(PARAM_WALLET_URL)
        Log.e("loadUrl : ",loadUrl)
        // The origin is recorded before the load starts, so the first page's token requests
        // already pass isTrustedPage.
        trustedOrigin = originOf(loadUrl)
        walletWebView.loadUrl(loadUrl)
    }

    private fun openLogin(){
        CommonUtils.loginAct(this)
    }

    // Clears the view and loads the initial URL again, not the current page.
    private fun reloadUrl(){
        walletWebView.clearView()
        walletWebView.loadUrl(loadUrl)
    }

    // Camera or gallery result, then a crop request, then CROP_IMAGE reads the cropped file and
    // hands it to the page. A non-OK result for any request code cancels the pending chooser.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConst.OPENCAMERA) {
                GetPathAndCrop.getInstance().cropCameraPic(this, 0, 0)
            } else if (requestCode == AppConst.OPENGALLERY) {
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 0, 0)
            } else if (requestCode == AppConst.CROP_IMAGE) {
                val file = GetPathAndCrop.getInstance().getSelectPicCropFile(this)
                // The same file Uri is built in both shapes the two callback types take.
                val results = arrayOf<Uri>(Uri.fromFile(file))
                val imageUri = Uri.fromFile(file)
                selectPicStatus(results, imageUri)
            }
        } else {
            clearSelectPicStatus()
        }
    }

    // SDK_INT 21 (Lollipop) or above uses the array callback. Clearing the field afterwards limits
    // each request to one answer.
    private fun selectPicStatus(results: Array<Uri>, imageUri: Uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadMessageAboveL!!.onReceiveValue(results)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(imageUri)
            uploadMessage = null
        }
    }

    // Passing null tells the WebView the file choice was cancelled, so the page can open a chooser
    // again.
    private fun clearSelectPicStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            uploadMessageAboveL!!.onReceiveValue(null)
            uploadMessageAboveL = null
        } else {
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
    }

    // The web history is used first. For type 4 the unbind button comes back when stepping back,
    // since showJiebangDialog hid it.
    override fun onBackPressed() {
        if (walletWebView.canGoBack()) {
            if(walletType==4){
                doneTvView!!.visibility = View.VISIBLE
            }
            walletWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    // Runs after requestImpl gets the permission asked for in getImage; any other permission is
    // ignored.
    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                selectPic!!.openGallery()
            }
            Manifest.permission.CAMERA -> {
                selectPic!!.openCamera()
            }
        }
    }

    override fun initPresenter(): MyWalletContact.presenter {
        return MyWalletPresenter(this)
    }



    // A blank page is loaded and the history is cleared before destroy, all before
    // super.onDestroy.
    override fun onDestroy() {
        if (walletWebView != null) {
            walletWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            walletWebView.loadUrl(null)
            walletWebView.clearHistory()
            walletWebView.destroy()
        }
        super.onDestroy()
    }

    // Denial still answers the stored callback with null, so the web view's chooser does not stay
    // pending.
    override fun denied(permission: String) {
        // 被拒绝了
        clearSelectPicStatus()
    }

    override fun deniedForever(permission: String) {
        clearSelectPicStatus()
    }

    // Shows a toast with the raw data only when the page supplied a callback; otherwise the
    // message is only logged.
    private inner class MyHadlerCallBack : DefaultHandler() {
        override fun handler(data: String?, function: CallBackFunction?) {
            Log.e("data>>",data)
            if (function != null) {

                Toast.makeText(applicationContext, "自定义类继承DefaultHandler：" + data!!,Toast.LENGTH_SHORT).show()
            }
        }
    }
}
