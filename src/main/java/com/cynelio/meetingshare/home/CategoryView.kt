/*
 * Shows a vertical list of activity beans and asks a listener for more pages when scrolled to the
 * bottom. mDataList is the same list the adapter reads, so setData changes it in place and then
 * calls notifyDataSetChanged to redraw. totalCount, stored by setData, is compared with the
 * adapter's item count to decide whether another page exists. Callers feed pages in order,
 * starting at page 1.
 */
package com.cynelio.meetingshare.home

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

import com.cynelio.meetingshare.home.adapter.HomePageActAdapter
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean

class CategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChildRecyclerView(context, attrs, defStyleAttr) {

    private val mDataList = ArrayList<Any>()
    private var totalCount = 0
    private var onLoadMoreListener: OnLoadMoreListener? = null

    interface OnLoadMoreListener {
        fun loadMore()
    }

    init {
        initRecyclerView()
        initLoadMore()
    }

    private fun initRecyclerView() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val bean = HomeWonderfulActBean.ResultBean()
        bean.type = 2
        // Until the first setData, the list holds only this type-2 bean.
        mDataList.add(bean)

        val adapter = HomePageActAdapter(context, mDataList as ArrayList<HomeWonderfulActBean.ResultBean>)
        setAdapter(adapter)
    }

    fun setData(
        datas: ArrayList<HomeWonderfulActBean.ResultBean>,
        totalCount: Int, page: Int, totalPage: Int
    ) {
        this.totalCount = totalCount
        // Page 1 replaces the contents, while later pages append to what is already there.
        if (page == 1) {
            if (totalCount != 0) {
                mDataList.removeAt(0)
                mDataList.clear()
            } else {
                mDataList.clear()
                val bean = HomeWonderfulActBean.ResultBean()
                bean.type = 2
                mDataList.add(bean)
            }
        }
        mDataList.addAll(datas)
        // With at least four results in total, reaching the last page adds one type-1 bean at the
        // end; e.g. totalCount 12 on page 3 of 3.
        if (totalCount >= 4 && page == totalPage) {
            val bean = HomeWonderfulActBean.ResultBean()
            bean.type = 1
            mDataList.add(bean)
        }
        adapter!!.notifyDataSetChanged()
    }

    private fun initLoadMore() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动到底部
                if (getLastVisibleItem(this@CategoryView) >= getTotalItemCount(this@CategoryView) - 1) {
                    //如果adapter的item条目没有获取数据结果的总量，则加载更多
                    if (getTotalItemCount(this@CategoryView) < totalCount && onLoadMoreListener != null) {
                        // E.g. 10 adapter items, last visible index 9 and totalCount 25: 9 >= 9
                        // and 10 < 25, so loadMore runs.
                        onLoadMoreListener!!.loadMore()
                    }
                }
            }
        })
    }

    //获取当前显示的最后一个条目索引
    fun getLastVisibleItem(childRecyclerView: RecyclerView): Int {
        val layoutManager = childRecyclerView.layoutManager
        // Non-linear layout managers give -1.
        return if (layoutManager is LinearLayoutManager) {
            layoutManager.findLastVisibleItemPosition()
        } else -1
    }

    //获取adapter中的item条目总量
    fun getTotalItemCount(childRecyclerView: RecyclerView): Int {
        val adapter = childRecyclerView.adapter
        return adapter?.itemCount ?: -1
    }

    fun setOnLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        onLoadMoreListener = loadMoreListener
    }
}
