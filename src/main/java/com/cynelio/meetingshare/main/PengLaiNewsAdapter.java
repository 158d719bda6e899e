package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.model.PenglaiNewsModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for a news list. Each row shows a cover image, a title and a creation date, and opens
 * BrowserActivity with the item's url when tapped.
 */
public class PengLaiNewsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This is the same list object passed to the constructor, not a copy. addItem appends to it,
     * so the caller's list grows too.
     */
    private List<PenglaiNewsModel.TagsBean> datas;

    public PengLaiNewsAdapter(Context context,List<PenglaiNewsModel.TagsBean> data) {
        this.context = context;
        this.datas = data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row ignores the parent's layout params. Any size
        // set on the root of item_news_item is not applied from the parent.
        View view = View.inflate(parent.getContext(), R.layout.item_news_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        // A new SimpleDateFormat is built on every bind, so no formatter instance is shared
        // between binds. The pattern gives dates like 2020-03-05.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The creation time is turned into a Long and formatted as epoch milliseconds. For
        // example, 0 gives 1970-01-01 in the device's default time zone.
        viewHolder.createTime.setText(sdf.format(Long.valueOf(datas.get(position).getCreatetime())));
        Glide.with(context).load(datas.get(position).getPic()).into(viewHolder.groupCover);
        viewHolder.newsTitle.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
    /**
     * Appends to the shared list and redraws every row. An empty list still triggers a full
     * refresh.
     */
    public void addItem(List<PenglaiNewsModel.TagsBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the three views of one row and sets up its click handling.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.group_cover)
        ImageView groupCover;
        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.create_time)
        TextView createTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must run before any field is read. After it, all three fields point into
            // itemView.
            ButterKnife.bind(this, itemView);
            // The position is read when the row is tapped, not when it is bound. The link
            // therefore follows the item currently shown after inserts or moves.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context.startActivity(new Intent(context, BrowserActivity.class).putExtra("link", datas.get(pos).getUrl())); });
        }
    }
}
