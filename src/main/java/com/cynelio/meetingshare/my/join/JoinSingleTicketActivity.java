/*
 * Shows one joined meeting ticket, taken from the first JoinDataBean in the "join_data" list
 * extra. It fills in the title, time range, location, holder name, ticket type, sign code and QR
 * image, and dims the QR and gift controls once the ticket is signed in. A "group info" text view
 * is added to the action bar; it is shown only for meeting type 1 and opens
 * GroupPendingMassActivity. onClick opens the meeting page from the title, opens a share dialog
 * whose URL depends on the meeting type, and opens a gift dialog. onCreate must call
 * setContentView, bind, initToolBar and initView in that order.
 */
package com.cynelio.meetingshare.my.join;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.find.action.GroupPendingMassActivity;
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.dialog.GiftTicketDialog;
import com.cynelio.meetingshare.widget.dialog.ShareDialog;

import java.util.List;

public class JoinSingleTicketActivity extends BaseActivity {


    /**
     * The first entry of the "join_data" list, assigned in initView. Every branch of onClick reads
     * it.
     */
    private JoinDataBean joinDataBean;

    /**
     * Accepts any intent. The extras are read later, in initView.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    /**
     * These fields are assigned directly by the generated ViewBinder, so they must not be private.
     */
    @Bind(R.id.entermyjoin_single_ticket_title)//标题
            TextView entermyjoinSingleTicketTitle;
    @Bind(R.id.entermyjoin_single_startandendtime)
            TextView entermyjoinSingleStartandendtime;
    @Bind(R.id.entermyjoin_single_location)
            TextView entermyjoinSingleLocation;
    @Bind(R.id.entermyjoin_single_real_name)
            TextView entermyjoinSingleName;
    @Bind(R.id.entermyjoin_single_ticket_type)
            TextView entermyjoinSingleTicketType;
    @Bind(R.id.entermyjoin_single_qrcode)
            ImageView entermyjoinSingleQrcode;
    @Bind(R.id.join_single_ticket_zeng)
    ImageView joinZeng;
    @Bind(R.id.myjoin_share_text)
    TextView myjoinShareText;

    @Bind(R.id.singleticket_alreadysign_tv)
    TextView signTv;
    @Bind(R.id.entermyjoin_single_send)
    TextView entermyjoinSingleSend;


    @Bind(R.id.entermyjoin_single_send_area)
    RelativeLayout giftArea;
    @Bind(R.id.sign_code)
    TextView signCodeView;

