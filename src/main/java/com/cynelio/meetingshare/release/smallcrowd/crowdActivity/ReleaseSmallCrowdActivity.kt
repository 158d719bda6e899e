/*
 * Full-screen entry screen for releasing a crowdfunding. The small-crowd option starts step one
 * for a result using PARAM_RELEASE_CROWD, while the reward option only shows a toast. When step
 * one finishes with RESULT_OK, this screen also returns RESULT_OK and closes, so the flow unwinds
 * back to whoever opened it.
 */
package com.cynelio.meetingshare.release.smallcrowd.crowdActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdContact
import com.cynelio.meetingshare.release.smallcrowd.ReleaseSmallCrowdPresenter
import com.cynelio.meetingshare.tools.crowd.my.MyCrowdActivity
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_small_crowd_layout.*

class ReleaseSmallCrowdActivity : BaseActivity<ReleaseSmallCrowdContact.presenter>(), ReleaseSmallCrowdContact.view, View.OnClickListener {
    override fun initPresenter(): ReleaseSmallCrowdContact.presenter {
        return  ReleaseSmallCrowdPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_small_crowd_layout)
        initView()
        initClick()
    }

    private fun initView() {
        // Hides the base action bar and sets the window to full screen so the layout fills the
        // display.
        baseActionBarView!!.visibility = View.GONE
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun initClick() {
        rewardCrowdTv.setOnClickListener(this)
        smallCrowdTv.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.smallCrowdTv -> {
                startActivityForResult(Intent(this, ReleaseSmallCrowdStep1Activity::class.java),
                        MyCrowdActivity.PARAM_RELEASE_CROWD)
            }
            R.id.rewardCrowdTv -> {
                val string = getString(R.string.use_pc_operation)
                ToastUtils.show(string)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are cancelled or carry another request code leave this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == MyCrowdActivity.PARAM_RELEASE_CROWD) {
            // Passes back its own launching intent, not the data returned by step one.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
