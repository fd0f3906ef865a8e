package com.zendeno.bankid.signing.analytics

import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.BankIdSigningExtras

/**
 * Step-up identification analytics. Stood nowhere in the tree; written for the call the tracking
 * list makes when it starts BankID step-up, with the box type and origin the StepUp extras carry
 * as their logging strings.
 */
object StepUpAnalytics {
    fun logIdentifyWithBankId(extras: BankIdSigningExtras.StepUp) {
        ZendeNoAnalytics.log("step_up_identify_with_bank_id") {
            param("type", extras.type.loggingString)
            param("source", extras.source.loggingString)
        }
    }
}
