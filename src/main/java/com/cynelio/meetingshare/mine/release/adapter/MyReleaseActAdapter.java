/*
 * Shows the activities a user has released in a RecyclerView, using the same three row kinds keyed
 * on each record's type field: 1 for a bottom row, 2 for an empty-data row, anything else for a
 * card. Card rows show picture, name, time, city, price, group and sign-up markers, plus a
 * promotion badge whose text and colours follow the record's open and audit fields. Taps on a card
 * are passed to a listener set by the caller rather than handled here. The constructor keeps the
 * caller's list, and addItem, clearData and clearDatas change it in place.
 */
package com.cynelio.meetingshare.mine.release.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.release.MyReleaseBean;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

public class MyReleaseActAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller; footer and empty entries are records in it, so positions index it
     * directly.
     */
    private ArrayList<MyReleaseBean.ResultBean> datas;
    private LayoutInflater layoutInflater;

    /**
     * Row kinds from getItemViewType: ONE the card, TWO the bottom row, NULL the empty-data row.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_NULL = 2;

    public MyReleaseActAdapter(Context context, ArrayList<MyReleaseBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2, such as 0, maps to the card.
        if (datas.get(position).getType() == 1) {
            return VIEW_TYPE_TWO;
        } else if (datas.get(position).getType() == 2) {
            return VIEW_TYPE_NULL;
        } else {
            return VIEW_TYPE_ONE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder recyclerViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                recyclerViewHolder = new MyReleaseActViewHolder(layoutInflater.inflate(R.layout.item_my_release_action, parent, false));
                break;
            case VIEW_TYPE_TWO:
                recyclerViewHolder = new MyReleaseActBottomViewHolder(layoutInflater.inflate(R.layout.item_recommend_bottom_action, parent, false));
                break;
            case VIEW_TYPE_NULL:
                recyclerViewHolder = new MyReleaseActDataNullViewHolder(layoutInflater.inflate(R.layout.item_recommend_no_data_action, parent, false));
                break;
            default:
                break;
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ONE) {
            // list_def is shown while loading, when loading fails, and when getPic() returns null
            // (Glide's fallback case).
            Glide.with(context)
                    .load(datas.get(position).getPic())
                    .error(R.mipmap.list_def)
                    .fallback(R.mipmap.list_def)
                    .placeholder(R.mipmap.list_def)
                    .into(((MyReleaseActViewHolder) holder).roundAngleImageView);
            ((MyReleaseActViewHolder) holder).actNameTv.setText(datas.get(position).getName());
            ((MyReleaseActViewHolder) holder).actTimeTv.setText(datas.get(position).getStartTimeTxt());
            ((MyReleaseActViewHolder) holder).actAddressTv.setText(datas.get(position).getCity());
            ((MyReleaseActViewHolder) holder).actPriceTv.setText(datas.get(position).getMoneyTxt());
            // Any value other than 0 shows the group icon, not only 1; both branches are set
            // because holders are reused.
            if (datas.get(position).getHasGroupTicket() == 0) { //0无团，1有团
                ((MyReleaseActViewHolder) holder).reActiconGroupIv.setVisibility(View.GONE);
            } else {
                ((MyReleaseActViewHolder) holder).reActiconGroupIv.setVisibility(View.VISIBLE);
            }
            // Only exactly 0 hides the label; any other count, negative included, is shown after a
            // fixed prefix.
            if (datas.get(position).getApplyCount() == 0) {
                ((MyReleaseActViewHolder) holder).reActSignUpTv.setVisibility(View.GONE);
            } else {
                ((MyReleaseActViewHolder) holder).reActSignUpTv.setVisibility(View.VISIBLE);
                ((MyReleaseActViewHolder) holder).reActSignUpTv.setText("已报名 " + datas.get(position).getApplyCount());
            }
            // The badge depends on two fields: if isOpen is not 1 it is hidden whatever the audit
            // status is.
            if (datas.get(position).getIsOpen() == 1) {//是否推广
                // Each branch sets visibility, text, background and colour together, so a reused
                // row keeps none of the previous record's badge style.
                if (datas.get(position).getAuthStatus() == 0) {// //未审核0，已通过1，未通过2
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setVisibility(View.VISIBLE);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setText("推广审核中...");
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setBackgroundResource(R.drawable.crowd_ffefcd_5_bg);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_FF9144));
                } else if (datas.get(position).getAuthStatus() == 2) {// //未审核0，已通过1，未通过2
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setVisibility(View.VISIBLE);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setText("推广审核失败");
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setBackgroundResource(R.drawable.crowd_e9edf1_5_bg);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_999));
                } else if (datas.get(position).getAuthStatus() == 1) {// //未审核0，已通过1，未通过2
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setVisibility(View.VISIBLE);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setText("推广");
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setBackgroundResource(R.drawable.crowd_4398ff_5_bg);
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                } else {
                    ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setVisibility(View.GONE);
                }
            } else {
                ((MyReleaseActViewHolder) holder).rlActAuditStatusTv.setVisibility(View.GONE);
            }

            // Only the list's last position hides its divider, which is a card only when no footer
            // or empty entry ends the list.
            if (position == datas.size() - 1) {
                ((MyReleaseActViewHolder) holder).actionLineView.setVisibility(View.GONE);
            } else {
                ((MyReleaseActViewHolder) holder).actionLineView.setVisibility(View.VISIBLE);
            }

            ((MyReleaseActViewHolder) holder).recommendLayout.setOnClickListener(view -> {
                // Clicks do nothing until setOnItemClickListener is called; the listener gets the
                // record and the position captured at bind time.
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(datas.get(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts footer and empty entries along with cards.
        return datas.size();
    }


    /**
     * Appends after any entries already present, including a footer, then redraws all rows.
     */
    public void addItem(ArrayList<MyReleaseBean.ResultBean> mDatas) {
        datas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies, so the RecyclerView shows no rows at once.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }


    /**
     * Empties the list without notifying; the caller must notify, or call addItem, before the next
     * layout pass.
     */
    public void clearDatas() {
        datas.clear();
    }


    /**
     * 推荐
     */
    private static class MyReleaseActViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once per inflated row; the field names differ from the layout ids they are bound
         * to below.
         */
        private RoundAngleImageView roundAngleImageView;
        private TextView actNameTv, actTimeTv;
        private TextView actAddressTv, actPriceTv;
        private View actionLineView;
        private LinearLayout recommendLayout;
        private TextView rlActAuditStatusTv, reActSignUpTv;
        private ImageView reActiconGroupIv;

        public MyReleaseActViewHolder(View itemView) {
            super(itemView);
            // The image field is bound to the reActPicIv view, which is what Glide loads into.
            roundAngleImageView = itemView.findViewById(R.id.reActPicIv);
            actNameTv = itemView.findViewById(R.id.reActNameTv);
            actTimeTv = itemView.findViewById(R.id.reActTimeTv);
            actAddressTv = itemView.findViewById(R.id.reActAddressTv);
            actPriceTv = itemView.findViewById(R.id.reActPriceTv);
            recommendLayout = itemView.findViewById(R.id.relealseActLayout);
            actionLineView = itemView.findViewById(R.id.reActLineView);
            rlActAuditStatusTv = itemView.findViewById(R.id.rlActAuditStatusTv);
            reActiconGroupIv = itemView.findViewById(R.id.reActiconGroupIv);
            reActSignUpTv = itemView.findViewById(R.id.reActSignUpTv);
        }
    }


    /**
     * 加载更多
     */
    private static class MyReleaseActBottomViewHolder extends RecyclerView.ViewHolder {

        /**
         * The bottom row binds no data; its layout is shown as inflated.
         */
        public MyReleaseActBottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无数据
     */
    private static class MyReleaseActDataNullViewHolder extends RecyclerView.ViewHolder {

        public MyReleaseActDataNullViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null until set, and checked on every click.
     */
    private onItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called with the tapped record and its adapter position, so callers need no lookup of their
     * own.
     */
    public interface onItemClickListener {
        void clickItem(MyReleaseBean.ResultBean resultBean, int position);
    }


}
