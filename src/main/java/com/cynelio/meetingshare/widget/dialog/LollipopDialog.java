/*
 * Shows a two-button confirmation dialog built from a fixed layout, with a title row and a content
 * row that hide themselves when empty, and an optional single-button mode. The constructor loads
 * the layout, binds the four text views and wires both buttons to report which one was pressed to
 * the registered listener before closing. The setters change texts and visibility afterwards. The
 * nested Builder creates the dialog at once and forwards each call to it, so build only hands back
 * that same instance.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

/**
 * The look comes from the Holo light no-action-bar dialog theme plus this layout. All view fields
 * are bound in the constructor, so every setter can be called right after construction and before
 * show.
 */
public class LollipopDialog extends Dialog {

    private TextView titleView;

    private TextView contentView;

    private TextView positiveButton;

    private TextView negativeButton;

    /**
     * Receives button presses and may stay null, in which case a button press only closes the
     * dialog.
     */
    private LollipopDialogListener listener;

    public enum ButtonId {
        BUTTON_POSITIVE,
        BUTTON_NEGATIVE
    }

    /**
     * STYLE_PROMPT hides the negative button to give a single-button prompt; STYLE_SELECT, or any
     * other value including null, keeps both buttons visible.
     */
    public enum Style {
        STYLE_SELECT,
        STYLE_PROMPT,
    }

    public interface LollipopDialogListener{
        void onClick(ButtonId buttonId);
    }

    public LollipopDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.dialog_lollipop);

        // Sets the dim amount for what lies behind the dialog to 0.55 and clears the window
        // background, so only the layout's own drawing shows.
        Window window = getWindow();
        if (window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.55f;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = (TextView) findViewById(R.id.positive);
        negativeButton = (TextView) findViewById(R.id.negative);

        // Both buttons share the same logic. The switch on the clicked view's id maps
        // R.id.positive to BUTTON_POSITIVE and R.id.negative to BUTTON_NEGATIVE, so the listener
        // learns which button was tapped.
        positiveButton.setOnClickListener(v -> {
            if (listener != null){
                switch (v.getId()){
                    case R.id.negative:
                        listener.onClick(ButtonId.BUTTON_NEGATIVE);
                        break;
                    case R.id.positive:
                        listener.onClick(ButtonId.BUTTON_POSITIVE);
                        break;
                }
            }
            // Runs after the listener whether or not one is set, so every button press closes the
            // dialog.
            dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            if (listener != null){
                switch (v.getId()){
                    case R.id.negative:
                        listener.onClick(ButtonId.BUTTON_NEGATIVE);
                        break;
                    case R.id.positive:
                        listener.onClick(ButtonId.BUTTON_POSITIVE);
                        break;
                }
            }
            dismiss();
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title hides the title view instead of showing a blank row; the previous
        // text stays in the view but is not visible. A non-empty title is also passed to the
        // framework as the window title.
        if (title == null || "".equals(title)){
            titleView.setVisibility(View.GONE);
        }else {
            super.setTitle(title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload, so the same
        // null or empty rule applies.
        setTitle(getContext().getString(titleId));
    }

    @SuppressLint("SetTextI18n")
    public void setContent(CharSequence content){
        // Follows the same rule as the title: null or "" hides the content row, and any other text
        // shows it.
        if (content == null || "".equals(content)){
            contentView.setVisibility(View.GONE);
        }else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        // Sets the text again; for null content the text is cleared while the view stays hidden.
        contentView.setText(content);
    }

    public void setContent(int resId){
        setContent(getContext().getString(resId));
    }

    public void setPositiveButtonText(CharSequence cs){
        positiveButton.setText(cs);
    }

    public void setPositiveButtonText(int resId){
        setPositiveButtonText(getContext().getString(resId));
    }

    public void setNegativeButtonText(CharSequence cs){
        negativeButton.setText(cs);
    }

    public void setNegativeButtonText(int resId){
        setNegativeButtonText(getContext().getString(resId));
    }

    /**
     * Only the negative button's visibility changes here; the positive button is never hidden by
     * this method.
     */
    public void setStyle(Style style){
        if (style == Style.STYLE_PROMPT){
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogListener(LollipopDialogListener listener){
        this.listener = listener;
    }

    /**
     * Creates the dialog in its constructor and applies every setter immediately. Setter order
     * therefore matters only for repeated calls to the same setter, where the last call wins.
     */
    public static class Builder{

        private LollipopDialog dialog;

        public Builder(Context context) {
            this.dialog = new LollipopDialog(context);
        }

        public Builder setTitle(CharSequence cs){
            dialog.setTitle(cs);
            return this;
        }

        public Builder setTitle(int resId){
            dialog.setTitle(resId);
            return this;
        }

        public Builder setContent(CharSequence cs){
            dialog.setContent(cs);
            return this;
        }

        public Builder setContent(int resId){
            dialog.setContent(resId);
            return this;
        }

        public Builder setPositiveButtonText(CharSequence cs){
            dialog.setPositiveButtonText(cs);
            return this;
        }

        public Builder setPositiveButtonText(int resId){
            dialog.setPositiveButtonText(resId);
            return this;
        }

        public Builder setNegativeButtonText(CharSequence cs){
            dialog.setNegativeButtonText(cs);
            return this;
        }

        public Builder setNegativeButtonText(int resId){
            dialog.setNegativeButtonText(resId);
            return this;
        }

        public Builder setStyle(Style style){
            dialog.setStyle(style);
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setDialogListener(LollipopDialogListener listener){
            dialog.setDialogListener(listener);
            return this;
        }

        /**
         * Returns the same instance on every call and does not show the dialog.
         */
        public LollipopDialog build(){
            return dialog;
        }
    }
}
