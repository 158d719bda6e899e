/*
 * Binds each hex string to an item_picker_color cell and draws that cell as a rounded swatch of
 * the color. A tapped cell's string is reported through OnSelectColorCallBack. Each holder
 * receives the whole list and the callback, so its click listener looks up the color when the tap
 * happens.
 */
package com.cynelio.meetingshare.widget.colorPicker

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.cynelio.meetingshare.R

class PickerColorAdapter(
    private val activity: Activity,
    private val datas: List<String>,
    private var callBack: OnSelectColorCallBack
) : RecyclerView.Adapter<PickerColorAdapter.PickerColorHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerColorHolder = PickerColorHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_picker_color, parent, false)
    )


    override fun getItemCount(): Int = datas.size


    override fun onBindViewHolder(holder: PickerColorHolder, position: Int) {
        // The full list is passed along so the click handler can index it by layoutPosition.
        holder!!.bind(datas[position], datas, callBack)
    }

    class PickerColorHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(color: String, datas: List<String>, callBack: OnSelectColorCallBack?) {

            val drawable = GradientDrawable()
            drawable.cornerRadius = 100f
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so
            // every entry must use a form such as "#RRGGBB".
            drawable.setColor(Color.parseColor(color))
            view.findViewById<ImageView>(R.id.pickerColorIv).background = drawable
            view.findViewById<ImageView>(R.id.pickerColorIv).setImageResource(R.color.transparent)
            // The color is read from datas at the holder's current layoutPosition when tapped, not
            // taken from the value bound earlier.
            view.findViewById<ImageView>(R.id.pickerColorIv).setOnClickListener {
                callBack!!.getColor(datas[layoutPosition])
            }
        }
    }


    interface OnSelectColorCallBack {
        fun getColor(color: String)
    }


}
