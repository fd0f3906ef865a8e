/*
 * Reports the three stages of a step-up identification (start, success and failure) as analytics
 * events through AnalyticsTracker. Each event is tagged with the step-up's type, source and item
 * id. Only the failure event also carries the error's logging string.
 */
package app.analytics

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import com.zendeno.data.BankIdSigningExtras

object BankIdAnalytics {

    fun logIdentifyFailure(error: ErrorCode, stepUp: BankIdSigningExtras.StepUp) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixIdentifyFail) {
            put("error", error.loggingString)
            put("type", stepUp.type.loggingString)
            put("location", stepUp.source.loggingString)
            put("item_id", stepUp.itemId)
        }
    }

    fun logIdentifySuccess(info: BankIdSigningExtras.StepUp) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixIdentifySuccess) {
            put("type", info.type.loggingString)
            put("location", info.source.loggingString)
            put("item_id", info.itemId)
        }
    }

    fun logIdentify(stepUp: BankIdSigningExtras.StepUp) {
        AnalyticsTracker.log(AnalyticsEvent.SydatixIdentify) {
            put("type", stepUp.type.loggingString)
            put("location", stepUp.source.loggingString)
            put("item_id", stepUp.itemId)
        }
    }
}
