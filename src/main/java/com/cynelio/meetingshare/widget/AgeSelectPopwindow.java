// Full-screen popup with an age wheel (1 to 100, starting at 25); "确定" reports the chosen age
// to the listener, any button closes it.
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.AbstractWheelTextAdapter1;

/**
 * The wheel shows indexes 0 to 99, and index i stands for age FIRST_AGE + i. Both buttons close
 * the popup, but only the sure button reports an age.
 */
public class AgeSelectPopwindow extends PopupWindow implements View.OnClickListener {
    private static final int FIRST_AGE = 1;
    private static final int LAST_AGE = 100;
    private final WheelView ageWheelView;
    private final TextView btnSure;
    private OnAddressCListener onAddressCListener;

    public interface OnAddressCListener {
        void onClick(String age);
    }

    public AgeSelectPopwindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.age_select_dialog_layout, null);
        ageWheelView = (WheelView) view.findViewById(R.id.wv_age);
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        view.findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
        btnSure.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.selectTitleTv)).setText("年龄");
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        AbstractWheelTextAdapter1 adapter = new AbstractWheelTextAdapter1(context, R.layout.item_city_select, R.id.tempValue, 0, 16, 12) {
            @Override
            public int getItemsCount() {
                // LAST_AGE - FIRST_AGE + 1 gives 100 entries: index 0 reads "1" and index 99 reads
                // "100".
                return LAST_AGE - FIRST_AGE + 1;
            }

            @Override
            protected CharSequence getItemText(int index) {
                return String.valueOf(FIRST_AGE + index);
            }
        };
        ageWheelView.setViewAdapter(adapter);
        // The start item is index 24, which shows age 25.
        ageWheelView.setCurrentItem(25 - FIRST_AGE);
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel also ends up here and only dismisses; the age is reported only for the sure
        // button and only if a listener is set.
        if (v == btnSure && onAddressCListener != null) {
            // The age is passed as text; for example, wheel index 24 is sent as "25".
            onAddressCListener.onClick(String.valueOf(FIRST_AGE + ageWheelView.getCurrentItem()));
        }
        dismiss();
    }
}
