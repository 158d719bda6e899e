/*
 * Shows the user's sponsors in two lists, authenticated and unauthenticated, fetched through the
 * presenter with the stored token. The user either picks sponsors to return to the caller or picks
 * unauthenticated ones to send for authentication. The mode comes from a boolean intent extra.
 * When it is false, every item shows a checkbox and the bottom text finishes with the selection.
 * When it is true, the bottom text first reveals checkboxes, then validates the checked items and
 * launches AuthSponsorActivity. The bottom text's current label acts as the screen's state, and
 * its click handler dispatches on it, while the adapters share the item lists, so flags are
 * changed in place and followed by notify calls.
 */
package com.cynelio.meetingshare.release.sponsor.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.release.sponsor.add.AddSponsorActivity
import com.cynelio.meetingshare.release.sponsor.auth.AuthSponsorActivity
import com.cynelio.meetingshare.sponsor.add.AddNewSponsorBean
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.LollipopDialog
import com.cynelio.meetingshare.widget.SwipeItemLayout
import com.cynelio.meetingshare.widget.dialog.ContentDialog

import java.io.Serializable
import java.util.ArrayList

/**
 * Implements the view callbacks of SponsorListContact; every fetch and delete goes through the
 * presenter that initPresenter creates.
 */
class MySponsorListActivity : BaseActivity<SponsorListContact.presenter>(), SponsorListContact.view {
    /**
     * Empty placeholder created in initView and passed as the bean to edit when the create action
     * opens AddSponsorActivity.
     */
    private var bean: MySponsorListBean.ResultBean.UnAuthBean? = null

    /**
     * Set after an authentication result so that onResume stops refetching the list.
     */
    private var isAuthBack: Boolean = false
    private var authAdapter: AuthSponsorListAdapter? = null
    private var unAuthAdapter: UnAuthSponsorListAdapter? = null
    /**
     * Sponsor ids: first the caller's selection from the intent, later reused to collect ids for
     * authentication or for the returned result.
     */
    private var selectSponsorData: MutableList<Int>? = ArrayList()
    /**
     * Once true, every list refresh pre-checks the first unauthenticated item.
     */
    private var addSponsorSuccess = false
    /**
     * Becomes true once showCheckBox finds an unauthenticated item with a non-zero isAuth.
     */
    private var hasSponsorUnAuth: Boolean = false

    /**
     * Backing lists for the two adapters, refilled in getSponsorListSuccess.
     */
    private var unAthDatas: MutableList<MySponsorListBean.ResultBean.UnAuthBean>? = null
    private var authDatas: MutableList<MySponsorListBean.ResultBean.AuthBean>? = null

    /**
     * Copies of the items matched against the caller's selection during a refresh.
     */
    private var selectAuthDatas: MutableList<MySponsorListBean.ResultBean.AuthBean>? = null
    private var selectUnAthDatas: MutableList<MySponsorListBean.ResultBean.UnAuthBean>? = null
    /**
     * Request code for the add screen; the edit screen launched from goToIdentification uses the
     * literal 1, which is the same value.
     */
    private var ADD_SPONSOR_REQUEST_CODE = 0x01
    private val CODE_AUTH_SPONSOR = 0X02
    /**
     * Parallel lists rebuilt by selectAuthComplate; entry k of each describes the same sponsor.
     */
    private var selectSponsorNameDatas: MutableList<String>? = null
    private var selectSonsorLogoDatas: MutableList<String>? = null
    private var selectSonsorAuthDatas: MutableList<Int>? = null
    /**
     * Mode flag from the intent: true for the authentication flow, false for picking sponsors to
     * return.
     */
    private var isAuthSponsor: Boolean = false

