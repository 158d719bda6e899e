/*
 * Shows an action menu that slides up from the bottom over a fading backdrop, with one row per
 * item and a separate cancel row. Only the nested Builder can create it: the Builder constructs
 * the dialog and collects items, and build turns them into TextView rows inside menuLayout. Row
 * taps report the item's id and name, and cancel reports -1 with "cancel". Tapping content_layout
 * closes the dialog when cancelable. Closing from these handlers runs through the overridden
 * dismiss, which plays a fade-out and calls the framework dismiss only when the fade ends.
 */
package com.cynelio.meetingshare.widget.dialog;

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

/**
 * 从底部弹出的选项菜单对话框
 */
public class SelectorDialog extends Dialog {
    /**
     * Root of the inflated layout; the backdrop fade animations run on it.
     */
    private View contentView;
    /**
     * Slides in on show, and tapping it closes the dialog when cancelable is true.
     */
    private View contentLayout;
    private LinearLayout menuLayout;
    /**
     * Mirror of the framework cancelable flag, kept up to date by the overridden setCancelable so
     * the tap handler can read it.
     */
    private boolean cancelable;

    /**
     * Layout params shared by every row added in setItems; lineParams is shared the same way by
     * every divider.
     */
    private LinearLayout.LayoutParams menuItemParams;
    private int menuItemPadding;
    private LinearLayout.LayoutParams lineParams;
    private int colorLine;
    private int colorGray;

    private OnSelectedListener listener;

    /**
     * A single click handler for all rows; it reads the MenuItem from the tapped row's tag.
     */
    private View.OnClickListener menuItemClickListener;

    private Animation bgShowAnimation;
    private Animation showAnimation;
    /**
     * Its end callback performs the real dismiss, so the dialog stays on screen until the fade-out
     * finishes.
     */
    private Animation bgHideAnimation;

    @SuppressLint("InflateParams")
    private SelectorDialog(Context context) {
        super(context, R.style.TransparentAppTheme);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_selector, null, false);
        setContentView(contentView);

        // Lets the dialog lay out under a transparent status bar, so the backdrop can extend
        // beneath it.
        setTransparentStatusBar();
        menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
        // Goes through the override, so the cancelable field also starts as true.
        setCancelable(true);
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });

        View cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(v -> {
            if (listener != null) {
                // -1 with "cancel" marks the cancel row. The listener is called before the
                // fade-out begins.
                listener.onSelected(-1, "cancel");
            }
            dismiss();
        });

        menuItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuItemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp15);
        lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.lineHeight));
        colorLine = ContextCompat.getColor(getContext(), R.color.colorLine);
        colorGray = ContextCompat.getColor(getContext(), R.color.colorGray);

        menuItemClickListener = v -> {
            // Without a listener a row tap does nothing and the dialog stays open.
            if (listener != null) {
                MenuItem menuItem = (MenuItem) v.getTag();
                listener.onSelected(menuItem.id, menuItem.name);

                dismiss();
            }
        };

        bgShowAnimation = new AlphaAnimation(0, 1);
        bgShowAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        // Moves the view from one of its own heights below its final place (y from 1 to 0,
        // relative to itself) up into place.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        bgHideAnimation = new AlphaAnimation(1, 0);
        bgHideAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        bgHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly, bypassing the override, which would start the
                // fade again.
                SelectorDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setTransparentStatusBar() {
        // API 21 and above get a transparent status bar colour with full-screen layout; KitKat
        // only gets the translucent flag; older versions keep the default bar.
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
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag is needed for setStatusBarColor to take effect.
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
        // The window is shown first, so the animations run on views that are already attached.
        super.show();
        contentView.startAnimation(bgShowAnimation);
        contentLayout.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // Only starts the fade-out. The window is removed in bgHideAnimation's end callback, so
        // the dialog still counts as showing until then.
        contentView.startAnimation(bgHideAnimation);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Also keeps the framework flag, which governs back-key and touch-outside cancel, in step
        // with the field.
        super.setCancelable(cancelable);
    }

    private void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private void setItems(List<MenuItem> menuItems) {
        // Rows are appended to whatever menuLayout already holds; an empty list adds nothing.
        for (int i = 0; i < menuItems.size(); i++) {
            TextView view = new TextView(getContext());
            view.setTextSize(14);
            view.setTextColor(colorGray);
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setPadding(menuItemPadding, menuItemPadding, menuItemPadding, menuItemPadding);
            view.setClickable(true);

            view.setOnClickListener(menuItemClickListener);

            view.setTag(menuItems.get(i));
            view.setText(menuItems.get(i).name);

            // Backgrounds follow each row's position so the group reads as one rounded card. A
            // single row gets all corners rounded, the first of several gets its top corners, the
            // last gets its bottom corners and middle rows get none; three items give top, plain,
            // bottom.
            if (i == 0) {
                if (menuItems.size() == 1) {
                    view.setBackgroundResource(R.drawable.list_item_round_selector);
                } else {
                    view.setBackgroundResource(R.drawable.list_item_top_round_selector);
                }
            } else if (i == menuItems.size() - 1) {
                view.setBackgroundResource(R.drawable.list_item_bottom_round_selector);
            } else {
                view.setBackgroundResource(R.drawable.list_item_selector);
            }

            menuLayout.addView(view, menuItemParams);

            // Dividers go only between rows, so n items add n-1 lines; 3 items produce 5 children.
            if (i < menuItems.size() - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(colorLine);
                menuLayout.addView(line, lineParams);
            }
        }

    }

    public interface OnSelectedListener {
        void onSelected(int id, String title);

    }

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
            dialog = new SelectorDialog(context);
            menuItems = new ArrayList<>();
        }

        /**
         * Only stores the item; rows are created when build runs, so items added after build never
         * appear.
         */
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
         * Each call adds all collected rows again, so call build once per Builder.
         */
        public SelectorDialog build() {
            dialog.setItems(menuItems);

            return dialog;
        }
    }
}
