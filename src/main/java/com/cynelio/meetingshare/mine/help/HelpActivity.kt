/*
 * Shows the help screen. Tapping the help row opens the feedback form for a result under request
 * code 6001. A thank-you toast appears only when that request comes back with RESULT_OK, the code
 * FeedBackActivity sets after a successful submission.
 */
package com.cynelio.meetingshare.mine.help

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.utils.ToastUtils

class HelpActivity : BaseActivity<HelpContact.presenter>(),HelpContact.view {
    override fun submitSuccess(string: String) {
        super.submitSuccess(string)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_layout)
        initView()
    }

    private fun initView() {
        setTitle("帮助与反馈")

        findViewById<RelativeLayout>(R.id.helpLayout).setOnClickListener {
            startActivityForResult(Intent(this, FeedBackActivity::class.java), 6001)
        }
    }

    override fun initPresenter(): HelpContact.presenter {
        return HelpPresenter(this)
    }

    /**
     * Both codes must match. Any other result, including a cancel, shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK  && requestCode == 6001) {
            ToastUtils.show("您的提交已成功，感谢您的反馈！")
        }
    }

}
