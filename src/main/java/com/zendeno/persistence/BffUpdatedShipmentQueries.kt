/*
 * Reads and writes updated-shipment records: the generic selectAll passes each row's ShipmentId
 * and updated field to a mapper the caller picks, while the plain overload returns
 * BffUpdatedShipment rows.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface BffUpdatedShipmentQueries : Transacter {
    fun <T : Any> selectAll(mapper: (ShipmentId, PersistedDirtyShipmentUpdatedField) -> T): Query<T>

    fun selectAll(): Query<BffUpdatedShipment>

    fun insertUpdatedShipment(shipmentId: ShipmentId, updatedField: PersistedDirtyShipmentUpdatedField)

    fun deleteUpdatedShipment(shipmentId: ShipmentId)

    fun deleteAll()
}
