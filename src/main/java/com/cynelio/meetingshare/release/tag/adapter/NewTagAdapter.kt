/*
 * Shows tags in a RecyclerView as single-choice chips and keeps the chosen tag in selectTags,
 * which callers read through getSelectTag. The adapter owns the shared state: the selection, every
 * bound TextView and an optional preset content string. It hands all three to each holder's bind.
 * Binding paints a row from the preset if one is set, and from the selection otherwise. Clicking
 * an unselected chip unhighlights every recorded view, highlights this one, makes its tag the
 * whole selection, saves its content under AppConst.SAVE_TAG and reports it to the listener.
 * setOnSelectListener must run before holders are created, and setBackShowTag before binding, for
 * the preset to take effect.
 */
package com.cynelio.meetingshare.release.tag.adapter

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.action.ReleaseActionBean

class NewTagAdapter(private val activity: Activity, val datas: MutableList<ReleaseActionBean.ResultBean.TagsBean>?) : RecyclerView.Adapter<NewTagAdapter.TagHolder>() {

    // every bound tag view, so a click can deselect all the others
    private val tagTvs: MutableList<TextView> = mutableListOf()

    /**
     * Each path that adds to this list clears it first, so it holds zero or one tag.
     */
    private val selectTags = mutableListOf<ReleaseActionBean.ResultBean.TagsBean>()
    /**
     * Preset tag content set by setBackShowTag; an empty string means no preset.
     */
    private var mContent = ""
    private var onSelectListner: onSelectListener? =  null


    override fun getItemCount(): Int {
        // Throws if datas is null, so a list must be passed at construction.
        return datas!!.size
    }

    override fun onBindViewHolder(holder: TagHolder?, position: Int) {
        holder!!.bind(datas!!,tagTvs,selectTags,mContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TagHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_tag_new_layout, parent, false)
        // The !! throws NullPointerException unless setOnSelectListener was called before the
        // first holder is created.
        return TagHolder(view,activity, this.onSelectListner!!)
    }

    fun getSelectTag():MutableList<ReleaseActionBean.ResultBean.TagsBean> {
        // Returns the live list, not a copy, so later clicks change what the caller holds.
        return selectTags
    }

    fun setOnSelectListener(selectListener: onSelectListener) {
        this.onSelectListner = selectListener
    }

    fun setBackShowTag(content: String) {
        // Only rows bound after this call see the new preset; rows already on screen keep their
        // look until rebound.
        mContent =content
    }


    class TagHolder(val view: View, activity: Activity, val selectListener: onSelectListener) : RecyclerView.ViewHolder(view) {
        val activity = activity

        fun bind(datas: MutableList<ReleaseActionBean.ResultBean.TagsBean>, tagTvs: MutableList<TextView>, selectTags: MutableList<ReleaseActionBean.ResultBean.TagsBean>, content : String) {
            tagTvs.add(view.findViewById(R.id.new_tagsTv))
            view.findViewById<TextView>(R.id.new_tagsTv).text = datas[layoutPosition].content
            // When a preset content is given, a matching row selects itself and becomes the only
            // selected tag. A non-matching row only removes itself from the list.
            if(!TextUtils.isEmpty(content)) {
                if (TextUtils.equals(content,datas[layoutPosition].content)) {
                    view.findViewById<TextView>(R.id.new_tagsTv).isSelected = true
                    view.findViewById<TextView>(R.id.new_tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                    selectTags.clear()
                    selectTags.add(datas[layoutPosition])
                } else{
                    selectTags.remove(datas[layoutPosition])
                    view.findViewById<TextView>(R.id.new_tagsTv).isSelected = false
                    view.findViewById<TextView>(R.id.new_tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.textColor333))
                }
            } else {
                // With no preset, the row mirrors selectTags, so a recycled view shows the current
                // choice and not its previous row's highlight.
                val selected = selectTags.contains(datas[layoutPosition])
                view.findViewById<TextView>(R.id.new_tagsTv).isSelected = selected
                view.findViewById<TextView>(R.id.new_tagsTv).setTextColor(ContextCompat.getColor(view.context, if (selected) R.color.colorWhite else R.color.textColor333))
            }
            view.findViewById<TextView>(R.id.new_tagsTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the highlighted chip empties the selection; nothing is saved and
                    // the listener is not called.
                    if (view.findViewById<TextView>(R.id.new_tagsTv).isSelected) {
                        selectTags.clear()
                        view.findViewById<TextView>(R.id.new_tagsTv).isSelected = false
                        view.findViewById<TextView>(R.id.new_tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.textColor333))
                    } else {
                        // Clears the highlight on every recorded view first, so only the clicked
                        // chip ends up highlighted.
                        for (i in 0..tagTvs.size-1) {
                            tagTvs[i].isSelected = false
                            tagTvs[i].setTextColor(ContextCompat.getColor(view.context, R.color.textColor333))
                        }
                        view.findViewById<TextView>(R.id.new_tagsTv).isSelected = true
                        view.findViewById<TextView>(R.id.new_tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                        selectTags.clear()
                        selectTags.add(datas[layoutPosition])
                        // Stores the chosen content before the listener hears of it.
                        SharedPreferencesUtil.saveString(activity,AppConst.SAVE_TAG, datas[layoutPosition].content)

                        if(selectListener !=null) {
                            selectListener.selectItem(datas[layoutPosition])
                        }
                    }
                }
            })
        }
    }


    /**
     * Called only when a tag becomes selected, never when one is deselected.
     */
    interface onSelectListener {
        fun selectItem(bean: ReleaseActionBean.ResultBean.TagsBean)
    }
}
