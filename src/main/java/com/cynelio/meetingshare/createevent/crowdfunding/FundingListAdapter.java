/*
 * Binds funding items to rows of a RecyclerView and lets users toggle a star on each row. It keeps
 * the list the activity passes in and changes it in place: addItem appends later pages, and the
 * star callback rewrites an item's collect count. Row taps go to the OnItemClickListener given at
 * construction.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.FundingListModel;
import com.cynelio.meetingshare.utils.CommonUtils;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

class FundingListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, so addItem grows the list the activity
     * passed in.
     */
    public List<FundingListModel.ResultBean> datas;
    private Context context;
    /**
     * Working value for the star callback, shared by every row.
     */
    private int collectNum;
    private OnItemClickListener itemClickListener;

    FundingListAdapter(Context context, List<FundingListModel.ResultBean> datas, OnItemClickListener itemClickListener) {
        this.datas = datas;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_funding, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myViewHolder = (ViewHolder) holder;
        // The divider line shows only on the last row.
        myViewHolder.Line.setVisibility(position == datas.size() - 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(datas.get(position).getPic()).into(myViewHolder.fundingLogo);
        // Days left and the money amount are filled into formatted string resources; the
        // percentage drives both the label and the progress bar.
        myViewHolder.leftDay.setText(context.getString(R.string.day_, datas.get(position).getCfDate()));
        myViewHolder.hasFunding.setText(context.getString(R.string.rmb_fuding, datas.get(position).getMoney().toString()));
        myViewHolder.likeNum.setText(String.valueOf(datas.get(position).getCollect()));
        myViewHolder.progressNum.setText(String.valueOf(datas.get(position).getPercentage()) + "%");
        myViewHolder.fundingProgress.setProgress(datas.get(position).getPercentage());
        myViewHolder.fundingTitle.setText(datas.get(position).getName());
        // isCollect 1 shows the selected star; any other value shows the normal one.
        if (datas.get(position).getIsCollect() == 1) {
            myViewHolder.likeHeart.setImageResource(R.mipmap.funding_star_select);
        } else {
            myViewHolder.likeHeart.setImageResource(R.mipmap.funding_star_normal);
        }
    }

    /**
     * Appends a page and redraws every row.
     */
    public void addItem(List<FundingListModel.ResultBean> addDatas) {
        datas.addAll(addDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.funding_logo)
        ImageView fundingLogo;
        @Bind(R.id.left_day)
        TextView leftDay;
        @Bind(R.id.has_funding)
        TextView hasFunding;
        @Bind(R.id.like_num)
        TextView likeNum;
        @Bind(R.id.like_heart)
        ImageView likeHeart;
        @Bind(R.id.funding_title)
        TextView fundingTitle;
        @Bind(R.id.progress_num)
        TextView progressNum;
        @Bind(R.id.funding_progress)
        ProgressBar fundingProgress;
        @Bind(R.id.vis_line)
        View Line;

         public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Plays a scale effect, then sends only when a non-empty "enterkey" is stored. That
            // value goes out as the token, together with the item's id.
            likeHeart.setOnClickListener(v -> {
                CommonUtils.setScalse(likeHeart);
                if (!"".equals(SharedPreferencesUtil.getString(context, "enterkey", ""))) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("token", SharedPreferencesUtil.getString(context, "enterkey", ""));
                    final FundingListModel.ResultBean item = datas.get(getAdapterPosition());
                    params.put("id", item.getId());
                    new BaseRequest(Url.CROWD_FUNDING_COLLECT, new Gson().toJson(params)).post(new ResponseInterface() {
                        @Override
                        public void onResponseSuccess(String response, int count) {
                            // The response text sets the direction: the exact text checked here
                            // lowers the stored count by one, and any other text raises it. The
                            // row's views are updated directly without a rebind, and the text is
                            // then shown as a toast.
                            boolean shown = getAdapterPosition() != RecyclerView.NO_POSITION
                                    && datas.get(getAdapterPosition()) == item;
                            if ("取消收藏".equals(response)) {
                                collectNum = item.getCollect();
                                collectNum = collectNum - 1;
                                item.setCollect(collectNum);
                                item.setIsCollect(0);
                                if (shown) {
                                    likeNum.setText(String.valueOf(collectNum));
                                    likeHeart.setImageResource(R.mipmap.funding_star_normal);
                                }
                            } else {
                                collectNum = item.getCollect();
                                collectNum = collectNum + 1;
                                item.setCollect(collectNum);
                                item.setIsCollect(1);
                                if (shown) {
                                    likeNum.setText(String.valueOf(String.valueOf(collectNum)));
                                    likeHeart.setImageResource(R.mipmap.funding_star_select);
                                }
                            }
                            ToastUtils.show(response);
                        }

                        @Override
                        public void onResponseFail(boolean success, String errorInf) {

                        }
                    });
                }
            });
            // Passes the item at the row's current adapter position to the listener.
            itemView.setOnClickListener(v -> itemClickListener.onClick(datas.get(getAdapterPosition())));
        }
    }

    /**
     * Receives the data item of a tapped row.
     */
    interface OnItemClickListener {
        void onClick(FundingListModel.ResultBean data);
    }
}
