/*
 * Shows sponsors as RecyclerView rows, each with a logo, a name and a follow button, and lets the
 * user toggle following. onBindViewHolder fills a row, records its button in checkpos by position
 * and wires two clicks. The button either calls the OnAttentionListener or posts through request.
 * The row opens ApplyPagerActivity with the sponsor's sid. request builds its body from
 * getattentionparams, which reads the smid the click has just set. A recognised reply updates both
 * the sponsor's attention flag and the stored button.
 */
package com.cynelio.meetingshare.my.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.NormalDetail;
import com.cynelio.meetingshare.my.ApplyPagerActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class MyCoopertionAdapter extends RecyclerView.Adapter {
    private OnAttentionListener listener;
    private OnAttentionListener attentionListener;
    private Activity activity;
    private List<NormalDetail.ResultBean.SponsorsBean> sponsors;
    private CooperationHolder cooperholder;
    /**
     * Button captions: index 0 is shown when attention is 0, and index 1 otherwise.
     */
    private String[] texts = {"+  关注", "已关注"};
    // follow button of each bound position
    private HashMap<Integer, TextView> checkpos;
    private HashMap attentionParams;
    /**
     * Holds the sid of the sponsor clicked last; the click handler sets it before request reads it
     * through getattentionparams.
     */
    private int smid;

    public MyCoopertionAdapter(List<NormalDetail.ResultBean.SponsorsBean> sponsors, Activity activity, OnAttentionListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.sponsors = sponsors;
        checkpos = new HashMap<>();
    }


    @Override
    public CooperationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_action_cooperation, null);
        return new CooperationHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        cooperholder = (CooperationHolder) holder;
        // Overwrites any button stored for this position, so checkpos keeps the view last bound
        // there; request later looks it up by the same position.
        checkpos.put(position, cooperholder.isAttention);
        String sponsorname = sponsors.get(position).getSponsorname();
        // Any attention value other than 0 counts as followed, so 1 or 2 both give texts[1] with
        // the gray style.
        if (0 == sponsors.get(position).getAttention()) {
            checkpos.get(position).setText(texts[0]);
            checkpos.get(position).setBackgroundResource(R.drawable.attetion_backgroud);
            checkpos.get(position).setTextColor(ContextCompat.getColor(activity, R.color.baseColor));
        } else {
            checkpos.get(position).setText(texts[1]);
            checkpos.get(position).setTextColor(ContextCompat.getColor(activity, R.color.graytextcolor));
            checkpos.get(position).setBackgroundResource(R.drawable.attetion_backgroud_);
        }
        cooperholder.cooperationName.setText(sponsorname);
        // An empty or null logo URL falls back to the bundled default head image.
        if (!TextUtils.isEmpty(sponsors.get(position).getSponsorlogo())) {
            Glide.with(PenglaiApplication.context).load(sponsors.get(position).getSponsorlogo()).into(cooperholder.circleIcon);
        } else {
            Glide.with(PenglaiApplication.context).load(R.mipmap.sponsor_head_default).into(cooperholder.circleIcon);
        }
        // The lambda captures the position at bind time, so a later click acts on the sponsor at
        // that index.
        checkpos.get(position).setOnClickListener(v -> {
            smid = sponsors.get(position).getSid();
            // When the stored enterkey value is empty or absent, the click goes to the listener
            // with the button and no request is sent.
            if ("".equals(SharedPreferencesUtil.getString(activity, "enterkey", ""))) {
                listener.attention(position, checkpos.get(position));
            } else {
                request(position);
            }
        });
        cooperholder.sponsotLayout.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("mid", sponsors.get(position).getSid());
            Utils.startActivity(activity, ApplyPagerActivity.class, bundle);
        });
    }
    // toggles the follow state; the button is updated from the response text
    private void request(final int pos) {
        // The body is the JSON of the shared map, e.g. token plus "smid":12 after clicking the
        // sponsor with sid 12.
        BaseRequest request = new BaseRequest(Url.ATTENTION_EVENT, new Gson().toJson(getattentionparams()));
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String response, int type) {
                if (!TextUtils.isEmpty(response)) {
                    // Only these two exact replies change state. The first sets attention to 1
                    // with the followed style, and the second sets it to 0 with the unfollowed
                    // style. Any other reply changes nothing but is still toasted.
                    if ("关注成功!".equals(response)) {
                        sponsors.get(pos).setAttention(1);
                        checkpos.get(pos).setText(texts[1]);
                        checkpos.get(pos).setTextColor(ContextCompat.getColor(activity, R.color.graytextcolor));
                        checkpos.get(pos).setBackgroundResource(R.drawable.attetion_backgroud_);
                    } else if ("取消关注成功!".equals(response)) {
                        sponsors.get(pos).setAttention(0);
                        checkpos.get(pos).setText(texts[0]);
                        checkpos.get(pos).setTextColor(ContextCompat.getColor(activity, R.color.baseColor));
                        checkpos.get(pos).setBackgroundResource(R.drawable.attetion_backgroud);
                    }
                }
                ToastUtils.show(response);
            }

            @Override
            public void onResponseFail(boolean requestsuccess, String message) {
                // A failure only shows the message; the flag and the button stay as they were.
                ToastUtils.show(message);
            }
        });
    }


    @Override
    public int getItemCount() {
        return sponsors.size();
    }

    static class CooperationHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.circle_icon)
        CircleImageView circleIcon;
        @Bind(R.id.cooperation_name)
        TextView cooperationName;
        @Bind(R.id.isAttention)
        TextView isAttention;
        @Bind(R.id.cooperation_layout)
        LinearLayout sponsotLayout;

        CooperationHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Creates the map once, then refreshes both entries on every call, reading the token from
     * shared preferences with an empty default.
     */
    private HashMap<String, Object> getattentionparams() {
        if (attentionParams == null) {
            attentionParams = new HashMap<>();
        }
        attentionParams.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        attentionParams.put("smid", smid);
        return attentionParams;
    }

    /**
     * The host implements this to handle a follow click when enterkey is empty; it receives the
     * position and the button to update.
     */
    public interface OnAttentionListener {
        void attention(int pos, TextView isAttention);
    }
}
