/*
 * Shows a paged list of NearModel items fetched with the stored token, six per page. It loads the
 * next page when the list is scrolled to its end and hides the host's create button while
 * scrolling down. The view is inflated once and kept in a field, so coming back to the fragment
 * reuses it without a new request. getData posts the page and token; its success callback builds
 * or extends FollowAdapter and advances page, and both callbacks switch between the list and a
 * default area with a login link. Signing in through the dialog, or a result of 200, calls refresh
 * to start again from page 1.
 */
package com.cynelio.meetingshare.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.find.adapter.FollowAdapter;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.main.MainActivity;
import com.cynelio.meetingshare.model.NearModel;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.widget.dialog.BindPhoneNumberDialog;
import com.cynelio.meetingshare.widget.dialog.LoadingDataDialog;
import com.cynelio.meetingshare.widget.dialog.LoginDialog;
import com.cynelio.meetingshare.wxapi.WeChatLoginHelper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowFragment extends Fragment {

    /**
     * Kept across view recreation; onCreateView inflates and loads only while it is null.
     */
    View view;

    private RecyclerView recyclerView;
    private FollowAdapter adapter;
    /**
     * Next page to fetch. It starts at 1 and rises after every non-empty reply.
     */
    private int page = 1;
    /**
     * Set once the loaded item count reaches the int that a load-more reply carries; it stops
     * further load-more until refresh.
     */
    private boolean loadDataDone = false;
    /**
     * Guards against a second load-more while one is in flight; only load-more requests set and
     * clear it.
     */
    private boolean isLoadingMore = false;
    private int pagesize = 6;
    private RelativeLayout defaultArea;
    private TextView gotLogin;
    private LoadingDataDialog loadingDataDialog;
    private LoginDialog loginDialog;
    private WeChatLoginHelper weChatLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_follow, container, false);
            initView();
            getData(false);
        }
        // A kept view may still be attached to the previous container. Returning it with a parent
        // would make the caller's addView throw, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        weChatLogin = new WeChatLoginHelper(getActivity());

        defaultArea = (RelativeLayout) view.findViewById(R.id.attention_fragment_default_area);


        gotLogin = (TextView) view.findViewById(R.id.goto_login);

        recyclerView = (RecyclerView) view.findViewById(R.id.follow_recyclerview);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    if (lastVisibleItemPosition >= layoutManager.getItemCount() - 1) {
                        // Ignores the end of the list until the first reply has created an
                        // adapter.
                        if (adapter != null && !isLoadingMore) {
                            // Treats a list shorter than one page, such as 4 items, as complete,
                            // so it goes to the toast branch instead of asking again.
                            if (adapter.datas.size() >= pagesize && !loadDataDone) {
                                isLoadingMore = true;
                                getData(true);
                            } else {
                                if (layoutManager.getItemCount() > 5) {
                                    ToastUtils.show(getString(R.string.nomoredata));
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The button hides or shows on the callback after the distance crosses the
                // threshold. Example: while it is shown, dy 12 makes the distance 12, and the next
                // callback hides the button and resets the distance to 0.
                if (mScrolledDistance > HIDE_THRESHOLD && mControlsVisible) {
                    // Assumes the host is MainActivity and reads its createBtn field.
                    disappearAnim(((MainActivity) getActivity()).createBtn);
                    mControlsVisible = false;
                    mScrolledDistance = 0;
                } else if (mScrolledDistance < -HIDE_THRESHOLD && !mControlsVisible) {
                    appearAnim(((MainActivity) getActivity()).createBtn);
                    mControlsVisible = true;
                    mScrolledDistance = 0;
                }
                // Only movement that would change the state is counted: downward while shown,
                // upward while hidden.
                if ((mControlsVisible && dy > 0) || (!mControlsVisible && dy < 0)) {
                    mScrolledDistance += dy;
                }
            }

        });


    }

    /**
     * At 0, any counted movement flips the button on the next scroll callback.
     */
    private int HIDE_THRESHOLD = 0;
    private int mScrolledDistance = 0;
    private boolean mControlsVisible = true;

    /**
     * Slides the view down by the display height minus its top within the parent, over 150 ms with
     * a short pull back at the start. Example: height 1920 and top 1700 give 220 px.
     */
    public void disappearAnim(ImageView iv) {
        float top = iv.getTop();
        int windowHeight = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "translationY", 0, windowHeight - top);
        animator.setDuration(150);
        animator.setInterpolator(new AnticipateInterpolator());
        animator.start();

    }


    /**
     * Reverses disappearAnim from the same offset back to 0, overshooting a little at the end.
     */
    private void appearAnim(ImageView iv) {
        float top = iv.getTop();
        int windowHeight = getActivity().getWindow().getWindowManager().getDefaultDisplay().getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "translationY", windowHeight - top, 0);
        animator.setDuration(150);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();

    }


    /**
     * Starts over from the first page with load-more enabled again; the non-load-more reply then
     * replaces the adapter.
     */
    public void refresh() {
        page = 1;
        loadDataDone = false;
        getData(false);
    }

    private void getData(final boolean isLoadMore) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("currentpage", page);
        map.put("pagesize", pagesize);
        map.put("token", SharedPreferencesUtil.getString(getActivity(), "enterkey", ""));

        BaseRequest baseRequest = new BaseRequest(Url.MEETING_ATTENTION, new Gson().toJson(map));
        baseRequest.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String data, int arg) {
                // Only a load-more sets this flag, so only a load-more clears it.
                if (isLoadMore) {
                    isLoadingMore = false;
                }
                List<NearModel> values = JSON.parseArray(data, NearModel.class);
                if (values == null) {
                    values = new ArrayList<>();
                }
                if (values != null && values.size() > 0) {
                    if (!isLoadMore) {
                        adapter = new FollowAdapter(getActivity(), values);
                        recyclerView.setAdapter(adapter);
                        // page is advanced after a reply, so it names the next page to fetch.
                        page++;
                    } else {
                        adapter.addItem(values);
                        page++;
                        // Compares the loaded count with the reply's int. Example: with arg 14 and
                        // 6 items loaded, later pages bring the count to 12 and then 14, which
                        // sets loadDataDone.
                        if (adapter.datas.size() >= arg) {
                            loadDataDone = true;
                        }
                    }
                } else {
                    // Reached by an empty reply. adapter exists here, because page goes past 1
                    // only after a non-empty reply has created it.
                    if (page > 1 && adapter.datas.size() <= pagesize) {
                        ToastUtils.show(getString(R.string.nomoredata));
                    }
                    // values is replaced by an empty list when parsing yields nothing, so this
                    // size check has a non-null list.
                    if (!isLoadMore && values.size() == 0) {
                        adapter = new FollowAdapter(getActivity(), values);
                        recyclerView.setAdapter(adapter);
                    }
                }
                //只有登录了，并获取到数据，才展示出来，否则的话，展示默认区域
                if (adapter.getItemCount() <= 0) {
                    defaultArea.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // With a token the empty state just has no items, so the login link is hidden;
                    // without a token the link is offered.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "enterkey", ""))) {
                        gotLogin.setVisibility(View.GONE);
                    } else {
                        gotLogin.setVisibility(View.VISIBLE);
                    }
                } else {
                    defaultArea.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponseFail(boolean status, String error) {
                Log.e("FollowFragment", error);
                if (isLoadMore) {
                    isLoadingMore = false;
                }
                // A failure without a stored token is treated as signed out. The default area
                // appears with the login link, and only this path wires the link's click to the
                // login dialog.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "enterkey", ""))) {
                    defaultArea.setVisibility(View.VISIBLE);
                    gotLogin.setVisibility(View.VISIBLE);
                    gotLogin.setOnClickListener(v -> {
                        initLoginDialog();
                    });
                }

            }
        });


    }


    /**
     * 初始化登录框
     */
    private void initLoginDialog() {
        // onClick ignores the login type. Only login reacts, refreshing at once or after a phone
        // number is bound.
        loginDialog = new LoginDialog(getActivity(), new LoginDialog.OnLoginCallBack() {
            @Override
            public void onClick(LoginDialog.LoginType loginType) {
                switch (loginType) {
                    default:
                        break;
                }
            }

            @Override
            public void login(boolean isBindPhone) {
                //已绑定手机则直接刷新，否则先绑定手机
                if (isBindPhone) {
                    refresh();
                } else {
                    new BindPhoneNumberDialog(getActivity(), R.style.AddressStyle, new BindPhoneNumberDialog.OnBindSuccessCallBack() {
                        @Override
                        public void bindSuccess() {
                            refresh();
                        }
                    }).show();
                }
            }
        });
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 200 with a stored token counts as a finished sign-in: the dialog closes and
        // the list reloads from page 1. Without a token the login link stays.
        if (resultCode == 200) {
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "enterkey", ""))) {
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                gotLogin.setVisibility(View.GONE);
                refresh();
            } else {
                gotLogin.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checks the token again on each resume, so a token stored while the fragment was paused
        // hides the login link and closes any open dialog.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "enterkey", ""))) {
            gotLogin.setVisibility(View.VISIBLE);
        } else {
            gotLogin.setVisibility(View.GONE);
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The legacy bus refuses a subscriber without onEvent methods, as this one is; the refusal
        // is only logged, and the unregister in onDestroy then does nothing.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Log.e("FollowFragment", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
