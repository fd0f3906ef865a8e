/*
 * Serializable error body holding a fault code and an optional list of parameter name/value pairs.
 */
package com.zendeno.sysalor.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSysaLorApiError(
    val faultCode: String,
    val paramValues: List<ParamValue>?
) {
    @Serializable
    data class ParamValue(
        val param: String,
        val value: String
    )
}
