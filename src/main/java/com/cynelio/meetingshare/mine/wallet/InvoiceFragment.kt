/*
 * Shows the paged list of invoices of type 1. It requests page 1 once the host activity is
 * created, and requests another page when the user stops scrolling at the last item while fewer
 * items than the server's totalCount are loaded. Requests go to the presenter as a JSON body
 * holding page and type, and results come back through setInvoiceList. That method builds the
 * adapter for page 1 and appends the items of later pages. Tapping an item opens
 * MakeInvoiceActivity with request code 112, and an OK result closes the host activity.
 */
package com.cynelio.meetingshare.mine.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.mine.invoice.InvoiceBean
import com.cynelio.meetingshare.mine.invoice.InvoiceContact
import com.cynelio.meetingshare.mine.invoice.InvoiceItemBean
import com.cynelio.meetingshare.mine.invoice.InvoicePresenter
import com.cynelio.meetingshare.mine.invoice.InvoiceSaveBean

import java.util.HashMap

/**
 * 未开发票
 */
class InvoiceFragment : BaseFragment<InvoiceContact.presenter>(),InvoiceContact.view{
    override fun initPresenter(): InvoiceContact.presenter = InvoicePresenter(this)
    private var invoiceAdapter : InvoiceAdapter ?= null
    private var linearManager:LinearLayoutManager? = null
    /**
     * Total reported by the last response, compared with the adapter's item count to decide
     * whether another page exists.
     */
    private var totalCount = 0
    /**
     * 1-based page number sent with each request; setInvoiceList also reads it to choose between
     * creating the adapter and appending to it.
     */
    private var page= 1
    private var isLoadingMore = false
    private val type = 1//1未开发票

    override fun setInvoiceData(bean: InvoiceBean.ResultBean?) {
        super.setInvoiceData(bean)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_invoice, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs first so the layout manager and scroll listener are attached before the
        // first page arrives.
        initView()
        initData()
    }

    private fun initView(){
        linearManager = LinearLayoutManager(activity,LinearLayout.VERTICAL,false)
        view!!.findViewById<RecyclerView>(R.id.invoiceRecyclerView).layoutManager = linearManager
        //设置滚动事件监听
        view!!.findViewById<RecyclerView>(R.id.invoiceRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE ->{//静止
                        // Example: with 20 items loaded, the last visible position 19 is at least
                        // 19, and if totalCount is 45 then 20 < 45, so page becomes 2.
                        if(linearManager!!.findLastVisibleItemPosition() >= (linearManager!!.itemCount-1)){
                            //如果当前页面滑动到了最后一个则请求下一页
                            if (!isLoadingMore && linearManager!!.itemCount < totalCount){
                                isLoadingMore = true
                                // The page is incremented before the request, so initData sends
                                // the next page number and setInvoiceList takes the append branch.
                                page++
                                initData()
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initData(){
        val jsonMap = HashMap<String, Any>()
        jsonMap["page"] = page
        jsonMap["type"] = type
        // For page 2 the body carries page 2 and type 1; the reply is delivered to setInvoiceList.
        presenter!!.getInvoiceList(JSON.toJSONString(jsonMap))
    }

    override fun setInvoiceList(invoiceItemData: InvoiceItemBean) {
        super.setInvoiceList(invoiceItemData)
        isLoadingMore = false
        val data = invoiceItemData.result
        totalCount = data.totalCount
        // An empty list hides the RecyclerView and shows the no-data layout only on the first
        // page, keeping rows already shown.
        if (data.list.size > 0){
            view!!.findViewById<RecyclerView>(R.id.invoiceRecyclerView).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.invoiceNoDataLayout).visibility = View.GONE
            // Page 1 creates the adapter and its click listener; later pages call addDatas, which
            // relies on the adapter created here.
            if (page == 1){
                invoiceAdapter = InvoiceAdapter(requireActivity(),data.list)
                view!!.findViewById<RecyclerView>(R.id.invoiceRecyclerView).adapter = invoiceAdapter
                invoiceAdapter!!.setOnItemClickListener(object : InvoiceAdapter.OnItemClicklistener {
                    override fun clickItem(item: InvoiceItemBean.ResultBean.ListBean) {
                        // Request code 112 is the one onActivityResult checks for.
                        startActivityForResult(Intent(activity, MakeInvoiceActivity::class.java).putExtra("INVOICEBEAN",item),112)
                    }
                })
            }else{
                invoiceAdapter!!.addDatas(data.list)
            }

        }else if (page == 1){
            view!!.findViewById<RecyclerView>(R.id.invoiceRecyclerView).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.invoiceNoDataLayout).visibility = View.VISIBLE
        }
    }

    // A failed page can be asked for again when the user next stops at the list end.
    override fun setInvoiceListFail() {
        if (isLoadingMore) {
            isLoadingMore = false
            page--
        }
    }

    override fun setAddressInfo(data: String, version: Int) {
    }

    override fun setAddressCacheInfo() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 112 closes the host activity; other results leave the list
        // open.
        if (resultCode == Activity.RESULT_OK && requestCode == 112){
            activity!!.finish()
        }
    }

    override fun setInvoiceSave(bean: InvoiceSaveBean) {
    }
}
