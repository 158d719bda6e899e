/*
 * Shows the city names passed in the "city_list" extra. Tapping one saves it under the "city"
 * preference, and initDist queries ChooseCityDao for that city's rows. It collects their distinct
 * dist values into dist_list, then launches ChooseDistActivity for a result with that list. The
 * collections chooseDists, dists and dist_list are reused across taps, and count records whether
 * they were already filled.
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
import com.cynelio.meetingshare.model.ChooseDist;
import com.cynelio.baselib.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChooseCityActivity extends BaseActivity {

    public ChooseCityActivity cActivity;

    @Bind(R.id.choose_city_list)
    ListView chooseCityList;
    private ChooseCityAdapter chooseProAdapter;
    private ArrayList<ChooseDist> chooseDists;
    private Set<String> dists;
    private ArrayList<String> dist_list;
    private ArrayList<String> city_lists;  //接收到的市区数据
    /**
     * How many times initDist has run; any value above zero makes it clear the previous
     * selection's collections first.
     */
    private int count;
    /**
     * Request code passed when starting ChooseDistActivity for a result.
     */
    private static final int  GETDIST = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_choose_city);
        ButterKnife.bind(this);
        setTitle(getString(R.string.choose_city));
        cActivity = this;
        count = 0;
        // Must be read before initValue, since the adapter is built from this list.
        city_lists = getIntent().getStringArrayListExtra("city_list");
        initValue();
        // Created before any click can reach initDist, which adds into both sets without null
        // checks.
        if (dists == null) {
            dists = new HashSet<String>();
        }
        if(dist_list == null){
            dist_list = new ArrayList<String>();
        }
        // The position indexes city_lists directly, the same list the adapter displays, so the
        // saved city matches the tapped row.
        chooseCityList.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferencesUtil.saveString(getApplicationContext(),
                    "city", city_lists.get(position));
            initDist(position);
            Intent dist_intent = new Intent(getApplicationContext(), ChooseDistActivity.class);
            dist_intent.putStringArrayListExtra("dist_list", dist_list);
            startActivityForResult(dist_intent,GETDIST);
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * Rows with dist values A, B, A become the set {A, B}, giving dist_list two entries in HashSet
     * iteration order rather than query order. The count guard skips clearing on the first call,
     * when chooseDists is still null.
     */
    private void initDist(int position) {

        if (count > 0) {
            chooseDists.clear();
            dists.clear();
            dist_list.clear();
        }
        // Replaces the previous result list entirely; clearing dists and dist_list above is what
        // stops districts piling up across taps.
        chooseDists = ChooseCityDao.queryDist(city_lists.get(position));

        for (int i=0; i<chooseDists.size(); i++) {
            dists.add(chooseDists.get(i).dist);
        }
        Iterator it = dists.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            dist_list.add(key);
        }
        count++;
    }

    /**
     * setAdapter runs in both branches, so a later call re-attaches the same adapter after
     * notifying it.
     */
    private void initValue() {
        if (chooseProAdapter == null) {
            chooseProAdapter = new ChooseCityAdapter(city_lists);
        } else {
            chooseProAdapter.notifyDataSetChanged();
        }
        chooseCityList.setAdapter(chooseProAdapter);
    }

    /**
     * Keeps its own reference to the city list and uses it to label each row by position.
     */
    static class ChooseCityAdapter extends MyBaseAdapter {

        List<String> list = new ArrayList<String>();

        public ChooseCityAdapter(List list) {
            super(list);
            this.list = list;
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.choose_prov_layout;
        }

        @Override
        protected Object createViewHolder(View convertView, int position) {
            return new ChooseCityHolder(convertView);
        }

        @Override
        protected void bindViewHolder(Object itemData, Object viewHolder, int position) {
            ChooseCityHolder chooseproholder = (ChooseCityHolder) viewHolder;
            // itemData is ignored; the label is taken from list at this position.
            chooseproholder.textProv.setText(list.get(position));
        }

        static class ChooseCityHolder {
            @Bind(R.id.text_prov)
            TextView textProv;

            ChooseCityHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Empties the shared collections; the null checks cover dists and dist_list never created and
     * chooseDists never queried.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chooseDists != null && chooseDists.size() > 0) {
            chooseDists.clear();
        }
        if (dists != null && dists.size() > 0) {
            dists.clear();
        }
        if (dist_list != null && dist_list.size() > 0) {
            dist_list.clear();
        }
    }
}
