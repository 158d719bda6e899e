/*
 * Culture poster tab; getType gives PosterTemplateFragment code 5.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：文化
 */
public class CultureFragment extends PosterTemplateFragment {
    //文化
    @Override
    public int getType() {
        return 5;
    }
}
