/*
 * Lists sponsors in a RecyclerView, with an avatar and a name on each row. A tap opens
 * ApplyPagerActivity for that sponsor, and a long press goes to the ItemLongClickListener given at
 * construction. The holder keeps the bound ShowSponsor in data, and the row layout's tag points
 * back to the holder; that is how the long-click handler recovers both the item and its position.
 * addItems appends to the shared list and refreshes every row.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.model.ShowSponsor;
import com.cynelio.meetingshare.my.ApplyPagerActivity;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SponsorInfoAdapter extends RecyclerView.Adapter implements View.OnLongClickListener{
    private Activity activity;
    /**
     * The field is public and held by reference, so outside code can read or change it.
     * getItemCount and both click handlers index into this same list.
     */
    public List<ShowSponsor> list;
    private ItemLongClickListener listener;

    public SponsorInfoAdapter(List<ShowSponsor> list, Activity activity,ItemLongClickListener listener){
        this.activity = activity;
        this.listener=listener;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_myapply, null);
        return new SponsorInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SponsorInfoHolder sponsorholder = (SponsorInfoHolder)holder;
        ShowSponsor showSponsor = list.get(position);
        sponsorholder.myapplyParentchid.setText(showSponsor.getName());
        // The bound item is kept on the holder so onLongClick can report it without indexing the
        // list.
        sponsorholder.data =showSponsor;
        sponsorholder.myLayout.setTag(holder);
        sponsorholder.myLayout.setOnLongClickListener(this);
        // A null or empty logo falls back to the bundled default head image. Both branches start a
        // load, so a reused holder does not keep the previous sponsor's picture.
        if (list != null && !TextUtils.isEmpty(list.get(position).getLogo())){
            Glide.with(PenglaiApplication.context)
                    .load(list.get(position).getLogo())
                    .into(sponsorholder.myapplyCircleview);
        }else{
            Glide.with(PenglaiApplication.context)
                    .load(R.mipmap.sponsor_head_default)
                    .into(sponsorholder.myapplyCircleview);
        }
        // The tag is the holder itself, which onLongClick casts back.
        sponsorholder.myLayout.setTag(sponsorholder);
        sponsorholder.myLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // getLayoutPosition is read at click time, so the id comes from the item the row shows
            // now. The sponsor's oid is passed under the key "mid".
            bundle.putInt("mid", list.get(sponsorholder.getLayoutPosition()).getOid());
            Utils.startActivity(activity, ApplyPagerActivity.class, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * notifyDataSetChanged rebinds every row rather than only the appended range. An empty list
     * adds nothing but still triggers a refresh.
     */
    public void addItems(List<ShowSponsor> showSponsors){
        list.addAll(showSponsors);
        notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        SponsorInfoHolder sponsorInfoHolder=(SponsorInfoHolder)v.getTag();
        listener.onItemLongClick(sponsorInfoHolder.data,sponsorInfoHolder.getLayoutPosition());
        return true;
    }

    /**
     * Receives the sponsor and its layout position when a row is long-pressed.
     */
    public interface ItemLongClickListener{
        void onItemLongClick(ShowSponsor data, int position);
    }

    static class SponsorInfoHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.myapply_circleview)
        CircleImageView myapplyCircleview;
        @Bind(R.id.myapply_parentchid)
        TextView myapplyParentchid;
        @Bind(R.id.sponsor_item)
        LinearLayout myapplyItem;
        @Bind(R.id.my_layout)
        LinearLayout myLayout;
        private  ShowSponsor data;
        SponsorInfoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
