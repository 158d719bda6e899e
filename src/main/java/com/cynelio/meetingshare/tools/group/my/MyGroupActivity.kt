/*
 * Shows the user's group-buying lists in a two-page pager with a hand-drawn tab header: page 0
 * holds joined groups and page 1 holds released groups. Tab clicks, the filter popup and the
 * create button all read or set the pager's current item, so the page index is the shared state
 * that ties them together. A filter choice becomes a numeric status code for the active page and
 * is broadcast on EventBus together with that page index. Creating a group goes through
 * ReleaseGroupActivity for a result, after which the activity jumps to page 1 and refreshes the
 * release list.
 */
package com.cynelio.meetingshare.tools.group.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupActivity
import com.cynelio.meetingshare.release.group.ReleaseGroupBean
import com.cynelio.meetingshare.tools.group.FilterGroupEvent
import com.cynelio.meetingshare.tools.group.my.join.MyJoinGroupFragment
import com.cynelio.meetingshare.tools.group.my.release.MyReleaseGroupFragment
import com.cynelio.meetingshare.tools.vote.my.MyGroupContact
import com.cynelio.meetingshare.tools.vote.my.MyGroupPresenter
import com.cynelio.meetingshare.widget.NoScrollHorizontalViewPager

import de.greenrobot.event.EventBus

import java.io.Serializable

/**
 * 我的拼团
 */
class MyGroupActivity : BaseActivity<MyGroupContact.presenter>(), MyGroupContact.view {
    companion object {
        /**
         * Extra key under which releaseGroupBean is sent to ReleaseGroupActivity.
         */
        val PARAM_SPELL_INFO: String = "param_spell_info"
    }

