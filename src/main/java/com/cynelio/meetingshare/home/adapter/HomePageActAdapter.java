/*
 * RecyclerView adapter for a home list of activities that picks one of three row layouts from each
 * item's type field. Type 1 gets a bottom row, type 2 an empty-data row, and any other value a
 * full activity row. Only full rows are bound, with an image, name, time, address, price, a
 * group-ticket tag, a sign-up count and a divider, plus a tap that opens the detail screen. The
 * adapter keeps the caller's list object and changes it through addDatas and clearDatas.
 */
package com.cynelio.meetingshare.home.adapter;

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
import com.cynelio.meetingshare.home.bean.HomeWonderfulActBean;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.UIUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

public class HomePageActAdapter extends RecyclerView.Adapter {
    /**
     * These constants serve as switch keys in both onCreateViewHolder and onBindViewHolder, so
     * each must stay distinct.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_NULL = 2;

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list is stored by reference, so the caller and this adapter share its contents,
     * and addDatas and clearDatas change that same list.
     */
    private ArrayList<HomeWonderfulActBean.ResultBean> datas;

    private onItemClickListener onItemClickListener;
    public interface onItemClickListener{
        /**
         * 点击事件
         */
        void clickItem(HomeWonderfulActBean.ResultBean beanBundle);
    }

    public HomePageActAdapter(Context context, ArrayList<HomeWonderfulActBean.ResultBean> data) {
        this.context = context;
        this.datas = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, types 1, 2 and 0 at positions 0 to 2 yield a bottom row, an empty row and a
        // full row. Any type outside 1 and 2, negatives included, maps to the full row.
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
        // holder would stay null only for a viewType outside the three constants, and
        // getItemViewType returns only those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ONE:
                View view = layoutInflater.inflate(R.layout.item_recommend_action, parent, false);
                holder = new HomePageActionViewHolder(view);
                break;
            case VIEW_TYPE_TWO:
                View views = layoutInflater.inflate(R.layout.item_recommend_bottom_action, parent, false);
                holder = new HomePageActBottomViewHolder(views);
                break;
            case VIEW_TYPE_NULL:
                View viewss = layoutInflater.inflate(R.layout.item_recommend_no_data_action, parent, false);
                holder = new HomePageActDataNullViewHolder(viewss);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the data here, so it matches the holder created for
        // this position as long as the list is unchanged between create and bind.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_ONE:
                // The image URL is requested at 120 by 80 through UIUtils.loadStr. list_def covers
                // loading, errors and a null source, and dontAnimate skips Glide's fade-in.
                int width = 120;
                int height = 80;
                DrawableRequestBuilder<String> thumbnailRequest =
                        Glide.with(context)
                                .load(UIUtils.loadStr(datas.get(position).getPic(),width,height))
                                .error(R.mipmap.list_def)
                                .fallback(R.mipmap.list_def)
                                .placeholder(R.mipmap.list_def)
                                .dontAnimate();
                thumbnailRequest.into(((HomePageActionViewHolder) holder).roundAngleImageView);

                ((HomePageActionViewHolder) holder).actNameTv.setText(datas.get(position).getName());//活动名称
                ((HomePageActionViewHolder) holder).actTimeTv.setText(datas.get(position).getStartTimeTxt());//活动时间
                ((HomePageActionViewHolder) holder).actAddressTv.setText(datas.get(position).getAddress());//活动区域
                ((HomePageActionViewHolder) holder).actPriceTv.setText(datas.get(position).getMoneyTxt());//活动价格
                // The tag shows only when hasGroupTicket is exactly 1. Both branches set
                // visibility explicitly because recycled holders keep the state of the previous
                // row.
                if (datas.get(position).getHasGroupTicket()==1){
                    ((HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.VISIBLE);
                }else{
                    ((HomePageActionViewHolder) holder).hpGroupTagIv.setVisibility(View.GONE);
                }
                // The count shows only when it is positive, so 12 gives 已报名 12, while zero or a
                // negative count hides it. Below, the divider is hidden at position datas.size() -
                // 2 when there are 4 or more items and at the last position otherwise; for
                // example, with 5 items position 3 loses it, and with 3 items position 2 does.
                if (datas.get(position).getApplyCount()>0){
                    ((HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.VISIBLE);
                    ((HomePageActionViewHolder) holder).hpSignNumTv.setText("已报名 "+datas.get(position).getApplyCount());
                }else{
                    ((HomePageActionViewHolder) holder).hpSignNumTv.setVisibility(View.GONE);
                }

                // 最后一条隐藏底部下划线
                if (getItemCount() >= 4 && position == datas.size() - 2) {
                    ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
                } else if (getItemCount() < 4 && position == datas.size() - 1) {
                    ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.GONE);
                } else {
                    ((HomePageActionViewHolder) holder).actionLineView.setVisibility(View.VISIBLE);
                }

                ((HomePageActionViewHolder) holder).recommendLayout.setOnClickListener(v -> {
                    // The tap opens the detail screen for this item's id only when
                    // Utils.isFastClick returns true, and position is the value captured at bind
                    // time.
                    if(Utils.isFastClick()){
                        CommonUtils.Companion.actionDetailAct(context, datas.get(position).getId());
                    }
                });


                break;

            // Bottom rows and empty-data rows use fixed layouts and bind nothing.
            case VIEW_TYPE_TWO:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Every entry is counted, bottom and empty-data rows included.
        return datas.size();
    }


    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;

    }

    /**
     * Looks up the views of a full row once per holder, so that binding reuses them instead of
     * searching the layout again.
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

            roundAngleImageView = (RoundAngleImageView)itemView.findViewById(R.id.hpImgIv);
            actNameTv = (TextView) itemView.findViewById(R.id.hpActNameTv);
            actTimeTv =  (TextView) itemView.findViewById(R.id.hpActTimeTv);
            actAddressTv = (TextView) itemView.findViewById(R.id.hpActAddressTv);
            actPriceTv = (TextView) itemView.findViewById(R.id.hpPriceTv);
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.recommendLayout);
            actionLineView = (View) itemView.findViewById(R.id.actionLineView);
            hpGroupTagIv = (ImageView) itemView.findViewById(R.id.hpGroupTagIv);
            hpSignNumTv = (TextView) itemView.findViewById(R.id.hpSignNumTv);
        }
    }

    private static class HomePageActBottomViewHolder extends RecyclerView.ViewHolder {

        public HomePageActBottomViewHolder(View itemView) {
            super(itemView);

        }
    }

    private static class HomePageActDataNullViewHolder extends RecyclerView.ViewHolder {

        public HomePageActDataNullViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Appends to the shared list and refreshes all rows. A null argument makes ArrayList.addAll
     * throw NullPointerException.
     */
    public void addDatas(ArrayList<HomeWonderfulActBean.ResultBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the rows on screen update only
     * after a later notify, such as the one in addDatas.
     */
    public void clearDatas(){
        datas.clear();
    }

}
