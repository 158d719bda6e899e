/*
 * Runs the search screen: a hot-word grid and a stored history grid are shown first, and a typed
 * or tapped term hides that panel and asks the presenter for paged results. The presenter calls
 * back into setKeyWord and setSearchData. Results fill a vertical list that requests the next page
 * when scrolled to its end. History is kept as a JSON string array under the "search_data"
 * preference. The isShow flag lets Back return from the results to the panel before leaving the
 * screen.
 */
package com.cynelio.meetingshare.home.search

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.adapter.HomePageActAdapter
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean
import com.cynelio.meetingshare.home.search.adapter.HotKeyWordAdapter
import com.cynelio.meetingshare.home.search.adapter.SearchPagerAdapter
import com.cynelio.meetingshare.utils.KeyBoardUtil
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_home_search.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

/**
 * Acts as the view for SearchPresenter, and also listens for keyboard editor actions on the search
 * box and for clicks on the history delete icon.
 */
class HomeSearchActivity : BaseActivity<SearchContact.presenter>(), SearchContact.view, TextView.OnEditorActionListener, View.OnClickListener {

    override fun initPresenter(): SearchContact.presenter {
        return SearchPresenter(this)
    }

    /**
     * The search term currently shown; the load-more listener reuses it for later pages.
     */
    private var adapter: SearchPagerAdapter?=null
    private var searchNaviAdapter: CommonNavigatorAdapter?=null
    private var searchs = ArrayList<String>()
    private var searchFragments: ArrayList<Fragment>?=null
    /**
     * True while results are showing instead of the hot-word and history panel; onBackPressed
     * reads it to choose between going back to the panel and closing the screen.
     */
    private var isShow = false
    private var wordAdapter: HotKeyWordAdapter? = null
    /**
     * Overwritten from each response's currentPage, then incremented locally before the next page
     * request.
     */
    private var key: String = ""
    private var page: Int = 1
    private var tatalPage: Int = 0
    /**
     * Total result count reported by the server; it decides the empty state and whether more pages
     * exist.
     */
    private var totalCount: Int = 0
    // True from a load-more request until its page or a network error arrives.
    private var isLoading = false
    private var linearManager: LinearLayoutManager?=null
    private var homeSearchAdapter: HomePageActAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_search)
        initView()
        initHotWord()
        initSearchHistory()
        initClick()
    }

    private fun initView() {
        // The screen uses its own search bar, so the base activity's action bar is hidden.
        baseActionBar!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this,R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this,3)
        searchRecycler.visibility = View.VISIBLE
        linearManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        homeSearchRecycler.layoutManager = linearManager
        homeSearchRecycler.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads more only when scrolling has stopped, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 停止滑动
                    var lastVisibleItemPosition = linearManager!!.findLastVisibleItemPosition()
                    // Example: with 10 rows loaded and a totalCount of 25, stopping on the last
                    // row (position 9) requests page 2. Once the row count reaches totalCount, no
                    // request is made.
                    if (linearManager!!.itemCount - 1 <= lastVisibleItemPosition) {
                        // 加载更多
                        if (linearManager!!.getItemCount() < totalCount && !isLoading) {
                            isLoading = true
                            page++
                            presenter!!.search(page,key,0)
                        }
                    }
                }
            }
        })

        // Hot words are laid out three per row.
        val gridManager = GridLayoutManager(applicationContext,3)
        searchRecycler.layoutManager = gridManager
    }

    /**
     * Presenter callback with the hot words; each call builds a fresh adapter and click listener.
     */
    override fun setKeyWord(hotWords: ArrayList<String>) {
        super.setKeyWord(hotWords)
        val hotWordAdapter = HotKeyWordAdapter(applicationContext,hotWords)
        searchRecycler.adapter = hotWordAdapter
        hotWordAdapter.setOnItemClickListener(object : HotKeyWordAdapter.OnItemClickListener{
            override fun onItemClick(hotWord: String) {
                isShow = true
                key = hotWord
                searchEt.setText(hotWord)
                // Moves the cursor to the end of the filled-in word.
                searchEt.setSelection(hotWord.length)
                showSearchData(hotWord)
            }
        })

    }

    /**
     * Hides the panel and requests results. Page is reset to 1 and old rows are cleared only when
     * an adapter already exists. Before the first response, the current page value is used.
     */
    private fun showSearchData(word: String) {
        searchPanelArea.visibility = View.GONE
        if (homeSearchAdapter!=null){
            page = 1
            homeSearchAdapter!!.clearDatas()
        }
        presenter!!.search(page,word,0)
    }

    override fun onBackPressed() {
        // History is saved on every Back press, including the one that only leaves the results
        // view.
        SharedPreferencesUtil.saveString(applicationContext, "search_data", JSON.toJSONString(searchs))
        if (isShow) {
            searchPanelArea.visibility = View.VISIBLE
            homeSearchRecycler.visibility = View.GONE
            homeSearchNoDataLayout.visibility = View.GONE
            isShow = false
        } else {
            super.onBackPressed()
        }


    }

    private fun initHotWord() {
        presenter!!.getHotKeyWord()
    }

    /**
     * Rebuilds searchs from the stored JSON array; an empty or missing value leaves the list as it
     * is. The list is cleared and refilled in place. Later calls only notify the existing adapter
     * instead of creating a new one.
     */
    private fun initSearchHistory() {
        val string = SharedPreferencesUtil.getString(applicationContext, "search_data", "")
        if (!TextUtils.isEmpty(string)) {
            val arr = JSON.parseArray(string, String::class.java)
            searchs.clear()
            for (index in 0 until arr.size) {
                searchs.add(arr[index].toString())
            }

        }
        val hisGridManager = GridLayoutManager(applicationContext, 3)
        searchHistoryRecycler.layoutManager = hisGridManager

        // The history adapter and its click listener are set up only when there is at least one
        // entry.
        if (searchs.size > 0) {
            if (wordAdapter == null) {
                wordAdapter = HotKeyWordAdapter(applicationContext, searchs)
                searchHistoryRecycler.adapter = wordAdapter
            } else {
                wordAdapter!!.notifyDataSetChanged()
            }

            wordAdapter!!.setOnItemClickListener(object : HotKeyWordAdapter.OnItemClickListener {
                override fun onItemClick(historyWord: String) {
                    isShow = true
                    key = historyWord
                    searchEt.setText(historyWord)
                    searchEt.setSelection(historyWord.length)
                    showSearchData(historyWord)
                }

            })
        }
    }

    private fun initClick() {
        searchHisDelIv.setOnClickListener(this)
        searchEt.setOnEditorActionListener(this@HomeSearchActivity)
        searchCancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        clearAcitonKeyIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                searchEt.setText("")
            }
        })

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(searchEt.text.toString())) {
                    clearAcitonKeyIv.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Deleting history blanks the stored string. The adapter is created only when history had
     * entries, so the size check guards the adapter call.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.searchHisDelIv -> {
                SharedPreferencesUtil.saveString(applicationContext, "search_data", "")
                if (searchs.size > 0) {
                    wordAdapter!!.clearData()
                }
            }
        }
    }

    /**
     * Runs the search when the editor reports this action id. A blank term only shows a prompt. A
     * new term is added to history once, saved, and the history grid is refreshed before the
     * search starts.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoardUtil.closeKeybord(searchEt, applicationContext)
            key = searchEt.text.toString()
            if (key.length==0) {
                val string = getString(R.string.enter_search_text)
                ToastUtils.show(string)
            } else {
                isShow = true
                if (!searchs.contains(key)) {
                    searchs.add(key)
                    SharedPreferencesUtil.saveString(applicationContext, "search_data", JSON.toJSONString(searchs))
                }
                initSearchHistory()
                showSearchData(key)
            }

        }
        // Returning false lets the default editor handling continue.
        return false
    }

    /**
     * Presenter callback with the raw JSON of one result page. It updates the paging counters,
     * then either creates the list adapter from the first page or appends to it.
     */
    override fun setSearchData(searchBean: String) {
        super.setSearchData(searchBean)
        Log.i("HomeSearch", "searchKey str:" + searchBean)
        val bean = JSON.parseObject(searchBean, HomeWonderfulActBean::class.java)
        isLoading = false
        page = bean.currentPage
        totalCount = bean.total
        tatalPage = bean.totalPages
        if (totalCount>0) {
            homeSearchRecycler.visibility = View.VISIBLE
            homeSearchNoDataLayout.visibility = View.GONE
            if (homeSearchAdapter==null)  {
                // On the last page of a result set with at least four items, an extra ResultBean
                // of type 1 is appended after the real rows. Example: a totalCount of 5 in a
                // single page gives the adapter 6 rows.
                if (totalCount>=4&&page==tatalPage) {
                    var resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.setType(1)
                    bean.result.add(resultBean)
                }
                homeSearchAdapter = HomePageActAdapter(this,bean.result as ArrayList<HomeWonderfulActBean.ResultBean>?)
                homeSearchRecycler.adapter = homeSearchAdapter
            } else {
                if (totalCount>=4&&page==tatalPage){
                    var resultBean = HomeWonderfulActBean.ResultBean()
                    resultBean.setType(1)
                    bean.result.add(resultBean)
                }
                homeSearchAdapter!!.addDatas(bean.result as ArrayList<HomeWonderfulActBean.ResultBean>)
            }

        } else {
            // No results: the list is hidden and the no-data layout is shown.
            homeSearchRecycler.visibility = View.GONE
            homeSearchNoDataLayout.visibility = View.VISIBLE
        }
    }

    override fun netWorkError() {
        super.netWorkError()
        // A failed load-more steps its raised page back, so the next scroll asks for it again.
        if (isLoading) page--
        isLoading = false
        Toast.makeText(this, "无网络，请检查您的网络", Toast.LENGTH_SHORT).show()
    }
}
