// The older lists' item gap: release.action.condition.SpaceItemDecoration (a gap below every item
// and above the first).
package com.cynelio.meetingshare.view;

public class SpaceItemDecoration extends com.cynelio.meetingshare.release.action.condition.SpaceItemDecoration {
    public SpaceItemDecoration(int space) {
        super(space);
    }
}
