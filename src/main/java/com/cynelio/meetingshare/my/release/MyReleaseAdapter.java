/*
 * Shows a list of meetings (ReleaseModel.ResultBean items) as RecyclerView rows and lets the user
 * open or delete them. onBindViewHolder fills each ReleaseHolder, choosing icon, colours, labels
 * and texts by meetingtype and meetingstatus. A tap opens ActManagerActivity with the item. A long
 * press opens a confirm dialog whose positive button applies per-type deletion rules and, when
 * allowed, posts a delete request. The list is shared with the caller and changed here: addItem
 * appends to it and a successful delete removes from it.
 */
package com.cynelio.meetingshare.my.release;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ReleaseModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import java.util.HashMap;
import java.util.List;

class MyReleaseAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list instance is kept as is, so addItem and deletions change the caller's list
     * too, and every index used below refers to it.
     */
    public List<ReleaseModel.ResultBean> list;
    /**
     * Serves as the context for inflation, Glide, resources, dialogs and starting activities.
     */
    private Activity activity;

    MyReleaseAdapter(List<ReleaseModel.ResultBean> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params from item_release are not
        // resolved against the RecyclerView.
        View view = View.inflate(activity, R.layout.item_release, null);
        return new ReleaseHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ReleaseHolder releaseholder = (ReleaseHolder) holder;
        final ReleaseModel.ResultBean myRelease = list.get(position);
        // The holder is stored as the tag so the long-click listener can get it back from the
        // clicked view.
        releaseholder.contentLayout.setTag(holder);
        releaseholder.contentLayout.setOnClickListener(view -> {
            // the bound position goes stale once items are removed
            int current = releaseholder.getAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            activity.startActivity(new Intent(activity,
                    ActManagerActivity.class).putExtra("params_edit_act_data", list.get(current))
                    .putExtra("params_manager_finish_type", list.get(current).getMeetingtype()));
        });

        releaseholder.contentLayout.setOnLongClickListener(view -> {
            ReleaseHolder myHolder= (ReleaseHolder) view.getTag();
            // The layout position is read at long-press time; initDialog keeps that index and uses
            // it later, when a dialog button is pressed.
            initDialog(myHolder.getLayoutPosition());
            return true;
        });

        // Glide center-crops the picture, then applies the circle transform with the argument 3.
        Glide.with(activity).load(myRelease.getMeetingpic())
                .transform(new CenterCrop(activity),
                        new GlideCircleTransformUtil(activity, 3))
                .into(releaseholder.releaseIcon);
        // Types 0 and 1 share the sign-up label, 2 uses the vote label, and 3 to 5 use the
        // crowdfunding label. Each branch also sets the count and state colours, which must be set
        // in each branch because holders are reused with an earlier row's colours.
        int meetingtype = myRelease.getMeetingtype();
        if (meetingtype == 0) {
            releaseholder.itemActType.setImageResource(R.mipmap.wdfb_hd);
            releaseholder.releaseSignupcountCount
                    .setTextColor(ContextCompat.getColor(activity, R.color.act_manager_orange));
            releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_orange));
            releaseholder.releaseSignCountTv.setText(activity.getString(R.string.has_sign));
        } else if (meetingtype == 1) {
            releaseholder.itemActType.setImageResource(R.mipmap.wdfb_zt);
            releaseholder.releaseSignupcountCount
                    .setTextColor(ContextCompat.getColor(activity, R.color.act_manager_red));
            releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_red));
            releaseholder.releaseSignCountTv.setText(activity.getString(R.string.has_sign));
        } else if (meetingtype == 2) {
            releaseholder.itemActType.setImageResource(R.mipmap.wdfb_tp);
            releaseholder.releaseSignupcountCount
                    .setTextColor(ContextCompat.getColor(activity, R.color.act_manager_blue));
            releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_blue));
            releaseholder.releaseSignCountTv.setText(activity.getString(R.string.has_vote));
        } else if (meetingtype == 3 || meetingtype == 4 || meetingtype == 5) {
            releaseholder.itemActType.setImageResource(R.mipmap.wdfb_zc);
            releaseholder.releaseSignupcountCount
                    .setTextColor(ContextCompat.getColor(activity, R.color.act_manager_ching));
            releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.act_manager_ching));
            releaseholder.releaseSignCountTv.setText(activity.getString(R.string.already_crowdfunding));
        }
        releaseholder.releaseContentTitle.setText(myRelease.getMeetingname());
        // Only types 0 to 2 set the time line and count here: types 0 and 1 show start time plus
        // address, and type 2 shows the end date. Types 3 to 5 set both further down.
        if (meetingtype == 0 || meetingtype == 1) {
            releaseholder.releaseTime.setText(DateUtil.formatTime(myRelease.getMeetingstart()) +
                    "开始  |  " + myRelease.getMeetingaddress());
            releaseholder.releaseSignupcountCount.setText(String.valueOf(myRelease.getSoldticket()));
        } else if (meetingtype == 2) {
            releaseholder.releaseTime.setText("投票截止于: " + DateUtil.formatData(myRelease.getMeetingendtime()));
            releaseholder.releaseSignupcountCount.setText(String.valueOf(myRelease.getSoldticket()));
        }

        // For types 0 to 2, statuses 2 and 3 pick their text by type. Status 3 also greys the
        // state text, overriding the type colour set above.
        if (meetingtype == 0 || meetingtype == 1 || meetingtype == 2) {
            if (myRelease.getMeetingstatus() == 0) {
                releaseholder.releaseState.setText("报名未开始");
            } else if (myRelease.getMeetingstatus() == 1) {
                releaseholder.releaseState.setText("报名中");
            } else if (myRelease.getMeetingstatus() == 2) {
                if (myRelease.getMeetingtype() == 0 || myRelease.getMeetingtype() == 1) {
                    releaseholder.releaseState.setText("活动中");
                } else if (myRelease.getMeetingtype() == 2) {
                    releaseholder.releaseState.setText("投票中");
                }
            } else if (myRelease.getMeetingstatus() == 3) {
                if (myRelease.getMeetingtype() == 0 || myRelease.getMeetingtype() == 1) {
                    releaseholder.releaseState.setText("活动结束");
                } else if (myRelease.getMeetingtype() == 2) {
                    releaseholder.releaseState.setText("投票结束");
                }
                releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity,
                        R.color.text_color_999));
            } else if (myRelease.getMeetingstatus() == 4) {
                releaseholder.releaseState.setText("报名截止");
            }
        } else if (meetingtype == 3 || meetingtype == 4 || meetingtype == 5) {
            // The rmb format string receives the rental value, or the literal "0" when getRental
            // returns null.
            releaseholder.releaseSignupcountCount.setText(activity.getString(R.string.rmb,
                    myRelease.getRental() != null ? myRelease.getRental() : "0"));
            // Statuses -1, 0 and 4 show the start date and address. Any other status shows the
            // remaining days with the number coloured.
            if (myRelease.getMeetingstatus() == -1 || myRelease.getMeetingstatus() == 0 ||
                    myRelease.getMeetingstatus() == 4) {
                releaseholder.releaseTime.setText(DateUtil.formatData(myRelease.getMeetingstart()) +
                        "  |  " + myRelease.getMeetingaddress());
            } else {
                String days = "剩余天数： " + myRelease.getScalse() + " 天";
                SpannableStringBuilder sb = new SpannableStringBuilder(days);
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(activity,
                        R.color.stateColor));
                // The span runs from the first space up to the space before the trailing unit, so
                // it covers the number with its leading space. For example, if getScalse() gives
                // 12, indexOf(" ") is 5 and indexOf(" 天") is 8, so characters 5 to 7 are coloured.
                sb.setSpan(span, days.indexOf(" "), days.indexOf(" 天"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                releaseholder.releaseTime.setText(sb);
            }

            // Statuses 3, 4 and 5 grey the state text; 3 and 5 share the same label.
            if (myRelease.getMeetingstatus() == -1) {
                releaseholder.releaseState.setText(activity.getString(R.string.filter_wait_release));
            } else if (myRelease.getMeetingstatus() == 0) {
                releaseholder.releaseState.setText(activity.getString(R.string.filter_audit));
            } else if (myRelease.getMeetingstatus() == 1) {
                releaseholder.releaseState.setText(activity.getString(R.string.crowd_funding_ing));
            } else if (myRelease.getMeetingstatus() == 2) {
                releaseholder.releaseState.setText(activity.getString(R.string.crowd_success));
            } else if (myRelease.getMeetingstatus() == 3) {
                releaseholder.releaseState.setText(activity.getString(R.string.crowd_failed));
                releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
            } else if (myRelease.getMeetingstatus() == 4) {
                releaseholder.releaseState.setText(activity.getString(R.string.audit_failed));
                releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
            } else if (myRelease.getMeetingstatus() == 5) {
                releaseholder.releaseState.setText(activity.getString(R.string.crowd_failed));
                releaseholder.releaseState.setTextColor(ContextCompat.getColor(activity, R.color.text_color_999));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the count changes as soon as addItem or a delete
        // alters it.
        return list.size();
    }

    /**
     * Asks for confirmation before deleting the row at layoutPosition; only the positive button
     * acts. Types 0 to 2 are deleted only when getSoldticket() is 0. Type 3 never reaches the
     * request and only gets a toast. Types 4 and 5 are deleted only when the status is -1 or 4.
     * Any other type does nothing.
     */
    private void initDialog(final int layoutPosition) {
        LollipopDialog dialog = new LollipopDialog.Builder(activity)
                .setContent(activity.getString(R.string.delete_event_sure))
                .setCancelable(true)
                .setPositiveButtonText(activity.getString(R.string.sure))
                .setNegativeButtonText(activity.getString(R.string.cancel))
                .setDialogListener(id -> {
                    if (LollipopDialog.ButtonId.BUTTON_POSITIVE == id) {
                        if(list.get(layoutPosition).getMeetingtype() == 0 || list.get(layoutPosition)
                                .getMeetingtype() == 1 || list.get(layoutPosition).getMeetingtype() == 2){
                            //已有报名人数时不能删除
                            if(list.get(layoutPosition).getSoldticket() == 0) {
                                deleteMeetingFromServer(list.get(layoutPosition).getMid(), layoutPosition);
                            }else {
                                ToastUtils.show(activity.getString(R.string.delete_event_hint));
                            }
                        }else if(list.get(layoutPosition).getMeetingtype() == 3){
                            //筹聚不能删除
                            if (list.get(layoutPosition).getRental() != null
                                    && list.get(layoutPosition).getRental().signum() > 0) {
                                // A positive rental gets the same hint as an event with sold
                                // tickets; a null, zero or negative rental gets the type-3 message
                                // instead.
                                ToastUtils.show(activity.getString(R.string.delete_event_hint));
                            }else {
                                ToastUtils.show(activity.getString(R.string.small_crowd_no_del));
                            }
                        }else if(list.get(layoutPosition).getMeetingtype() == 4 || list.get(layoutPosition)
                                .getMeetingtype() == 5){
                            //大众筹，只有待发布或审核不通过状态才能删除
                            if(list.get(layoutPosition).getMeetingstatus() == -1 || list.get(layoutPosition)
                                    .getMeetingstatus() == 4) {
                                deleteMeetingFromServer(list.get(layoutPosition).getMid(),layoutPosition);
                            }else {
                                ToastUtils.show(activity.getString(R.string.can_not_del));
                            }
                        }
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Posts the delete for mid and removes the row when the server reports success. Types 3 and 4
     * send the value under "id" to Url.DEL_CROWD; every other type, including 5, sends it under
     * "mid" to Url.DET_MEETING. The token comes from the "enterkey" preference, or is empty when
     * that preference is absent.
     */
    private void deleteMeetingFromServer(int mid, int layoutPosition) {
        // The item itself is captured so the success callback can find it again even if the list
        // has shifted while the request was pending.
        final ReleaseModel.ResultBean deleted = list.get(layoutPosition);
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getString(activity, "enterkey", ""));
        params.put(list.get(layoutPosition).getMeetingtype() == 3 || list.get(layoutPosition)
                .getMeetingtype() == 4 ? "id" : "mid", mid);
        new BaseRequest(list.get(layoutPosition).getMeetingtype() == 3 || list.get(layoutPosition)
                .getMeetingtype() == 4 ? Url.DEL_CROWD : Url.DET_MEETING, new Gson().toJson(params))
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String response, int requestCode) {
                        // Removal uses the item's current position, found when the response
                        // arrives. It must happen before notifyItemRemoved so the adapter count
                        // already matches when RecyclerView asks for it.
                        int index = list.indexOf(deleted);
                        // An index of -1 means the item is already gone from the list, so nothing
                        // is removed or notified.
                        if (index >= 0) {
                            list.remove(index);
                            notifyItemRemoved(index);
                        }
                        // The raw response string is shown as the toast text.
                        ToastUtils.show(response);
                    }

                    @Override
                    public void onResponseFail(boolean isCancel, String errorInf) {
                        // Failures, including cancellation, only show errorInf and leave the list
                        // untouched.
                        ToastUtils.show(errorInf);
                    }
                });
    }

    /**
     * Holds the row views of item_release; each field is filled by the ViewBinder through its Bind
     * id.
     */
    class ReleaseHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.release_icon)
        ImageView releaseIcon;
        @Bind(R.id.release_content_title)
        TextView releaseContentTitle;
        @Bind(R.id.item_act_type)
        ImageView itemActType;
        @Bind(R.id.release_time)
        TextView releaseTime;
        @Bind(R.id.release_state)
        TextView releaseState;
        @Bind(R.id.release_signupcount_title)
        TextView releaseSignCountTv;
        @Bind(R.id.release_signupcount_count)
        TextView releaseSignupcountCount;
        @Bind(R.id.release_content_layout)
        LinearLayout contentLayout;

        ReleaseHolder(View view) {
            super(view);
            // Binding in the constructor sets every field before onBindViewHolder first reads
            // them.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends a further batch of items; notifyDataSetChanged rebinds every row rather than only
     * the added range.
     */
    public void addItem(List<ReleaseModel.ResultBean> myReleases) {
        list.addAll(myReleases);
        this.notifyDataSetChanged();
    }
}
