/*
 * Writes the origin and login type as loggingString values for the event that
 * ProfileAnalytics.logLoginSuccess sends under the name "login".
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class LoginSuccessParams(
    private val origin: ProfileAnalytics.LoginOrigin,
    private val type: ProfileAnalytics.LoginType,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("origin", origin.loggingString)
        param("type", type.loggingString)
    }
}
