/*
 * Lets the user choose ticket quantities for a meeting and shows a running total. On the next step
 * it fetches the meeting's question fields and opens InformationActivity with one question set per
 * ticket. onEvent recomputes the total and count from the adapter's rows and saves them to
 * SharedPreferences. isCountZero enables the next-step button only while at least one ticket is
 * chosen. The button posts the token and mid to the server, and okhttpNestData expands the
 * response into TestJson entries for the next screen. onEventMainThread closes this screen when a
 * message names the matching finish type.
 */
package com.cynelio.meetingshare.find.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.ChoosTicToPayAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.model.TestJson;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoseTicketsActivity extends BaseActivity{
    private static final int CHOSETICKET = 0x02;

    @Bind(R.id.ticket_nextstep)
    TextView ticketNextstep;
    @Bind(R.id.normalticket_price)
    TextView normalPrice;
    @Bind(R.id.chooseticket_list)
    RecyclerView chooseticketList;

    /**
     * Both are rebuilt from zero on each recompute message instead of being adjusted, so they
     * always match the adapter's current rows.
     */
    private float sum = 0;
    private int sumCount;
    private ChoosTicToPayAdapter choosTicToPayAdapter;
    private HashMap<String, Object> params;
    private String meetingName;
    private int finishType;


    /**
     * Only a message with what 1 triggers a recompute. For example, rows with totals 100.0 (count
     * 2) and 30.0 (count 1) give sum 130.0 and sumCount 3. A row with a null total adds neither
     * its price nor its count.
     */
    public void onEvent(Message msg) {
        if (msg.what == 1) {
            sumCount = 0;
            if (sum > 0) sum = 0;
            for (int i = 0; i < choosTicToPayAdapter.list.size(); i++) {
                if (choosTicToPayAdapter.list.get(i).getTotalPrice() != null) {
                    Float totalPrice = choosTicToPayAdapter.list.get(i).getTotalPrice();
                    sum += totalPrice;
                    int count = choosTicToPayAdapter.list.get(i).getCount();
                    sumCount += count;
                }
            }
            isCountZero();
            // The total is saved three ways: as the raw float string, as the ticket count, and as
            // formatted money under ticketsumprice.
            SharedPreferencesUtil.saveString(getApplicationContext(), "floatsumprice",
                    String.valueOf(sum));
            SharedPreferencesUtil.saveInt(getApplicationContext(), "sumticketcount", sumCount);

            String sumPrice = TextFormat.formatMoney(sum);
            SharedPreferencesUtil.saveString(getApplicationContext(), "ticketsumprice", sumPrice);
            // If the formatter returns an empty string, the label shows 0.00 instead.
            normalPrice.setText(getString(R.string.rmb,
                    ("").equals(TextFormat.formatMoney(sum)) ? 0.00 : sumPrice));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_chose_tickets);
        ButterKnife.bind(this);

        setTitle(getString(R.string.choose_ticket));
        chooseticketList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The ticket list, meeting name and finish type are read here from the extras, not in
        // checkIntent. The adapter is created only when a ticket list was passed.
        List<NormalDetail.ResultBean.TicketsBean> tickets =
                (List<NormalDetail.ResultBean.TicketsBean>) getIntent().getExtras()
                        .getSerializable("ticket_info");
        meetingName = getIntent().getExtras().getString("meetingname");
        finishType = getIntent().getExtras().getInt("params_manager_finish_type", 0);

        if (tickets != null) {

            choosTicToPayAdapter = new ChoosTicToPayAdapter(tickets, this);
            chooseticketList.setAdapter(choosTicToPayAdapter);
        }

        normalPrice.setText(this.getString(R.string.rmb, "0.00"));

        // sumCount starts at 0, so the button starts grey and cannot be clicked.
        isCountZero();
    }

    @OnClick(R.id.ticket_nextstep)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ticket_nextstep:
                okhttpGetRequestion();
                break;
            default:
                break;
        }
    }

    private void okhttpGetRequestion() {

        // The request body is the JSON of getParams_2. On success the raw response goes to
        // okhttpNestData; on failure the error text is shown as a toast.
        new BaseRequest(Url.APPLY_MESSAGE, new Gson().toJson(getParams_2())).post(
                new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int errorInt) {
                        okhttpNestData(response);
                    }

                    @Override
                    public void onResponseFail(boolean isNetWorkError, String errorInf) {
                        ToastUtils.show(errorInf);
                    }
                });
    }

    /**
     * The response is parsed as a JSON array of question definitions. Each chosen ticket gets its
     * own fresh copies of every question, so no two tickets share answer objects.
     */
    private void okhttpNestData(String response) {
        List<TestJson> testJsons = new ArrayList<>();

        List<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblemsBeen =
                JSON.parseArray(response,
                        TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean.class);
        for (int i = 0; i < choosTicToPayAdapter.list.size(); i++) {

            ArrayList<TestJson.TickettypeBean> ticketTypeBeanList = new ArrayList<>();

            ArrayList<TestJson.TickettypeBean.TicketcountBean> ticketcountBeanArrayList =
                    new ArrayList<>();

            for (int j = 0; j < choosTicToPayAdapter.list.get(i).getCount(); j++) {

                ArrayList<TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean> typeproblemsBeanArrayList
                        = new ArrayList<>();

                for (int k = 0; k < typeproblemsBeen.size(); k++) {
                    typeproblemsBeanArrayList.add(
                            new TestJson.TickettypeBean.TicketcountBean.TypeproblemsBean(
                                    typeproblemsBeen.get(k).getFieldname(),
                                    typeproblemsBeen.get(k).getIsrequire(),
                                    typeproblemsBeen.get(k).getMid(),
                                    typeproblemsBeen.get(k).getSid(),
                                    typeproblemsBeen.get(k).getType(),
                                    typeproblemsBeen.get(k).getOptions(),
                                    typeproblemsBeen.get(k).getInvoiceflag()));
                }

                // An entry is added only if there is at least one question. With no questions,
                // nothing is added for any ticket.
                if (typeproblemsBeanArrayList.size() > 0) {
                    ticketcountBeanArrayList.add(
                            new TestJson.TickettypeBean.TicketcountBean(typeproblemsBeanArrayList));
                }
            }

            // For example, rows with counts 2 and 0 and three questions give a first TestJson with
            // one type holding two entries of three questions each. The second TestJson has an
            // empty type list, because one TestJson is added for every row regardless.
            if (ticketcountBeanArrayList.size() > 0) {
                ticketTypeBeanList.add(
                        new TestJson.TickettypeBean(choosTicToPayAdapter.list.get(i).getCount(),
                                choosTicToPayAdapter.list.get(i).getName(),
                                choosTicToPayAdapter.list.get(i).getPrice(),
                                ticketcountBeanArrayList));
            }

            testJsons.add(new TestJson(ticketTypeBeanList));
        }

        Bundle bundle = new Bundle();
        // Type 2 and the finish type travel on to InformationActivity along with the expanded
        // ticket data.
        bundle.putInt("type", 2);
        bundle.putSerializable("ticket_info", (Serializable) testJsons);
        bundle.putString("meetingname", meetingName);
        bundle.putInt("params_manager_finish_type", finishType);
        Utils.startActivity(this, InformationActivity.class, bundle);
    }

    /**
     * The map is created once and reused, but the token and mid are re-read on every call. mid is
     * sent as a string and defaults to "0" when none is stored.
     */
    public HashMap<String, Object> getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("token",
                SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
        params.put("mid", SharedPreferencesUtil.getInt(getApplicationContext(), "mid", 0) + "");
        return params;
    }

    /**
     * Grey and unclickable at a count of 0. At a count of 1 or more, it gets the clickable
     * selector background and accepts taps.
     */
    private void isCountZero() {
        if (sumCount > 0) {
            ticketNextstep.setBackground(
                    getResources().getDrawable(R.drawable.selector_bluetextck_clickbg));
            ticketNextstep.setClickable(true);
        } else {
            ticketNextstep.setBackgroundColor(getResources().getColor(R.color.graytextcolor));
            ticketNextstep.setClickable(false);
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * The screen closes only when the message's obj equals the key string and its what equals
     * finishType. With the default finishType of 0, a message with what 0 and that key closes it.
     */
    public void onEventMainThread(Message msg) {
        if (TextUtils.equals("params_manager_finish_type", (CharSequence) msg.obj)
                && msg.what == finishType) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
