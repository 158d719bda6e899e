/*
 * Search screen for followed accounts: the typed term is posted to the server along with a page
 * number read from shared preferences, and the returned JSON array replaces the list shown through
 * MyAttentionAdapter. onCreate runs initData before initView because the adapter is built around
 * the datas list, and later results are copied into that same list. An empty result hides the list
 * and shows the no-data view. The cancel control closes the screen.
 */
package com.cynelio.meetingshare.my.attetion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyAttention;
import com.cynelio.meetingshare.utils.LogUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.AutoClearEdit;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchAttetionActivity extends BaseActivity implements View.OnClickListener {
    private TextView noDatevView;
    private AutoClearEdit searchAttetionView;
    private RecyclerView listView;
    private ArrayList<MyAttention> datas;
    private MyAttentionAdapter adapter;
    private LoadingDataDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_search_attetion);
        // The inherited action bar and base line are hidden; this layout supplies its own cancel
        // control.
        actionBar.setVisibility(View.GONE);
        baseLine.setVisibility(View.GONE);
        initData();
        initView();
    }

    private void initView() {
        TextView cancelvView = (TextView) findViewById(R.id.collect_search_cancel);
        cancelvView.setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchAttetionView = (AutoClearEdit) findViewById(R.id.search_attetion);
        noDatevView = (TextView) findViewById(R.id.no_data);
        // Accepts the IME search action, IME_NULL, or a key-down event. Returning true consumes every
        // editor action, including ones that were not handled.
        searchAttetionView.setOnEditorActionListener(
                (v, actionId, event) -> {
                    //绑定搜索按钮
                    if ((actionId == EditorInfo.IME_NULL ||
                            actionId == EditorInfo.IME_ACTION_SEARCH ||
                            event != null) &&
                            (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // Only a completely empty field is rejected; whitespace-only text is still
                        // sent as the search term.
                        if ("".equals(searchAttetionView.getText().toString())) {
                            ToastUtils.show(getString(R.string.input_word_hint));
                        } else {
                            getSearchResultFromServer();
                        }
                    }
                    return true;
                }
        );
        // datas must already exist here, because the adapter calls size on it from getItemCount.
        adapter = new MyAttentionAdapter(datas, this);
        listView.setAdapter(adapter);

    }

    private void initData() {
        datas = new ArrayList<>();
    }

    private void getSearchResultFromServer() {
        HashMap<String, Object> params;
        params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(this, "enterkey", ""));
        // Page size is fixed at 10. The page comes from "connectiontoloadmore" with a default of
        // 1, so a search fetches whatever page that key holds rather than always the first.
        params.put("pagesize", 10);
        params.put("currentpage", SharedPreferencesUtil.getInt(this, "connectiontoloadmore", 1));
        params.put("content", searchAttetionView.getText().toString());
        // A new dialog is built for each search. The callbacks dismiss the dialog made for
        // their own search.
        dialog = new LoadingDataDialog
                .Builder(this)
                .setHint(getString(R.string.searching))
                .build();
        final LoadingDataDialog searchDialog = dialog;
        searchDialog.show();
        new BaseRequest(Url.MY_ATTENTION, new Gson().toJson(params))
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String jsonStr, int Status) {
                        // Results replace rather than append: the list the adapter already holds
                        // is cleared and refilled, so notifyDataSetChanged is enough to redraw it.
                        datas.clear();
                        datas.addAll(JSON.parseArray(jsonStr, MyAttention.class));
                        // The adapter is normally created in initView; the else branch only builds
                        // one if it is missing.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new MyAttentionAdapter(datas, SearchAttetionActivity.this);
                            listView.setAdapter(adapter);
                        }
                        // Zero results swap the list for the no-data view; any result swaps them
                        // back.
                        if (datas.size() > 0) {
                            noDatevView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            noDatevView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        searchDialog.dismiss();
                    }

                    @Override
                    public void onResponseFail(boolean isError, String jsonStr) {
                        // A failure only logs and closes the dialog, and the previous results stay
                        // on screen.
                        LogUtil.d("errorInfo", jsonStr);
                        searchDialog.dismiss();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_search_cancel:
                this.finish();
                break;
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }
}
