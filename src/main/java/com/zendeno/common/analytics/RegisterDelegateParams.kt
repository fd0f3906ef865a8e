/*
 * Writes the delegate type and origin as loggingString values when a delegate is registered.
 * ProfileAnalytics.logRegisterDelegate creates it.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class RegisterDelegateParams(
    private val type: ProfileAnalytics.DelegateType,
    private val origin: ProfileAnalytics.DelegateOrigin,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("type", type.loggingString)
        param("origin", origin.loggingString)
    }
}
