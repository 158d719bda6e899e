/*
 * Shows vote options in an expandable list: each group is an OptionsBean with picture, name,
 * optional phone and creation time, and its children are the strings in that bean's getOptions
 * list. It reuses the event_data parent and child layouts, swapping the phone icon image and
 * hiding the child columns it does not fill. Holders are cached as view tags, and the holder just
 * bound is also kept in adapter fields that each bind overwrites.
 */
package com.cynelio.meetingshare.tools.exportdata.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.tools.exportdata.VoteDataEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VoteDataAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * The caller's list, kept by reference; addItem appends to this same object and redraws.
     */
    private List<VoteDataEntity.ResultBean.OptionsBean> datas;
    /**
     * These two fields hold only the holder of the most recently bound group or child row; each
     * getGroupView or getChildView call replaces them.
     */
    private ParentViewHolder parentViewHolder;
    private ChildViewHolder childViewHolder;

    public VoteDataAdapter(Activity activity, List<VoteDataEntity.ResultBean.OptionsBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    public void addItem(List<VoteDataEntity.ResultBean.OptionsBean> dataList) {
        datas.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // The group's getOptions list gives the child count, so a null list throws here.
        return datas.get(i).getOptions().size();
    }

    @Override
    public Object getGroup(int i) {
        return datas.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return datas.get(i).getOptions().get(i1);
    }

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

    @Override
    public View getGroupView(int position, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Inflates event_data_parent_item only when no view is offered for reuse; otherwise reads
        // its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.event_data_parent_item, viewGroup, false);
            parentViewHolder = new ParentViewHolder(view);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) view.getTag();
        }
        parentViewHolder.position = position;
        // The icon image is set on every bind so reused rows all show ic_con_down_default.
        parentViewHolder.phoneIconView.setImageResource(R.mipmap.ic_con_down_default);
        Glide.with(activity).load(datas.get(position).getPic()).into(parentViewHolder.headView);
        parentViewHolder.loginNameView.setText(datas.get(position).getName());
        // With a phone number the number column shows and the time column gets weight 2; without
        // one the number column is GONE and time gets weight 5. Width 0 lets the weight alone size
        // the column in a LinearLayout parent.
        if (!TextUtils.isEmpty(datas.get(position).getTel())) {
            parentViewHolder.ticketNumberView.setVisibility(View.VISIBLE);
            parentViewHolder.ticketNumberView.setText(datas.get(position).getTel());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
            parentViewHolder.timeView.setLayoutParams(layoutParams);
        } else {
            parentViewHolder.ticketNumberView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
            parentViewHolder.timeView.setLayoutParams(layoutParams);
        }

        // createtime is shown as returned, with no date formatting.
        parentViewHolder.timeView.setText(datas.get(position).getCreatetime());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        // Reuses the offered child view when there is one, reading its holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.event_data_child_item, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Each child is one plain string shown in the name column; the phone, sign and ticket-kind
        // views are hidden on every bind because this row carries only that one value.
        childViewHolder.nameView.setText(datas.get(groupPosition).getOptions().get(childPosition));
        childViewHolder.phoneView.setVisibility(View.GONE);
        childViewHolder.signView.setVisibility(View.GONE);
        childViewHolder.ticketKindView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    /**
     * Group-row views found once by id in the shared event_data_parent_item layout, plus the
     * position of the last bind.
     */
    class ParentViewHolder {
        private CircleImageView headView;
        private TextView loginNameView;
        private TextView ticketNumberView;
        private TextView timeView;
        ImageView phoneIconView;
        private LinearLayout contentLayout;

        public int position;

        private ParentViewHolder(View view) {
            headView = (CircleImageView) view.findViewById(R.id.head_view);
            loginNameView = (TextView) view.findViewById(R.id.login_name);
            ticketNumberView = (TextView) view.findViewById(R.id.ticket_number);
            timeView = (TextView) view.findViewById(R.id.time_view);
            phoneIconView = (ImageView) view.findViewById(R.id.phone_icon);
            contentLayout = (LinearLayout) view.findViewById(R.id.event_data_parent_layout);
        }
    }

    /**
     * Child-row holder for the shared event_data_child_item layout; only nameView is filled here.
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
