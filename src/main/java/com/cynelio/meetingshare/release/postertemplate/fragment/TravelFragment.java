/*
 * Travel poster tab; getType gives PosterTemplateFragment code 6.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：旅行
 */
public class TravelFragment extends PosterTemplateFragment {
    //旅行
    @Override
    public int getType() {
        return 6;
    }
}
