/*
 * Process-wide registry with a single instance that maps simple class names to activities, so
 * other code can check for a page or close it by name.
 */
package com.zenratro.minman.base.baseactivity;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live activities by simple class name; BaseActivity adds each one on create and removes it on
 * destroy.
 */
public class ActivityTask {

    private static final ActivityTask INSTANCE = new ActivityTask();

    private final Map<String, Activity> mActivities = new LinkedHashMap<>();

    public static ActivityTask getInstance() {
        return INSTANCE;
    }

    void addActivity(Activity activity) {
        // Two live instances of one class share a key, and the later one replaces the earlier.
        mActivities.put(activity.getClass().getSimpleName(), activity);
    }

    void removeActivity(Activity activity) {
        String name = activity.getClass().getSimpleName();
        // Removing only when the stored instance is this one keeps an older copy's onDestroy from
        // dropping the newer copy's entry.
        if (mActivities.get(name) == activity) {
            mActivities.remove(name);
        }
    }

    public boolean isExist(String simpleName) {
        return mActivities.containsKey(simpleName);
    }

    /**
     * Drops the activity from the list and finishes it, so Back no longer leads there.
     */
    public void removeActivityByName(String simpleName) {
        Activity activity = mActivities.remove(simpleName);
        if (activity != null) {
            activity.finish();
        }
    }
}
