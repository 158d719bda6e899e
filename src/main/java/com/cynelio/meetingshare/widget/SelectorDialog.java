/*
 * Dialog in the style of an action sheet that lists menu entries built through the nested Builder
 * and reports the chosen entry's id and name to an OnSelectedListener. Builder creates the dialog
 * at once. addItem then collects entries, setCancelable and setOnSelectedListener configure the
 * dialog, and build turns the entries into rows, so build must come last and be called once. On
 * show, the whole content fades in while contentLayout slides up from below. Every close path goes
 * through the overridden dismiss, which plays a fade-out before the window actually closes.
 */
package com.cynelio.meetingshare.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynelio.meetingshare.R;

import java.util.ArrayList;
import java.util.List;

public class SelectorDialog extends Dialog {
    private View contentView;
    private View contentLayout;
    private OnSelectedListener listener;
    private LinearLayout menuLayout;
    private LinearLayout.LayoutParams menuItemParams;
    private int menuItemPadding;
    private LinearLayout.LayoutParams lineParams;
    private int colorLine;
    private int colorGray;
    private Animation bgHideAnimation;
    private Animation showAnimation;
    private Animation bgShowAnimation;
    /**
     * Holds the same value passed to Dialog.setCancelable so the content_layout click handler can
     * check it.
     */
    private boolean cancelable;
    private View.OnClickListener menuItemClickListener;

    @SuppressLint("InflateParams")
    private SelectorDialog(Context context) {
        super(context, R.style.TransparentAppTheme);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selector, null, false);
        setContentView(contentView);
        setTransparentStatusBar();
        menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        // Goes through the override below, so the local flag starts true together with the
        // dialog's own setting.
        setCancelable(true);
        contentLayout = findViewById(R.id.content_layout);
        // A click on content_layout closes the dialog only while cancelable is true.
        contentLayout.setOnClickListener(view -> {
            if (cancelable) {
                this.dismiss();
            }
        });
        // The cancel view reports id -1 and name "cancel", then closes even when no listener is
        // set.
        findViewById(R.id.cancel).setOnClickListener(view -> {
            if (listener != null) {
                listener.onSelected(-1, "cancel");
            }
            this.dismiss();
        });

        menuItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuItemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp15);
        lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.dp0_3));
        colorLine = ContextCompat.getColor(getContext(), R.color.colorLine);
        colorGray = ContextCompat.getColor(getContext(), R.color.colorGray);

        // Each row carries its MenuItem as its view tag. A tap reports that item and closes the
        // dialog, but with no listener set a tap does nothing and the dialog stays open.
        menuItemClickListener = v -> {
            if (listener != null) {
                MenuItem item = (MenuItem) v.getTag();
                listener.onSelected(item.id, item.name);
                this.dismiss();
            }
        };

        bgShowAnimation = new AlphaAnimation(0, 1);
        bgShowAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));

        // Starts shifted down by 100% of contentLayout's own height and moves up to its laid-out
        // place.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));

        bgHideAnimation = new AlphaAnimation(1, 0);
        bgHideAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        bgHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly because this class's dismiss only starts the fade.
                // Calling dismiss() here would restart the animation instead of closing the
                // window.
                SelectorDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Chooses the status-bar treatment by API level. Below KitKat the window is left unchanged.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransparentStatusBarForLollipop();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTransparentStatusBarForKitkat();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setTransparentStatusBarForLollipop() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets the dialog content lay out beneath the status bar, which is then drawn
            // transparent.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTransparentStatusBarForKitkat() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void show() {
        super.show();
        // The backdrop fade and the content slide run together and use the same short platform
        // duration.
        contentView.startAnimation(bgShowAnimation);
        contentLayout.startAnimation(showAnimation);
    }

    // the real dismiss runs once the fade-out animation ends
    @Override
    public void dismiss() {
        contentView.startAnimation(bgHideAnimation);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Stores the flag before forwarding, so the click handler and the framework's own handling
        // use the same setting.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    private void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends one TextView per entry in list order, with a divider after every row except the
     * last. The background depends on position. A lone item gets the fully rounded selector.
     * Otherwise the first row gets top corners, the last gets bottom corners and the rest get
     * plain ones. Example: three items give top, plain and bottom rows plus two lines. An empty
     * list adds nothing.
     */
    private void setItems(List<MenuItem> menuItems) {
        for (int i = 0; i < menuItems.size(); i++) {
            TextView menuItem = new TextView(getContext());
            menuItem.setTextSize(14f);
            menuItem.setTextColor(colorGray);
            menuItem.setGravity(Gravity.CENTER);
            menuItem.setMaxLines(1);
            menuItem.setEllipsize(TextUtils.TruncateAt.END);
            menuItem.setPadding(menuItemPadding, menuItemPadding, menuItemPadding, menuItemPadding);
            menuItem.setClickable(true);
            menuItem.setOnClickListener(menuItemClickListener);
            // The tag is how menuItemClickListener recovers the id and name of the tapped row.
            menuItem.setTag(menuItems.get(i));
            menuItem.setText(menuItems.get(i).name);
            if (i == 0) {
                if (menuItems.size() == 1) {
                    menuItem.setBackgroundResource(R.drawable.list_item_round_selector);
                } else {
                    menuItem.setBackgroundResource(R.drawable.list_item_top_round_selector);
                }
            } else if (i == menuItems.size() - 1) {
                menuItem.setBackgroundResource(R.drawable.list_item_bottom_round_selector);
            } else {
                menuItem.setBackgroundResource(R.drawable.list_item_selector);
            }
            menuLayout.addView(menuItem, menuItemParams);
            if (i < menuItems.size() - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(colorLine);
                menuLayout.addView(line, lineParams);
            }

        }
    }

    /**
     * Id and display name of one row, passed unchanged to onSelected when that row is tapped.
     */
    private static class MenuItem {
        private int id;
        private String name;

        private MenuItem(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class Builder {
        private SelectorDialog dialog;
        private List<MenuItem> menuItems;

        public Builder(Context context) {
            // The dialog exists from the start, so the setters below act on it directly.
            dialog = new SelectorDialog(context);
            menuItems = new ArrayList<>();
        }

        public Builder addItem(int id, String name) {
            menuItems.add(new MenuItem(id, name));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            dialog.setOnSelectedListener(listener);
            return this;
        }

        /**
         * Rows are appended to menuLayout, so a second call to build would add every row again.
         */
        public SelectorDialog build() {
            dialog.setItems(menuItems);
            return dialog;
        }
    }

    /**
     * Receives the id and name given to addItem, or -1 and "cancel" when the cancel view is
     * tapped.
     */
    public interface OnSelectedListener {
        void onSelected(int id, String name);
    }

}
