/*
 * Lists invoiced orders page by page: the presenter gets a JSON body of page and type, and its
 * reply comes back through setInvoiceList. The first page builds a new adapter over the returned
 * list and wires row clicks to open InvoicedInfoActivity with the item; later pages are appended
 * to it. A scroll listener asks for the next page when the list settles at its last row while
 * fewer rows than the server's total are shown, and setInvoiceListFail rolls page back so that
 * page can be retried.
 */
package com.cynelio.meetingshare.mine.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceContact
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoicePresenter
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean

import kotlinx.android.synthetic.main.fragment_invoiced.*

class InvoicedFragment : BaseFragment<InvoiceContact.presenter>(), InvoiceContact.view {
    private var invoicedAdapter: InvoicedAdapter? = null
    private var linearManager: LinearLayoutManager? = null
    // Holds the total row count from the latest reply; it stays 0 until the first reply, which
    // blocks any load-more before then.
    private var totalCount: Int = 0
    /**
     * 页码Page
     */
    private var page = 1
    // True from a load-more request until its reply or failure; the first-page request never sets
    // it.
    private var isLoadingMore = false
    // Sent unchanged as the type field of every list request.
    private var type = 2

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super<InvoiceContact.view>.setInvoiceData(bean)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_invoiced, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The scroll listener is attached before the first page is requested, while page is still
        // 1.
        initView()
        initData()
    }

    private fun initView() {
        linearManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        invoicedRecyclerView.layoutManager = linearManager
        invoicedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The check runs only when scrolling stops. Example: with totalCount 25, 10 rows
                // shown and row 9 visible last, 9 <= 9 and 10 < 25 hold, so page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //通过LayoutManager找到当前显示的最后的item的position
                    val lastVisiblePosition = linearManager!!.findLastVisibleItemPosition()
                    //判断是否滚动到底部，并且还有未加载的数据
                    if (!isLoadingMore && linearManager!!.itemCount - 1 <= lastVisiblePosition && linearManager!!.itemCount < totalCount) {
                        // The page number advances before the request, and no second idle event
                        // asks again before the reply arrives.
                        isLoadingMore = true
                        page++
                        initData()
                    }
                }
            }

        })
    }


    private fun initData() {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["type"] = type
        presenter!!.getInvoiceList(JSON.toJSONString(params))
    }

    override fun setInvoiceList(invoiceItemData: InvoiceItemBean) {
        super<InvoiceContact.view>.setInvoiceList(invoiceItemData)
        isLoadingMore = false
        // The flag is cleared before the views change so the next idle scroll can ask again;
        // totalCount is refreshed from every reply.
        totalCount = invoiceItemData.result.totalCount
        // An empty reply shows the empty view only on the first page, keeping rows already shown.
        if (invoiceItemData.result.list.isNotEmpty()) {
            invoicedRecyclerView.visibility = View.VISIBLE
            invoicedNoDataLayout.visibility = View.GONE
            if (page == 1) {
                // The adapter keeps this reply's list as its backing list, so later pages go into
                // it and the layout manager's item count grows with them.
                invoicedAdapter = InvoicedAdapter(activity, invoiceItemData.result.list)
                invoicedRecyclerView.adapter = invoicedAdapter
                invoicedAdapter!!.setOnItemClickListener(object : InvoicedAdapter.OnItemListener {
                    override fun clickItem(itemBean: InvoiceItemBean.ResultBean.ListBean) {
                        startActivity(Intent(activity, InvoicedInfoActivity::class.java).putExtra("INVOICEBEAN", itemBean))
                    }

                })
            } else {
                invoicedAdapter!!.addDatas(invoiceItemData.result.list)
            }
        } else if (page == 1) {
            invoicedRecyclerView.visibility = View.GONE
            invoicedNoDataLayout.visibility = View.VISIBLE
        }


    }

    // A failed page can be asked for again when the user next stops at the list end.
    override fun setInvoiceListFail() {
        if (isLoadingMore) {
            isLoadingMore = false
            // Undoes the page++ made before the request; a failed first-page load never enters
            // here and leaves page at 1.
            page--
        }
    }

    override fun initPresenter(): InvoiceContact.presenter {
        return InvoicePresenter(this)
    }

    // These shared-contract callbacks are left empty because this screen reacts only to the
    // invoice list.
    override fun setAddressCacheInfo() {

    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }


}
