/*
 * Carries one nullable live-tracking id through kotlinx.serialization.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

/**
 * With no default value, decoding requires the key to be present, though its value may be null.
 */
@Serializable
data class TILiveTracking(
  val liveTrackId: String?,
)
