/*
 * Shows crowdfunding return tiers in a RecyclerView, one row per CrowdAddReturn. Each row holds
 * the support amount, an introduction line whose label part is grayed and shrunk, and a picture
 * loaded with Glide. ReturnsHolder binds its views in its constructor. It forwards taps and long
 * presses on the row area to the listeners set on the adapter, passing the whole list, the row's
 * position and its item.
 */
package com.cynelio.meetingshare.createevent.crowdfunding.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdAddReturn;

import java.util.ArrayList;
import java.util.List;

public class CrowdFoundingReturnsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the list it is given, so the adapter shows that same list
     * and getItemCount follows its size.
     */
    public List<CrowdAddReturn> returns = new ArrayList<>();
    private Activity activity;
    /**
     * Each row's click handler calls this without a null check, so it has to be set before any row
     * can be tapped; the long-click listener below has the same requirement.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickLIstener itemLongClickLIstener;

    public CrowdFoundingReturnsAdapter(Activity mActivity, List<CrowdAddReturn> mReturns) {
        this.activity = mActivity;
        this.returns = mReturns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_returndata_layout, parent, false);
        return new ReturnsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReturnsHolder rHolder = (ReturnsHolder) holder;
        // Row data is read by the holder's layout position rather than by the position argument.
        rHolder.supportMoney.setText(String.valueOf(returns.get(rHolder.getLayoutPosition()).getSupportMoney()));
        String gear = activity.getString(R.string.gear_returns, returns.get(rHolder.getLayoutPosition()).getIntroduction());
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(gear);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_999));
        // The span runs from the start through the first colon: if that colon is at index 4, the
        // span covers indices 0 to 4 with end 5 exclusive. With no colon, indexOf gives -1, the
        // end is 0 and nothing is styled.
        stringBuilder.setSpan(span, 0, gear.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The label size is 12/14 of the view's text size in pixels, truncated: 28px gives 24px,
        // and 29px gives 24.86, which becomes 24.
        stringBuilder.setSpan(new AbsoluteSizeSpan((int) (12 * rHolder.returnGear.getTextSize() / 14)), 0, gear.indexOf(":") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rHolder.returnGear.setText(stringBuilder);
        Glide.with(activity).load(returns.get(rHolder.getLayoutPosition()).getPic()).into(rHolder.returnIv);
    }

    @Override
    public int getItemCount() {
        return returns.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickLIstener itemLongClickLIstener) {
        this.itemLongClickLIstener = itemLongClickLIstener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<CrowdAddReturn> returns, int pos, CrowdAddReturn returnDatas);
    }

    public interface OnItemLongClickLIstener {
        void onItemLongClick(List<CrowdAddReturn> returns, int pos, CrowdAddReturn returnDatas);
    }

    class ReturnsHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.return_iv)
        ImageView returnIv;
        @Bind(R.id.support_money)
        TextView supportMoney;
        @Bind(R.id.return_gear)
        TextView returnGear;
        @Bind(R.id.item_return_area)
        RelativeLayout returnAreaClick;

        ReturnsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            returnAreaClick.setOnClickListener((View view1) -> {
                itemClickListener.onItemClick(returns, getLayoutPosition(), returns.get(getLayoutPosition()));
            });
            returnAreaClick.setOnLongClickListener((View view1) -> {
                itemLongClickLIstener.onItemLongClick(returns, getLayoutPosition(), returns.get(getLayoutPosition()));
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
    }
}
