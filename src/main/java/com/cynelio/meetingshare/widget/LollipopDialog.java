/*
 * Two-button alert dialog on a Holo light dialog theme, with a transparent window background and a
 * dimmed backdrop. The nested Builder creates the dialog immediately and forwards every setter to
 * it, so build() returns that same configured instance. The title and content views hide when
 * given null or empty text, and Style decides whether the negative button is shown. Both buttons
 * report which one was pressed to the optional LollipopDialogListener, then dismiss.
 */
package com.cynelio.meetingshare.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

public class LollipopDialog extends Dialog {
    /** view */
    private TextView titleView;
    private TextView contentView;
    private TextView positiveButton;
    private TextView negativeButton;
    /** listener */
    private LollipopDialogListener listener;

    /**
     * Each setter writes straight into the dialog created in the constructor, so calls take effect
     * at once and repeated build() calls return the same object.
     */
    public static class Builder{
        private LollipopDialog dialog;
        public Builder(Context context) {
            dialog = new LollipopDialog(context);
        }
        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }
        public Builder setTitle(int titleId){
            dialog.setTitle(titleId);
            return this;
        }
        public Builder setContent(CharSequence message) {
            dialog.setContent(message);
            return this;
        }
        public Builder setContent(int messageId) {
            dialog.setContent(messageId);
            return this;
        }
        public Builder setPositiveButtonText(CharSequence text) {
            dialog.setPositiveButtonText(text);
            return this;
        }
        public Builder setPositiveButtonText(int textId) {
            dialog.setPositiveButtonText(textId);
            return this;
        }
        public Builder setNegativeButtonText(CharSequence text) {
            dialog.setNegativeButtonText(text);
            return this;
        }
        public Builder setNegativeButtonText(int textId) {
            dialog.setNegativeButtonText(textId);
            return this;
        }
        public Builder setStyle(Style style) {
            dialog.setStyle(style);
            return this;
        }
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }
        public Builder setDialogListener(LollipopDialogListener listener) {
            dialog.setDialogListener(listener);
            return this;
        }
        public LollipopDialog build() {
            return dialog;
        }
    }


    public LollipopDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.dialog_lollipop);
        /** window */
        final Window window = getWindow();
        // The window can be null, so the dim and background are only set when one exists; a
        // dimAmount of 0.55 darkens what lies behind the dialog by that fraction.
        if (null != window) {
            // set Dim
            window.getAttributes().dimAmount = 0.55f;
            // set transparent
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        /** view */
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        positiveButton = (TextView) findViewById(R.id.positive);
        negativeButton = (TextView) findViewById(R.id.negative);
        // The handler switches on the clicked view's id, so this body reports BUTTON_POSITIVE here
        // and BUTTON_NEGATIVE when used for the other button. The dialog is dismissed whether or
        // not a listener is set.
        positiveButton.setOnClickListener(v -> {
            if (listener != null) {
                switch (v.getId()) {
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
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                switch (v.getId()) {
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

    /**
     * A null or empty title only hides the view; otherwise both the window title and the title
     * view receive the text and the view is shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title == null || "".equals(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            super.setTitle(title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the string resource and delegates, so resource titles follow the same rule that an
     * empty title hides the view.
     */
    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    /**
     * A null or empty message hides the content view, and any other message shows it.
     */
    @SuppressLint("SetTextI18n")
    public void setContent(CharSequence message) {
        if (message == null || "".equals(message)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(message);
            contentView.setVisibility(View.VISIBLE);
        }
        // This runs after the branch, so a null message clears the text while the view stays
        // hidden.
        contentView.setText(message);
    }

    public void setContent(int messageId) {
        setContent(getContext().getString(messageId));
    }

    public void setPositiveButtonText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setPositiveButtonText(int textId) {
        setPositiveButtonText(getContext().getString(textId));
    }

    public void setNegativeButtonText(CharSequence text) {
        negativeButton.setText(text);
    }

    public void setNegativeButtonText(int textId) {
        setNegativeButtonText(getContext().getString(textId));
    }

    /**
     * STYLE_PROMPT hides the negative button, leaving a single action; every other value, null
     * included, shows it.
     */
    public void setStyle(Style style) {
        if (style == Style.STYLE_PROMPT) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener may stay null; both click handlers check for null before calling it.
     */
    public void setDialogListener(LollipopDialogListener listener) {
        this.listener = listener;
    }

    /**LollipopDialog style*/
    public enum Style {
        /**select*/
        STYLE_SELECT,
        /**prompt*/
        STYLE_PROMPT
    }

    /**ButtonId*/
    public enum ButtonId{
        /**positive*/
        BUTTON_POSITIVE,
        /**negative*/
        BUTTON_NEGATIVE
    }

    /**LollipopDialogListener*/
    public interface LollipopDialogListener {
        /**buttonId*/
        void onClick(ButtonId buttonId);
    }
}
