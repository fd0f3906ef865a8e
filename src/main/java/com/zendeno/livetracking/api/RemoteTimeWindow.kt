package com.zendeno.livetracking.api

import com.zendeno.net.kotlinserialization.InstantSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Both instants are encoded through InstantSerializer, and nothing here checks that start comes
 * before stop.
 */
@Serializable
internal data class RemoteTimeWindow(
    @Serializable(with = InstantSerializer::class) val start: Instant,
    @Serializable(with = InstantSerializer::class) val stop: Instant
)
