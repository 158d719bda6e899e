/*
 * Shows the user's collections as four tabbed pages, one fragment per collection kind, in a
 * ViewPager linked to a sliding tab strip. onCreate sets the layout, binds the views, and then
 * builds the pages. Binding must come before initView because initView uses collectTabs and
 * collectPager.
 */
package com.cynelio.meetingshare.my.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.FindPagerAdapter;
import com.cynelio.meetingshare.my.collect.fragment.CollectActFragment;
import com.cynelio.meetingshare.my.collect.fragment.CollectFundingFragment;
import com.cynelio.meetingshare.my.collect.fragment.CollectSpellFragment;
import com.cynelio.meetingshare.my.collect.fragment.CollectVoteFragment;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity {
    public static final String PARAM_COLLECTION_NUM_INTEGER = "collect_nu";
    @Bind(R.id.collect_tabs)
    SlidingTabLayout collectTabs;
    @Bind(R.id.collect_pager)
    ViewPager collectPager;
    private FindPagerAdapter cPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        baseLine.setVisibility(View.GONE);
        setTitle(getString(R.string.collect));
        // Tab titles come from a string array and are paired with fragments by index, so the array
        // needs matching entries in the same order as the fragment list.
        String[] tabsName = getResources().getStringArray(R.array.collect_tabs);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CollectActFragment());
        fragments.add(new CollectSpellFragment());
        fragments.add(new CollectVoteFragment());
        fragments.add(new CollectFundingFragment());
        // On the first call the adapter is created and the tab strip is linked only after the
        // pager has its adapter, so the strip can take its tabs from it. A later call only
        // notifies the existing adapter, and the fragments built on that call are not used.
        if (cPagerAdapter == null) {
            cPagerAdapter = new FindPagerAdapter(getSupportFragmentManager(),
                    fragments, tabsName);
            collectPager.setAdapter(cPagerAdapter);
            collectTabs.setViewPager(collectPager);
        } else {
            cPagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return true;
    }
}
