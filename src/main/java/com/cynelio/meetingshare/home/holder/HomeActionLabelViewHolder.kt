/*
 * Shows a row of seven category tabs above a swipeable pager with one CategoryView page per tab,
 * and tracks which page is current. Building the holder creates the pages, the pager adapter and
 * the tab strip, and links them. Page changes update the tab strip and the current index, page and
 * title, then report the chosen title to the listener. Load-more requests from any page go to that
 * same listener. The owner then pushes results back through bindData, which fills the current
 * page.
 */
package com.cynelio.meetingshare.home.holder

import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.baidu.idl.face.platform.utils.DensityUtils
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.CategoryView
import com.cynelio.meetingshare.home.ChildRecyclerView
import com.cynelio.meetingshare.home.adapter.CategoryPagerAdapter
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.widget.SimplePagerTextTypeTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

class HomeActionLabelViewHolder : RecyclerView.ViewHolder {
    private val magicIndicator: MagicIndicator
    private var commonNavigator: CommonNavigator? = null
    val activity: FragmentActivity
    /**
     * Starts at 0 to match setCurrentItem(0); only onPageSelected changes it.
     */
    private var currentPosition: Int = 0
    private val actionViewPager: ViewPager
    /**
     * Stays null until the first scroll or selection event, so getCurrentChildRecyclerView returns
     * null before the user touches the pager.
     */
    private var mCurrentRecyclerView: CategoryView? = null
    private var onLoadMoreViewHolderListener: OnLoadMoreViewHolderListener? = null
    /**
     * Starts equal to the first entry of titleList, so the label matches page 0 before any
     * selection.
     */
    private var currentTitle = "推荐"
    val viewList = ArrayList<CategoryView>()


    constructor(activity: FragmentActivity, itemView: View) : super(itemView) {
        this.activity = activity
        magicIndicator = itemView.findViewById(R.id.actionMagicIndicator)
        actionViewPager = itemView.findViewById(R.id.homePageActionViewPager)
        initMagicIndicator()
    }


    private fun initMagicIndicator() {

        magicIndicator.setBackgroundColor(Color.WHITE)
        commonNavigator = CommonNavigator(activity)
        var titleList = ArrayList<String>()
        titleList.add("推荐")
        titleList.add("讲座")
        titleList.add("课程")
        titleList.add("公益")
        titleList.add("游学")
        titleList.add("竞赛")
        titleList.add("其它")


        // Builds one page per title in the same order, so pager index i, viewList[i] and
        // titleList[i] all refer to the same category.
        var size = titleList.size;
        for (i in 0 until size) {
            var view = CategoryView(activity)
            // The callback carries no page index, so the listener must rely on the label from
            // selectActLabel to know which category to load.
            view.setOnLoadMoreListener(object : CategoryView.OnLoadMoreListener {
                override fun loadMore() {
                    onLoadMoreViewHolderListener?.onLoadMore()
                }
            })

            viewList.add(view)
        }

        actionViewPager.setAdapter(CategoryPagerAdapter(viewList, titleList))
        actionViewPager.setCurrentItem(0)
        actionViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // During a drag, position is the leftmost visible page, so a swipe from page 2
                // toward page 3 reports 2 here. onPageSelected then sets the page that was
                // actually chosen.
                mCurrentRecyclerView = viewList.get(position)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
                currentPosition = position
                actionViewPager.setTag(position)
                currentTitle = titleList.get(position)
                mCurrentRecyclerView = viewList.get(position)
                onLoadMoreViewHolderListener?.selectActLabel(currentTitle)
            }

        })


        // Converts 15dp to pixels so the strip's side margins scale with screen density. The 45
        // used for title and indicator padding below is raw pixels.
        commonNavigator?.setLeftPadding(DensityUtils.dip2px(activity, 15f))
        commonNavigator?.setRightPadding(DensityUtils.dip2px(activity, 15f))
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

                var view = SimplePagerTextTypeTitleView(context)
                view.text = titleList.get(index)
                view.textSize = 15f
                view.setNormalColor(Color.parseColor("#6D788E"))
                view.setSelectedColor(Color.parseColor("#4398FF"))
                view.setPadding(45, 0, 45, 0)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Changing the pager item fires onPageSelected, so a tap updates the index
                        // and title and notifies the listener the same way a swipe does.
                        actionViewPager.currentItem = index
                    }
                })

                return view
            }

            override fun getCount(): Int {
                return titleList.size
            }


            override fun getIndicator(context: Context?): IPagerIndicator {
                var wrapPagerIndicator = WrapPagerIndicator(activity)
                wrapPagerIndicator.setFillColor(Color.parseColor("#1A4398FF"))
                // Matches the titles' 45px side padding, so the filled highlight spans the padded
                // title.
                wrapPagerIndicator.setHorizontalPadding(45)
                return wrapPagerIndicator
            }

        }

        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, actionViewPager)

    }


    fun bindData(dataArr: Any, totalCount: Int, page: Int, totalPage: Int) {
        // dataArr must be an ArrayList or this throws ClassCastException. The element type is not
        // checked here.
        var list = dataArr as ArrayList<HomeWonderfulActBean.ResultBean>

        // Data goes to the page at currentPosition, which only onPageSelected updates; the owner
        // drops a response for a label the user has since switched away from, so it never lands
        // on the newly selected page.
        var view = viewList.get(currentPosition)
        view.setData(list, totalCount, page, totalPage)

    }


    fun getCurrentChildRecyclerView(): ChildRecyclerView? {

        // A null page passes through the cast as null. A non-null page that is not a
        // ChildRecyclerView throws ClassCastException.
        return mCurrentRecyclerView as ChildRecyclerView?
    }


    /**
     * Only one listener is held; a later call replaces it. Until one is set, load-more and label
     * events are dropped.
     */
    fun setOnLoadMoreViewHolderListener(loadMoreViewHolderListener: OnLoadMoreViewHolderListener) {
        this.onLoadMoreViewHolderListener = loadMoreViewHolderListener
    }


    interface OnLoadMoreViewHolderListener {
        fun onLoadMore()
        fun selectActLabel(label: String)
    }
}
