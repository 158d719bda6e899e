/*
 * Shows tags in a RecyclerView as single-choice chips and keeps the chosen tag in selectTags,
 * which callers read through getSelectTag. The adapter owns the selection, every bound TextView
 * and an optional preset content, and hands all three to each holder's bind. Binding first paints
 * a row from the current selection. A row whose content matches the preset then overrides that and
 * becomes the only selected tag. A click either clears the selection or highlights this chip alone
 * and makes its tag the selection; no value is stored and no callback runs.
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

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseActionBean

class TagAdapter(private val activity: Activity, val datas: MutableList<ReleaseActionBean.ResultBean.TagsBean>?) : RecyclerView.Adapter<TagAdapter.TagHolder>() {

    // every bound tag view, so a click can deselect all the others
    private val tagTvs: MutableList<TextView> = mutableListOf()

    /**
     * Each path that adds to this list clears it first, so it holds zero or one tag.
     */
    private val selectTags = mutableListOf<ReleaseActionBean.ResultBean.TagsBean>()
    private var mContent = ""

    override fun getItemCount(): Int {
        // Throws if datas is null, so a list must be passed at construction.
        return datas!!.size
    }

    override fun onBindViewHolder(holder: TagHolder?, position: Int) {
        holder!!.bind(datas!!,tagTvs,selectTags,mContent)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TagHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_tag_layout, parent, false)
        return TagHolder(view)
    }

    fun getSelectTag():MutableList<ReleaseActionBean.ResultBean.TagsBean> {
        // Returns the live list, so the caller sees later clicks without calling again.
        return selectTags
    }

    fun setBackShowTag(content: String) {
        // An empty string disables the preset. With preset "A", a chosen "B" stays selected until
        // row "A" is bound and replaces it.
        mContent =content
    }


    class TagHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(datas: MutableList<ReleaseActionBean.ResultBean.TagsBean>, tagTvs: MutableList<TextView>, selectTags: MutableList<ReleaseActionBean.ResultBean.TagsBean>, content : String) {
            tagTvs.add(view.findViewById(R.id.tagsTv))
            view.findViewById<TextView>(R.id.tagsTv).text = datas[layoutPosition].content
            // A row shows the state of the current selection, and a row whose content matches the
            // preset is marked here.
            val isChosen = selectTags.contains(datas[layoutPosition])
            view.findViewById<TextView>(R.id.tagsTv).isSelected = isChosen
            view.findViewById<TextView>(R.id.tagsTv).setTextColor(ContextCompat.getColor(view.context, if (isChosen) R.color.colorWhite else R.color.textColor333))
            // Runs after the selection-based paint, so a preset match wins over it; rows that do
            // not match keep the state painted above.
            if(!TextUtils.isEmpty(content)) {
                if (TextUtils.equals(content,datas[layoutPosition].content)) {
                    view.findViewById<TextView>(R.id.tagsTv).isSelected = true
                    view.findViewById<TextView>(R.id.tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                    selectTags.clear()
                    selectTags.add(datas[layoutPosition])
                }
            }
            view.findViewById<TextView>(R.id.tagsTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clicking the highlighted chip toggles it off and empties the selection.
                    if (view.findViewById<TextView>(R.id.tagsTv).isSelected) {
                        selectTags.clear()
                        view.findViewById<TextView>(R.id.tagsTv).isSelected = false
                        view.findViewById<TextView>(R.id.tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.textColor333))
                    } else {
                        // Clears the highlight on every recorded view, so only the clicked chip
                        // ends up highlighted.
                        for (i in 0..tagTvs.size-1) {
                            tagTvs[i].isSelected = false
                            tagTvs[i].setTextColor(ContextCompat.getColor(view.context, R.color.textColor333))
                        }
                        view.findViewById<TextView>(R.id.tagsTv).isSelected = true
                        view.findViewById<TextView>(R.id.tagsTv).setTextColor(ContextCompat.getColor(view.context, R.color.colorWhite))
                        // Clearing before adding keeps the selection to a single tag.
                        selectTags.clear()
                        selectTags.add(datas[layoutPosition])
                    }
                }
            })
        }
    }
}
