/*
 * Keeps a static stack of activities added by addActivity and finishes them: the last added, a
 * given one, or all of one exact class. Finishing also removes each from the stack.
 */
package com.zendatra.lsfbbasetemplate;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class LsfbAppManager {
    /**
     * Static and shared across the process. Entries stay until one of the finish methods removes
     * them.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final LsfbAppManager instance = new LsfbAppManager();

    public static LsfbAppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束当前(最后加入的)Activity
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            // Finishes the most recently added activity. An empty stack does nothing.
            finishActivity(activityStack.lastElement());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is still removed from the stack but is not
            // finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束该类的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, because finishActivity removes from the stack during the loop.
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            // Exact class equality, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
