package com.zendeno.bankid.signing.analytics

import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.BankIdSigningExtras

/**
 * Step-up identification analytics. Stood nowhere in the tree; written for the call the tracking
 * list makes when it starts BankID step-up, with the box type and origin the StepUp extras carry
 * as their logging strings, and for the signing model's identify success and failure.
 */
object StepUpAnalytics {
    fun logIdentifyWithBankId(extras: BankIdSigningExtras.StepUp) {
        ZendeNoAnalytics.log("step_up_identify_with_bank_id") {
            param("type", extras.type.loggingString)
            param("source", extras.source.loggingString)
        }
    }

    fun logIdentifySuccess(extras: BankIdSigningExtras.StepUp) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixIdentifySuccess) {
            param("type", extras.type.loggingString)
            param("source", extras.source.loggingString)
        }
    }

    fun logIdentifyFail(errorStatus: BankIdIdentifyError, stepUpExtras: BankIdSigningExtras.StepUp) {
        ZendeNoAnalytics.log(AnalyticsEvent.SydatixIdentifyFail) {
            param("error", errorStatus.loggingString)
            param("type", stepUpExtras.type.loggingString)
            param("source", stepUpExtras.source.loggingString)
        }
    }
}

/** Why a step-up identification failed, as the signing model tells it. */
enum class BankIdIdentifyError(val loggingString: String) {
    NoConnection("no_connection"),
    BankIdError("bankid_error"),
    NameNotMatch("name_not_match"),
    AgeCheckError("age_check_error"),
}
