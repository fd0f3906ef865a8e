/*
 * Wraps the shared analytics logger with one call per agreement event, so callers log a fixed
 * event without naming it. Only the prompt-tap event carries a parameter, and its value comes from
 * the nested enum.
 */
package com.zendeno.profile.dorvelix

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics

object DorvelixAnalytics {

    /**
     * Each entry's loggingString is what gets sent, not its name. For example, DorvelixBanner is
     * logged as "dorvelix_banner".
     */
    enum class GetDorveLix(val loggingString: String) {
        Prompt("prompt"),
        DorvelixBanner("dorvelix_banner"),
        TrackingDetails("tracking_details"),
    }

    fun logNewAgreementSuccess() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementSuccess)
    fun logNewAgreementFailed() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementFailed)
    fun logNewAgreementStart() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementStart)
    fun logEditPlaceClicked() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixEditPlace)
    fun logCancelAgreementClicked() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixCancelAgreement)
    fun logSecondaryUserSignup() = ZendeNoAnalytics.log(AnalyticsEvent.DorvelixSecondaryUserSignup)
    fun logAcknowledgeAgreementTerminationFailed() = ZendeNoAnalytics.log(
        AnalyticsEvent.DorvelixAcknowledgeAgreementTerminationFailed
    )

    /**
     * All origins log the same prompt-tap event and differ only in the "origin" parameter.
     */
    fun logGetDorvelixTapped(origin: GetDorveLix) {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixPromptTapped) {
            param("origin", origin.loggingString)
        }
    }
}
