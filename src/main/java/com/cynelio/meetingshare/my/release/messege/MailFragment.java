/*
 * Shows the remaining message count and the list of message templates for one meeting, and links
 * to buying messages and to purchase history. onAttach copies the meeting data from the hosting
 * SendMessegeActivity, and onCreateView inflates and binds the views. onStart fetches the template
 * list and the count, then installs an adapter that carries the meeting data. onDestroyView
 * unbinds the views, and the response handler checks for that before using them.
 */
package com.cynelio.meetingshare.my.release.messege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.my.release.messege.adapter.MsgTempletAdapter;
import com.cynelio.meetingshare.my.release.messege.model.MessegeTempletModel;
import com.cynelio.meetingshare.my.wallet.accountdetail.AccountDetailsActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class MailFragment extends Fragment {


    @Bind(R.id.remaining_messege_count)
    TextView remainingMessegeCount;
    @Bind(R.id.mail_buy_messege)
    TextView mailBuyMessege;
    @Bind(R.id.mail_purchase_history)
    TextView mailPurchaseHistory;
    @Bind(R.id.changes_recycler)
    RecyclerView changesRecycler;

    private int mid;
    private int enrollment;
    private List<MessegeTempletModel> messegeTempletModels;
    /**
     * Replaced on every successful load and holds the latest adapter set on the list.
     */
    private MsgTempletAdapter msgTempletAdapter;


    private String act_location;
    private long act_time;
    private String meetingName;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mid =  ((SendMessegeActivity)context).mid;
        enrollment = ((SendMessegeActivity)context).enrollment;
        meetingName =  ((SendMessegeActivity)context).meeting_name;
        act_time =  ((SendMessegeActivity)context).act_time;
        act_location = ((SendMessegeActivity)context).act_location;


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view; ButterKnife then fills the annotated fields that onStart
        // and onClick rely on.
        View mail_layout = View.inflate(getContext(), R.layout.fragment_mail_layout, null);
        ButterKnife.bind(this, mail_layout);


        changesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return mail_layout;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment refreshes the count and replaces the
        // adapter. Only the stored token is sent; mid is not part of this request.
        HashMap<String,Object>params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey",""));
        new BaseRequest(Url.TEMPLET_LIST,new Gson().toJson(params)).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int id) {
                if (remainingMessegeCount == null) {
                    return;
                }
                // fastjson parses the response into a single model that holds both the count and
                // the templates.
                MessegeTempletModel messegeTempletModel = JSON.parseObject(response, MessegeTempletModel.class);

                remainingMessegeCount.setText(String.valueOf(messegeTempletModel.getMsgCount()));

                List<MessegeTempletModel.TemplatesBean> templates = messegeTempletModel.getTemplates();

                // Every load builds a new adapter with the response's template list and message
                // count, and attaches it to the current RecyclerView.
                msgTempletAdapter = new MsgTempletAdapter(getActivity(), templates, mid,enrollment,messegeTempletModel.getMsgCount(),meetingName,act_time,act_location);
                changesRecycler.setAdapter(msgTempletAdapter);

            }

            @Override
            public void onResponseFail(boolean web, String err) {
                // On failure the views are left as they were and only the error text is shown.
                ToastUtils.show(err);
            }
        });




    }

    @OnClick({R.id.mail_buy_messege, R.id.mail_purchase_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mail_buy_messege:
                // The buy screen gets the meeting id, name, time and location as extras, while
                // purchase history opens with none.
                getActivity().startActivity(new Intent(getActivity(), BuyMessegeActivity.class).putExtra("mid",mid).putExtra("shang_act_name",meetingName).putExtra("act_time",act_time).putExtra("act_location",act_location));
                break;
            case R.id.mail_purchase_history:
                Utils.startActivity(getActivity(), AccountDetailsActivity.class,null);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views; a request started in onStart that answers later checks for
        // this before touching them.
        ButterKnife.unbind(this);
    }
}
