package com.melsanor.apputils.common.util

import android.app.Activity

/**
 * Exposes activities by lifecycle stage; the app counts as started or resumed while any activity
 * sits in that list.
 */
interface ActivityHelper {
    val createdActivities: List<Activity>
    val startedActivities: List<Activity>
    val resumedActivities: List<Activity>

    fun isApplicationStarted(): Boolean {
        return startedActivities.isNotEmpty()
    }

    fun isApplicationResumed(): Boolean {
        return resumedActivities.isNotEmpty()
    }
}
