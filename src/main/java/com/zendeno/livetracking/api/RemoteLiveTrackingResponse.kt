/*
 * Describes one live-tracking item as decoded from a remote response, with an optional ETA window,
 * stops left, current location and destination.
 */
package com.zendeno.livetracking.api

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * The modified field needs InstantSerializer, because kotlinx.serialization has no built-in
 * serializer for threeten Instant.
 */
@Serializable
internal data class RemoteLiveTrackingResponse(
    val itemId: String,
    val status: String,
    @Serializable(with = InstantSerializer::class) val modified: Instant,
    val config: RemoteLiveTrackingConfig,
    val etaTimeWindow: RemoteTimeWindow?,
    val stopsLeft: Int?,
    val currentLocation: RemoteLocation?,
    val destination: RemoteAddress?
)
