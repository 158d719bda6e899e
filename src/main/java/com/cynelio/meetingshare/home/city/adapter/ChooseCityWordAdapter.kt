/*
 * Builds a sectioned city picker list in which each entry of datas becomes either a header block
 * with the current city and two city grids, or a titled section holding a nested, non-scrolling
 * city list. getItemViewType maps each entry's type to one of two view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the row to its holder. Every nested
 * adapter forwards a tapped city name to the single OnItemClickListener, so setOnItemClickListener
 * must be called before rows are bound. Normal rows read their cities from wordMaps under the
 * row's own position.
 */
package com.cynelio.meetingshare.home.city.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cynelio.baselib.SharedPreferencesUtil
import com.cynelio.meetingshare.R
import com.cynelio.meetingshare.home.bean.CityItemBean
import com.cynelio.meetingshare.home.city.ChooseCityAdater
import com.cynelio.meetingshare.home.city.CityListBean

/**
 * datas must be non-null once the list is measured, because getItemCount and getItemViewType
 * dereference it with !!; currentCity is only shown as text in the header row.
 */
class ChooseCityWordAdapter(val context: Context, var datas: List<CityItemBean>?, private var wordMaps: HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>>, private var currentCity: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type values returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        val CITY_NORMAL_ITME: Int = 0
        var CITY_TOP_ITEM: Int = 1
            private set
    }


    /**
     * Type 0 gives a normal row and type 1 the header row; any other value also falls back to a
     * normal row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (datas!![position].type) {
            0 -> CITY_NORMAL_ITME
            1 -> CITY_TOP_ITEM
            else -> CITY_NORMAL_ITME
        }
    }

    /**
     * Any view type other than the two constants falls through to the normal layout, so an unknown
     * type still gets a ChooseCityWordHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CITY_NORMAL_ITME) {
            var view = LayoutInflater.from(context).inflate(R.layout.item_city_choose_word, parent, false)
            return ChooseCityWordHolder(view)
        } else if (viewType == CITY_TOP_ITEM) {
            var view = LayoutInflater.from(context).inflate(R.layout.item_city_hot, parent, false)
            return HotCityHolder(view)
        }
        var view = LayoutInflater.from(context).inflate(R.layout.item_city_choose_word, parent, false)
        return ChooseCityWordHolder(view)
    }

    override fun getItemCount(): Int {
        return datas!!.size
    }


    /**
     * The view type is recomputed from datas rather than read from the holder, so the cast holds
     * only while datas is unchanged since the holder was created; listener!! throws if
     * setOnItemClickListener has not run.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == CITY_NORMAL_ITME) {
            (holder as ChooseCityWordHolder).bind(datas, wordMaps, listener!!)
        } else if (viewType == CITY_TOP_ITEM) {
            (holder as HotCityHolder).bind(listener!!)
        }
    }


    inner class HotCityHolder(val view: View) : RecyclerView.ViewHolder(view) {

        var hotCityAdapter: ChooseHotCityAdapter? = null
        var recentCityAdapter: ChooseHotCityAdapter? = null

        /**
         * Both inner lists and their adapters are rebuilt on every bind, replacing those from an
         * earlier bind.
         */
        fun bind(listener: OnItemClickListener) {
            val hotCityDatas: MutableList<String> = ArrayList()
            val recentDatas: MutableList<String> = ArrayList()
            hotCityDatas.add("全国")
            // The stored value holds names joined by "&"; an empty value splits into one empty
            // entry, which the loop below drops.
            var city = SharedPreferencesUtil.getString(context, "selectCityName", "")
            Log.i("fxg", "city:" + city)
            var list: MutableList<String> = city.split("&").toMutableList()
            var region: MutableList<String> = ArrayList()
            if (list.size > 0) {
                // Reversed so the entry written last comes first; for example "A&B&" splits to
                // ["A","B",""], reverses to ["","B","A"] and leaves region ["B","A"].
                list.reverse()
                for (i in 0 until list.size) {
                    Log.i("fxg", list[i])
                    if (!TextUtils.isEmpty(list[i]))
                        region.add(list[i])
                }
            }

            // At most two stored names follow the fixed first entry, so that example gives
            // ["全国","B","A"]; with one stored name the list has two entries.
            if (region.size >= 2) {
                hotCityDatas.add(region[0])
                hotCityDatas.add(region[1])
            } else if (region.size > 0) {
                hotCityDatas.add(region[0])
            }

            // A fixed list of nine names, independent of the stored preference.
            recentDatas.add("北京市")
            recentDatas.add("上海市")
            recentDatas.add("广州市")
            recentDatas.add("深圳市")
            recentDatas.add("天津市")
            recentDatas.add("重庆市")
            recentDatas.add("成都市")
            recentDatas.add("杭州市")
            recentDatas.add("长沙市")
            val currentCityTv = view.findViewById<TextView>(R.id.currentCityTv)
            currentCityTv.text = currentCity

            val recentCityRecyclerView = view.findViewById<RecyclerView>(R.id.recentCityRecyclerView)
            // Both grids use three columns, so the nine fixed names fill three rows.
            recentCityRecyclerView.layoutManager = GridLayoutManager(context, 3)

            val hotCityRecyclerView = view.findViewById<RecyclerView>(R.id.hotCityRecyclerView)
            hotCityRecyclerView.layoutManager = GridLayoutManager(context, 3)


            recentCityAdapter = ChooseHotCityAdapter(context, recentDatas)
            view.findViewById<RecyclerView>(R.id.hotCityRecyclerView).adapter = recentCityAdapter

            hotCityAdapter = ChooseHotCityAdapter(context, hotCityDatas)
            view.findViewById<RecyclerView>(R.id.recentCityRecyclerView).adapter = hotCityAdapter

            // Both inner adapters pass the tapped name straight to this adapter's listener;
            // ChooseHotCityAdapter needs its listener before it creates holders, and it is set
            // here in the same bind, before the grids are laid out.
            recentCityAdapter!!.setClickItemListener(object : ChooseHotCityAdapter.OnClickListener {
                override fun clickOnItemListener(cityName: String) {
                    listener.onItemClick(cityName)
                }
            })

            hotCityAdapter!!.setClickItemListener(object : ChooseHotCityAdapter.OnClickListener {
                override fun clickOnItemListener(cityName: String) {
                    listener.onItemClick(cityName)
                }
            })


        }
    }

    inner class ChooseCityWordHolder(val view: View) : RecyclerView.ViewHolder(view) {


        /**
         * layoutPosition serves as the index into datas for the title and as the key into
         * wordMaps, so wordMaps must hold an entry for every normal row position or the !! throws.
         */
        fun bind(datas: List<CityItemBean>?, wordMaps: HashMap<Int, MutableList<CityListBean.ResultBean.CityBean>>, listener: OnItemClickListener) {

            var wordTv = view.findViewById<TextView>(R.id.wordTv)
            wordTv.text = datas!![layoutPosition].name
            var recycler = view.findViewById<RecyclerView>(R.id.cityContentRecycler)
            // the nested list does not scroll by itself; the outer list scrolls
            recycler.layoutManager = object : LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // A new ChooseCityAdater is built on each bind from this row's city list.
            val adater = ChooseCityAdater(view.context, wordMaps[layoutPosition]!!)
            view.findViewById<RecyclerView>(R.id.cityContentRecycler).adapter = adater

            // The tapped name is taken from the list the inner adapter passes back, not from
            // wordMaps.
            adater.setOnItemClickListener(object : ChooseCityAdater.OnItemClickListener {
                override fun onItemClick(datas: MutableList<CityListBean.ResultBean.CityBean>, position: Int) {
                    val name: String = datas!![position].name
                    listener.onItemClick(name)
                }

            })
        }


    }

    /**
     * The single receiver for city taps from every row; it stays null until setOnItemClickListener
     * runs.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    public interface OnItemClickListener {
        fun onItemClick(city: String)
    }


}
