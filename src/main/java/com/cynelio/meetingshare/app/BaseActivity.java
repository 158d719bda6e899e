/*
 * Wraps every subclass screen in a shared frame with a title bar, a back area and a bottom
 * divider, and sends both the back area and the hardware back key through one overridable method.
 * onCreate inflates the frame and registers with EventBus; setContentView then places the subclass
 * layout inside the frame's content slot, so it must run after onCreate. While registered, a
 * phone-change event that carries a code shows a prompt. Its button clears the stored enterkey
 * value, opens NewMainActivity and finishes every activity in ActivityStack.
 */
package com.cynelio.meetingshare.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.cynelio.meetingshare.R;
import com.cynelio.meetingshare.event.UserActionEvent;
import com.cynelio.meetingshare.main.NewMainActivity;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.widget.SildingFinishLayoutLanscape;
import com.cynelio.meetingshare.widget.ktdialog.CommonDeclareDialog;

import de.greenrobot.event.EventBus;

/**
 * 加入标题栏
 */
public class BaseActivity extends RootActivity {
    protected RelativeLayout actionBar; // 标题栏
    public View baseLine; // 最底部分割线
    protected SildingFinishLayoutLanscape contentLayout;
    private FrameLayout contentParentLayout;
    public TextView backCancel; // 左上角文字
    public View backButton;
    private View baseLayout;
    private android.view.LayoutInflater inflater;
    private TextView titleView;
    protected CommonDeclareDialog logoutDialog;
    private String logoutCode;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(@Nullable Bundle savedInstanceState, boolean fromSavedInstanceState) {
        super.onCreate(savedInstanceState, fromSavedInstanceState);
        inflater = LayoutInflater.from(this);
        // The frame stays detached until setContentView attaches it, but its title and back views
        // are looked up here so they can be used right after onCreate.
        baseLayout = inflater.inflate(R.layout.activity_my_base, null, false);
        contentParentLayout = (FrameLayout) baseLayout.findViewById(R.id.contentParentLayout);
        backButton = baseLayout.findViewById(R.id.base_back_area);


        backCancel = (TextView) baseLayout.findViewById(R.id.cancel);
        baseLine = baseLayout.findViewById(R.id.base_line);
        backButton.setOnClickListener(this::onBackButtonClicked);

        titleView = (TextView) baseLayout.findViewById(R.id.title);
        actionBar = (RelativeLayout) baseLayout.findViewById(R.id.actionBar);
        // Runs after layout so the back area has a width; equal left and right margins of that
        // width keep the title centred and clear of the back area.
        backButton.post(() -> {
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.leftMargin = backButton.getWidth();
            titleParams.rightMargin = backButton.getWidth();
            titleView.setLayoutParams(titleParams);
        });
        // 友盟
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Pairs with unregister in onDestroy; EventBus delivers events to onEventMainThread
        // methods on the main thread.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UserActionEvent event) {
        // Reacts only while the stored enterkey value is non-empty, and then only to a
        // CHANGE_PHONE event that also carries a logout code, which becomes the dialog text.
        if(!"".equals(SharedPreferencesUtil.getString(getApplicationContext(), "enterkey", ""))){
            logoutCode = event.getLogoutCode();
            String changePhone = event.getChangePhone();
            if(!TextUtils.isEmpty(changePhone) && "CHANGE_PHONE".equals(changePhone) && !TextUtils.isEmpty(logoutCode)){
                // Dismisses any earlier prompt first, so repeated events leave just one dialog on
                // screen.
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                logoutDialog = new CommonDeclareDialog(this,getString(R.string.warm_prompt),logoutCode,getString(R.string.got_it));
                logoutDialog.setOnClickListener(() -> {
                    Intent intent = new Intent(BaseActivity.this, NewMainActivity.class);
                    startActivity(intent);
                    SharedPreferencesUtil.saveString(getApplicationContext(),"enterkey","");
                    // Clearing enterkey beforehand makes the check at the top ignore later events;
                    // every activity in the stack is then finished.
                    ActivityStack.getInstance().pullAndFinishAllActivities();
                    logoutDialog.dismiss();
                });
                logoutDialog.show();
            }
        }

    }

    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        return false;
    }

    protected void onBackButtonClicked(View v) {
        finish();
    }

    @Deprecated
    @Nullable
    @Override
    public android.app.ActionBar getActionBar() {
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView exists only after onCreate, so a title set earlier throws a
        // NullPointerException.
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//统计时长
    }


    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with no parent drops the root layout params, so addView gives the content the
        // FrameLayout default of MATCH_PARENT in both directions.
        setContentView(inflater.inflate(layoutResID, null, false), null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each call reattaches the frame and empties the slot, so a later call replaces the
        // earlier content instead of stacking on it.
        super.setContentView(baseLayout);
        contentParentLayout.removeAllViews();
        if (params != null) {
            contentParentLayout.addView(view, params);
        } else {
            contentParentLayout.addView(view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Because the hardware back key also lands here, a subclass that overrides
            // onBackButtonClicked changes the key and the on-screen back area alike.
            onBackButtonClicked(backButton);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    public RelativeLayout getBaseActionBar() {
        return actionBar;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the activity window still exists, to avoid a
        // leaked-window error.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
