/*
 * Helpers shared by many screens: opening the login and event-detail screens, hint text sizes,
 * input length limits, money formatting and withdrawal fees, the device id used as push alias,
 * the WeChat-bound flag and copying the bundled database.
 */
package com.cynelio.meetingshare.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cynelio.meetingshare.login.UserLoginActivity
import com.cynelio.meetingshare.release.action.ActionDetailActivity
import com.cynelio.meetingshare.signup.h5.ActionPageActivity
import com.tencent.bugly.Bugly
import java.io.File
import java.text.DecimalFormat
import java.util.UUID

class CommonUtils {

    companion object {

        /** Whether the logged-in user has bound WeChat (set by the mine and settings screens). */
        private var bindWinXin = false

        @JvmStatic
        fun loginAct(context: Context?) {
            if (context == null) return
            start(context, Intent(context, UserLoginActivity::class.java))
        }

        /** Opens an event's detail screen; the recommender (share source) is passed on when given. */
        @JvmStatic
        @JvmOverloads
        fun actionDetailAct(context: Context?, mid: Int?, recommender: String? = null) {
            if (context == null) return
            val intent = Intent(context, ActionDetailActivity::class.java)
            intent.putExtra(ActionPageActivity.PARAM_MEETING_ID, mid ?: 0)
            if (recommender != null) {
                intent.putExtra(ActionPageActivity.PARAM_MEETING_RECOMENDER, recommender)
            }
            start(context, intent)
        }

        private fun start(context: Context, intent: Intent) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Shows the hint at its own text size (sp), whatever size the typed text has. */
        @JvmStatic
        fun setHintTextSize(view: TextView?, hint: String?, size: Int) {
            if (view == null || hint == null) return
            val span = SpannableString(hint)
            span.setSpan(AbsoluteSizeSpan(size, true), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.hint = SpannableString(span)
        }

        /** Cuts the text to maxLength characters and says so ("<name>最多N个字"). */
        @JvmStatic
        fun verifyLength(name: String?, editText: EditText?, maxLength: Int) {
            if (editText == null) return
            val text = editText.text.toString()
            if (text.length > maxLength) {
                editText.setText(text.substring(0, maxLength))
                editText.setSelection(maxLength)
                ToastUtils.show((name ?: "") + "最多" + maxLength + "个字")
            }
        }

        /** Two decimals, e.g. 12.5 -> "12.50". */
        @JvmStatic
        fun formatMoney(money: Double?): String {
            return DecimalFormat("0.00").format(money ?: 0.0)
        }

        /**
         * Withdrawal fee: 0.8% of the amount, plus 5 (under 10000) or 10 (from 10000 up) when the
         * card's bank is in another city.
         */
        @JvmStatic
        fun withdrawAccount(otherCity: Boolean, money: Double): Double {
            var fee = money * 0.008
            if (otherCity) {
                fee += if (money < 10000) 5.0 else 10.0
            }
            return fee
        }

        /** Short pop of an icon (like/collect tapped). */
        @JvmStatic
        fun setScalse(view: ImageView?) {
            val animation = ScaleAnimation(1f, 1.3f, 1f, 1.3f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 150
            animation.repeatCount = 1
            animation.repeatMode = ScaleAnimation.REVERSE
            view?.startAnimation(animation)
        }

        /** A stable id of this device built from its hardware fields (the push alias). */
        @JvmStatic
        fun getUniqueId(): String {
            val fields = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                    Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                    Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 +
                    Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                    Build.USER.length % 10
            return UUID(fields.hashCode().toLong(), (Build.FINGERPRINT ?: "").hashCode().toLong())
                    .toString().replace("-", "")
        }

        @JvmStatic
        fun setBindWinXin(bind: Boolean) {
            bindWinXin = bind
        }

        @JvmStatic
        fun getBindWinXin(): Boolean {
            return bindWinXin
        }

        /** Copies the database shipped in the assets under dbName into the app's databases, once. */
        @JvmStatic
        fun initDataBases(dbName: String) {
            val context = Bugly.applicationContext
            val target: File = context.getDatabasePath(dbName)
            if (target.exists()) return
            try {
                target.parentFile?.mkdirs()
                context.assets.open(dbName).use { input ->
                    target.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: java.io.IOException) {
                target.delete()
            }
        }
    }
}
