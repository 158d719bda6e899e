/*
 * Shows the invoicing history, type 2, with the same page-and-refresh scheme as the current list,
 * reusing its layout and the InvoiceContact contract with InvoicePresenter. onCreate prepares the
 * views and asks for page 1; setInvoiceData either builds a new HistoryInvoiceAdapter while the
 * swipe layout is refreshing or appends a scrolled page. Scrolling to the end when idle raises
 * page and requests again while fewer items than totalCount are loaded. Items here have no click
 * handling.
 */
package com.cynelio.meetingshare.mine.invoice

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.invoice.adapter.HistoryInvoiceAdapter
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_invoice_layout.*

/**
 * description: 发票历史记录
 */
class InvoiceHistoryActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view, SwipeRefreshLayout.OnRefreshListener {


    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }

    override fun setAddressCacheInfo() {

    }

    override fun setAddressInfo(data: String, version: Int) {

    }

    // Replaced on a first load or refresh and appended to on later pages.
    private var invoiceAdapter: HistoryInvoiceAdapter? = null
    // Latest total from the server; it gates further page requests.
    private var totalCount: Int = 0
    // Page number sent with each request; reset by onRefresh and raised by the scroll listener.
    private var page: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_layout)
        initView()
        initData()
    }

    private fun initView() {
        title = getString(R.string.invoicing_history)
        // The shared layout's empty-state text is replaced with the history wording.
        noInvoiceTv.text = getString(R.string.no_history_invoice)
        invoiceSwip.setOnRefreshListener(this)
        invoiceSwip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        // Must be true before the first initData so that the first response creates the adapter.
        invoiceSwip.isRefreshing = true

        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        invoiceRecycler.layoutManager = layoutManager
        invoiceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (layoutManager.itemCount - 1 <= lastCompletelyVisibleItemPosition) {
                        // With 20 loaded of totalCount 30, page 2 or beyond is requested; with all
                        // loaded, the else branch runs.
                        if (layoutManager.itemCount < totalCount) {
                            page++
                            initData()
                        } else {
                            // The toast appears only once more than five items are listed.
                            if (layoutManager.itemCount > 5) {
                                ToastUtils.show(getString(R.string.no_more))
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData() {
        val map: HashMap<String, Any> = hashMapOf()
        map["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        // Type 2 asks the same endpoint for history instead of the current list.
        map["type"] = 2
        map["page"] = page
        presenter!!.getInvoiceData(JSON.toJSONString(map))
    }


    override fun setInvoiceData(result: InvoiceBean.ResultBean?) {
        super.setInvoiceData(result)
        // The result is asserted non-null, so a null response throws.
        totalCount = result!!.totalCount
        // With a zero total, a refresh clears the list and the spinner stops.
        if (totalCount > 0) {
            if (invoiceSwip.isRefreshing) {
                invoiceAdapter = HistoryInvoiceAdapter(applicationContext, result.list)
                invoiceRecycler.adapter = invoiceAdapter
            } else {
                invoiceAdapter!!.addItems(result.list)
            }
        } else if (invoiceSwip.isRefreshing) {
            invoiceAdapter = null
            invoiceRecycler.adapter = null
        }
        // Cleared so that scroll-loaded responses append instead of replacing.
        invoiceSwip.isRefreshing = false
    }


    override fun onRefresh() {
        // Setting the flag and resetting page before initData makes the response rebuild the list
        // from page 1.
        invoiceSwip.isRefreshing = true
        page = 1
        initData()
    }

    override fun initPresenter(): InvoiceContact.presenter {
        return InvoicePresenter(this)
    }

}
