/*
 * Shows a user's collected activities in a RecyclerView, picking one of three row layouts from
 * each record's type field. getItemViewType maps type 1 to a bottom row, type 2 to an empty-data
 * row and any other value to a full activity card. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only card rows; the other two are static layouts. The
 * constructor keeps the caller's list itself, so addDatas and clearDatas change the same list the
 * caller holds.
 */
package com.cynelio.meetingshare.mine.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

public class MyCollectActAdapter extends RecyclerView.Adapter {


    /**
     * Row kinds returned by getItemViewType: ONE is the activity card, TWO the bottom row, NULL
     * the empty-data row.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_NULL = 2;

    /**
     * Footer and empty rows are records in this list too, so adapter positions index it directly.
     */
    private ArrayList<MyCollectBean.ResultBean> datas;
    private Context context;
    private LayoutInflater layoutInflater;

    public MyCollectActAdapter(Context context, ArrayList<MyCollectBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A type of 0, 3 or any value other than 1 and 2 falls through to the card layout.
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

        // getItemViewType only returns the three constants, so the default branch is not reached
        // through this adapter's own mapping.
        RecyclerView.ViewHolder recyclerViewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                recyclerViewHolder = new HomePageActionViewHolder(layoutInflater.inflate(R.layout.item_recommend_action, parent, false));
                break;
            case VIEW_TYPE_TWO:
                recyclerViewHolder = new HomePageActBottomViewHolder(layoutInflater.inflate(R.layout.item_recommend_bottom_action, parent, false));
                break;
            case VIEW_TYPE_NULL:
                recyclerViewHolder = new HomePageActDataNullViewHolder(layoutInflater.inflate(R.layout.item_recommend_no_data_action, parent, false));
                break;
            default:
                break;
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ONE) {
            // No placeholder or error image is set, so while a recycled row loads, it can show the
            // previous row's picture.
            Glide.with(context).load(datas.get(position).getPic()).into(((HomePageActionViewHolder) holder).roundAngleImageView);
            ((HomePageActionViewHolder) holder).actNameTv.setText(datas.get(position).getName());
            ((HomePageActionViewHolder) holder).actTimeTv.setText(datas.get(position).getStartTimeTxt());
            ((HomePageActionViewHolder) holder).actAddressTv.setText(datas.get(position).getAddress());
            ((HomePageActionViewHolder) holder).actPriceTv.setText(datas.get(position).getMoneyTxt());

            // Both branches set visibility because holders are reused, and a tag shown for an
            // earlier record would otherwise stay visible.
            if (datas.get(position).getHasGroupTicket() == 1) {
                ((HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.VISIBLE);
            } else {
                ((HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.GONE);
            }
             // The sign-up label appears only for a positive count, with the count appended after
             // a fixed prefix.
             if (datas.get(position).getApplyCount() > 0) {
                ((HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.VISIBLE);
                ((HomePageActionViewHolder) holder).hpSignNumTv.setText("已报名 " + datas.get(position).getApplyCount());
            } else {
                ((HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.GONE);
            }

            // The divider is hidden on one row: with 5 records (positions 0 to 4) it is hidden at
            // position 3, the second to last; with 3 records it is hidden at position 2, the last.
            if ((getItemCount() >= 4 && position == datas.size()-2)) {
                ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
            } else if (getItemCount() < 4&& position == datas.size()-1) {
                ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
            } else {
                ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.VISIBLE);
            }

             ((HomePageActionViewHolder) holder).recommendLayout.setOnClickListener(view -> {
                // Navigation runs only when Utils.isFastClick() returns true, and it passes the
                // mid of the record at the position captured at bind time.
                if (Utils.isFastClick()) {
                    CommonUtils.Companion.actionDetailAct(context, datas.get(position).getMid());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes footer and empty rows because they are list entries.
        return datas.size();
    }


    /**
     * Appends after any footer or empty entry already in the list, then redraws every row.
     */
    public void addDatas(ArrayList<MyCollectBean.ResultBean> mDatas) {
        datas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView; the caller must notify, or follow with addDatas, which
     * does.
     */
    public void clearDatas() {
        datas.clear();
    }


    /**
     * 推荐
     */
    private static class HomePageActionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row, so binding only sets values.
         */
        private RoundAngleImageView roundAngleImageView;
        private TextView actNameTv, actTimeTv, hpSignNumTv;
        private TextView actAddressTv, actPriceTv;
        private View actionLineView;
        private ImageView hpGroupTagIv;
        private LinearLayout recommendLayout;

        public HomePageActionViewHolder(View itemView) {
            super(itemView);
            roundAngleImageView = itemView.findViewById(R.id.roundAngleImageView);
            actNameTv = itemView.findViewById(R.id.actNameTv);
            actTimeTv = itemView.findViewById(R.id.actTimeTv);
            actAddressTv = itemView.findViewById(R.id.actAddressTv);
            actPriceTv = itemView.findViewById(R.id.actPriceTv);
            recommendLayout = itemView.findViewById(R.id.recommendLayout);
            actionLineView = itemView.findViewById(R.id.actionLineView);
            hpSignNumTv = itemView.findViewById(R.id.hpSignNumTv);
            hpGroupTagIv = itemView.findViewById(R.id.hpGroupTagIv);
        }
    }


    /**
     * 加载更多
     */
    private static class HomePageActBottomViewHolder extends RecyclerView.ViewHolder {

        /**
         * The bottom row binds nothing; its layout is shown as inflated.
         */
        public HomePageActBottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无数据
     */
    private static class HomePageActDataNullViewHolder extends RecyclerView.ViewHolder {

        public HomePageActDataNullViewHolder(View itemView) {
            super(itemView);
        }
    }

}
