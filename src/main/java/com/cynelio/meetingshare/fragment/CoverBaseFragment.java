/*
 * Shows a paged two-column image grid with pull-to-refresh and load-on-scroll, while subclasses
 * supply each request body and the parser. getData posts the current page, and its success
 * callback builds a new adapter for a first load or refresh and appends for later pages. page,
 * isLoadMore, loading and requestSeq are shared by the scroll listener, onRefresh and the
 * callbacks: onRefresh resets to page 1, the scroll listener advances it, stale replies are
 * dropped and failed ones roll it back. Tapping an image opens a viewer whose result can close the
 * host activity.
 */
package com.cynelio.meetingshare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.Url;
import com.cynelio.meetingshare.createevent.LookPicActivity;
import com.cynelio.meetingshare.http.BaseRequest;
import com.cynelio.meetingshare.http.ResponseInterface;
import com.cynelio.meetingshare.model.ImageUrl;
import com.cynelio.meetingshare.utils.GlideCircleTransformUtil;
import com.cynelio.meetingshare.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public abstract class CoverBaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.base_swipe_recycler)
    RecyclerView baseSwipeRecycler;
    @Bind(R.id.base_swipe_layout)
    SwipeRefreshLayout baseSwipeLayout;

    /**
     * Items asked for per request, and also the smallest item count the grid must hold before
     * scrolling to the end asks for another page.
     */
    public int pageSize = 18;
    public int page = 1;
    /**
     * False for a first load or a refresh, so the reply replaces the adapter. After each success
     * it becomes true only if the reply had items, which both appends later pages and lets the
     * scroll listener keep loading.
     */
    private boolean isLoadMore;
    /**
     * True while the latest request is in flight, so scrolling does not start another load-more.
     */
    private boolean loading;
    /**
     * Bumped on every request; a response whose number is not the latest is dropped.
     */
    private int requestSeq;
    private BaseSwipeRefreshAdapter refreshAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.swipe_refresh_layout, null);
        ButterKnife.bind(this, inflate);

        // Asks for page 1 as soon as the view is bound; the grid gets its adapter only when that
        // reply arrives.
        getData();
        initView();
        return inflate;

    }

    private GridLayoutManager gridLayoutManager;

    private void initView() {
        baseSwipeLayout.setOnRefreshListener(this);
        baseSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        baseSwipeLayout.setRefreshing(true);

        gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

        baseSwipeRecycler.setLayoutManager(gridLayoutManager);

        baseSwipeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItemPosition;//当前屏幕所看到的子项中最后一个Item的Position;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                    if (gridLayoutManager.getItemCount() - 1 <= lastVisibleItemPosition) {
                        if (refreshAdapter != null) {
                            // A grid shorter than one page means the first reply was already
                            // short, so nothing more is requested and no toast appears.
                            if (refreshAdapter.getItemCount() >= pageSize) {

                                if (isLoadMore) {
                                    // The page is advanced before the request and stepped back if
                                    // the request fails.
                                    if (!loading) {
                                        page += 1;
                                        getData();
                                    }
                                } else {
                                    // Reached when the last reply was empty. Example: page 1 gives
                                    // 18 items and page 2 gives 5; page 3 then gives 0, so the
                                    // next scroll to the end shows this toast.
                                    ToastUtils.show("暂无更多数据~");
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        isLoadMore = false;
        getData();
        // Hides the spinner on the next message-loop turn whatever the response does, so a slow
        // request does not keep it spinning.
        baseSwipeLayout.postDelayed(() -> baseSwipeLayout.setRefreshing(false), 0);
    }


    public void getData() {
        // Each call takes a new number and remembers its page. Only the newest request's callbacks
        // then touch state, and a failure rolls back exactly the page it asked for.
        final int seq = ++requestSeq;
        final int requestedPage = page;
        loading = true;
        BaseRequest request = new BaseRequest(Url.MEETING_PIC_TYPE_LIST, new Gson().toJson(getParams(page, pageSize)));
        request.post(new ResponseInterface() {
            @Override
            public void onResponseSuccess(String data, int number) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // baseSwipeLayout is nulled by ButterKnife.unbind in onDestroyView, so this skips
                // UI work once the view is gone.
                if (baseSwipeLayout == null || getActivity() == null) {
                    return;
                }

                List<ImageUrl> imageUrls = parseData(data);
                // A null parse leaves the grid, the spinner and isLoadMore as they were.
                if (imageUrls != null) {
                    baseSwipeLayout.setRefreshing(false);
                    if (isLoadMore) {
                        refreshAdapter.addItems(imageUrls);
                    } else {
                        // A new adapter drops every earlier item; this is how a refresh replaces
                        // the list.
                        refreshAdapter = new BaseSwipeRefreshAdapter(imageUrls, getActivity());

                        baseSwipeRecycler.setAdapter(refreshAdapter);

                    }
                    isLoadMore = imageUrls.size() > 0;
                }

            }

            @Override
            public void onResponseFail(boolean status, String errorInf) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                // Example: a load of page 3 fails, page goes back to 2, and the next scroll to the
                // end asks for page 3 again. Page 1 is never rolled back.
                if (requestedPage > 1) {
                    page = requestedPage - 1;
                }
                if (baseSwipeLayout == null || getActivity() == null) {
                    return;
                }
                baseSwipeLayout.setRefreshing(false);
                if (errorInf != null) {
                    ToastUtils.show(errorInf);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image viewer is started with request code 1 below. A result of 201 makes the host
        // activity finish with result 202.
        if (resultCode==201){
            getActivity().setResult(202);
            getActivity().finish();
        }
    }

    /**
     * Holds the list it is given and mutates it on append. Each cell shows one ImageUrl and opens
     * the viewer at that cell's position.
     */
    class BaseSwipeRefreshAdapter extends RecyclerView.Adapter {
        private List<ImageUrl> imageUrls;

        private Activity activity;

        BaseSwipeRefreshAdapter(List<ImageUrl> imageUrls, Activity activity) {
            this.imageUrls = imageUrls;
            this.activity = activity;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = View.inflate(getActivity(), R.layout.fragment_image_layout, null);
            return new Bussiness2Holder(inflate);

        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            Bussiness2Holder bussinessHolder = (Bussiness2Holder) holder;
            ImageUrl imageUrl = imageUrls.get(position);
            // Center-crops the image to the cell, then passes the result through
            // GlideCircleTransformUtil.
            Glide.with(activity).load(imageUrl.getUrl()).transform(
                    new CenterCrop(activity),
                    new GlideCircleTransformUtil(activity, 3)

            ).into(bussinessHolder.imageFragment);
            // Sends the whole loaded list and the tapped index. It starts the viewer through the
            // fragment, so onActivityResult above receives the result.
            bussinessHolder.imageFragment.setOnClickListener(v -> startActivityForResult(new Intent(activity, LookPicActivity.class)
                    .putExtra("pic_data", (Serializable) imageUrls)
                    .putExtra("currentposition", position), 1));

        }


        @Override
        public int getItemCount() {
            return imageUrls.size();
        }

        void addItems(List<ImageUrl> imgUrls) {
            // The list came from the success callback; notifyDataSetChanged rebinds every cell,
            // not just the new ones.
            imageUrls.addAll(imgUrls);
            notifyDataSetChanged();
        }

        class Bussiness2Holder extends RecyclerView.ViewHolder {
            @Bind(R.id.image_fragment)
            ImageView imageFragment;

            Bussiness2Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Turns a response body into the items to show; returning null makes the success callback
     * ignore the reply.
     */
    public abstract List<ImageUrl> parseData(String data);

    /**
     * Builds the request body for one page; it is called again on every request with the current
     * page number.
     */
    public abstract HashMap<String, Object> getParams(int page, int pagesize);
}
