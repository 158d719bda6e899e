/*
 * RecyclerView adapter for ticket questions with three row kinds, chosen by each bean's getType:
 * -1 gives a standard-fill checkbox row, 1 gives a static tip row, and any other value gives a
 * ticket row. A ticket row shows a title, an index and a nested vertical list of
 * TicketQuestionItemAdapter rows. The checkbox state lives in isSelect. A tap flips it and reports
 * it through OnClickBtnListener. updateStanardBtnStatus sets it from outside and redraws the row
 * at position 2.
 */
package com.cynelio.meetingshare.release.action;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import java.util.List;

/**
 * 功能描述：门票内容问题的recyclerView显示
 */

public class TicketFillContentNewAdapter extends RecyclerView.Adapter
{
    private List<MeetingTicketQuestionBean> datas;
    private LayoutInflater inflater;
    private Context context;
    private static final int VIEW_TYPE_ONE = 0;
    private static final int VIEW_TYPE_TWO = 1;
    private static final int VIEW_TYPE_TIP = 2;

    private OnClickBtnListener onClickBtnListener;
    /**
     * Checkbox state shared by every type -1 row; flipped on tap and overwritten by
     * updateStanardBtnStatus.
     */
    private boolean isSelect;
    public TicketFillContentNewAdapter(Context context, List<MeetingTicketQuestionBean> datas)
    {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    public void updateData(List<MeetingTicketQuestionBean> datas)
    {
        // The new list replaces the old one without copying, and every row is rebound.
        this.datas = datas;

        notifyDataSetChanged();
    }

    public List<MeetingTicketQuestionBean> getDatas() {
        return datas;
    }

    public void updateStanardBtnStatus(boolean isSelect){
        this.isSelect = isSelect;

        // Only the row at position 2 is refreshed, so the checkbox row has to sit there for its
        // icon to change.
        notifyItemChanged(2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        switch (viewType)
        {
            case VIEW_TYPE_ONE:
                View view1 = inflater.inflate(R.layout.item_ticket_standard_content_question, parent, false);
                holder = new ViewHolderOne(view1);
                break;
            case VIEW_TYPE_TWO:
                View view2 = inflater.inflate(R.layout.item_ticket_content_question, parent, false);
                holder = new ViewHolderTwo(view2);
                break;

            case VIEW_TYPE_TIP:
                View view3 = inflater.inflate(R.layout.item_ticket_tip_content_question, parent, false);
                holder = new ViewHolderTip(view3);
                break;
        }
        // Stays null only for a view type other than the three returned by getItemViewType.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position))
        {
            case VIEW_TYPE_ONE:

                Log.i("fxg","VIEW_TYPE_ONE bind isSelect:" + isSelect);
                if (isSelect){
                    ((ViewHolderOne) holder).fillStandardIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_pre);
                }else {
                    ((ViewHolderOne) holder).fillStandardIv.setImageResource(R.mipmap.icon_checkbox_select_coupon_nor);
                }

                ((ViewHolderOne) holder).fillStandardLayout.setOnClickListener(v -> {

                    // The tap flips the field and reports the new value but does not rebind. The
                    // icon changes once the row is bound again, for example through
                    // updateStanardBtnStatus.
                    isSelect = !isSelect;
                    if (onClickBtnListener != null) {
                        onClickBtnListener.onclickBtn(isSelect);
                    }

                });
                break;
            case VIEW_TYPE_TWO:
                ViewHolderTwo holder_two = (ViewHolderTwo) holder;

                holder_two.ticketContentTitleNameTv.setText(datas.get(position).getTicketName());
                // Position 1 shows "1" and positions above 2 show position - 1, so position 3
                // shows "2" and position 5 shows "4". Positions 0 and 2 are not counted.
                if (position == 1)
                {
                    holder_two.ticketContentIndexTv.setText("1");
                } else if (position > 2)
                {
                    holder_two.ticketContentIndexTv.setText((position - 1) + "");
                }

                //最后一项展示底部线条
                if (position == (datas.size() - 1)) {
                    holder_two.ticketBottomView.setVisibility(View.VISIBLE);
                } else {
                    holder_two.ticketBottomView.setVisibility(View.GONE);
                }

                //创建一个线性布局对象
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                //设置布局方向,注意方向不要设置错了
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder_two.ticketQuestionRecyclerView.setLayoutManager(layoutManager);
                // Each bind creates a new layout manager and nested adapter. The nested adapter
                // gets this row's position and the bean's question results.
                holder_two.ticketQuestionRecyclerView.setAdapter(new TicketQuestionItemAdapter(context, position, datas.get(position).getMeetingQuestionBean().getResult()));

                break;
        }

    }


    @Override
    public int getItemViewType(int position)
    {

        // Type -1 gives the checkbox row and type 1 gives the tip row. Any other value, 0
        // included, gives a ticket row.
        if (datas.get(position).getType() == -1) // 标准填写
        {
            return VIEW_TYPE_ONE;

        }else if(datas.get(position).getType() == 1){
            return VIEW_TYPE_TIP;
        }else{
            return VIEW_TYPE_TWO;
        }
    }

    @Override
    public int getItemCount()
    {
        return datas.size();
    }


    public static class ViewHolderOne extends RecyclerView.ViewHolder
    {
        private ImageView fillStandardIv;
        private LinearLayout fillStandardLayout;

        public ViewHolderOne(View itemView)
        {
            super(itemView);
            fillStandardLayout = (LinearLayout) itemView.findViewById(R.id.fillStandardLayout);
            fillStandardIv = (ImageView) itemView.findViewById(R.id.fillStandardIv);

        }
    }
    public static class ViewHolderTip extends RecyclerView.ViewHolder {

        /**
         * onBindViewHolder has no case for the tip type, so this row shows only its inflated
         * layout.
         */
        public ViewHolderTip(View itemView) {
            super(itemView);
        }
    }

    public static class ViewHolderTwo extends RecyclerView.ViewHolder {
        private TextView ticketContentTitleNameTv;
        private TextView ticketContentIndexTv;
        private RecyclerView ticketQuestionRecyclerView;

        private View ticketBottomView;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            ticketContentTitleNameTv = (TextView) itemView.findViewById(R.id.ticketContentTitleNameTv);
            ticketContentIndexTv = (TextView) itemView.findViewById(R.id.ticketContentIndexTv);
            ticketQuestionRecyclerView = (RecyclerView) itemView.findViewById(R.id.ticketContentQuestionRecyclerView);
            ticketBottomView = itemView.findViewById(R.id.ticketBottomView);

        }
    }


    /**
     * 标准填写
     */
    interface OnClickBtnListener {

       /**
        * Receives the value of isSelect after the tap has flipped it.
        */
       void  onclickBtn(boolean isSelect);

    }

    /**
     * Holds one listener, and a later call replaces the earlier one; null is allowed because the
     * click handler checks for it.
     */
    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }


}
