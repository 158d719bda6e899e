/*
 * Keeps one shared list of activities in push order, so any code can reach the newest one or
 * finish them all. Entries leave the list only through pull, so callers must push on creation and
 * pull on destruction.
 */
package com.cynelio.meetingshare.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity堆栈管理器
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private List<Activity> activityStacks;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    private ActivityStack() {
        activityStacks = new ArrayList<>();
    }

    /**
     * 入栈
     *
     * @param activity 当前Activity
     */
    public void push(Activity activity) {
        activityStacks.add(activity);
    }

    /**
     * 出栈
     *
     * @param activity 当前Activity
     */
    public void pull(Activity activity) {
        activityStacks.remove(activity);
    }

    /**
     * 获取栈顶Activity（不移除）
     */
    public Activity pop() {
        // Returns the newest entry without removing it; on an empty list the index is -1 and get
        // throws.
        return activityStacks.get(activityStacks.size() - 1);
    }

    /**
     * 获取activityStacks
     */
    public List<Activity> getActivityStacks() {
        return activityStacks;
    }

    /**
     * 关闭所有activity
     */
    public void pullAndFinishAllActivities() {
        // Loops over a copy, so changes to the list while activities finish cannot break the
        // iteration.
        List<Activity> tempStacks = new ArrayList<>(activityStacks);
        for (Activity activity : tempStacks) {
            activity.finish();
        }
    }
}
