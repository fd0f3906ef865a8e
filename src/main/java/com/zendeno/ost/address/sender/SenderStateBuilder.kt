package com.zendeno.ost.address.sender

/**
 * Combines view state, field values, countries and special cases into one OstSenderState, passed
 * in that order.
 */
class SenderStateBuilder {
    suspend operator fun invoke(
        viewState: OstSenderData,
        fields: OstEditSenderFieldValues,
        countries: Map<String, String>,
        special: OstSenderSpecialCases
    ): OstSenderState {
        return OstSenderState(
            viewState,
            fields,
            countries,
            special,
        )
    }
}
