/*
 * The main screen the start screen opens: four tabs (home, sponsors, tools, mine) in a view pager,
 * chosen by the bottom tab bar or by the "selectCurrentItem" extra (0-3) of the intent that opens
 * it. Release screens read a saved event form under PARAM_LOCAL_ACTION_RELEASE_DATA.
 */
package com.cynelio.meetingshare

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.baselib.baseImpl.BasePresenterImpl
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.HomePageNewFragment
import com.cynelio.meetingshare.mine.MineFragment
import com.cynelio.meetingshare.sponsor.SponsorFragment
import com.cynelio.meetingshare.tools.ToolsFragment

class MainActivity : BaseActivity<BasePresenter>(), MineFragment.MessageNumListener {

    companion object {
        const val PARAM_LOCAL_ACTION_RELEASE_DATA = "param_local_action_release_data"
        const val PARAM_SELECT_CURRENT_ITEM = "selectCurrentItem"

    }

    private lateinit var viewPager: ViewPager
    private lateinit var tabs: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_tabs)
        baseActionBar!!.visibility = View.GONE
        mSwipeBackLayout!!.setEnableGesture(false)
        viewPager = findViewById(R.id.mainViewPager)
        tabs = listOf(findViewById(R.id.tabHome), findViewById(R.id.tabSponsor),
                findViewById(R.id.tabTools), findViewById(R.id.tabMine))
        val fragments: List<Fragment> = listOf(HomePageNewFragment(), SponsorFragment(), ToolsFragment(),
                MineFragment().apply { setMessageListener(this@MainActivity) })
        viewPager.adapter = MainFragmentAdapter(supportFragmentManager, fragments)
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showSelectedTab(position)
            }
        })
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { viewPager.currentItem = index } }
        selectItem(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            selectItem(intent)
        }
    }

    private fun selectItem(intent: Intent) {
        val item = intent.getIntExtra(PARAM_SELECT_CURRENT_ITEM, 0).coerceIn(0, tabs.size - 1)
        viewPager.currentItem = item
        showSelectedTab(item)
    }

    private fun showSelectedTab(position: Int) {
        tabs.forEachIndexed { index, tab ->
            tab.isSelected = index == position
            tab.setTextColor(ContextCompat.getColor(this, if (index == position) R.color.baseColor else R.color.color_999))
        }
    }

    /** The tab bar shows no message count. */
    override fun messageListener() {
    }

    /** After a log-off from settings the mine tab hands over to the home tab. */
    override fun logOffSucShowHomeListener() {
        viewPager.currentItem = 0
    }

    /** The tabs' own presenters talk to the server; this screen has nothing to ask. */
    override fun initPresenter(): BasePresenter {
        return object : BasePresenterImpl<BaseView>(this) {}
    }
}
