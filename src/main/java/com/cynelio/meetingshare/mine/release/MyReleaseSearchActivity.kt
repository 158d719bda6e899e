/*
 * Searches the current user's published activities by name and shows the matches in a paged list.
 * Pressing the keyboard search action stores the typed key, resets to page one and asks the
 * presenter for data. The presenter answers through setReleaseData, which updates page and
 * totalCount and then fills or appends to the adapter. Scrolling to the end while fewer items are
 * loaded than totalCount requests the next page, so key, page and totalCount are state shared by
 * the scroll listener, the editor action and the response callback. Tapping an item opens the
 * group manager for that activity, and returning from it reloads the data.
 */
package com.cynelio.meetingshare.mine.release

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tencent.bugly.Bugly
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.constant.AppConst
import com.cynelio.meetingshare.mine.release.adapter.MyReleaseActAdapter
import com.cynelio.meetingshare.tools.group.manage.GroupManagerActivity
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils
import kotlinx.android.synthetic.main.act_myrelease_search.*

class MyReleaseSearchActivity : BaseActivity<MyReleaseContact.presenter>(), MyReleaseContact.view{

    // Created on the first non-empty result and reused afterwards, so later pages are appended to
    // it.
    private var searchActAdapter: MyReleaseActAdapter?=null
    // Total number of matches reported by the server; paging stops once the adapter holds this
    // many items.
    private var totalCount: Int = 0//返回数据的条数总和
    private var linearManager: LinearLayoutManager?=null
    // Captured only when the search action fires, so edits made afterwards change no request until
    // search is pressed again.
    private var key = ""
    // One-based page to request, overwritten by the server's currentPage in every response.
    private var page = 1
    private var isLoadingMore = false
    private var pageSize = 10
    // Request code that lets onActivityResult recognise the return from the group manager.
    private var GET_MANAGER_DATA = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_myrelease_search)
        initView()
        initClick()
    }

    private fun initView(){
        baseActionBarView!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        linearManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        relSearchRecycler.layoutManager = linearManager
        relSearchRecycler.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checking only when scrolling stops means one fling triggers at most one page
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lastItem = linearManager!!.findLastVisibleItemPosition()
                    // True when the last adapter item is on screen; with 10 items, position 9
                    // being visible passes.
                    if (linearManager!!.itemCount - 1 <= lastItem){
                        // With a total of 25 and a page size of 10, loads fire at 10 and 20 items;
                        // at 25 the check fails and no further request is sent.
                        if (!isLoadingMore && linearManager!!.itemCount < totalCount){
                            isLoadingMore = true
                            page ++
                            initData()
                        }
                    }
                }

            }
        })

    }

    private fun initData(){
        // The response arrives asynchronously through setReleaseData.
        presenter!!.getReleaseData(getParams_2())
    }

    private fun initClick(){
        releaseCancelTv.setOnClickListener {
            onBackPressed()
        }

        searchReleaseEt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The clear button is shown only while the field holds text.
                if (s.toString().isNotEmpty()){
                    clearReleaseKeyIv.visibility = View.VISIBLE
                }else{
                    clearReleaseKeyIv.visibility = View.GONE

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        clearReleaseKeyIv.setOnClickListener {
            searchReleaseEt.text.clear()
        }
        searchReleaseEt.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyBoardUtil.closeKeybord(searchReleaseEt,applicationContext)
                        key = searchReleaseEt.text.toString()
                        // An empty key shows a hint and sends no request.
                        if (key.isEmpty()){
                            ToastUtils.show(getString(R.string.enter_search_text))
                            return false
                        }
                        // A new search restarts at page one, so setReleaseData clears the previous
                        // results before adding.
                        page = 1
                        initData()
                    }
                    else ->{}
                }
                // Returning false in every case leaves the action to the editor's default handling
                // too.
                return false
            }

        })
    }

    //网络
    private fun getParams_2(): String {
        val map = HashMap<String, Any>()
        // The token is read from shared preferences, with an empty string as the default.
        map.put("token",SharedPreferencesUtil.getString(Bugly.applicationContext, AppConst.TOKEN,""))//当前用户
        map.put("status", "")//状态
        map.put("name", key)//名称
        map.put("page", page)//当前页码
        map.put("pageSize", pageSize)//每页条数
        // The token is removed from the copy that gets logged, so only status, name and paging
        // fields reach the log.
        Log.i("fxg","end Relase params:"+JSON.toJSONString(map - "token"))
        return JSON.toJSONString(map)
    }

    override fun setReleaseData(myReleaseData: MyReleaseBean) {
        super.setReleaseData(myReleaseData)
        isLoadingMore = false
        // Taking the page number from the server keeps the scroll listener's next increment in
        // step with what was actually returned.
        page = myReleaseData.currentPage
        totalCount = myReleaseData.total
        // A zero total hides the list and shows the empty text, leaving the adapter's contents as
        // they were.
        if (totalCount > 0){
            relSearchRecycler.visibility = View.VISIBLE
            relSearchNoTv.visibility = View.GONE
            if (searchActAdapter == null) {
                searchActAdapter = MyReleaseActAdapter(this, myReleaseData.result as ArrayList<MyReleaseBean.ResultBean>)
                relSearchRecycler.adapter = searchActAdapter
            }else{
                if (page == 1) {
                    searchActAdapter!!.clearData()
                }
                searchActAdapter!!.addItem(myReleaseData.result as ArrayList<MyReleaseBean.ResultBean>)
            }
            // The listener is set again on every non-empty response; each tap opens the group
            // manager with type 1, the item and its position.
            searchActAdapter!!.setOnItemClickListener(object : MyReleaseActAdapter.onItemClickListener{
                override fun clickItem(bean: MyReleaseBean.ResultBean, i: Int) {
                    //活动管理主页
                    startActivityForResult(Intent(Bugly.applicationContext, GroupManagerActivity::class.java)
                            .putExtra(GroupManagerActivity.MANAGE_TYPE_INT, 1)
                            .putExtra(GroupManagerActivity.ACTION_PARAM_SERIALIZABLE, bean)
                            .putExtra(GroupManagerActivity.GROUP_POSITION_INT, i), GET_MANAGER_DATA)
                }

            })
        }
        else{
            relSearchRecycler.visibility = View.GONE
            relSearchNoTv.visibility = View.VISIBLE

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code triggers a refetch with the current key, starting again from page one.
        if (requestCode == GET_MANAGER_DATA){
            page = 1
            initData()
        }
    }

    // These callbacks only delegate to the base implementation.
    override fun cancelAuthSuccess() {
        super.cancelAuthSuccess()
    }

    override fun cancelOpenSuccess() {
        super.cancelOpenSuccess()
    }

    override fun delSuccess() {
        super.delSuccess()
    }

    // The presenter is given this activity as its view, which is how setReleaseData gets called
    // back.
    override fun initPresenter(): MyReleaseContact.presenter {
        return MyReleasePresenter(this)
    }
}
