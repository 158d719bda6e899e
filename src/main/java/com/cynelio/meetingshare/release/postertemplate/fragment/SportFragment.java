/*
 * Sport poster tab; getType gives PosterTemplateFragment code 2.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：运动
 */
public class SportFragment extends PosterTemplateFragment {
    //运动
    @Override
    public int getType() {
        return 2;
    }
}
