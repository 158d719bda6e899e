/*
 * Shows a list of followed accounts in a RecyclerView, each row with an icon, a name and a follow
 * toggle, and opens a detail screen when a row's user area is tapped. onBindViewHolder takes the
 * toggle label from the statuses map when a tap has already changed it, otherwise from the item's
 * own status. The holder's click handler posts a follow request and records the outcome in that
 * map keyed by item id, so a rebound or recycled row shows the newest state. addItems appends a
 * page and redraws the whole list.
 */
package com.cynelio.meetingshare.my.attetion;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.MyAttention;
import com.cynelio.meetingshare.my.ApplyPagerActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

class MyAttentionAdapter extends RecyclerView.Adapter {
    public List<MyAttention> list;
    /**
     * Keyed by adapter position and overwritten each time that position is bound, so it holds the
     * view of the last row bound there.
     */
    private HashMap<Integer, TextView> txts;
    private HashMap<Integer, Integer> posis;
    /**
     * Follow state set by toggle taps, keyed by item id rather than position, so it stays with the
     * item when rows are recycled or more items are appended.
     */
    private HashMap<Integer, Integer> statuses = new HashMap<>();
    private Activity activity;


    MyAttentionAdapter(List<MyAttention> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        txts = new HashMap<>();
        posis = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent means the layout_* attributes on the row's root in XML are
        // not applied.
        View view = View.inflate(activity, R.layout.item_attention, null);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyAttention myAttention = list.get(position);
        // The current list size is saved under "attentioncount" on every bind, so the stored value
        // tracks the last list this adapter drew.
        SharedPreferencesUtil.saveInt(activity, "attentioncount", list.size());
        final AttentionHolder attentionHolder = ((AttentionHolder) holder);
        txts.put(position, attentionHolder.itemIsAttention);
        posis.put(position, list.get(position).getId());
        // A tapped status wins over the server's: an item loaded with status 1 and then unfollowed
        // has 0 in statuses and shows the follow label. Any value other than 0 or 1 leaves the
        // label as the recycled row last had it.
        Integer status = statuses.get(myAttention.getId());
        if (status == null) status = myAttention.getStatus();
        if (status == 1) {
            txts.get(position).setText("取消关注");
            txts.get(position).setTextColor(ContextCompat.getColor(activity, R.color.graytextcolor));
        } else if (status == 0) {
            txts.get(position).setText("+ 关注");
            txts.get(position).setTextColor(ContextCompat.getColor(activity, R.color.baseColor));
        }
        ((AttentionHolder) holder).itemAttentionName.setText(myAttention.getName());
        // A null or empty logo falls back to the default head image.
        if (TextUtils.isEmpty(myAttention.getLogo())) {
            Glide.with(activity)
                    .load(R.mipmap.sponsor_head_default)
                    .into(attentionHolder.itemAttentionUseicon);
        } else {
            Glide.with(activity)
                    .load(myAttention.getLogo())
                    .into(attentionHolder.itemAttentionUseicon);
        }

        ((AttentionHolder) holder).userArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The click uses the position captured at bind time, not the holder's current layout
            // position.
            bundle.putInt("mid", list.get(position).getId());
            Utils.startActivity(activity, ApplyPagerActivity.class, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends without clearing; notifyDataSetChanged rebinds every visible row.
     */
    void addItems(List<MyAttention> myAttentions) {
        list.addAll(myAttentions);
        notifyDataSetChanged();
    }


    class AttentionHolder extends RecyclerView.ViewHolder {
        private HashMap<String, Object> params;
        private int smid;

        AttentionHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemIsAttention.setOnClickListener(v -> {
                // The item is looked up by layout position at tap time, so the id matches what the
                // row currently shows. smid is set before getParams runs, because getParams reads
                // it.
                smid = list.get(getLayoutPosition()).getId();
                // The id is copied so the callback records this tap's id even if a later tap
                // changes smid before the response arrives.
                final int clickedId = smid;
                new BaseRequest(Url.ATTENTION_EVENT, new Gson().toJson(getParams()))
                        .post(new ResponseInterface() {
                            @Override
                            public void onResponseSuccess(String jsonStr, int Status) {
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    // The response text decides the new state: exactly the
                                    // unfollow success message means unfollowed, and any other
                                    // non-empty text is taken as followed. An empty response
                                    // changes nothing.
                                    if (jsonStr.equals("取消关注成功!")) {//取消关注
                                        statuses.put(clickedId, 0);
                                        ToastUtils.showToast(jsonStr);
                                        itemIsAttention.setText("+ 关注");
                                        itemIsAttention.setTextColor
                                                (ContextCompat.getColor(view.getContext(), R.color.baseColor));
                                    } else {//添加关注
                                        statuses.put(clickedId, 1);
                                        itemIsAttention.setText("取消关注");
                                        ToastUtils.showToast(jsonStr);
                                        itemIsAttention.setTextColor
                                                (ContextCompat.getColor(view.getContext(), R.color.graytextcolor));
                                    }
                                }
                            }

                            @Override
                            public void onResponseFail(boolean isError, String jsonStr) {
                                ToastUtils.show(jsonStr);
                            }
                        });
            });
        }

        @Bind(R.id.item_attention_useicon)
        CircleImageView itemAttentionUseicon;
        @Bind(R.id.item_attention_name)
        TextView itemAttentionName;
        @Bind(R.id.item_isAttention)
        TextView itemIsAttention;
        @Bind(R.id.attention_user_area)
        RelativeLayout userArea;

        /**
         * One map per holder is reused, with token and smid refreshed on every call. The token is
         * the stored "enterkey" string, or empty if none is stored.
         */
        public HashMap<String, Object> getParams() {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("token", SharedPreferencesUtil.getString(itemView.getContext(), "enterkey", ""));
            params.put("smid", smid);
            return params;
        }
    }

}
