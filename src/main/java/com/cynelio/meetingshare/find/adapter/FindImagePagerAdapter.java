/*
 * Feeds a looping banner pager from a list of Binner.ResultBean items. The reported count is far
 * larger than the list, and every page index is folded back with position % size, so swiping seems
 * endless. instantiateItem builds a new ImageView per page, loads its picture, adds it to the
 * container and returns it as the page key. isViewFromObject compares that key by identity, and
 * destroyItem removes the view. A click opens a screen picked by the item's type.
 */
package com.cynelio.meetingshare.find.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cynelio.meetingshare.app.BrowserActivity;
import com.cynelio.meetingshare.createevent.crowdfunding.CrowdFundingBrowseActivity;
import com.cynelio.meetingshare.createevent.vote.JsBridgeVoteActivity;
import com.cynelio.meetingshare.find.action.ActionActivity;
import com.cynelio.meetingshare.model.Binner;
import com.cynelio.meetingshare.utils.Utils;

import java.util.List;

/**
 * 发现页轮播图适配器
 */

public class FindImagePagerAdapter extends PagerAdapter {

    private List<Binner.ResultBean> resultbeans;
    private Activity activity;

    public FindImagePagerAdapter(List<Binner.ResultBean> resultBeenList, Activity activity) {
        this.resultbeans = resultBeenList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Example: 3 banners give 300000 pages, and page 7 shows item 7 % 3 = 1. An empty list
        // gives a count of 0.
        return resultbeans.size() * 100000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Utils.loadImageByGlide(resultbeans.get(position % resultbeans.size()).getPic_url(), imageView);
        container.addView(imageView);

        imageView.setOnClickListener(v -> {
            if (resultbeans.get(position % resultbeans.size()).getType() == -1) {
                //  -1 外部链接  2 微投票  3众筹  活动ID跳转
                activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("link", resultbeans.get(position % resultbeans.size()).getLink_url()));
            } else if (resultbeans.get(position % resultbeans.size()).getType() == 2) {
                // Type 2 opens the vote page with the item's mid under link and meetingType 2.
                activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class)
                        .putExtra("link", resultbeans.get(position % resultbeans.size()).getMid())
                        .putExtra("meetingType", 2));
            } else if (resultbeans.get(position % resultbeans.size()).getType() == 3) {
                activity.startActivity(new Intent(activity, CrowdFundingBrowseActivity.class)
                        .putExtra("crowd_id", resultbeans.get(position % resultbeans.size()).getMid()));
            } else if (resultbeans.get(position % resultbeans.size()).getType() == 4 || resultbeans.get(position % resultbeans.size()).getType() == 5) {
                // Types 4 and 5 both open the vote page with meetingType 4.
                activity.startActivity(new Intent(activity, JsBridgeVoteActivity.class).putExtra("link", resultbeans.get(position % resultbeans.size()).getMid()).putExtra("meetingType", 4));
            } else {
                // Any other type opens the event detail, passing mid in a bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("mid", resultbeans.get(position % resultbeans.size()).getMid());
                Utils.startActivity(activity, ActionActivity.class, bundle);
            }
        });
        return imageView;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no pager state is saved or restored.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
