/*
 * Lists one type of poster template in a two-column grid with pull-to-refresh and paged loading,
 * and returns the tapped template's URL to the host activity. The presenter requests a page and
 * answers through setPosterTemplate or setPosterTemplateFail. page, loading and isLoadMore are
 * shared by the scroll listener, the refresh handler and those callbacks. A refresh resets them so
 * its answer builds a new adapter, while a later page is appended to the existing one.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.postertemplate.PosterPreviewActivity
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateBean
import com.cynelio.meetingshare.release.postertemplate.PosterTemplateContact
import com.cynelio.meetingshare.release.postertemplate.PosterTemplatePresenter
import com.cynelio.meetingshare.release.postertemplate.adapter.PosterAdapter
import com.cynelio.meetingshare.utils.ToastUtils

/**
 * Subclasses supply only getType, which every page request sends.
 */
abstract class PosterTemplateFragment : BaseFragment<PosterTemplateContact.presenter>(), PosterTemplateContact.view, SwipeRefreshLayout.OnRefreshListener {
    private var posterAdapter: PosterAdapter? = null
    /**
     * False before the first answer and after a refresh, so the next answer replaces the adapter;
     * afterwards it records whether the latest page held any items.
     */
    private var isLoadMore = false
    /**
     * True while a load-more request is out, so stopping at the end again asks for no further page.
     */
    private var loading = false
    /**
     * Also the minimum item count before reaching the end asks for more, so a first page shorter
     * than 18 items never triggers load-more.
     */
    var pageSize = 18
    var page = 1
    private var totalCount = 0
    private var gridLayoutManager: GridLayoutManager? = null


    /**
     * Inflated without a parent; the fragment manager attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater!!.inflate(R.layout.poster_templater_layout, null)


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).setOnRefreshListener(this)
        view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light)
        // The spinner shows until the first answer or failure clears it.
        view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).isRefreshing = true
        gridLayoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.posterTemplateRecycler).layoutManager = gridLayoutManager
        // Bottom spacing for the items of the last row
        view.findViewById<RecyclerView>(R.id.posterTemplateRecycler).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
                super.getItemOffsets(outRect, view, parent, state)
                // In two columns the last row holds the last two positions; with 18 items those
                // are 16 and 17.
                if (parent!!.getChildLayoutPosition(view) == gridLayoutManager!!.itemCount - 1 || parent.getChildLayoutPosition(view) == gridLayoutManager!!.itemCount - 2)
                    outRect!!.bottom = context!!.resources.getDimensionPixelOffset(R.dimen.dp10)
            }
        })
        // Loads the next page once scrolling stops at the last item
        view.findViewById<RecyclerView>(R.id.posterTemplateRecycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling settles with the last item in view and the adapter
                // already holds at least pageSize items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (gridLayoutManager!!.findLastVisibleItemPosition() >= gridLayoutManager!!.itemCount - 1 && posterAdapter!!.itemCount >= pageSize)) {
                    // isLoadMore false here means the latest page came back empty, so the end of
                    // the list has been reached.
                    if (isLoadMore) {
                        // The page is advanced before the request and stepped back if it fails.
                        if (!loading) {
                            loading = true
                            page += 1
                            presenter!!.getPosterTemplates(pageSize, getType(), page)
                        }
                    } else ToastUtils.show(getString(R.string.no_more))
                }
            }
        })

    }

    override fun onRefresh() {
        page = 1
        // A load-more still out is dropped, so its page cannot replace the refreshed list.
        presenter!!.unDisposable()
        // The dropped request can no longer answer and clear loading, so it is cleared here.
        loading = false
        // Makes the refreshed answer build a new adapter instead of appending to the old one.
        isLoadMore = false
        initData()
        // A zero delay still goes through the message queue, so the spinner is cleared just after
        // this callback returns.
        view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).postDelayed({
            view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).isRefreshing = false
        },0)
    }

    /**
     * Requests the current page; used for the first load and after a refresh resets page to 1.
     */
    fun initData() {
        presenter!!.getPosterTemplates(pageSize, getType(), page)
    }

    abstract fun getType():Int

    /**
     * Handles both first-page and load-more answers; loading is cleared before the view check so
     * even a late answer lets scrolling request again.
     */
    override fun setPosterTemplate(posterTemplate: PosterTemplateBean) {
        loading = false
        // The pager may have destroyed this page's views while the request was out.
        if (view == null) return
        view.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip).isRefreshing = false
        totalCount = posterTemplate.total
        val datas = posterTemplate.result
        if (!isLoadMore) {
            // The new adapter keeps the response list itself, and later pages are appended to it.
            posterAdapter = PosterAdapter(context, datas, object : PosterAdapter.OnItemClickListener {
                override fun onItemClick(datas: List<PosterTemplateBean.ResultBean>, position: Int) {
                    // Writes the chosen URL into the host activity's own intent and returns that
                    // intent as the result.
                    activity.intent.putExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL, datas[position].url)
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            })
            view.findViewById<RecyclerView>(R.id.posterTemplateRecycler).adapter = posterAdapter
        } else {
            posterAdapter!!.addItem(datas)
        }
        // An empty page makes the next stop at the bottom show the no-more message instead of
        // requesting.
        isLoadMore = datas.isNotEmpty()
    }

    override fun setPosterTemplateFail() {
        // Only a load-more advanced page, so only then is it stepped back; a failed first load or
        // refresh stays on page 1.
        if (loading) {
            loading = false
            page -= 1
        }
        // The view may already be gone when the failure arrives.
        view?.findViewById<SwipeRefreshLayout>(R.id.posterTemplateSwip)?.isRefreshing = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes a selection from a screen started with GET_SELECT_POSTER_INFO straight through as
        // this activity's result.
        if (resultCode == Activity.RESULT_OK && requestCode == GET_SELECT_POSTER_INFO) {
            var posterSelectPic = data!!.getStringExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL)
            data.putExtra(PosterPreviewActivity.PARAM_POSTER_SELECT_URL, posterSelectPic)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    override fun initPresenter(): PosterTemplateContact.presenter = PosterTemplatePresenter(this)

    companion object {
        val GET_SELECT_POSTER_INFO: Int = 0X01
        val POSTER_SELECT_INFO: String = "poster_select_info"
        val POSTER_SELECT_PIC_POS: String = "poster_select_pic_pos"
    }
}
