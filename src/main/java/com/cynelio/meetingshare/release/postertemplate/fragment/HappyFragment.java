/*
 * Entertainment poster tab; getType gives PosterTemplateFragment code 1.
 */
package com.cynelio.meetingshare.release.postertemplate.fragment;

/**
 * 介绍：娱乐
 */
public class HappyFragment extends PosterTemplateFragment {
    //娱乐
    @Override
    public int getType() {
        return 1;
    }
}
