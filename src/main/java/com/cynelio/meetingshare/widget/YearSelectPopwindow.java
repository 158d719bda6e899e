/*
 * A full-screen popup with a wheel for picking a year from 2017 through the current system year,
 * which reports the choice when the confirm button is pressed. The constructor builds the year
 * list and puts the wheel on the year passed in, or on the last year. It also registers listeners
 * that keep currentSelectStr in step with the wheel. The private adapter reads its item text from
 * the same list, and after each scroll ends the item texts are resized so the selected year stands
 * out. Callers set the result listener through setAddresskListener before confirming.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.widget.wheelview.OnWheelScrollListener;
import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;

/**
 * 选择年份类
 */

public class YearSelectPopwindow extends PopupWindow implements View.OnClickListener {
    // 年份
    private WheelView yearWheelView;
    /**
     * Years as strings in ascending order, filled once by initProvinces; the adapter keeps a
     * reference to this same list.
     */
    private ArrayList<String> ageList = new ArrayList<>();
    private AddressTextAdapter provinceAdapter;
    /**
     * The selected year text; the constructor overwrites it with the argument, then with the year
     * the wheel shows when the list is not empty.
     */
    private String currentSelectStr = "1";

    /**
     * Text sizes handed to the wheel adapter for the selected item and the other items.
     */
    private int maxsize = 16;
    private int minsize = 12;

    private final View contentLayout;
    private final AlphaAnimation alphaHideAnim;
    private final TranslateAnimation translateHideAnimation;
    private TextView selectYearTitleTv;

    private TextView btnSure;
    private OnAddressCListener onAddressCListener;

    public YearSelectPopwindow(Context context, String currentSelectStr) {
        super(context);
        this.currentSelectStr = currentSelectStr;
        View view = View.inflate(context, R.layout.year_select_dialog_layout, null);

        //设置透明度动画
        final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);

        alphaHideAnim = new AlphaAnimation(1f, 0f);
        alphaHideAnim.setDuration(200);

        new TranslateAnimation(0f, 0f, 0.1f, 0f).setDuration(200);

        translateHideAnimation = new TranslateAnimation(0f, 0f, 0f, 0.1f);
        translateHideAnimation.setDuration(200);

        contentLayout = view.findViewById(R.id.content_layout);
        // The content fades in over 200 ms when the popup is built.
        contentLayout.startAnimation(animation);

        yearWheelView = (WheelView) view.findViewById(R.id.wv_Year);
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);
        selectYearTitleTv = (TextView) view.findViewById(R.id.selectYearTitleTv);

        selectYearTitleTv.setText("年份");
        // 设置PopupWindow的View
        this.setContentView(view);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        initProvinces();

        // getYearItem returns the list size when nothing matches. For example, years 2017 to 2020
        // give size 4, so an unmatched "1" yields 4, which is clamped to index 3, "2020". An empty
        // list would give -1 here.
        int yearItem = getYearItem(this.currentSelectStr);
        if (yearItem >= ageList.size()) {
            yearItem = ageList.size() - 1;
        }
        provinceAdapter = new AddressTextAdapter(context, ageList, yearItem, maxsize, minsize);
        yearWheelView.setViewAdapter(provinceAdapter);

        // An unknown or empty year string falls back to the last year, and the selection is set
        // to the year the wheel shows.
        yearWheelView.setCurrentItem(yearItem);
        if (!ageList.isEmpty()) {
            this.currentSelectStr = ageList.get(yearItem);
        }

        // 添加change事件
        yearWheelView.addChangingListener((wheel, oldValue, newValue) -> {
            // Updates the selection on every change while the wheel turns, so confirming
            // mid-scroll still reports the year shown.
            this.currentSelectStr = provinceAdapter.getItemText(wheel.getCurrentItem()).toString();
            Log.i("fxg", "Changing currentSelectStr:" + this.currentSelectStr);
        });

        // 添加滚动结束事件
        yearWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Sets the selection again when scrolling ends, and only then restyles the item
                // texts.
                String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                YearSelectPopwindow.this.currentSelectStr = currentText;
                Log.i("fxg", "Scrolling currentSelectStr:" + YearSelectPopwindow.this.currentSelectStr);
                setTextviewSize(currentText, provinceAdapter);
            }
        });
    }

    /**
     * 设置字体大小
     */
    private void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        // Walks the text views the adapter has handed out; the one whose text equals the selected
        // year gets size 16 and all others get 12.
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

    /**
     * 设置监听方法
     */
    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports the selection, and only if a listener was set; cancel or
        // any other click just dismisses.
        if (v == btnSure) {
            if (onAddressCListener != null) {
                onAddressCListener.onClick(currentSelectStr);
            }
        }
        dismiss();
    }

    /**
     * 默认的年份位置
     */
    private int getYearItem(String yaer) {
        // Returns the index of the first equal entry, or the list size if none matches; a null
        // argument throws on equals.
        int provinceItem = 0;
        int size = ageList.size();
        for (int i = 0; i < size; i++) {
            if (yaer.equals(ageList.get(i))) {
                return provinceItem;
            } else {
                provinceItem++;
            }
        }
        return provinceItem;
    }

    /**
     * 初始化年份列表
     */
    private void initProvinces() {
        int minYear = 2017;
        // The list runs from the fixed first year 2017 up to the system year parsed as an integer,
        // one entry per year. For example, a system year of 2019 gives "2017", "2018" and "2019",
        // and a year before 2017 leaves the list empty.
        int maxYear = Integer.valueOf(DateUtil.getSystemYear());

        for (int i = minYear; i <= maxYear; i++) {
            ageList.add(i + "");
        }
    }

    /**
     * 选择结果的接口
     */
    public interface OnAddressCListener {
        void onClick(String text);
    }

    /**
     * 缺省的表盘的适配器
     */
    private class AddressTextAdapter extends AbstractWheelTextAdapter1 {
        ArrayList<String> list;

        AddressTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            // Items are inflated from item_city_select with their text in tempValue; currentItem
            // and the two sizes go to the base adapter.
            super(context, R.layout.item_city_select, 0, currentItem, maxsize, minsize);// 设置加载的布局
            this.list = list;
            setItemTextResource(R.id.tempValue);// 设置文本控件id
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);//重用view
        }

        @Override
        public int getItemsCount() {
            // Counts from the shared list, so the wheel shows each year in ageList.
            return list.size();// 获取总数
        }

        @Override
        protected CharSequence getItemText(int index) {
            return "" + list.get(index);
        }
    }
}
