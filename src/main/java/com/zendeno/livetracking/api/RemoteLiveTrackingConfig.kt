/*
 * Serializable settings: three required display flags and an update interval that may be null.
 */
package com.zendeno.livetracking.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteLiveTrackingConfig(
    val showMap: Boolean,
    val showStopsLeft: Boolean,
    val showEta: Boolean,
    val updateInterval: Long?,
)
