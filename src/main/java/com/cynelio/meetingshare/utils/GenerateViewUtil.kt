/*
 * Builds a TextView or an EditText in code from the held Activity and gives it LinearLayout
 * margins, so each view is meant to be added to a LinearLayout. The margins, paddings and bounds
 * arrays are read by index 0 to 3 as left, top, right and bottom, and an array shorter than four
 * throws ArrayIndexOutOfBoundsException.
 */
package com.cynelio.meetingshare.utils

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.cynelio.meetingshare.R

/**
 * description: 动态生成view
 */
class GenerateViewUtil(private val activity: Activity) {

    /**
     * 生成查看输入文本框
     */
    fun generateTextView(text: SpannableStringBuilder,
                         backGround: Int,
                         drawableIcon: Int,
                         bounds: Array<Int>,//Drawable的边界
                         drawPadding: Int,//Drawable的padding
                         gravity: Int,
                         textColor: Int,
                         textSize: Float,
                         margins: Array<Int>,
                         paddings: Array<Int> ): TextView{
        val textView = TextView(activity)
        textView.text = text
        // backGround and drawableIcon are drawable resource ids, looked up through the activity.
        textView.setBackground(ContextCompat.getDrawable(activity,backGround))
        val drawable = ContextCompat.getDrawable(activity,drawableIcon)
        // The !! throws NullPointerException if getDrawable returns null. setBounds is needed
        // because setCompoundDrawables draws with the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        drawable!!.setBounds(bounds[0], bounds[1], bounds[2], bounds[3])// 这一步必须要做,否则不会显示.
        // The third slot is the right side, so the icon sits after the text.
        textView.setCompoundDrawables(null, null, drawable, null)// 设置输入框内容的 Drawable
        textView.setCompoundDrawablePadding(drawPadding)
        textView.setGravity(gravity)
        textView.setPadding(paddings[0],paddings[1],paddings[2],paddings[3])
        // Here textColor is a colour value, whereas generateEditText treats its textColor as a
        // resource id.
        textView.setTextColor(textColor)
        // setTextSize(Float) takes the value in sp.
        textView.setTextSize(textSize)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(margins[0],margins[1],margins[2],margins[3])
        textView.layoutParams = params
        return textView
    }

    /**
     * 生成输入文本框
     */
    fun generateEditText(hint: String,
                         textSize: Float,
                         textColor: Int,
                         backgroundResource: Int,
                         margins: Array<Int>,
                         paddings: Array<Int> ): EditText{
        val title = EditText(activity)
        title.hint = hint
        title.textSize = textSize
        title.setSingleLine()
        title.setPadding(paddings[0],paddings[1],paddings[2],paddings[3])
        title.gravity = Gravity.START
        // textColor here is a colour resource id, resolved through ContextCompat.getColor.
        title.setTextColor(ContextCompat.getColor(activity,textColor))
        title.setHintTextColor(ContextCompat.getColor(activity,R.color.color_999))
        title.setBackgroundResource(backgroundResource)
        // Together with setSingleLine, this makes the keyboard show a Done action key.
        title.imeOptions = EditorInfo.IME_ACTION_DONE
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(margins[0],margins[1],margins[2],margins[3])
        title.layoutParams = params
        return title
    }

}
