/*
 * Writes the origin and login type as loggingString values for the event that
 * ProfileAnalytics.logSignUpSuccess sends under the name "sign_up".
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class SignUpSuccessParams(
    private val origin: ProfileAnalytics.LoginOrigin,
    private val type: ProfileAnalytics.LoginType,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("origin", origin.loggingString)
        param("type", type.loggingString)
    }
}
