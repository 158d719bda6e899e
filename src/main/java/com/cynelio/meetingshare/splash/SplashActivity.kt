/*
 * Launch screen that registers a push alias, asks the server whether a newer build exists, and
 * then either offers an update or moves on to MainActivity. onCreate hides the action bar and the
 * swipe-back gesture, then sends the current versionCode to the presenter. The answer arrives in
 * updateVersion, and a failed request arrives in netWorkError. Download dialogs are kept in
 * fields, so the permission result for request code 8 can tell whichever dialog exists to install.
 */
package com.cynelio.meetingshare.splash

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.annotation.RequiresApi
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tencent.mm.opensdk.utils.Log
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.splash.bean.UpdateBean
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.dialog.UpdateVersionDialog
import com.cynelio.meetingshare.widget.download.DownloadDialog
import com.cynelio.meetingshare.widget.download.UpdateDownloadDialog

class SplashActivity : BaseActivity<SplashContact.presenter>(), SplashContact.view {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        baseActionBar!!.visibility = View.GONE
        mSwipeBackLayout!!.setEnableGesture(false)
        // The same unique id is logged and set as the push alias, so pushes can be addressed to
        // this device.
        Log.e("alias", CommonUtils.getUniqueId())
        JPushInterface.setAlias(applicationContext, 1, CommonUtils.getUniqueId())
        checkForUpdate()
    }

    private fun checkForUpdate() {
        val params = hashMapOf<String, Any>()
        // For example, versionCode 37 gives the body {"curVersion":37,"type":0}.
        params["curVersion"] = packageManager.getPackageInfo(packageName, 0).versionCode
        params["type"] = 0
        Log.e("fxg", "checkForUpdate params:${JSON.toJSONString(params)}")
        presenter!!.checkForUpdate(JSON.toJSONString(params))
    }

    override fun updateVersion(resultBean: UpdateBean.ResultBean) {
        super.updateVersion(resultBean)
        Log.e("fxg", "updateVersion:${JSONObject.toJSONString(resultBean)}")
        // There are three outcomes. With no update, init continues after 2 s. A forced update
        // shows UpdateVersionDialog. An optional update shows a dialog with two buttons.
        if (resultBean.isIsUpdate()) {
            if (resultBean.isIsForceDownload()) {
                // The forced path offers no way on to MainActivity here; its only listener starts
                // the download.
                UpdateVersionDialog(this).setVersionCode(resultBean.getVersionCode()).setVersionContent(resultBean.getTitle())
                        .setUpdateListener {
                            updateDownLoadDialog = UpdateDownloadDialog(this@SplashActivity, Url.APK_URL)
                            updateDownLoadDialog!!.downloadAndShow()
                        }.show()
            } else {
                Log.e("resultBean>>", JSON.toJSONString(resultBean))
                val dialog = LollipopDialog.Builder(this)
                        .setTitle(getString(R.string.apk_update))
                        .setContent(getString(R.string.update_hint))
                        .setPositiveButtonText(R.string.update_now)
                        .setNegativeButtonText(R.string.ignore)
                        .setDialogListener { buttonId ->
                            if (buttonId == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                                downloadDialog =
                                        DownloadDialog(this@SplashActivity, Url.APK_URL)
                                downloadDialog!!.downloadAndShow()
                            } else {
                                // Ignoring the update waits 500 ms, then opens MainActivity on
                                // item 0 with the extras this activity was launched with, and then
                                // finishes.
                                Handler().postDelayed({
                                    val intent = Intent(this@SplashActivity, MainActivity::class.java)
                                            .putExtra("selectCurrentItem", 0)
                                    intent.putExtras(this@SplashActivity.intent)
                                    startActivity(intent)
                                    finish()
                                }, 500)
                            }
                        }.build()
                dialog.setStyle(LollipopDialog.Style.STYLE_SELECT)
                // The dialog cannot be cancelled, so the user has to choose one of the two buttons
                // to leave it.
                dialog.setCancelable(false)
                dialog.show()
            }
        } else {
            init()
        }
    }

    override fun initPresenter(): SplashContact.presenter {
        return SplashPresenter(this)
    }

    /**
     * Without a network the update check is skipped: a toast is shown and init goes on to the main
     * screen.
     */
    override fun netWorkError() {
        super.netWorkError()
        ToastUtils.show("无网络，请检查您的网络")
        init()
    }


    var downloadDialog: DownloadDialog? = null
    private var updateDownLoadDialog: UpdateDownloadDialog? = null
    @RequiresApi(api = Build.VERSION_CODES.O)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On request code 8, a grant calls setInstall on whichever download dialog exists; the
        // safe calls skip the null one. A denial or an empty result opens the system settings for
        // installing unknown apps for this package.
        if (requestCode == 8) {
            if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadDialog?.setInstall()
                updateDownLoadDialog?.setInstall()
            } else {
                val packageURI = Uri.parse("package:$packageName")
                val intentUri = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                intentUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivityForResult(intentUri, 1)
            }
        }
    }

    /**
     * Waits 2 s, then starts MainActivity with the launch extras and finishes, so pressing back
     * does not return to the splash screen.
     */
    private fun init() {
        Handler().postDelayed({
            val intent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                putExtras(this@SplashActivity.intent)
            }
            startActivity(intent)
            finish()
        }, 2000)
    }
}
