/*
 * Fills a RecyclerView from a list of SponsorDetailActBean.ResultBean entries and picks one of
 * three row layouts from each entry's type field. getItemViewType maps each entry to a layout
 * code, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the full
 * activity row with picture, name, time, address, price, a group-ticket tag, a sign-up count and a
 * divider. The constructor keeps the caller's list by reference, so addDatas and clearDatas change
 * that same list object. Tapping a filled row opens the activity detail for that entry, gated by a
 * fast-click check.
 */
package com.cynelio.meetingshare.sponsor;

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
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.UIUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

public class SponsorDetailActAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SponsorDetailActBean.ResultBean> datas;
    private onItemClickListener onItemClickListener;
    /**
     * Layout codes returned by getItemViewType; they are also the switch labels in
     * onCreateViewHolder and onBindViewHolder, so each code needs a case in both.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_NULL = 2;
    private LayoutInflater layoutInflater;

    public SponsorDetailActAdapter(Context context, ArrayList<SponsorDetailActBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Example: an entry with type 1 gets VIEW_TYPE_TWO (1), type 2 gets VIEW_TYPE_NULL (2), and
     * type 0 or 5 falls through to VIEW_TYPE_ONE (0). A position outside datas makes get throw.
     */
    @Override
    public int getItemViewType(int position) {

        if (datas.get(position).getType() == 1) {
            return VIEW_TYPE_TWO;
        } else if (datas.get(position).getType() == 2) {
            return VIEW_TYPE_NULL;
        } else {
            return VIEW_TYPE_ONE;
        }

    }

    /**
     * Each case returns its holder directly; viewHolder is returned only for a viewType that is
     * none of the three codes, which getItemViewType never produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {

            case VIEW_TYPE_ONE:
                return new SponsorDetailActAdapter.HomePageActionViewHolder(
                        layoutInflater.inflate(
                                R.layout.item_recommend_action,
                                parent,
                                false));

            case VIEW_TYPE_TWO:
                return new SponsorDetailActAdapter.HomePageActBottomViewHolder(
                        layoutInflater.inflate(
                                R.layout.item_recommend_bottom_action,
                                parent,
                                false));

            case VIEW_TYPE_NULL:
                return new SponsorDetailActAdapter.HomePageActDataNullViewHolder(
                        layoutInflater.inflate(
                                R.layout.item_recommend_no_data_action,
                                parent,
                                false));
        }

        return viewHolder;

    }

    /**
     * The view type is recomputed from position rather than read from the holder, so the cast to
     * HomePageActionViewHolder holds only while the entry's type matches the one the holder was
     * created for.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case VIEW_TYPE_ONE:
                // The picture URL goes through UIUtils.loadStr with 120 and 80; Glide shows
                // list_def when the model is null (fallback) or the load fails (error).
                Glide.with(context).load(UIUtils.loadStr(datas.get(position).getPic(), 120, 80)).fallback(R.mipmap.list_def)
                        .error(R.mipmap.list_def).into(((SponsorDetailActAdapter.HomePageActionViewHolder) holder).roundAngleImageView);
                ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actNameTv.setText(datas.get(position).getName());
                ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actTimeTv.setText(datas.get(position).getStartTimeTxt());
                ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actAddressTv.setText(datas.get(position).getAddress());
                ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actPriceTv.setText(datas.get(position).getMoneyTxt());



                // The group-ticket tag shows only when hasGroupTicket is exactly 1; any other
                // value sets it GONE, so a recycled row does not keep a stale tag.
                if (datas.get(position).getHasGroupTicket() == 1) {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.VISIBLE);
                } else {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.GONE);
                }

                // The sign-up label shows only for a positive count, e.g. 12 becomes the fixed
                // prefix followed by 12; zero or a negative count hides it.
                if (datas.get(position).getApplyCount() > 0) {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.VISIBLE);
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).hpSignNumTv.setText("已报名 "+datas.get(position).getApplyCount());
                } else {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.GONE);
                }


                // The divider is hidden on one row. With 4 or more items it hides on the
                // second-to-last entry, e.g. size 6 hides it at position 4; with fewer than 4 it
                // hides on the last, e.g. size 3 at position 2. Every other row sets it visible
                // again, which resets recycled views.
                if (getItemCount() >= 4 && position == datas.size() - 2 ) {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
                } else if (getItemCount() < 4 && position == datas.size() - 1) {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
                } else {
                    ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).actionLineView.setVisibility(View.VISIBLE);
                }
                ((SponsorDetailActAdapter.HomePageActionViewHolder) holder).recommendLayout.setOnClickListener(view -> {
                    // The lambda captures position at bind time and reads datas at that index when
                    // tapped; the detail opens for that entry's mid only when Utils.isFastClick
                    // returns true.
                    if (Utils.isFastClick()) {
                        CommonUtils.Companion.actionDetailAct(context, datas.get(position).getMid());
                    }
                });


                break;
            // Bottom and empty-data rows have nothing to fill; their layouts show as inflated.
            case VIEW_TYPE_TWO:

                break;
            case VIEW_TYPE_NULL:

                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends to the shared list and rebinds every row through notifyDataSetChanged; a null
     * argument makes addAll throw.
     */
    public void addDatas(ArrayList<SponsorDetailActBean.ResultBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but sends no change notification, so the RecyclerView shows the old rows
     * until addDatas or another notify call runs.
     */
    public void clearDatas() {
        datas.clear();
    }

    public void setOnItemClickListener(SponsorDetailActAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback type whose method takes a HomeWonderfulActBean.ResultBean, not this adapter's
     * SponsorDetailActBean entry type.
     */
    public interface onItemClickListener {
        void clickItem(HomeWonderfulActBean.ResultBean resultBean);
    }

    /**
     * Holder for the empty-data layout; it caches no child views because nothing is bound into it.
     */
    private static class HomePageActDataNullViewHolder extends RecyclerView.ViewHolder {
        public HomePageActDataNullViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Holder for the bottom layout, likewise with no cached views.
     */
    private static class HomePageActBottomViewHolder extends RecyclerView.ViewHolder {
        public HomePageActBottomViewHolder(View itemView) {
            super(itemView);


        }
    }

    /**
     * Caches the views of the full activity row, each looked up once by id in the constructor, so
     * binding does not repeat findViewById.
     */
    private static class HomePageActionViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView roundAngleImageView;
        private TextView actNameTv;
        private TextView actTimeTv;
        private TextView actAddressTv;
        private TextView actPriceTv;
        private LinearLayout recommendLayout;
        private View actionLineView;
        private ImageView hpGroupTagIv;
        private TextView hpSignNumTv;


        public HomePageActionViewHolder(View itemView) {
            super(itemView);
            roundAngleImageView = itemView.findViewById(R.id.rai_item_header_view);
            actNameTv = itemView.findViewById(R.id.act_name_tv);
            actTimeTv = itemView.findViewById(R.id.act_time_tv);
            actAddressTv = itemView.findViewById(R.id.act_address_tv);
            actPriceTv = itemView.findViewById(R.id.act_price_tv);
            recommendLayout = itemView.findViewById(R.id.recommendLayout);
            actionLineView = itemView.findViewById(R.id.actionLineView);
            hpGroupTagIv = itemView.findViewById(R.id.hp_group_tag_iv);
            hpSignNumTv = itemView.findViewById(R.id.hp_sign_num_tv);


        }
    }
}
