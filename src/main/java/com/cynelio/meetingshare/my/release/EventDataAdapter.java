/*
 * Feeds an ExpandableListView in which each group row is one EventData entry (avatar, nickname,
 * ticket count, time) and its children are the entries of that item's getOrder() list (name,
 * phone, ticket kind, sign-in state). Both row kinds reuse recycled views through holder objects
 * stored as the view's tag. The phone icon in a group row carries its holder as its own tag, so
 * the single onClick handler can read the bound data and group position and pass them to the
 * OnPhoneClickListener given at construction. The constructor keeps the list it is given rather
 * than a copy, and every method reads that list directly.
 */
package com.cynelio.meetingshare.my.release;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.my.release.model.EventDataModel;
import com.cynelio.meetingshare.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 活动数据适配器
 */

class EventDataAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Group source, indexed directly by groupPosition; each item's getOrder() must be non-null,
     * because both child counts and child views dereference it.
     */
    private List<EventDataModel.EventData> datas;
    private LayoutInflater inflater;
    /**
     * Receives phone-icon taps from onClick; it must be non-null by the time the user taps an
     * icon.
     */
    private OnPhoneClickListener listener;

    EventDataAdapter(Context context, List<EventDataModel.EventData> datas, OnPhoneClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's order list, so an empty list gives a group
        // with no children.
        return datas.get(groupPosition).getOrder().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datas.get(groupPosition).getOrder().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns false because ids are plain positions, which shift whenever the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // A new row is inflated, and a new holder attached, only when no recycled view is offered;
        // otherwise the holder kept in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_data_parent_item, parent, false);
            parentViewHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // Rebound on every call, not only on inflate, because a recycled row may now show a
        // different group; onClick reads position and data back from this tag.
        parentViewHolder.phoneIconView.setTag(parentViewHolder);
        parentViewHolder.phoneIconView.setOnClickListener(this);
        parentViewHolder.position = groupPosition;
        parentViewHolder.data = datas.get(groupPosition);

        // Falls back to the bundled default head image when the avatar string is null or empty,
        // since TextUtils.isEmpty treats both cases alike.
        Glide.with(context).load(!TextUtils.isEmpty(datas.get(groupPosition).getAvatar()) ?
                datas.get(groupPosition).getAvatar() :
                R.mipmap.sponsor_head_default).into(parentViewHolder.headView);
        // The ticket count is inserted into the R.string.sheet format string.
        parentViewHolder.ticketNumberView.setText(context.getString(R.string.sheet, datas.get(groupPosition).getTicketcount()));
        parentViewHolder.loginNameView.setText(datas.get(groupPosition).getNickname());
        parentViewHolder.timeView.setText(DateUtil.formatData(datas.get(groupPosition).getTime()));
        parentViewHolder.phoneNum = datas.get(groupPosition).getLoginname();

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.event_data_child_item, viewGroup, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.nameView.setText(datas.get(groupPosition).getOrder().get(childPosition).getName());
        childViewHolder.phoneView.setText(datas.get(groupPosition).getOrder().get(childPosition).getTel());
        childViewHolder.ticketKindView.setText(datas.get(groupPosition).getOrder().get(childPosition).getTicketname());
        // A ticket status of 0 shows the not-signed-in text in red, and any other value shows the
        // signed-in text in black. Both branches set the colour so that a recycled view does not
        // keep the previous row's red.
        if (datas.get(groupPosition).getOrder().get(childPosition).getTocketstatus() == 0) {
            childViewHolder.signView.setText(context.getString(R.string.no_sign_in));
            childViewHolder.signView.setTextColor(Color.RED);
        } else {
            childViewHolder.signView.setText(context.getString(R.string.sign_in));
            childViewHolder.signView.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so child clicks reach the list's listeners.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // The cast holds because getGroupView set this holder as the tag of each phone icon it
        // registered with this listener.
        ParentViewHolder holder = (ParentViewHolder) v.getTag();
        listener.phoneClick(holder.data, holder.position);
    }

    /**
     * Per-group-row cache of views, plus the data and position last bound to that row.
     */
    private class ParentViewHolder {
        private CircleImageView headView;
        private TextView loginNameView;
        private TextView ticketNumberView;
        private TextView timeView;
        private ImageView phoneIconView;//拨打电话
        private int position;
        private String phoneNum;
        private EventDataModel.EventData data;

        private ParentViewHolder(View itemView) {
            headView = (CircleImageView) itemView.findViewById(R.id.head_view);
            loginNameView = (TextView) itemView.findViewById(R.id.login_name);
            ticketNumberView = (TextView) itemView.findViewById(R.id.ticket_number);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            phoneIconView = (ImageView) itemView.findViewById(R.id.phone_icon);
        }
    }

    /**
     * Per-child-row cache of the four text views, found once when the row is inflated.
     */
    private class ChildViewHolder {
        private TextView nameView;//名字
        private TextView phoneView;//手机
        private TextView ticketKindView;//票种
        private TextView signView;

        private ChildViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.name_view);
            phoneView = (TextView) itemView.findViewById(R.id.phone_view);
            ticketKindView = (TextView) itemView.findViewById(R.id.ticket_kind);
            signView = (TextView) itemView.findViewById(R.id.sign_view);
        }
    }

    /**
     * Implemented by the host to react to a phone-icon tap, using the group's data and its group
     * position.
     */
    interface OnPhoneClickListener {
        void phoneClick(EventDataModel.EventData data, int position);
    }

}
