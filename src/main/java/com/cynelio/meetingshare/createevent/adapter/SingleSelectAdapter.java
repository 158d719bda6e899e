/*
 * Edits the choices of a single-select question: each row is an editable text bound to an
 * AddChoice, and typing writes back into that choice. A row's remove icon deletes its choice while
 * more than two remain. The datas list is the one passed in, so edits and removals change the
 * caller's list.
 */
package com.cynelio.meetingshare.createevent.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class SingleSelectAdapter extends RecyclerView.Adapter {
    private Context mContext;
    public List<AddChoice> datas = new ArrayList<>();

    public SingleSelectAdapter(Context context, List<AddChoice> choices) {
        // choices must not be null, since getItemCount reads its size.
        datas = choices;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_choice, null);
        return new SingleSelectAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddChoice data = datas.get(position);
        SingleSelectAdapter.MyViewHolder myViewHolder = (SingleSelectAdapter.MyViewHolder) holder;
        // Setting the text also fires the row's text watcher, which stores the same text back into
        // this choice.
        myViewHolder.choiceContent.setText(data.getAddText());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * New choices go at the end and every row is rebound.
     */
    public void addItem(AddChoice addChoice) {
        datas.add(addChoice);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.choice_content)
        EditText choiceContent;
        @Bind(R.id.less_options)
        ImageView lessOptions;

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
                    // The row's current adapter position picks the choice, so edits follow the row
                    // after earlier rows are removed.
                    datas.get(getAdapterPosition()).setAddText(s.toString());
                    choiceContent.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                }
            });
            lessOptions.setOnClickListener((v) -> {
                // At least two choices must stay: with three, one is removed; with two, a toast
                // explains the minimum.
                if (datas.size() > 2) {
                    // List.remove(Object) removes the first element equal to this choice, so if
                    // two choices compare equal the earlier one goes.
                    datas.remove(datas.get(getAdapterPosition()));
                    notifyDataSetChanged();
                } else {
                    ToastUtils.show(mContext.getString(R.string.min_two_choice));
                }
            });
        }
    }
}
