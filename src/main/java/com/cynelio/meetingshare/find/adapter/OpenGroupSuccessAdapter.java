/*
 * Shows the members of an opened group as a row of avatars, one group_scale_detail item per
 * SpelluserBean. onBindViewHolder picks each avatar image and decides whether the captain label
 * shows. The list is held by reference and never modified here.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.GroupDetailModel;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 开团成功后的显示头像的适配器
 */
public class OpenGroupSuccessAdapter extends RecyclerView.Adapter {

    /**
     * Held as passed in; a null list fails in getItemCount.
     */
    private List<GroupDetailModel.SpelluserBean> spelluser;
    private Activity activity;

    public OpenGroupSuccessAdapter(Activity activity, List<GroupDetailModel.SpelluserBean> spelluser) {
        this.activity = activity;
        this.spelluser = spelluser;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.group_scale_detail, null);
        return new OpenGroupSuccessHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OpenGroupSuccessHolder mHolder = (OpenGroupSuccessHolder) holder;
        GroupDetailModel.SpelluserBean spelluserBean = spelluser.get(position);
        // Type 1 hides the label and any other type shows it, but the empty-avatar branch below
        // can hide it again.
        mHolder.cacptainText.setVisibility(spelluserBean.getType() == 1 ? View.GONE : View.VISIBLE);
        // An empty or null avatar shows the default drawable and hides the label whatever the
        // type; otherwise the image loads through the helper with 100 passed as the rounding
        // value.
        if (TextUtils.isEmpty(spelluserBean.getAvatar())) {
            mHolder.captainIcon.setImageResource(R.drawable.ic_ptxq_none_default);
            mHolder.cacptainText.setVisibility(View.GONE);
        } else {
            Utils.loadRoundedCornersImageByGlide(spelluserBean.getAvatar(), mHolder.captainIcon, 100);
        }
    }

    @Override
    public int getItemCount() {
        return spelluser.size();
    }

    class OpenGroupSuccessHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.captain_icon)
        CircleImageView captainIcon;
        @Bind(R.id.cacptain_text)
        TextView cacptainText;

        OpenGroupSuccessHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
