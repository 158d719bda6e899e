// Name the older screens use for the edit box with a clear icon (AutoClearEditText).
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AutoClearEdit extends AutoClearEditText {
    public AutoClearEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
