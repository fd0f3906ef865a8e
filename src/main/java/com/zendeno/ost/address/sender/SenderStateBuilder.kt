/*
 * Assembles an OstSenderState from sender data, edit field values, per-field errors and special
 * cases.
 */
package com.zendeno.ost.address.sender

internal class SenderStateBuilder :
    suspend (OstSenderData, OstEditSenderFieldValues, Map<SenderField, SenderFieldError>, OstSenderSpecialCases) -> OstSenderState {
    override suspend operator fun invoke(
        viewState: OstSenderData,
        fields: OstEditSenderFieldValues,
        countries: Map<SenderField, SenderFieldError>,
        special: OstSenderSpecialCases
    ): OstSenderState {
        // The arguments are passed by position, so their order here must match the order of the
        // OstSenderState constructor.
        return OstSenderState(
            viewState,
            fields,
            countries,
            special,
        )
    }
}
