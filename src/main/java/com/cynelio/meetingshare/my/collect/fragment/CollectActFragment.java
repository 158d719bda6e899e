/*
 * Binds the saved-items list to activities, using type code 0 and the activity collection
 * endpoint.
 */
package com.cynelio.meetingshare.my.collect.fragment;

import com.cynelio.meetingshare.app.Url;

/**
 * 活动
 */

public class CollectActFragment extends BaseCollectFragment {
    @Override
    public String getUrl() {
        return Url.MY_COLLECTION_ACT;
    }

    @Override
    public int getType() {
        return 0;
    }
}
