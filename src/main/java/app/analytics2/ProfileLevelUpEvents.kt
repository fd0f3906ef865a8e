package app.analytics2

import app.analytics2.ProfileAnalytics.NavigationSource
import app.analytics2.AnalyticsTracker

/**
 * Stateless helpers that send profile level-up events through AnalyticsTracker.
 */
object ProfileLevelUpEvents {

    /**
     * Logs the error's value string, not the enum name, so "fail" or "cancel" are what get
     * recorded.
     */
    fun logLevelUpFail(levelUpError: LevelUpError, origin: NavigationSource) {
        AnalyticsTracker.log(AnalyticsEvent.ProfileLevelUpFail) {
            putString("value", levelUpError.value)
            putString("origin", origin.loggingString)
        }
    }

    /**
     * The removal events carry no parameters, so they use logEvent rather than the builder form.
     */
    fun logLevelUpRemovedFailed() {
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileLevelUpRemovedFailed)
    }

    fun logLevelUpRemovedStart() {
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileLevelUpRemovedStart)
    }

    fun logLevelUpRemovedSuccess() {
        AnalyticsTracker.logEvent(AnalyticsEvent.ProfileLevelUpRemovedSuccess)
    }

    fun logLevelUpIdStart(origin: NavigationSource) {
        AnalyticsTracker.log(AnalyticsEvent.ProfileLevelUpIdStart) {
            putString("origin", origin.loggingString)
        }
    }

    fun logLevelUpSuccess(origin: NavigationSource) {
        AnalyticsTracker.log(AnalyticsEvent.ProfileLevelUpSuccess) {
            putString("origin", origin.loggingString)
        }
    }

    /**
     * Renaming these values changes the logged strings, since the value is what gets sent.
     */
    enum class LevelUpError(val value: String) {
        Fail("fail"),
        Cancel("cancel"),
    }
}
