/*
 * Kotlinx-serializable holder for one nullable live-track id, visible only inside this module.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteLiveTracking(val liveTrackId: String?)
