/*
 * Shows a project's support tiers as a vertical list and opens another screen for the tier whose
 * button is tapped. checkIntent reads the tier list, the project name and the isCrowd flag from
 * the intent extras. onCreate then binds the views, adds a notice link to the action bar and
 * attaches the adapter, which reads those same fields on every bind. Each row's button sends its
 * tier and the project name to one of two screens, chosen by the tier's type. The activity closes
 * itself when it receives a Message whose obj reads "crowd_finish".
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.view.SpaceItemDecoration;

import java.util.List;

public class CrowdFundingSupportActivity extends BaseActivity {

    @Bind(R.id.crowd_suppoert_recycler)
    RecyclerView crowdSuppoertRecycler;
    /**
     * Extra key under which the tapped tier object is passed to the next screen.
     */
    public static final String SUPPORT_DATA = "support_data";
    /**
     * Created on the first initData call and kept, so any later call only refreshes the existing
     * list.
     */
    private CrowdSupportAdapter adapter;
    /**
     * 回报
     */
    private List<CrowdDataModule.GearsesBean> gearses;
    /**
     * 是否显示众筹回报的限额、运费和发货时间
     */
    private boolean isCrowd;
    /**
     * 项目的名称
     */
    private String crowdName;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean persistedState) {
        super.onCreate(savedInstanceState, persistedState);
        setContentView(R.layout.activity_crowd_funding_support);
        // Must run after setContentView and before initView, because initView uses
        // crowdSuppoertRecycler.
        ButterKnife.bind(this);
        setTitle(getString(R.string.iwannasupport));
        initView();
        initData();
    }

    private void initView() {
        // The notice link is built in code and added to the action bar, aligned to its end and
        // vertically centred. The right margin of 24 is in pixels, and the text size of 14 is in
        // sp.
        TextView rightTv = new TextView(this);
        rightTv.setText(getString(R.string.small_crowd_notice));
        rightTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
        rightTv.setTextSize(14);
        rightTv.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(0, 0, 24, 0);
        getBaseActionBar().addView(rightTv, layoutParams);
        rightTv.setOnClickListener(v -> {
            Dialog smallNotice = new Dialog(this, R.style.TransationDialog);
            smallNotice.setContentView(R.layout.dialog_small_notice);
            // Because the dialog is not cancelable, back presses and outside taps leave it open;
            // only the crowd_notice_sure button closes it.
            smallNotice.setCancelable(false);
            smallNotice.findViewById(R.id.crowd_notice_sure).setOnClickListener(view -> {
                smallNotice.dismiss();
            });
            Window window = smallNotice.getWindow();
            // getWindow can return null; in that case the resize is skipped and the dialog shows
            // at its layout's own width.
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is 80% of the screen width in pixels, truncated: 1080 px gives 864,
                // and 1081 px gives 864.8, which becomes 864.
                params.width = (int) (displayMetrics.widthPixels * 0.8);
                window.setAttributes(params);
            }
            smallNotice.show();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        crowdSuppoertRecycler.setLayoutManager(layoutManager);
        crowdSuppoertRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp10)));
    }

    private void initData() {
        if (adapter == null) {
            adapter = new CrowdSupportAdapter();
            crowdSuppoertRecycler.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * String.valueOf turns a null obj into "null", so a message without obj is ignored rather than
     * failing.
     */
    public void onEventMainThread(Message msg) {
        if (TextUtils.equals("crowd_finish", String.valueOf(msg.obj)))
            finish();
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // Defaults to false when the extra is missing, which hides the limit, freight and
        // sending-time lines in every row.
        isCrowd = intent.getBooleanExtra("param_support_type", false);
        Bundle bundle = intent.getExtras();
        // Without extras, crowdName and gearses are left as they were; the method returns true in
        // either case.
        if (bundle != null) {
            crowdName = bundle.getString("crowd_name");
            // The crowd_support_data extra must hold a serializable List of GearsesBean; element
            // types are not checked here, only when rows read items.
            gearses = (List<CrowdDataModule.GearsesBean>) bundle.getSerializable("crowd_support_data");
        }
        return true;
    }

    class CrowdSupportAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the row takes the parent's layout params while the
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_crowd_suppoert_layout, parent, false);
            return new SupportHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SupportHolder holder = (SupportHolder) viewHolder;
            // Holders are recycled, so both divider visibilities are set on every bind. Only row 0
            // shows the top line, only the last row shows the bottom line, and a one-item list
            // shows both.
            holder.itemTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.itemBottomLine.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
            int supportNum = gearses.get(position).getSupportUserCount();
            String supportCount = getString(R.string.supporter_num, supportNum);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(supportCount);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.stateColor));
            // Colours as many leading characters as the supporter number has digits; for example,
            // 12 supporters colours the first 2 characters. This highlights the number only if the
            // supporter_num string puts it first.
            stringBuilder.setSpan(span, 0, String.valueOf(supportNum).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.itemSupporterCount.setText(stringBuilder);
            if (TextUtils.isEmpty(gearses.get(position).getPic())) {
                holder.itemSupportIcon.setVisibility(View.GONE);
            } else {
                holder.itemSupportIcon.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).load(gearses.get(position).getPic()).into(holder.itemSupportIcon);
            }
            // The limit, freight and sending-time lines show only when isCrowd is true and the
            // tier's type is 1; their text is still set below even when they are hidden.
            holder.itemMMLimitTv.setVisibility(isCrowd && gearses.get(position).getType() == 1 ? View.VISIBLE : View.GONE);
            holder.itemDistributionCost.setVisibility(isCrowd && gearses.get(position).getType() == 1 ? View.VISIBLE : View.GONE);
            holder.itemSendingTime.setVisibility(isCrowd && gearses.get(position).getType() == 1 ? View.VISIBLE : View.GONE);
            // The second argument is the remaining quota: a limit of 50 with 12 supporters shows
            // 50 and 38.
            holder.itemMMLimitTv.setText(getString(R.string.limit_and_surplus, gearses.get(position).getSupportNum(), gearses.get(position).getSupportNum() - gearses.get(position).getSupportUserCount()));
            holder.itemDistributionCost.setText(getString(R.string.freight_free));
            holder.itemSendingTime.setText(getString(R.string.send_time, gearses.get(position).getCfDate()));
            holder.itemSupportDescription.setText(gearses.get(position).getIntroduction());
            // Type 0 shows fixed text in place of an amount and hides itemSupportMoneyTv; every
            // other type shows the formatted amount at size 20 and shows itemSupportMoneyTv. Both
            // branches set text, colour, background, size and visibility, so a recycled holder
            // carries nothing over from its last row.
            if (gearses.get(position).getType() == 0) {
                holder.itemSupport.setText(getString(R.string.selfless_support));
                holder.itemSupport.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.baseColor));
                holder.itemSupport.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_storke_blue_radius3_bg));
                holder.itemSupportMoney.setText(getString(R.string.selfless_dedication));
                holder.itemSupportMoney.setTextSize(15);
                holder.itemSupportMoneyTv.setVisibility(View.GONE);
            } else {
                holder.itemSupport.setText(getString(R.string.iwannasupport));
                holder.itemSupport.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                holder.itemSupport.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.selector_bluetextck_clickbg));
                holder.itemSupportMoney.setText(TextFormat.formatMoney(gearses.get(position).getSupportMoney()));
                holder.itemSupportMoney.setTextSize(20);
                holder.itemSupportMoneyTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return gearses.size();
        }

        class SupportHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.item_top_line)
            View itemTopLine;
            @Bind(R.id.item_support_money)
            TextView itemSupportMoney;
            @Bind(R.id.item_supporter_count)
            TextView itemSupporterCount;
            @Bind(R.id.item_support_icon)
            ImageView itemSupportIcon;
            @Bind(R.id.item_support_description)
            TextView itemSupportDescription;
            @Bind(R.id.item_support)
            TextView itemSupport;
            @Bind(R.id.item_support_money_tv)
            TextView itemSupportMoneyTv;
            @Bind(R.id.item_m_limit_tv)
            TextView itemMMLimitTv;
            @Bind(R.id.item_distribution_cost)
            TextView itemDistributionCost;
            @Bind(R.id.item_sending_time)
            TextView itemSendingTime;
            @Bind(R.id.item_bottom_line)
            View itemBottomLine;
            @Bind(R.id.item_support_click)
            RelativeLayout itemSupportClick;

            SupportHolder(View itemView) {
                super(itemView);
                // Binds the twelve view fields to this row's views before the listener below uses
                // itemSupport.
                ButterKnife.bind(this, itemView);
                // The tier is looked up with getLayoutPosition at click time, because a recycled
                // holder shows different rows over its life. Type 0 goes to
                // SelflessDedicationActivity together with the isCrowd flag; other types go to
                // SupportFundingActivity without it. Both screens receive the tier under
                // SUPPORT_DATA and the project name.
                itemSupport.setOnClickListener(v -> {
                    if (gearses.get(getLayoutPosition()).getType() == 0) {
                        startActivity(new Intent(CrowdFundingSupportActivity.this, SelflessDedicationActivity.class)
                               .putExtra(SUPPORT_DATA, gearses.get(getLayoutPosition()))
                                .putExtra("param_support_type", CrowdFundingSupportActivity.this.isCrowd)
                                .putExtra("crowd_name", crowdName));
                    } else {
                        startActivity(new Intent(CrowdFundingSupportActivity.this, SupportFundingActivity.class)
                               .putExtra(SUPPORT_DATA, gearses.get(getLayoutPosition()))
                                .putExtra("crowd_name", crowdName));
                    }

                });
            }
        }
    }
}