    /**
     * Created in code rather than bound from the layout. initView hides it and shows it again only
     * for group meetings.
     */
    private TextView saveView;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);

        // The layout must be set before ButterKnife.bind looks up the views. initToolBar must run
        // before initView because initView uses saveView.
        setContentView(R.layout.activity_my_join_single_ticket);
        ButterKnife.bind(this);
        initToolBar();
        initView();

    }

    private void initToolBar() {
        setTitle(getString(R.string.my_join));
        saveView = new TextView(this);
        saveView.setClickable(true);
        saveView.setTextColor(ContextCompat.getColor(this, R.color.baseColor));
        saveView.setText(R.string.group_info);
        saveView.setGravity(Gravity.CENTER);
        saveView.setMaxLines(1);
        saveView.setEllipsize(TextUtils.TruncateAt.END);
        saveView.setTextSize(14);
        // The RelativeLayout rules pin the view to the right end of the action bar, vertically
        // centered and full height. The ActionBar constants supply only the WRAP_CONTENT and
        // MATCH_PARENT sizes.
        RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
        saveParams.addRule(RelativeLayout.CENTER_VERTICAL);
        saveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The padding is in raw pixels and enlarges the tap area around the short label.
        saveView.setPadding(40, 40, 40, 40);
        getBaseActionBar().addView(saveView, saveParams);
    }

    private void initView() {
        // Hidden first, so it stays hidden for other meeting types and when no data arrives.
        saveView.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, and an empty list makes get(0)
        // throw. Only element 0 is used.
        List<JoinDataBean> joindatas = (List<JoinDataBean>) bundle.getSerializable("join_data");
        if (joindatas != null) {
            joinDataBean = joindatas.get(0);
            // Type 1 is the case that carries a spell group id. The button passes tid, mid and
            // address to GroupPendingMassActivity.
            if (joinDataBean.getMeetingtype() == 1) {
                saveView.setVisibility(View.VISIBLE);
                saveView.setOnClickListener(v -> startActivity(new Intent(this, GroupPendingMassActivity.class)
                        .putExtra("tid", joinDataBean.getSpellgroupid())
                        .putExtra("mid", joinDataBean.getMeetingmid())
                        .putExtra("address", joinDataBean.getMeetingaddress())));
            }

            signCodeView.setText(joinDataBean.getSignCode());
            entermyjoinSingleTicketTitle.setText(joinDataBean.getMeetingname());
            // Tickettype 0 hides the joinZeng image; any other value shows it.
            joinZeng.setVisibility(joinDataBean.getTickettype() == 0 ? View.GONE : View.VISIBLE);
            // Both times are formatted by DateUtil.formatDataToHour and joined with "--".
            entermyjoinSingleStartandendtime.setText(DateUtil.formatDataToHour(joinDataBean.getMeetingstarttime()) + "--" + DateUtil.formatDataToHour(joinDataBean.getMeetingendtime()));
            entermyjoinSingleLocation.setText(joinDataBean.getMeetingaddress());
            // A null or empty username shows the "未设置" placeholder instead.
            entermyjoinSingleName.setText(TextUtils.isEmpty(joinDataBean.getUsername()) ? "未设置" : joinDataBean.getUsername());
            entermyjoinSingleTicketType.setText(joinDataBean.getTicketname());
            // Any nonzero signstatus takes the else branch. That branch shows the signed label,
            // fades the send text to 0.3 and the QR code to 0.1, disables the gift area and grays
            // the sign code. The QR image is loaded in both branches.
            if (joinDataBean.getSignstatus() == 0) {//0表示未签到
                signTv.setVisibility(View.GONE);//是否签到
                entermyjoinSingleSend.setAlpha(1.0f);
                giftArea.setClickable(true);
                entermyjoinSingleQrcode.setAlpha(1.0f);
                Utils.loadImageByGlide(joinDataBean.getQcode(), entermyjoinSingleQrcode);
                signCodeView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));
            } else {
                signTv.setVisibility(View.VISIBLE);//是否签到
                entermyjoinSingleSend.setAlpha(0.3f);
                giftArea.setClickable(false);
                entermyjoinSingleQrcode.setAlpha(0.1f);
                Utils.loadImageByGlide(joinDataBean.getQcode(), entermyjoinSingleQrcode);
                signCodeView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.graytextcolor));
            }
        }
    }


    /**
     * The generated binder wires these three ids to this method. A view id outside the list
     * reaches the default branch.
     */
    @OnClick({R.id.entermyjoin_single_ticket_title, R.id.entermyjoin_single_share_area, R.id.entermyjoin_single_send_area})//使用OnClick方法简化我们编码而不需要设置setOlcikListen
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.entermyjoin_single_ticket_title:

                startActivity(new Intent(this, ActionActivity.class).putExtra("mid", joinDataBean.getMeetingmid()));

                break;
            case R.id.entermyjoin_single_share_area:


                String shareUrl;
                // For example, with mid 12 and group id 34, type 1 shares SHARE_DOMAIN +
                // "share/meeting/12/joingroup/34", and any other type shares SHARE_DOMAIN +
                // "share/meeting/12".
                if (joinDataBean.getMeetingtype() == 1) {
                    shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + joinDataBean.getMeetingmid() + "/" + "joingroup" + "/" + joinDataBean.getSpellgroupid();
                } else {
                    shareUrl = Url.SHARE_DOMAIN + "share/meeting/" + joinDataBean.getMeetingmid();
                }
                // The title and URL are set on the builder before build() creates the dialog that
                // is shown.
                ShareDialog shareDialog = new ShareDialog(this).setShareTitle(joinDataBean.getMeetingname()).setShareUrl(shareUrl).build();
                shareDialog.show();
                break;
            case R.id.entermyjoin_single_send_area:

                // The whole bean goes to the dialog. For signed-in tickets this branch is not
                // reached, because initView made the gift area unclickable.
                GiftTicketDialog giftTicketDialog = new GiftTicketDialog(this, joinDataBean);
                giftTicketDialog.show();


                break;
            default:
                break;
        }
    }

}
