/*
 * Shows a list of SignUserMeetingBean.ResultBean entries as rows of the item_signup_people layout,
 * each row with a name, phone, sign code and sign time. The adapter owns the mutable list it was
 * given. setData replaces the list's contents and addDatas appends to it, and both then call a
 * full notifyDataSetChanged. Each ViewHolder reads its own entry from that shared list by layout
 * position and paints alternating row backgrounds.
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
import com.cynelio.meetingshare.signup.bean.SignUserMeetingBean

/**
 * datas is held by reference, so the clear and addAll calls below also change the list the caller
 * passed in.
 */
class ActionHelpSignAdapter(val context: Context,val datas:MutableList<SignUserMeetingBean.ResultBean>) :RecyclerView.Adapter<ActionHelpSignAdapter.ActionHelpSignViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHelpSignViewHolder {
        val view=LayoutInflater.from(context).inflate(R.layout.item_signup_people,parent,false)
        return ActionHelpSignViewHolder(view,context)
    }

    /**
     * The whole list is passed on, and the holder picks its row through layoutPosition rather than
     * the position argument.
     */
    override fun onBindViewHolder(holder: ActionHelpSignViewHolder, position: Int) {
        holder!!.bindData(datas)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * This replaces the contents instead of appending, so an empty input leaves the list empty and
     * no rows are shown.
     */
    fun setData(datas: List<SignUserMeetingBean.ResultBean>){
        this.datas.clear()
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    fun addDatas(datas: List<SignUserMeetingBean.ResultBean>){
        this.datas.addAll(datas)
        notifyDataSetChanged()
    }

    class ActionHelpSignViewHolder(val view: View,val context: Context):RecyclerView.ViewHolder(view){

        fun bindData(datas: List<SignUserMeetingBean.ResultBean>){
            // Even positions get colorWhite and odd ones get color_FBFBFB, so row 0 is white, row
            // 1 uses the other colour and row 2 is white again.
            if (layoutPosition%2==0){
                view.findViewById<LinearLayout>(R.id.mySignUpInfoLayout).setBackgroundColor(ContextCompat.getColor(context,R.color.colorWhite))
            }else{
                view.findViewById<LinearLayout>(R.id.mySignUpInfoLayout).setBackgroundColor(ContextCompat.getColor(context,R.color.color_FBFBFB))
            }
            // Names longer than five characters are cut off with an ellipsis
            if(datas[layoutPosition].name!=null&&datas[layoutPosition].name.length>5){
                // A nine-character name becomes its first five characters plus "...", eight
                // characters in all. A null name goes to the else branch unchanged.
                val name=datas[layoutPosition].name.substring(0,5)+"..."
                view.findViewById<TextView>(R.id.signUpedPeopleNameTv).text=name
            }else{
                view.findViewById<TextView>(R.id.signUpedPeopleNameTv).text=datas[layoutPosition].name
            }

            view.findViewById<TextView>(R.id.signUpedPhoneTv).text=datas[layoutPosition].phone
            view.findViewById<TextView>(R.id.siguUpedCodeTv).text=datas[layoutPosition].signcode
            view.findViewById<TextView>(R.id.signUpedTimeTv).text=datas[layoutPosition].signtime
        }
    }
}
