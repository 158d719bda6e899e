/*
 * Collects the basic fields for a small crowdfunding release (name, target amount, number of days
 * and a cover image), checks them, and passes them on to the detail screen. At startup the
 * presenter fetches a random cover URL. The user can replace that cover with a camera shot, a
 * gallery pick or a poster template. Every cover route writes the shared coverUrl, which is read
 * only when Next is pressed. The camera and gallery routes run through a permission request, then
 * granted(), then a crop, then an upload. When the detail screen returns RESULT_OK, this screen
 * finishes with RESULT_OK as well.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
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
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateActivity
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.SelectorDialog
import kotlinx.android.synthetic.main.activity_release_small_crowd_layout.*

class ReleaseSmallCrowdStep1Activity: BaseActivity<ReleaseSmallCrowdContact.presenter>(),ReleaseSmallCrowdContact.view, View.OnClickListener,PermissionResultListener, TextWatcher {

    // Sends permission outcomes back to this activity's granted/denied callbacks. It is created in
    // onCreate, so later code dereferences it with !!.
    private var requestImpl: PermissionRequestImpl? = null
    private var selectPic:SelectTheSysPicPresenter?=null
    companion object {
        /**
         * Intent extra key under which the ReleaseSmallCrowdBean is handed to
         * ReleaseSmallCrowdDetailActivity.
         */
        var PARAM_BASE_INFO = "param_base_info"
    }

    override fun denied(permission: String) {
        super.denied(permission)
    }

    override fun deniedForever(permission: String) {
        super.deniedForever(permission)
    }

    override fun releaseSuccess(result: ReleaseSuccessBean.ResultBean) {
        super.releaseSuccess(result)
    }

    override fun initPresenter(): ReleaseSmallCrowdContact.presenter {
        return ReleaseSmallCrowdPresenter(this)
    }

    // Request code for the poster template screen. It shares the when in onActivityResult with the
    // AppConst and MyCrowdActivity codes, so its value must stay distinct from theirs.
    private var GET_POSTER_PIC_INFO = 1
    // Holds the cover currently shown. The random URL, the template, the cropped upload and the
    // last writer all overwrite it, and Next copies whatever it holds at that moment.
    private var coverUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_small_crowd_layout)
        requestImpl = PermissionRequestImpl(this, this)
        selectPic= SelectTheSysPicPresenter(this)
        // The init order matters: the layout must be set before the synthetic view references are
        // touched, and requestImpl and selectPic must exist before any click can reach them.
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        setTitle(getString(R.string.base_info))

    }

    private fun initData() {
        // The answer arrives asynchronously through setRandomPic.
        presenter!!.getRandomUrl()
    }

    private fun initClick() {
        // One watcher serves all three fields, so onTextChanged has to use focus to work out which
        // field changed.
        smallCrowdNameEt.addTextChangedListener(this)
        smallCrowdRasingFinacingEt.addTextChangedListener(this)
        smallCrowdRasingDayEt.addTextChangedListener(this)

        smallCrowdChangeCover.setOnClickListener(this)
        crowdNextStep.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.smallCrowdChangeCover -> {
                // Dialog item ids 1, 2 and 3 select camera, gallery and poster template in the
                // when below.
                SelectorDialog.Builder(this)
                        .addItem(1, getString(R.string.camera))
                        .addItem(2, getString(R.string.gallery))
                        .addItem(3, getString(R.string.post_template))
                        .setCancelable(true)
                        .setOnSelectedListener(object : SelectorDialog.OnSelectedListener {
                            override fun onSelected(id: Int, tag: String) {
                                when (id) {
                                    1 -> {
                                        // The camera only opens once granted() receives CAMERA.
                                        // The gallery path works the same way with
                                        // WRITE_EXTERNAL_STORAGE.
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.CAMERA))

                                    }
                                    2 -> {
                                        requestImpl!!.requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))

                                    }

                                    3 -> {
                                        startActivityForResult(Intent(this@ReleaseSmallCrowdStep1Activity, PosterTemplateActivity::class.java), GET_POSTER_PIC_INFO)
                                    }
                                }
                            }
                        }).build().show()
            }
            R.id.crowdNextStep -> {
                val smallCrowdNameStr = smallCrowdNameEt.text.toString()
                val smallCrowdRaisingFinanceStr = smallCrowdRasingFinacingEt.text.toString()
                val smallCrowdRaisingDayStr = smallCrowdRasingDayEt.text.toString()
                // The checks run top to bottom, and the first failing one shows a single toast and
                // stops. For example, amount "600" with days "0" passes both amount checks and
                // then fails the zero-day check.
                when {
                    TextUtils.isEmpty(smallCrowdNameStr) -> {
                        ToastUtils.show(getString(R.string.nonull_text, smallCrowdTitleTv.text.toString()))
                    }
                    TextUtils.isEmpty(smallCrowdRaisingFinanceStr) -> {
                        ToastUtils.show(getString(R.string.nonull_text, smallCrowdRasingFinacingTv.text.toString()))
                    }
                    TextUtils.isEmpty(smallCrowdRaisingDayStr) -> {
                        ToastUtils.show(getString(R.string.nonull_text, smallCrowdRasingDayTv.text.toString()))
                    }
                    // The amount must lie in 500..50000 inclusive. 50000 passes, while 50000.5 and
                    // 499 are rejected.
                    (smallCrowdRaisingFinanceStr.toDoubleOrNull() ?: 0.0) > 50000 ->ToastUtils.show("筹资资金不能大于50000")
                    (smallCrowdRaisingFinanceStr.toDoubleOrNull() ?: 0.0)<500 ->ToastUtils.show("筹资资金不能低于500")
                    // The days value must lie in 1..999.
                    smallCrowdRaisingDayStr.toInt()>999 ->ToastUtils.show("筹资天数不能大于999天")
                    smallCrowdRaisingDayStr.toInt()==0 ->ToastUtils.show("筹资天数不能为0哦")

                    else -> {
                        val baseInfo = ReleaseSmallCrowdBean()
                        baseInfo.pic = coverUrl
                        baseInfo.name = smallCrowdNameStr
                        baseInfo.amountMoney = smallCrowdRaisingFinanceStr.toDouble()
                        baseInfo.cfDate = smallCrowdRaisingDayStr.toInt()
                        // The PARAM_RELEASE_CROWD request code lets onActivityResult recognise a
                        // finished release and close this screen.
                        startActivityForResult(Intent(this, ReleaseSmallCrowdDetailActivity::class.java)
                                .putExtra(PARAM_BASE_INFO,baseInfo), MyCrowdActivity.PARAM_RELEASE_CROWD)
                    }
                }
            }
        }
    }

    // Called by the presenter with the random cover. It stores the URL so Next sends it, then
    // displays it.
    override fun setRandomPic(url: String) {
        super.setRandomPic(url)
        coverUrl=url
        Glide.with(applicationContext).load(url).into(smallCrowdCoverImage)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the name field has a limit. The branches for the amount and days fields do nothing.
        if(smallCrowdNameEt.isFocused){
            // name is cut to 14 characters
            if(s!!.length>14){
                // setText fires onTextChanged again, but the length is then 14, so the branch is
                // not re-entered. For example, pasting 16 characters keeps the first 14 and places
                // the cursor at the end.
                smallCrowdNameEt.setText(smallCrowdNameEt.text.subSequence(0,14).toString())
                smallCrowdNameEt.setSelection(14)
                ToastUtils.show(getString(R.string.num_limit, 14))
            }
        }else if(smallCrowdRasingFinacingEt.isFocused){

        }else if(smallCrowdRasingDayEt.isFocused){

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if(resultCode== Activity.RESULT_OK)
        {
            when(requestCode){
                GET_POSTER_PIC_INFO->{
                    if(data!=null){
                        coverUrl = data.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
                        Glide.with(applicationContext).load(coverUrl).into(smallCrowdCoverImage)
                    }
                }
                AppConst.OPENCAMERA->{
                    // The camera result only starts a crop. The cropped image comes back later
                    // under CROP_IMAGE.
                    GetPathAndCrop.getInstance().cropCameraPic(this, 100, 49)
                }
                AppConst.OPENGALLERY->{
                    GetPathAndCrop.getInstance().cropGalleryPic(this, data!!.data, 100, 49)
                }
                AppConst.CROP_IMAGE->{
                    // Uploads the cropped picture. getLocalPic then receives the resulting URL,
                    // which becomes the new coverUrl.
                    GetPathAndCrop.getInstance().uploadLocalSelectPic(this, object : UploadLocalPicListener {
                        override fun onLoading() {
                            super.onLoading()
                        }

                        override fun getLocalPic(picUrl: String) {
                            super.getLocalPic(picUrl)
                            coverUrl = picUrl
                            Glide.with(applicationContext).load(picUrl).into(smallCrowdCoverImage)
                        }


                    })
                }
                // The detail screen finished successfully. RESULT_OK is forwarded to this screen's
                // caller with the intent that launched this activity.
                MyCrowdActivity.PARAM_RELEASE_CROWD->{
                    //创建成功后返回成功结果
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }

            }
        }
    }

    override fun granted(permission: String) {
        // Maps each permission requested in onClick to its picker action. Any other permission is
        // ignored.
        when(permission){
            Manifest.permission.CAMERA->selectPic!!.openCamera()
            Manifest.permission.WRITE_EXTERNAL_STORAGE->selectPic!!.openGallery()
        }
    }
}
