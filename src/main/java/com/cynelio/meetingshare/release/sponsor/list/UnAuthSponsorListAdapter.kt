/*
 * Shows sponsor beans in a RecyclerView, one inflated row per bean, and turns taps on a row into
 * editing, deletion requests or a single selection. onBindViewHolder hands each bean to its
 * holder; bindData fills the logo and name, sets checkbox visibility and the auth-dependent views
 * from isAuth, then makes the holder the click listener for the row and four child views. onClick
 * dispatches on the tapped view id and reads the bean at layoutPosition. The datas list is shared
 * by the adapter and all holders, and selection taps change its beans in place.
 */
package com.cynelio.meetingshare.release.sponsor.list

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity

import de.greenrobot.event.EventBus
import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

/**
 * Edit taps cast context to MySponsorListActivity, so the adapter must be created with that
 * activity as its context; isAuthSponsor adds an isAuth check before the checkbox is shown.
 */
class UnAuthSponsorListAdapter(private val context: Context, var datas: MutableList<MySponsorListBean.ResultBean.UnAuthBean>, private val isAuthSponsor: Boolean) : RecyclerView.Adapter<UnAuthSponsorListAdapter.UnAutViewHolder>() {
    private var longClickListner: OnUnAuthItemLongClickListener? = null

    private var view: View? = null

    /**
     * Keeps the given list itself rather than a copy, so later changes to it by the caller show up
     * here, then redraws every row.
     */
    fun setUnAuthData(datas:MutableList<MySponsorListBean.ResultBean.UnAuthBean>){
        this.datas=datas
        notifyDataSetChanged()
    }

    interface OnUnAuthItemLongClickListener{
        fun unAuthItemLongClick(sponsorId:Int)
    }

    /**
     * Must be set before any row or delete tap, since onClick calls this listener with !!.
     */
    fun setOnItemLongClick(longClickListner: OnUnAuthItemLongClickListener) {
        this.longClickListner = longClickListner
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnAutViewHolder {
        // A null parent means the parent does not apply the root's layout parameters from the XML.
        view = View.inflate(context, R.layout.item_my_sponsor_list, null)
        return UnAutViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: UnAutViewHolder, position: Int) {
        holder!!.bindData(datas[position], datas)
    }
    inner class UnAutViewHolder(private val view: View) : RecyclerView.ViewHolder(view),View.OnClickListener {
        override fun onClick(v: View?) {
            when(v!!.id){
                R.id.editTv->{
                    val deleteStr=view.findViewById<TextView>(R.id.editTv).text.toString()
                    // The label decides the mode: the edit label opens AddSponsorActivity with
                    // only the bean, and any other label, such as the check label set when isAuth
                    // is 0, also adds PARAM_ISEDIT_TYPE 1. Both requests use request code 7.
                    if (TextUtils.equals(deleteStr,context.getString(R.string.edit))){
                        (context as MySponsorListActivity).startActivityForResult(Intent(context, AddSponsorActivity::class.java).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN,datas[layoutPosition] as Serializable),7)
                    }else{
                        (context as MySponsorListActivity).startActivityForResult(Intent(context, AddSponsorActivity::class.java).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN,datas[layoutPosition] as Serializable).putExtra(AddSponsorActivity.PARAM_ISEDIT_TYPE,1),7)
                    }
                }
                // A plain tap on the row and a tap on delete both report the bean's id through the
                // long-click listener.
                R.id.sponsorItemLayout,R.id.deleteTv->{
                    longClickListner!!.unAuthItemLongClick(datas[layoutPosition].id)

                }
                R.id.sponsorContent,R.id.checkBox->{
                    Log.i("fxg", "layoutPosition:$layoutPosition")
                    // Keeps exactly one bean checked: with three beans and a tap at position 1 the
                    // flags become false, true, false.
                    for (i in datas.indices){
                        datas[i].isChecked=false
                        if (i==layoutPosition){
                            datas[i].isChecked=true
                        }
                        Log.i("fxg", "position:"+i+datas[i].isChecked)
                    }
                    EventBus.getDefault().post(SponsorEvent("unAuthEvent"))
                    // A full refresh is needed because the previously checked row elsewhere must
                    // also redraw its checkbox.
                    this@UnAuthSponsorListAdapter.notifyDataSetChanged()
                }
            }
        }

        fun bindData(bean: MySponsorListBean.ResultBean.UnAuthBean,datas: List<MySponsorListBean.ResultBean.UnAuthBean>) {

            // For example, with isAuth 0 and isShowCheckBox true the checkbox is hidden here, but
            // shown in the other branch.
            if (isAuthSponsor){
                if (bean.isAuth != 0 && bean.isShowCheckBox)view.findViewById<CheckBox>(R.id.checkBox).visibility=View.VISIBLE else view.findViewById<CheckBox>(R.id.checkBox).visibility=View.GONE
            }else{
                if (bean.isShowCheckBox)view.findViewById<CheckBox>(R.id.checkBox).visibility=View.VISIBLE else view.findViewById<CheckBox>(R.id.checkBox).visibility=View.GONE
            }

            // Set on every bind because recycled rows keep the checked state of the bean they
            // showed before.
            view.findViewById<CheckBox>(R.id.checkBox).isChecked=bean.isChecked
            val sponsorLogoStr=bean.logo
            if (sponsorLogoStr.isEmpty()){
                Glide.with(context).load(R.mipmap.sponsor_head_default).into(view.findViewById<CircleImageView>(R.id.sponsorLogo))
            }else{
                Glide.with(context).load(bean.logo).into(view.findViewById<CircleImageView>(R.id.sponsorLogo))
            }
            view.findViewById<TextView>(R.id.sponsorName).setText(bean.name)
            // A value other than 1, 0, -1 or 2 matches no branch, so the row keeps the badge and
            // button states of whatever bean it last showed.
            when(bean.isAuth){
                1->{
                    view.findViewById<TextView>(R.id.authStatus).visibility=View.GONE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.editTv).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.deleteTv).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.editTv).setText(context.getString(R.string.edit))
                }
                0->{
                    view.findViewById<TextView>(R.id.authStatus).visibility=View.VISIBLE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility=View.GONE
                    view.findViewById<TextView>(R.id.editTv).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.deleteTv).visibility=View.GONE
                    view.findViewById<TextView>(R.id.editTv).setText(context.getString(R.string.check))
                }
                -1,2->{
                    view.findViewById<TextView>(R.id.authStatus).visibility=View.GONE
                    view.findViewById<ImageView>(R.id.authSuccessLogo).visibility=View.GONE
                    view.findViewById<TextView>(R.id.editTv).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.deleteTv).visibility=View.VISIBLE
                    view.findViewById<TextView>(R.id.editTv).setText(context.getString(R.string.edit))
                }
            }
            // Listeners are set again on each bind; all five views share this holder's onClick,
            // which tells them apart by id.
            view.findViewById<LinearLayout>(R.id.sponsorContent).setOnClickListener(this)
            view.setOnClickListener(this)
            view.findViewById<TextView>(R.id.editTv).setOnClickListener(this)
            view.findViewById<TextView>(R.id.deleteTv).setOnClickListener(this)
            view.findViewById<CheckBox>(R.id.checkBox).setOnClickListener(this)

        }
    }

}
