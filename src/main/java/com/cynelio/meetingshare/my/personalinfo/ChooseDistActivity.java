/*
 * Shows the districts passed in the "dist_list" extra. Tapping one saves it under the "dist"
 * preference and reads back the province, city and district preferences. It stores their
 * concatenation under "choosedaddress" and posts the three parts with the token through
 * requestNetChangeAddress. Right after issuing that request it starts a new PersonActivity and
 * finishes, so the request callback's toast is the only feedback on the server's answer.
 */
package com.cynelio.meetingshare.my.personalinfo;

import android.content.Intent;
import com.cynelio.meetingshare.mine.person.PersonActivity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.base.MyBaseAdapter;
import com.cynelio.meetingshare.http.JsonRequest;
import com.cynelio.meetingshare.model.GetAddress;
import com.cynelio.meetingshare.utils.GsonUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseDistActivity extends BaseActivity {

    @Bind(R.id.distList)
    ListView distList;
    private ChooseDistAdapter chooseDistAdapter;
    /**
     * Taken from the intent and shared with the adapter, so clearing it in onDestroy empties the
     * adapter's data too.
     */
    private List<String> dist_list;
    private HashMap<String, Object> params;
    /**
     * pro, city and dist are filled on each tap and read by getParams_2, so they must be set
     * before the request is sent.
     */
    private String pro;
    private String city;
    private String dist;
    private String address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_choose_dist);
        ButterKnife.bind(this);
        setTitle(getString(R.string.choose_dist));
        dist_list = getIntent().getStringArrayListExtra("dist_list");
        initValue();
        distList.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferencesUtil.saveString(getApplicationContext(),
                    "dist", dist_list.get(position));
            // dist is read back just after being saved, so it equals the tapped entry; missing
            // keys come back as empty strings.
            pro = SharedPreferencesUtil.getString(getApplicationContext(), "province", "");
            city = SharedPreferencesUtil.getString(getApplicationContext(), "city", "");
            dist = SharedPreferencesUtil.getString(getApplicationContext(), "dist", "");
            // Joined with no separator: "A", "B", "C" give "ABC".
            address = pro + city + dist;
            SharedPreferencesUtil.saveString(getApplicationContext(), "choosedaddress", address);
            requestNetChangeAddress();
            // A fresh PersonActivity is started rather than returning a result to
            // ChooseCityActivity.
            Intent goto_selfinfo_intent = new Intent(this, PersonActivity.class);
            startActivity(goto_selfinfo_intent);
            finish();
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    private void requestNetChangeAddress() {
        JsonRequest.create().post(Url.ADDRESS, getParams_2(), new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body shows nothing; otherwise either outcome of isAddress shows the
                // server message, so the branch changes nothing visible.
                if (!TextUtils.isEmpty(result)) {
                    GetAddress getAddress = GsonUtil.parseJsonToBean(result, GetAddress.class);
                    if (getAddress.isAddress()) {
                        ToastUtils.showToast(getAddress.getMsg());
                    } else {
                        ToastUtils.showToast(getAddress.getMsg());
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                // Any request failure shows the net_state string resource.
                ToastUtils.showToast(getResources().getString(R.string.net_state));
            }
        });
    }

    /**
     * Unlike ChooseCityActivity, setAdapter runs only when the adapter is first created.
     */
    private void initValue() {
        if (chooseDistAdapter == null) {
            chooseDistAdapter = new ChooseDistAdapter(dist_list);
            distList.setAdapter(chooseDistAdapter);
        } else {
            chooseDistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reuses one map and overwrites the token, provice, city and dist keys on every call.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("provice", pro);
        params.put("city",city);
        params.put("dist",dist);
        return params;
    }
    /**
     * Holds the same district list as the activity and labels each row by position.
     */
    static class ChooseDistAdapter extends MyBaseAdapter {

        List<String> list = new ArrayList<String>();

        ChooseDistAdapter(List list) {
            super(list);
            this.list = list;
        }

        @Override
        public int getItemLayoutId(int position) {
            return R.layout.choose_prov_layout;
        }

        @Override
        protected Object createViewHolder(View convertView, int position) {
            return new ChooseDistHolder(convertView);
        }

        @Override
        protected void bindViewHolder(Object itemData, Object viewHolder, int position) {
            ChooseDistHolder chooseproholder = (ChooseDistHolder) viewHolder;
            // itemData is ignored; the label comes from list at this position.
            chooseproholder.textProv.setText(list.get(position));
        }

        static class ChooseDistHolder {
            @Bind(R.id.text_prov)
            TextView textProv;

            ChooseDistHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null and size checks skip the clear when no extra was passed or the list is already
        // empty.
        if (dist_list != null && dist_list.size() > 0) {
            dist_list.clear();
        }
    }
}
