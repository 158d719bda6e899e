/*
 * Binds the saved-items list to votes; type code 2 routes taps to the vote web screen.
 */
package com.cynelio.meetingshare.my.collect.fragment;

import com.cynelio.meetingshare.app.Url;

/**
 * 投票
 */

public class CollectVoteFragment extends BaseCollectFragment {
    @Override
    public String getUrl() {
        return Url.MY_COLLECTION_VOTE;
    }

    @Override
    public int getType() {
        return 2;
    }
}
