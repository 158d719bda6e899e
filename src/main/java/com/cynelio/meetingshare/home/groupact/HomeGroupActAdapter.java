/*
 * Feeds a RecyclerView from a list of group activity results and picks one of three row layouts
 * from each item's type: 1 gives a bottom row, 2 gives a no-data row and any other value gives a
 * normal activity card. Only normal cards are bound with data. Each card gets an image, a sign-up
 * count, a name, a time, an address and a price. It also gets a divider whose visibility depends
 * on the row's place in the list, and a click that opens the activity's detail. The list passed to
 * the constructor is used directly, so addDatas and clearDatas change the caller's list too.
 */
package com.cynelio.meetingshare.home.groupact;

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
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.meetingshare.utils.Utils;
import com.cynelio.meetingshare.widget.RoundAngleImageView;

import java.util.ArrayList;

public class HomeGroupActAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Shared with the constructor's caller rather than copied, so every count and lookup reads it
     * live.
     */
    private ArrayList<GroupActBean.ResultBean> datas;
    private LayoutInflater layoutInflater;

    /**
     * These are the keys that getItemViewType returns and onCreateViewHolder switches on; they are
     * not the item type values 1 and 2.
     */
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_NULL = 2;

    public HomeGroupActAdapter(Context context, ArrayList<GroupActBean.ResultBean> datas) {
        this.context = context;
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1 or 2 falls to the last branch; for example, type 0 and type 5 both
        // yield VIEW_TYPE_ONE and render as normal cards.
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
        // Stays null only for a viewType outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_ONE:
                holder = new HomePageActionViewHolder(layoutInflater.inflate(R.layout.item_recommend_action, parent, false));
                break;
            case VIEW_TYPE_TWO:
                holder = new HomePageActBottomViewHolder(layoutInflater.inflate(R.layout.item_recommend_bottom_action, parent, false));
                break;
            case VIEW_TYPE_NULL:
                holder = new HomePageActDataNullViewHolder(layoutInflater.inflate(R.layout.item_recommend_no_data_action, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Bottom and no-data rows use static layouts, so nothing is bound for them.
        if (getItemViewType(position) == VIEW_TYPE_ONE) {

            // list_def is shown both when loading fails and when getPic returns null.
            Glide.with(context)
                    .load(datas.get(position).getPic())
                    .error(R.mipmap.list_def)
                    .fallback(R.mipmap.list_def)
                    .into(((HomePageActionViewHolder) viewHolder).roundAngleImageView);

            ((HomePageActionViewHolder) viewHolder).hpGroupTagIv.setVisibility(View.VISIBLE);
            // A count of 0 or less hides the label entirely; for example, a count of 12 shows 已报名
            // 12.
            if(datas.get(position).getApplyCount() > 0){
                ((HomePageActionViewHolder) viewHolder).hpSignNumTv.setVisibility(View.VISIBLE);
                ((HomePageActionViewHolder) viewHolder).hpSignNumTv.setText("已报名 "+datas.get(position).getApplyCount());
            }else {
                ((HomePageActionViewHolder) viewHolder).hpSignNumTv.setVisibility(View.GONE);
            }

            ((HomePageActionViewHolder) viewHolder).actNameTv.setText(datas.get(position).getName());
            ((HomePageActionViewHolder) viewHolder).actTimeTv.setText(datas.get(position).getStartTimeTxt());
            ((HomePageActionViewHolder) viewHolder).actAddressTv.setText(datas.get(position).getAddress());
            ((HomePageActionViewHolder) viewHolder).actPriceTv.setText(datas.get(position).getMoneyTxt());

            // With fewer than 4 items, the last row hides its divider. From 4 items on, the
            // last normal row hides it, which is the second-to-last row when the last item is
            // the bottom row. For example, with 5 items ending in the bottom row, position 3 loses the line.
            if (getItemCount() < 4) {
                // This branch uses the last position whatever its type, so with 3 items ending in
                // a bottom row, normal rows 0 and 1 both keep their dividers.
                if (position == datas.size() - 1) {
                    ((HomePageActionViewHolder) viewHolder).actionLineView.setVisibility(View.GONE);
                } else {
                    ((HomePageActionViewHolder) viewHolder).actionLineView.setVisibility(View.VISIBLE);
                }
            }else{
                // If the last item is a bottom or no-data row, the row before it is taken as the
                // last normal one without checking its type.
                int lastNormal = getItemViewType(datas.size() - 1) == VIEW_TYPE_ONE ? datas.size() - 1 : datas.size() - 2;
                if (position == lastNormal) {
                    ((HomePageActionViewHolder) viewHolder).actionLineView.setVisibility(View.GONE);
                } else {
                    ((HomePageActionViewHolder) viewHolder).actionLineView.setVisibility(View.VISIBLE);
                }
            }

            ((HomePageActionViewHolder) viewHolder).recommendLayout.setOnClickListener(view -> {
                // Opens the detail only when Utils.isFastClick returns true.
                if (Utils.isFastClick()) {
                    CommonUtils.Companion.actionDetailAct(context, datas.get(position).getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 加载更多刷新数据
     */
    public void addDatas(ArrayList<GroupActBean.ResultBean> appendDatas) {
        // Appends to the shared list and rebinds every row, because notifyDataSetChanged gives no
        // changed range.
        datas.addAll(appendDatas);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        // Empties the shared list in place; unlike addDatas, it does not notify the adapter.
        datas.clear();
    }


    /**
     * Looks up all card views once per inflated item, so onBindViewHolder only has to set values.
     */
    private static class HomePageActionViewHolder extends RecyclerView.ViewHolder {
        private TextView actNameTv;
        private TextView actTimeTv;
        private TextView actAddressTv;
        private TextView actPriceTv;
        private RoundAngleImageView roundAngleImageView;
        private LinearLayout recommendLayout;
        private View actionLineView;
        private TextView hpSignNumTv;//报名人数
        private ImageView hpGroupTagIv;//拼团标签

        public HomePageActionViewHolder(View itemView) {
            super(itemView);
            roundAngleImageView = (RoundAngleImageView) itemView.findViewById(R.id.rv_thumbnail_img);
            actNameTv = (TextView) itemView.findViewById(R.id.tv_action_name);
            actTimeTv = (TextView) itemView.findViewById(R.id.tv_action_time);
            actAddressTv = (TextView) itemView.findViewById(R.id.tv_action_address);
            actPriceTv = (TextView) itemView.findViewById(R.id.tv_action_price);
            recommendLayout = (LinearLayout) itemView.findViewById(R.id.recommendLayout);
            actionLineView = itemView.findViewById(R.id.actionLineView);
            hpSignNumTv = (TextView) itemView.findViewById(R.id.hp_signNum_Tv);
            hpGroupTagIv = (ImageView) itemView.findViewById(R.id.hp_group_tag_iv);
        }
    }

    /**
     * Holds only the inflated bottom layout; no views are looked up or bound for it.
     */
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
}
