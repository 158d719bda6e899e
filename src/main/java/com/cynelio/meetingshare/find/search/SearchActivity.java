/*
 * Search screen that lists hot search words in a four-column grid and past searches in a vertical
 * list, and turns a typed keyword into a search. onCreate binds the views and hides the inherited
 * action bar and base line. initView then sets up both lists, and initData registers the keyboard
 * search listener, requests the hot words and loads the saved history. Submitting a keyword
 * updates the history list and its adapter, saves the list as JSON under "search_histroy_list" and
 * opens SearchResultsActivity with the keyword. The clear button empties that saved value after
 * the user confirms.
 */
package com.cynelio.meetingshare.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.SearchHistoryAdapter;
import com.cynelio.meetingshare.find.adapter.SearchHotAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.utils.KeyBoardUtil;
import com.cynelio.meetingshare.utils.SharedPreferencesUtils;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.GridSpacingItemDecoration;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity {


    @Bind(R.id.search_get_location)
    RelativeLayout getLocation;
    @Bind(R.id.search_keyword)
    EditText searchKeyword;
    @Bind(R.id.search_cancel)
    TextView searchCancel;
    @Bind(R.id.search_clear)
    LinearLayout searchClear;
    @Bind(R.id.histroy_layout)
    LinearLayout histroyLayout;
    @Bind(R.id.hot_recyclerView)
    RecyclerView hotRecyclerView;
    @Bind(R.id.histroy_recyclerView)
    RecyclerView histroyRecyclerView;
    @Bind(R.id.search_bar_left_text)
    TextView searchBarLeftText;

    private SearchHistoryAdapter sadapter;
    private List<String> histroyList;
    /**
     * Kept as a field across searches; the scan in the search listener sets it when the typed
     * keyword is already in the history.
     */
    private boolean hasHistory; //是否已有相同记录


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean isRemoteKill) {
        super.onCreate(savedInstanceState, isRemoteKill);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);

        //加载控件
        initView();

        //加载历史记录和热搜词
        initData();

    }


    /**
     * 加载控件
     */
    private void initView() {

        //热搜词4列适配器
        int spanCount = 4; // 4 columns
        int spacing = (int) getResources().getDimension(R.dimen.dp12); // 12dp
        // The decoration is given the same 4 columns as the GridLayoutManager below; the city
        // label after it shows the stored city name, or "上海" when none is saved.
        hotRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true));

        hotRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        histroyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //左侧显示地区名称
        searchBarLeftText.setText((String) SharedPreferencesUtils.getData(this, "location_city_name", "上海"));

    }


    /**
     * 获取历史记录的数据
     *
     */
    private void initData() {

        // Starts non-null, but the parse below replaces it and leaves it null when nothing is
        // stored; the search listener recreates it in that case.
        histroyList = new ArrayList<>();

        // The listener is registered before the history is parsed, but it reads histroyList only
        // when a search is submitted, so it sees the parsed value.
        initValue();


        //获取动态热搜词
        getHotWord();

        //获取搜索历史数据
        String searchHistroyStr = (String) SharedPreferencesUtils.getData(this, "search_histroy_list", "");

        //json解析
        histroyList = JSON.parseArray(searchHistroyStr, String.class);

        // With no saved history the section is hidden and no adapter is created, so the first
        // search takes the sadapter == null path.
        if (histroyList != null && histroyList.size() > 0) { //有历史记录
            sadapter = new SearchHistoryAdapter(this, histroyList);
            histroyRecyclerView.setAdapter(sadapter);

        } else {    //无历史记录
            histroyLayout.setVisibility(View.GONE);
        }


    }


    @OnClick({R.id.search_get_location, R.id.search_cancel, R.id.search_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_clear:
                // An empty history only gets a toast; otherwise the user must confirm in a dialog
                // before anything is removed.
                if (histroyList.size() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.have_no_history), Toast.LENGTH_SHORT).show();

                } else {
                    LollipopDialog clearDialog = new LollipopDialog.Builder(this)
                            .setContent(R.string.warm_prompt)
                            .setContent(R.string.delete_history)
                            .setPositiveButtonText(R.string.sure)
                            .setNegativeButtonText(R.string.cancel)
                            .setDialogListener(id -> {
                                if (id == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                                    // Clearing stores an empty string, which loads back as no
                                    // history on the next visit.
                                    histroyList.clear();
                                    SharedPreferencesUtils.saveData(SearchActivity.this, "search_histroy_list", "");
                                    histroyLayout.setVisibility(View.GONE);

                                }
                            })
                            .build();
                    clearDialog.show();
                }
                break;

        }
    }


    /**
     * 获取动态热搜词
     */
    private void getHotWord() {

        // Gson serializes null as the text "null", and that text is sent as the request body.
        new BaseRequest(Url.FILTER_WORD,new Gson().toJson(null))
                .setProgressBar(null)
                .post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String result, int code) {

                // Each returned word becomes one cell in the four-column grid.
                List<String> hotWord = JSON.parseArray(result, String.class);

                SearchHotAdapter hadapter = new SearchHotAdapter(SearchActivity.this, hotWord);

                hotRecyclerView.setAdapter(hadapter);
            }

            @Override
            public void onResponseFail(boolean isTokenError, String errorMsg) {

                Log.e("SearchActivity", errorMsg);
            }
        });

    }


    /**
     * 给关键字输入框添加 监听搜索键
     */
    private void initValue() {

        searchKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; other actions and empty input return
            // false and are left to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyBoardUtil.closeKeybord(searchKeyword, this);
                String sendData = searchKeyword.getText().toString().trim();
                if ("".equals(sendData)) {
                    ToastUtils.show(getString(R.string.input_search_content));
                } else {
                    // On the first search there is no adapter yet. The list is created if needed,
                    // the keyword is put at index 0 unless it is already present, and a new
                    // adapter is attached.
                    if (sadapter == null) {

                        if (histroyList == null) {
                            histroyList = new ArrayList<>();    //为空时先创建
                        }

                        //判断是否有相同元素
                        if (histroyList.size() > 0) {
                            for (int i = 0; i < histroyList.size(); i++) {
                                if (sendData.equals(histroyList.get(i))) {
                                    hasHistory = true;

                                }
                            }
                        }

                        if (!hasHistory) {
                            histroyList.add(0, sendData);
                            hasHistory = false;

                        }
                        sadapter = new SearchHistoryAdapter(this, histroyList);
                        histroyRecyclerView.setAdapter(sadapter);
                    } else {

                        //判断是否有相同元素
                        if (histroyList.size() > 0) {
                            for (int i = 0; i < histroyList.size(); i++) {
                                if (sendData.equals(histroyList.get(i))) hasHistory = true;

                            }
                        }
                        // A keyword not already present goes to index 0, so the newest search is
                        // listed first; the flag is reset afterwards for the next search.
                        if (!hasHistory) {
                            histroyList.add(0, sendData);
                        }
                        hasHistory = false;
                        // When the adapter's data holds 7 or more entries, the value equal to
                        // histroyList's last entry, the oldest since new ones go to the front, is
                        // removed from that data.
                        if (sadapter.datas.size() >= 7) {

                            sadapter.datas.remove(histroyList.get(histroyList.size() - 1));
                        }
                        sadapter.notifyDataSetChanged();

                    }
                    histroyLayout.setVisibility(View.VISIBLE);
                    // The saved history is taken from the adapter's data, so what is stored is
                    // what the list shows.
                    String searchHistroyStr = JSON.toJSONString(sadapter.datas);
                    //保存搜索历史数据
                    SharedPreferencesUtils.saveData(this, "search_histroy_list", searchHistroyStr);

                    // Passes the trimmed text, the same value stored in the history.
                    startActivity(new Intent(this, SearchResultsActivity.class).putExtra("key_str", sendData));

                    // Returning true consumes the search action once the results screen has been
                    // started.
                    return true;
                }

            }
            return false;
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy sets all bound view fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Any intent is accepted, because this screen reads no extras.
        return true;
    }
}
