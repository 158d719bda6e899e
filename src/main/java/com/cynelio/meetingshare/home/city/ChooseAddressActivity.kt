/*
 * Lets the user pick a city, either from a letter-grouped list or by keyword search, and returns
 * it to the caller. onCreate reads the current city from the intent, sets up the views and asks
 * the presenter for the city list. The presenter answers through setCityList, which builds the
 * letter headers and the grouped map that feed ChooseCityWordAdapter. A keyboard search action
 * calls the presenter, whose results arrive in searchAddressInfo. Both pick paths append the city
 * to an "&"-separated history in shared preferences under "selectCityName" (never for "全国"), put
 * it in the result intent under PARAM_CITY and finish.
 */
package com.cynelio.meetingshare.home.city

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.HomeFragment
import com.cynelio.meetingshare.home.bean.CityItemBean
import com.cynelio.meetingshare.home.city.adapter.ChooseCityWordAdapter
import com.cynelio.meetingshare.home.city.adapter.SearchKeyCityAdapter
import com.cynelio.meetingshare.utils.StatusBarUtils
import com.cynelio.meetingshare.widget.FancyIndexerView
import kotlinx.android.synthetic.main.activity_choose_address_city.*

class ChooseAddressActivity : BaseActivity<ChooseCityContact.presenter>(), ChooseCityContact.view {

    // Index letters in the order of R.array.word; the list shows them shifted down by one, because
    // the "最近" header sits at position 0 of wordBeans.
    private var words = ArrayList<String>()
    private var wordBeans = ArrayList<CityItemBean>()
    // Keyed 0 for the recent group and 1 to 22 for the letter groups, in the order initWordData
    // assigns them; created once and then reused.
    private var map: HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>>? = null
    private var cityWordAdapter: ChooseCityWordAdapter? = null
    private var searchKeyAdapter: SearchKeyCityAdapter? = null
    // Passed with !! when the adapter is built, so the launching intent must carry
    // HomeFragment.PARAM_LOCATION_CITY or setCityList throws.
    private var currentCity: String? = null

