/*
 * Shows a paged list of the posted updates for the funding project whose id, cid, comes from the
 * intent. initData posts cid and the current page to the dynamic endpoint. While the last response
 * held items, a scroll listener that sees the last row raises page and calls initData again.
 * Tapping a row posts an EventBus Message carrying that row's bean, opens CrowdAddReturnActivity
 * with cid, and closes this screen. A long press offers to delete the row through the delete
 * endpoint. Leaving by back posts a Message whose obj is UPDATE_PRO_ACT, under the same what code
 * as the row message.
 */
package com.cynelio.meetingshare.createevent.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.crowdfunding.module.HistoryModule;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.view.SpaceItemDecoration;
import com.cynelio.meetingshare.widget.dialog.LollipopDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 查看筹款项目动态
 *
 */
public class LookHistoryActivity extends BaseActivity {
    /**
     * The obj of the back message, which lets receivers tell it apart from the row-bean message
     * that shares the ADD_ACT_GIF what code.
     */
    public static final String UPDATE_PRO_ACT = "update_pro_act";
    /**
     * Used both as Message.what and as the "add_pro_act" extra given to CrowdAddReturnActivity.
     */
    public static final int ADD_ACT_GIF = 1;
    @Bind(R.id.history_recycler)
    RecyclerView historyRecycler;
    /**
     * The page number starts at 1 and is sent as "currentpage".
     */
    private int page = 1;
    /**
     * One map is reused by getParams_2, which overwrites its two keys on every call.
     */
    private HashMap<String, Object> params;
    private int cid;
    /**
     * Set true after a response that held at least one item. It starts false, so the first
     * response takes the branch that creates the adapter.
     */
    private boolean isLoadMore;
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean isRecreated) {
        super.onCreate(savedInstanceState, isRecreated);
        setContentView(R.layout.activity_look_history);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.look_history_act));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        historyRecycler.setLayoutManager(layoutManager);
        historyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The end of the list is checked only once scrolling stops, not on every frame of
                // a scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int mLastPosition = layoutManager.findLastVisibleItemPosition();
                    // With 10 rows, this matches when the last visible position is 9.
                    if (mLastPosition == layoutManager.getItemCount() - 1) {
                        if (isLoadMore) {
                            page++;
                            initData();
                        } else {
                            // The no-more-data toast is shown only for lists of more than 5 rows,
                            // so a short list reaching its end stays quiet.
                            if (layoutManager.getItemCount() > 5) {
                                ToastUtils.show(getString(R.string.nomoredata));
                            }
                        }
                    }
                }
            }
        });
        historyRecycler.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelOffset(R.dimen.dp10)));
    }

    private void initData() {
        new BaseRequest(Url.CF_DYNAMIC, getParams_2())
                .post(new ResponseInterface() {
                    @Override
                    public void onResponseSuccess(String success, int mAutoNumber) {
                        HistoryModule module = JSON.parseObject(success, HistoryModule.class);
                        List<HistoryModule.DynamicDtoListBean> datas = module.getDynamicDtoList();
                        // Once a response has held items, later pages are appended to the
                        // adapter's list; for example, page 2's rows go after page 1's.
                        if (isLoadMore) {
                            adapter.addItem(datas);
                        } else {
                            if (adapter == null) {
                                adapter = new HistoryAdapter(datas);
                                historyRecycler.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // If page 3 comes back empty, isLoadMore becomes false, and the next
                        // scroll to the end shows the toast instead of asking for page 4.
                        isLoadMore = datas.size() > 0;
                    }

                    @Override
                    public void onResponseFail(boolean fail, String mes) {
                        // Rolling page back after a failure makes the next scroll to the end ask
                        // for the same page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    class HistoryAdapter extends RecyclerView.Adapter {
        /**
         * The list given with the first response is kept and changed in place by addItem and by
         * deletion.
         */
        private List<HistoryModule.DynamicDtoListBean> datas;

        HistoryAdapter(List<HistoryModule.DynamicDtoListBean> datas) {
            this.datas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LookHistoryActivity.this).inflate(R.layout.item_funding_history, parent, false);
            return new HistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            HistoryHolder hHolder = (HistoryHolder) holder;
            hHolder.itemHistoryTitle.setText(datas.get(position).getTitle());
            hHolder.itemHistoryDetail.setText(datas.get(position).getIntroduction());
            // Picture index 0, 1 and 2 go to the three image views; views without a picture for
            // this row are cleared.
            for (int i = 0; i < 3; i++) {
                // For a row with two pictures, i = 2 gives false, and the third view is loaded
                // with null.
                boolean hasPic = i < datas.get(position).getPics().size();
                if (i == 0) {
                    Glide.with(LookHistoryActivity.this).load(hasPic ? datas.get(position).getPics().get(i) : null).into(hHolder.itemHistoryIcon1);
                } else if (i == 1) {
                    Glide.with(LookHistoryActivity.this).load(hasPic ? datas.get(position).getPics().get(i) : null).into(hHolder.itemHistoryIcon2);
                } else {
                    Glide.with(LookHistoryActivity.this).load(hasPic ? datas.get(position).getPics().get(i) : null).into(hHolder.itemHistoryIcon3);
                }
            }
        }


        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Appends the new rows, then redraws the whole list.
         */
        public void addItem(List<HistoryModule.DynamicDtoListBean> dynamicDtoList) {
            datas.addAll(dynamicDtoList);
            notifyDataSetChanged();
        }


        class HistoryHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.item_history_title)
            TextView itemHistoryTitle;
            @Bind(R.id.item_history_detail)
            TextView itemHistoryDetail;
            @Bind(R.id.item_history_icon1)
            ImageView itemHistoryIcon1;
            @Bind(R.id.item_history_icon2)
            ImageView itemHistoryIcon2;
            @Bind(R.id.item_history_icon3)
            ImageView itemHistoryIcon3;

            HistoryHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The event is posted before the new screen starts, and finish removes this
                // screen, so going back from the next screen skips the history.
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(getApplicationContext(), CrowdAddReturnActivity.class);
                    Message message = new Message();
                    message.what = ADD_ACT_GIF;
                    // getLayoutPosition gives the row's current place in the list, so the bean
                    // sent is the one under the finger.
                    message.obj = datas.get(getLayoutPosition());
                    EventBus.getDefault().post(message);
                    intent.putExtra("add_pro_act", ADD_ACT_GIF);
                    // The same project id is passed on under the key that this activity reads in
                    // checkIntent.
                    intent.putExtra("add_act_cid", cid);
                    startActivity(intent);
                    finish();
                });
                itemView.setOnLongClickListener(v -> {
                    final HistoryModule.DynamicDtoListBean item = datas.get(getLayoutPosition());
                    LollipopDialog deleteDialog = new LollipopDialog.Builder(LookHistoryActivity.this)
                            .setContent(getString(R.string.delete_event_sure))
                            .setCancelable(true)
                            .setPositiveButtonText(getString(R.string.sure))
                            .setNegativeButtonText(getString(R.string.cancel))
                            .setDialogListener(which -> {
                                if (LollipopDialog.ButtonId.BUTTON_POSITIVE == which) {
                                    HashMap<String, Object> delPa = new HashMap<>();
                                    delPa.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""));
                                    // The row is the one taken at the moment of the long press.
                                    delPa.put("did", item.getDid());
                                    new BaseRequest(Url.CF_DEL_DYNAMIC, new Gson().toJson(delPa))
                                            .post(new ResponseInterface() {
                                                @Override
                                                public void onResponseSuccess(String success, int mAutoNumber) {
                                                    // The row's current position is looked up when the
                                                    // response arrives.
                                                    int index = datas.indexOf(item);
                                                    // A result of -1 means the row is already gone from
                                                    // the list, and then nothing is removed.
                                                    if (index >= 0) {
                                                        datas.remove(index);
                                                        notifyItemRemoved(index);
                                                    }
                                                    // The server's text is shown after every successful
                                                    // delete, even when no row was removed.
                                                    ToastUtils.show(success);
                                                }

                                                @Override
                                                public void onResponseFail(boolean fail, String mes) {
                                                }
                                            });
                                }
                            })
                            .build();
                    // Returning true keeps the long press from also firing a click.
                    deleteDialog.show();
                    // Returning true keeps a normal click from also firing after the long press.
                    return true;
                });
            }
        }
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        // A missing extra gives cid 0.
        cid = intent.getIntExtra("add_act_cid", 0);
        return true;
    }

    /**
     * Builds the request body for initData; for cid 12 on page 2, the JSON holds "cid":12 and
     * "currentpage":2.
     */
    public String getParams_2() {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("cid", cid);
        params.put("currentpage", page);
        return new Gson().toJson(params);
    }

    /**
     * The title-bar back button goes through onBackPressed, so the refresh event is posted on that
     * path too.
     */
    @Override
    protected void onBackButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the event is posted first, and then finish closes the
        // screen.
        Message message = new Message();
        message.obj = UPDATE_PRO_ACT;
        message.what = ADD_ACT_GIF;
        EventBus.getDefault().post(message);
        finish();
    }
}
