/*
 * Lets the user pick a city, returns it to the caller as a result extra under PARAM_CITY, then
 * closes. onCreate shows the city sent by the caller, sets up a vertical list, asks the presenter
 * for the city list and wires the clicks. The presenter answers through setCityList, which builds
 * one row per letter and a map from letter index to cities for ChooseCityWordAdapter. Tapping a
 * city, the current-location text or the whole-country view ends the screen with RESULT_OK, and
 * the side letter indexer scrolls the list to a letter row.
 */
package com.cynelio.meetingshare.home.city

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.base.BaseActivity
import com.cynelio.meetingshare.home.HomeFragment
import com.cynelio.meetingshare.home.bean.CityItemBean
import com.cynelio.meetingshare.home.city.adapter.ChooseCityWordAdapter
import com.cynelio.meetingshare.utils.ToastUtils
import com.cynelio.meetingshare.widget.FancyIndexerView

import kotlinx.android.synthetic.main.activity_choose_city.*

import java.util.ArrayList
import java.util.HashMap

class ChooseCityActivity : BaseActivity<ChooseCityContact.presenter>(), ChooseCityContact.view {
    override fun netWorkError() {
        super.netWorkError()
    }

    override fun searchAddressInfo(addressInfos: MutableList<String>) {
        super.searchAddressInfo(addressInfos)
    }

    private var cityWordAdapter: ChooseCityWordAdapter? = null;
    /**
     * Holds one row per entry of the word string array. The adapter keeps this same list, so later
     * additions show after notifyDataSetChanged.
     */
    private var wordBeans: ArrayList<CityItemBean> = ArrayList<CityItemBean>();


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_city);
        initView();
        initData();
        initClick();
    }

    private fun initView() {
        title = getString(R.string.set_city);
        // Falls back to the bad-location text when the caller sent no city or an empty one.
        // Whatever text ends up here is what the current-location click returns.
        val str = intent.getStringExtra(HomeFragment.PARAM_LOCATION_CITY);
        if (!TextUtils.isEmpty(str)) {
            currentCurrentTv.text = str;
        }else{
            currentCurrentTv.text = getString(R.string.bad_location)
        }
        cityRecycler.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false);

    }

    private fun initData() {
        presenter!!.getCityList(-1);
    }


    /**
     * Created once and refilled by initWordData on each city list reply. The adapter receives this
     * same map object.
     */
    private var map: HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>>? = null;
    /**
     * Filled in step with wordBeans, so an index here is the same row index in the adapter's list.
     * The letter indexer searches it to find a scroll target.
     */
    private var words: ArrayList<String> = java.util.ArrayList();
    override fun setCityList(datas: CityListBean.ResultBean?) {
        super.setCityList(datas)
        val map: HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>> = initWordData(datas);
        val wordArray = resources.getStringArray(R.array.word);
        val length: Int = wordArray.size;
        for (i in 0 until length) {
            val cityItemBean: CityItemBean = CityItemBean();
            cityItemBean.name = wordArray[i];
            words.add(wordArray[i]);
            wordBeans.add(cityItemBean);
        }
        // Builds the adapter only on the first reply. Later replies only refresh it, since it
        // already holds wordBeans.
        if (cityWordAdapter == null) {
            cityWordAdapter = ChooseCityWordAdapter(applicationContext, wordBeans, map, "");
            cityRecycler.adapter = cityWordAdapter;
        } else {
            cityWordAdapter!!.notifyDataSetChanged();
        }

        // Registered again on every reply. Tapping a city finishes the screen with that city as
        // the result.
        cityWordAdapter!!.setOnItemClickListener(object : ChooseCityWordAdapter.OnItemClickListener {
            override fun onItemClick(city: String) {
                // Reuses the launching intent, so the extras the caller sent, such as the location
                // city, go back along with PARAM_CITY.
                val resultIntent: Intent = intent;
                resultIntent.putExtra(PARAM_CITY, city);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        })
    }

    private fun initClick() {
        currentCurrentTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val resultIntent: Intent = intent;
                resultIntent.putExtra(PARAM_CITY, currentCurrentTv.text.toString());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
        // Returns a fixed value for PARAM_CITY rather than a city taken from the list.
        theWholeCountryTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val resultIntent: Intent = intent;
                resultIntent.putExtra(PARAM_CITY, "");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

        });
        cityIndexer.setOnTouchLetterChangedListener(object : FancyIndexerView.OnTouchLetterChangedListener {
            override fun onTouchLetterChanged(s: String) {
                // Collects every row whose letter equals the touched one and scrolls to each in
                // turn, so the last match sets the final position. For example, if the touched
                // letter sits at index 3 of words, the list scrolls to row 3.
                val indexs:ArrayList<Int>  = ArrayList();
                for (i in 0 until words.size) {
                    if (TextUtils.equals(s.toString(), words[i])) {
                        indexs.add(i);
                    }
                }
                for (index in indexs) {
                    cityRecycler.scrollToPosition(index);
                }

                ToastUtils.show(s.toString());
            }
        });
    }

    override fun initPresenter(): ChooseCityContact.presenter {
        return ChooseCityPresenter(this);
    }

    /**
     * Keys each letter group by the order its field is read, from 0 for a through 21 for z, and
     * leaves out fields that are not read. datas must not be null.
     */
    private fun initWordData(datas: CityListBean.ResultBean?): HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>> {
        if (map == null) {
            map = HashMap();
        }
        map!!.put(0, datas!!.a);
        map!!.put(1, datas.b);
        map!!.put(2, datas.c);
        map!!.put(3, datas.d);
        map!!.put(4, datas.e);
        map!!.put(5, datas.f);
        map!!.put(6, datas.g);
        map!!.put(7, datas.h);
        map!!.put(8, datas.j);
        map!!.put(9, datas.k);
        map!!.put(10, datas.l);
        map!!.put(11, datas.m);
        map!!.put(12, datas.n);
        map!!.put(13, datas.p);
        map!!.put(14, datas.q);
        map!!.put(15, datas.r);
        map!!.put(16, datas.s);
        map!!.put(17, datas.t);
        map!!.put(18, datas.w);
        map!!.put(19, datas.x);
        map!!.put(20, datas.y);
        map!!.put(21, datas.z);

        return map!!;
    }

    companion object {
        /**
         * Key of the result extra that carries the chosen city.
         */
        var PARAM_CITY: String = "param_city";
    }
}
