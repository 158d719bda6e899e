/*
 * Lists people who have applied, each row showing an avatar and a name from an ApplyListBean. The
 * adapter keeps the list passed to its constructor, so addItem appends to that same list object
 * before refreshing all rows.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.ActionSignModule;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {
    private List<ActionSignModule.ApplyListBean> datas;
    private Activity mActivity;

    public SignAdapter(Activity activity, List<ActionSignModule.ApplyListBean> applyList) {
        datas = applyList;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching lets the row layout's own layout
        // parameters take effect inside the RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_layout, parent, false);
        return new SignHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SignHolder signHolder = (SignHolder) holder;

        // A null or empty avatar address falls back to the bundled default head image, which also
        // replaces any image a recycled row showed before.
        if (!TextUtils.isEmpty(datas.get(position).getAvater())) {
            Glide.with(mActivity).load(datas.get(position).getAvater()).into(signHolder.itemHeadIcon);
        } else {
            Glide.with(mActivity).load(R.mipmap.sponsor_head_default).into(signHolder.itemHeadIcon);
        }

        signHolder.itemSponsorTv.setText(datas.get(position).getName());


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends the next batch after the current rows; each call rebinds every row, not just the new
     * ones.
     */
    public void addItem(List<ActionSignModule.ApplyListBean> applyList) {
        datas.addAll(applyList);
        notifyDataSetChanged();
    }

    class SignHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_head_icon)
        CircleImageView itemHeadIcon;

        @Bind(R.id.item_sponsor_tv)
        TextView itemSponsorTv;

        SignHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
