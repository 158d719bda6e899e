/*
 * Shows comments in a RecyclerView, each row with avatar, name, text, time, like count and a
 * nested reply list, all filled in onBindViewHolder from the shared list. The same method wires
 * the row's actions. Reply posts an EventBus Message. A long press on one's own comment opens a
 * confirm dialog that sends COMMENT_DEL and removes the entry on success. The like icon sends
 * COMMET_LIKE, or calls OnLikeButtonClickListener when no enterkey token is stored. Listeners
 * recover the holder from view tags, and request bodies come from two reused parameter maps.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied: a successful delete removes the entry from the caller's list
     * as well.
     */
    private List<CommentBean> list;
    private Activity activity;
    private OnLikeButtonClickListener listener;
    private Message msg;
    private HashMap<Integer, ImageView> likeButtons;
    /**
     * Sent as the mid parameter of every like request.
     */
    private int mid;


    public CommentAdapter(List<CommentBean> list, Activity activity, int mid, OnLikeButtonClickListener listener) {
        this.listener = listener;
        this.list = list;
        this.activity = activity;
        this.likeButtons = new HashMap<Integer, ImageView>();
        this.mid = mid;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_action_coment, null);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CommentHolder myHolder = (CommentHolder) holder;
        CommentBean data = list.get(position);
        myHolder.data = data;
        likeButtons.put(position, myHolder.islike);
        // The holder is stored in the tags so the like and long-press listeners can read the row's
        // layout position when clicked, instead of the position captured at bind time.
        myHolder.islike.setTag(holder);
        myHolder.commentLayoutView.setTag(holder);
        myHolder.replyList.setTag(holder);
        // A null or empty avatar URL falls back to the bundled default head image.
        if (!TextUtils.isEmpty(data.getCommetavatar())) {
            Glide.with(activity).load(data.getCommetavatar()).into(myHolder.commentCircleIcon);
        } else {
            Glide.with(activity).load(R.mipmap.sponsor_head_default).into(myHolder.commentCircleIcon);
        }

        myHolder.commentCooperationName.setText(data.getCommetnickname());
        myHolder.commentCooperationContent.setText(data.getCommetcontent());
        myHolder.commentTime.setText(DateUtil.formatData(data.getCommetcreatetime()));
        myHolder.likeCount.setText(String.valueOf(data.getLikecount()));
        // Only a praise value of 1 shows the pressed heart; every other value shows the normal
        // one.
        if (list.get(position).getPraise() == 1) {//是否点过赞
            myHolder.islike.setImageResource(R.drawable.ic_hdsy_like_pressed);
        } else {
            myHolder.islike.setImageResource(R.drawable.ic_hdsy_like_normal);
        }
        // With no replies the nested adapter is set to null, which clears replies that a recycled
        // row showed for an earlier comment.
        if (data.getReplys() != null && data.getReplys().size() > 0) {
            // Vertical scrolling is turned off for the reply list, so it lays out all replies and
            // the outer comment list does the scrolling.
            myHolder.replyList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ReplyAdapter reply_adapter = new ReplyAdapter(activity, data.getReplys());
            myHolder.replyList.setAdapter(reply_adapter);
        } else {
            myHolder.replyList.setAdapter(null);
        }

        // Reads the comment bound to the holder, so the id sent belongs to the comment the row
        // currently shows.
        myHolder.reply.setOnClickListener(v -> {
            // Subscribers on the default EventBus get a Message whose what is 2 and whose obj is
            // the comment id.
            msg = new Message();
            msg.what = 2;
            msg.obj = myHolder.data.getId();
            EventBus.getDefault().post(msg);
        });

        //删除评论
        myHolder.commentLayoutView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, even for comments the user may not delete.
            deleteComment((CommentHolder) v.getTag());
            return true;
        });

        //点赞
        myHolder.islike.setOnClickListener(v -> {
            // When the enterkey preference is empty or missing, the tap is handed to the listener
            // and no request is sent.
            if ("".equals(SharedPreferencesUtil.getString(activity, "enterkey", ""))) {
                listener.onLikeclick();
            } else {
                CommentHolder mHolder = (CommentHolder) v.getTag();
                // A praise of 0 sends the like request; any other value only re-marks the heart as
                // pressed and shows the already-liked toast.
                if (list.get(mHolder.getLayoutPosition()).getPraise() == 0) {
                    initPraise(mHolder, mHolder.getLayoutPosition());
                } else {
                    mHolder.islike.setImageResource(R.drawable.ic_hdsy_like_pressed);
                    ToastUtils.show(activity.getResources().getString(R.string.praise_already));

                }
            }
        });

        //最后一个cell下
        if (list.size() - 1 == position) {
            // The divider under the last row is hidden; with three comments only position 2 hides
            // it.
            myHolder.underLine.setVisibility(View.GONE);
        } else {
            myHolder.underLine.setVisibility(View.VISIBLE);
        }
    }

    //删除评论
    private void deleteComment(final CommentHolder holder) {
        // Only comments with isSelf equal to 1 open the confirmation dialog; for others the long
        // press does nothing.
        if (list.get(holder.getLayoutPosition()).getIsSelf() == 1) {
            LollipopDialog dialog = new LollipopDialog.Builder(activity)
                    .setContent(activity.getString(R.string.delete_comment))
                    .setCancelable(true)
                    .setPositiveButtonText(activity.getResources().getString(R.string.sure))
                    .setNegativeButtonText(activity.getResources().getString(R.string.cancel))
                    .setDialogListener(buttonId -> {
                        // Only the positive button sends the delete request; cancel or the
                        // negative button closes the dialog without change.
                        if (buttonId == LollipopDialog.ButtonId.BUTTON_POSITIVE) {
                            // The comment is fetched at confirmation time from the holder's
                            // current position.
                            final CommentBean target = list.get(holder.getLayoutPosition());
                            new BaseRequest(Url.COMMENT_DEL, new Gson().toJson(getDeleteParams(target.getId()))).post(new ResponseInterface() {
                                @Override
                                public void onResponseSuccess(String data, int count) {
                                    // The deleted comment is looked up again when the response
                                    // arrives, so the list and the removal notice use its
                                    // current index.
                                    int index = list.indexOf(target);
                                    // An index of -1 means the comment is no longer in the list,
                                    // so nothing is removed, yet the success toast still appears.
                                    if (index >= 0) {
                                        list.remove(index);
                                        notifyItemRemoved(index);
                                    }
                                    ToastUtils.show(activity.getResources().getString(R.string.delete_comment_success));
                                }

                                @Override
                                public void onResponseFail(boolean isError, String statusCode) {
                                    // A failed delete leaves the list untouched and only shows the
                                    // failure toast.
                                    ToastUtils.show(activity.getResources().getString(R.string.delete_comment_fail));

                                }
                            });
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.comment_circle_icon)
        CircleImageView commentCircleIcon;
        @Bind(R.id.comment_cooperation_name)
        TextView commentCooperationName;
        @Bind(R.id.comment_cooperation_content)
        TextView commentCooperationContent;
        @Bind(R.id.comment_time)
        TextView commentTime;
        @Bind(R.id.islike)
        ImageView islike;
        @Bind(R.id.like_count)
        TextView likeCount;
        @Bind(R.id.reply)
        TextView reply;
        @Bind(R.id.reply_list)
        RecyclerView replyList;
        @Bind(R.id.underline1)
        View underLine;
        @Bind(R.id.comment_layout)
        RelativeLayout commentLayoutView;

        /**
         * The comment last bound to this row, set in onBindViewHolder and read by the reply click
         * and the like response.
         */
        private CommentBean data;

        CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Sends a like for the comment at position. On success the count shown is the bean's likecount
     * plus one (5 becomes 6), the heart turns pressed, and praise is set to 1 so further taps take
     * the already-liked branch. The response text is then toasted. A failure changes nothing.
     */
    private void initPraise(CommentHolder currentHolder, int position) {
        new BaseRequest(Url.COMMET_LIKE, new Gson().toJson(getLikeParams(list.get(position).getId()))).post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String data, int count) {
                currentHolder.likeCount.setText(String.valueOf(currentHolder.data.getLikecount() + 1));
                currentHolder.islike.setImageResource(R.drawable.ic_hdsy_like_pressed);
                currentHolder.data.setPraise(1);
                ToastUtils.showToast(data);
            }

            @Override
            public void onResponseFail(boolean isError, String statusCode) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Reused for every like: the map is created once, its entries are overwritten per call, and it
     * is turned into JSON at once, so a later call cannot alter a request already built. lat and
     * lng are always sent as "0".
     */
    private HashMap<String, Object> likeParams;

    private HashMap<String, Object> getLikeParams(int id) {
        if (likeParams == null) {
            likeParams = new HashMap<>();
        }
        likeParams.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        likeParams.put("id", id);
        likeParams.put("lat", "0");
        likeParams.put("lng", "0");
        likeParams.put("mid", mid);
        return likeParams;
    }

    private HashMap<String, Object> deleteParams;

    /**
     * Reused like getLikeParams, carrying only the token and the comment id.
     */
    private HashMap<String, Object> getDeleteParams(int id) {
        if (deleteParams == null) {
            deleteParams = new HashMap<>();
        }
        deleteParams.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        deleteParams.put("id", id);
        return deleteParams;
    }

    /**
     * Called when the like icon is tapped while no enterkey token is stored.
     */
    public interface OnLikeButtonClickListener {
        void onLikeclick();
    }
}
