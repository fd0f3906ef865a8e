/*
 * When any settings changed, starts a job with true and tracks an analytics event. An empty list
 * does nothing.
 */
package settings

import app.analytics2.ProfileAnalytics
import jobs.JobStarter

class SettingsChangeHandler(private val jobStarter: JobStarter) {
    fun onSettingsChanged(changedSettings: List<String>) {
        if (changedSettings.isNotEmpty()) {
            jobStarter.start(true)
            ProfileAnalytics.trackGlobalNotificationSettingsChanged()
        }
    }
}
