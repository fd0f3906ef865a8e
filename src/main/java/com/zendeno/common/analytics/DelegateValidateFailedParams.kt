package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class DelegateValidateFailedParams(
    private val reason: String?,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        // The reason may be null, and it is only passed to param when present.
        if (reason != null) param("reason", reason)
    }
}
