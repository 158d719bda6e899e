/*
 * Adjusts an activity's system bars: it makes them transparent, tints the status bar, switches the
 * status bar's icons and text between dark and light, and sizes a view to the status bar height.
 * The type code 0x01 (MIUI), 0x02 (Flyme) or 0x03 (Android 6.0+) picks the branch in the light and
 * dark mode methods. The one-argument StatusBarLightMode returns 0x03 or 0, so its result can be
 * passed straight on, and 0 makes both of those methods do nothing. MIUI and Flyme are reached
 * only by reflection, and their exceptions are swallowed, so on other systems those branches leave
 * the window unchanged.
 */
package com.cynelio.meetingshare.utils

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

class StatusBarUtils{
    companion object {

        /**
         * 透明状态栏
         *
         * @param activity 需要设置的activity
         */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        fun transparencyBar(activity: Activity) {
            // On 5.0+ the translucent flags are cleared first, because while they are set the
            // window ignores statusBarColor and navigationBarColor. The layout flags then let
            // content draw behind both bars, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
            // the transparent colours take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //5.0 及以上
                val window = activity.window
                window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION))
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //4.4到5.0
                // On 4.4 only the status bar is made translucent; the navigation bar is left as it
                // is.
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            } else { //4.4 以下
                val window = activity.window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = Color.TRANSPARENT
                    window.navigationBarColor = Color.TRANSPARENT
                }
            }
        }

        /**
         * 设置状态栏颜色
         *
         * @param activity 需要设置的activity
         * @param colorId  状态栏颜色值
         */
        fun setStatusBarColor(activity: Activity, @ColorRes colorId: Int) {
            // colorId is a colour resource id, not a colour value, so it is resolved through
            // ContextCompat here and handed to the tint manager as a resource below; below 4.4
            // nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //android5以上有原生方法可以使用
                val window = activity.window
                window.statusBarColor = ContextCompat.getColor(activity, colorId)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //android4用引入第三方实现
                // The bar is made translucent first so that the tint set next can show through it.
                transparencyBar(activity)
                val tintManager = SystemBarTintManager(activity)
                tintManager.isStatusBarTintEnabled = true
                tintManager.setStatusBarTintResource(colorId)
            }
        }

        /**
         * Android6.0及以上设置布局全屏并返回对应标记
         *
         * @return 0x03 Android6.0+，否则返回0
         */
        fun StatusBarLightMode(activity: Activity): Int {
            var flag = 0
            // Below 6.0 the result stays 0, which matches no branch of the two-argument light and
            // dark mode methods.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility = 0x00000400
                flag = 0x03
            }
            return flag
        }

        /**
         * 修改状态栏字体颜色为黑色
         *
         * @param type 0x01 Miui 0x02 Flyme 0x03 Android6.0+
         */
        fun StatusBarLightMode(activity: Activity, type: Int) {
            if (type == 0x01) {
                MIUISetStatusBarLightMode(activity.window, true)
            } else if (type == 0x02) {
                FlymeSetStatusBarLightMode(activity.window, true)
            } else if (type == 0x03) {
                // Assigning systemUiVisibility replaces every flag set before it, so the layout
                // flags from transparencyBar other than LAYOUT_FULLSCREEN are dropped here.
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        /**
         * 恢复状态栏白色字体
         *
         * @param type 0x01 Miui 0x02 Flyme 0x03 Android6.0+
         */
        fun StatusBarDarkMode(activity: Activity, type: Int) {
            if (type == 0x01) {
                MIUISetStatusBarLightMode(activity.window, false)
            } else if (type == 0x02) {
                FlymeSetStatusBarLightMode(activity.window, false)
            } else if (type == 0x03) {
                // Zero clears every system UI flag, including the light status bar and any layout
                // flags set earlier.
                activity.window.decorView.systemUiVisibility = 0x00000000
            }
        }

        /**
         * 设置状态栏图标为深色和魅族特定的文字风格
         * 可以用来判断是否为Flyme用户
         *
         * @param window 需要设置的窗口
         * @param dark   是否把状态栏字体及图标颜色设置为深色
         * @return boolean 成功执行返回true
         */
        private fun FlymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
            // Returns true only when both Flyme fields are found and written; any exception leaves
            // it false. Both callers in this class ignore the result.
            var result = false
            if (window != null) {
                try {
                    val lp = window.attributes
                    val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                    darkFlag.isAccessible = true
                    meizuFlags.isAccessible = true
                    // The dark flag is a static field, so it is read with a null receiver;
                    // meizuFlags is read from this window's own attributes.
                    val bit = darkFlag.getInt(null)
                    var value = meizuFlags.getInt(lp)
                    // Only the dark bit changes. With value 0b0100 and bit 0b0001, dark gives
                    // 0b0101, and light turns it back into 0b0100.
                    if (dark) {
                        value = value or bit
                    } else {
                        value = value and bit.inv()
                    }
                    meizuFlags.setInt(lp, value)
                    // The attributes are assigned back so that the window applies the changed
                    // flags.
                    window.attributes = lp
                    result = true
                } catch (e: Exception) {

                }

            }
            return result
        }

        /**
         * 设置状态栏字体图标为深色(MIUI)
         *
         * @param window 需要设置的窗口
         * @param dark   是否把状态栏字体及图标颜色设置为深色
         * @return boolean 成功执行返回true
         */
        private fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
            var result = false
            if (window != null) {
                val clazz = window.javaClass
                try {
                    var darkModeFlag = 0
                    // The flag value comes from a static field on MIUI's LayoutParams class; on
                    // other systems forName throws and the method returns false.
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    darkModeFlag = field.getInt(layoutParams)
                    // getMethod finds setExtraFlags only if the window's runtime class has it as a
                    // public method; otherwise the catch leaves the result false.
                    val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    // The second argument is the flag in both calls; the first is the flag to turn
                    // dark mode on and 0 to turn it off.
                    if (dark) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag)//状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag)//清除黑色字体
                    }
                    result = true
                } catch (e: Exception) {

                }

            }
            return result
        }

        /**
         * 将view的高度设为状态栏高度
         */
        fun fillHeight(view: View) {
            // The height comes from the platform's status_bar_height dimen. If that resource is
            // missing, getIdentifier returns 0 and getDimensionPixelSize throws.
            val resId = view.context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val height = view.context.resources.getDimensionPixelSize(resId)
            // New LinearLayout params replace the view's own, so any margins or weight it had are
            // lost. The width is match_parent and the height is the status bar height in pixels.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.height = height
            view.layoutParams = layoutParams
        }
    }
}
