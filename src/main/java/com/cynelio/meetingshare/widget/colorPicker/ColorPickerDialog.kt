/*
 * Shows a bottom-anchored, screen-wide dialog with a six-column grid of fixed hex colors and
 * returns the tapped color to the caller. The constructor inflates the layout, sizes the window
 * and fills the grid, in that order. PickerColorAdapter reports a tap through
 * OnSelectColorCallBack. This dialog then passes the string on to OnGetColorInfoCallBack and
 * dismisses itself.
 */
package com.cynelio.meetingshare.widget.colorPicker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.cynelio.meetingshare.R
import kotlinx.android.synthetic.main.dialog_color_picker.*

class ColorPickerDialog(
    private val activity: Activity,
    themeResId: Int,
    callback: ColorPickerDialog.OnGetColorInfoCallBack
) : Dialog(activity, themeResId) {

    // The adapter stores this same list object, so any strings added here appear in the grid after
    // notifyDataSetChanged.
    private val colors = mutableListOf<String>()
    private var pickerColorAdapter: PickerColorAdapter? = null
    private var callBack: OnGetColorInfoCallBack? = callback

    // The content view has to be set first, because initWindow and initView work on the window and
    // on colorpickerRecycler from dialog_color_picker.
    init {
        setContentView(R.layout.dialog_color_picker)
        initWindow()//简单的布局(确定弹窗的样式)
        initView()
    }

    /**
     * 填充可选颜色并设置颜色列表
     */
    fun initView() {
        colors.add("#F0F8FF")
        colors.add("#FAEBD7")
        colors.add("#00FFFF")
        colors.add("#7FFFD4")
        colors.add("#F5F5DC")
        colors.add("#000000")
        colors.add("#0000FF")
        colors.add("#8A2BE2")
        colors.add("#5F9EA0")
        colors.add("#6495ED")
        colors.add("#DC143C")
        colors.add("#483D8B")
        colors.add("#2F4F4F")
        colors.add("#228B22")
        colors.add("#FFD700")
        colors.add("#90EE90")
        colors.add("#3CB371")
        colors.add("#EE82EE")

        // With six columns, the 18 colors fill three full rows.
        colorpickerRecycler.layoutManager = GridLayoutManager(activity, 6)
        // The adapter is created only on the first call; a later call just refreshes the existing
        // adapter.
        if (pickerColorAdapter == null) {
            pickerColorAdapter =
                    PickerColorAdapter(activity, colors, object : PickerColorAdapter.OnSelectColorCallBack {
                        override fun getColor(color: String) {
                            // The picked color goes to the caller first, and then the dialog
                            // closes.
                            callBack!!.color(color)
                            this@ColorPickerDialog.dismiss()
                        }
                    })
            colorpickerRecycler.adapter = pickerColorAdapter
        } else {
            pickerColorAdapter!!.notifyDataSetChanged()
        }

    }

    private fun initWindow() {
        window?.let {
            it.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            val p = it.attributes  // 获取对话框当前的参数值
            // The width becomes the full display width in pixels, while the height stays as the
            // layout gives it.
            p.width = dm.widthPixels// 宽度
            it.attributes = p
        }
    }

    // Receives the picked color as one of the hex strings listed in initView, unchanged.
    interface OnGetColorInfoCallBack {
        fun color(color: String)
    }
}
