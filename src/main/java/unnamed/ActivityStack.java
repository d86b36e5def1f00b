/*
 * Keeps a process-wide record of live activities in push order, so callers can finish one
 * activity, all of them, or all but the newest. The stack is a static field created lazily on the
 * first push, so every method except finishBelowTop checks it for null first. The top is the last
 * activity pushed and the bottom is the first. Finishing always goes through finishActivity, which
 * both finishes the activity and drops it from the record.
 */
package unnamed;

import android.app.Activity;

import java.util.Stack;

/**
 * app中的所有Activity栈管理类
 */

public class ActivityStack {

    /**
     * Static and shared by all callers; it stays null until pushActivity first runs.
     */
    private static Stack<Activity> activityStack;

    private static ActivityStack instance;

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 结束指定的Activity
     *
     * @param activity activity
     */
    public void finishActivity(Activity activity) {
        // Before any push, or for a null activity, nothing is finished.
        if (activityStack == null || activity == null)
            return;

        activity.finish();
        // Passing zero for both animations suppresses the transition for this finish.
        activity.overridePendingTransition(0, 0);
        activityStack.remove(activity);
    }

    /**
     * 当前置顶activity
     */
    public Activity getTopActivity() {
        return (activityStack == null || activityStack.isEmpty()) ? null : activityStack.lastElement();
    }

    /**
     * 当前最底下activity
     */
    public Activity getBottomActivity() {
        return (activityStack == null || activityStack.isEmpty()) ? null : activityStack.firstElement();
    }

    /**
     * 添加指定的Activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 销毁所有Activity
     */
    public void finishAll() {
        if (activityStack == null) {
            return;
        }
        // Each pass finishes the current top and removes one entry, so the loop ends when the
        // stack is empty.
        for (; !activityStack.empty(); ) {
            Activity temp = getTopActivity();
            finishActivity(temp);

        }
    }

    /**
     * 结束栈顶以下的所有Activity
     */
    public void finishBelowTop() {
        Activity activity = getTopActivity();
        // Finishes the bottom entry again and again until one entry remains or the bottom is the
        // remembered top. For example, [A, B, C] finishes A, then B, and leaves C.
        while (activityStack.size() != 1 && getBottomActivity() != activity) {
            Activity temp = getBottomActivity();
            finishActivity(temp);
        }
    }


}
