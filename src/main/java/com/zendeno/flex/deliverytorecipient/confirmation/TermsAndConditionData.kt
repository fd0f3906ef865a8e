package com.zendeno.flex.deliverytorecipient.confirmation

import com.zendeno.net.hal.RemoteLink

/**
 * Pairs the terms link with whether to flag that the terms are not yet accepted.
 */
data class TermsAndConditionData(
    val link: RemoteLink,
    /**
     * Show an error if the user hasn't accepted the terms and condition.
     */
    val showErrorTermsAndConditionsNotAccepted: Boolean
)
