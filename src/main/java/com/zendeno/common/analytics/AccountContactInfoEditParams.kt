/*
 * Builds the parameters for a contact-info edit event as a function over a Firebase
 * ParametersBuilder. Origin and status are always written as their loggingString, and type is
 * added only when it is non-null.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class AccountContactInfoEditParams(
    private val origin: ProfileAnalytics.AccountInfoEditOrigin,
    private val status: ProfileAnalytics.AccountInfoEditStatus,
    private val type: ProfileAnalytics.AccountInfoEditType?,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("origin", origin.loggingString)
        param("status", status.loggingString)
        if (type != null) {
            param("type", type.loggingString)
        }
    }
}
