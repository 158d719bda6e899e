/*
 * Shows a full-width menu at the bottom of the screen with a close button and four create-type
 * buttons, and animates them in and out. mShow displays the dialog and flies each button up from
 * below with an overshoot. Tapping a type reports it to the OnCreateTypeClickListener, posts a
 * DismissCreateMenuEvent on the default EventBus and dismisses at once. Tapping close runs the
 * exit animations instead; the end of the left button's exit starts the close button's exit, and
 * that one's end posts the same event and dismisses. Construct the dialog, then call mShow so that
 * the entry animations run together with show.
 */
package com.cynelio.meetingshare.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.event.DismissCreateMenuEvent;

import de.greenrobot.event.EventBus;

/**
 * The dialog is its own click listener, so one onClick handles all five buttons by view id.
 */
public class CreateMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * These are looked up once in setupViews; the exit helpers use dClose to start the final close
     * animation, which ends the dialog.
     */
    private ImageView ordinaryAction, groupAction, voteAction, crowdFunding, dClose;

    private OnCreateTypeClickListener listener;

    /**
     * onClick maps ordinary_action to TYPE_ACTION, group_action to TYPE_GROUP, vote_action to
     * TYPE_VOTE and crowd_funding to TYPE_FUNDING.
     */
    public enum ActionType {
        TYPE_ACTION, TYPE_GROUP, TYPE_FUNDING, TYPE_VOTE
    }

    public interface OnCreateTypeClickListener {
        void onTypeClickListener(ActionType type);
    }

    /**
     * The listener must be non-null, because every type tap calls it. Gravity BOTTOM plus a width
     * equal to the display's widthPixels gives a full-width bottom sheet, for example 1080 px wide
     * on a 1080x1920 display.
     */
    public CreateMenuDialog(Activity context, OnCreateTypeClickListener listener) {
        super(context, R.style.CreateMunuTransationDialog);
        this.listener = listener;
        setContentView(R.layout.create_menu);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outMetrics.widthPixels;
            window.setAttributes(params);
        }
        // Runs after setContentView because findViewById needs the inflated layout.
        setupViews();
    }

    private void setupViews() {
        dClose = (ImageView) findViewById(R.id.dialog_close);
        ordinaryAction = (ImageView) findViewById(R.id.ordinary_action);
        groupAction = (ImageView) findViewById(R.id.group_action);
        voteAction = (ImageView) findViewById(R.id.vote_action);
        crowdFunding = (ImageView) findViewById(R.id.crowd_funding);

        dClose.setOnClickListener(this);
        voteAction.setOnClickListener(this);
        groupAction.setOnClickListener(this);
        ordinaryAction.setOnClickListener(this);
        crowdFunding.setOnClickListener(this);
    }

    /**
     * appearAnim calls show() first, so this both displays the dialog and starts all five entry
     * animations in the same frame: 220 ms for the close button and 230 ms for the others.
     */
    public void mShow() {
        appearAnim(dClose);
        popLeftAnim(ordinaryAction);
        popCenterLeft(groupAction);
        popCenterRight(voteAction);
        popRightAnim(crowdFunding);
    }

    /**
     * Starts the exits of the four type buttons only. The close button's exit and the actual
     * dismiss come from disappearLeft's end callback, so the dialog closes about 220 + 220 = 440
     * ms after the tap.
     */
    private void mDismiss() {
        disappearLeft(ordinaryAction);
        disappearCenterLeft(groupAction);
        disappearCenterRight(voteAction);
        disappearRight(crowdFunding);

    }

    // The back key is ignored; the menu closes through its close button
    @Override
    public void onBackPressed() {
    }

    /**
     * Close disables itself first, so repeated taps during the exit animations cannot start them
     * again; disappearLeft re-enables it. Type taps skip the exit animation: they notify the
     * listener, post DismissCreateMenuEvent and dismiss. ordinary_action dismisses before posting,
     * while the others post first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close:
                dClose.setClickable(false);
                mDismiss();
                break;
            case R.id.ordinary_action:
                listener.onTypeClickListener(ActionType.TYPE_ACTION);
                dismiss();
                EventBus.getDefault().post(new DismissCreateMenuEvent());
                break;
            case R.id.crowd_funding:
                listener.onTypeClickListener(ActionType.TYPE_FUNDING);
                EventBus.getDefault().post(new DismissCreateMenuEvent());
                dismiss();
                break;

            case R.id.group_action:
                listener.onTypeClickListener(ActionType.TYPE_GROUP);
                EventBus.getDefault().post(new DismissCreateMenuEvent());
                dismiss();
                break;
            case R.id.vote_action:
                listener.onTypeClickListener(ActionType.TYPE_VOTE);
                EventBus.getDefault().post(new DismissCreateMenuEvent());
                dismiss();
                break;
        }
    }

    /**
     * Shows the dialog, then slides the view from 360 px below its layout position to 0 over 220
     * ms; OvershootInterpolator carries it a little past 0 before it settles. The end listener is
     * added after start, and it has an empty body.
     */
    private void appearAnim(ImageView imageView) {
        show();
        imageView.setVisibility(View.VISIBLE);
        ObjectAnimator fly = ObjectAnimator.ofFloat(imageView, "translationY", 360, 0f);
        fly.setDuration(220);
        fly.setInterpolator(new OvershootInterpolator());
        fly.start();
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * Slides the view from 0 down to 360 px over 220 ms. On end it posts DismissCreateMenuEvent
     * and dismisses; on the close-button path this is the step that closes the dialog.
     */
    private void disappearAnim(ImageView imageView) {
        ObjectAnimator fly = ObjectAnimator.ofFloat(imageView, "translationY", 0, 360);
        fly.setDuration(220);
        fly.setInterpolator(new OvershootInterpolator());
        fly.start();
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new DismissCreateMenuEvent());
                dismiss();
            }
        });
    }

    /**
     * Fades the view out while one ValueAnimator drives both translations with the same value, so
     * the view moves diagonally down and right from (0,0) to (360,360) px. AnticipateInterpolator
     * first pulls it slightly back. mDismiss calls this, so its end is what finishes the close
     * sequence.
     */
    private void disappearLeft(final ImageView imageView) {

        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ValueAnimator anim1 = ValueAnimator.ofFloat(0, 360);
        anim1.setTarget(imageView);
        anim1.addUpdateListener(animation -> {
            float mValue = (float) animation.getAnimatedValue();
            imageView.setTranslationY(mValue);
            imageView.setTranslationX(mValue);
        });
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Re-enables the close button that onClick disabled, starts its exit that ends in
                // dismiss, and hides this type button.
                dClose.setClickable(true);
                disappearAnim(dClose);
                imageView.setVisibility(View.GONE);
            }
        });
        // The two animators start together. The set's 220 ms duration and interpolator replace the
        // children's own values.
        mSet.play(alpha).with(anim1);
        mSet.setInterpolator(new AnticipateInterpolator());
        mSet.setDuration(220);
        mSet.start();
    }

    /**
     * Mirrors disappearLeft: the view starts transparent at (360,360) px, below and to the right
     * of its place, and moves diagonally to (0,0) while fading in over 230 ms. setAlpha(0) comes
     * first so the view is not drawn opaque at its final spot before the first frame.
     */
    private void popLeftAnim(ImageView imageView) {
        imageView.setAlpha(0);
        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);

        ValueAnimator anim1 = ValueAnimator.ofFloat(360, 0);

        anim1.setTarget(imageView);
        anim1.addUpdateListener(animation -> {
            float mValue = (float) animation.getAnimatedValue();
            imageView.setTranslationY(mValue);
            imageView.setTranslationX(mValue);
        });
        // The end listener only calls the superclass, so nothing follows the entry.
        mSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        mSet.play(anim1).with(alpha);
        mSet.setInterpolator(new OvershootInterpolator());
        mSet.setDuration(230);
        mSet.start();
    }

    /**
     * The view rises 360 px and slides in from 100 px to the right, a steeper path than the left
     * button's 360/360 diagonal. All three animators run together for 230 ms with overshoot.
     */
    private void popCenterLeft(View imageView) {
        imageView.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 360f, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "translationX", 100, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(alpha, anim1, anim2);
        animatorSet.setDuration(230);
        animatorSet.start();
    }

    /**
     * Same as popCenterLeft, but the view enters from 100 px to the left (-100), mirroring it
     * across the vertical axis.
     */
    private void popCenterRight(View imageView) {
        imageView.setAlpha(0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 360f, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "translationX", -100, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.setDuration(230);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(alpha, anim1, anim2);
        animatorSet.start();
    }

    /**
     * Like popLeftAnim, but X takes the negated value, so the view enters from (-360, 360), below
     * and to the left, and moves to (0,0).
     */
    private void popRightAnim(final ImageView imageView) {
        imageView.setAlpha(0);

        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        ValueAnimator anim1 = ValueAnimator.ofFloat(360, 0);
        anim1.setTarget(imageView);
        anim1.addUpdateListener(animation -> {
            float mValue = (float) animation.getAnimatedValue();
            imageView.setTranslationY(mValue);
            imageView.setTranslationX(-mValue);
        });

        mSet.play(anim1).with(alpha);
        mSet.setInterpolator(new OvershootInterpolator());
        mSet.setDuration(230);
        mSet.start();
    }

    /**
     * The view leaves diagonally to (-360, 360) px while fading. Its end only hides the view;
     * dismissal is left to disappearLeft's chain.
     */
    private void disappearRight(final ImageView imageView) {

        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ValueAnimator anim1 = ValueAnimator.ofFloat(0, 360);
        anim1.setTarget(imageView);
        anim1.addUpdateListener(animation -> {
            float mValue = (float) animation.getAnimatedValue();
            imageView.setTranslationY(mValue);
            imageView.setTranslationX(-mValue);
        });
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
            }
        });
        mSet.play(anim1).with(alpha);
        mSet.setInterpolator(new AnticipateInterpolator());
        mSet.setDuration(220);
        mSet.start();
    }

    /**
     * Reverse of popCenterLeft: the view falls 360 px and shifts 100 px right while fading out
     * over 220 ms. It neither hides the view nor triggers dismissal.
     */
    private void disappearCenterLeft(View imageView) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 0f, 360f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "translationX", 0f, 100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateInterpolator());
        animatorSet.playTogether(alpha, anim1, anim2);
        animatorSet.setDuration(220);
        animatorSet.start();
    }

    /**
     * Reverse of popCenterRight: the view shifts 100 px left as it falls.
     */
    private void disappearCenterRight(View imageView) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 0f, 360f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "translationX", 0f, -100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AnticipateInterpolator());
        animatorSet.playTogether(alpha, anim1, anim2);
        animatorSet.setDuration(220);
        animatorSet.start();
    }

    /**
     * The view falls 380 px while fading. On end it hides the view and starts the close button's
     * exit, so this path also ends in dismissal.
     */
    private void disappearCenter(final ImageView imageView) {
        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 0f, 380f);
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
                disappearAnim(dClose);
            }
        });
        mSet.play(anim1).with(alpha);
        mSet.setInterpolator(new AnticipateInterpolator());
        mSet.setDuration(220);
        mSet.start();
    }

    /**
     * A straight vertical entry: the view rises from 360 px below while fading in over 230 ms,
     * with no horizontal offset.
     */
    private void popCenterAnim(ImageView imageView) {
        imageView.setAlpha(0);
        AnimatorSet mSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "translationY", 360f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        mSet.play(anim1).with(alpha);
        mSet.setInterpolator(new OvershootInterpolator());
        mSet.setDuration(230);
        mSet.start();
    }

}
