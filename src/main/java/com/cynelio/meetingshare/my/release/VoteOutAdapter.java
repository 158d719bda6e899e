/*
 * Feeds an expandable list from a list of vote options, each option a group whose children are its
 * users. Group and child counts come from list sizes, with a null list counted as empty. Group
 * rows cache their views in a ParentViewHolder stored as the row's tag; child rows look their
 * views up on every bind. The arrow angle is read from the option's isExpandable flag, not from
 * the list's expanded state, so the arrow turns only after that flag changes and the adapter is
 * told to refresh.
 */
package com.cynelio.meetingshare.my.release;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.my.release.model.VoteDataModel;
import com.cynelio.meetingshare.utils.DateUtil;

import java.util.List;

/**
 * Vote data list of VoteDataActivity: a group row per vote option (its text and vote count, with
 * the arrow the screen turns on open/close) and a child row per user who chose it. Uses the rows
 * of the sign-up data list (event_data_parent_item / event_data_child_item).
 */
class VoteOutAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference; changes to this list appear only after notifyDataSetChanged, and a null
     * list gives zero groups.
     */
    private List<VoteDataModel.OptionsBean> datas;
    private LayoutInflater inflater;

    VoteOutAdapter(Context context, List<VoteDataModel.OptionsBean> datas) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * May return null, which getChildrenCount turns into 0; the list asks getChild and
     * getChildView only for positions below that count.
     */
    private List<VoteDataModel.UsersBean> users(int groupPosition) {
        return datas.get(groupPosition).getUsers();
    }

    @Override
    public int getGroupCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, an option with three users gives 3 children, while a null users list gives
        // 0, so the group opens to nothing.
        return users(groupPosition) == null ? 0 : users(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return users(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false: an id moves to another
        // option when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Reuses a recycled row and its holder from the tag; a new row is inflated without
        // attaching to parent because the list adds it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_data_parent_item, parent, false);
            holder = new ParentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        VoteDataModel.OptionsBean option = datas.get(groupPosition);
        holder.contentView.setText(option.getContent());
        // The count goes through String.valueOf because setText with a bare int would treat it as
        // a string resource id.
        holder.countView.setText(String.valueOf(option.getCount()));
        // 180 degrees when the option's flag is true, 0 otherwise; the isExpanded argument is not
        // used.
        holder.phoneIconView.setRotation(option.isExpandable() ? 180 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows have no holder, so each bind repeats the three findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_data_child_item, parent, false);
        }
        // Nickname, login name and formatted time go into name_view, phone_view and ticket_kind,
        // ids taken over from the sign-up row layout.
        VoteDataModel.UsersBean user = users(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.name_view)).setText(user.getNickname());
        ((TextView) convertView.findViewById(R.id.phone_view)).setText(user.getLoginname());
        ((TextView) convertView.findViewById(R.id.ticket_kind)).setText(DateUtil.formatData(user.getTime()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With false, the list does not report clicks on user rows.
        return false;
    }

    /** Views of an option row; phoneIconView is the open/close arrow. */
    class ParentViewHolder {
        TextView contentView;
        TextView countView;
        ImageView phoneIconView;

        ParentViewHolder(View itemView) {
            // login_name and ticket_number belong to the shared layout; here they show the option
            // text and its vote count.
            contentView = (TextView) itemView.findViewById(R.id.login_name);
            countView = (TextView) itemView.findViewById(R.id.ticket_number);
            phoneIconView = (ImageView) itemView.findViewById(R.id.phone_icon);
        }
    }
}
