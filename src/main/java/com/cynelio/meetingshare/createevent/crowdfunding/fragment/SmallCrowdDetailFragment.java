/*
 * Shows the event's HTML introduction in a WebView inside a NestedScrollView, and shows or hides
 * the host activity's scrollShowView as the user scrolls. The HTML comes from the host
 * CrowdFundingBrowseActivity in onAttach, so the fragment must be attached to that activity type.
 * Scroll state is kept in static fields shared by every instance of this fragment.
 */
package com.cynelio.meetingshare.createevent.crowdfunding.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.utils.AnimationUtil;

public class SmallCrowdDetailFragment extends Fragment {
    private String introduc;
    public static int distance = 0;
    public static boolean isUp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //主题介绍的内容
        introduc = ((CrowdFundingBrowseActivity) context).getIntroduc();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_crowd_introduction, container, false);
        WebView crowdGetHtml = (WebView) view.findViewById(R.id.crowd_get_html);
        NestedScrollView scrollNested = (NestedScrollView) view.findViewById(R.id.fragment_scroll_nested);
        WebSettings webSettings = crowdGetHtml.getSettings();
        //设置WebView的显示模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        crowdGetHtml.loadDataWithBaseURL(null, introduc, "text/html", "utf-8", null);
        scrollNested.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Positive when scrollY shrinks, that is, when scrolling back toward the top.
                int dect = oldScrollY - scrollY;
                // The check uses the distance summed on earlier events, so a toggle fires one
                // event after the movement. From isUp false, scrolling from 0 to 10 adds -10, and
                // the next event hides the view and sets isUp true. Upward movement then builds a
                // positive sum, and the view appears again with isUp back to false.
                if (distance > 0 && isUp) {
                    AnimationUtil.appearAnim(getActivity(), ((CrowdFundingBrowseActivity) getActivity()).scrollShowView);
                    distance = 0;
                    isUp = !isUp;
                } else if (distance < 0 && !isUp) {
                    AnimationUtil.disappearAnim(getActivity(), ((CrowdFundingBrowseActivity) getActivity()).scrollShowView);
                    distance = 0;
                    isUp = !isUp ? true : false;
                }
                if ((isUp && dect > 0) || (!isUp && dect < 0)) {
                    distance += dect;
                }
            }
        });
        return view;
    }
}
