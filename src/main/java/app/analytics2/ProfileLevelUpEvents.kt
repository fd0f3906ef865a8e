/*
 * Each function maps one level-up outcome to its AnalyticsEvent name and, where an origin or error
 * applies, attaches it as a string parameter inside the log block; no state is kept, so the
 * functions may be called in any order.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import app.analytics2.ProfileAnalytics.NavigationSource
import com.zendeno.common.analytics.ZendeNoAnalytics

/**
 * Stateless helpers that send profile level-up events through ZendeNoAnalytics.
 */
object ProfileLevelUpEvents {

    /**
     * Sends the error's string ("fail" or "cancel") under "value", plus the origin's loggingString
     * under "origin".
     */
    fun logLevelUpFail(levelUpError: LevelUpError, origin: NavigationSource) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpFail.eventName) {
            param("value", levelUpError.value)
            param("origin", origin.loggingString)
        }
    }

    /**
     * The three removal events pass an empty block, so they add no parameters of their own.
     */
    fun logLevelUpRemovedFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedFailed.eventName) {}
    }

    fun logLevelUpRemovedStart() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedStart.eventName) {}
    }

    fun logLevelUpRemovedSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedSuccess.eventName) {}
    }

    fun logLevelUpIdStart(origin: NavigationSource) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpIdStart.eventName) {
            param("origin", origin.loggingString)
        }
    }

    fun logLevelUpSuccess(origin: NavigationSource) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpSuccess.eventName) {
            param("origin", origin.loggingString)
        }
    }

    enum class LevelUpError(val value: String) {
        Fail("fail"),
        Cancel("cancel"),
    }
}
