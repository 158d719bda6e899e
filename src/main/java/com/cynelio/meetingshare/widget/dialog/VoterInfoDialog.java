/*
 * Collects a voter's name and phone number in a dimmed dialog with a transparent background and
 * passes both to a listener. Every text change in either field calls checkData, which enables the
 * vote button only while both fields are non-empty. Tapping vote notifies the listener and then
 * dismisses, and tapping close just dismisses.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.widget.AutoClearEdit;

public class VoterInfoDialog extends Dialog implements View.OnClickListener {

    private OnVoteClickListener listener;
    private TextView actVoteView;
    private AutoClearEdit voteNameView;
    private AutoClearEdit votePhoneView;

    public VoterInfoDialog(@NonNull Context context) {
        // The content view is inflated and all click and text listeners are attached inside the
        // null check on the window, so none of them exist if getWindow returns null.
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 0.55 darkens the activity behind the dialog to just over half.
            params.dimAmount = 0.55f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Inflating with a null root means layout parameters on the layout's root element are
            // not applied against a parent.
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_voter_info, null);
            setContentView(contentView);
            ImageView closeView = contentView.findViewById(R.id.close);
            closeView.setOnClickListener(this);
            actVoteView = contentView.findViewById(R.id.act_vote);
            actVoteView.setOnClickListener(this);
            votePhoneView = contentView.findViewById(R.id.vote_phone);
            votePhoneView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkData();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            voteNameView = contentView.findViewById(R.id.vote_name);
            voteNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    checkData();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        setCancelable(true);
    }

    private void checkData() {
        // Only a truly empty string disables the button, so a field holding just spaces counts as
        // filled.
        if ("".equals(voteNameView.getText().toString()) || "".equals(votePhoneView.getText().toString())) {
            actVoteView.setEnabled(false);
        } else {
            actVoteView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break, so a vote click falls through to the close case and the dialog
            // dismisses after the listener is called.
            case R.id.act_vote:
                listener.voteClickListener(voteNameView.getText().toString(), votePhoneView.getText().toString());
            case R.id.close:
                dismiss();
                break;
        }
    }

    public interface OnVoteClickListener {
        void voteClickListener(String name, String phone);
    }

    /**
     * Must be set before the vote button can be tapped, because onClick calls the listener without
     * a null check.
     */
    public void setVoteClickListener(OnVoteClickListener listener) {
        this.listener = listener;
    }
}
