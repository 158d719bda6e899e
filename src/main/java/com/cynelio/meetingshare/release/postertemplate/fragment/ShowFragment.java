/*
 * Performance poster tab; getType gives PosterTemplateFragment code 4.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：演出
 */
public class ShowFragment extends PosterTemplateFragment {

    //演出
    @Override
    public int getType() {
        return 4;
    }
}
