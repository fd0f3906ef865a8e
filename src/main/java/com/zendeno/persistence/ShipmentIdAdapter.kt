/*
 * Stores a ShipmentId as its string id and rebuilds it from that string on read.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

val shipmentIdAdapter = object : ColumnAdapter<ShipmentId, String> {
    override fun decode(databaseValue: String) = ShipmentId(databaseValue)
    override fun encode(value: ShipmentId) = value.id
}
