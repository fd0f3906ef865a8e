/*
 * Snapshot of the list's editing flag and checked shipments keyed by id.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.data.ShipmentId

data class TrackingListState(
    val editing: Boolean,
    val checkedShipments: Map<ShipmentId, CheckedShipment>
)
