package app.dorvelix

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker

/**
 * This class is responsible for sending Dorvelix analytics events
 */
object DorvelixAnalytics {

    fun sendEditPlace() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixEditPlace)
    }

    fun sendCancelAgreement() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixCancelAgreement)
    }

    fun sendNewAgreementStart() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixNewAgreementStart)
    }

    fun sendSecondaryUserSignup() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixSecondaryUserSignup)
    }

    fun sendNewAgreementFailed() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixNewAgreementFailed)
    }

    fun sendNewAgreementSuccess() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixNewAgreementSuccess)
    }

    /**
     * Adds the origin's logging string under the "origin" key.
     */
    fun sendPromptTapped(origin: DorvelixOrigin) {
        AnalyticsTracker.log(AnalyticsEvent.DorvelixPromptTapped) {
            putString("origin", origin.loggingString)
        }
    }

    fun sendAcknowledgeTerminationFailed() {
        AnalyticsTracker.logEvent(AnalyticsEvent.DorvelixAcknowledgeAgreementTerminationFailed)
    }

    /**
     * Each loggingString is the exact value sent with the event, so renaming a constant does not
     * change analytics data.
     */
    enum class DorvelixOrigin(val loggingString: String) {
        Prompt("prompt"),
        DorvelixBanner("dorvelix_banner"),
        TrackingDetails("tracking_details")
    }
}
