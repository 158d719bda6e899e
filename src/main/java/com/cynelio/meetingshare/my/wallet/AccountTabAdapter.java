/*
 * Old wallet: pager adapter of the account-details screen, one prepared view per tab, each tab
 * titled by the string at the same index.
 */
package com.cynelio.meetingshare.my.wallet;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AccountTabAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<View> views;
    private final List<String> titles;

    public AccountTabAdapter(Activity activity, List<View> views, List<String> titles) {
        this.activity = activity;
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The tab count comes from views alone, so titles needs at least as many entries, or
        // getPageTitle throws IndexOutOfBoundsException for the extra positions.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Views are built once by the caller and only attached and detached here, so a view that
        // still has another parent makes addView throw IllegalStateException.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
