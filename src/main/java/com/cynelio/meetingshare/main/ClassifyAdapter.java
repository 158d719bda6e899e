/*
 * Binds a list of HeadNewsModel entries to RecyclerView rows. Each row shows the entry's picture,
 * loaded by Glide, and its name. A tap starts BrowserActivity with the entry's url under the extra
 * "link". The holder sets its click listener once, when it is created, and finds the entry by its
 * adapter position at tap time. So the list passed in is read again on every bind, count and
 * click.
 */
package com.cynelio.meetingshare.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.model.HeadNewsModel;

import java.util.List;

/**
 * The category entries of the old home page (FIRST_PAGE_LIST type 0): picture and name; a tap
 * opens the entry's url in BrowserActivity. Keeps the caller's list.
 */
public class ClassifyAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<HeadNewsModel> datas;

    public ClassifyAdapter(Context context, List<HeadNewsModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout parameters of the item's root view, so
        // RecyclerView gives the row default ones.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_news_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide's into() replaces any load still pending on a recycled row's ImageView, so an
        // older picture does not land on the newly bound entry.
        Glide.with(context).load(datas.get(position).getPic()).into(viewHolder.cover);
        viewHolder.name.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.group_cover);
            name = (TextView) itemView.findViewById(R.id.news_title);
            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or laid
            // out again. Skipping that case keeps datas.get from being called with -1.
            itemView.setOnClickListener(v -> { int pos = getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) context.startActivity(new Intent(context, BrowserActivity.class).putExtra("link", datas.get(pos).getUrl())); });
        }
    }
}
