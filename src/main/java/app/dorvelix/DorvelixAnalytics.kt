/*
 * Logs Dorvelix agreement and prompt events through ZendeNoAnalytics, taking the event name from
 * the matching AnalyticsEvent entry. Only the prompt-tap event carries a parameter, which is the
 * tap's origin.
 */
package app.dorvelix

import com.zendeno.common.analytics.param
import app.analytics2.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics

/**
 * This class is responsible for sending Dorvelix analytics events
 */
object DorvelixAnalytics {

    fun sendEditPlace() {
        // The empty block adds no parameters, so the event is logged with its name alone.
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixEditPlace.eventName) {}
    }

    fun sendCancelAgreement() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixCancelAgreement.eventName) {}
    }

    fun sendNewAgreementStart() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementStart.eventName) {}
    }

    fun sendSecondaryUserSignup() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixSecondaryUserSignup.eventName) {}
    }

    fun sendNewAgreementFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementFailed.eventName) {}
    }

    fun sendNewAgreementSuccess() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixNewAgreementSuccess.eventName) {}
    }

    /**
     * Sets the origin parameter from the enum's logging string, not from its constant name.
     */
    fun sendPromptTapped(origin: DorvelixOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixPromptTapped.eventName) {
            param("origin", origin.loggingString)
        }
    }

    fun sendAcknowledgeTerminationFailed() {
        ZendeNoAnalytics.log(AnalyticsEvent.DorvelixAcknowledgeAgreementTerminationFailed.eventName) {}
    }

    /**
     * Each entry maps to the fixed lower-case string that is sent as the origin parameter, for
     * example DorvelixBanner to "dorvelix_banner".
     */
    enum class DorvelixOrigin(val loggingString: String) {
        Prompt("prompt"),
        DorvelixBanner("dorvelix_banner"),
        TrackingDetails("tracking_details")
    }
}
