/*
 * RecyclerView adapter that shows one row for each FundingDataModule.ResultBean, with name, money,
 * support count and a label that is visible only for entries of type 0. Rows are inflated from
 * item_funding_data using the activity's inflater, and the holder binds its views through
 * ButterKnife. The constructor keeps the list it is given rather than a copy, and binding reads
 * that list directly.
 */
package com.cynelio.meetingshare.my.release;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.FundingDataModule;
import com.cynelio.meetingshare.utils.TextFormat;

import java.util.ArrayList;
import java.util.List;

class FundingDataAdapter extends RecyclerView.Adapter {

    private Activity activity;

    /**
     * The empty default list is replaced by the constructor's list; a null argument would make
     * getItemCount throw.
     */
    private List<FundingDataModule.ResultBean> datas = new ArrayList<>();

    FundingDataAdapter(Activity mactivity, List<FundingDataModule.ResultBean> mDatas) {
        activity = mactivity;
        datas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_funding_data, parent, false);
        return new FundingDataHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundingDataHolder dHolder = (FundingDataHolder) holder;
        dHolder.itemFundingDataName.setText(datas.get(position).getName());
        // The money value is formatted by TextFormat.formatMoney and inserted into the
        // R.string.rmb format string.
        dHolder.itemFundingDataPrice.setText(activity.getString(R.string.rmb, TextFormat.formatMoney(datas.get(position).getMoney())));
        dHolder.itemFnudingDataCount.setText(String.valueOf(datas.get(position).getSupportNum()));
        // Both visibilities are set, so a recycled row does not keep a label shown for an earlier
        // entry.
        dHolder.itemFundingDataNoPublic.setVisibility(datas.get(position).getType() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class FundingDataHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_funding_data_name)
        TextView itemFundingDataName;
        @Bind(R.id.item_funding_data_price)
        TextView itemFundingDataPrice;
        @Bind(R.id.item_funding_data_no_public)
        TextView itemFundingDataNoPublic;
        @Bind(R.id.item_fnuding_data_count)
        TextView itemFnudingDataCount;

        FundingDataHolder(View view) {
            super(view);
            // Binds the annotated fields to views inside this row.
            ButterKnife.bind(this, view);
        }
    }


}
