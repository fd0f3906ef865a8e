/*
 * Serializable live tracking server error body, with a nullable description and update interval.
 */
package com.zendeno.livetracking.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteLiveTrackingServerErrorResponse(
    val description: String?,
    val updateInterval: Long?
)