    /**
     * Pager pages in index order. The list is created in initData, so initData must run before
     * initView adds to it.
     */
    private var datas: MutableList<Fragment>? = null
    private var adapter: MyGroupFragmentPagerAdapter? = null
    /**
     * Request code that onActivityResult matches to recognise the create-group result.
     */
    private var GET_SPELL_INFO: Int = 1
    /**
     * Anchor view below which the filter popup is shown.
     */
    private var groupActionBarView: View? = null
    /**
     * Last chosen filter code, shared by both pages and passed back into each new popup. It ranges
     * over 0 to 3 on page 0 and 0 to 5 on page 1.
     */
    private var currentStatus = 0
    /**
     * Bean returned by the last successful ReleaseGroupActivity result. It stays null until then,
     * so the first launch sends a null extra.
     */
    private var releaseGroupBean: ReleaseGroupBean? = null
    /**
     * Held as a field so that onActivityResult refreshes the same instance the adapter shows.
     */
    private var releaseGroupFragment: MyReleaseGroupFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_group)
        // Order matters: initView dereferences datas with !!, which initData must have filled
        // first.
        initData()
        initView()
    }

    private fun initData() {
        datas = arrayListOf()
    }

    private fun initView() {
        // The base action bar is hidden in favour of the layout's own groupActionBar.
        baseActionBar!!.visibility = View.GONE
        setFitSystemWindows(true)
        groupActionBarView = findViewById(R.id.groupActionBar) as RelativeLayout
        //默认加入的拼团
        (findViewById(R.id.myJoinGroup) as TextView).setBackgroundResource(R.mipmap.my_join_group_icon)
        (findViewById(R.id.myJoinGroup) as TextView).setTextColor(ContextCompat.getColor(this,R.color.colorWhite))
        (findViewById(R.id.myReleaseGroup) as TextView).setTextColor(ContextCompat.getColor(this,R.color.colorAB))
        (findViewById(R.id.myReleaseGroup) as TextView).setBackgroundColor(ContextCompat.getColor(this,R.color.colorWhite))
        // The order of these adds fixes the indices: 0 is joined and 1 is released, as the click
        // handlers and the filter mapping assume.
        datas!!.add(MyJoinGroupFragment())
        // After recreation the pager reuses the fragment restored under its tag, so that instance
        // is looked up first and a new fragment is created only when none exists.
        releaseGroupFragment = supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.myGroupViewPager + ":1") as MyReleaseGroupFragment?
        if (releaseGroupFragment == null)
            releaseGroupFragment = MyReleaseGroupFragment()
        datas!!.add(releaseGroupFragment!!)
        // Supplies the prebuilt fragments by position, with no lazy creation.
        adapter = MyGroupFragmentPagerAdapter(supportFragmentManager, datas!!)
        (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).adapter = adapter
        (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem = 0
        (findViewById(R.id.myJoinGroup) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Switches to page 0 and restyles both tabs by hand: the selected tab gets white
                // text on the icon background, and the other gets colorAB text on white.
                if (!(findViewById(R.id.myJoinGroup) as TextView).isSelected) {
                    (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem = 0
                    (findViewById(R.id.myJoinGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
                    (findViewById(R.id.myReleaseGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorAB))
                    (findViewById(R.id.myJoinGroup) as TextView).setBackgroundResource(R.mipmap.my_join_group_icon)
                    (findViewById(R.id.myReleaseGroup) as TextView).setBackgroundColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
                }
            }
        })
        (findViewById(R.id.myReleaseGroup) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The mirror of the join handler for page 1, with the same manual restyling
                // reversed.
                if (!(findViewById(R.id.myReleaseGroup) as TextView).isSelected) {
                    (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem = 1
                    (findViewById(R.id.myJoinGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorAB))
                    (findViewById(R.id.myReleaseGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
                    (findViewById(R.id.myReleaseGroup) as TextView).setBackgroundResource(R.mipmap.my_join_group_icon)
                    (findViewById(R.id.myJoinGroup) as TextView).setBackgroundColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
                }
            }
        })
        (findViewById(R.id.createGroupImage) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The bean is cast to Serializable? so that a null bean is still passed as the
                // extra.
                startActivityForResult(Intent(this@MyGroupActivity, ReleaseGroupActivity::class.java)
                        .putExtra(PARAM_SPELL_INFO, releaseGroupBean as Serializable?), GET_SPELL_INFO)
            }
        })
        (findViewById(R.id.groupBack) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        (findViewById(R.id.groupFilter) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showGroupFilterPopupWindow()
            }
        })
    }

    /**
     * 筛选拼团
     */
    private fun showGroupFilterPopupWindow() {
        // The popup gets the current code and page so it can reflect the state for that page.
        val filterGroupPopupWindow = FilterGroupPopupWindow(this@MyGroupActivity, currentStatus, (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem)
        // Drops the popup from the custom bar, offset by the dp64 dimension.
        filterGroupPopupWindow.show(groupActionBarView!!, resources.getDimensionPixelOffset(R.dimen.dp64))
        filterGroupPopupWindow.setGroupStatusListener(object : FilterGroupPopupWindow.OnStatusSelectListener {
            override fun select(status: FilterGroupPopupWindow.STATUS) {
                // The same enum maps to different codes per page. For example, STATUS_GROUPING
                // gives 2 on page 0 but 4 on page 1, because page 1 also has three sign-up states
                // ahead of it.
                if ((findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem == 0) {//我加入的
                    when (status) {
                        FilterGroupPopupWindow.STATUS.STATUS_ALL -> currentStatus = 0
                        FilterGroupPopupWindow.STATUS.STATUS_GROUP_NO_START -> currentStatus = 1
                        FilterGroupPopupWindow.STATUS.STATUS_GROUPING -> currentStatus = 2
                        FilterGroupPopupWindow.STATUS.STATUS_FINISH -> currentStatus = 3
                        else -> {}
                    }
                } else {//我发起的
                    when (status) {
                        FilterGroupPopupWindow.STATUS.STATUS_ALL -> currentStatus = 0
                        FilterGroupPopupWindow.STATUS.STATUS_SIGN_NO_START -> currentStatus = 1
                        FilterGroupPopupWindow.STATUS.STATUS_SIGNING -> currentStatus = 2
                        FilterGroupPopupWindow.STATUS.STATUS_SIGN_FINISH -> currentStatus = 3
                        FilterGroupPopupWindow.STATUS.STATUS_GROUPING -> currentStatus = 4
                        FilterGroupPopupWindow.STATUS.STATUS_FINISH -> currentStatus = 5
                        else -> {}
                    }
                }
                // Posted for every selection, even one the when leaves unmapped. It carries the
                // page index so each list fragment can tell which page it is for.
                EventBus.getDefault().post(FilterGroupEvent((findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem, status))
            }

        })
    }

    /**
     * Serves the fragments held in the list, so getCount is always the list size, which is 2 here.
     */
    inner class MyGroupFragmentPagerAdapter(fm: FragmentManager, private val datas: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return datas[position]
        }

        override fun getCount(): Int {
            return datas.size
        }
    }
    override fun initPresenter(): MyGroupContact.presenter {
        // Binds this view to its presenter.
        return MyGroupPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to an OK result for this activity's own create request.
        if (resultCode == Activity.RESULT_OK && requestCode == GET_SPELL_INFO) {
            // With RESULT_OK the code assumes data is non-null and reads the bean under
            // ReleaseGroupActivity's key. The bean is kept so the next create launch is prefilled
            // with it.
            releaseGroupBean = data!!.getSerializableExtra(ReleaseGroupActivity.PARAM_GROUP_DATA) as ReleaseGroupBean?
            (findViewById(R.id.myGroupViewPager) as NoScrollHorizontalViewPager).currentItem = 1
            // Moves to the released page first, then reloads it so the new group appears. The tab
            // restyling below matches the release-tab click handler.
            releaseGroupFragment!!.refreshData()
            (findViewById(R.id.myJoinGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorAB))
            (findViewById(R.id.myReleaseGroup) as TextView).setTextColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
            (findViewById(R.id.myReleaseGroup) as TextView).setBackgroundResource(R.mipmap.my_join_group_icon)
            (findViewById(R.id.myJoinGroup) as TextView).setBackgroundColor(ContextCompat.getColor(this@MyGroupActivity,R.color.colorWhite))
        }
    }
}
