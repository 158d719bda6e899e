/*
 * Shows the current invoice list a page at a time in a RecyclerView with pull-to-refresh, and
 * opens either an invoice page or the invoicing history. onCreate sets up the views, then initData
 * sends a JSON request of token, type 1 and page through the presenter's getInvoiceData, and the
 * result comes back through setInvoiceData. The swipe layout's refreshing flag acts as shared
 * state: true means the next response replaces the adapter, false means it is appended. Reaching
 * the list end when idle raises page and asks for more.
 */
package com.cynelio.meetingshare.mine.invoice

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.invoice.adapter.InvoiceAdapter
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_invoice_layout.*

/**
 * 发票列表
 * */

class InvoiceActivity : BaseActivity<InvoiceContact.presenter>(), InvoiceContact.view, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    
    
    // Rebuilt whenever a response arrives while refreshing; later pages are added to it through
    // addItems.
    private var invoiceAdapter: InvoiceAdapter? = null
    // Total from the latest response, compared with the loaded item count to decide whether
    // another page exists.
    private var totalCount: Int = 0
    // Page number sent with each request; starts at 1, onRefresh resets it and the scroll listener
    // raises it.
    private var page: Int = 1

    override fun setInvoiceList(invoiceData: InvoiceItemBean) {
        super.setInvoiceList(invoiceData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_layout)
        initView()
        initData()
        initClick()
    }

    private fun initView() {
        title = getString(R.string.mineInvoice)
        // The title-bar action text is shown here and serves as the link to the history screen.
        doneTvView!!.visibility = View.VISIBLE
        doneTvView!!.text = getString(R.string.invoicing_history)
        invoiceSwip.setOnRefreshListener(this)
        invoiceSwip.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        // Set before initData runs so that the first response builds a new adapter instead of
        // appending to a null one.
        invoiceSwip.isRefreshing = true

        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        invoiceRecycler.layoutManager = layoutManager
        invoiceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only once scrolling stops, so one fling leads to at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // True when the last item is on screen, e.g. 10 items with last visible
                    // position 9 gives 9 <= 9.
                    if (layoutManager.itemCount - 1 <= lastCompletelyVisibleItemPosition) {
                        // With 10 items loaded of totalCount 25, page 2 is requested; at 25 of 25
                        // the else branch runs instead.
                        if (layoutManager.itemCount < totalCount) {
                            page++
                            initData()
                        } else {
                            // The no-more toast is skipped for lists of three items or fewer.
                            if (layoutManager.itemCount > 3){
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
        // Falls back to an empty string when no token is stored.
        map["token"] = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        // Type 1 selects this list; the history screen sends 2 through the same presenter call.
        map["type"] = 1
        map["page"] = page
        presenter!!.getInvoiceData(JSON.toJSONString(map))
    }


    override fun setInvoiceData(result: InvoiceBean.ResultBean?) {
        super.setInvoiceData(result)
        // The result is asserted non-null, so a null response throws here.
        totalCount = result!!.totalCount
        if (totalCount > 0) {
            noInvoiceTv.visibility = View.GONE
            invoiceRecycler.visibility = View.VISIBLE
            // A refreshing flag means first load or pull-to-refresh, so the list is replaced;
            // otherwise this page came from scrolling and is appended.
            if (invoiceSwip.isRefreshing) {
                invoiceAdapter = InvoiceAdapter(applicationContext, result.list)
                invoiceRecycler.adapter = invoiceAdapter
            } else {
                invoiceAdapter!!.addItems(result.list)
            }
            // Registered again on every page; the click passes the invoice URL built from the item
            // id, its money and its invoiceflag to InvoicePageActivity.
            invoiceAdapter!!.setOnItemClickListener(object : InvoiceAdapter.OnItemClickListener {
                override fun onItemClick(datas: MutableList<InvoiceBean.ResultBean.ListBean>, layoutPosition: Int) {
                     startActivity(Intent(applicationContext, InvoicePageActivity::class.java)
                             .putExtra(InvoicePageActivity.PARAM_LOAD_URL, Url.getInvoiceUrl(datas[layoutPosition].id))
                             .putExtra(InvoicePageActivity.PARAM_MONEY, datas[layoutPosition].money)
                             .putExtra(InvoicePageActivity.PARAM_INVOICETYPE, datas[layoutPosition].invoiceflag))
                }
            })
        } else {
            // A zero total shows the empty-state text in place of the list.
            noInvoiceTv.visibility = View.VISIBLE
            invoiceRecycler.visibility = View.GONE
        }
        // Cleared last, so the next response appends unless a refresh sets the flag again.
        invoiceSwip.isRefreshing = false
    }

    private fun initClick() {
        doneTvView!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the title-bar action is handled; other view ids do nothing.
        when (v!!.id) {
            R.id.tv_btn_done ->
                startActivity(Intent(applicationContext, InvoiceHistoryActivity::class.java))
        }
    }

    // Left empty because this screen uses only the invoice data callback of the shared view
    // contract.
    override fun setAddressInfo(data: String, version: Int) {

    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {

    }

    override fun setAddressCacheInfo() {

    }


    override fun onRefresh() {
        // Resetting page and the refreshing flag together makes the next setInvoiceData replace
        // the list from the first page.
        page = 1
        invoiceSwip.isRefreshing = true
        initData()
    }

    override fun initPresenter(): InvoiceContact.presenter {
        // The presenter receives this activity as its view.
        return InvoicePresenter(this)
    }
    
}
