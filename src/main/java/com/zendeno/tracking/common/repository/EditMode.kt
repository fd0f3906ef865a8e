/*
 * Edit flag plus checked shipments keyed by id; both empty by default.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.data.ShipmentId

data class EditMode(
    val editing: Boolean = false,
    val checkedShipments: Map<ShipmentId, CheckedShipment> = emptyMap()
)
