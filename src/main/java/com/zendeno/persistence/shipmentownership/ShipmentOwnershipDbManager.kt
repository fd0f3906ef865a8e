/*
 * Stores and reads rows that link a subscription key to a shipment id and a tracking direction,
 * using the generated queries on TrackingDatabase. Every suspend method moves its query onto
 * Dispatchers.IO. The one plain method runs on the caller's thread instead. Writes with several
 * statements run inside database.transaction, so a full replace or a batch delete commits or rolls
 * back as one unit.
 */
package com.zendeno.persistence.shipmentownership

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.ShipmentOwnershipGetparcels
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
internal class ShipmentOwnershipDbManager @Inject constructor(
    private val database: TrackingDatabase,
) {
    suspend fun getShipmentOwnershipsGetParcels(): List<ShipmentOwnershipGetparcels> =
        withContext(Dispatchers.IO) {
            database.shipmentOwnershipGetparcelsQueries.selectAll().executeAsList()
        }

    /**
     * Returns the same rows as getShipmentOwnershipsGetParcels but blocks the calling thread until
     * the query finishes.
     */
    fun getOwnershipGetParcelsSynchronously(): List<ShipmentOwnershipGetparcels> {
        return database.shipmentOwnershipGetparcelsQueries.selectAll().executeAsList()
    }

    suspend fun getDistinctGetparcelsKeys(): List<String> =
        withContext(Dispatchers.IO) {
            database.shipmentOwnershipGetparcelsQueries.selectAllDistinctKeys().executeAsList()
        }

    suspend fun getOwnedShipmentIdsForSubscriptionKey(key: String): List<ShipmentId> =
        withContext(Dispatchers.IO) {
            database.shipmentOwnershipGetparcelsQueries.selectShipmentIdsForSubscriptionKey(key).executeAsList()
        }

    suspend fun insertShipmentOwnershipGetParcels(
        resultList: List<GetParcelsResult>,
        deleteExistingShipments: Boolean = true,
    ) = withContext(Dispatchers.IO) {
        // If an insert fails, the transaction also rolls back the optional deleteAll, so the old
        // rows stay in place.
        database.transaction {
            // The default true replaces the whole table; passing false adds the new rows to the
            // existing ones.
            if (deleteExistingShipments) {
                database.shipmentOwnershipGetparcelsQueries.deleteAll()
            }
            // Each shipment's identifier becomes its subscription key. For example, one result
            // with two incoming and one outgoing shipment writes three rows, two Incoming and one
            // Outgoing.
            resultList.forEach { result ->
                result.incoming.forEach { shipment ->
                    database.shipmentOwnershipGetparcelsQueries.insertShipmentOwnershipGetParcels(
                        subscriptionKey = shipment.identifier,
                        shipmentId = shipment.shipmentId,
                        direction = TrackingDirection.Incoming,
                    )
                }
                result.outgoing.forEach { shipment ->
                    database.shipmentOwnershipGetparcelsQueries.insertShipmentOwnershipGetParcels(
                        subscriptionKey = shipment.identifier,
                        shipmentId = shipment.shipmentId,
                        direction = TrackingDirection.Outgoing,
                    )
                }
            }
        }
    }

    suspend fun isItemOwnedByUser(itemId: String): Boolean =
        withContext(Dispatchers.IO) {
            // Ownership means at least one row matches the item. SQLDelight's executeAsOneOrNull
            // gives null when no row matches and throws when more than one row comes back.
            database.shipmentOwnershipGetparcelsQueries.selectSubscriptionKeyForItemId(itemId = ItemId(itemId))
                .executeAsOneOrNull() != null
        }

    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        database.shipmentOwnershipGetparcelsQueries.deleteAll()
    }

    suspend fun deleteGetParcelsOwnerships(subscriptionKeys: List<String>) =
        withContext(Dispatchers.IO) {
            database.transaction {
                // Runs one delete per key inside a single transaction; an empty list changes
                // nothing.
                subscriptionKeys.forEach {
                    database.shipmentOwnershipGetparcelsQueries.deleteShipmentOwnershipGetparcelsForKey(it)
                }
            }
        }

    suspend fun deleteGetParcelsOwnershipsBy(shipmentIds: List<ShipmentId>) =
        withContext(Dispatchers.IO) {
            database.transaction {
                shipmentIds.forEach {
                    database.shipmentOwnershipGetparcelsQueries.deleteShipmentOwnershipGetparcelsForShipmentId(it)
                }
            }
        }

    suspend fun deleteGetParcelsOwnershipsByShipmentIdAndKey(
        subscriptionKey: String,
        shipmentId: ShipmentId,
    ) =
        withContext(Dispatchers.IO) {
            database.transaction {
                // The generated query takes the shipment id first and the key second, the reverse
                // of this method's parameter order.
                database.shipmentOwnershipGetparcelsQueries
                    .deleteShipmentOwnershipGetparcelsForShipmentIdAndKey(shipmentId, subscriptionKey)
            }
        }
}
