/*
 * Message list screen that gets its MsgPresenter from initPresenter, then inflates its layout and
 * sets up the list. The list gets only a layout manager, and setMsgInfo has an empty body, so
 * nothing fills it yet.
 */
package com.cynelio.meetingshare.mine.news

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity

import kotlinx.android.synthetic.main.activity_msg.*

class MyNewsActivity : BaseActivity<MsgContact.presenter>(), MsgContact.view {
    override fun setMsgInfo() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg)
        initView()
    }

    override fun initPresenter(): MsgContact.presenter {
        return MsgPresenter(this)
    }



    private fun initView() {
        setTitle("消息")
        // Vertical and not reversed, so rows stack top to bottom in adapter order.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        msg_recyclerView.layoutManager = linearLayoutManager
    }

}
