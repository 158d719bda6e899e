/*
 * Feeds a FragmentPagerAdapter from a list and an array that the caller keeps. Page i shows
 * fragments.get(i) and its tab reads titles[i], so the page count follows the size of the list.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of fragments with a tab title each (titles by index). */
public class FindPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private String[] titles;

    public FindPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments; asking for the title of a page past the
        // end of the array throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
