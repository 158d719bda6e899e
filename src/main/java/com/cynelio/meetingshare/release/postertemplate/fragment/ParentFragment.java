/*
 * Parent-child poster tab; getType gives PosterTemplateFragment code 3.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：亲子
 */
public class ParentFragment extends PosterTemplateFragment {
    //亲子
    @Override
    public int getType() {
        return 3;
    }
}
