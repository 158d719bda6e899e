/*
 * Profile screen that shows the account, nickname, real name and avatar, and lets the user change
 * the avatar or nickname. The profile arrives as an intent extra, and the avatar URL is read from
 * SharedPreferences. Nickname edits go through startActivityForResult and come back to
 * onActivityResult by request code. Changing the avatar goes from the selector dialog to a
 * permission request, then to granted, which opens the camera or gallery. The result is cropped,
 * then uploaded, and the returned URL is sent to the presenter through changePersonInfo.
 */
package com.cynelio.meetingshare.mine.person

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.permission.PermissionRequestImpl
import com.cynelio.meetingshare.base.permission.PermissionResultListener
import com.cynelio.meetingshare.base.selectPic.GetPathAndCrop
import com.cynelio.meetingshare.base.selectPic.UploadLocalPicListener
import com.cynelio.meetingshare.base.selectPic.presenter.SelectTheSysPicPresenter
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.mine.PersonInfoBean
import com.cynelio.meetingshare.mine.invitation.myinvitate.MyInvitationActivity
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.SelectorDialog

import kotlinx.android.synthetic.main.activity_person_layout.*

class PersonActivity : BaseActivity<PersonContact.presenter>(), PersonContact.view,
        View.OnClickListener, PermissionResultListener {

    // Filled in initData and later dereferenced with !!, so the activity must be started with this
    // extra.
    private var personInfo: PersonInfoBean.ResultBean? = null
    private var picPresenter: SelectTheSysPicPresenter? = null
    private var requestImpl: PermissionRequestImpl? = null

    // Request codes matched in onActivityResult before the AppConst camera, gallery and crop
    // codes. If a value collided with one of those, that result would land in the wrong branch.
    private var GETNICKNAMEINFO = 1
    private var GETREALNAMEINFO = 2
    private var GETGENDERINFO = 3
    private var GETDOCUMENTTYPE = 4


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_layout)
        // Both helpers are created before initClick wires the listeners, because the click and
        // permission paths dereference them with !!.
        requestImpl = PermissionRequestImpl(this, this)
        picPresenter = SelectTheSysPicPresenter(this)
        initView()
        initData()
        initClick()

    }

    private fun initView() {
        setTitle(getString(R.string.personal_info))
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        setTitleBackground(R.color.colorWhite)
        setBackDrawable(R.mipmap.icon_nav_back)
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
    }

    private fun initData() {
        // The cast accepts null, but the next uses apply !!, so a missing extra throws here rather
        // than showing an empty screen.
        personInfo = intent.getSerializableExtra(MineFragment.PARAM_PERSON_INFO) as PersonInfoBean.ResultBean?
        Log.i("fxg", "AppConst.Auvatr:" + SharedPreferencesUtil.getString(this, AppConst.AVATAR, ""))
        // The placeholder, fallback and error images are all the same default head image, so every
        // failure case looks alike.
        Glide.with(applicationContext).load(SharedPreferencesUtil.getString(this, AppConst.AVATAR, ""))
                .placeholder(R.mipmap.pl_head_default).fallback(R.mipmap.pl_head_default).error(R.mipmap.pl_head_default)
                .into(personAvatarIv)
        val handler = Handler()
        // Reload the avatar after a short delay
        handler.postDelayed({
            // The preference is read again inside the callback, so a value saved during the 1000
            // ms wait is picked up.
            Glide.with(applicationContext).load(SharedPreferencesUtil.getString(this, AppConst.AVATAR, ""))
                    .placeholder(R.mipmap.pl_head_default).fallback(R.mipmap.pl_head_default).error(R.mipmap.pl_head_default)
                    .into(personAvatarIv)
        }, 1000)
        personAccountTv.text = personInfo!!.loginname
        if (!TextUtils.isEmpty(personInfo!!.nickname)) {
            personNickNameTv.text = personInfo!!.nickname
            personNickNameIv.visibility = View.VISIBLE
        } else {
            // The click handler sends whatever this TextView shows as the NICKNAME extra, so this
            // prompt text becomes the initial value passed to the editor.
            personNickNameTv.text = "请填写昵称"
            personNickNameIv.visibility = View.GONE
        }
        personRealNameTv.text = personInfo!!.realname

    }

    private fun initClick() {
        personAvatarArea.setOnClickListener(this)
        personNickNameArea.setOnClickListener(this)
        personRealNameArea.setOnClickListener(this)
        personGenderArea.setOnClickListener(this)
    }


    override fun setPersonInfo() {
        super.setPersonInfo()
    }

    override fun onClick(v: View?) {
        // Listeners are attached only to the four areas in initClick, so v is one of these ids.
        when (v!!.id) {
            R.id.personAvatarArea -> {
                selectAvatar()
            }
            R.id.personNickNameArea -> {
                // The result returns under GETNICKNAMEINFO, and onActivityResult reads it with the
                // same NICKNAME key.
                startActivityForResult(Intent(applicationContext, SetNameActivity::class.java)
                        .putExtra(SetNameActivity.NAMETYPE, 0).putExtra(NICKNAME, personNickNameTv.text), GETNICKNAMEINFO)
            }
            R.id.personGenderArea -> {
                startActivity(Intent(this, SetSignInfoActivity::class.java))

            }
            R.id.personRealNameArea -> {
                startActivity(Intent(this, MyInvitationActivity::class.java))
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled edit or capture leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GETNICKNAMEINFO) {
                personNickNameTv.text = data!!.getStringExtra(NICKNAME)
            } else if (requestCode == GETREALNAMEINFO) {
                personRealNameTv.text = data!!.getStringExtra(REALNAME)
            } else if (requestCode == GETGENDERINFO) {
                Log.i("fxg", "gender:" + data!!.getIntExtra(GENDER, 0))
                // A GENDER value of 2 shows the woman label. Any other value, including the
                // default 0 when the extra is absent, shows the man label.
                personGenderTv.text = if (data.getIntExtra(GENDER, 0) == 2) getString(R.string.woman) else getString(R.string.man)

            } else if (requestCode == GETDOCUMENTTYPE) {

            } else if (requestCode == AppConst.OPENCAMERA) {

                // Unlike the gallery branch, the camera branch hands no Uri from data to the
                // cropper.
                GetPathAndCrop.getInstance().cropCameraPic(this, 1, 1)
            } else if (requestCode == AppConst.OPENGALLERY) {
                GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 1, 1)
            } else if (requestCode == AppConst.CROP_IMAGE) {

                // After cropping, the local picture is uploaded, and the listener receives the
                // resulting URL.
                GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                    override fun onLoading() {
                        super.onLoading()

                    }

                    override fun getLocalPic(picUrl: String) {
                        super.getLocalPic(picUrl)
                        // The new avatar is shown at once, before the presenter has been told
                        // about the change.
                        Glide.with(applicationContext).load(picUrl).into(personAvatarIv)
                        // For example, picUrl u produces a map of avatar = u and type = 0, which
                        // fastjson serialises into a JSON object string.
                        var params = HashMap<String, Any>()
                        params["avatar"] = picUrl
                        params["type"] = 0
                        presenter!!.changePersonInfo(JSON.toJSONString(params))

                    }
                })
            }


        }

    }

    override fun setUserInfo(data: SettingInfoBean) {

    }


    // Extra keys used both when launching the editor and when reading its result. They are var, so
    // reassigning one changes both sides at once.
    companion object {
        var NICKNAME = "nickname"
        var REALNAME = "realname"
        var GENDER = "gender"
        var IDCARDNUM = "idcardnum"
    }


    override fun setAddressCacheInfo() {

    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    private fun selectAvatar() {
        // Item ids 1 and 2 map to camera and gallery. A choice only requests the permission, and
        // the actual opening waits for granted.
        SelectorDialog.Builder(this)
                .addItem(1, getString(R.string.camera))
                .addItem(2, getString(R.string.gallery))
                .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                    override fun onSelected(id: Int, label: String) {
                        when (id) {
                            1 -> requestImpl!!.requestPermission(Manifest.permission.CAMERA)
                            2 -> requestImpl!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }

                    }

                }).build().show()
    }

    override fun onBackPressed() {
        // The caller always receives RESULT_OK, even when nothing was edited.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the system result to requestImpl, which was built with this activity as its
        // PermissionResultListener so it can report back through these callbacks.
        requestImpl!!.onPermissionCallBack(requestCode, permissions, grantResults)
    }


    override fun granted(permission: String) {
        when (permission) {
            // The camera and gallery results return to onActivityResult under AppConst.OPENCAMERA
            // and OPENGALLERY.
            Manifest.permission.CAMERA -> picPresenter!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                    picPresenter!!.openGallery()
        }
    }

    // A denial does nothing, so the picker simply does not open.
    override fun denied(permission: String) {

    }

    override fun deniedForever(permission: String) {

    }

    override fun initPresenter(): PersonContact.presenter {
        return PersonPresenter(this)
    }

    override fun updateSettingInfo(data: SetInfoBean) {

    }
}
