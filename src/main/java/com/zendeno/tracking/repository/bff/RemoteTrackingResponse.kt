package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

/**
 * Answer of GET tracking: shipments changed since the given time, split into active, deleted and
 * archived lists. lastModifiedDate may be null; it is the modifiedSince of the next request.
 */
@Serializable
internal data class RemoteTrackingResponse(
    val activeShipments: List<RemoteTrackingShipment>,
    val deletedShipments: List<RemoteDeletedShipment>,
    val archivedShipments: List<RemoteTrackingShipment>,
    val lastModifiedDate: String?
)
