/*
 * Shows the page that confirms a small-crowd crowdfunding was created. It marks all four steps of
 * the progress bar as done and offers two actions: share, or go on to the project. The caller
 * passes the created crowdfunding as a JSON string in the intent. onCreate stores that string, and
 * the share action parses it only when the dialog is opened. Both actions end the page. Going on
 * to the project, or picking SHARE_NEXT in the dialog, returns RESULT_OK with the launching
 * intent.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.action.ReleaseSuccessBean
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.dialog.ShareDialog
import kotlinx.android.synthetic.main.activity_success_create_smallcrowd.*

/**
 * 小众众筹创建成功页
 */
class SmallCrowdCreateSuccessActivity : BaseActivity<ReleaseSmallCrowdContact.presenter>(),
        ReleaseSmallCrowdContact.view, View.OnClickListener {

    // Raw JSON text of the created crowdfunding. initData fills it, and only showShareDialog reads
    // it.
    private var crowdString: String = ""

    companion object {
        /**
         * Intent extra key for the JSON text. It is read with getSerializableExtra and cast to
         * String, so the caller must put a String under this key.
         */
        var PARAM_CROWD_DATA = "param_crowd_data"
    }

    override fun initPresenter(): ReleaseSmallCrowdContact.presenter = ReleaseSmallCrowdPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_create_smallcrowd)
        // initView and initClick use the synthetic view references, so they must run after
        // setContentView.
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        // The base action bar is asserted non-null, so it must exist once the layout is set.
        baseActionBar!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        // Showing every connector line and setting the finished icon on all four steps draws the
        // whole creation flow as complete.
        crowdCreateSuccessLine.findViewById<View>(R.id.step1LineView2).visibility = View.VISIBLE
        crowdCreateSuccessLine.findViewById<View>(R.id.step2LineView1).visibility = View.VISIBLE
        crowdCreateSuccessLine.findViewById<View>(R.id.step2LineView2).visibility = View.VISIBLE
        crowdCreateSuccessLine.findViewById<View>(R.id.step3LineView1).visibility = View.VISIBLE
        crowdCreateSuccessLine.findViewById<View>(R.id.step3LineView2).visibility = View.VISIBLE
        crowdCreateSuccessLine.findViewById<ImageView>(R.id.step_one).setImageResource(R.mipmap.wzhch_finished_default)
        crowdCreateSuccessLine.findViewById<ImageView>(R.id.step_two).setImageResource(R.mipmap.wzhch_finished_default)
        crowdCreateSuccessLine.findViewById<ImageView>(R.id.step_three).setImageResource(R.mipmap.wzhch_finished_default)
        crowdCreateSuccessLine.findViewById<ImageView>(R.id.step_four).setImageResource(R.mipmap.wzhch_finished_default)
    }

    private fun initData() {
        // The cast needs the extra to be present as a String; if it is absent or of another type,
        // the cast throws.
        crowdString = intent.getSerializableExtra(PARAM_CROWD_DATA) as String
    }

    private fun initClick() {
        crowd_success_share_tv.setOnClickListener(this)
        crowd_success_see_pro.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.crowd_success_share_tv -> {
                showShareDialog(crowdString)
            }
            R.id.crowd_success_see_pro -> {
                // Hands the unchanged launching intent back with RESULT_OK before closing the
                // page.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {
            }
        }
    }

    private fun showShareDialog(data: String) {
        // Expects a JSON object with name, pic and shareLink keys, which fill the dialog's title,
        // cover and link.
        val jsonObject: JSONObject = JSON.parseObject(data)
        val mid = jsonObject.getInteger("mid")
        val name = jsonObject.getString("name")
        val pic = jsonObject.getString("pic")
        val shareLink = jsonObject.getString("shareLink")
        val shareDialog = ShareDialog(this).setMeetingType(3)
                .setIsHideButton(false)
                .setCoverUrl(pic)
                .setShareTitle(name)
                .setButtonText(getString(R.string.cancel))
                .setShareUrl(shareLink)
                .build()
        shareDialog.setPlatformShare(object : ShareDialog.OnPlatformShareListener {
            override fun platformClick(platform: ShareDialog.Platform?) {
                // Only SHARE_NEXT reports RESULT_OK; the other platform choices just share.
                if (platform == ShareDialog.Platform.SHARE_NEXT) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

        })
        // Any dismissal, including cancel, also closes this page, and no result is set on this
        // path.
        shareDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface?) {
                finish()
            }
        })
        shareDialog.show()
    }

    // This page triggers no release, so these presenter callbacks only pass to the base.
    override fun releaseSuccess(result: ReleaseSuccessBean.ResultBean) {
        super.releaseSuccess(result)
    }

    override fun setRandomPic(url: String) {
        super.setRandomPic(url)
    }


}
