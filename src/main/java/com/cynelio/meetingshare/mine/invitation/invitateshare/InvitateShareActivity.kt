/*
 * Displays a user-invitation QR code over a background image and lets the user share the combined
 * picture to WeChat chat or Moments, or save it to external storage. The presenter delivers the QR
 * string. setUserQrCodeString renders it at the image view's size, then snapshots both views and
 * merges them into downloadQrBitmap, which the share and save actions read. Saving first goes
 * through PermissionRequestImpl, and the file is written only once granted is called for the
 * storage permission.
 */
package com.cynelio.meetingshare.mine.invitation.invitateshare

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.view.View

import com.baidu.idl.face.platform.utils.DensityUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitateSponSorBean
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitateUserBean
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitationUserContact
import com.cynelio.meetingshare.mine.invitation.invitateUser.InvitationUserPresenter
import com.cynelio.meetingshare.utils.ImageUtils
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_invitate_share_layout.*

/**
 * 邀请分享页面
 */
class InvitateShareActivity : BaseActivity<InvitationUserContact.presenter>(), InvitationUserContact.view, View.OnClickListener, PermissionResultListener {

    // Assigned only in setUserQrCodeString; both share buttons and the save path read it.
    private var downloadQrBitmap: Bitmap? = null
    private var requestImpl: PermissionRequestImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitate_share_layout)
        // Created before any click can happen, because rl_down and onRequestPermissionsResult
        // dereference it with !!.
        requestImpl = PermissionRequestImpl(this, this)
        initView()
        initData()
        setListener()
    }

    override fun deniedForever(permission: String) {
        super<PermissionResultListener>.deniedForever(permission)
    }

    override fun denied(permission: String) {
        super<PermissionResultListener>.denied(permission)
    }

    private fun setListener() {
        rl_invitate_weixin.setOnClickListener(this)
        rl_invitate_circle.setOnClickListener(this)
        rl_down.setOnClickListener(this)
    }

    private fun initData() {
        presenter!!.getUserQrCode()
    }

    private fun initView() {
        setTitle("邀请用户")
        baseActionBar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.color_49474D))
    }

    override fun initPresenter(): InvitationUserContact.presenter {
        return InvitationUserPresenter(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_invitate_weixin -> {
                // The merged picture, not the bare QR code, is wrapped as the shared image.
                val uMWeb = UMImage(this, downloadQrBitmap ?: return)
                ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(uMWeb).share()
            }
            R.id.rl_invitate_circle -> {
                val uMWeb = UMImage(this, downloadQrBitmap ?: return)

                ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(uMWeb).share()
            }
            R.id.rl_down -> {
                // Nothing is saved here; the write happens in granted once the permission result
                // comes back.
                requestImpl!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            else -> {

            }
        }
    }

    override fun setUserQrCodeString(result: String) {
        // The QR code is generated at iv_qrCode's current pixel size, so the view must already be
        // laid out when the result arrives.
        val bitmap = CodeUtils.createImage(result, iv_qrCode.width, iv_qrCode.height, null)
        iv_qrCode.setImageBitmap(bitmap)
        // The QR view is snapshotted after its bitmap is set, so the capture contains the new
        // code.
        val bitmap1 = loadBitmapFromView(iv_share_bg)
        val bitmap2 = loadBitmapFromView(iv_qrCode)
        downloadQrBitmap = mergeBitmap(bitmap1, bitmap2)

    }

    /**
     * 加载布局为图片
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        // Draws the view as currently rendered into an ARGB_8888 bitmap of its size;
        // Bitmap.createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        v.draw(canvas)
        return bitmap
    }

    private fun mergeBitmap(firstBitmap: Bitmap, secondBitmap: Bitmap): Bitmap {
        // The result takes the background's size and config, so any part of the QR code outside it
        // is clipped.
        val bitmap = Bitmap.createBitmap(firstBitmap.width, firstBitmap.height, firstBitmap.config)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(firstBitmap, Matrix(), null)
        // Centres the QR code horizontally and puts its bottom edge 30dp above the background's
        // bottom. For example, with a 1080×1920 background, a 600×600 code and 30dp = 90px, it is
        // drawn at x 240, y 1230.
        canvas.drawBitmap(secondBitmap, firstBitmap.width / 2f - secondBitmap.width / 2f, (firstBitmap.height - DensityUtils.dip2px(this, 30f) - secondBitmap.height).toFloat(), null)
        return bitmap
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to PermissionRequestImpl, which was built with this activity
        // as its listener.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }

    override fun granted(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // Files go to the external storage root with a millisecond timestamp in the name,
                // so each save gets a distinct file.
                val sd = Environment.getExternalStorageDirectory()
                val path = sd.absolutePath
                ImageUtils.savePhotoToSDCard(applicationContext, downloadQrBitmap ?: return, path, "/invitatesharePic${System.currentTimeMillis()}")
                ToastUtils.show(getString(R.string.save_pic_success))
            }
            else -> {

            }
        }
    }

    // The user and sponsor callbacks of the shared contract are left empty; this screen uses only
    // the QR callback.
    override fun setUserData(invitateUserBean: InvitateUserBean) {

    }

    override fun setSponsorData(invitateSporsorBean: InvitateSponSorBean) {

    }
}