    companion object {
        /**
         * Extra key under which the chosen city is sent back in the result intent.
         */
        var PARAM_CITY = "param_city"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address_city)
        //接收城市地址
        currentCity = intent.getStringExtra(HomeFragment.PARAM_LOCATION_CITY)
        // initView must run first: it sets the layout manager and visibilities before initData
        // starts the request that later attaches the adapter.
        initView()
        initData()
        initClick()
    }

    private fun initClick() {
        //右侧拼音索引点击事件
        cityIndexerView.setOnTouchLetterChangedListener(object : FancyIndexerView.OnTouchLetterChangedListener {
            override fun onTouchLetterChanged(letter: String) {
                // Every entry is checked, and a match scrolls to i+1 to skip the "最近" header; a
                // letter at words index 2 scrolls to list position 3.
                for (i in 0 until words.size) {
                    if (letter == words[i]) {
                        cityNameRecyclerView.scrollToPosition(i+1)
                    }
                }
                // "最近" is not in words, so it gets its own case that scrolls to the top.
                if (letter == "最近") {
                    cityNameRecyclerView.scrollToPosition(0)
                }
            }
        })
        //取消
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        //清除搜索字段
        delectKeyIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                homePageSearchEditTv.text.clear()
            }
        })

        homePageSearchEditTv.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action switches to the search layout and queries. Returning
                // false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    cityListLayout.visibility = View.GONE
                    searchKeyLayout.visibility = View.VISIBLE
                    val searchKey = homePageSearchEditTv.text.toString()
                    search(searchKey)
                }
                return false
            }
        })
        homePageSearchEditTv.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //输入字段时清除搜索字段按钮显示
                if (!TextUtils.isEmpty(homePageSearchEditTv.text)) {
                    delectKeyIv.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun search(searchKey: String) {
        // presenter is asserted non-null, so this depends on initPresenter having supplied one.
        presenter!!.searchSponsorAddress(searchKey)
    }

    override fun searchAddressInfo(addressInfos: MutableList<String>) {
        super.searchAddressInfo(addressInfos)
        // An empty result shows the no-data text. Otherwise a new adapter is built on every
        // search, replacing the earlier one.
        if (addressInfos.size > 0) {
            searchKeyRecyclerView.visibility = View.VISIBLE
            searchNoDataTv.visibility = View.GONE
            searchKeyRecyclerView.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
            searchKeyAdapter = SearchKeyCityAdapter(this, addressInfos)
            searchKeyRecyclerView.adapter = searchKeyAdapter
            searchKeyAdapter!!.setClickItemListener(object : SearchKeyCityAdapter.OnClickListener {
                override fun clickOnItemListener(city: String) {
                    val intent = this@ChooseAddressActivity.intent
                    // History update example: with "" stored, picking X gives "X&". Picking Y then
                    // splits into X and "", keeps [X], and since Y differs from the last entry the
                    // value becomes "X&&Y". Picking Y again leaves it unchanged, because Y is now
                    // the last non-empty entry.
                    var des = SharedPreferencesUtil.getString(this@ChooseAddressActivity, "selectCityName", "")
                    if (TextUtils.isEmpty(des)) {
                        des = "$city&"
                    } else {
                        val split = des.split("&")
                        val keySplit = ArrayList<String>()
                        for (i in split.indices) {
                            if (!TextUtils.isEmpty(split[i])) {
                                keySplit.add(split[i])
                            }
                        }
                        if (keySplit.size > 0) {
                            if (city != keySplit[keySplit.size - 1]) {
                                if (city != "全国") {
                                    des = "$des&$city"
                                }
                            }
                        }
                    }
                    // "全国" is never written. An empty history stays empty, because the "全国&" built
                    // above is not saved.
                    if (city != "全国") {
                        SharedPreferencesUtil.saveString(this@ChooseAddressActivity, "selectCityName", des)
                    }
                    // The intent that launched this activity is reused as the result intent.
                    intent.putExtra(PARAM_CITY, city)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            })

        } else {
            searchKeyRecyclerView.visibility = View.GONE
            searchNoDataTv.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // The argument -1 is passed to the presenter as is.
        presenter!!.getCityList(-1)
    }

    private fun initView() {
        // Hides the base action bar and shows the city list rather than the search results at
        // start.
        baseActionBarView!!.visibility = View.GONE
        StatusBarUtils.setStatusBarColor(this, R.color.colorWhite)
        StatusBarUtils.StatusBarLightMode(this, 3)
        cityListLayout.visibility = View.VISIBLE
        searchKeyLayout.visibility = View.GONE
        //初始化城市RecyclerView
        cityNameRecyclerView.layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
    }

    override fun setCityList(datas: CityListBean.ResultBean?) {
        super.setCityList(datas)
        // The returned map is the same object as the field, filled with this response.
        val map = initWordData(datas)
        //获取字母索引对应的集合
        val wordArr = resources.getStringArray(R.array.word)
        for (i in wordArr.indices) {
            val cityItemBean = CityItemBean()
            cityItemBean.name = wordArr[i]
            words.add(wordArr[i])
            wordBeans.add(cityItemBean)
        }
        val cityItemBean = CityItemBean()
        cityItemBean.name = "最近"
        cityItemBean.type = 1
        // The "最近" header has type 1 and goes in at index 0, making wordBeans one longer than
        // words.
        wordBeans.add(0, cityItemBean)
        //初始化适配器
        if (cityWordAdapter == null) {
            cityWordAdapter = ChooseCityWordAdapter(applicationContext, wordBeans, map, currentCity!!)
            cityNameRecyclerView.adapter = cityWordAdapter
        } else {
            cityWordAdapter!!.notifyDataSetChanged()
        }
        //对城市item监听
        cityWordAdapter!!.setOnItemClickListener(object : ChooseCityWordAdapter.OnItemClickListener {
            override fun onItemClick(city: String) {
                val intent = this@ChooseAddressActivity.intent
                var des = SharedPreferencesUtil.getString(this@ChooseAddressActivity, "selectCityName", "")
                if (TextUtils.isEmpty(des)) {
                    des = "$city&"
                } else {
                    val split = des.split("&")
                    val keySplit = ArrayList<String>()
                    for (i in split.indices) {
                        if (!TextUtils.isEmpty(split[i])) {
                            keySplit.add(split[i])
                        }
                    }
                    if (keySplit.size > 0) {
                        if (city != keySplit[keySplit.size - 1]) {
                            if (city != "全国") {
                                des = "$des&$city"
                            }
                        }
                    }
                }
                if (city != "全国") {
                    SharedPreferencesUtil.saveString(this@ChooseAddressActivity, "selectCityName", des)
                }
                intent.putExtra(PARAM_CITY, city)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    // Throws if datas is null. The recent group is always replaced with a new empty list, so key 0
    // maps to an empty group. Keys 1 to 22 take the letter groups A to Z without I, O, U and V.
    private fun initWordData(datas: CityListBean.ResultBean?): HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>> {
        if (map == null) {
            map = HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>>()
        }
        val recentCities = ArrayList<CityListBean.ResultBean.CityBean>()
        datas!!.recent = recentCities
        map!![0] = datas.recent
        map!![1] = datas.a//A
        map!![2] = datas.b//B
        map!![3] = datas.c//C
        map!![4] = datas.d//D
        map!![5] = datas.e//E
        map!![6] = datas.f//F
        map!![7] = datas.g//G
        map!![8] = datas.h//H
        map!![9] = datas.j//J
        map!![10] = datas.k//K
        map!![11] = datas.l//L
        map!![12] = datas.m//M
        map!![13] = datas.n//N
        map!![14] = datas.p//P
        map!![15] = datas.q//Q
        map!![16] = datas.r//R
        map!![17] = datas.s//S
        map!![18] = datas.t//T
        map!![19] = datas.w//W
        map!![20] = datas.x//X
        map!![21] = datas.y//Y
        map!![22] = datas.z//Z
        return map!!
    }

    // Shows a short toast on network failure, after the base handling.
    override fun netWorkError() {
        super.netWorkError()
        Toast.makeText(this, "无网络，请检查您的网络", Toast.LENGTH_SHORT).show()
    }

    override fun initPresenter(): ChooseCityContact.presenter {
        // The presenter gets this activity as its view, which is how its results reach setCityList
        // and searchAddressInfo.
        return ChooseCityPresenter(this)
    }

}
