/*
 * Reads and writes parcel rows through the parcelQueries of an AppDatabase. Suspending calls
 * switch to the IO dispatcher. Multi-row writes are wrapped in database.transaction, so a batch is
 * grouped as one transaction.
 */
package parcels

import com.zendeno.data.ShipmentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.Direction
import app.delivery2.AppDatabase

class ParcelStore(private val database: AppDatabase) {

    suspend fun clearAll() = withContext(Dispatchers.IO) {
        database.parcelQueries.deleteAll()
    }

    /**
     * An empty list opens a transaction that deletes nothing. Each id is unwrapped to its value
     * before the query.
     */
    suspend fun deleteShipments(shipments: List<ShipmentId>) = withContext(Dispatchers.IO) {
        database.transaction {
            shipments.forEach { database.parcelQueries.deleteShipment(it.value) }
        }
    }

    suspend fun insertShipment(identifier: String, shipmentId: String) = withContext(Dispatchers.IO) {
        database.transaction {
            database.parcelQueries.insert(identifier, shipmentId)
        }
    }

    /**
     * Unlike fetchAllShipments, this runs the same select on the calling thread, with no
     * dispatcher switch.
     */
    fun getCachedShipments() = database.parcelQueries.selectAll().c()

    suspend fun fetchAllShipments() = withContext(Dispatchers.IO) {
        database.parcelQueries.selectAll().c()
    }

    /**
     * When clearExisting is true (the default), the old rows are deleted in the same transaction
     * as the inserts, so the table is replaced; when false, rows are appended. Example: one result
     * with 2 incoming and 1 outgoing shipment inserts 3 rows, tagged Incoming, Incoming, Outgoing.
     */
    suspend fun replaceParcels(parcels: List<GetParcelsResult>, clearExisting: Boolean = true) =
        withContext(Dispatchers.IO) {
            database.transaction {
                if (clearExisting) {
                    database.parcelQueries.deleteAll()
                }
                parcels.forEach { parcel ->
                    parcel.incoming.forEach { shipment ->
                        database.parcelQueries.insertWithDirection(
                            identifier = shipment.identifier,
                            shipmentId = shipment.shipmentId.value,
                            direction = Direction.Incoming,
                        )
                    }
                    parcel.outgoing.forEach { shipment ->
                        database.parcelQueries.insertWithDirection(
                            identifier = shipment.identifier,
                            shipmentId = shipment.shipmentId.value,
                            direction = Direction.Outgoing,
                        )
                    }
                }
            }
        }

    suspend fun hasShipment(identifier: String): Boolean = withContext(Dispatchers.IO) {
        database.parcelQueries.selectByIdentifier(identifier).e() != null
    }
}
