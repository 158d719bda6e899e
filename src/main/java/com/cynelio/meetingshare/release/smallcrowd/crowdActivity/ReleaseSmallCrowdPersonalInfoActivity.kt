/*
 * Collects the organizer's name, phone and ID number as the last step of releasing a small
 * crowdfunding campaign, and merges them into the bean handed over by the previous screen. A click
 * on submit checks the fields in order (name, phone, ID); the first failure shows a toast and
 * nothing is sent. Once all checks pass, the bean goes to the presenter, and the outcome arrives
 * back through releaseSuccess. That callback opens the success screen and returns RESULT_OK to the
 * caller.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.utils.MatchUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_small_crowd_personal_info_layout.*

/**
 * 类描述：发起小型众筹-个人信息界面
 */
class ReleaseSmallCrowdPersonalInfoActivity : BaseActivity<ReleaseSmallCrowdContact.presenter>(), ReleaseSmallCrowdContact.view,View.OnClickListener {
    override fun setRandomPic(url: String) {
        super.setRandomPic(url)
    }
    override fun initPresenter(): ReleaseSmallCrowdContact.presenter {
        return ReleaseSmallCrowdPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_small_crowd_personal_info_layout)
        initView()
        initClick()
    }
    // Marks steps two and three as reached on the progress indicator by showing their connecting
    // lines and pressed step icons.
    private fun initView() {
        setTitle(getString(R.string.personal_info))
        crowdPersonProgressLine.findViewById<View>(R.id.step1LineView2).visibility = View.VISIBLE
        crowdPersonProgressLine.findViewById<View>(R.id.step2LineView1).visibility = View.VISIBLE
        crowdPersonProgressLine.findViewById<View>(R.id.step2LineView2).visibility = View.VISIBLE
        crowdPersonProgressLine.findViewById<View>(R.id.step3LineView1).visibility = View.VISIBLE
        crowdPersonProgressLine.findViewById<ImageView>(R.id.step_two).setImageResource(R.mipmap.wzhch_step2_pressed)
        crowdPersonProgressLine.findViewById<ImageView>(R.id.step_three).setImageResource(R.mipmap.wzhch_step3_pressed)
    }

    private fun initClick() {
        CrowdPersInfoSubmmitTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.CrowdPersInfoSubmmitTv -> {
                // Requires the launching screen to have stored a ReleaseSmallCrowdBean under this
                // key, because the cast is unconditional.
                val basicAndDetailInfo = intent.getSerializableExtra(ReleaseSmallCrowdDetailActivity.BASIC_AND_DETAIL_INFO)as ReleaseSmallCrowdBean
                var userName = CrowdPersInfoNameEt.text.toString()
                var phone = CrowdPersInfoPhoneEt.text.toString()
                var idNum = CrowdPersInfoIdEt.text.toString()
                // Name and phone are only checked for emptiness, so whitespace passes. An empty ID
                // fails isIdNumber and shows the bad_id message rather than the "not empty" one.
                if (TextUtils.isEmpty(userName)){
                    // The message is built from the field's on-screen label, so it follows
                    // whatever that label shows.
                    ToastUtils.show(getString(R.string.nonull_text,CrowdPersInfoNameTv.text.toString()))
                }else if (TextUtils.isEmpty(phone)){
                    ToastUtils.show(getString(R.string.nonull_text,CrowdPersInfoPhoneTv.text.toString()))
                }else if(!MatchUtils.isIdNumber(idNum)){
                    ToastUtils.show(getString(R.string.bad_id))
                }else{
                    basicAndDetailInfo.userName = userName
                    basicAndDetailInfo.mobile = phone
                    basicAndDetailInfo.idCard = idNum
                    // Fixed type codes for this release path are written on every valid submit,
                    // together with the stored login token.
                    basicAndDetailInfo.meetingtype = 3
                    basicAndDetailInfo.token = SharedPreferencesUtil.getString(
                        applicationContext,
                        AppConst.TOKEN,
                        ""
                    )
                    basicAndDetailInfo.cfType = 12
                    // The presenter comes from initPresenter. The success path continues in
                    // releaseSuccess.
                    presenter!!.releaseSmallCrowd(basicAndDetailInfo)
                }
            }
        }
    }

    override fun releaseSuccess(result: ReleaseSuccessBean.ResultBean) {
        super.releaseSuccess(result)
        // The success screen receives the server result as a JSON string and is started under the
        // PARAM_RELEASE_CROWD request code.
        startActivityForResult(Intent(applicationContext,SmallCrowdCreateSuccessActivity::class.java).putExtra(SmallCrowdCreateSuccessActivity.PARAM_CROWD_DATA, JSON.toJSONString(result)),MyCrowdActivity.PARAM_RELEASE_CROWD)
        // Hands the original intent back with RESULT_OK so the screen that opened this one knows
        // the release went through.
        setResult(Activity.RESULT_OK,intent)
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match before the OK is passed on and this
        // screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == MyCrowdActivity.PARAM_RELEASE_CROWD) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
