/*
 * Declares write operations on additional-service rows; as a Transacter, it lets callers run a
 * shipment's deletes and inserts inside one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Transacter

interface AdditionalServiceQueries : Transacter {
    fun deleteAdditionalService(shipmentId: ShipmentId)

    fun deleteAdditionalServiceForSearchString(searchString: String)

    fun insertAdditionalService(
        shipmentId: ShipmentId,
        code: String,
        name: String?
    )

    fun deleteAll()
}
