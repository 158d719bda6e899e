/*
 * Full-screen popup that lets the user pick a year and a month on two wheels and posts the choice
 * on the default EventBus. The constructor inflates the layout, starts fade and slide-in
 * animations, and fills the year and month label lists from the current calendar date. It then
 * attaches one DateTextAdapter to each wheel. Changing and scrolling listeners track the selected
 * labels and enlarge the matching item through setTextviewSize. The confirm button posts an
 * InvitateDateEvent with those labels; both buttons play the hide animations and dismiss.
 */
package com.cynelio.meetingshare.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.mine.invitation.myinvitate.InvitateDateEvent;
import com.cynelio.meetingshare.widget.wheelview.OnWheelScrollListener;
import com.cynelio.meetingshare.widget.wheelview.WheelView;
import com.cynelio.meetingshare.widget.wheelview.wheeladapter.AbstractWheelTextAdapter1;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;

public class InvateDatePopWindow extends PopupWindow implements View.OnClickListener {

    private WheelView wvInvateYear;
    private WheelView wvInvateMonth;

    /**
     * Wheel positions of today's year and month, set by initData before the adapters are built; a
     * year maps to year minus 1770, so 1775 gives 5.
     */
    private int curYearIndex;
    private int curMonthIndex;

    private onDateClickListener mOnDateListener;
    private Context context;
    private AlphaAnimation alphaHideAnim;
    private TranslateAnimation translateHideAnimation;
    private View invateContentLayout;
    private TextView dateSureTv;
    private TextView dateCancelTv;
    private View invateDateChild;

    // 设置字体大小
    private int maxsize = 16;
    /**
     * maxsize and minsize are only handed to each adapter; setTextviewSize applies its own literal
     * sizes of 16 and 12.
     */
    private int minsize = 12;
    /**
     * Each entry is a number with a 年 or 月 suffix. There is one year per entry from 1770 to 2998
     * (1229 entries) and one month from 1 to 12, and wheel index i shows list.get(i).
     */
    private ArrayList<String> yearList = new ArrayList<String>();
    private ArrayList<String> monthList = new ArrayList<String>();
    private DateTextAdapter monthDateAdapter;
    private DateTextAdapter yearDateAdapter;
    /**
     * Labels posted on confirm; currentYear follows the year wheel and currentMonth the month
     * wheel, both starting at today's labels.
     */
    private String currentYear;
    private String currentMonth;

