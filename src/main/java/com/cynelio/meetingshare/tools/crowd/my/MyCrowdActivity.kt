/*
 * Hosts two pages in a ViewPager, joined crowds and released crowds, switched by two tab buttons
 * that swap text color and background to mark the active one. A filter popup opened from the
 * action bar maps the chosen status to a page-specific number in currentStatus. It then posts a
 * FilterCrowdEvent with the page index and status over EventBus. Coming back from the release
 * screen with RESULT_OK jumps to the released page.
 */
package com.cynelio.meetingshare.tools.crowd.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.smallcrowd.crowdActivity.ReleaseSmallCrowdActivity
import com.cynelio.meetingshare.tools.crowd.FilterCrowdEvent
import com.cynelio.meetingshare.tools.crowd.my.FilterCrowdPopupWindow.STATUS
import com.cynelio.meetingshare.tools.crowd.my.join.MyJoinCrowdFragment
import com.cynelio.meetingshare.tools.crowd.my.release.MyReleaseCrowdFragment

import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.activity_my_crowd.*

class MyCrowdActivity : BaseActivity<MyCrowdContact.presenter>(), MyCrowdContact.view {
    // Created in initData and filled in initView. onCreate calls initData first, otherwise the !!
    // adds in initView would throw.
    private var datas: MutableList<Fragment>? = null
    private var adapter: MyCrowdFragmentPagerAdapter? = null
    // The last chosen filter number, passed to the popup each time it opens. Its meaning depends
    // on the page: the join page uses 0 to 3 and the release page uses 0 to 6.
    private var currentStatus: Int = 0

    companion object {
        /**
         * Request code for the release screen; onActivityResult matches it to pick out that
         * screen's result.
         */
        var PARAM_RELEASE_CROWD = 0x11
    }

    override fun initPresenter(): MyCrowdContact.presenter = MyCrowdPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_crowd)
        initData()
        initView()
        initClick()
    }

    private fun initClick() {
        backCrow.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        datas = ArrayList()
    }

    private fun initView() {
        // The base action bar is hidden, and the popup anchors to this layout's crowdActionBar
        // instead.
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(true)
        // The starting styling marks the join tab active, matching currentItem 0 set below.
        myJoinCrowd.setBackgroundResource(R.mipmap.my_join_crowd_icon)
        myJoinCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        myReleaseCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
        myReleaseCrowd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        // The order of these adds fixes the page indices: 0 is joined and 1 is released. The tab
        // handlers, the filter mapping and onActivityResult all rely on this order.
        datas!!.add(MyJoinCrowdFragment())
        datas!!.add(MyReleaseCrowdFragment())
        adapter = MyCrowdFragmentPagerAdapter(supportFragmentManager, datas!!)
        myCrowdViewPager.adapter = adapter
        myCrowdViewPager.currentItem = 0
        myJoinCrowd.setOnClickListener {
            if (!myJoinCrowd.isSelected) {
                myCrowdViewPager.currentItem = 0
                myJoinCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                myReleaseCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
                myJoinCrowd.setBackgroundResource(R.mipmap.my_join_crowd_icon)
                myReleaseCrowd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
        myReleaseCrowd.setOnClickListener {
            if (!myReleaseCrowd.isSelected) {
                myCrowdViewPager.currentItem = 1
                myJoinCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
                myReleaseCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
                myReleaseCrowd.setBackgroundResource(R.mipmap.my_join_crowd_icon)
                myJoinCrowd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
        createCrowdImage.setOnClickListener {
            startActivityForResult(Intent(this, ReleaseSmallCrowdActivity::class.java), PARAM_RELEASE_CROWD)
        }
        crowdFilter.setOnClickListener {
            showCrowdFilterPopupWindow()
        }
    }

    private fun showCrowdFilterPopupWindow() {
        // A new popup is built on every open, seeded with the stored number and the current page
        // index.
        val window = FilterCrowdPopupWindow(this, currentStatus, myCrowdViewPager.currentItem)
        window.show(crowdActionBar, resources.getDimensionPixelOffset(R.dimen.dp64))
        window.setCrowdStatusListener(object : FilterCrowdPopupWindow.OnStatusSelectListener {
            override fun select(status: STATUS) {

                // Page 0 maps only four statuses. Any other status leaves currentStatus unchanged
                // but is still posted below. For example, STATUS_CROWD_SUCCESS becomes 2 here and
                // 5 on page 1.
                if (myCrowdViewPager.currentItem == 0) {
                    when (status) {
                        STATUS.STATUS_ALL -> {
                            currentStatus = 0
                        }
                        STATUS.STATUS_CROWDING -> currentStatus = 1
                        STATUS.STATUS_CROWD_SUCCESS -> currentStatus = 2
                        STATUS.STATUS_CROWD_FAIL -> currentStatus = 3
                        else -> {

                        }
                    }
                } else {
                    when (status) {
                        // 0全部   1待发布 2审核中 3审核不通过 4众筹中 5众筹成功 6众筹失败

                        STATUS.STATUS_ALL -> currentStatus = 0
                        STATUS.STATUS_CROWD_WAIT_RELEASE -> currentStatus = 1
                        STATUS.STATUS_CROWD_AUDITING -> currentStatus = 2
                        STATUS.STATUS_CROWD_AUDIT_FAIL -> currentStatus = 3
                        STATUS.STATUS_CROWDING -> currentStatus = 4
                        STATUS.STATUS_CROWD_SUCCESS -> currentStatus = 5
                        STATUS.STATUS_CROWD_FAIL -> currentStatus = 6
                    }
                }
                // Posted after the mapping on both pages. Subscribers get the page index and the
                // STATUS value, not currentStatus.
                EventBus.getDefault().post(FilterCrowdEvent(myCrowdViewPager.currentItem, status))
            }
        })
    }

    // Returns the given fragments by position, so the pager shows the exact instances created in
    // initView.
    inner class MyCrowdFragmentPagerAdapter(private val fm: FragmentManager, private val datas: MutableList<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int = datas.size

        override fun getItem(position: Int): Fragment = datas[position]
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the release screen switches to page 1, applying the same
        // styling as tapping the release tab.
        if (resultCode == Activity.RESULT_OK && requestCode == PARAM_RELEASE_CROWD) {
            myCrowdViewPager.currentItem = 1
            myJoinCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorAB))
            myReleaseCrowd.setTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            myReleaseCrowd.setBackgroundResource(R.mipmap.my_join_crowd_icon)
            myJoinCrowd.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        }
    }
}
