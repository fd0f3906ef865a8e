/*
 * Pairs a shipment id with its tracking direction and search string.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId

internal data class ShipmentAndDirection(val direction: TrackingDirection, val searchString: String, val shipmentId: ShipmentId)
