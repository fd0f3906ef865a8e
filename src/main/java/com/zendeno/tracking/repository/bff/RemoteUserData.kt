/*
 * Converts tracking directions between the app's enum and the uppercase strings used by the remote
 * API, in both directions.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.TrackingDirection

/**
 * This when has no else branch, so each new direction needs its own API string here.
 */
val TrackingDirection.toApiDirection: String
    get() = when (this) {
        TrackingDirection.Incoming -> "INCOMING"
        TrackingDirection.Outgoing -> "OUTGOING"
    }

// Unknown direction values fall back to incoming
internal val RemoteShipmentUserData.trackingDirection: TrackingDirection
    get() = when {
        direction == "INCOMING" -> TrackingDirection.Incoming
        direction == "OUTGOING" -> TrackingDirection.Outgoing
        else -> TrackingDirection.Incoming
    }
