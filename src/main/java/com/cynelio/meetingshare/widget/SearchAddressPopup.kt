/*
 * A screen-wide popup that lists address strings. Tapping one reports it through OnAddressCallBack
 * and closes the popup. The init block sizes the window from the display metrics, then builds the
 * list in initView, which wires the adapter's item clicks to the callback.
 */
package com.cynelio.meetingshare.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.tencent.bugly.Bugly
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.sponsor.add.adapter.SponsorAddressAdapter

class SearchAddressPopup(val activity: Activity, val datas: List<String>, val callBack: OnAddressCallBack) : PopupWindow(activity) {

    private var addressAdapter: SponsorAddressAdapter? = null


    init {
        val outMetrics = DisplayMetrics()
        val wm = activity.windowManager
        wm.defaultDisplay.getMetrics(outMetrics)
        val width = outMetrics.widthPixels
        this.isFocusable = true
        this.isTouchable = true      //设置popWindow是否可触摸
        this.width = width
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A fully transparent background drawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(ColorDrawable(0))
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_search_address, null, false)
        contentView = view
        initView(view)
    }

    private fun initView(view: View) {
        view.findViewById<RecyclerView>(R.id.addressRecycler)!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        if (addressAdapter == null) {
            // The cast gives the adapter the caller's own list object, not a copy. The adapter
            // gets the application context from Bugly.
            addressAdapter = SponsorAddressAdapter(Bugly.applicationContext, datas as MutableList<String>)
            view.findViewById<RecyclerView>(R.id.addressRecycler)!!.adapter = addressAdapter
        } else {
            addressAdapter!!.notifyDataSetChanged()
        }

        addressAdapter!!.setOnItemClickLIstener(object : SponsorAddressAdapter.OnItemClickListener {
            override fun onItemClick(data: String?) {
                // A null item would throw here. The callback runs before the popup is dismissed.
                callBack.onCallBack(data!!)
                dismiss()
            }

        })
    }

    interface OnAddressCallBack {
        fun onCallBack(address: String)
    }

}
