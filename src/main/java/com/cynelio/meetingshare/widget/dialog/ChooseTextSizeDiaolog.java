/*
 * Shows a bottom-anchored, full-width dialog with four text-size choices and reports the chosen
 * level as an integer. The constructor loads the layout, widens the window and attaches a click
 * handler to each option. Each handler passes a fixed value to the listener and then dismisses the
 * dialog, so setOnGetTextSizeListener must be called before the user taps anything.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.cynelio.meetingshare.R;

public class ChooseTextSizeDiaolog extends Dialog {
    @Bind(R.id.superbig_text)
    TextView superbigText;

    @Bind(R.id.big_text)
    TextView bigText;

    @Bind(R.id.default_text)
    TextView defaultText;

    @Bind(R.id.small_text)
    TextView smallText;

    /**
     * Called directly by every option handler, so it must be set before the dialog is used.
     */
    private OnGetTextSizeListener listener;

    public interface OnGetTextSizeListener {
        public void getTextSize(int value);
    }

    public ChooseTextSizeDiaolog(@NonNull Context context) {
        super(context, R.style.AddressStyle);
        setContentView(R.layout.dialog_choose_textsize_layout);
        Window window = getWindow();
        // getWindow can return null, in which case the dialog keeps its default position and
        // width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            m.getDefaultDisplay().getMetrics(dm);
            android.view.WindowManager.LayoutParams p = window.getAttributes();
            // Setting the width to the display's pixel width makes the dialog span the full screen
            // instead of the theme's default width.
            p.width = dm.widthPixels;
            window.setAttributes(p);
        }
        initView();
    }

    /**
     * The options map to levels 6, 5, 4 and 2 (super big, big, default, small); no option produces
     * 3.
     */
    private void initView() {
        findViewById(R.id.superbig_text).setOnClickListener(v -> {
            listener.getTextSize(6);
            dismiss();
        });
        findViewById(R.id.big_text).setOnClickListener(v -> {
            listener.getTextSize(5);
            dismiss();
        });
        findViewById(R.id.default_text).setOnClickListener(v -> {
            listener.getTextSize(4);
            dismiss();
        });
        findViewById(R.id.small_text).setOnClickListener(v -> {
            listener.getTextSize(2);
            dismiss();
        });
    }

    public void setOnGetTextSizeListener(OnGetTextSizeListener listener){
        this.listener = listener;
    }
}
