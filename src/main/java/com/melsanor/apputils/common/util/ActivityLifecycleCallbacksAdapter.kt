package com.melsanor.apputils.common.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Implements [Application.ActivityLifecycleCallbacks] with empty methods.
 *
 * This way implementers don't have to -and are not required to- implement all the lifecycle
 * events if not needed.
 */
open class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
