/*
 * Shows a bottom sheet that lists crowd-funding tags fetched from the server and reports the one
 * tapped. The constructor inflates the layout, sizes the window and then starts a GET request. A
 * successful response fills a RecyclerView whose rows call TagsOnClickListener with the tapped tag
 * and then dismiss. Cancel only dismisses. The request starts at construction, so the list can
 * still be empty when the dialog is first shown.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.module.SmallCrowdFundingTag;
import com.cynelio.meetingshare.http.JsonRequest;

import java.util.List;

public class CrowdTagsDialog extends Dialog {

    private Activity activity;
    private RecyclerView crowdTagsRecycler;
    private String selectTag;
    private CrowdTagsAdapter crowdTagsAdapter;

    public interface TagsOnClickListener {
        void onTagsClick(SmallCrowdFundingTag.ResultBean tagTitle);

    }

    public CrowdTagsDialog(@NonNull Activity mActivity, TagsOnClickListener listener) {
        super(mActivity, R.style.AddressStyle);
        activity = mActivity;
        setContentView(R.layout.dialog_crowd_tags_layout);
        crowdTagsRecycler = (RecyclerView) findViewById(R.id.crowd_tags_recycler);
        TextView cancel = (TextView) findViewById(R.id.crowd_tag_cancel);
        cancel.setOnClickListener(v -> dismiss());
        // Sizing runs after setContentView, and the request runs last, so the recycler and its
        // layout manager exist before any response attaches the adapter.
        initWindowSize();
        initData(listener);
    }

    /**
     * The first success creates the adapter with the response list and attaches it. A later
     * success with an adapter already present only calls notifyDataSetChanged. A null parse
     * result, isSuccess() false or onFail leaves the list as it was.
     */
    private void initData(TagsOnClickListener listener) {
        crowdTagsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        JsonRequest.create().get(Url.GET_SMALL_CROWD_TAGS, new JsonRequest.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                SmallCrowdFundingTag smallCrowdFundingTag = JSON.parseObject(result, SmallCrowdFundingTag.class);
                if (smallCrowdFundingTag != null && smallCrowdFundingTag.isSuccess()) {
                    List<SmallCrowdFundingTag.ResultBean> tags = smallCrowdFundingTag.getResult();
                    if (crowdTagsAdapter == null) {
                        crowdTagsAdapter = new CrowdTagsAdapter(tags, listener);
                        crowdTagsRecycler.setAdapter(crowdTagsAdapter);
                    } else {
                        crowdTagsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });

    }

    private void initWindowSize() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outMetrics.widthPixels;
            // The sheet is full width and 30% of the display height, truncated; a 1920 px tall
            // display gives 576 px, anchored to the bottom by gravity.
            params.height = (int) (outMetrics.heightPixels * 0.3);
            window.setAttributes(params);
        }
    }

    public void setSelectTag(String tag) {
        this.selectTag = tag;
    }

    /**
     * A non-static inner class, so it can inflate with the dialog's activity and call the dialog's
     * dismiss from row taps. Rows reuse the dialog_vote_option_item layout.
     */
    class CrowdTagsAdapter extends RecyclerView.Adapter {
        private TagsOnClickListener listener;
        private List<SmallCrowdFundingTag.ResultBean> datas;

        CrowdTagsAdapter(List<SmallCrowdFundingTag.ResultBean> datas, TagsOnClickListener listener) {
            this.listener = listener;
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_vote_option_item, parent, false);
            return new TagsHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TagsHolder tHolder = (TagsHolder) holder;
            // Each row shows the name of its tag bean.
            tHolder.optionNum.setText(datas.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class TagsHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.option_num)
            TextView optionNum;

            TagsHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // getAdapterPosition picks the bean for the row's current position, so a recycled
                // holder reports the tag it now shows. The dialog closes right after the callback.
                optionNum.setOnClickListener(v -> {
                    listener.onTagsClick(datas.get(getAdapterPosition()));
                    dismiss();
                });
            }
        }
    }

}
