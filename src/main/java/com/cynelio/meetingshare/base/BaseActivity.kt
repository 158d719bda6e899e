/*
 * Abstract base screen that puts every subclass layout inside a shared frame: an action bar, a
 * loading overlay and a content container, with swipe-back from the left edge. onCreate registers
 * with EventBus, pushes onto ActivityStack, creates the presenter, sets up swiping and builds the
 * frame, and onDestroy undoes each of these. Subclasses must call setContentView only after
 * super.onCreate, because the inflater and frame are created there. A UserActionEvent received
 * while logged in can show a dialog that clears the token and finishes every stacked activity.
 */
package com.cynelio.meetingshare.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.wang.avi.AVLoadingIndicatorView
import com.cynelio.baselib.BasePresenter
import com.cynelio.baselib.BaseView
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.MainActivity
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.app.ActivityStack
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.event.UserActionEvent
import com.cynelio.meetingshare.receiver.PenglaiPushReceiver
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.CommonDeclareDialog

import de.greenrobot.event.EventBus

import me.imid.swipebacklayout.lib.SwipeBackLayout
import me.imid.swipebacklayout.lib.app.SwipeBackActivity

/**
 * P is the presenter type from initPresenter; the instance is kept until onDestroy detaches it.
 */
abstract class BaseActivity<P : BasePresenter> : SwipeBackActivity(), BaseView {

    private lateinit var inflater: LayoutInflater

    private lateinit var context: Context

    /**
     * Root inflated from activity_base; this, not the subclass view, is what is set as the window
     * content.
     */
    private lateinit var baseLayout: View

    protected var backButtonView : View? = null

    protected var abRightTextView: LinearLayout? = null

    protected var baseActionBarView: RelativeLayout? = null

    protected var titleView: TextView? = null

    protected var baseDoneView: TextView? = null

    protected var backCancelView: TextView? = null

    protected var doneTvView: TextView? = null

    protected var draftView: TextView? = null

    /**
     * Holds exactly one subclass view, because every setContentView clears it before adding.
     */
    private lateinit var contentParentLayout: FrameLayout

    private var loadingLayout: RelativeLayout? = null

    private var loadingView: AVLoadingIndicatorView? = null


    /**
     * Readable from outside but set only in onCreate and reset to null in onDestroy.
     */
    var presenter: P? = null
        protected set

    protected var mSwipeBackLayout: SwipeBackLayout? = null


