/*
 * Screen for entering one ticket type (name, price, sale count, sale window, per-buyer maximum and
 * description) and returning it to the caller. onCreate binds the views, adds a save button and
 * prepares an empty ChooseTicket. It then prefills the fields from the intent, and again from a
 * ticket list when a stored preference flag is set. The two time views open date pickers whose
 * choices are written back as "yyyy-MM-dd HH:mm" text. The save handler reads every field through
 * getData, validates them, inserts the ticket through TicketsDao, copies the same values into
 * chooseTicket and finishes with it as the result, while one TextWatcher caps the length of price,
 * name and description.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.dao.TicketsDao;
import com.cynelio.meetingshare.model.AllCreateData;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AddTicketActivity extends BaseActivity implements TextWatcher {
    /**
     * These are the intent keys read in initIntent; backToStartCreateAct echoes the edit flag and
     * position back unchanged in the result.
     */
    public static final String PARAM_TICKET_REQUEST_TYPE = "change_ticket";
    public static final String PARAM_MEETING_TICKET = "meeting_ticket";
    public static final String PARAM_IS_EDIT_TICKET_INT = "isEditTicket";
    public static final String PARAM_POSITION_INT = "position";
    /**
     * These fields are package-visible so the binder in this package can assign them directly, and
     * they are null before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.ticket_name)
    EditText ticketName;
    @Bind(R.id.ticket_price)
    EditText ticketPrice;
    @Bind(R.id.ticket_sale_count)
    EditText ticketSaleCount;
    @Bind(R.id.ticket_sale_starttime)
    TextView ticketSaleStarttime;
    @Bind(R.id.ticket_sale_endtime)
    TextView ticketSaleEndtime;
    @Bind(R.id.ticket_max_sale)
    EditText ticketMaxSale;
    @Bind(R.id.ticket_description)
    EditText ticketDescription;
    /**
     * Created empty in initData and filled only by the save handler, then sent back as the result.
     */
    private AllCreateData.BodyBean.ChooseTicket chooseTicket;
    private CustomDatePicker datapicker1, datapicker2;
    private String resultStartTime;
    private String resultTime;
    private String name;
    private String price;
    private String count;
    private String start_time;
    private String end_time;
    /**
     * No view is ever read into this field, so getData leaves it at "0" and the saved minimum
     * count is always 0.
     */
    private String minsale = "0";
    private String maxsale;
    private String description;
    private boolean isEditTicketFlag;
    private int editPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean stateRestored) {
        super.onCreate(savedInstanceState, stateRestored);
        setContentView(R.layout.activity_add_ticket);
        // The views must be bound before initData attaches watchers and before initIntent or
        // changeTicket write into them.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        // Runs after initData so chooseTicket exists; changeTicket runs later still, so when the
        // flag is set its values overwrite what initIntent wrote.
        initIntent();
        boolean isChanged = SharedPreferencesUtil.getBoolean(getApplicationContext(), "ischangeticket", false);
        if (isChanged) {
            changeTicket();
        }
    }

    /**
     * 判断是否存在传递过来的dto
     */
    private void initIntent() {
        if (getIntent() != null) {
            AllCreateData.BodyBean.ChooseTicket chooseTicket = (AllCreateData.BodyBean.ChooseTicket) getIntent().getSerializableExtra(PARAM_MEETING_TICKET);
            isEditTicketFlag = getIntent().getBooleanExtra(PARAM_IS_EDIT_TICKET_INT, false);
            editPosition = getIntent().getIntExtra(PARAM_POSITION_INT, 0);
            int change = getIntent().getIntExtra(PARAM_TICKET_REQUEST_TYPE, 0);
            // Only a request type of 1 prefills the fields; the edit flag and position are read
            // either way.
            if (change == 1) {
                ticketName.setText(chooseTicket.getName());
                ticketName.setSelection(chooseTicket.getName().length());
                ticketPrice.setText(chooseTicket.getPrice() + "");
                // An amount or max count of 0 or -1 shows as an empty field, matching the save
                // handler, which stores an empty count as 0; for example, amount 30 shows "30" and
                // amount 0 shows nothing.
                if (-1 == chooseTicket.getAmount() || 0 == chooseTicket.getAmount()) {
                    ticketSaleCount.setText("");
                } else {
                    ticketSaleCount.setText(chooseTicket.getAmount() + "");
                }
                // Times are epoch-millisecond values formatted in the same pattern the pickers
                // write, and 0 means no time was set.
                if (0 == chooseTicket.getBegintime()) {
                    ticketSaleStarttime.setText("");
                } else {
                    ticketSaleStarttime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(chooseTicket.getBegintime()));
                }
                if (0 == chooseTicket.getEndtime()) {
                    ticketSaleEndtime.setText("");
                } else {
                    ticketSaleEndtime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(chooseTicket.getEndtime()));
                }
                if (-1 == chooseTicket.getMaxcount()||0 == chooseTicket.getMaxcount()) {
                    ticketMaxSale.setText("");
                } else {
                    ticketMaxSale.setText(chooseTicket.getMaxcount() + "");
                }
                ticketDescription.setText(chooseTicket.getDescription());
            }
        }
    }

    /**
     * Unlike initIntent, this writes amount and max count as they are, so 0 or -1 values appear
     * as text and are not blanked. A time of 0 stays blank.
     */
    private void changeTicket() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The list comes from the "ticket_name" extra, and only its first element is shown.
        ArrayList<AllCreateData.BodyBean.ChooseTicket> ticketArrayList = (ArrayList<AllCreateData.BodyBean.ChooseTicket>) bundle.getSerializable("ticket_name");
        if (ticketArrayList != null) {
            ticketName.setText(ticketArrayList.get(0).getName());
            ticketPrice.setText(ticketArrayList.get(0).getPrice() + "");
            ticketSaleCount.setText(ticketArrayList.get(0).getAmount() + "");
            ticketSaleStarttime.setText(0 == ticketArrayList.get(0).getBegintime() ? "" : DateUtil.formatData(ticketArrayList.get(0).getBegintime()));
            ticketSaleEndtime.setText(0 == ticketArrayList.get(0).getEndtime() ? "" : DateUtil.formatData(ticketArrayList.get(0).getEndtime()));
            ticketMaxSale.setText(ticketArrayList.get(0).getMaxcount() + "");
            ticketDescription.setText(ticketArrayList.get(0).getDescription());
        }
    }

    private void initToolBar() {
        setTitle(getString(R.string.add_ticket));
        // The save button is a plain TextView placed at the right edge of the base action bar.
        TextView saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.save);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setTextSize(14);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        saveView.setPadding(40, 40, 40, 40);
        saveView.setOnClickListener(v -> {
            getData();
            // Name and price are required; every other field may be empty.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(price)) {
                // A price that is not a number, or a count too long for an int, is refused.
                try {
                    Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(getString(R.string.ticket_price_hint));
                    return;
                }
                try {
                    // An empty count or max sale is treated as 0 here and in the insert below, so
                    // only non-empty text that fails int parsing is refused; for example,
                    // "12345678901" exceeds the int range and shows the limit toast.
                    Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
                    Integer.parseInt(TextUtils.isEmpty(maxsale) ? "0" : maxsale);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(getString(R.string.num_limit, 9));
                    return;
                }
                // By Java precedence this accepts either both times empty, or a start earlier than
                // the end as compared through DateUtil.formatDate; any other case shows the
                // start-after-end toast.
                if (TextUtils.isEmpty(start_time) && TextUtils.isEmpty(end_time) || (DateUtil.formatDate(start_time) < DateUtil.formatDate(end_time))) {
                    if (!TextUtils.isEmpty(maxsale)) {
                        if (!TextUtils.isEmpty(count)) {
                            // When both are set, a per-buyer maximum above the sale count is
                            // refused; for example, max 50 with count 30 stops here, while max 30
                            // with count 30 passes.
                            if (Integer.parseInt(maxsale) > Integer.parseInt(count)) {
                                ToastUtils.show(getString(R.string.buyticketcountcannotbigtosalecount));
                                return;
                            }
                        }
                    }
                    // Empty times are stored as 0, which both prefill methods show as blank.
                    boolean isInserted = TicketsDao.create(getApplicationContext()).insert(name, Double.parseDouble(price),
                            TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count), TextUtils.isEmpty(start_time) ? 0 : DateUtil.formatDate(start_time), TextUtils.isEmpty(end_time) ? 0 : DateUtil.formatDate(end_time), TextUtils.isEmpty(minsale) ? 0 : Integer.parseInt(minsale),
                            TextUtils.isEmpty(maxsale) ? 0 : Integer.parseInt(maxsale), description);
                    // The result is returned below whether or not the insert succeeded; only the
                    // "isinsert" flag depends on it.
                    if (isInserted) {
                        SharedPreferencesUtil.saveBoolean(getApplicationContext(), "isinsert", true);
                    }
                    // chooseTicket receives the same derived values as the insert, including 0 for
                    // empty fields.
                    chooseTicket.setName(name);
                    chooseTicket.setPrice(Double.parseDouble(price));
                    chooseTicket.setAmount(TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count));
                    chooseTicket.setBegintime(TextUtils.isEmpty(start_time) ? 0 : DateUtil.formatDate(start_time));
                    chooseTicket.setEndtime(TextUtils.isEmpty(end_time) ? 0 : DateUtil.formatDate(end_time));
                    chooseTicket.setMincount(TextUtils.isEmpty(minsale) ? 0 : Integer.parseInt(minsale));
                    chooseTicket.setMaxcount(TextUtils.isEmpty(maxsale) ? 0 : Integer.parseInt(maxsale));
                    chooseTicket.setDescription(description);
                    backToStartCreateAct();
                } else {
                    ToastUtils.showToast(getString(R.string.starttimecannotbigtoendtime));
                }
            } else {
                ToastUtils.showToast(getString(R.string.startmustenter));
            }
        });
        getBaseActionBar().addView(saveView, params);
    }

    private void initData() {
        chooseTicket = new AllCreateData.BodyBean.ChooseTicket();
        ticketPrice.addTextChangedListener(this);
        ticketName.addTextChangedListener(this);
        ticketDescription.addTextChangedListener(this);
    }

    private void getData() {
        name = ticketName.getText().toString();
        price = ticketPrice.getText().toString();
        count = ticketSaleCount.getText().toString();
        start_time = ticketSaleStarttime.getText().toString();
        end_time = ticketSaleEndtime.getText().toString();
        maxsale = ticketMaxSale.getText().toString();
        description = ticketDescription.getText().toString();
    }

    @OnClick({R.id.ticket_sale_starttime, R.id.ticket_sale_endtime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ticket_sale_starttime:
                getTv1Time(ticketSaleStarttime);
                // getTv1Time must run first because it creates datapicker1; the picker then opens
                // at the current minute.
                String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
                datapicker1.show(nowTime);
                break;
            case R.id.ticket_sale_endtime:
                // The end picker's earliest time is the chosen start, so it is not opened without
                // one.
                if (TextUtils.isEmpty(ticketSaleStarttime.getText().toString())) {
                    ToastUtils.showToast("请先填写活动开始时间");
                    return;
                }
                // This is set before getTv2Time because that method passes resultStartTime to the
                // new picker as its earliest time.
                resultStartTime = ticketSaleStarttime.getText().toString();
                getTv2Time(ticketSaleEndtime);
                String endTime = ticketSaleStarttime.getText().toString();
                datapicker2.show(endTime);
                break;
            default:
                break;
        }
    }

    public void getTv1Time(final TextView tv) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // The field is filled with the current minute before the picker is shown.
        tv.setText(now.split(" ")[0]);
        tv.setText(now);
        tv.setTextColor(Color.BLACK);
        // The picker's range runs from the current minute to the fixed upper bound passed with it.
        datapicker1 = new CustomDatePicker(this, time -> {
            resultStartTime = time;
            // A choice earlier than the current minute shows a toast and leaves both the field and
            // the "firsttime" preference unchanged.
            if (DateUtil.formatDate(time) < DateUtil.formatDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()))) {
                ToastUtils.showToast("开始时间不能小于当前时间");
                return;
            }
            SharedPreferencesUtil.saveString(getApplicationContext(), "firsttime", resultStartTime);
            tv.setText(resultStartTime);

        }, now, "2100-01-01 00:00", "请选择售票开始时间");
        datapicker1.showSpecificTime(true);
        datapicker1.setIsLoop(false);
    }


    public void getTv2Time(final TextView tv2) {
        tv2.setTextColor(Color.BLACK);
        // Any time within the picker's range, which starts at resultStartTime, is accepted, and
        // the chosen text is also saved under the "secondtime" preference.
        datapicker2 = new CustomDatePicker(this, time -> {
            resultTime = time;
            SharedPreferencesUtil.saveString(getApplicationContext(), "secondtime", resultTime);
            tv2.setText(resultTime);
        }, resultStartTime, "2100-01-01 00:00", "售票结束时间");
        datapicker2.showSpecificTime(true);
        datapicker2.setIsLoop(false);
    }


    private void backToStartCreateAct() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseTicket", chooseTicket);
        bundle.putBoolean(PARAM_IS_EDIT_TICKET_INT, isEditTicketFlag);
        bundle.putInt(PARAM_POSITION_INT, editPosition);
        intent.putExtras(bundle);
        // Finishes with result code 5; the bundle carries the ticket under "chooseTicket" plus the
        // edit flag and position read in initIntent.
        setResult(5, intent);
        finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One watcher serves three fields and s does not say which one changed, so the focused
        // field decides; edits to an unfocused field, such as text set by initIntent, are not
        // capped.
        if (ticketPrice.isFocused()) {
            if (s.length() > 6) {
                // Truncating calls this watcher again with six characters, which passes the check
                // and ends the loop; for example, typing a seventh digit after "123456" restores
                // "123456" with the cursor at the end.
                ticketPrice.setText(ticketPrice.getText().toString().substring(0,6));
                ticketPrice.setSelection(6);
                ToastUtils.show(getString(R.string.money_out_of_range));
            }
        } else if (ticketName.isFocused()) {
            if (s.length() > 10) {
                ticketName.setText(ticketName.getText().toString().substring(0,10));
                ticketName.setSelection(10);
                ToastUtils.show(getString(R.string.num_limit ,10));
            }
        } else if (ticketDescription.isFocused()) {
            if (s.length() > 200) {
                ticketDescription.setText(ticketDescription.getText().toString().substring(0, 200));
                ticketDescription.setSelection(200);
                ToastUtils.show(getString(R.string.num_limit ,200));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
