/*
 * Shows sign-in records in a RecyclerView, one row per entry of the mutable list passed to the
 * constructor. Each row has two panels, signedDownLayout and signedInfoLayout, and a tap on the
 * visible one swaps them. When search is true, rows start on the info panel, which is disabled.
 * setDatas and addDatas change that same list and redraw every row. setOnItemListener must be
 * called before rows are created, because each holder takes the listener as non-null.
 */
package com.cynelio.meetingshare.signup

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.signup.bean.SignMeetingSignedListBean

/**
 * 签到信息界面整个RecyclerView适配器
 */
class ActionSignDataAdapter(val context: Context, val datas: MutableList<SignMeetingSignedListBean.ResultBean>,
                            val search: Boolean) : RecyclerView.Adapter<ActionSignDataAdapter.ActionSignDataViewHolder>(){

    /**
     * Null until setOnItemListener is called; onCreateViewHolder forces it non-null, so laying out
     * rows before that throws.
     */
    private var onItemListener: OnItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionSignDataViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_signed_info, parent, false)
        return ActionSignDataViewHolder(context, view, onItemListener!!,search)
    }

    override fun onBindViewHolder(holder: ActionSignDataViewHolder, position: Int) {
        // The position argument is not used; the holder gets the whole list and reads its own
        // entry by layoutPosition.
        holder!!.bindData(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * 刷新数据
     */
    fun setDatas(datas: List<SignMeetingSignedListBean.ResultBean>) {
        // Clears and refills the constructor's list in place, so a caller holding that list sees
        // the new contents too.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * 添加更多数据
     */
    fun addDatas(datas: List<SignMeetingSignedListBean.ResultBean>) {
        this.datas.addAll(datas)
        // Redraws all rows rather than only the appended range, so every visible row is bound
        // again.
        notifyDataSetChanged()
    }

    /**
     * 回调
     */
    fun setOnItemListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    /**
     * 封装的ViewHolder
     */
    class ActionSignDataViewHolder(val context: Context, val view: View, val onItemListener: OnItemListener,
                                   val search: Boolean) : RecyclerView.ViewHolder(view) {
        @SuppressLint("SetTextI18n")
        fun bindData(datas: List<SignMeetingSignedListBean.ResultBean>) {
            // Panel state is reset on every bind, because a recycled view may still show the panel
            // a user opened for another row.
            if (search) {
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).isEnabled = false
                view.findViewById<LinearLayout>(R.id.signedDownLayout).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).isEnabled = true
                view.findViewById<LinearLayout>(R.id.signedDownLayout).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).visibility = View.GONE
            }

            // Names longer than five characters are cut; a seven-character name shows its first
            // five plus "...", while a five-character name is shown whole.
            if (datas[layoutPosition].name.length > 5) {
                view.findViewById<TextView>(R.id.signedNameTv).text = datas[layoutPosition].name.substring(0, 5) + "..."
            } else {
                view.findViewById<TextView>(R.id.signedNameTv).text = datas[layoutPosition].name
            }
            view.findViewById<TextView>(R.id.signedPhoneTv).text = datas[layoutPosition].phone
            view.findViewById<TextView>(R.id.signCreateTimeTv).text = datas[layoutPosition].signtime
            view.findViewById<TextView>(R.id.signedTicketNameTv).text = datas[layoutPosition].ticketName
            view.findViewById<TextView>(R.id.signedCodeTv).text = "签到码：" + datas[layoutPosition].signcode
            view.findViewById<TextView>(R.id.signedOpearateName).text = "操作人：" + datas[layoutPosition].operator
            // Only status 0 counts as not signed in; any other value gets the signed-in label,
            // colour and operator line.
            if (datas[layoutPosition].signStatus == 0) {
                view.findViewById<TextView>(R.id.signedStatusTv).text = "未签到"
                view.findViewById<TextView>(R.id.signedStatusTv).setBackgroundResource(R.drawable.crowd_ff9144_stroke_bg)
                view.findViewById<TextView>(R.id.signedStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_FF9144))
                view.findViewById<TextView>(R.id.signedOpearateName).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.signedStatusTv).text = "已签到"
                view.findViewById<TextView>(R.id.signedStatusTv).setBackgroundResource(R.drawable.crowd_4398ff_stroke_bg)
                view.findViewById<TextView>(R.id.signedStatusTv).setTextColor(ContextCompat.getColor(context, R.color.color_4398FF))
                view.findViewById<TextView>(R.id.signedOpearateName).visibility = View.VISIBLE
            }

            // Listeners are set again on each bind and replace those left from the view's earlier
            // row; they index datas when clicked, so the entry passed is the one at the holder's
            // current layoutPosition.
            view.findViewById<ImageView>(R.id.signedMessageIv).setOnClickListener {
                if (onItemListener != null) {
                    onItemListener.clickMessage(datas[layoutPosition])
                }
            }
            view.findViewById<ImageView>(R.id.signedPhoneIv).setOnClickListener {
                if (onItemListener != null) {
                    onItemListener.clickPhone(datas[layoutPosition])
                }
            }
            // Tapping the collapsed panel opens the details; in search mode the info panel is
            // disabled, so a tap on it does not reach its listener and it stays open.
            view.findViewById<LinearLayout>(R.id.signedDownLayout).setOnClickListener {
                view.findViewById<LinearLayout>(R.id.signedDownLayout).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).visibility = View.VISIBLE
            }

            view.findViewById<LinearLayout>(R.id.signedInfoLayout).setOnClickListener {
                view.findViewById<LinearLayout>(R.id.signedDownLayout).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.signedInfoLayout).visibility = View.GONE
            }
        }
    }

    /**
     * 设置回调接口
     */
    interface OnItemListener {
        /**
         * Receives the row's entry when its message icon is tapped; clickPhone does the same for
         * the phone icon.
         */
        fun clickMessage(bean: SignMeetingSignedListBean.ResultBean)
        fun clickPhone(bean: SignMeetingSignedListBean.ResultBean)
    }
}
