/*
 * Offers a bottom sheet listing how many vote options may be chosen, and hands the picked label to
 * a listener. The constructor places the window at the bottom with full screen width and 40% of
 * screen height. It then builds the label list from optionNums and binds it to a ListView through
 * an inner adapter. Tapping a row reports that row's label text and closes the dialog; the cancel
 * button only closes it.
 */
package com.cynelio.meetingshare.widget.dialog;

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

    private VoteOptionAdapter adapter;

    private Context context;

    private OnItemSelectListener listener;

    private ArrayList<String> datas;

    /**
     * Number of options in the vote; initData uses it to decide which labels to build.
     */
    private int optionNums;

    public MaxVoteOptionDialog(@NonNull Context context, int optionNums) {
        super(context, R.style.AddressStyle);
        this.context = context;
        this.optionNums = optionNums;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_max_vote_option);
        Window window = getWindow();
        if (window != null){
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm); //获取屏幕分辨率显示对象
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width and 40% of the height, so a 1080x1920 screen gives a 1080x768
            // window.
            lp.width = dm.widthPixels;
            lp.height = (int) (dm.heightPixels*0.4);
            window.setAttributes(lp);
        }
        // initData must run before initView, because initView gives the list the adapter that
        // initData creates.
        initData();
        initView();
    }

    private void initData(){
        datas = new ArrayList<>();
        adapter = new VoteOptionAdapter();
        // Below 10 options the labels are "单选", then "2" up to optionNums. For example, 4 gives
        // ["单选","2","3","4"], and 0 or less gives an empty list.
        if (optionNums<10){
            for (int i = 1; i <= optionNums ; i++) {
                if (i == 1){
                    datas.add("单选");
                }else {
                    datas.add(i+"");
                }
            }
        }else {
            // From 10 options up, the list is "单选", "不限", then "2" to "10". Index i maps to label
            // i-1, and the break at i=12 caps the list at 11 rows, so 10 options and 25 options
            // give the same list.
            for (int i = 1; i <= optionNums+1; i++) {
                if (i == 1){
                    datas.add("单选");
                }else if (i == 2){
                    datas.add("不限");
                }else if (i>11){
                    break;
                } else {
                    datas.add((i-1)+"");
                }
            }
        }
    }

    private void initView(){
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        TextView sureView = (TextView) findViewById(R.id.sure);
        sureView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog on cancel; row selection is handled by VoteOptionAdapter.onClick
        // instead.
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Adapter over datas. Each row view carries a ViewHolder tag that also stores the row
     * position, so the shared click handler can look up the label.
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
            ViewHolder holder;
            // Rows are recycled. A new view is inflated and given the click handler only once;
            // later reuses take the holder from the view's tag.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(context,R.layout.dialog_vote_option_item,null);
                holder.optionsView = (TextView) convertView.findViewById(R.id.option_num);
                convertView.setOnClickListener(this);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.optionsView.setText(datas.get(position));
            // Position is rewritten on every bind because a recycled view may now show a different
            // row.
            holder.position = position;
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            // Reads the position stored at bind time, passes that label (for example "单选" or "3")
            // to the listener, then closes the dialog.
            listener.itemSelect(datas.get(holder.position));
            dismiss();
        }

        class ViewHolder{
            private TextView optionsView;

            private int position;
        }
    }

    public void setOnSelectListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public interface OnItemSelectListener{
        void itemSelect(String item);
    }

}
