/*
 * Writes the logout "type" parameter exactly as given. ProfileAnalytics.logLogout passes "manual"
 * or "auto".
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class LogoutParams(
    private val type: String,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("type", type)
    }
}
