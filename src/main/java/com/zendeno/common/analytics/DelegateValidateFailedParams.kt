package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class DelegateValidateFailedParams(
    private val reason: String?,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        // The reason may be null, and it is passed to param unchanged.
        param("reason", reason)
    }
}
