/*
 * Writes only the delegate type's loggingString as "type" for the removal event, because removal
 * carries no origin.
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class RemoveDelegateParams(
    private val type: ProfileAnalytics.DelegateType,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("type", type.loggingString)
    }
}