    public InvateDatePopWindow(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated without a parent, so the popup's size comes from the setWidth and
        // setHeight calls further down instead.
        View mMenuView = LayoutInflater.from(context).inflate(
                R.layout.invate_date_dialog_layout, null);
        invateDateChild = mMenuView.findViewById(R.id.ly_invate_date_child);
        wvInvateYear = (WheelView) mMenuView.findViewById(R.id.wv_invate_year);
        wvInvateMonth = (WheelView) mMenuView.findViewById(R.id.wv_invate_month);
        dateSureTv = (TextView) mMenuView.findViewById(R.id.btn_date_sure);
        dateCancelTv = (TextView) mMenuView.findViewById(R.id.btn_date_cancel);

        dateSureTv.setOnClickListener(this);
        dateCancelTv.setOnClickListener(this);

        // The show animations are started here at construction; the hide variants are kept in
        // fields so onClick can start them.
        AlphaAnimation alphaShowAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaShowAnim.setDuration(200);
        alphaHideAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaHideAnim.setDuration(200);
        TranslateAnimation translateShowAnim = new TranslateAnimation(0, 0, 0.1f,
                0f);
        translateShowAnim.setDuration(200);
        translateHideAnimation = new TranslateAnimation(0, 0, 0f, 0.1f);
        translateHideAnimation.setDuration(200);
        invateContentLayout = (LinearLayout) mMenuView
                .findViewById(R.id.invate_content_layout);
        invateContentLayout.startAnimation(alphaShowAnim);
        invateDateChild.startAnimation(translateShowAnim);

        // initData must run before the adapters are built, because they read the lists and the
        // current indexes it sets.
        initData();
        yearDateAdapter = new DateTextAdapter(context, yearList, curYearIndex, maxsize, minsize);
        wvInvateYear.setVisibleItems(5);
        wvInvateYear.setViewAdapter(yearDateAdapter);
        wvInvateYear.setCurrentItem(curYearIndex);
        // Enlarges the item whose text equals today's year label and shrinks every other created
        // item.
        setTextviewSize(currentYear, yearDateAdapter);

        monthDateAdapter = new DateTextAdapter(context, monthList, curMonthIndex, maxsize, minsize);
        wvInvateMonth.setVisibleItems(5);
        wvInvateMonth.setViewAdapter(monthDateAdapter);
        wvInvateMonth.setCurrentItem(curMonthIndex);
        setTextviewSize(currentMonth, monthDateAdapter);

        // When the year changes, its label becomes currentYear. The month wheel then gets a fresh
        // adapter and is moved back to index 0, the first month label.
        wvInvateYear.addChangingListener((wheel, oldValue, newValue) -> {
            String currentText = (String) yearDateAdapter.getItemText(wheel.getCurrentItem());
            currentYear = currentText;
            setTextviewSize(currentYear, yearDateAdapter);

            monthDateAdapter = new DateTextAdapter(context, monthList, 0,
                    maxsize, minsize);
            wvInvateMonth.setVisibleItems(5);
            wvInvateMonth.setViewAdapter(monthDateAdapter);
            wvInvateMonth.setCurrentItem(0);
            setTextviewSize("0", monthDateAdapter);
        });
        wvInvateYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            // Once a scroll settles, the sizes are applied again using the item the wheel actually
            // stopped on.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) yearDateAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, yearDateAdapter);
            }
        });

        // currentMonth takes the label the month wheel now shows, which is what onClick posts.
        wvInvateMonth.addChangingListener((wheel, oldValue, newValue) -> {
            String currentText = (String) monthDateAdapter.getItemText(wheel.getCurrentItem());
            setTextviewSize(currentText, monthDateAdapter);
            currentMonth = currentText;
        });
        wvInvateMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) monthDateAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, monthDateAdapter);
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1 before the month is used for both the label and
     * the index lookup.
     */
    private void initData() {
        for (int i = 1770; i < 2999; i++) {
            yearList.add(i + "年");
        }
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        curMonthIndex = getMonthIndex(month);
        curYearIndex = getYearIndext(year);
        currentYear = year + "年";
        currentMonth = month + "月";
    }

    /**
     * Cancel only animates and dismisses; confirm first posts the event with month first and year
     * second, then does the same.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date_cancel:
                invateContentLayout.startAnimation(alphaHideAnim);
                invateDateChild.startAnimation(translateHideAnimation);
                dismiss();
                break;
            case R.id.btn_date_sure:
                EventBus.getDefault().post(new InvitateDateEvent(currentMonth, currentYear));
                invateContentLayout.startAnimation(alphaHideAnim);
                invateDateChild.startAnimation(translateHideAnimation);
                dismiss();
                break;
        }
    }



    /**
     * Wheel adapter that renders entries of its list into item_city_select, writing the text into
     * the tempValue view; the current item and both sizes go to AbstractWheelTextAdapter1.
     */
    private class DateTextAdapter extends AbstractWheelTextAdapter1 {
        ArrayList<String> list;

        protected DateTextAdapter(Context context, ArrayList<String> list,
                                  int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_city_select, 0,
                    currentItem, maxsize, minsize);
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

    //设置字体大小
    private void setTextviewSize(String curriteItemText, DateTextAdapter adapter) {
        // Walks the text views the adapter has created so far. A view whose text equals the given
        // label gets 16sp and every other view gets 12sp, so with label 3月 only the view showing
        // 3月 grows.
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

    public void setOnDateClickListener(onDateClickListener onDateListener) {
        mOnDateListener = onDateListener;
    }

    public interface onDateClickListener {
        void onClick(String month, String year);
    }

    /**
     * Converts a 1-based month to its zero-based monthList index, so 1 gives 0 and 12 gives 11;
     * any value outside 1 to 12 takes the default branch and gives 1.
     */
    public int getMonthIndex(int currentMonth) {
        switch (currentMonth) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            case 10:
                return 9;
            case 11:
                return 10;
            case 12:
                return 11;
            default:
                return 1;
        }

    }

    /**
     * Counts up from 1770 until it meets the given year, so for 1770 to 2998 the result is year
     * minus 1770 (1775 gives 5); any other year returns 1.
     */
    public int getYearIndext(int currentyear) {
        int index = 0;
        for (int i = 1770; i < 2999; i++) {
            if (i == currentyear) {
                return index ;
            }
            index += 1;
        }
        return 1;

    }
}