    /**
     * The order matters. initData builds the working lists and wires the bottom-text click, and
     * initIntent must read the mode flag before initView picks labels from it. Only then is the
     * list requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sponsor_list)
        initData()
        initIntent()
        initView()
        showLoadingView()
        // The token is read from shared preferences with an empty default; the reply arrives in
        // getSponsorListSuccess, which hides the loading view shown just above.
        presenter!!.getSponsorList(SharedPreferencesUtil.getString(getApplicationContext(), AppConst.TOKEN, ""))
    }

    /**
     * Replaces the default id list with the caller's sponsorIds extra, which may be absent, in
     * which case an empty list is used instead.
     */
    private fun initIntent() {
        selectSponsorData!!.clear()
        selectSponsorData = intent.getSerializableExtra("sponsorIds") as MutableList<Int>? ?: ArrayList()
        isAuthSponsor = intent.getBooleanExtra(PARAM_AUTH_FLAG_BOOLEAN, false)
    }

    /**
     * Styles the action bar, prepares both lists and the click handlers, and sets the first bottom
     * label from the mode flag read in initIntent.
     */
    private fun initView() {
        title = getString(R.string.my_sponor_list)
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 0x03)
        baseActionBarView!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        setTitleTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        setBackDrawable(R.mipmap.login_back_button)
        doneTvView!!.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        doneTvView!!.visibility = View.GONE

