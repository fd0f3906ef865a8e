/*
 * Keeps the deleted shipment IDs: selectAll returns them as a Query, with insert, single-delete
 * and clear-all operations beside it.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BffDeletedShipmentQueries : Transacter {
    fun selectAll(): Query<ShipmentId>

    fun insertShipmentId(shipmentId: ShipmentId)

    fun deleteShipmentId(shipmentId: ShipmentId)

    fun deleteAll()
}
