/*
 * Lists the fill fields of an action in a RecyclerView that the user can reorder by dragging and
 * shorten by swiping or tapping a delete icon. Drag and swipe reach the adapter through the
 * ItemTouchHelperAdapter callbacks, which change the list in place and notify the view. Each row
 * picks a long or short layout by text length, adds a grey type tag for some types, and shows a
 * required mark. Row taps, delete taps and long presses on the drag handle go to the listener from
 * setOnOptionClick. getList returns that same list, so it reflects every move and removal.
 */
package com.cynelio.meetingshare.release.action.condition

import android.annotation.SuppressLint
import android.content.Context
import android.os.Vibrator
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.view.ViewGroup

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.release.action.ReleaseActionBean
import com.cynelio.meetingshare.widget.draghelper.ItemTouchHelperAdapter

import kotlinx.android.synthetic.main.item_sign_condition.view.*

import java.util.Collections

class SignConditionAdapter (private val context: Context,private var datas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>) : RecyclerView.Adapter<SignConditionAdapter.ConditionViewHolder>()  ,ItemTouchHelperAdapter{



    /**
     * Holds only the most recently inflated row; each holder keeps its own reference.
     */
    private lateinit var view: View

    private var listener: OnOptionItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ConditionViewHolder {

        // Inflating with no parent means the layout_* attributes on the row's root are not
        // applied.
        view = View.inflate(context, R.layout.item_sign_condition, null)

        return ConditionViewHolder(view)
    }


    override fun getItemCount(): Int {

        return datas.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ConditionViewHolder?, position: Int) {


        // The adapter's own list is passed on so onDelClick receives the same list object that the
        // adapter shows.
        holder!!.bindData(datas[position],datas)

    }

    override fun onItemMove(source: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?) {

        // 产生移动动画的时候回调.
        val fromPosition = source!!.adapterPosition
        val toPosition = target!!.adapterPosition
        // Both positions are checked against the list bounds before swapping. A position of -1
        // (NO_POSITION) fails this check.
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition < datas.size && toPosition < datas.size) {
            // 交换位置.
            Collections.swap(datas, fromPosition, toPosition)
            // 更新位置.
            notifyItemMoved(fromPosition, toPosition)

        }
        // The row's scale is reset after every move, even when the bounds check skipped the swap.
        onItemClearState(source)

    }

    override fun onItemRemove(source: RecyclerView.ViewHolder?) {

        //滑动删除
        val adapterPosition = source!!.adapterPosition
        // The item is removed from the list first, then the same index is reported so the view
        // animates that row out.
        datas.removeAt(adapterPosition)
        notifyItemRemoved(adapterPosition)


    }


    override fun onItemSelect(source: RecyclerView.ViewHolder?) {

        //长按选中
        source!!.itemView.setScaleX(1.0f)
        source.itemView.setScaleY(1.0f)


    }

    override fun onItemClearState(source: RecyclerView.ViewHolder?) {
        //松开状态
        source!!.itemView.setScaleX(1.0f)
        source.itemView.setScaleY(1.0f)
    }

    inner class ConditionViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bindData(fillFieldsBean: ReleaseActionBean.ResultBean.FillFieldsBean, datas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>) {


            // Text longer than 14 characters uses the long layout: 15 characters shows
            // longNameLayout, exactly 14 shows shortNameLayout. Both branches set both
            // visibilities because holders are reused for rows of either length.
            if (fillFieldsBean.content.length > 14) {
                view.longNameLayout.visibility = View.VISIBLE
                view.shortNameLayout.visibility = View.GONE
                // Types 4, 5 and 8 get a grey tag through Html.fromHtml, which also parses the
                // content as HTML; any other type shows the plain content.
                if (fillFieldsBean.type == 4) {
                    view.conditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[单选]</font>")
                } else if (fillFieldsBean.type == 5) {

                    view.conditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[多选]</font>")
                } else if (fillFieldsBean.type == 8) {
                    view.conditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[需选2项]</font>")
                }else{
                    view.conditionName.text = fillFieldsBean.content
                }
                // Only isrequire 0 hides the required mark; any other value shows it.
                if (fillFieldsBean.isrequire==0){
                    view.requiredFillTv.visibility = View.GONE
                }else{
                    view.requiredFillTv.visibility = View.VISIBLE
                }
            }else{

                view.longNameLayout.visibility = View.GONE
                view.shortNameLayout.visibility = View.VISIBLE
                if (fillFieldsBean.type == 4) {
                    view.shortConditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[单选]</font>")
                } else if (fillFieldsBean.type == 5) {

                    view.shortConditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[多选]</font>")
                } else if (fillFieldsBean.type == 8) {
                    view.shortConditionName.text = Html.fromHtml(fillFieldsBean.content+" <font color='#C1C6D0'>[需选2项]</font>")
                }else{
                    view.shortConditionName.text = fillFieldsBean.content
                }
                if (fillFieldsBean.isrequire==0){
                    view.shortRequiredFillTv.visibility = View.GONE
                }else{
                    view.shortRequiredFillTv.visibility = View.VISIBLE
                }
            }
            view.setOnClickListener {
                // layoutPosition is read when the tap happens, so it counts moves made after this
                // bind.
                listener!!.onOptionItemClick(layoutPosition)
            }

            view.deleteOptionsIv.setOnClickListener{
                // The holder does not remove anything itself; delItem removes by position and
                // notifies the view.
                listener!!.onDelClick(datas,layoutPosition)
            }


            view.dragIv.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    // Gives a 10 ms vibration before entering drag, and returning false leaves the
                    // long press unconsumed.
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(10)
                    listener!!.onDrag(this@ConditionViewHolder)//进入拖拽状态
                    return false
                }

            })

        }

    }


    fun setOnOptionClick(listener: OnOptionItemClickListener) {
        this.listener = listener
    }

    /**
     * The position must be within the list's bounds.
     */
    fun delItem(layoutPosition: Int) {

        datas.removeAt(layoutPosition)
        notifyItemRemoved(layoutPosition)
    }

    interface OnOptionItemClickListener {

        fun onOptionItemClick(position: Int)
        /**
         * onDelClick and onDrag have empty default bodies, so only onOptionItemClick has to be
         * implemented.
         */
        fun onDelClick(datas: MutableList<ReleaseActionBean.ResultBean.FillFieldsBean>, layoutPosition: Int) {}

       fun onDrag(viewHolder: RecyclerView.ViewHolder){}
    }

    /**
     * Returns the live list, not a copy.
     */
    fun  getList(): MutableList<ReleaseActionBean.ResultBean.FillFieldsBean> {
        return datas
    }

}
