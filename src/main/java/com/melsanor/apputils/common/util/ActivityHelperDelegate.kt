/*
 * Tracks activities per lifecycle stage from Application lifecycle callbacks: each create, start
 * or resume adds the activity to a list, and the matching destroy, stop or pause removes it. Only
 * events delivered after registration are seen.
 */
package com.melsanor.apputils.common.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityHelperDelegate : ActivityHelper, Application.ActivityLifecycleCallbacks {

    private val mutableCreatedActivities = mutableListOf<Activity>()
    /**
     * Exposed as List, so only the callbacks below change the backing list.
     */
    override val createdActivities = mutableCreatedActivities.asUnmodifiableList()

    private val mutableStartedActivities = mutableListOf<Activity>()
    override val startedActivities = mutableStartedActivities.asUnmodifiableList()

    private val mutableResumedActivities = mutableListOf<Activity>()
    override val resumedActivities = mutableResumedActivities.asUnmodifiableList()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        mutableCreatedActivities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        mutableStartedActivities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        mutableResumedActivities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // remove drops one matching entry, and an activity that was never added is ignored.
        mutableResumedActivities.remove(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        mutableStartedActivities.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        mutableCreatedActivities.remove(activity)
    }
}
