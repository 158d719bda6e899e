/*
 * Shows account records as rows of type, time and signed amount in a RecyclerView. The constructor
 * takes the list and a direction code: 2 shows amounts with the add string and any other value
 * with the sub string. onBindViewHolder maps ordertype to a label and formats money and time
 * through the app's utilities. Tapping a row opens AccountDetailsChildActivity with the record's
 * orderid and the direction, and addItem replaces the contents in place.
 */
package com.cynelio.meetingshare.my.wallet.accountdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.AccountModel;
import com.cynelio.meetingshare.utils.DateUtil;
import com.cynelio.meetingshare.utils.TextFormat;
import com.cynelio.meetingshare.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, not a copy, so addItem changes that same
     * list.
     */
    public List<AccountModel.DataBean> datas = new ArrayList<>();
    private Context mContext;

    /**
     * 2 marks income rows; any other value is shown as expenditure.
     */
    private int dataType = 0;

    public AccountDetailsAdapter(Context context, List<AccountModel.DataBean> datas, int datatype) {
        this.datas = datas;
        mContext = context;
        this.dataType = datatype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_inandout_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AccountModel.DataBean data = datas.get(position);
        ((MyViewHolder) holder).itemDetailMoney.setTextColor(mContext.getResources().getColor(R.color.find_follow_text));
        // The amount goes through TextFormat.formatMoney and is then inserted into the add or sub
        // format string, which supplies the sign.
        if (dataType == 2) {
            ((MyViewHolder) holder).itemDetailMoney.setText(mContext.getString(R.string.add, TextFormat.formatMoney(data.getOrdermoney())));
        } else {
            ((MyViewHolder) holder).itemDetailMoney.setText(mContext.getString(R.string.sub, TextFormat.formatMoney(data.getOrdermoney())));
        }
        // Order types 0 to 8 each map to one label; any other value, including a negative one,
        // shows the unknown type label.
        if (data.getOrdertype() == 0) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.normal_order));
        } else if (data.getOrdertype() == 1) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.spell_order));
        } else if (data.getOrdertype() == 2) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.reward));
        } else if (data.getOrdertype() == 3) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.recharge));
        } else if (data.getOrdertype() == 4) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.withdraw));
        } else if (data.getOrdertype() == 5) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.back_money_));
        } else if (data.getOrdertype() == 6) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.message_order));
        } else if (data.getOrdertype() == 7) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.sign_order));
        }else if (data.getOrdertype() == 8) {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.crowdfunding_order));
        }else {
            ((MyViewHolder) holder).itemDetailType.setText(mContext.getString(R.string.unknow_type));
        }
        ((MyViewHolder) holder).itemDetailTime.setText(DateUtil.formatData(data.getOrdertime()));
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so a change made through addItem appears after its
        // notifyDataSetChanged.
        return datas.size();
    }

    /**
     * The holder is an inner class so its tap listener can read the adapter's datas, dataType and
     * mContext.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_detail_type)
        TextView itemDetailType;
        @Bind(R.id.item_detail_time)
        TextView itemDetailTime;
        @Bind(R.id.item_detail_money)
        TextView itemDetailMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the three fields from this row view through the generated binder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("dataType", dataType);
                // getAdapterPosition returns NO_POSITION (-1) while an update is pending, and
                // the tap is then ignored. dataType is passed on so the child screen knows the
                // record's direction.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The record is read at tap time, so after addItem the tap opens the row's current
                // record.
                bundle.putInt("orderid", datas.get(position).getOrderid());
                Utils.startActivity(mContext, AccountDetailsChildActivity.class, bundle);
            });
        }
    }


    /**
     * Clears the list, copies in the new records and redraws every row at once.
     */
    public void addItem(List<AccountModel.DataBean> pushMeetingsModel) {
        datas.clear();
        datas.addAll(pushMeetingsModel);
        notifyDataSetChanged();
    }


}
