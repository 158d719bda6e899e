/*
 * Bottom dialog listing choices for how many vote options may be picked, built from the optionNums
 * count passed in. The constructor sizes the window to the full screen width and 40% of the screen
 * height. initData then builds the label list, and initView binds it to a ListView. Tapping a row
 * passes its label to the OnItemSelectListener and dismisses; the cancel button only dismisses.
 */
package com.cynelio.meetingshare.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import java.util.ArrayList;

public class MaxVoteOptionDialog extends Dialog implements View.OnClickListener {
    private ArrayList<String> datas;
    private VoteOptionAdapter adapter;
    private Context context;
    private OnItemSelectListener listener;
    private int optionNums;

    public MaxVoteOptionDialog(@NonNull Context context,int optionNums) {
        super(context, R.style.AddressStyle);
        this.context = context;
        this.optionNums = optionNums;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_max_vote_option);

        // The window is pinned to the bottom and sized from display metrics, so a 1920-pixel-tall
        // screen gives a 768-pixel-high dialog.
        final Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);

            WindowManager.LayoutParams lParams = window.getAttributes();
            lParams.width = metrics.widthPixels;
            lParams.height = (int)(metrics.heightPixels * 0.4);
            window.setAttributes(lParams);
        }

        // initData must run before initView, because it creates the adapter that initView
        // attaches.
        initData();
        initView();
    }

    private void initData() {
        datas = new ArrayList<>();
        adapter = new VoteOptionAdapter();

        // Below 10, the list is 单选 followed by 2 to optionNums, so 4 gives 单选, 2, 3, 4. From 10
        // up, it is 单选, 不限, then 2 to 10, and the return when i passes 11 caps the numbers at 10.
        // A count of 0 or less gives an empty list.
        if(optionNums<10) {
            for (int i=1; i<=optionNums; i++) {
                if(i==1) {
                    datas.add("单选");
                }else {
                    datas.add(i+"");
                }
            }
        }else {
            for (int i=1; i<=optionNums+1; i++) {
                if(i==1) {
                    datas.add("单选");
                }else if(i==2) {
                    datas.add("不限");
                }else {
                    if(i>11) {
                        return;
                    }
                    datas.add((i-1) + "");
                }
            }
        }

    }

    private void initView() {
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                break;
        }
    }

    /**
     * Adapter over datas that also acts as the click listener for every row it inflates.
     */
    private class VoteOptionAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row stores a ViewHolder as its tag and gets this adapter as
            // its click listener, and every bind refreshes the holder's text and position, so a
            // tap on a recycled row reports its current item.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context,R.layout.dialog_vote_option_item,null);
                viewHolder.optionsView = convertView.findViewById(R.id.option_num);
                convertView.setOnClickListener(this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.optionsView.setText(datas.get(position));
            viewHolder.position=position;
            return convertView;
        }

        class ViewHolder{
            private TextView optionsView;
            private int position;
        }

        /**
         * Finds the row's position through the tag set in getView and hands the label at that
         * position to listener, so setOnSelectListener has to be called before any row is tapped.
         */
        @Override
        public void onClick(View v) {
            ViewHolder viewHolder = (ViewHolder) v.getTag();
            listener.itemSelect(datas.get(viewHolder.position));
            dismiss();
        }
    }

    public void setOnSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void itemSelect(String itemSelestContent);
    }
}
