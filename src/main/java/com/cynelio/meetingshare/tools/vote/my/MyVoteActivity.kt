/*
 * Hosts two pages, votes the user joined and votes the user released, in a pager that does not
 * swipe. Two tab buttons switch the pages and swap their own colours. A filter button opens
 * FilterVotePopupWindow, seeded with the last chosen status. The choice is stored back into
 * currentStatus and posted on the default EventBus as a FilterVoteEvent that carries the current
 * page index and the status.
 */
package com.cynelio.meetingshare.tools.vote.my

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.vote.ReleaseVoteActivity
import com.cynelio.meetingshare.tools.vote.FilterVoteEvent
import com.cynelio.meetingshare.tools.vote.my.join.MyJoinVoteFragment
import com.cynelio.meetingshare.tools.vote.my.release.MyReleaseVoteFragment
import com.cynelio.meetingshare.widget.NoScrollHorizontalViewPager

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_my_vote.*

import java.util.ArrayList


class MyVoteActivity : BaseActivity<MyVoteContact.presenter>(), MyVoteContact.view {
    /**
     * Pages in pager order: index 0 is the joined list and index 1 is the released list. initData
     * creates the list before initView fills it, so onCreate must call them in that order.
     */
    private var datas: MutableList<Fragment>? = null
    private lateinit var  adapter: MyVoteFragmentPagerAdapter
    private var actionBarView: RelativeLayout? = null
    /**
     * This holds the popup's vertical offset in pixels and is recomputed each time the popup is
     * shown.
     */
    private var showY: Int = 0
    /**
     * The integer form of the last STATUS chosen, 0 for all, 1 for voting, 2 for finished. It
     * starts at 0, so the first popup highlights all.
     */
    private var currentStatus: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_vote)
        initData()
        initView()
    }

    private fun initData() {
        datas = ArrayList()
    }

    private fun initView() {
        setFitSystemWindows(true)
        // This layout bar replaces the hidden base action bar and also serves as the popup's
        // anchor.
        actionBarView = findViewById<View>(R.id.voteActionBar) as RelativeLayout
        baseActionBar!!.visibility = View.GONE
        // The starting tab styles match page 0, which is shown first.
        myJoinVote.setBackgroundResource(R.mipmap.my_join_vote_icon)
        myJoinVote.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        myReleaseVote.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
        myReleaseVote.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        datas!!.add(MyJoinVoteFragment())
        datas!!.add(MyReleaseVoteFragment())
        adapter = MyVoteFragmentPagerAdapter(supportFragmentManager, datas!!)
        myVoteViewPager!!.adapter = adapter
        myVoteViewPager!!.currentItem = 0
        //我参与的
        myJoinVote.setOnClickListener {
            // A tap shows page 0 and swaps the highlight. The joined tab gets white text on the
            // icon background, and the released tab gets colorAB text on white.
            if (!myJoinVote.isSelected) {
                myVoteViewPager!!.currentItem = 0
                myJoinVote.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                myReleaseVote.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
                myJoinVote.setBackgroundResource(R.mipmap.my_join_vote_icon)
                myReleaseVote.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
        //我发布的
        myReleaseVote.setOnClickListener {
            // This mirrors the joined tab for page 1, with the roles of the two tabs reversed.
            if (!myReleaseVote.isSelected) {
                myVoteViewPager!!.currentItem = 1
                myJoinVote.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
                myReleaseVote.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                myReleaseVote.setBackgroundResource(R.mipmap.my_join_vote_icon)
                myJoinVote.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
        //创建投票
        createVoteImage.setOnClickListener {
            startActivity(Intent(this, ReleaseVoteActivity::class.java))
        }
        voteBack.setOnClickListener {
            super.onBackPressed()
        }
        voteFilter.setOnClickListener {
            showFilterPopupWindow()
        }
    }

    private fun showFilterPopupWindow() {
        // A new popup is built on each tap, so its highlight always reflects the current
        // currentStatus.
        val window = FilterVotePopupWindow(this, currentStatus)
        // The dp64 dimension is converted to whole pixels, which puts the popup 64dp below the top
        // of the window.
        showY = resources.getDimensionPixelOffset(R.dimen.dp64)
        window.show(actionBarView!!, showY)
        // The listener is attached after show. Because show posts the display step, the listener
        // is already in place by the time the user can tap.
        window.setVoteStatusListener(object : FilterVotePopupWindow.OnStatusSelectListener{
            override fun select(status: FilterVotePopupWindow.STATUS) {
                // The enum is mapped back to the integer the popup's constructor expects. For
                // example, choosing STATUS_FINISH stores 2, so the next popup highlights finished.
                when(status){
                    FilterVotePopupWindow.STATUS.STATUS_ALL -> currentStatus =0
                    FilterVotePopupWindow.STATUS.STATUS_VOTING -> currentStatus =1
                    FilterVotePopupWindow.STATUS.STATUS_FINISH -> currentStatus =2
                }
                // The page index is read at the moment of selection: 0 while the joined page is
                // shown, 1 while the released page is shown.
                EventBus.getDefault().post(FilterVoteEvent(myVoteViewPager!!.currentItem, status))
            }
        })
    }

    override fun initPresenter(): MyVoteContact.presenter = MyVotePresenter(this)

    /**
     * getItem returns the same fragment instance from the list for each position, and getCount is
     * the list size, here 2.
     */
    inner class MyVoteFragmentPagerAdapter(fm: FragmentManager, private val datas: List<Fragment>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = datas[position]

        override fun getCount(): Int = datas.size
    }
}