    val baseActionBar: RelativeLayout?
        get() = baseActionBarView
    /**
     * Assigned only when a change-phone logout event arrives; as lateinit, reading it earlier
     * throws.
     */
    private lateinit var logoutDialog: CommonDeclareDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.windowTransulcent)
        // Registration here is paired with unregister in onDestroy; without it onEventMainThread
        // never fires.
        EventBus.getDefault().register(this)
        context = this
        ActivityStack.getInstance().push(this)
        // Runs before initBaseView, so initPresenter executes before any base view exists.
        presenter = initPresenter()
        initSwipeActivity() // 初始化侧滑返回
        initBaseView() // 初始化BaseView
    }

    abstract fun initPresenter(): P

    fun setFitSystemWindows(isFit: Boolean) {
        if (!isFit) {
            StatusBarUtils.setStatusBarColor(this, R.color.transparent)
        }
        // Uses baseLayout, so it may only be called after initBaseView; passing false first makes
        // the status bar transparent.
        baseLayout.setFitsSystemWindows(isFit)
    }

    /**
     * 初始化BaseView
     */
    private fun initBaseView() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // 设置竖屏
        inflater = LayoutInflater.from(context)
        // Inflated with a null parent, so no parent layout params are applied to the root.
        baseLayout = inflater.inflate(R.layout.activity_base, null)
        setFitSystemWindows(true)
        baseActionBarView = baseLayout!!.findViewById<View>(R.id.baseActionBar) as RelativeLayout
        titleView = baseLayout!!.findViewById<View>(R.id.title) as TextView
        contentParentLayout  = baseLayout!!.findViewById<View>(R.id.contentParentLayout) as FrameLayout
        backButtonView = baseLayout!!.findViewById(R.id.back)
        // Delegates to onBackPressed so that subclass overrides of back handling also apply to the
        // toolbar button.
        backButtonView!!.setOnClickListener { view -> onBackPressed() }
        abRightTextView = baseLayout!!.findViewById<View>(R.id.action_right) as LinearLayout?
        abRightTextView!!.setVisibility(View.GONE)
        baseDoneView = baseLayout!!.findViewById<View>(R.id.baseDone) as TextView?
        draftView = baseLayout!!.findViewById<View>(R.id.draft) as TextView?
        doneTvView = baseLayout!!.findViewById<View>(R.id.tv_btn_done) as TextView?
        loadingLayout = baseLayout!!.findViewById<View>(R.id.loadingLayout) as RelativeLayout?
        loadingView = baseLayout!!.findViewById<View>(R.id.loadingView) as AVLoadingIndicatorView?

        //标题居中优化处理(因为有左边的返回键而导致文字偏移的问题)
        backButtonView!!.post({
            // Posted so it runs after layout, when the back button width is known; for a 48px
            // button both margins become 48px, keeping the title centred on the whole bar.
            val params = titleView!!.getLayoutParams() as RelativeLayout.LayoutParams
            params.leftMargin =  backButtonView!!.getWidth()
            params.rightMargin =  backButtonView!!.getWidth()
            titleView!!.setLayoutParams(params)
        })
        backCancelView = baseLayout!!.findViewById<View>(R.id.cancel) as TextView
        setTransparentStatusBar()
    }

    /**
     * 修改状态栏颜色，实现沉浸式状态栏
     */
    private fun setTransparentStatusBar() {
        // Two exact device model strings get a different status bar colour before light mode is
        // applied.
        if (TextUtils.equals(AppEnviroment.MODEL, "OPPO OPPO A33m")
            || TextUtils.equals(AppEnviroment.MODEL, "vivo vivo X7")) {
            StatusBarUtils.setStatusBarColor(this, R.color.colorDialogWindowBackground)
        }
        StatusBarUtils.StatusBarLightMode(this)
    }

    /**
     * showLoadingView and hideLoadingView toggle both overlay and indicator; hideLoading hides
     * only the overlay and leaves the indicator running.
     */
    fun showLoadingView() {
        loadingLayout!!.setVisibility(View.VISIBLE)
        loadingView!!.show()
    }

    fun hideLoadingView() {
        loadingLayout!!.setVisibility(View.GONE)
        loadingView!!.hide()
    }
    fun hideLoading() {
        loadingLayout!!.setVisibility(View.GONE)
    }

    /**
     * 设置标题布局显示隐藏
     *
     * @param show
     */
    fun setActionTitle(show: Boolean) {
        if (show) {
            // Looked up through the window, so this works only after setContentView has installed
            // baseLayout.
            val layout = findViewById<View>(R.id.layout_actionTitle) as LinearLayout
            layout.visibility = View.VISIBLE
        } else {
            val layout = findViewById<View>(R.id.layout_actionTitle) as LinearLayout
            layout.visibility = View.GONE
        }
    }

    /**
     * 设置是否可以侧滑返回
     */
    private fun initSwipeActivity() {
        mSwipeBackLayout = swipeBackLayout
        mSwipeBackLayout!!.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT)
        mSwipeBackLayout!!.setEnableGesture(true)
    }

    /**
     * Both single-argument overloads end in the two-argument version with null params.
     */
    override fun setContentView(view: View) {
        this.setContentView(view, null)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflated with no root and attachToRoot false, so the XML root's layout params are
        // dropped and container defaults are used.
        val view = inflater.inflate(layoutResID, null, false)
        this.setContentView(view, null)
    }



    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        // baseLayout is set again on every call; clearing the container leaves only the newest
        // view.
        super.setContentView(baseLayout)
        contentParentLayout.removeAllViews()

        if (params != null) {
            contentParentLayout.addView(view, params)
        } else {
            contentParentLayout.addView(view)
        }
    }


    /**
     * 修改标题文字
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Keeps the window title and the custom title view in sync.
        titleView!!.text = title
    }

    fun setTitleTextColor(titleColor: Int) {
        titleView!!.setTextColor(titleColor)
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        // Same as the CharSequence overload, resolving the string resource first.
        titleView!!.text = getString(titleId)
    }

    /**
     * 设置返回按钮图标
     *
     * @param backDrawable
     */
    fun setBackDrawable(backDrawable: Int) {
        (findViewById<View>(R.id.back) as ImageView).setImageResource(backDrawable)
    }

    /**
     * 设置标题背景色
     *
     * @param titleColor
     */
    fun setTitleBackground(titleColor: Int) {
        (findViewById<View>(R.id.baseActionBar) as RelativeLayout).setBackgroundResource(titleColor)
    }

    fun onEventMainThread(event: UserActionEvent) {
        // Empty is the default and means logged out, in which case the event is ignored entirely.
        val token = SharedPreferencesUtil.getString(applicationContext, AppConst.TOKEN, "")
        if (token.length != 0) {//仅在已登录时处理
            PenglaiPushReceiver.logoutCode = event.logoutCode
            val changePhone = event.changePhone
            //当有用户改绑手机号成功后，登陆用户将被下线
            if (!TextUtils.isEmpty(PenglaiPushReceiver.logoutCode) && "CHANGE_PHONE" == changePhone) {
                if (::logoutDialog.isInitialized) logoutDialog.dismiss()
                logoutDialog = CommonDeclareDialog(this, getString(R.string.warm_prompt), PenglaiPushReceiver.logoutCode, getString(R.string.knowIt))
                logoutDialog.setOnClickListener(object : CommonDeclareDialog.OnClickListener {
                    override fun onClick() {
                        // Order: start MainActivity, clear the stored token, then finish
                        // everything in the stack, and finally dismiss this dialog.
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                        SharedPreferencesUtil.saveString(applicationContext, AppConst.TOKEN, "")//清除用户sp的存值

                        ActivityStack.getInstance().pullAndFinishAllActivities() //清空所有Activity，并finish掉
                        logoutDialog.dismiss()
                    }
                })
                logoutDialog.show()
            }
        }
    }



    override fun onDestroy() {
        if (::logoutDialog.isInitialized) logoutDialog.dismiss()
        super.onDestroy()
        // 移除Activity
        ActivityStack.getInstance().pull(this)
        // V层销毁
        if (null != presenter) {
            presenter!!.detachView()
            presenter = null
        }
        EventBus.getDefault().unregister(this)
    }


    protected fun onBackButtonClicked(view: View) {
        finish()
    }

    /**
     * Notice that this method should be only used with widget in this activity.
     */
    fun <E : View> getView(id: Int): E {
        try {
            // E is inferred from the caller's target type, for example val t: TextView =
            // getView(R.id.title).
            return findViewById<View>(id) as E
        } catch (ex: ClassCastException) {
            // Logs and rethrows, so the caller still receives the exception.
            Log.e("PlException", "Could not cast View to concrete class.$ex")
            throw ex
        }
    }
}
