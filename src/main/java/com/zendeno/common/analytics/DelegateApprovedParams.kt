/*
 * Writes the delegate type and origin as their loggingString values for the approval event.
 * ProfileAnalytics.logDelegateApproved builds it and passes it to ZendeNoAnalytics.log.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class DelegateApprovedParams(
    private val type: ProfileAnalytics.DelegateType,
    private val origin: ProfileAnalytics.DelegateOrigin,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("type", type.loggingString)
        param("origin", origin.loggingString)
    }
}
