/*
 * Feeds a RecyclerView of related activities from a list of ActionDetailMoreActBean.ResultBean,
 * picking one of three row layouts for each item from its type field. getItemViewType maps each
 * bean to a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * in only the recommended-activity rows, while bottom and no-data rows keep their static layouts.
 * The adapter keeps the caller's list by reference, so addDatas and clearDatas change that same
 * list, and only addDatas tells the RecyclerView to redraw. Tapping a recommended row opens that
 * activity's detail screen through CommonUtils, gated by Utils.isFastClick.
 */
package com.cynelio.meetingshare.release.action.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.release.action.bean.ActionDetailMoreActBean;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.UIUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

/**
 * 介绍：更多活动
 */

public class ActMoreActAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Held by reference from the constructor, not copied, and its indexes are used directly as
     * adapter positions.
     */
    private ArrayList<ActionDetailMoreActBean.ResultBean> datas;
    /**
     * View type codes returned by getItemViewType: beans of type 1 map to VIEW_TYPE_TWO, type 2
     * maps to VIEW_TYPE_NULL, and every other type, including 0, maps to VIEW_TYPE_ONE.
     */
    private final static int VIEW_TYPE_ONE = 0;
    private final static int VIEW_TYPE_TWO = 1;
    private final static int VIEW_TYPE_NULL = 2;
    /**
     * Passed with each picture to UIUtils.loadStr to build the source that Glide loads into the
     * banner.
     */
    private int bannerWidth = 375;
    private int bannerHeight = 250;

    public ActMoreActAdapter(Context context, ArrayList<ActionDetailMoreActBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from(context);

    }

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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Never returned as null, because the switch covers all three codes that getItemViewType
        // can produce.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                //推荐活动
                viewHolder = new HomePageActionViewHolder(layoutInflater.inflate(R.layout.item_recommend_action, parent, false));
                break;
            case VIEW_TYPE_TWO:
                viewHolder = new HomePageActBottomViewHolder(layoutInflater.inflate(R.layout.item_recommend_bottom_action, parent, false));
                break;
            case VIEW_TYPE_NULL:
                viewHolder = new HomePageActDataNullViewHolder(layoutInflater.inflate(R.layout.item_recommend_no_data_action, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only recommended rows need binding; bottom and no-data rows show their inflated layout
        // unchanged.
        if (getItemViewType(position) == VIEW_TYPE_ONE) {
            // Glide shows act_banner_def while the image loads, when loading fails, and when the
            // loaded model is null.
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context)
                    .load(UIUtils.loadStr(datas.get(position).getPic(), bannerWidth, bannerHeight))
                    .error(R.mipmap.act_banner_def)
                    .fallback(R.mipmap.act_banner_def)
                    .placeholder(R.mipmap.act_banner_def);

            ActMoreActAdapter.HomePageActionViewHolder actionViewHolder = (ActMoreActAdapter.HomePageActionViewHolder) holder;
            thumbnailRequest.into(actionViewHolder.roundAngleImageView);
            actionViewHolder.actNameTv.setText(datas.get(position).getName());

            actionViewHolder.actTimeTv.setText(datas.get(position).getStartTimeTxt());
            actionViewHolder.actAddressTv.setText(datas.get(position).getAddress());
            actionViewHolder.actPriceTv.setText(datas.get(position).getMoneyTxt());
            //是否有团购  1:有   否则没有
            if (datas.get(position).getHasGroupTicket() == 1) {
                // Every branch sets visibility explicitly, because a recycled holder keeps
                // whatever state the row it showed before left on it.
                actionViewHolder.hpGroupTagIv.setVisibility(View.VISIBLE);
            } else {
                actionViewHolder.hpGroupTagIv.setVisibility(View.GONE);
            }
            //活动报名数
            if (datas.get(position).getApplyCount() > 0) {
                actionViewHolder.hpSignNumTv.setVisibility(View.VISIBLE);
                actionViewHolder.hpSignNumTv.setText("已报名 " + datas.get(position).getApplyCount());
            } else {
                actionViewHolder.hpSignNumTv.setVisibility(View.GONE);
            }

            //最后一个不显示下方分隔线
            if ((getItemCount() >= 4 && position == datas.size() - 2) || (getItemCount() < 4 && position == datas.size() - 1)) {
                // With 4 or more items the divider is hidden at index size-2, otherwise at the
                // last index; for example, 5 items hide it at position 3, and 3 items hide it at
                // position 2.
                actionViewHolder.actionLineView.setVisibility(View.GONE);
            } else {
                actionViewHolder.actionLineView.setVisibility(View.VISIBLE);
            }


            // The lambda captures the position from bind time but reads datas at click time, so
            // the mid it passes depends on the list contents when the tap happens.
            actionViewHolder.recommendLayout.setOnClickListener(v -> {
                if (Utils.isFastClick()) {
                    //跳转到活动详情
                    CommonUtils.Companion.actionDetailAct(context, datas.get(position).getMid());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 设置新的数据
     */
    public void addDatas(ArrayList<ActionDetailMoreActBean.ResultBean> list) {
        // Appends to the shared list and redraws every row; items already in the list keep their
        // positions.
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDatas() {
        // Empties the shared list in place without a notify call, so the RecyclerView updates only
        // when a notify method runs later, as addDatas does.
        datas.clear();
    }

    // 推荐活动 item
    private static class HomePageActionViewHolder extends RecyclerView.ViewHolder {
        private RoundAngleImageView roundAngleImageView;
        private TextView actNameTv;
        private TextView actTimeTv;
        private TextView actAddressTv;
        private TextView actPriceTv;
        private LinearLayout recommendLayout;
        private View actionLineView;
        private TextView hpSignNumTv;//已报名多少人
        private ImageView hpGroupTagIv;

        public HomePageActionViewHolder(View itemView) {
            super(itemView);
            roundAngleImageView = (RoundAngleImageView) itemView.findViewById(R.id.riv_item_act_banner);
            actNameTv = (TextView) itemView.findViewById(R.id.tv_item_act_name);
            actTimeTv = (TextView) itemView.findViewById(R.id.tv_item_act_time);
            actAddressTv = (TextView) itemView.findViewById(R.id.tv_item_act_address);
            actPriceTv = (TextView) itemView.findViewById(R.id.tv_item_act_price);
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.recommendLayout);
            actionLineView = itemView.findViewById(R.id.actionLineView);

            hpSignNumTv = (TextView) itemView.findViewById(R.id.tv_hp_sign_num);
            hpGroupTagIv = (ImageView) itemView.findViewById(R.id.iv_hp_group_tag);
        }
    }

    // 底部 item
    private static class HomePageActBottomViewHolder extends RecyclerView.ViewHolder {

        public HomePageActBottomViewHolder(View itemView) {
            super(itemView);

        }
    }

    // 无数据 item
    private static class HomePageActDataNullViewHolder extends RecyclerView.ViewHolder {

        public HomePageActDataNullViewHolder(View itemView) {
            super(itemView);

        }
    }
}
