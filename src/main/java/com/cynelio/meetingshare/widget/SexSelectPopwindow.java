/*
 * Full-screen popup with a wheel picker offering the two entries 男 and 女, plus confirm and cancel
 * buttons. The wheel's changing and scroll-finished listeners keep currentSelectStr in step with
 * the item under the selector. The confirm button passes that string to the OnAddressCListener
 * before the popup closes. Cancel closes the popup without a callback. The selection defaults to
 * the first entry, matching the adapter's starting item 0.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.wheelview.OnWheelScrollListener;
import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;

public class SexSelectPopwindow extends PopupWindow implements View.OnClickListener {

    private WheelView ageWheelView;
    /**
     * Filled by initProvinces before the adapter is built. List order fixes the wheel indices.
     */
    private ArrayList<String> ageList = new ArrayList<String>();


    /**
     * Starts equal to the first list entry, so confirming without scrolling reports it.
     */
    private String currentSelectStr = "男";

    private AddressTextAdapter provinceAdapter;

    private TextView btnSure;
    private TextView selectTitleTv;

    /**
     * Passed to the adapter as text sizes. They match the 16 and 12 that setTextviewSize applies
     * as literals.
     */
    private int maxsize = 16;
    private int minsize = 12;

    private final TranslateAnimation translateHideAnimation;
    private final AlphaAnimation alphaHideAnim;
    private final View contentLayout;

    public SexSelectPopwindow(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.age_select_dialog_layout, null);

        AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);
        alphaHideAnim = new AlphaAnimation(1, 0);
        alphaHideAnim.setDuration(200);

        TranslateAnimation showTra = new TranslateAnimation(0, 0, 0.1f, 0);
        showTra.setDuration(200);
        translateHideAnimation = new TranslateAnimation(0, 0, 0, 0.1f);
        translateHideAnimation.setDuration(200);

        contentLayout = view.findViewById(R.id.content_layout);

        contentLayout.startAnimation(showAnimation);

        ageWheelView = (WheelView) view.findViewById(R.id.wv_age);
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);

        selectTitleTv = (TextView) view.findViewById(R.id.selectTitleTv);
        selectTitleTv.setText("性别");

        this.setContentView(view);
        // The popup fills the window over a transparent background. Focusable plus
        // outside-touchable lets the PopupWindow close on a back press or an outside touch.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x0000));
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 添加性别选项
        initProvinces();
        provinceAdapter = new AddressTextAdapter(context, ageList, 0, maxsize, minsize);
        ageWheelView.setViewAdapter(provinceAdapter);

        // Updates the selection on every step, not only at rest, so a confirm tapped mid-scroll
        // still reads the item currently under the selector.
        ageWheelView.addChangingListener((wheel, oldValue, newValue) -> {
            currentSelectStr = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
            Log.i("fxg", "Changing currentSelectStr:" + currentSelectStr);

        });

        ageWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(final WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(final WheelView wheel) {
                // Once the wheel stops, the selection is read again and the visible texts are
                // resized.
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                currentSelectStr = currentText;
                Log.i("fxg", "Scrolling currentSelectStr:" + currentSelectStr);
                setTextviewSize(currentText, provinceAdapter);

            }
        });
    }


    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;

    }

    private OnAddressCListener onAddressCListener;

    @Override
    public void onClick(View v) {
        // Any other clicked view, here the cancel button, only dismisses without notifying.
        if (v == btnSure) {
            if (null != onAddressCListener) {
                onAddressCListener.onClick(currentSelectStr);
            }
        }
        dismiss();
    }

    /**
     * 性别滚轮依赖的适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {
        /**
         * Same list instance as ageList, so the item count and texts follow it directly.
         */
        ArrayList<String> list;

        AddressTextAdapter(Context context, ArrayList<String> list, int currentItem,
                           int maxsize, int minsize) {
            super(context, R.layout.item_city_select, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index) + "";
        }
    }

    /**
     * Index 0 is 男 and index 1 is 女.
     */
    private void initProvinces() {
        ageList.add("男");
        ageList.add("女");
    }


    public interface OnAddressCListener {
        void onClick(String address);
    }

    // enlarge the selected item's text and shrink the others
    private void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        // Matching is by displayed text, so every tracked view showing the chosen text is
        // enlarged. Each tracked view is cast to TextView, and sizes are in sp.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(16);
            } else {
                textvew.setTextSize(12);
            }
        }

    }

}
