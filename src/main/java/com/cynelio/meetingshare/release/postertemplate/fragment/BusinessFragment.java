/*
 * Business poster tab; getType gives PosterTemplateFragment code 0.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：商务
 */
public class BusinessFragment extends PosterTemplateFragment {
    //商务
    @Override
    public int getType() {
        return 0;
    }
}
