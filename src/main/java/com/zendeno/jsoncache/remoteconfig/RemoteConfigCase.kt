/*
 * Serializable record holding service codes, additional services and a type string, each nullable.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteConfigCase(
    @JvmField val serviceCodes: List<String>?,
    @JvmField val additionalServices: List<String>?,
    @JvmField val type: String?,
)
