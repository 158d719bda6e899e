/*
 * Backs an expandable list in which each group is an ActDataBean.ResultBean and its children are
 * the entries of that bean's getOrderMsgList. Group rows show avatar, nickname, ticket count,
 * formatted time and phone and message icons. The adapter itself listens for clicks on both icons
 * and passes each tap to the OnPhoneClickListener with the row's data and position. Child rows
 * show name, phone, ticket name and a red or black sign-in label. Rows are recycled through
 * holders stored as view tags, and each bind rewrites the fields it shows.
 */
package com.cynelio.meetingshare.tools.exportdata.adapter;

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
import com.cynelio.meetingshare.tools.exportdata.ActDataBean;
import com.cynelio.meetingshare.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EventDataAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * The caller's list, kept by reference; addItem appends to this same object.
     */
    private List<ActDataBean.ResultBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private OnPhoneClickListener listener;

    public EventDataAdapter(Context context, List<ActDataBean.ResultBean> datas
            , OnPhoneClickListener listener) {
        this.listener = listener;
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends entries and redraws through notifyDataSetChanged; a null argument makes addAll
     * throw.
     */
    public void addItem(List<ActDataBean.ResultBean> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    /**
     * The child count is the size of the group's order list, so a group whose getOrderMsgList is
     * null throws here.
     */
    @Override
    public int getChildrenCount(int i) {
        return datas.get(i).getOrderMsgList().size();
    }

    @Override
    public Object getGroup(int i) {
        return datas.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return datas.get(i).getOrderMsgList().get(i1);
    }

    /**
     * Ids are plain indexes and hasStableIds is false, so an id names a position, not an entry,
     * and shifts when the list changes.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates event_data_parent_item only when no view is offered for reuse; otherwise reads its
     * holder back from the tag set at creation.
     */
    @Override
    public View getGroupView(int position, boolean isExpanded, View view, ViewGroup viewGroup) {
        ParentViewHolder parentViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.event_data_parent_item, viewGroup, false);
            parentViewHolder = new ParentViewHolder(view);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) view.getTag();
        }
        // Each icon's tag is the holder itself, so onClick can read the holder's current position
        // and data from the tapped view; both are rewritten on every bind, so a recycled row
        // reports its new entry.
        parentViewHolder.phoneIconView.setTag(parentViewHolder);
        parentViewHolder.messageIconView.setTag(parentViewHolder);
        parentViewHolder.phoneIconView.setOnClickListener(this);
        parentViewHolder.messageIconView.setOnClickListener(this);
        parentViewHolder.position = position;
        parentViewHolder.data = datas.get(position);
        // An empty or null avatar loads the sponsor_head_default resource; otherwise Glide loads
        // the avatar string.
        Glide.with(context).load(TextUtils.isEmpty(datas.get(position).getAvatar()) ? R.mipmap.sponsor_head_default : datas.get(position).getAvatar()).into(parentViewHolder.headView);
        // The ticket count is the format argument of the sheet string resource.
        parentViewHolder.ticketNumberView.setText(context.getString(R.string.sheet, datas.get(position).getTicketCount()));
        parentViewHolder.loginNameView.setText(datas.get(position).getNickName());

        // getTime must be a decimal long string for DateUtil.formatData; null or non-numeric text
        // makes Long.parseLong throw NumberFormatException.
        parentViewHolder.timeView.setText(DateUtil.formatData(Long.parseLong(datas.get(position).getTime())));
        parentViewHolder.phoneNum = datas.get(position).getLoginName();

        return view;
    }

    /**
     * Reuses the offered view when there is one, as getGroupView does, then fills it from the
     * order entry at childPosition.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.event_data_child_item, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        childViewHolder.nameView.setText(datas.get(groupPosition).getOrderMsgList().get(childPosition).getName());
        childViewHolder.phoneView.setText(datas.get(groupPosition).getOrderMsgList().get(childPosition).getTel());
        childViewHolder.ticketKindView.setText(datas.get(groupPosition).getOrderMsgList().get(childPosition).getTicketName());
        // signStatus 0 shows no_sign_in in red; any other value shows signCountStr in black. Both
        // branches set text and colour, so a recycled child never keeps the other state.
        if (datas.get(groupPosition).getOrderMsgList().get(childPosition).getSignStatus() == 0) {
            childViewHolder.signView.setText(context.getString(R.string.no_sign_in));
            childViewHolder.signView.setTextColor(Color.RED);
        } else {
            childViewHolder.signView.setText(context.getString(R.string.signCountStr));
            childViewHolder.signView.setTextColor(Color.BLACK);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Dispatches by view id: phone_icon calls phoneClick and message_icon calls sendMessage, each
     * with the data and position of the holder found in the tag; other ids are ignored.
     * RequiresApi marks the method as needing API level M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View view) {
        ParentViewHolder parentViewHolder;
        switch (view.getId()) {
            case R.id.phone_icon:
                parentViewHolder = (ParentViewHolder) view.getTag();
                listener.phoneClick(parentViewHolder.data, parentViewHolder.position);
                break;

            case R.id.message_icon:
                parentViewHolder = (ParentViewHolder) view.getTag();
                listener.sendMessage(parentViewHolder.data, parentViewHolder.position);
                break;
            default:
                break;
        }
    }


    /**
     * Receives icon taps from group rows; position is the group index the row was last bound to.
     */
    public interface OnPhoneClickListener {
        void phoneClick(ActDataBean.ResultBean data, int position);
        void sendMessage(ActDataBean.ResultBean data, int position);
    }

    /**
     * Group-row holder that, besides its views, carries the position and data of the last bind for
     * the click handler to read.
     */
    private class ParentViewHolder {
        private CircleImageView headView;
        private TextView loginNameView;
        private TextView ticketNumberView;
        private TextView timeView;
        private ImageView phoneIconView;
        private ImageView messageIconView;

        private int position;
        private ActDataBean.ResultBean data;

        private String phoneNum;

        private ParentViewHolder(View view) {
            headView = (CircleImageView) view.findViewById(R.id.head_view);
            loginNameView = (TextView) view.findViewById(R.id.login_name);
            ticketNumberView = (TextView) view.findViewById(R.id.ticket_number);
            timeView = (TextView) view.findViewById(R.id.time_view);
            phoneIconView = (ImageView) view.findViewById(R.id.phone_icon);
            messageIconView = (ImageView) view.findViewById(R.id.message_icon);
        }

    }

    /**
     * Child-row holder with the four text views, found once by id.
     */
    private class ChildViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView ticketKindView;
        private TextView signView;

        private ChildViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.name_view);
            phoneView = (TextView) view.findViewById(R.id.phone_view);
            ticketKindView = (TextView) view.findViewById(R.id.ticket_kind);
            signView = (TextView) view.findViewById(R.id.sign_view);
        }
    }

}
