/*
 * Reads and writes tracking data through the app database, running each query on the IO
 * dispatcher.
 */
package app.tracking

import app.delivery2.AppDatabase
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TrackingRepository(
    private val trackingDatabase: AppDatabase
) {

    suspend fun fetchShipmentId(itemId: String): ShipmentId? {
        return withContext(Dispatchers.IO) {
            trackingDatabase.trackingUpdates().findShipmentIdByItemId(itemId).executeAsOneOrNull()
        }
    }

    suspend fun updateTracking(itemId: String, shipmentId: String) {
        withContext(Dispatchers.IO) {
            // Within one transaction, takes the first event listed for the item and updates the
            // shipment with that event's time; if the item has no event, nothing is updated.
            trackingDatabase.transaction {
                trackingDatabase.itemEventDao()
                    .findByItemId(itemId)
                    .executeAsList()
                    .firstOrNull()
                    ?.eventTime
                    ?.let { trackingDatabase.shipmentUpdates().update(itemId, shipmentId, it) }
            }
        }
    }
}
