/*
 * Logs the start, success and failure of a profile level-up, and the start, success and failure of
 * removing it, each as its own analytics event. Level-up start, success and failure carry the
 * origin's loggingString, failure also carries a LevelUpError value, and the removal events carry
 * no params.
 */
package com.zendeno.common.analytics

object LevelUpAnalytics {

    fun logLevelUpFailure(levelUpError: LevelUpError, origin: ProfileAnalytics.LevelUpOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpFail) {
            param("value", levelUpError.value)
            param("origin", origin.loggingString)
        }
    }

    fun logLevelUpRemovedFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedFailed)
    }

    fun logLevelUpRemovedStart() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedStart)
    }

    fun logLevelUpRemovedSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpRemovedSuccess)
    }

    fun logLevelUpStart(origin: ProfileAnalytics.LevelUpOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpIdStart) {
            param("origin", origin.loggingString)
        }
    }

    fun logLevelUpSuccess(origin: ProfileAnalytics.LevelUpOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.ProfileLevelUpSuccess) {
            param("origin", origin.loggingString)
        }
    }

    /**
     * Failure reason sent under the value key, either fail or cancel.
     */
    enum class LevelUpError(val value: String) {
        Fail("fail"),
        Cancel("cancel")
    }
}
