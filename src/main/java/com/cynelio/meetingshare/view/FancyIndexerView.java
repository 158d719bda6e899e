// The older screens' name for the letter index bar (widget.FancyIndexerView).
package com.cynelio.meetingshare.view;

import android.content.Context;
import android.util.AttributeSet;

public class FancyIndexerView extends com.cynelio.meetingshare.widget.FancyIndexerView {
    public FancyIndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
