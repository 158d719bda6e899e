/*
 * Shows a joined meeting whose spell group has not succeeded, using the first JoinDataBean in the
 * "join_data" list extra. getData fills in the meeting and ticket text, stores spellgroupstatus in
 * status, and picks either a "people still needed" message or a failure message. onClick later
 * reads that stored status to decide whether the view button opens GroupPendingMassActivity. The
 * title opens the meeting page.
 */
package com.cynelio.meetingshare.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.find.action.GroupPendingMassActivity;
import com.cynelio.meetingshare.model.JoinDataBean;
import com.cynelio.meetingshare.utils.DateUtil;

import java.util.List;

public class JoinUnsuccessfulActivity extends BaseActivity {
    /**
     * Copied from getSpellgroupstatus in getData. It stays 0 when no data arrived, and 0 makes the
     * view button do nothing.
     */
    private int status;
    private JoinDataBean joinDataBean;

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }

    @Bind(R.id.pending_mass_title_tv)//标题
            TextView pendingMassTitleTv;
    @Bind(R.id.penind_mass_time_tv)
            TextView penindMassTimeTv;
    @Bind(R.id.pending_mass_address_tv)
            TextView pendingMassAddressTv;
    @Bind(R.id.pending_mass_name_tv)
            TextView pendingMassNameTv;
    @Bind(R.id.pending_mass_tickets_name_tv)
            TextView pendingMassTicketsNameTv;
    @Bind(R.id.status_tv_1)
            TextView statusTv1;
    @Bind(R.id.status_tv_2)
            TextView statusTv2;
    @Bind(R.id.to_view_bt)
            TextView toViewBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        // The views must be bound before initData, because getData writes into them.
        setContentView(R.layout.activity_join_unsuccessful);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.my_join));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Same extra contract as the single-ticket screen: a missing extras bundle or an empty
        // list fails here, and only element 0 is used.
        List<JoinDataBean> joindatas = (List<JoinDataBean>) bundle.getSerializable("join_data");
        if (joindatas != null) {
            joinDataBean = joindatas.get(0);
            // A null first element leaves the views as the layout defines them and status at 0.
            if (joinDataBean != null) {
                getData();
            }
        }

    }

    @OnClick({R.id.pending_mass_title_tv, R.id.to_view_bt})//使用OnClick方法简化我们编码而不需要设置setOlcikListen
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pending_mass_title_tv:

                startActivity(new Intent(this, ActionActivity.class).putExtra("mid", joinDataBean.getMeetingmid()));

                break;
            case R.id.to_view_bt://查看

                Class<?> mClass = null;
                // For example, status 2 opens the group page with tid, mid and address, while
                // status 0 or an unlisted value such as 5 leaves mClass null and nothing starts.
                switch (status) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                    case 3:
                        mClass = GroupPendingMassActivity.class;
                        break;
                    case -1:
                        mClass = GroupPendingMassActivity.class;
                        break;
                }
                if (mClass != null) {
                    startActivity(new Intent(this, mClass)
                            .putExtra("tid", joinDataBean.getSpellgroupid())
                            .putExtra("mid", joinDataBean.getMeetingmid())
                            .putExtra("address", joinDataBean.getMeetingaddress()));
                }


                break;
        }
    }

    private void getData() {
        pendingMassTitleTv.setText(joinDataBean.getMeetingname());
        // Unlike the single-ticket screen, the two times are joined with a single "-".
        penindMassTimeTv.setText(DateUtil.formatDataToHour(joinDataBean.getMeetingstarttime()) + "-" + DateUtil.formatDataToHour(joinDataBean.getMeetingendtime()));
        pendingMassAddressTv.setText(joinDataBean.getMeetingaddress());
        pendingMassNameTv.setText(joinDataBean.getUsername());
        pendingMassTicketsNameTv.setText(joinDataBean.getTicketname());
        status = joinDataBean.getSpellgroupstatus();
        // Statuses 0 and 1 show the remaining-count message. Every other value shows the failure
        // text.
        switch (status) {
            case 0:
            case 1:
                String remaingroup = "还差" + joinDataBean.getSpellgroupcount() + "人拼团成功哦~";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(remaingroup);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.stateColor));
                // The span starts at index 2, after the two-character prefix, and ends before the
                // first "人". So the count is colored: with a count of 3, the text "还差3人拼团成功哦~"
                // colors indices [2,3), which is "3".
                spannableStringBuilder.setSpan(foregroundColorSpan, 2, remaingroup.indexOf("人"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                statusTv1.setText(spannableStringBuilder);
                statusTv2.setText(getString(R.string.spellgroup_attention));
                break;
            default:
                // Only this branch changes statusTv1's base color. The count branch colors just
                // the span.
                statusTv1.setTextColor(getResources().getColor(R.color.righticon));
                statusTv1.setText(getString(R.string.spellgroup_faliue));
                statusTv2.setText(getString(R.string.youcan_spellgroup_again));
                break;
        }

    }
}
