/*
 * Groups a shipment's ID with its list of items.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.data.ShipmentId

data class ProfileShipment(val items: List<ProfileShipmentItem>, val shipmentId: ShipmentId)
