/*
 * Lists the members of a group, one row each, with avatar, nickname and formatted join time. Rows
 * have no click handling or per-row state, so every bind just copies three fields from the list
 * entry.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.GroupDetailModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MemberApdater extends RecyclerView.Adapter {

    /**
     * Held by reference. getItemCount and onBindViewHolder both read it, so changes need a
     * matching adapter notification.
     */
    private List<GroupDetailModel.SpelluserBean> list;
    private Activity activity;

    /**
     * The parameters are in the order activity, then list, which is the reverse of the order the
     * fields are assigned in.
     */
    public MemberApdater(Activity activity, List<GroupDetailModel.SpelluserBean> list) {
        this.list = list;
        this.activity = activity;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_members, null);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        // The same list entry is fetched once for each field. Each value is passed straight
        // through without any local null handling.
        Utils.loadImageByGlide(list.get(position).getAvatar(), memberHolder.memberIcon);
        memberHolder.memberName.setText(list.get(position).getNickname());
        memberHolder.memberTime.setText(DateUtil.formatData(list.get(position).getJointime()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so a holder keeps no reference to its adapter and only stores the three bound views.
     */
    static class MemberHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.member_icon)
        CircleImageView memberIcon;
        @Bind(R.id.member_name)
        TextView memberName;
        @Bind(R.id.member_time)
        TextView memberTime;

        MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
