/*
 * Minimal Dialog subclass configured through a nested Builder. Callers set a title, a message and
 * an optional negative button, either as strings or as resource ids, and create() then inflates
 * widget_face_dialog, fills its views and returns the dialog. Each create call inflates a fresh
 * layout from the builder's current fields. Without button text the button is hidden, and with
 * text but no listener the button shows but has no click handler.
 */
package com.cynelio.meetingshare.face.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context) {
        super(context);
    }

    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * The builder holds its values only until create reads them, and the context is used for
         * resource lookups, inflation and the dialog itself.
         */
        private Context context;
        private String title;
        private String message;

        private String negative;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource must be plain text, because getText returns a CharSequence and the cast to
         * String holds only for unstyled strings; the same applies to the int overloads of
         * setTitle and setNegativeButton.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int negative,
                DialogInterface.OnClickListener listener) {
            this.negative = (String) context.getText(negative);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
            this.negative = negative;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public DefaultDialog create() {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog uses the AddressStyle theme, and the layout is attached at wrap_content
            // size.
            final DefaultDialog dialog = new DefaultDialog(context, R.style.AddressStyle);
            final View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // The title is set unconditionally, so a null title shows as empty text, while the
            // button and the message below are applied only when set.
            if (negative != null) {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(negative);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_button)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog itself and BUTTON_NEGATIVE,
                                    // and any dismissing is left to that handler.
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no negative button text provided,
                // remove the negative button
                layout.findViewById(R.id.dialog_button).setVisibility(
                        View.GONE);
            }

            // set the message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            // When message is null, the message view keeps whatever text the layout defines; the
            // same layout is then made the content view.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
