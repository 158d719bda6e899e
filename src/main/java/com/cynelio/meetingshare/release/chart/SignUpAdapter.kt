/*
 * Lists sign-up members in a RecyclerView, with one item_signup row per member showing name, phone
 * and ticket name, and colours odd rows as stripes. The adapter owns the list, and each holder
 * binds itself by reading its layoutPosition from the list it is given. addDatas prepends members
 * and refreshData replaces the list. Both finish with a full notifyDataSetChanged.
 */
package com.cynelio.meetingshare.release.chart

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

class SignUpAdapter(val context: Context, var datas: MutableList<StatsBean.ResultBean.MembersBean>)
  : RecyclerView.Adapter<SignUpAdapter.SignUpViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SignUpViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_signup, parent, false)
    return SignUpViewHolder(context, view)
  }

  override fun getItemCount(): Int = datas.size

  override fun onBindViewHolder(holder: SignUpViewHolder?, position: Int) {
    // Passes the whole list, and the holder picks its row by layoutPosition rather than by the
    // position argument. A null holder throws here.
    holder!!.bind(datas)
  }

  fun addDatas(datas: List<StatsBean.ResultBean.MembersBean>) {
    // New members go at index 0, ahead of the existing ones. Their elements are copied into this
    // adapter's own list.
    this.datas.addAll(0, datas)
    notifyDataSetChanged()
  }

  fun refreshData(datas: MutableList<StatsBean.ResultBean.MembersBean>) {
    if (this.datas !== datas) this.datas.clear()
    // Clears the old list, unless it is the new one, before swapping in the new one, so anyone else
    // holding the old list sees it emptied.
    this.datas = datas
    notifyDataSetChanged()
  }

  class SignUpViewHolder(val context: Context, val view: View) : RecyclerView.ViewHolder(view) {
    fun bind(datas: List<StatsBean.ResultBean.MembersBean>) {
      // layoutPosition must be inside datas, so the list passed to bind must be the same one
      // getItemCount reports.
      val bean = datas[layoutPosition]
      // Rows 1, 3, 5 and so on get color_15284F. Even rows have their background cleared, because
      // a recycled view may still carry the colour from an earlier odd row.
      if (layoutPosition % 2 != 0) {
        view.findViewById<LinearLayout>(R.id.signup_linear).setBackgroundColor(ContextCompat.getColor(context, R.color.color_15284F))
      } else {
        view.findViewById<LinearLayout>(R.id.signup_linear).background = null
      }
      view.findViewById<TextView>(R.id.tv_signUpName).text = bean.name
      view.findViewById<TextView>(R.id.tv_signUpPhone).text = bean.phone
      view.findViewById<TextView>(R.id.tv_signUpTicket).text = bean.ticketName
    }
  }
}
