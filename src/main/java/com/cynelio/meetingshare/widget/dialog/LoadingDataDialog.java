/*
 * A text-only loading popup whose hint is followed by a cycling run of dots. A Handler drives the
 * dots by posting itself again every 500 ms while the popup is shown. Instances come only from the
 * Builder, which creates the dialog at once and passes the hint and cancelable settings to it.
 * show starts the animation and dismiss removes the pending messages to stop it. isCan mirrors
 * setCancelable so that the back-key listener follows the same setting.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

public class LoadingDataDialog extends Dialog {
    private TextView contentView;
    /**
     * Starts empty, so without setHint only the dots are shown.
     */
    private CharSequence hint = "";
    private Handler repeatHandler;
    private boolean isCan = true;
    /**
     * Counts animation ticks. Its value mod 7 picks the number of dots. It is never reset, so
     * showing the dialog again continues mid-cycle.
     */
    private int repeatCount = 0;

    public static class Builder {
        private Context context;
        private LoadingDataDialog dialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created here, so every setter acts on the same instance. Calling build
            // more than once returns that same dialog.
            dialog = new LoadingDataDialog(context);
        }

        public Builder setHint(CharSequence hint) {
            dialog.setHint(hint);
            return this;
        }

        public Builder setHint(int hintResId) {
            return setHint(context.getString(hintResId));
        }

        public Builder setCancelable(boolean flag) {
            dialog.setCancelable(flag);
            return this;
        }

        public LoadingDataDialog build() {
            return dialog;
        }

    }

    @SuppressLint("SetTextI18n")
    private LoadingDataDialog(Context context) {
        super(context);
        // Calls the parent method directly. isCan already starts as true, so the two stay in step.
        super.setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.55f;
            window.setBackgroundDrawable(new ColorDrawable(0x0));
        }

        contentView = new TextView(context);
        contentView.setBackgroundResource(R.drawable.loading_data_dialog_bg_shape);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.colorGray));
        contentView.setTextSize(14);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.marginSize);
        // For example, a marginSize of 10 px gives 20 px padding at the sides and 25 px at the top
        // and bottom.
        contentView.setPadding(padding * 2, (int)(padding * 2.5f), padding * 2, (int)(padding * 2.5f));

        // 设置最小宽度
        contentView.setMinWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));

        setContentView(contentView);

        this.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            // 返回键关闭
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                // Dismisses on release of the back key only when cancelable. Returning false also
                // leaves the key to the dialog's default handling.
                if (isCan) {
                    this.dismiss();
                }
            }
            return false;
        });

        repeatHandler = new Handler((Message msg) -> {
            // Count 0 shows six dots, then counts 1 to 6 show zero to five dots, and the cycle
            // repeats. For example, count 8 gives 8 % 7 = 1, so no dots. The default branch is
            // never reached.
            switch (repeatCount % 7) {
                case 0:
                    contentView.setText(hint + "......");
                    break;
                case 1:
                    contentView.setText(hint + "");
                    break;
                case 2:
                    contentView.setText(hint + ".");
                    break;
                case 3:
                    contentView.setText(hint + "..");
                    break;
                case 4:
                    contentView.setText(hint + "...");
                    break;
                case 5:
                    contentView.setText(hint + "....");
                    break;
                case 6:
                    contentView.setText(hint + ".....");
                    break;
                default:
                    break;
            }
            repeatCount++;
            // Posts itself again under message code 200. dismiss removes messages by that same
            // code, so the two must match.
            repeatHandler.sendEmptyMessageDelayed(200, 500);
            return true;
        });
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    @Override
    public void setCancelable(boolean flag) {
        // Keeps isCan in step with the dialog's own cancelable flag.
        super.setCancelable(flag);
        isCan = flag;
    }

    @Override
    public void show() {
        super.show();
        // Sends the first tick at once, so text appears without a 500 ms wait.
        repeatHandler.sendEmptyMessage(200);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the loop. Without this the handler would keep updating the view of a dismissed
        // dialog.
        repeatHandler.removeMessages(200);
    }

}
