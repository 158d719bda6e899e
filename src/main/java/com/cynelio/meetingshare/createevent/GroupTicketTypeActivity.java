/*
 * Edits one group ticket: the user picks a group size of two, three or five with mutually
 * exclusive check boxes, then enters a name, a price and an optional count. The finish view in the
 * action bar validates these and returns them as a GroupModel.BodyBean.TicketBean. onCreate binds
 * the views, adds the toolbar view, creates the empty ticketBean and prefills the form from the
 * launching intent, and only then attaches the name watcher. The prefill comes from a TicketBean
 * extra or, failing that, from a BackDisplayModel extra. On success the bean goes back under
 * "group_ticket" with result code 1; a failed check shows a toast and keeps the screen open.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.model.GroupModel;
import com.cynelio.meetingshare.my.release.model.BackDisplayModel;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

public class GroupTicketTypeActivity extends BaseActivity {

    /**
     * Intent keys read in initIntent: a usable TicketBean stored under this key takes priority
     * over the BackDisplayModel stored under the next one.
     */
    public static final String PARAM_TICKET_BEAN_SERILAZIBLE = "ticket_bean";
    public static final String PARMA_TICKET_INFO_SERILAZIBLE = "ticket_info";
    /**
     * These group sizes are used only to fill the sale_ticket_num message; the divisibility checks
     * use the literals 2, 3 and 5.
     */
    private static final int TWOPERSON=2;
    private static final int THREEPERSON=3;
    private static final int FIVEPERSON=5;
    @Bind(R.id.type_twopeople)
    CheckBox typeTwopeople;//可以组两个人
    @Bind(R.id.type_threepeople)
    CheckBox typeThreepeople;//可以组三个人
    @Bind(R.id.type_fivepeople)
    CheckBox typeFivepeople;//可以组五个人
    @Bind(R.id.gadv_ticket_name)
    EditText gadvTicketName;//门票名称
    @Bind(R.id.gadv_ticket_price)
    EditText gadvTicketPrice;//门票价格
    @Bind(R.id.gadv_ticket_count)
    EditText gadvTicketCount;//可出售的数量
    /**
     * Set by onClick when a box is ticked, but the finish click recomputes it from the boxes
     * before it is stored as the scale.
     */
    private int type;
    /**
     * Created empty in initValue and filled by the finish click; prefilled values from the intent
     * go to the views, not into this bean.
     */
    private GroupModel.BodyBean.TicketBean ticketBean;

    /**
     * Returns true for every intent without reading it; initIntent copes with either extra being
     * absent.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_group_ticket_type);
        // Binding must come before initIntent, which writes to the bound views.
        ButterKnife.bind(this);
        initToolBar();
        initValue();
        initIntent();
        // initView runs after the prefill, so setting the prefilled name does not fire the
        // watcher.
        initView();
    }

    private void initView() {
        gadvTicketName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs VerifyUtils.verifyCharLength on the name field on each change, passing 20
                // as the length argument.
                VerifyUtils.verifyCharLength(GroupTicketTypeActivity.this,gadvTicketName,20,"");
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initIntent() {
        if (getIntent() != null) {
            BackDisplayModel backTicket = (BackDisplayModel) getIntent().getSerializableExtra(PARMA_TICKET_INFO_SERILAZIBLE);
            GroupModel.BodyBean.TicketBean ticketBeanImp = (GroupModel.BodyBean.TicketBean) getIntent().getSerializableExtra(PARAM_TICKET_BEAN_SERILAZIBLE);
            backDisplayTicketInfo(backTicket, ticketBeanImp);
        }
    }

    private void backDisplayTicketInfo(BackDisplayModel backTicket, GroupModel.BodyBean.TicketBean ticketBean) {
        // The TicketBean wins only with a positive scale and a name that is not empty; otherwise
        // the BackDisplayModel is used if present, and with neither the form stays blank. A scale
        // other than 2, 3 or 5 leaves the boxes unchanged.
        if (ticketBean != null && ticketBean.getScale() > 0 && !"".equals(ticketBean.getName())) {
            if(ticketBean.getScale() == 2){
                typeTwopeople.setChecked(true);
                typeThreepeople.setChecked(false);
                typeFivepeople.setChecked(false);
            } else if(ticketBean.getScale() == 3){
                typeTwopeople.setChecked(false);
                typeThreepeople.setChecked(true);
                typeFivepeople.setChecked(false);
            } else if(ticketBean.getScale() == 5){
                typeTwopeople.setChecked(false);
                typeThreepeople.setChecked(false);
                typeFivepeople.setChecked(true);
            }
            gadvTicketName.setText(ticketBean.getName());
            // Places the cursor after the prefilled name.
            gadvTicketName.setSelection(ticketBean.getName().length());
            gadvTicketPrice.setText(String.valueOf(ticketBean.getPrice()));
            // An amount of -1 or 0 shows an empty count field, and the finish click saves an empty
            // count as 0; an amount of 10 shows "10".
            gadvTicketCount.setText(ticketBean.getAmount() == -1 || ticketBean.getAmount() == 0 ? "" : String.valueOf(ticketBean.getAmount()));
        } else if (backTicket != null) {
            if(backTicket.getScale() == 2){
                typeTwopeople.setChecked(true);
                typeThreepeople.setChecked(false);
                typeFivepeople.setChecked(false);
            } else if(backTicket.getScale() == 3){
                typeTwopeople.setChecked(false);
                typeThreepeople.setChecked(true);
                typeFivepeople.setChecked(false);
            }else if(backTicket.getScale() == 5){
                typeTwopeople.setChecked(false);
                typeThreepeople.setChecked(false);
                typeFivepeople.setChecked(true);
           }
            // Only the first entry of the meeting ticket list is shown; an empty list clears all
            // three fields.
            if (backTicket.getMeetingticket().size() > 0) {
                gadvTicketName.setText("".equals(backTicket.getMeetingticket().get(0).getName()) ? "" : backTicket.getMeetingticket().get(0).getName());
                if (backTicket.getMeetingticket().get(0).getName() != null)
                    gadvTicketName.setSelection(backTicket.getMeetingticket().get(0).getName().length() > 0 ? backTicket.getMeetingticket().get(0).getName().length() : 0);
                gadvTicketPrice.setText(String.valueOf(backTicket.getMeetingticket().get(0).getPrice()));
                gadvTicketCount.setText(backTicket.getMeetingticket().get(0).getAmount() == -1 || backTicket.getMeetingticket().get(0).getAmount() == 0 ? "" : String.valueOf(backTicket.getMeetingticket().get(0).getAmount()));
            } else {
                gadvTicketPrice.setText("");
                gadvTicketCount.setText("");
                gadvTicketName.setText("");
            }
        }
    }

    private void initValue() {
        ticketBean = new GroupModel.BodyBean.TicketBean();
    }

    private void initToolBar() {
        setTitle(getString(R.string.ticket_type));
        TextView finishView = new TextView(this);
        finishView.setClickable(true);
        finishView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        finishView.setText(R.string.finish);
        finishView.setGravity(Gravity.CENTER);
        finishView.setMaxLines(1);
        finishView.setTextSize(14);
        finishView.setEllipsize(TextUtils.TruncateAt.END);
        // The finish view fills the action bar height at its right edge, vertically centred; the
        // padding is in pixels.
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishView.setPadding(40, 40, 40, 40);
        finishView.setOnClickListener(v -> {
            // The checks run in this order: a group size, then the name, then the price, then the
            // count. The first failure shows its toast and stops.
            if(!typeTwopeople.isChecked()&&!typeThreepeople.isChecked() && !typeFivepeople.isChecked()){
                ToastUtils.show(getResources().getString(R.string.choose_count));
            }else {
                String ticketName = gadvTicketName.getText().toString();
                if (!TextUtils.isEmpty(ticketName)) {
                    String ticketPrice = gadvTicketPrice.getText().toString();
                    if (!TextUtils.isEmpty(ticketPrice)) {
                        String ticketCount = gadvTicketCount.getText().toString();
                        // An empty count skips the divisibility check and is saved as 0. Otherwise
                        // it must be a multiple of the group size; for example, 7 with the
                        // two-person box checked is rejected. Non-numeric or overflowing text
                        // is rejected with the same message.
                        if(!TextUtils.isEmpty(ticketCount)) {
                            try {
                                Integer.parseInt(ticketCount);
                            } catch (NumberFormatException e) {
                                // The toast names the size of whichever box is ticked, testing
                                // two, then three, then five.
                                ToastUtils.show(getString(R.string.sale_ticket_num, typeTwopeople.isChecked() ? TWOPERSON : typeThreepeople.isChecked() ? THREEPERSON : FIVEPERSON));
                                return;
                            }
                            if(typeTwopeople.isChecked()&&Integer.parseInt(ticketCount)%2!=0){
                                ToastUtils.show(getString(R.string.sale_ticket_num, TWOPERSON));
                                return;
                            }else if(typeThreepeople.isChecked()&&Integer.parseInt(ticketCount)%3!=0){
                                ToastUtils.show(getString(R.string.sale_ticket_num, THREEPERSON));
                                return;
                            }else if(typeFivepeople.isChecked()&&Integer.parseInt(ticketCount)%5!=0){
                                ToastUtils.show(getString(R.string.sale_ticket_num, FIVEPERSON));
                                return;

                            }
                        }
                        // A box is known to be ticked at this point, so the final else means five.
                        if(typeTwopeople.isChecked()) {
                            type = 2;
                        }
                        else if(typeThreepeople.isChecked()) {
                            type = 3;
                        }
                        else
                            type = 5;
                        ticketBean.setName(ticketName);
                        if ("".equals(ticketCount)) {
                            ticketBean.setAmount(0);
                        } else {
                            // The count already parsed at the earlier check, so Integer.valueOf
                            // cannot throw here.
                            ticketBean.setAmount(Integer.valueOf(ticketCount));
                        }
                        // Text that is not a number, for example a lone ".", shows the price hint
                        // and the screen stays open.
                        try {
                            ticketBean.setPrice(Double.valueOf(ticketPrice));
                        } catch (NumberFormatException e) {
                            ToastUtils.show(getString(R.string.ticket_price_hint));
                            return;
                        }
                        ticketBean.setScale(type);
                        // The launching intent is reused as the result, so its original extras
                        // travel back along with group_ticket.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("group_ticket", ticketBean);
                        intent.putExtras(bundle);
                        // Result code 1 marks a saved ticket; only this path sets a result.
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtils.show(getString(R.string.ticket_price_hint));
                    }
                } else {
                    ToastUtils.show(getString(R.string.ticket_name_hint));
                }
            }
        });
        getBaseActionBar().addView(finishView, tvLayoutParams);
    }

    /**
     * A CheckBox toggles before its click listener runs, so isChecked gives the new state. Ticking
     * a box clears the other two; unticking it leaves all three clear, which the finish click then
     * rejects.
     */
    @OnClick({R.id.type_twopeople, R.id.type_threepeople, R.id.type_fivepeople})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_twopeople:
                if(typeTwopeople.isChecked()) {
                    typeThreepeople.setChecked(false);
                    typeFivepeople.setChecked(false);
                    type = 2;
                }
                break;
            case R.id.type_threepeople:
                if(typeThreepeople.isChecked()) {
                    typeTwopeople.setChecked(false);
                    typeFivepeople.setChecked(false);
                    type = 3;
                }
                break;
            case R.id.type_fivepeople:
                if(typeFivepeople.isChecked()) {
                    typeTwopeople.setChecked(false);
                    typeThreepeople.setChecked(false);
                    type = 5;
                }
                break;
        }
    }

    /**
     * No result is set on this path, so the caller receives no ticket.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

}
