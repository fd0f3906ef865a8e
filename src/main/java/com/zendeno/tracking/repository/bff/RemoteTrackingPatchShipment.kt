/*
 * Serializable patch for one shipment: its id, an optional archived status, optional user data and
 * a list of item patches.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

/**
 * The nullable properties have no defaults, so kotlinx.serialization still requires their keys
 * when decoding, though their values may be null.
 */
@Serializable
internal data class RemoteTrackingPatchShipment(
    val shipmentId: String,
    val archivedStatus: String?,
    val userData: RemoteTrackingPatchShipmentUserData?,
    val items: List<RemoteTrackingPatchItem>
)
