/*
 * Serializable document record whose type, name, region and url may each be null.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDocument(
    val type: String?,
    val name: String?,
    val region: String?,
    val url: String?,
)
