// The older screens' name for the list that shows all its rows inside a scroll view (widget.NestListView).
package com.cynelio.meetingshare.view;

import android.content.Context;
import android.util.AttributeSet;

public class NestListView extends com.cynelio.meetingshare.widget.NestListView {
    public NestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
