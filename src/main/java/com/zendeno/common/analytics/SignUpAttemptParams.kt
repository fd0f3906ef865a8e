/*
 * Writes only the origin's loggingString as the "origin" parameter of the sign-up attempt event.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class SignUpAttemptParams(
    private val origin: ProfileAnalytics.LoginOrigin,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("origin", origin.loggingString)
    }
}
