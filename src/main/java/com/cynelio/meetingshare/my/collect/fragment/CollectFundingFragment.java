/*
 * Binds the saved-items list to crowd funding; type code 3 makes cancels use the id key.
 */
package com.cynelio.meetingshare.my.collect.fragment;

import com.cynelio.meetingshare.app.Url;

/**
 * 众筹
 */

public class CollectFundingFragment extends BaseCollectFragment {

    @Override
    public String getUrl() {
        return Url.CROWD_FUNDING_MY_COLLECT;
    }

    @Override
    public int getType() {
        return 3;
    }
}
