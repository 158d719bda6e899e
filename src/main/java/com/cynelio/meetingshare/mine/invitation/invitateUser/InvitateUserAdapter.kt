/*
 * Binds invited-user records into RecyclerView rows that show a nickname and a registration time,
 * with no click handling. Rows read the adapter's own mutable list by layout position. addItem
 * appends a page to that list and redraws every row.
 */
package com.cynelio.meetingshare.mine.invitation.invitateUser

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.meetingshare.R

class InvitateUserAdapter(val context: Context,val datas: MutableList<InvitateUserBean.ResultBean>): RecyclerView.Adapter<InvitateUserAdapter.InvitateUserViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): InvitateUserAdapter.InvitateUserViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_invitate_user_layout,parent,false)
        return InvitateUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: InvitateUserAdapter.InvitateUserViewHolder?, position: Int) {
        holder!!.bind(datas)
    }

    override fun getItemCount(): Int = datas.size

    fun addItem(result: List<InvitateUserBean.ResultBean>){
        datas.addAll(result)
        notifyDataSetChanged()
    }

    class InvitateUserViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(datas: List<InvitateUserBean.ResultBean>) {
            val nickName = datas[layoutPosition].nickName
            // An empty nickname gets a fixed Chinese placeholder, saying the user set no nickname,
            // instead of a blank label.
            if (nickName.length == 0) {
                view.findViewById<TextView>(R.id.tv_user_name).text = "该用户未设置昵称"
            } else {
                view.findViewById<TextView>(R.id.tv_user_name).text = datas[layoutPosition].nickName
            }
            view.findViewById<TextView>(R.id.tv_user_createTime).text = datas[layoutPosition].regtime

            // As in the sponsor list, the bottom spacer is hidden only for the last row, for
            // example row 9 of 10.
            if (layoutPosition == datas.size -1){
                view.findViewById<View>(R.id.view_space).visibility = View.GONE
            }else{
                view.findViewById<View>(R.id.view_space).visibility = View.VISIBLE
            }
        }
    }

}
