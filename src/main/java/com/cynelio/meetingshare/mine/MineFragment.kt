/*
 * Builds the user's profile page. It reads the stored token to pick the logged-in or logged-out
 * view, asks the presenter for profile data and a sign-helper count, and fills in counts and the
 * avatar when the presenter calls back through setPersonInfo and setSignHelperCount. initData runs
 * on creation, on every resume and after every activity result, so the page is rebuilt each time
 * the user comes back to it. onClick sends users without a token to login and otherwise opens the
 * matching screen. A return from settings sets settingBack and logOff, which initData then uses to
 * tell the host about a log-off or to open login.
 */
package com.cynelio.meetingshare.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.baselib.baseImpl.BaseFragment
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.Url
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.discount.MyCouponListActivity
import com.cynelio.meetingshare.home.HomeSponsorActivity
import com.cynelio.meetingshare.mine.collect.MyCollectActivity
import com.cynelio.meetingshare.mine.collect.MyConcernSponsorActivity
import com.cynelio.meetingshare.mine.invoice.InvoiceListPageActivity
import com.cynelio.meetingshare.mine.person.PersonActivity
import com.cynelio.meetingshare.mine.release.MyNewReleaseActivity
import com.cynelio.meetingshare.mine.setting.SettingActivity
import com.cynelio.meetingshare.mine.wallet.MyWalletActivity
import com.cynelio.meetingshare.order.OrderListActivity
import com.cynelio.meetingshare.signup.ActionHelpSignListActivity
import com.cynelio.meetingshare.signup.bean.SignHelperCountBean
import com.cynelio.meetingshare.tools.exportdata.groupmsg.MyMessageActivity
import com.cynelio.meetingshare.utils.CommonUtils
import com.cynelio.meetingshare.utils.DataCleanUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_new_mine_fragment.*
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class MineFragment : BaseFragment<MineContact.presenter>(), MineContact.view, View.OnClickListener {

    private val GET_LOGIN_INFO = 1
    /**
     * Request code for PersonActivity, started from both the name row and the logged-in header.
     */
    private val GET_PERSON_INFO = 2
    /**
     * Request code for SettingActivity; onActivityResult checks it to read the log-off extra and
     * set settingBack.
     */
    private val GET_SETTING_INFO = 3
    private var messageNumListener: MessageNumListener? = null
    /**
     * Starts as an empty bean from initView and is replaced in setPersonInfo, so clicks made
     * before the profile arrives pass the empty bean and its loginname.
     */
    private var personInfo: PersonInfoBean.ResultBean? = null
    /**
     * True only from a settings return until the next onResume resets it; while true, initData
     * reacts to the logged-out state instead of just showing placeholders.
     */
    private var settingBack: Boolean = false
    private var toast: Toast? = null

    /**
     * The row is shown only when the call succeeded and the count is positive, e.g. result 3 shows
     * the label with "(3)"; a failed call or a count of 0 hides it.
     */
    override fun setSignHelperCount(bean: SignHelperCountBean) {
        if (bean!!.isSuccess && bean!!.result > 0) {
            helpSignLayout.visibility = View.VISIBLE
            helpSignNumTv.text = "协助签到(" + bean!!.result + ")"
        } else {
            helpSignLayout.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_new_mine_fragment, null)
    }

    /**
     * The views are reached through synthetic properties, so setup runs here after the view
     * exists: status bar and blank profile first, then the data load, then listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
        initClick()
    }

    companion object {
        /**
         * Intent extra keys read by SettingActivity and PersonActivity.
         */
        val PARAM_PERSON_PHONE = "param_person_phone"
        val PARAM_PERSON_INFO = "param_person_info"
    }

    private fun initView() {
        StatusBarUtils.setStatusBarColor(activity!!, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(activity!!, 3)
        (newfillHeightView as View).let { StatusBarUtils.fillHeight(it) }
        // Gives onClick a non-null profile to pass before the server answers.
        personInfo = PersonInfoBean.ResultBean()
    }


    private fun initData() {
        Log.i("fxg","initData");
        // Each reload returns the page to the top.
        mineScrollView.scrollTo(0,0);
        // A missing token key falls back to empty and counts as logged out.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))) {
            Log.i("fxg","have token");
            noLoginView.visibility = View.GONE
            loginedView.visibility = View.VISIBLE
            val map = HashMap<String, String>()
            map.put("token", SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))
            // The request body is a JSON object with a single token field; the answer arrives
            // later through setPersonInfo.
            presenter!!.getPersonData(JSON.toJSONString(map))
        } else {
            Log.i("fxg","no token");
            loginedView.visibility = View.GONE
            noLoginView.visibility = View.VISIBLE
            // Replaces counts left from an earlier login with dashes and hides the order badges.
            myFollowNumTv.text = "-"
            myCollectionTv.text = "-"
            attendOrderNumTv.visibility = View.GONE
            payOrderNumTv.visibility = View.GONE
            receviedTicketNumTv.visibility = View.GONE
            // Clearing first cancels any pending avatar load for this view, so it cannot overwrite
            // the default head image.
            Glide.clear(userHeadIv);
            Glide.with(context)
                    .load(R.mipmap.pl_head_default).into(userHeadIv);
            // Only right after a settings return: a log-off result notifies the host, and anything
            // else opens login.
            if (settingBack){
                if (logOff == "logOff")
                    messageNumListener?.logOffSucShowHomeListener()
                else
                    showLoginDialog()
            }
        }
        // Requested whether or not a token exists.
        presenter!!.getSignHelperCount()
    }

    override fun onResume() {
        super.onResume()
        Log.i("fxg","OnResume");
        // onActivityResult runs before onResume, so a settings return calls initData with
        // settingBack true and then again here with it false; the second pass does not repeat the
        // log-off or login reaction.
        settingBack = false
        initData()
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(context, AppConst.TOKEN, ""))) {
            noLoginView.visibility = View.GONE
            loginedView.visibility = View.VISIBLE
            // Shows the stored avatar at once; setPersonInfo later loads the server avatar.
            // Fallback covers a null model and error covers a failed load.
            Glide.with(context)
                    .load(SharedPreferencesUtil.getString(context, AppConst.AVATAR, ""))
                    .fallback(R.mipmap.pl_head_default).error(R.mipmap.pl_head_default).into(userHeadIv)
        }
        // Lets the host refresh its message count on each resume.
        messageNumListener?.messageListener()

    }

    override fun getUserVisibleHint(): Boolean {
        return super.getUserVisibleHint()

    }

    override fun initPresenter(): MineContact.presenter {
        return MinePresenter(this)
    }


    override fun setData(datas: List<MineBean.ResultBean.GroupBean>) {

    }

    private fun initClick() {
        userMessageLayout.setOnClickListener(this)
        loginRegisterTv.setOnClickListener(this)
        myOrderLayout.setOnClickListener(this)
        attendOrderLayout.setOnClickListener(this)
        paidOrderLayout.setOnClickListener(this)
        receivedTicketLayout.setOnClickListener(this)
        myReleaseRelayout.setOnClickListener(this)
        myWalletRelayout.setOnClickListener(this)
        sponsorRelayout.setOnClickListener(this)
        invoiceRelayout.setOnClickListener(this)
        settingRelayout.setOnClickListener(this)
        myAttendLayout.setOnClickListener(this)
        myCollectionLayout.setOnClickListener(this)
        loginedView.setOnClickListener(this)
        helpSignLayout.setOnClickListener(this)
        myDisCountRelayout.setOnClickListener(this)
    }

    // Shows the toast again every 3 s and cancels it after [time] ms
    private fun showMyToast(toast: Toast?, time: Long) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                toast!!.show()
            }
        }, 0, 3000)
        Timer().schedule(object : TimerTask() {
            override fun run() {
                toast!!.cancel()
                timer.cancel()
            }
        }, time)
    }

    override fun onClick(v: View?) {
        // Read once per click; an empty value routes every guarded row to login.
        var token = SharedPreferencesUtil.getString(context, AppConst.TOKEN, "")
        when (v!!.id) {
            R.id.userMessageLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, MyMessageActivity::class.java))
            }
            R.id.loginRegisterTv -> {
                CommonUtils.setBindWinXin(false)
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivityForResult(Intent(context, PersonActivity::class.java)
                            .putExtra(PARAM_PERSON_INFO, personInfo!!), GET_PERSON_INFO)
            }
            // No token check here, because initData and onResume only make this header visible
            // when a token exists.
            R.id.loginedView -> {
                startActivityForResult(Intent(context, PersonActivity::class.java)
                        .putExtra(PARAM_PERSON_INFO, personInfo!!), GET_PERSON_INFO)
            }
            R.id.myOrderLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, OrderListActivity::class.java).putExtra("orderStatusItem", 0))
            }
            R.id.attendOrderLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, OrderListActivity::class.java).putExtra("orderStatusItem", 0))
            }
            R.id.paidOrderLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, OrderListActivity::class.java).putExtra("orderStatusItem", 2))
            }
            R.id.receivedTicketLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, OrderListActivity::class.java).putExtra("orderStatusItem", 4))
            }
            R.id.myReleaseRelayout -> {//我的发布
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, MyNewReleaseActivity::class.java));
            }
            R.id.myWalletRelayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, MyWalletActivity::class.java)
                            .putExtra(MyWalletActivity.PARAM_LOGINNAME, personInfo!!.loginname))
            }
            R.id.sponsorRelayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, HomeSponsorActivity::class.java))
            }
            R.id.invoiceRelayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, InvoiceListPageActivity::class.java)
                            .putExtra(InvoiceListPageActivity.PARAM_INVOICE_URL, Url.withdrawHistoryList()))
            }
            R.id.settingRelayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivityForResult(Intent(context, SettingActivity::class.java).putExtra(PARAM_PERSON_PHONE, personInfo!!.loginname), GET_SETTING_INFO)

            }
            R.id.myAttendLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, MyConcernSponsorActivity::class.java))
            }
            R.id.myCollectionLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(context, MyCollectActivity::class.java))
            }
            R.id.helpSignLayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(activity, ActionHelpSignListActivity::class.java))
            }
            R.id.myDisCountRelayout -> {
                if (TextUtils.isEmpty(token))
                    showLoginDialog()
                else
                    startActivity(Intent(activity, MyCouponListActivity::class.java))
            }
        }
    }

    /**
     * Holds the "LogOff" extra from the latest settings return; only the exact value "logOff"
     * counts as a log-off.
     */
    private var logOff = ""
    private var selectSponsorData = ArrayList<Int>()

    private fun showLoginDialog() {
        CommonUtils.loginAct(activity);
    }

    private var userName = ""

    /**
     * Every result, whatever the request code, ends in initData. For example, settings returns
     * "logOff": the token is emptied, settingBack is set, and initData then takes the logged-out
     * branch and calls logOffSucShowHomeListener. Any other settings result with the token intact
     * just redraws the logged-in view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
     super.onActivityResult(requestCode, resultCode, data)
     if (requestCode == GET_SETTING_INFO){
         logOff = ""
         if (data != null){
             // The result extra may be absent or null; logOff is reset on each settings return,
             // so only the current result can mark a log-off.
             logOff = data!!.getStringExtra("LogOff") ?: ""
         }
         if (logOff == "logOff"){
             Log.i("fxg","GET_SETTING_INFO logOff");
             // Emptying the token is what makes initData take the logged-out branch.
             SharedPreferencesUtil.saveString(context, AppConst.TOKEN, "");
         }
        // Set even when no extra came back, so a plain return from settings while logged out also
        // opens login.
        settingBack = true
     }
        Log.i("fxg","onActivityResult initData");
        initData()

    }

    /**
     * Each order badge is hidden at zero and otherwise shows the number, e.g. toBePaidCount 2
     * shows "2"; 0 hides the badge.
     */
    override fun setPersonInfo(result: PersonInfoBean.ResultBean) {
        super.setPersonInfo(result)
        myFollowNumTv.text = result!!.attentionNum.toString()
        myCollectionTv.text = result!!.collectNum.toString()

        if (result!!.toBeAttendedCount == 0)
            attendOrderNumTv.visibility = View.GONE
        else {
            attendOrderNumTv.visibility = View.VISIBLE
            attendOrderNumTv.text = result!!.toBeAttendedCount.toString()

        }
        if (result!!.toBePaidCount == 0)
            payOrderNumTv.visibility = View.GONE
        else {
            payOrderNumTv.visibility = View.VISIBLE
            payOrderNumTv.text = result!!.toBePaidCount.toString()
        }
        if (result!!.receivedTicektsCount == 0)
            receviedTicketNumTv.visibility = View.GONE
        else {
            receviedTicketNumTv.visibility = View.VISIBLE
            receviedTicketNumTv.text = result!!.receivedTicektsCount.toString()
        }



        // Replaces the stored avatar shown in onResume with the server's copy, using the default
        // head on null or failure.
        Glide.with(context)
                .load(result!!.avatar).fallback(R.mipmap.pl_head_default).error(R.mipmap.pl_head_default).into(userHeadIv);
        // An empty name is kept if the server sends no nickname; the fallback below shows the placeholder.
        userName = result!!.nickname ?: ""
        if (!TextUtils.isEmpty(result!!.nickname)) {
            userNameTv.text = result!!.nickname!!
        } else {
            userNameTv.text = "昵称暂未设置"
        }
        // The message entry is hidden each time a profile loads.
        messageNumIv.visibility = View.GONE
        userMessageLayout.visibility = View.GONE
        // Saved last, for the click handlers to pass on.
        personInfo = result
    }

    /**
     * Clears the cache and all preferences through the application context, then writes an empty
     * token so the key exists but reads as logged out, and finally opens login.
     */
    override fun clearData() {
        super.clearData()
        DataCleanUtil.clearAllCache(Bugly.applicationContext)
        SharedPreferencesUtil.clear(Bugly.applicationContext)
        SharedPreferencesUtil.saveString(Bugly.applicationContext, AppConst.TOKEN, "")
        CommonUtils.loginAct(activity)
    }

    /**
     * The host sets this; until then the null-safe calls in initData and onResume do nothing.
     */
    fun setMessageListener(messageNumListener: MessageNumListener) {
        this.messageNumListener = messageNumListener
    }

    /**
     * Implemented by the host: messageListener on each resume, logOffSucShowHomeListener after a
     * log-off returned from settings.
     */
    interface MessageNumListener {
        fun messageListener()
        fun logOffSucShowHomeListener()
    }

}
