package com.cynelio.meetingshare.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cynelio.meetingshare.createevent.adapter.FindPagerAdapter;

import java.util.ArrayList;

/** Tab pages of the old main and skip-panel screens: one fragment per tab, titled by index (as FindPagerAdapter). */
public class MainTabAdapter extends FindPagerAdapter {

    public MainTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
