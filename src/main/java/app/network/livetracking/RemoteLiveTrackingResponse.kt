/*
 * Models one decoded live-tracking payload: config is required, while ETA window, stops left,
 * location and destination may be null, and modified is read through InstantSerializer.
 */
package app.network.livetracking

import ab0.d_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
@SerialName("com.example.livetracking.api.RemoteLiveTrackingResponse")
internal data class RemoteLiveTrackingResponse(
        val itemId: String,
        val status: String,
        @Serializable(with = InstantSerializer::class) val modified: d_2,
        val config: RemoteLiveTrackingConfig,
        val etaTimeWindow: RemoteTimeWindow?,
        val stopsLeft: Int?,
        val currentLocation: RemoteLocation?,
        val destination: RemoteAddress?
)
