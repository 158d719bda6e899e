/*
 * Shows one row per authorized account in a RecyclerView, with its login name and sign count, and
 * forwards taps on a row's two action links to a listener. The owner supplies the backing list at
 * construction and replaces its contents through addDatas. The listener must be registered with
 * setAuthDetailListener before any row is bound. Binding happens in the nested holder, which reads
 * its row from the shared list by its layout position.
 */
package com.cynelio.meetingshare.signup

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.signup.bean.SignAuthPeopleBean

class ActionAuthedPeopleAdapter(val context: Context, val datas: MutableList<SignAuthPeopleBean.ResultBean>) : RecyclerView.Adapter<ActionAuthedPeopleAdapter.ActionAuthedPeopleViewHolder>() {

    /**
     * Set through setAuthDetailListener; onBindViewHolder dereferences it with !!, so it must be
     * registered before the first bind.
     */
    private var onAuthCancelAuthDetailListener: OnAuthCancelAuthDetailListener? = null

    /**
     * Callbacks for a row's cancel and detail links; both receive the row's loginname as the phone
     * argument.
     */
    interface OnAuthCancelAuthDetailListener {
        fun onAuthCancel(phone: String, isCancel: Int)
        fun onAuthDetail(uid: Int, phone: String)
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionAuthedPeopleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_authed_people_info, parent, false)
        return ActionAuthedPeopleViewHolder(view, context)
    }

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: ActionAuthedPeopleViewHolder, position: Int) {
        holder!!.bindData(datas, onAuthCancelAuthDetailListener!!)
    }

    /**
     * 总条目数
     */
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * 将数据加载到条目上
     */
    fun addDatas(datas: MutableList<SignAuthPeopleBean.ResultBean>) {
        // Empties the adapter's own list before copying in the new items, so the call replaces
        // rather than appends, then redraws every row.
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun setAuthDetailListener(onAuthCancelAuthDetailListener: OnAuthCancelAuthDetailListener) {
        this.onAuthCancelAuthDetailListener = onAuthCancelAuthDetailListener
    }

    /**
     * 条目ViewHolder
     */
    class ActionAuthedPeopleViewHolder(val view: View, val context: Context) : RecyclerView.ViewHolder(view) {

        /**
         * 绑定数据
         */
        fun bindData(datas: MutableList<SignAuthPeopleBean.ResultBean>, onAuthCancelAuthDetailListener: OnAuthCancelAuthDetailListener) {
            // Rows are looked up by layoutPosition, since bindData receives the whole list and no
            // index.
            view.findViewById<TextView>(R.id.authedAccountTv).text = datas[layoutPosition].loginname
            view.findViewById<TextView>(R.id.authPeopleNumTv).text = datas[layoutPosition].signCount.toString()
            // Alternates backgrounds by parity: positions 0, 2 and 4 are white, while 1, 3 and 5
            // use color_FBFBFB.
            if (layoutPosition % 2 == 0) {
                view.findViewById<LinearLayout>(R.id.authedPeopleLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            } else {
                view.findViewById<LinearLayout>(R.id.authedPeopleLayout).setBackgroundColor(ContextCompat.getColor(context, R.color.color_FBFBFB))
            }
            // An isCancel of 0 shows the cancel-authorization label; any other value shows the
            // re-authorize label.
            if (datas[layoutPosition].isCancel == 0) {
                view.findViewById<TextView>(R.id.cancelAuthTv).text = "取消授权"
            } else {
                view.findViewById<TextView>(R.id.cancelAuthTv).text = "重新授权"
            }
            // The row is looked up again at tap time, so the handler reports whatever item holds
            // the holder's position then, and passes the current isCancel so the listener can tell
            // which label was shown.
            view.findViewById<TextView>(R.id.cancelAuthTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onAuthCancelAuthDetailListener?.onAuthCancel(datas[layoutPosition].loginname, datas[layoutPosition].isCancel)
                }
            })
            view.findViewById<TextView>(R.id.authDetailTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Sends the tapped row's uid and loginname for the detail action.
                    onAuthCancelAuthDetailListener?.onAuthDetail(datas[layoutPosition].uid, datas[layoutPosition].loginname)
                }
            })
        }
    }
}
