/*
 * Drives a two-kind home list: each String entry in dataSet becomes a banner row, and every other
 * entry becomes a category row with paged action labels. The setters store new banner or action
 * data and then ask RecyclerView to rebind. The adapter keeps the last holder created of each
 * kind, and it forwards the category holder's label and load-more callbacks to one registered
 * listener.
 */
package com.cynelio.meetingshare.home.adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.ChildRecyclerView
import com.cynelio.meetingshare.home.bean.HomeBinnerBean
import com.cynelio.meetingshare.home.holder.HomeActionLabelViewHolder
import com.cynelio.meetingshare.home.holder.HomeBannerViewHolder

/**
 * 多种布局
 */
class MultiTypeAdapter(val activity: FragmentActivity,
                       private val dataSet: ArrayList<Any>,
                       private var actionData: ArrayList<Any>,
                       private var bannerList: List<HomeBinnerBean.ResultBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mHomeBannerViewHolder: HomeBannerViewHolder? = null

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_CATEGORY = 1
    }

    /**
     * The row kind depends only on the runtime type of the entry; for example, dataSet = ["top",
     * Any()] gives TYPE_TEXT at 0 and TYPE_CATEGORY at 1.
     */
    override fun getItemViewType(position: Int): Int {
        // 根据dataSet中的类型判断返回的类型
        return when (dataSet[position]) {
            is String -> TYPE_TEXT
            else -> TYPE_CATEGORY
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == TYPE_TEXT ->  {
                mHomeBannerViewHolder = HomeBannerViewHolder(activity, LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_homepage_top, viewGroup, false))
                mHomeBannerViewHolder!!
            }
            else -> {

                val vh = HomeActionLabelViewHolder(activity, LayoutInflater.from(viewGroup.context).inflate(R.layout.layout_homepage_category, viewGroup, false))

                // The adapter listener is read when a callback fires, so a listener registered
                // after the holder exists still gets the events; with none set, they are dropped.
                vh.setOnLoadMoreViewHolderListener(object : HomeActionLabelViewHolder.OnLoadMoreViewHolderListener {

                    override fun selectActLabel(label: String) {

                        if (null != mOnLoadMoreAdapterListener)
                            mOnLoadMoreAdapterListener!!.actLabel(label)
                    }

                    override fun onLoadMore() {

                        if (null != mOnLoadMoreAdapterListener)
                            mOnLoadMoreAdapterListener!!.loadMore()
                    }
                })

                // Kept so getCurrentChildRecyclerView can reach this row's child list; a later
                // category holder replaces it.
                mCategoryViewHolder = vh

                mCategoryViewHolder!!
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {

        when (holder) {
            is HomeBannerViewHolder -> {
                holder.bindData(bannerList)
            }
            is HomeActionLabelViewHolder -> {
                // The paging values are the fields last written by setActionData, and they are all
                // 0 until it runs.
                holder.bindData(actionData, totalCount, page, totalPage)
            }
        }
    }

    private var totalCount = 0
    private var totalPage = 0
    private var page = 0

    /**
     * Only position 1 is refreshed, as in the two-entry example above. Only the two-argument
     * onBindViewHolder is overridden, so the view-id payload is ignored and that row is fully
     * rebound.
     */
    fun setActionData(actionDataList: ArrayList<Any>, totalCount: Int,page: Int, totalPage: Int){
        this.totalCount = totalCount
        this.totalPage = totalPage
        this.page = page
        this.actionData = actionDataList
        notifyItemChanged(1, R.id.homePageActionViewPager)
    }

    fun setBannerData(bannerArray: List<HomeBinnerBean.ResultBean>){
        this.bannerList = bannerArray
        notifyDataSetChanged()
    }

    fun getbannerData(): List<HomeBinnerBean.ResultBean>{
        return bannerList
    }

    private var mCategoryViewHolder: HomeActionLabelViewHolder? = null

    /**
     * Returns null until a category holder has been created.
     */
    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        if (mCategoryViewHolder != null) {
            return mCategoryViewHolder!!.getCurrentChildRecyclerView()
        }

        return null
    }

    private var mOnLoadMoreAdapterListener: OnloadMoreAdapterListener? = null

    fun setLoadMoreAdapterListener(onloadMoreAdapterListener: OnloadMoreAdapterListener) {
        mOnLoadMoreAdapterListener = onloadMoreAdapterListener
    }


    interface OnloadMoreAdapterListener {

        fun actLabel(label: String)
        fun loadMore()
    }
}