        // Returning false from canScrollVertically stops this list from scrolling vertically on
        // its own; the second list below is set up the same way.
        findViewById<RecyclerView>(R.id.hasCertifiedRecycler).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        findViewById<RecyclerView>(R.id.notCertifiedRecycler).layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Each list gets SwipeItemLayout's item touch listener, built with the application
        // context.
        findViewById<RecyclerView>(R.id.hasCertifiedRecycler).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()))
        findViewById<RecyclerView>(R.id.notCertifiedRecycler).addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(getApplicationContext()))
        // The empty-state layout opens AddSponsorActivity, and its result comes back through
        // onActivityResult under ADD_SPONSOR_REQUEST_CODE.
        findViewById<LinearLayout>(R.id.noDataLayout).setOnClickListener {
            startActivityForResult(Intent(this@MySponsorListActivity, AddSponsorActivity::class.java), ADD_SPONSOR_REQUEST_CODE)
        }
        bean = MySponsorListBean.ResultBean.UnAuthBean()
        // The done view dispatches on its own label text. The create label opens the add screen
        // with the placeholder bean and forwards the mode flag. The cancel label wipes the stored
        // list snapshot and leaves checkbox mode.
        doneTvView!!.setOnClickListener {
            if (doneTvView!!.text.toString() == "创建") {
                startActivityForResult(Intent(this@MySponsorListActivity, AddSponsorActivity::class.java).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN, bean as Serializable).putExtra(PARAM_AUTH_FLAG_BOOLEAN, isAuthSponsor), ADD_SPONSOR_REQUEST_CODE)
            }
            if (doneTvView!!.text.toString() == "取消") {
                // Saving an empty string under unAuthDataStr discards the snapshot that
                // goToIdentification stored before launching authentication.
                SharedPreferencesUtil.saveString(getApplicationContext(), "unAuthDataStr", "")
                hideCheckBox()
            }
        }
        // The bottom label decides what a tap does in initData's handler: the go-to-auth label
        // leads to showCheckBox, and the complete label leads to selectAuthComplate.
        if (isAuthSponsor) {
            findViewById<TextView>(R.id.authBottomText).text = getString(R.string.go_to_auth)
            doneTvView!!.visibility = View.GONE
            doneTvView!!.text = getString(R.string.create)
        } else {
            findViewById<TextView>(R.id.authBottomText).text = getString(R.string.complate)
            doneTvView!!.visibility = View.GONE
            doneTvView!!.text = getString(R.string.create)
        }
    }

    /**
     * Creates every working list before anything reads it, and attaches the bottom-text handler.
     * That handler picks an action by comparing the label text with three literals, so a label
     * that equals none of them makes a tap do nothing.
     */
    private fun initData() {
        authDatas = ArrayList()
        unAthDatas = ArrayList()
        selectSponsorNameDatas = ArrayList()
        selectSonsorLogoDatas = ArrayList()
        selectSonsorAuthDatas = ArrayList()
        selectAuthDatas = ArrayList()
        selectUnAthDatas = ArrayList()
        findViewById<TextView>(R.id.authBottomText).setOnClickListener {
            if (findViewById<TextView>(R.id.authBottomText).text.toString() == "完成") {
                selectAuthComplate()
            } else if (findViewById<TextView>(R.id.authBottomText).text.toString() == "去认证") {
                showCheckBox()
            } else if (findViewById<TextView>(R.id.authBottomText).text.toString() == "下一步") {
                goToIdentification()

            }

        }
    }

    /**
     * Collects the ids of checked unauthenticated sponsors for authentication. It stops at the
     * first checked one that lacks a logo, name, tel, address or introduction and offers to edit
     * that item instead, so no partial list is sent in that case.
     */
    private fun goToIdentification() {
        // The id list is reused as scratch here, so the caller's selection from the intent is
        // dropped.
        if (selectSponsorData!!.size > 0) {
            selectSponsorData!!.clear()

        }
        if (unAuthAdapter != null) {
            if (unAuthAdapter!!.datas.size > 0) {
                var i = 0
                val length = unAuthAdapter!!.datas.size
                while (i < length) {
                    if ((unAuthAdapter!!.datas[i]).isChecked) {
                        // Any empty required field on a checked item triggers the dialog. For
                        // example, with items 0 and 2 checked and item 2 missing its address, item
                        // 0's id is added, then the dialog opens for item 2 and the method returns
                        // without launching authentication.
                        if (TextUtils.isEmpty((unAuthAdapter!!.datas[i]).logo) || TextUtils.isEmpty((unAuthAdapter!!.datas[i]).name) || TextUtils.isEmpty((unAuthAdapter!!.datas[i]).tel) || TextUtils.isEmpty((unAuthAdapter!!.datas[i]).address) || TextUtils.isEmpty((unAuthAdapter!!.datas[i]).introduction)) {
                            ContentDialog(this, R.style.TransationDialog)
                                    .setTitleIVisibility(false)
                                    .setContentSize(16f)
                                    .setCancelTv(getString(R.string.cancel))
                                    .setSureTv(getString(R.string.go_to_enter))
                                    .isShowEdit(false)
                                    .setLineSpacingMultiplier(1.2f)
                                    .setContent(getString(R.string.before_auth_sponsor_enter_info))
                                    .setOnContentClickListener(object : ContentDialog.OnContentClickListener {
                                        override fun onClick(type: Int) {
                                            if (type == 1) {
                                                // Choosing the action with type 1 opens the edit
                                                // screen for this item with edit type 2 and request
                                                // code 1. The captured i still holds this item's
                                                // index when tapped, because the loop ends with the
                                                // return below. Request code 1 is not
                                                // CODE_AUTH_SPONSOR, so a successful result
                                                // refetches the list.
                                                startActivityForResult(Intent(this@MySponsorListActivity.getApplicationContext(), AddSponsorActivity::class.java).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_BEAN, unAuthAdapter!!.datas[i] as Serializable).putExtra(AddSponsorActivity.PARAM_EDIT_SPONSOR_TYPE, 2), 1)

                                            }
                                        }
                                    }).show()
                            return
                        } else {
                            selectSponsorData!!.add((unAuthAdapter!!.datas[i]).id)
                        }
                    }
                    i++
                }
            }
        }
        if (selectSponsorData!!.size > 0) {
            // The whole unauthenticated list is saved as Gson JSON, not only the checked items, so
            // that onActivityResult can rebuild it after authentication returns.
            val unAuthDataStr = Gson().toJson(unAthDatas)
            SharedPreferencesUtil.saveString(getApplicationContext(), "unAuthDataStr", unAuthDataStr)
            // The ids travel as a fastjson string, so a list of 4 and 9 becomes [4,9], and the
            // result is matched by CODE_AUTH_SPONSOR.
            startActivityForResult(Intent(getApplicationContext(), AuthSponsorActivity::class.java).putExtra(AuthSponsorActivity.PARAM_SPONSOR_ID, JSON.toJSONString(selectSponsorData)), CODE_AUTH_SPONSOR)

        } else {
            ToastUtils.show(getString(R.string.bad_sponsor))
        }
    }

    /**
     * Enters selection mode for authentication: checkboxes appear on every unauthenticated item
     * and disappear from authenticated ones. The bottom label becomes the next-step label and the
     * done text becomes the cancel label. This only happens once some unauthenticated item has had
     * a non-zero isAuth. The flag is only ever set to true in this class, so after one hit, later
     * calls enter selection mode whatever the current list holds.
     */
    private fun showCheckBox() {
        for (i in unAthDatas!!.indices) {
            if (unAthDatas!![i].isAuth != 0) {
                hasSponsorUnAuth = true
            }
        }
        if (hasSponsorUnAuth) {

            for (i in unAthDatas!!.indices) {
                unAthDatas!![i].isShowCheckBox = true

            }

            for (j in authDatas!!.indices) {
                authDatas!![j].isShowCheckBox = false
            }
            // The adapters do not exist until a list with items has loaded, hence the null checks
            // before notifying.
            if (unAuthAdapter != null) {
                unAuthAdapter!!.notifyDataSetChanged()
            }
            if (authAdapter != null) {
                authAdapter!!.notifyDataSetChanged()
            }
            findViewById<TextView>(R.id.authBottomText).text = getString(R.string.nextStep)
            doneTvView!!.visibility = View.GONE
            doneTvView!!.text = getString(R.string.cancel)

        } else {
            ToastUtils.show("您没有可以认证的主办方")
        }
    }

    /**
     * Leaves selection mode: every unauthenticated item loses its check and checkbox, the adapter
     * is handed the list again, and both labels return to their create and go-to-auth values.
     */
    private fun hideCheckBox() {
        for (i in unAthDatas!!.indices) {
            unAthDatas!![i].isChecked = false
            unAthDatas!![i].isShowCheckBox = false
        }

        unAuthAdapter!!.setUnAuthData(unAthDatas!!)
        doneTvView!!.visibility = View.GONE
        doneTvView!!.text = getString(R.string.create)
        findViewById<TextView>(R.id.authBottomText).text = getString(R.string.go_to_auth)

    }

    /**
     * Builds the selection result for the caller and closes the screen. Checked items are gathered
     * from the authenticated adapter first, then from the unauthenticated one, into four parallel
     * lists of id, name, logo and isAuth, so index k in each describes the same sponsor.
     */
    private fun selectAuthComplate() {
        if (selectSponsorData!!.size > 0) {
            selectSponsorData!!.clear()
        }
        if (selectSponsorNameDatas!!.size > 0) {
            selectSponsorNameDatas!!.clear()
        }
        if (selectSonsorLogoDatas!!.size > 0) {
            selectSonsorLogoDatas!!.clear()
        }
        if (selectSonsorAuthDatas!!.size > 0) {
            selectSonsorAuthDatas!!.clear()
        }

        if (authAdapter != null) {
            if (authAdapter!!.datas.size > 0) {
                var i = 0
                val length = authAdapter!!.datas.size
                while (i < length) {
                    if ((authAdapter!!.datas[i]).isChecked) {
                        selectSponsorData!!.add((authAdapter!!.datas[i]).id)
                        val name = (authAdapter!!.datas[i]).name
                        selectSponsorNameDatas!!.add(name)
                        val logo = (authAdapter!!.datas[i]).logo
                        selectSonsorLogoDatas!!.add(logo)
                        selectSonsorAuthDatas!!.add((authAdapter!!.datas[i]).isAuth)
                    }
                    i++
                }

            }
        }

        if (unAuthAdapter != null) {
            if (unAuthAdapter!!.datas.size > 0) {
                var i = 0
                val length = unAuthAdapter!!.datas.size
                while (i < length) {
                    if ((unAuthAdapter!!.datas[i]).isChecked) {
                        selectSponsorData!!.add((unAuthAdapter!!.datas[i]).id)
                        val name = (unAuthAdapter!!.datas[i]).name
                        selectSponsorNameDatas!!.add(name)
                        val logo = (unAuthAdapter!!.datas[i]).logo
                        selectSonsorLogoDatas!!.add(logo)
                        selectSonsorAuthDatas!!.add((unAuthAdapter!!.datas[i]).isAuth)
                    }
                    i++
                }
            }
        }

        // If nothing is checked in either list, the screen stays open and shows a toast.
        if (selectSponsorData!!.size == 0) {
            ToastUtils.show("请选择举办活动的主办方")
            return
        }

        // Each list is joined with commas and no trailing comma. For example, names A and B with
        // isAuth values 1 and 0 give A,B and 1,0.
        var nameStrBuild = StringBuilder()
        var logoStrBuild = StringBuilder()
        var authBuild = StringBuilder()
        for (y in selectSponsorNameDatas!!.indices) {
            if (y == selectSponsorNameDatas!!.size - 1) {
                nameStrBuild.append(selectSponsorNameDatas!![y])
            } else {
                nameStrBuild.append(selectSponsorNameDatas!![y])
                nameStrBuild.append(",")
            }
        }
        for (z in selectSonsorLogoDatas!!.indices) {
            if (z == selectSonsorLogoDatas!!.size - 1) {
                logoStrBuild.append(selectSonsorLogoDatas!![z])
            } else {
                logoStrBuild.append(selectSonsorLogoDatas!![z])
                logoStrBuild.append(",")
            }
        }

        for (z1 in selectSonsorAuthDatas!!.indices) {
            if (z1 == selectSonsorAuthDatas!!.size - 1) {
                authBuild.append(selectSonsorAuthDatas!![z1].toString() + "")
            } else {
                authBuild.append(selectSonsorAuthDatas!![z1].toString() + "")
                authBuild.append(",")
            }
        }
        // The first logo, isAuth and name come from index 0, which is the first checked
        // authenticated sponsor when there is one.
        var firstSponsorIv: String? = null
        if (selectSonsorLogoDatas != null) {
            if (selectSonsorLogoDatas!!.size > 0) {
                firstSponsorIv = selectSonsorLogoDatas!![0]
            }
        }
        var firstSponsorIsAuth = 0
        if (selectSonsorAuthDatas != null) {
            if (selectSonsorAuthDatas!!.size > 0) {
                firstSponsorIsAuth = selectSonsorAuthDatas!![0]
            }
        }
        var firstSponsorName = ""
        if (selectSonsorAuthDatas != null) {
            if (selectSonsorAuthDatas!!.size > 0) {
                firstSponsorName = selectSponsorNameDatas!![0]

            }
        }
        // sponsorSize counts every item in both adapters, checked or not; for example, 2
        // authenticated and 3 unauthenticated items give 5.
        var size = if (unAuthAdapter != null) {
            if (unAuthAdapter!!.datas != null) {
                unAuthAdapter!!.datas.size

            } else {
                0
            }
        } else {
            0
        }
        if (authAdapter != null) {
            if (authAdapter!!.datas != null) size += authAdapter!!.datas.size
        }
        // The extras carry the joined strings, the first-item values, the total count and the id
        // list as a Serializable.
        val bundle = Intent()
        bundle.putExtras(Bundle().apply {
            putString("sponsorNames", nameStrBuild.toString() + "")
            putString("sponsorLogos", logoStrBuild.toString() + "")
            putString("sponsorAuths", authBuild.toString() + "")
            putString("sponsorFirstLogo", firstSponsorIv)
            putInt("sponsorFirstAuth", firstSponsorIsAuth)
            putString("sponsorFirstName", firstSponsorName)
            putInt("sponsorSize", size)
            putSerializable("sponsorIds", selectSponsorData as Serializable)
            Log.d("sponsorIds", selectSponsorData.toString())
            Log.d("nameStrBuild", nameStrBuild.toString() + "")
        })
        // Result code 201 is the same value that onActivityResult reacts to when a child screen
        // returns it.
        setResult(201, bundle)
        finish()

    }

    /**
     * Any successful delete refetches the whole list, which rebuilds both adapters in
     * getSponsorListSuccess.
     */
    override fun deleteSponsorSuccess(bean: AddNewSponsorBean) {
        presenter!!.getSponsorList(SharedPreferencesUtil.getString(getApplicationContext(), AppConst.TOKEN, ""))
    }

    /**
     * Refills both lists from the response. Outside auth mode, it shows checkboxes on all items,
     * restores the caller's selection by id and may pre-check the first unauthenticated item. It
     * then rebuilds the adapters and toggles the empty, authenticated and unauthenticated layouts.
     */
    override fun getSponsorListSuccess(sponsorListBean: MySponsorListBean) {
        hideLoadingView()
        // The lists are cleared and refilled rather than replaced, so every holder of these list
        // objects sees the new items.
        authDatas!!.clear()
        unAthDatas!!.clear()

        authDatas!!.addAll(sponsorListBean.result.auth)
        unAthDatas!!.addAll(sponsorListBean.result.unAuth)

        // once the passed-in selection has been matched, the default first-item check below is skipped
        if (!isAuthSponsor) run loop@{
            for (i in authDatas!!.indices) {
                authDatas!![i].isShowCheckBox = true
            }
            for (i in unAthDatas!!.indices) {
                unAthDatas!![i].isShowCheckBox = true
            }

            // Ids are compared pairwise. A sponsor whose id is in the selection is checked, and a
            // copy of its flags, logo, id and name goes into selectAuthDatas or selectUnAthDatas,
            // with its name added to the name list. For example, a selection of just 7 checks only
            // the item whose id is 7.
            if (selectSponsorData != null) {
                if (selectSponsorData!!.size > 0) {
                    run {
                        var i = 0
                        while (i < authDatas!!.size) {
                            var j = 0
                            while (j < selectSponsorData!!.size) {
                                if (authDatas!![i].id == selectSponsorData!![j]) {
                                    authDatas!![i].isChecked = true
                                    val bean = MySponsorListBean.ResultBean.AuthBean()
                                    bean.isChecked = true
                                    bean.isShowCheckBox = true
                                    bean.isAuth = authDatas!![i].isAuth
                                    bean.logo = authDatas!![i].logo
                                    bean.id = authDatas!![i].id
                                    bean.name = authDatas!![i].name
                                    selectAuthDatas!!.add(bean)
                                    val name = bean.name
                                    selectSponsorNameDatas!!.add(name)

                                }
                                j++
                            }
                            i++
                        }
                    }

                    var i = 0
                    while (i < unAthDatas!!.size) {
                        var j = 0
                        while (j < selectSponsorData!!.size) {

                            if (unAthDatas!![i].id == selectSponsorData!![j]) {
                                unAthDatas!![i].isChecked = true
                                val bean = MySponsorListBean.ResultBean.UnAuthBean()
                                bean.isChecked = true
                                bean.isShowCheckBox = true
                                bean.isAuth = unAthDatas!![i].isAuth
                                bean.logo = unAthDatas!![i].logo
                                bean.id = unAthDatas!![i].id
                                bean.name = unAthDatas!![i].name
                                selectUnAthDatas!!.add(bean)
                                val name = bean.name
                                selectSponsorNameDatas!!.add(name)


                            }

                            j++
                        }
                        // While scanning index 0, addSponsorSuccess also checks the first
                        // unauthenticated item and records a copy of it. The flag is set when a
                        // child screen returns code 201 and stays true afterwards.
                        if (i == 0) {
                            if (addSponsorSuccess) {
                                val bean = unAthDatas!![i]
                                bean.isChecked = true
                                bean.isShowCheckBox = true
                                unAthDatas!![0].isChecked = true
                                val bean1 = MySponsorListBean.ResultBean.UnAuthBean()
                                bean1.isChecked = true
                                bean1.isShowCheckBox = true
                                bean1.isAuth = unAthDatas!![0].isAuth
                                bean1.logo = unAthDatas!![0].logo
                                bean1.id = unAthDatas!![0].id
                                bean1.name = unAthDatas!![0].name
                                selectUnAthDatas!!.add(bean1)
                                val name = bean1.name
                                selectSponsorNameDatas!!.add(name)
                            }

                        }
                        i++
                    }
                    // Leaving the labelled run block skips the fallback loop below.
                    return@loop
                }

            }
            // Without a selection, this loop only acts at index 0, checking the first
            // unauthenticated item when addSponsorSuccess is set; an empty list does nothing.
            for (i in unAthDatas!!.indices) {
                if (i == 0) {
                    if (addSponsorSuccess) {
                        val bean = unAthDatas!![i]
                        bean.isChecked = true
                        bean.isShowCheckBox = true
                        unAthDatas!![0].isChecked = true
                        val bean1 = MySponsorListBean.ResultBean.UnAuthBean()
                        bean1.isChecked = true
                        bean1.isShowCheckBox = true
                        bean1.isAuth = unAthDatas!![0].isAuth
                        bean1.logo = unAthDatas!![0].logo
                        bean1.id = unAthDatas!![0].id
                        bean1.name = unAthDatas!![0].name
                        selectUnAthDatas!!.add(bean1)
                        val name = bean1.name
                        selectSponsorNameDatas!!.add(name)
                    }
                }
            }

        }

        // The adapters are created anew on every refresh over the shared lists, and a section with
        // no items is hidden.
        if (authDatas!!.size > 0) {
            findViewById<LinearLayout>(R.id.hasDataLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.authLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noDataLayout).visibility = View.GONE
            authAdapter = AuthSponsorListAdapter(this, authDatas!!)
            findViewById<RecyclerView>(R.id.hasCertifiedRecycler).adapter = authAdapter
        } else {
            findViewById<LinearLayout>(R.id.authLayout).visibility = View.GONE
        }
        if (unAthDatas!!.size > 0) {
            findViewById<LinearLayout>(R.id.hasDataLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.noDataLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.unAuthLayout).visibility = View.VISIBLE
            // The unauthenticated adapter also receives the mode flag, and a long press on one of
            // its items asks for deletion by id.
            unAuthAdapter = UnAuthSponsorListAdapter(this, unAthDatas!!, isAuthSponsor)
            findViewById<RecyclerView>(R.id.notCertifiedRecycler).adapter = unAuthAdapter
            unAuthAdapter!!.setOnItemLongClick(object : UnAuthSponsorListAdapter.OnUnAuthItemLongClickListener {
                override fun unAuthItemLongClick(sponsorId: Int) {
                    deleteSponsor(sponsorId)
                }

            })
        } else {
            findViewById<LinearLayout>(R.id.unAuthLayout).visibility = View.GONE
        }

        // Only when both lists are empty does the empty-state layout, which opens the add screen,
        // replace the data layout.
        if (authDatas!!.size == 0) {
            if (unAthDatas!!.size == 0) {
                findViewById<LinearLayout>(R.id.hasDataLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.noDataLayout).visibility = View.VISIBLE
            }
        }

    }

    /**
     * Asks for confirmation before deleting. Only the positive button calls the presenter, and
     * success comes back through deleteSponsorSuccess.
     */
    private fun deleteSponsor(sponsorId: Int) {
        LollipopDialog.Builder(this)
                .setContent(getString(R.string.delete_sponsor))
                .setCancelable(true)
                .setPositiveButtonText(getString(R.string.sure))
                .setNegativeButtonText(getString(R.string.cancel))
                .setDialogListener { id: LollipopDialog.ButtonId ->
                    if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                        presenter!!.deleteSponsor(sponsorId)
                    }
                }.build().show()

    }

    /**
     * There are three outcomes. A successful authentication restores the list snapshot and
     * re-enters selection mode. Any other success resets the labels and refetches. Code 201 resets
     * the labels by mode, sets addSponsorSuccess so the refetch pre-checks the first
     * unauthenticated item, and refetches.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_AUTH_SPONSOR) {
                // onActivityResult runs before onResume, so setting this flag here stops onResume
                // from refetching over the restored list. Nothing in this class clears it again.
                isAuthBack = true
                val unAuthDataStr = SharedPreferencesUtil.getString(getApplicationContext(), "unAuthDataStr", "")
                unAthDatas!!.clear()
                val type = object : TypeToken<List<MySponsorListBean.ResultBean.UnAuthBean>>() {

                }.type
                // Rebuilds the list from the JSON that goToIdentification saved; the TypeToken
                // keeps the element type for Gson's generic list.
                unAthDatas!!.addAll(Gson().fromJson<MutableList<MySponsorListBean.ResultBean.UnAuthBean>>(unAuthDataStr, type) ?: ArrayList())
                findViewById<TextView>(R.id.authBottomText).text = getString(R.string.go_to_auth)
                doneTvView!!.visibility = View.GONE
                doneTvView!!.text = getString(R.string.create)
                // showCheckBox immediately turns the label back to the next-step label, so the
                // screen returns to selection mode.
                showCheckBox()

            } else {
                findViewById<TextView>(R.id.authBottomText).text = getString(R.string.go_to_auth)
                doneTvView!!.visibility = View.GONE
                doneTvView!!.text = getString(R.string.create)
                presenter!!.getSponsorList(SharedPreferencesUtil.getString(getApplicationContext(), AppConst.TOKEN, ""))

            }


        } else if (resultCode == 201) {
            if (isAuthSponsor) {
                findViewById<TextView>(R.id.authBottomText).text = getString(R.string.go_to_auth)

            } else {
                findViewById<TextView>(R.id.authBottomText).text = getString(R.string.complate)

            }
            doneTvView!!.visibility = View.GONE
            doneTvView!!.text = getString(R.string.create)
            addSponsorSuccess = true
            presenter!!.getSponsorList(SharedPreferencesUtil.getString(getApplicationContext(), AppConst.TOKEN, ""))


        }
    }

    /**
     * Supplies the presenter that the base class exposes as presenter.
     */
    override fun initPresenter(): SponsorListContact.presenter {
        return SponsorListPresenter(this)
    }

    /**
     * Refetches each time the screen comes to the front, unless an authentication result has been
     * handled.
     */
    override fun onResume() {
        super.onResume()
        if (!isAuthBack) {
            presenter!!.getSponsorList(SharedPreferencesUtil.getString(getApplicationContext(), AppConst.TOKEN, ""))
        }

    }

    /**
     * Reacts to messages by their text. authEvent unchecks every item in the unauthenticated list
     * and unAuthEvent unchecks every item in the authenticated list, then the matching adapter
     * redraws.
     */
    fun onEventMainThread(event: SponsorEvent) {
        Log.e("fxg", "event:" + event.msg)
        if (event.msg == "authEvent") {
            if (unAuthAdapter != null) {
                if (unAuthAdapter!!.datas.size > 0) {
                    var i = 0
                    val length = unAuthAdapter!!.datas.size
                    while (i < length) {
                        (unAuthAdapter!!.datas[i]).isChecked = false
                        i++
                    }
                }
            }

            unAuthAdapter!!.notifyDataSetChanged()
        }
        if (event.msg == "unAuthEvent") {
            if (authAdapter != null) {
                if (authAdapter!!.datas.size > 0) {
                    var i = 0
                    val length = authAdapter!!.datas.size
                    while (i < length) {
                        (authAdapter!!.datas[i]).isChecked = false
                        i++
                    }
                }
            }

            authAdapter!!.notifyDataSetChanged()

        }

    }

    companion object {
        /**
         * Intent key for the mode flag; initIntent reads it, and the create action forwards it to
         * AddSponsorActivity.
         */
        val PARAM_AUTH_FLAG_BOOLEAN = "is_auth_sponsor"
    }
}
