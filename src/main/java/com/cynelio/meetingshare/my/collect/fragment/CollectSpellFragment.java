/*
 * Binds the saved-items list to spell entries, using type code 1 and the spell collection
 * endpoint.
 */
package com.cynelio.meetingshare.my.collect.fragment;

import com.cynelio.meetingshare.app.Url;

/**
 * 拼场
 */

public class CollectSpellFragment extends BaseCollectFragment {

    @Override
    public String getUrl() {
        return Url.MY_COLLECTION_SPELL;
    }

    @Override
    public int getType() {
        return 1;
    }
}
