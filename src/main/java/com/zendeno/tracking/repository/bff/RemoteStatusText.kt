/*
 * Serializable status text whose header and body may each be null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteStatusText(
    val header: String?,
    val body: String?
)
