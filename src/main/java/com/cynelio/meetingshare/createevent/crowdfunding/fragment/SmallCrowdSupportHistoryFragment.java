/*
 * Lists who supported the crowdfunding event, with name, amount, support count and time. When
 * there are no records or the host activity is in preview mode, an empty-state scroll view is
 * shown instead. Records come from the host CrowdFundingBrowseActivity in onAttach, and the inner
 * adapter reads that same fragment field rather than keeping its own list. Scrolling the list
 * shows or hides the activity's scrollShowView, tracked by static fields shared across instances.
 * These fields are separate from the detail fragment's, even though both animate the same view.
 */
package com.cynelio.meetingshare.createevent.crowdfunding.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.module.CrowdDataModule;
import com.cynelio.meetingshare.utils.AnimationUtil;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SmallCrowdSupportHistoryFragment extends Fragment {
    private List<CrowdDataModule.RecordsBean> records;
    private CrowdSupportAdapter adapter;
    public static int distance = 0;
    /**
     * Starts true, so the first downward scroll hides the view.
     */
    public static boolean visible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        /**
         * 支持历史
         */
        if (records == null) {
            records = new ArrayList<>();
        }
        // Overwrites the list made above, so records ends up as whatever the activity returns;
        // onCreateView handles a null result.
        records = ((CrowdFundingBrowseActivity) context).getRecords();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_crowd_support_history, container, false);
        LinearLayout supportArea = (LinearLayout) view.findViewById(R.id.fragment_support_tv_area);
        NestedScrollView nodataTv = (NestedScrollView) view.findViewById(R.id.no_support_scroll);
        // One condition picks the mode: records present, non-empty and not previewing. When it
        // holds, the list area and RecyclerView are shown and the empty-state view is hidden;
        // otherwise the reverse.
        nodataTv.setVisibility(records != null && records.size() > 0 && !((CrowdFundingBrowseActivity) getActivity()).isPreView ? View.GONE : View.VISIBLE);
        supportArea.setVisibility(records != null && records.size() > 0 && !((CrowdFundingBrowseActivity) getActivity()).isPreView ? View.VISIBLE : View.GONE);
        RecyclerView supportRecycler = (RecyclerView) view.findViewById(R.id.fragment_support_recycler);
        supportRecycler.setVisibility(records != null && records.size() > 0 && !((CrowdFundingBrowseActivity) getActivity()).isPreView ? View.VISIBLE : View.GONE);
        supportRecycler.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.dp20)));
        supportRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With null records no adapter is set, which keeps getItemCount from reading a null list;
        // the RecyclerView is hidden in that case anyway.
        if (records != null) {
            // The adapter field outlives the view. After a view rebuild it is notified and
            // attached to the new RecyclerView.
            if (adapter == null) {
                adapter = new CrowdSupportAdapter();
            } else {
                adapter.notifyDataSetChanged();
            }
            supportRecycler.setAdapter(adapter);
        }
        supportRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This runs in the opposite sense to the detail page: dy is positive when
                // scrolling down, and a positive sum while visible hides the view. With visible
                // true, a dy of 15 makes distance 15. The next event hides the view, zeroes
                // distance and sets visible false, after which negative dy builds up until it
                // shows again.
                if (distance > 0 && visible) {
                    AnimationUtil.disappearAnim(getActivity(), ((CrowdFundingBrowseActivity) getActivity()).scrollShowView);
                    distance = 0;
                    visible = !visible;
                } else if (distance < 0 && !visible) {
                    AnimationUtil.appearAnim(getActivity(), ((CrowdFundingBrowseActivity) getActivity()).scrollShowView);
                    distance = 0;
                    visible = !visible ? true : false;
                }
                if ((visible && dy > 0) || (!visible && dy < 0)) {
                    distance += dy;
                }
            }
        });
        return view;
    }

    /**
     * As an inner class it reads the fragment's current records on each call, so those must be
     * non-null whenever the RecyclerView queries it.
     */
    class CrowdSupportAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_support_layout, parent, false);
            return new SupportHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SupportHolder sHolder = (SupportHolder) holder;
            // The top divider shows only on the first row and the bottom one only on the last; a
            // single-record list shows both on its one row.
            sHolder.itemTopLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            sHolder.itemBottomLine.setVisibility(position == records.size() - 1 ? View.VISIBLE : View.GONE);
            sHolder.itemSupporter.setText(records.get(position).getName());
            // The amount is formatted by TextFormat.formatMoney and placed into the rmb string
            // resource.
            sHolder.itemSupportItem.setText(getString(R.string.rmb, TextFormat.formatMoney(records.get(position).getMoney())));
            sHolder.itemSupportCount.setText(String.valueOf(records.get(position).getSupportNum()));
            sHolder.itemSupportTime.setText(DateUtil.formatData(records.get(position).getCreatetime()));

        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class SupportHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_supporter)
            TextView itemSupporter;
            @Bind(R.id.item_support_item)
            TextView itemSupportItem;
            @Bind(R.id.item_support_count)
            TextView itemSupportCount;
            @Bind(R.id.item_support_time)
            TextView itemSupportTime;
            @Bind(R.id.item_support_topline)
            View itemTopLine;
            @Bind(R.id.item_support_bottomline)
            View itemBottomLine;

            SupportHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
