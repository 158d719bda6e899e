/*
 * Shows a searchable list of cities under a header row that holds the application's current
 * location city. It reports the picked city by posting a SelectCityEvent on the default EventBus
 * and then finishing. The letter indexer, the search watcher and the item click handler all read
 * the cityList field. Each search replaces that field with a new query result and a new adapter,
 * so all three work on the list currently shown. The header sits at list position 0, which shifts
 * every list position one past its cityList index.
 */
package com.cynelio.meetingshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.dao.Citydao;
import com.cynelio.meetingshare.event.SelectCityEvent;
import com.cynelio.meetingshare.find.adapter.CityAdapter;
import com.cynelio.meetingshare.find.adapter.SelectCityAdapter;
import com.cynelio.meetingshare.model.Friend;
import com.cynelio.meetingshare.view.FancyIndexerView;
import com.cynelio.meetingshare.widget.AutoClearEdit;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 城市选择界面
 */
public class LocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private AutoClearEdit searchET;
    private ListView listview;
    TextView tv_currentWord;
    private CityAdapter cityAdapter;
    private ArrayList<Friend> cityList;
    private View headView;
    PenglaiApplication application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        // initView sets application, and initValue reads it to fill the header, so this order has
        // to stay.
        initView();
        initValue();
    }

    private void initView() {
        setTitle(getString(R.string.city_choice));
        application = (PenglaiApplication) getApplication();
    }


    private void initValue() {
        FancyIndexerView mFancyIndexer = (FancyIndexerView) findViewById(R.id.bar);
        // The touched letter is compared with the first pinyin character of each city in list
        // order, and the first match wins; with no match the list does not move.
        mFancyIndexer.setOnTouchLetterChangedListener(letter -> {
            System.out.println("letter: " + letter);
            // 该字母首次出现的位置
            for (int i = 0; i < cityList.size(); i++) {
                // The comparison is exact and case-sensitive, so the pinyin "beijing" gives "b",
                // which matches only the letter "b".
                String firstWord = "" + cityList.get(i).pinyin.charAt(0);
                if (firstWord.equals(letter)) {
                    // The list has a header view at position 0, so the data index is shifted
                    // past the header views to land on the matching city.
                    listview.setSelection(i + listview.getHeaderViewsCount());
                    break;
                }
            }
        });
        // The watcher is attached before cityList is loaded further down, so an edit can reach it
        // while cityList is still null.
        searchET = (AutoClearEdit) findViewById(R.id.filter_edit);
        MyTextWatcher watcher = new MyTextWatcher();
        searchET.addTextChangedListener(watcher);

        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);

        headView = View.inflate(getApplicationContext(), R.layout.head_city_grid, null);
        TextView locationCity = (TextView) headView.findViewById(R.id.location_city);
        // The location can still be unknown here, and the header then keeps the text its layout
        // provides.
        if (application.getLocation() != null) {
            locationCity.setText(application.getLocation().getCity());
        }
        // The location is read again at tap time; if it is still null, the tap does nothing and
        // the screen stays open.
        locationCity.setOnClickListener(v -> {
                    if (application.getLocation() != null) {
                        EventBus.getDefault().post(new SelectCityEvent(application.getLocation().getCity()));
                        finish();
                    }
                }
        );

        // The header is added before any adapter is set and takes position 0, which the indexer
        // and onItemClick both offset for.
        listview.addHeaderView(headView);

        tv_currentWord = (TextView) findViewById(R.id.tv_currentWord);
        // The full city set is loaded once here, and later searches replace this list.
        cityList = Citydao.queryAll();

        // Sorting uses the natural ordering of Friend, so which city the indexer finds first
        // depends on that ordering.
        Collections.sort(cityList);
        listview.setAdapter(new SelectCityAdapter(cityList));


    }


    /**
     * A list position maps to cityList by subtracting the one header, so position 3 gives index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 是列表头部
        String name = cityList.get(position - 1).name;

        EventBus.getDefault().post(new SelectCityEvent(name));
        finish();

    }

    /**
     * Accepts every intent, because this screen reads no extras.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * Only afterTextChanged acts: each edit runs the keyword query again on the whole current
     * text.
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The null check covers edits that arrive before the initial load, and an empty list
            // simply skips the clearing.
            if ((cityList != null) && (cityList.size() != 0)) {

                cityList.clear();
            }

            // The result replaces cityList, so the indexer and onItemClick then work on the
            // filtered list instead of the full one.
            cityList = Citydao.queryCityByKeywords(s.toString());
            Collections.sort(cityList);
            listview.setAdapter(new SelectCityAdapter(cityList));

        }

    }
}
