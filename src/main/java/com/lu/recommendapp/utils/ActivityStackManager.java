/*
 * One static stack is shared by the whole process. Activities are pushed when added and removed
 * from any position when finished.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities that are alive now, in the order they were created.
 */
public class ActivityStackManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void addActivity(Activity activity) {
        if (activity != null) {
            // An activity added twice sits on the stack twice, and finishActivity removes only the
            // first of the two.
            activityStack.push(activity);
        }
    }

    /**
     * Takes the activity off the stack and finishes it unless it is finishing already.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
