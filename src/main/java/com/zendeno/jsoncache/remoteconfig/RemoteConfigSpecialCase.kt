/*
 * Serializable remote-config entry holding optional code lists, an optional type and a required
 * integer priority.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigSpecialCase(
    val serviceCodes: List<String>?,
    val additionalServices: List<String>?,
    val eventCodes: List<String>?,
    val type: String?,
    val priority: Int,
)
