/*
 * Reads shipment data from the tracking database, running each query on the IO dispatcher so
 * suspending callers on any thread are not blocked. One instance is shared through injection.
 */
package com.zendeno.getparcels

import com.zendeno.data.ShipmentId
import com.zendeno.persistence.SelectShipmentAddedData
import com.zendeno.persistence.TrackingDatabase

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class GetParcelsDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    /**
     * executeAsList loads all result rows at once, and a query with no rows yields an empty list.
     */
    suspend fun getAllShipmentIds(): List<ShipmentId> =
        withContext(Dispatchers.IO) {
            database.shipmentQueries
                .selectShipmentIds()
                .executeAsList()
        }

    suspend fun getShipmentAddedData(id: ShipmentId): List<SelectShipmentAddedData> =
        withContext(Dispatchers.IO) {
            database.shipmentQueries
                .selectShipmentAddedData(id)
                .executeAsList()
        }
}
