/*
 * Lists every distinct province found in the rows from ChooseCityDao.queryAll, sorted by pinyin.
 * Tapping one saves it in SharedPreferences under "province", gathers that province's distinct
 * city names, and opens ChooseCityActivity with them. onCreate runs the steps in order: bind
 * views, load all addresses, set the title, build the sorted province list in initData, then
 * attach the adapter and click listener in show. The city collections are fields reused across
 * taps, and count records whether an earlier tap has already filled them.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.dao.ChooseCityDao;
import com.cynelio.meetingshare.model.ChooseAddress;
import com.cynelio.meetingshare.model.ChooseCity;
import com.cynelio.meetingshare.utils.PinYinUtil;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChooseProvinceActivity extends BaseActivity {
    public ChooseProvinceActivity pActivity;
    private ChooseProAdapter proAdapter;
    @Bind(R.id.chossaddress_list)
    ListView chossaddressList;

    private List<ChooseAddress> chooseAddresses;

    /**
     * HashSet drops duplicate province names from the address rows; its iteration order is
     * unspecified, which is why pro_list is sorted afterwards.
     */
    private Set<String> province;

    /**
     * The same list object is handed to the adapter and read by the click listener, so row
     * position and pro_list.get(position) refer to the same province.
     */
    private ArrayList<String> pro_list;

    private ArrayList<ChooseCity> chooseCities;

    private Set<String> citys;

    private ArrayList<String> city_list;

    /**
     * Number of taps toCity has handled; any value above zero means the city collections hold an
     * earlier province's cities.
     */
    private int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_choose_province);
        // Must run before show(), which calls setAdapter on chossaddressList.
        ButterKnife.bind(this);
        pActivity = this;
        count = 0;
        // Loaded before initData, which iterates this list.
        chooseAddresses = ChooseCityDao.queryAll();
        initView();
        initData();
        show();
    }

    private void initView() {
        setTitle(getString(R.string.choosePro));
    }

    private void initData() {
        if (province == null) {
            province = new HashSet<String>();
        }
        if (pro_list == null) {
            pro_list = new ArrayList<String>();
        }
        // Example: rows (A, x), (A, y), (B, z) leave province as {A, B}.
        for (int i = 0; i < chooseAddresses.size(); i++) {
            province.add(chooseAddresses.get(i).province);
        }

        for (String str : province) {
            pro_list.add(str);
        }

        // Orders names by comparing the strings PinYinUtil.getPinYin returns, using
        // String.compareTo, not by comparing the original names.
        Collections.sort(pro_list, new Comparator<String>() {

            @Override
            public int compare(String object1, String object2) {
                return PinYinUtil.getPinYin(object1).compareTo(PinYinUtil.getPinYin(object2));
            }

        });
    }

    private void show() {
        if (proAdapter == null) {
            proAdapter = new ChooseProAdapter(pro_list);
        } else {
            proAdapter.notifyDataSetChanged();
        }

        chossaddressList.setAdapter(proAdapter);

        if (citys == null) {
            citys = new HashSet<String>();
        }

        if (city_list == null) {
            city_list = new ArrayList<String>();
        }

        // toCity must run before the extra is added, because it is what fills city_list for the
        // tapped row.
        chossaddressList.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferencesUtil.saveString(getApplicationContext(), "province", pro_list.get(position));
            toCity(position);
            Intent intent = new Intent(getApplicationContext(), ChooseCityActivity.class);
            intent.putStringArrayListExtra("city_list", city_list);
            startActivity(intent);
        });
    }

    private void toCity(int position) {
        // On the first tap chooseCities is still null, so clearing it unconditionally would throw;
        // on later taps clearing keeps the previous province's cities from piling up in city_list.
        if (count > 0) {
            chooseCities.clear();
            citys.clear();
            city_list.clear();
        }
        chooseCities = ChooseCityDao.queryCity(pro_list.get(position));
        for (int i = 0; i < chooseCities.size(); i++) {
            citys.add(chooseCities.get(i).city);
        }

        // city_list follows HashSet iteration order, so the cities passed on are not sorted here.
        for (String str : citys) {
            city_list.add(str);
        }
        count++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover leaving the screen before any province was tapped, when chooseCities
        // is still null.
        if (chooseCities != null && chooseCities.size() > 0) {
            chooseCities.clear();
        }
        if (citys != null && citys.size() > 0) {
            citys.clear();
        }
        if (city_list != null && city_list.size() > 0) {
            city_list.clear();
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Accepts every intent; this screen reads no extras.
        return true;
    }

    static class ChooseProAdapter extends MyBaseAdapter {
        List<String> list;

        ChooseProAdapter(List list) {
            super(list);
            this.list = new ArrayList<String>();
            this.list = list;
        }

        @Override
        protected Object createViewHolder(View convertView, int position) {
            return new ChooseProvHolder(convertView);
        }

        /**
         * Reads the name from list by position and ignores the item argument.
         */
        @Override
        protected void bindViewHolder(Object item, Object viewHolder, int position) {
            ChooseProvHolder chooseproholder = (ChooseProvHolder) viewHolder;
            chooseproholder.textProv.setText(list.get(position));
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.choose_prov_layout;
        }

        static class ChooseProvHolder {
            @Bind(R.id.text_prov)
            TextView textProv;

            ChooseProvHolder(View view) {
                // 绑定布局--->
                ButterKnife.bind(this, view);
            }
        }
    }
}
