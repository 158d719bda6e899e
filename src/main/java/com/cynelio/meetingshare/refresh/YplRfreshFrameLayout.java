// Pull-to-refresh frame (Ultra-PTR) with the library's classic header ("下拉刷新" and the time of
// the last refresh) already set up.
package com.cynelio.meetingshare.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class YplRfreshFrameLayout extends PtrFrameLayout {
    public YplRfreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
