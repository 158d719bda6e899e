// The older screens' name for the expandable list that shows all its rows inside a scroll view
// (widget.NestedExpandaleListView).
package com.cynelio.meetingshare.view;

import android.content.Context;
import android.util.AttributeSet;

public class NestedExpandaleListView extends com.cynelio.meetingshare.widget.NestedExpandaleListView {
    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
