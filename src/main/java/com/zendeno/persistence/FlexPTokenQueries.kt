/*
 * Declares lookup, insert and delete for p token rows; lookups match on both ids, while deletes
 * key on shipmentId alone.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface FlexPTokenQueries : Transacter {
    /**
     * The mapper receives columns in row order (shipmentId, p, cleanedShipmentId), not in this
     * method's parameter order.
     */
    fun <T : Any> selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId, mapper: (ShipmentId, String, ShipmentId) -> T): Query<T>

    fun selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId): Query<FlexPToken>

    fun insertPToken(shipmentId: ShipmentId, p: String, cleanedShipmentId: ShipmentId)

    fun deletePToken(shipmentId: ShipmentId)

    fun deleteAll()
}
