/*
 * Shows the replies to one comment in a RecyclerView and lets the user delete their own reply with
 * a long press. onBindViewHolder fills each row from a ReplysBean and wires a long-click listener
 * that finds its holder through the row's tag. deleteComment asks for confirmation in a dialog,
 * then posts the reply id with the stored login token. On a successful response the reply is
 * removed from the list passed to the constructor, and the row animates out.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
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
import com.cynelio.meetingshare.model.CommentBean;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 回复
 */
class ReplyAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so removals here change the caller's list as well;
     * getItemCount reads its size.
     */
    private List<CommentBean.ReplysBean> list;
    private Activity activity;
    /**
     * Created on the first delete and reused afterwards; each call to getDeleteParams overwrites
     * its token and id entries.
     */
    private HashMap<String, Object> deleteParams;

    ReplyAdapter(Activity activity, List<CommentBean.ReplysBean> list) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_item_reply, null);
        return new ReplyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ReplyHolder replyHolder = (ReplyHolder) holder;
        CommentBean.ReplysBean data = list.get(position);

        // The holder is stored as the row's tag so the long-click handler below can get back to it
        // and read the position recorded on the next line.
        replyHolder.contentView.setTag(holder);
        replyHolder.currentPosition = position;

        // An empty or null avatar URL falls back to the default head image, so a recycled row gets
        // an image set in either case.
        if (!TextUtils.isEmpty(data.getReplyavatar())) {
            Glide.with(activity).load(data.getReplyavatar()).into(replyHolder.replyCircleIcon);
        } else {
            Glide.with(activity).load(R.mipmap.sponsor_head_default).into(replyHolder.replyCircleIcon);
        }
        replyHolder.replyName.setText(data.getReplynickname());
        replyHolder.replyTime.setText(DateUtil.formatData(data.getReplycreatetime()));
        replyHolder.replyContent.setText(data.getReplycontent());
        // Returning true consumes the long press; the dialog is shown only when the reply's isSelf
        // flag is 1.
        replyHolder.contentView.setOnLongClickListener(v -> {
            ReplyHolder clickedHolder = (ReplyHolder) v.getTag();
            deleteComment(clickedHolder, clickedHolder.currentPosition);
            return true;
        });

    }

    /**
     * 长按删除评论
     */
    private void deleteComment(ReplyHolder holder, int position) {
        final CommentBean.ReplysBean reply = list.get(position);
        // Any other isSelf value makes the long press do nothing besides being consumed.
        if (reply.getIsSelf() == 1) {
            LollipopDialog dialog = new LollipopDialog.Builder(activity)
                    .setContent(activity.getString(R.string.delete_reply))
                    .setCancelable(true)
                    .setPositiveButtonText(activity.getResources().getString(R.string.sure))
                    .setNegativeButtonText(activity.getResources().getString(R.string.cancel))
                    .setDialogListener(buttonId -> {
                        if (buttonId == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                            // The id is read from the reply captured when the dialog opened, so
                            // later list changes do not alter which reply is deleted.
                            new BaseRequest(Url.COMMENT_DEL, new Gson().toJson(getDeleteParams(reply.getId()))).post(new ResponseInterface() {
                                @Override
                                public void onResponseSuccess(String response, int status) {
                                    // Removal looks up the deleted reply's current index at
                                    // response time, so list changes meanwhile are respected.
                                    int index = list.indexOf(reply);
                                    // A negative index means the reply is no longer in the list,
                                    // so only the success toast is shown.
                                    if (index >= 0) {
                                        list.remove(index);
                                        notifyItemRemoved(index);
                                    }
                                    ToastUtils.show(activity.getResources().getString(R.string.delete_reply_success));
                                }

                                @Override
                                public void onResponseFail(boolean isRequestSuccess, String inf) {
                                    // The list and rows are left unchanged on failure.
                                    ToastUtils.show(activity.getResources().getString(R.string.delete_reply_fail));
                                }
                            });
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    /**
     * The token is read from preferences under the enterkey entry and defaults to an empty string
     * when absent; the id is the reply id passed in.
     */
    private HashMap<String, Object> getDeleteParams(int commentId) {
        if (deleteParams == null) {
            deleteParams = new HashMap<>();
        }
        deleteParams.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        deleteParams.put("id", commentId);
        return deleteParams;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.reply_circle_icon)
        CircleImageView replyCircleIcon;
        @Bind(R.id.reply_name)
        TextView replyName;
        @Bind(R.id.reply_content)
        TextView replyContent;
        @Bind(R.id.reply_time)
        TextView replyTime;
        @Bind(R.id.content_view)
        RelativeLayout contentView;
        /**
         * Set on every bind, so it holds the adapter position this holder was last bound at.
         */
        private int currentPosition;

        ReplyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
