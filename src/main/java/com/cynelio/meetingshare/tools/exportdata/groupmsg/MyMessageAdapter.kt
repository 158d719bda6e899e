/*
 * A RecyclerView adapter that draws one conversation row per entry of a list it shares with its
 * caller. setData replaces that list's contents and redraws everything. Each row is filled in by
 * the holder's bind, which also wires the row's tap, pin and delete buttons to the single
 * OnClickMsgItem listener registered through setClickItem.
 */
package com.cynelio.meetingshare.tools.exportdata.groupmsg

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R

import kotlinx.android.synthetic.main.item_news.view.*

class MyMessageAdapter(val context: Context, val data: MutableList<MyMsgBean.ResultBean>) : RecyclerView.Adapter<MyMessageAdapter.MyMessageViewHolder>() {

    // Stays null until setClickItem is called; with no listener, rows still draw, but their
    // buttons do nothing.
    private var onClickItemListener: OnClickMsgItem? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMessageViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false)

        return MyMessageViewHolder(context, inflate)
    }

    override fun onBindViewHolder(holder: MyMessageViewHolder, position: Int) {
        // The whole list goes to the holder, which picks its own entry by layoutPosition, and the
        // listener as it is at bind time.
        holder!!.bind(data, onClickItemListener)
    }

    // Clears first, then copies, so the new contents replace the old ones rather than being
    // appended; notifyDataSetChanged redraws every row.
    fun setData(datalist: MutableList<MyMsgBean.ResultBean>) {
        data.clear()

        data.addAll(datalist)

        notifyDataSetChanged()
    }

    // Binds one row and keeps the view so the inflated item_news children can be reached.
    class MyMessageViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bind(datas: MutableList<MyMsgBean.ResultBean>, itemListener: OnClickMsgItem?) {

            // A missing avatar or a failed load both show the default sponsor image.
            Glide.with(context)
                    .load(datas[layoutPosition].avatar)
                    .fallback(R.mipmap.sponsor_head_default)
                    .error(R.mipmap.sponsor_head_default)
                    .into(view.iv_sponsor)

            view.tv_createTime.text = datas[layoutPosition].time

            // The badge is hidden for 0 and capped in its text: 150 shows "99+", while 7 shows
            // "7".
            if (datas[layoutPosition].unReadCount == 0) {
                view.tv_unread_news.visibility = View.GONE
            } else {
                view.tv_unread_news.visibility = View.VISIBLE
                if (datas[layoutPosition].unReadCount > 99) {
                    view.tv_unread_news.text = "99+"
                } else {
                    view.tv_unread_news.text = datas[layoutPosition].unReadCount.toString()
                }
            }

            /**
             * 是否已认证，1 已认证
             */
            if (datas[layoutPosition].isAuth == 1) {
                view.iv_sponsorRZ.visibility = View.VISIBLE
            } else {
                view.iv_sponsorRZ.visibility = View.GONE
            }

            // An empty or null name is shown as a fixed placeholder nickname.
            if (TextUtils.isEmpty(datas[layoutPosition].name)) {
                view.tv_sponsorName.text = "昵称未设置"
            } else {
                view.tv_sponsorName.text = datas[layoutPosition].name
            }

            view.tv_unread_content.text = datas[layoutPosition].content

            // Each listener reads datas[layoutPosition] when tapped, not when bound, so it reports
            // the entry currently at that row's position.
            view.layout_item_msg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemListener != null) {
                        itemListener.clickItem(datas[layoutPosition])
                    }
                }
            })

            view.topMsgTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemListener != null) {
                        itemListener.clickTop(datas[layoutPosition])
                    }
                }
            })

            view.deleteMsgTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (itemListener != null) {
                        itemListener.clickDel(datas[layoutPosition])
                    }
                }
            })
        }

    }

    // Rows bound before this call keep the old listener until they are bound again.
    fun setClickItem(onClickListener: OnClickMsgItem) {
        this.onClickItemListener = onClickListener
    }

    // Callbacks for the three row actions: open the row, pin it, or delete it. Each receives the
    // row's entry.
    interface OnClickMsgItem {
        fun clickItem(msgBean: MyMsgBean.ResultBean)

        fun clickTop(msgBean: MyMsgBean.ResultBean)

        fun clickDel(msgBean: MyMsgBean.ResultBean)
    }
}
