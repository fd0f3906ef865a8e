/*
 * Keeps three lists of activities, adding an activity on its created, started or resumed callback
 * and removing it on the matching destroyed, stopped or paused callback. Each list therefore holds
 * the activities currently in that stage. Only the created list is public.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Collections

/** [Application.ActivityLifecycleCallbacks] implementation tracking activities currently in different stages of their lifecycle. */
@Suppress("EmptyMethod")
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    private val createdList = mutableListOf<Activity>()
    /**
     * Read-only view backed by createdList, so callers see later additions and removals but cannot
     * modify the list themselves.
     */
    val createdActivities: List<Activity> = Collections.unmodifiableList(createdList)

    private val startedList = mutableListOf<Activity>()
    private val startedActivities: List<Activity> = Collections.unmodifiableList(startedList)

    private val resumedList = mutableListOf<Activity>()
    private val resumedActivities: List<Activity> = Collections.unmodifiableList(resumedList)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createdList += activity
    }

    override fun onActivityStarted(activity: Activity) {
        startedList += activity
    }

    override fun onActivityResumed(activity: Activity) {
        resumedList += activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityPaused(activity: Activity) {
        // Removes only the first equal entry, and leaves the list unchanged if the activity is
        // absent.
        resumedList -= activity
    }

    override fun onActivityStopped(activity: Activity) {
        startedList -= activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        createdList -= activity
    }
}
