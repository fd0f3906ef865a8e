/*
 * Deprecated Application base that answers the ActivityHelper lists by forwarding to a delegate,
 * and installs the logging uncaught-exception handler in onCreate after the superclass setup.
 */
package com.melsanor.apputils.common.util

import android.app.Activity
import android.app.Application

@Deprecated("This class has been deprecated and new applications should copy over the functionality they want to their own Application class")
public abstract class BonapputilsApplication : Application(), ActivityHelper {

    /**
     * Registration happens in the field initializer, so the delegate receives lifecycle callbacks
     * for activities created after the application object exists.
     */
    private val activityHelper: ActivityHelper =
        ActivityHelperDelegate().also { registerActivityLifecycleCallbacks(it) }

    override val createdActivities: List<Activity>
        get() = activityHelper.createdActivities

    override val resumedActivities: List<Activity>
        get() = activityHelper.resumedActivities

    override val startedActivities: List<Activity>
        get() = activityHelper.startedActivities

    override fun onCreate() {
        super.onCreate()

        // Set up the logging uncaught exception handler on start up
        LoggingUncaughtExceptionHandler.setupIfNeeded()
    }
}
