/*
 * Holds the start and stop bounds of the ETA window that a live-tracking response may carry.
 */
package app.network.livetracking

import ab0.d_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

/**
 * Both bounds are encoded and decoded by InstantSerializer.
 */
@Serializable
@SerialName("com.example.livetracking.api.RemoteTimeWindow")
internal data class RemoteTimeWindow(
        @Serializable(with = InstantSerializer::class) val start: d_2,
        @Serializable(with = InstantSerializer::class) val stop: d_2
)
