/*
 * Keeps a process-wide list of activities that have been created and not yet destroyed, and
 * finishes them on request. The list is filled by lifecycle callbacks that init registers, so only
 * activities created after init are tracked. Only the created and destroyed callbacks change the
 * list; the others do nothing.
 */
package com.brirador.base.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：记录已创建未销毁的 Activity
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities are kept in creation order.
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivities() {
        // The loop runs over a copy, so removals made by the destroy callback cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * 结束除 keep 类以外的所有 Activity
     */
    public void finishAllActivities(Class<? extends Activity> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // The classes are compared exactly, so a subclass of keep is finished, while every
            // instance of keep itself stays.
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }
}
