/*
 * Declares one read-write flag for whether the never-again experience feedback dialog has been
 * seen.
 */
package com.zendeno.tracking.experiencefeedback.repository

interface ExperienceFeedbackPreferences {
    var hasSeenExperienceFeedbackNeverAgainDialog: Boolean
}
