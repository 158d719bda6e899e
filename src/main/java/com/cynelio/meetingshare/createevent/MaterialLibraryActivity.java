/*
 * Shows a tabbed library of cover pictures for creating an event. Seven category fragments are
 * placed in a ViewPager through FindPagerAdapter, and a SlidingTabLayout is attached to that pager
 * to show and switch the tabs. The views are injected by ButterKnife, so binding has to happen
 * before the pager is set up.
 */
package com.cynelio.meetingshare.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.app.BaseActivity;
import com.cynelio.meetingshare.createevent.adapter.FindPagerAdapter;
import com.cynelio.meetingshare.fragment.BusinessFragment;
import com.cynelio.meetingshare.fragment.CultureFragment;
import com.cynelio.meetingshare.fragment.HappyFragment;
import com.cynelio.meetingshare.fragment.ParentFragment;
import com.cynelio.meetingshare.fragment.ShowFragment;
import com.cynelio.meetingshare.fragment.SportFragment;
import com.cynelio.meetingshare.fragment.TravelFragment;

import java.util.ArrayList;

/**
 *  添加封面素材创建活动
 */
public class MaterialLibraryActivity extends BaseActivity{
    /**
     * Both views are assigned by the generated binder during ButterKnife.bind, not by
     * findViewById.
     */
    @Bind(R.id.slidingtab)
    SlidingTabLayout slidingtab;
    @Bind(R.id.pic_lilbrary)
    ViewPager picLilbrary;
    private FindPagerAdapter fadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        setContentView(R.layout.activity_up_loading_cover);
        // Must come before initIndicator, which dereferences the bound slidingtab and picLilbrary
        // fields.
        ButterKnife.bind(this);
        initIndicator();
        setTitle(getString(R.string.cover_library));
    }

    private void initIndicator() {
        ArrayList<Fragment> tabfragments = new ArrayList<>();
        BusinessFragment businessFragment=new BusinessFragment();
        HappyFragment happyFragment=new HappyFragment();
        SportFragment sportFragment=new SportFragment();
        ParentFragment parentFragment=new ParentFragment();
        ShowFragment showFragment=new ShowFragment();
        CultureFragment cultureFragment=new CultureFragment();
        TravelFragment travelFragment=new TravelFragment();

        // The order of insertion is the tab order and must match the entries of pic_tab_items,
        // which supply the titles by index.
        tabfragments.add(businessFragment);
        tabfragments.add(happyFragment);
        tabfragments.add(sportFragment);
        tabfragments.add(parentFragment);
        tabfragments.add(showFragment);
        tabfragments.add(cultureFragment);
        tabfragments.add(travelFragment);

        String[] tabTitles = getResources().getStringArray(R.array.pic_tab_items);
        // The adapter is created once; a later call only refreshes it.
        if (fadapter == null) {
              this.fadapter = new FindPagerAdapter(getSupportFragmentManager(),
                    tabfragments, tabTitles);
            picLilbrary.setAdapter(fadapter);
        } else {
            fadapter.notifyDataSetChanged();
        }
        // The tab strip reads its tabs from the pager, so it is attached after the adapter is set.
        slidingtab.setViewPager(picLilbrary);
        slidingtab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {

        return true;
    }

}
