/*
 * Holds the display switches and optional update interval that a live-tracking response carries in
 * its config field.
 */
package app.network.livetracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.livetracking.api.RemoteLiveTrackingConfig")
internal data class RemoteLiveTrackingConfig(
        val showMap: Boolean,
        val showStopsLeft: Boolean,
        val showEta: Boolean,
        val updateInterval: Long?
)
