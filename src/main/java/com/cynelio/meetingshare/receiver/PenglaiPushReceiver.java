/*
 * Receives push broadcasts from the JPush library and acts on each by its intent action. A
 * registration broadcast stores the ID in a static field and in shared preferences under
 * "registrationId". A custom message keeps its text in logoutCode and posts a UserActionEvent on
 * EventBus when the extra parses as JSON. An opened notification with a non-empty extra saves it
 * under "PUSH_ORDER" and starts SplashActivity. Any other action is only logged.
 */
package com.cynelio.meetingshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.meetingshare.base.PenglaiApplication;
import com.cynelio.meetingshare.event.UserActionEvent;
import com.cynelio.meetingshare.splash.SplashActivity;

import de.greenrobot.event.EventBus;

/**
 * 自定义receiver 需要在AndroidManifest.xml里添加配置
 */

public class PenglaiPushReceiver extends BroadcastReceiver {
    /**
     * Set on every custom-message broadcast before the extra is parsed, so it holds the latest
     * text even when no event is posted.
     */
    public static String logoutCode;
    /**
     * The last instance that ran onReceive; null until a broadcast arrives.
     */
    public static PenglaiPushReceiver penglaiPushReceiver;
    public static String registrationId;

    public static PenglaiPushReceiver getInstance(){
        return penglaiPushReceiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Assigned before the null-bundle check, so a broadcast without extras still updates the
        // instance.
        penglaiPushReceiver = this;
        if (null == bundle) {
            return;
        }
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Persisted so the ID is still available after the process restarts and the static
            // field is empty again.
            SharedPreferencesUtil.saveString(PenglaiApplication.Companion.getSingleInstance().getApplicationContext(), "registrationId",registrationId);
            Log.d("PushTag", "[MyReceiver] 接收Registration Id : " + registrationId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//自定义
            Log.d("PushTag", "收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));

            logoutCode = bundle.getString("cn.jpush.android.MESSAGE");

            JSONObject jsonObject = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));

            // An event is posted only when the extra parses to a JSON object; CHANGE_PHONE is null
            // if that key is missing.
            if (null != jsonObject) {
                String CHANGE_PHONE = jsonObject.getString("CHANGE_PHONE");
                EventBus.getDefault().post(new UserActionEvent(logoutCode, CHANGE_PHONE));
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("PushTag", "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("PushTag", "用户点击打开了通知");
            //保存推送的附加数据
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // A missing or empty extra skips both the save and the launch.
            if (!TextUtils.isEmpty(extra))
            {
                // Saved before the activity starts, so the data is stored by the time it launches.
                SharedPreferencesUtil.saveString(context, "PUSH_ORDER", extra);
                Intent mainIntent = new Intent(context, SplashActivity.class);
                // NEW_TASK is needed because a receiver's context is not an Activity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }

        } else {
            Log.d("PushTag", "Unhandled intent - " + intent.getAction());
        }
    }
}
