/*
 * Displays a list of online activity entries in a RecyclerView. Each entry's type field picks
 * either a full activity row or a bottom row that has no bound data. getItemViewType maps the
 * entry to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only normal rows from the shared datas list. Row clicks go through the listener stored by
 * setOnClickItemListener, which each normal view holder receives when it is created. addDatas
 * appends to the same list that the view holders read by position, then redraws everything.
 */
package com.cynelio.meetingshare.home.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.HomeOnlineActBean
import com.cynelio.meetingshare.widget.RoundAngleImageView

class HomeOnlineActAdapter(val context: Context, val datas: MutableList<HomeOnlineActBean.ResultBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter holds this listener and hands it to each normal holder when that holder is
     * created. It must be set before the first normal row is inflated, because onCreateViewHolder
     * unwraps it with !!.
     */
    private var onClickItemListener: OnClickItemListener? = null

    companion object {

        val TYPE_NORMAL = 0

        var TYPE_BOTTOM = 1
            private set

    }

    override fun getItemViewType(position: Int): Int {

        // Only type 1 yields the bottom row. Type 0 and any other value, for example 2, fall back
        // to a normal row.
        return when (datas[position].type) {

            0 -> {

                TYPE_NORMAL

            }

            1 -> {

                TYPE_BOTTOM

            }

            else -> {

                TYPE_NORMAL

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {

            TYPE_NORMAL -> {

                val view = LayoutInflater.from(context).inflate(R.layout.item_online_act_action, parent, false)

                return HomeOnlineActViewHolder(context, view, onClickItemListener!!)

            }

            TYPE_BOTTOM -> {

                val view = LayoutInflater.from(context).inflate(R.layout.item_recommend_bottom_action, parent, false)

                return HomeOnlineActBottomViewHolder(view)

            }

            else -> {

                val view = LayoutInflater.from(context).inflate(R.layout.item_online_act_action, parent, false)

                return HomeOnlineActViewHolder(context, view, onClickItemListener!!)

            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        // Bottom rows carry no data, so they stay as inflated. The type is recomputed from the
        // entry rather than read from the holder.
        if (getItemViewType(position) == TYPE_NORMAL) (holder as HomeOnlineActViewHolder).bind(datas)

    }

    override fun getItemCount(): Int = datas.size

    fun addDatas(datas: MutableList<HomeOnlineActBean.ResultBean>) {

        // Appends in place to the list passed to the constructor, so the caller's list object
        // grows too, then rebinds all rows.
        this.datas.addAll(datas)

        this.notifyDataSetChanged()

    }

    fun clearDatas() {

        this.datas.clear()

    }

    interface OnClickItemListener {

        fun onClickItem(bean: HomeOnlineActBean.ResultBean)

    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener) {

        this.onClickItemListener = onClickItemListener

    }

    class HomeOnlineActViewHolder(val context: Context, val view: View, val onClickItemListener: OnClickItemListener) : RecyclerView.ViewHolder(view) {

        /**
         * Reads its entry by layoutPosition from the full list instead of taking the bound
         * position, so each field and the click below use the holder's current place in the
         * adapter.
         */
        fun bind(datas: MutableList<HomeOnlineActBean.ResultBean>) {

            // The default list image is shown both when the load fails and when pic is null.
            Glide.with(context).load(datas[layoutPosition].pic).error(R.mipmap.list_def).fallback(R.mipmap.list_def).into(view.findViewById<RoundAngleImageView>(R.id.homeOnlineActPicIv))

            view.findViewById<TextView>(R.id.homeOnlineActNameTv).text = datas[layoutPosition].name

            view.findViewById<TextView>(R.id.homeOnlineActTimeTv).text = datas[layoutPosition].startTimeTxt

            view.findViewById<TextView>(R.id.homeOnlineActPriceTv).text = datas[layoutPosition].moneyTxt

            if (datas[layoutPosition].hasGroupTicket == 1) {

                view.findViewById<ImageView>(R.id.homeOnlineActIv).visibility = View.VISIBLE

            } else {

                view.findViewById<ImageView>(R.id.homeOnlineActIv).visibility = View.GONE

            }
            // The sign-up label appears only for a positive count; for example, 3 gives the label
            // text followed by 3. Zero or a negative count hides it.
            if (datas[layoutPosition].applyCount > 0) {

                view.findViewById<TextView>(R.id.hoActSignNumTv).visibility = View.VISIBLE

                view.findViewById<TextView>(R.id.hoActSignNumTv).text = "已报名 ${datas[layoutPosition].applyCount}"

            } else {

                view.findViewById<TextView>(R.id.hoActSignNumTv).visibility = View.GONE

            }

            // The divider is hidden only on the last entry of the whole list, whatever that
            // entry's type; for example, with 5 entries it is hidden at index 4.
            if (layoutPosition == datas.size - 1) {

                view.findViewById<View>(R.id.onlineActLineView).visibility = View.GONE

            } else {

                view.findViewById<View>(R.id.onlineActLineView).visibility = View.VISIBLE

            }

            view.setOnClickListener(object : View.OnClickListener {

                override fun onClick(p0: View?) {

                    // layoutPosition is read when the click happens, not when the listener was
                    // attached.
                    onClickItemListener?.onClickItem(datas[layoutPosition])

                }

            })

        }

    }

    class HomeOnlineActBottomViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }
}
