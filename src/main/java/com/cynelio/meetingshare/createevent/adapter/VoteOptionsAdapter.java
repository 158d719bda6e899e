/*
 * Shows the options of a vote as editable rows, each tied to an AddChoice in the list passed in,
 * with typing written back into that choice. A row's remove icon deletes its option while more
 * than two remain and reports the shortened list through onSelectOptionsListener. When built with
 * isEditFlag true, rows become read-only and removal is ignored.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.model.AddChoice;
import com.cynelio.meetingshare.utils.ToastUtils;
import com.cynelio.meetingshare.utils.VerifyUtils;

import java.util.ArrayList;

/**
 * 投票选项
 */

public class VoteOptionsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private ArrayList<AddChoice> datas;
    private final ArrayList<String> options = new ArrayList<>();
    private Context context;
    private onSelectOptionsListener listener;
    /**
     * False unless the three-argument constructor sets it.
     */
    private boolean isEditFlag;

    public VoteOptionsAdapter(Context context, ArrayList<AddChoice> choices) {
        datas = choices;
        this.context = context;
    }

    public VoteOptionsAdapter(Context context, ArrayList<AddChoice> choices, boolean isEditFlag) {
        this.isEditFlag = isEditFlag;
        datas = choices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_vote_options, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddChoice data = datas.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The hint numbers options from 1, so row 0 reads as option 1 in the R.string.option
        // format.
        viewHolder.choiceContent.setHint(context.getString(R.string.option, position + 1));
        viewHolder.choiceContent.setText(data.getAddText());
        if (isEditFlag) {
            // A null key listener stops keyboard input while the text stays shown.
            viewHolder.choiceContent.setKeyListener(null);
        }
        viewHolder.choiceContent.setTag(holder);
        viewHolder.lessOptions.setTag(holder);
        // The bound position is kept in the holder for onClick; it changes only when the row is
        // rebound.
        viewHolder.position = position;
        viewHolder.lessOptions.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must refresh the adapter for the
     * new row to appear.
     */
    public void addItem(AddChoice addChoice) {
        datas.add(addChoice);
    }


    @Override
    public void onClick(View v) {
        //编辑状态下，就不用删除
        if (!isEditFlag) {
            VoteOptionsAdapter.MyViewHolder myViewHolder = (VoteOptionsAdapter.MyViewHolder) v.getTag();
            // With two options left a toast states the minimum; with three, the tapped option is
            // removed and two remain.
            if (datas.size() <= 2) {
                ToastUtils.show(context.getString(R.string.vote_options_min));
            } else {
                datas.remove(datas.get(myViewHolder.position));
                // setOnSelect must have been called before a removal, since the listener is used
                // without a null check.
                listener.selectOptions(datas);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, including text typed into rows, not a copy.
     */
    public ArrayList<AddChoice> getDatas() {
        return datas;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.choice_content)
        EditText choiceContent;
        @Bind(R.id.less_options)
        ImageView lessOptions;
        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            choiceContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    datas.get(getAdapterPosition()).setAddText(s.toString());
                    choiceContent.setTextColor(context.getResources().getColor(R.color.black));
                    // The choice is updated before VerifyUtils checks the field, so it holds the
                    // text as typed in this change.
                    VerifyUtils.verifyCharLength(context, choiceContent, 100, "..");
                }
            });
        }
    }

    public void setOnSelect(onSelectOptionsListener listener) {
        this.listener = listener;
    }

    /**
     * 点击删除按钮
     */
    public interface onSelectOptionsListener {
        void selectOptions(ArrayList<AddChoice> datas);
    }
}
