/*
 * Shows four invitation-career counts as styled text, each with its own unit. The counts start as
 * zero placeholders and are replaced when the presenter delivers data. onCreate draws the
 * placeholders first and then starts the fetch. Pull-to-refresh repeats the fetch, and the spinner
 * is stopped half a second after data arrives, or at once when the fetch fails.
 */
package com.cynelio.meetingshare.mine.invitation.invitatecareer

import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity

import kotlinx.android.synthetic.main.activity_invitate_history.*

/**
 * 邀请生涯页面
 */
class InvitationHistoryActivity : BaseActivity<InvitationHisContact.presenter>(), InvitationHisContact.view, SwipeRefreshLayout.OnRefreshListener {


    override fun initPresenter(): InvitationHisContact.presenter = InvitationHisPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitate_history)
        initView()
        initData()
    }

    private fun initData() {
        // onRefresh also calls this method, so each pull both refetches and re-applies the refresh
        // listener and colour scheme.
        presenter!!.getInviteHisData()
        invitateCareerSwipeRefresh.setOnRefreshListener(this)
        invitateCareerSwipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
    }

    private fun initView() {
        setTitle("邀请生涯")
        setTextContent(getString(R.string.yq_time), " 0 ", "天", tv_yqTime)
        setTextContent(getString(R.string.yq_user_num), " 0 ", "人", tv_yqUser)
        setTextContent(getString(R.string.yq_sponsor_num), " 0 ", "个", tv_yqSponsor)
        setTextContent(getString(R.string.yq_huodong_num), " 0 ", "场", tv_yqHuodong)
    }

    /**
     * 拼接文字并分段设置字号
     *
     * @param content 主标题
     * @param num     数字
     * @param cell    最后一个单位（人，天，个，场）
     * @param textView
     */
    private fun setTextContent(content: String, num: String, cell: String, textView: TextView) {
        // Spans are laid out by position, and the final small span covers just one character, so
        // only the first character of cell is sized. For example, with a 4-character content and
        // num " 12 ", 0–4 is 14dp, 4–8 is 24dp and 8–9 is 14dp.
        val text = SpannableString(content + num + cell)
        // The true flag makes the sizes density-independent pixels rather than raw pixels.
        text.setSpan(AbsoluteSizeSpan(14, true), 0, content.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(AbsoluteSizeSpan(24, true), content.length, content.length + num.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(AbsoluteSizeSpan(14, true), content.length + num.length, content.length + num.length + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        textView.text = text
    }

    override fun setInvitateHisData(invitationResultBean: InvitationHisBean.ResultBean) {
        val meetingCount = invitationResultBean.meetingCount
        val sponsorCount = invitationResultBean.sponsorCount
        val userCount = invitationResultBean.userCount
        val days = invitationResultBean.days
        // The value is padded with spaces so that the large span includes a gap on both sides of
        // the number.
        setTextContent(getString(R.string.yq_time), " $days ", "天", tv_yqTime)
        setTextContent(getString(R.string.yq_user_num), " $userCount ", "人", tv_yqUser)
        setTextContent(getString(R.string.yq_sponsor_num), " $sponsorCount ", "个", tv_yqSponsor)
        setTextContent(getString(R.string.yq_huodong_num), " $meetingCount ", "场", tv_yqHuodong)
        // This runs on the main thread, so the no-argument Handler posts there. The refresh
        // indicator is cleared 500 ms after the new text is set.
        Handler().postDelayed({ invitateCareerSwipeRefresh.isRefreshing = false }, 500)
    }

    override fun netWorkError() {
        invitateCareerSwipeRefresh.isRefreshing = false
    }

    // A pull simply reruns initData; the spinner stays visible until setInvitateHisData or
    // netWorkError stops it.
    override fun onRefresh() {
        initData()
    }
}
