/*
 * Lists the editable options of a choice question, one AddChoice per row, and keeps each row's
 * text in its AddChoice as the user types. Rows are added through addItem and removed with each
 * row's remove icon, which refuses to go below two options. Both changes refresh the whole list
 * with notifyDataSetChanged.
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

public class ManySelectAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this initial list with the caller's own list, so edits made here
     * are seen by the caller.
     */
    public List<AddChoice> datas = new ArrayList<>();
    private Context mContext;

    public ManySelectAdapter(Context context, List<AddChoice> datas) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_choice, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Setting the text fires the row's watcher, which writes the text back and turns it black.
        AddChoice data = datas.get(position);
        ((MyViewHolder) holder).choiceContent.setText(data.getAddText());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.less_options)
        ImageView lessOptions;
        @Bind(R.id.choice_content)
        EditText choiceContent;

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
                public void afterTextChanged(Editable editable) {
                    // A position of -1 while the row is detached or mid-update has no entry in
                    // datas, so the text is not stored then.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    datas.get(position).setAddText(editable.toString());
                    // Any edit turns the text black, overriding whatever colour the layout gave
                    // it.
                    choiceContent.setTextColor(ContextCompat.getColor(mContext,R.color.black));
                }
            });

            lessOptions.setOnClickListener(view -> {

                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removal is allowed only when more than two options exist. For example, with
                // three rows one can go, but with two a toast says at least two are needed.
                if (datas.size() > 2) {
                    datas.remove(datas.get(position));
                    // The whole list is refreshed, so every row rebinds and the positions after
                    // the removed one move down by one.
                    notifyDataSetChanged();
                } else {
                    ToastUtils.show(mContext.getString(R.string.min_two_choice));
                }

            });
        }
    }

    /**
     * Appends at the end and refreshes every row; the caller's list grows too, because it is the
     * same object.
     */
    public void addItem(AddChoice addChoice) {
        datas.add(addChoice);
        notifyDataSetChanged();
    }


}
