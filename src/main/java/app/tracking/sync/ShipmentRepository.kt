/*
 * Wraps database access for shipments and runs each call on the IO dispatcher, so suspending
 * callers do not block on queries. Reads link shipment ids to tracking rows through the search
 * strings held in the shipment index. Writes go through either the batch view or the shipment DAO.
 * Steps that must land together, such as marking many shipments or changing a direction, run
 * inside a single database transaction.
 */
package app.tracking.sync

import org.threeten.bp.Instant
import app.delivery2.AppDatabase
import app.di.Direction
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShipmentRepository(
    private val database: AppDatabase,
) {

    // Resolves the search strings of the given shipments, then returns the tracking entries matching them.
    suspend fun fetchShipments(shipments: List<ShipmentId>): List<ShipmentAndDirection> =
        withContext(Dispatchers.IO) {
            // A set gives constant-time membership checks and merges duplicate ids, so the result
            // does not depend on how often an id is repeated.
            val shipmentIds = shipments.toSet()
            // Loads the whole index and filters it in memory; an empty id list yields no search
            // strings and therefore an empty result.
            val searchStrings = database.shipmentIndex().selectAll().executeAsList()
                .filter { it.shipmentId in shipmentIds }
                .map { it.searchString }
                .toSet()

            // Rows are matched by search string, not id, so every tracking row sharing a resolved
            // search string is returned.
            database.pushTracking().selectAll().executeAsList()
                .filter { it.searchString in searchStrings }
                .map { ShipmentAndDirection(it.direction, it.searchString, it.shipmentId) }
        }

    suspend fun insertShipments(shipments: Collection<ShipmentAndDirection>) {
        withContext(Dispatchers.IO) {
            database.parcelBatchView().insertShipments(shipments)
        }
    }

    suspend fun updateFlag(shipmentId: String, updateFlag: Boolean) {
        withContext(Dispatchers.IO) {
            // Clearing the flag also clears its timestamp, and setting it stamps the current time
            // from Instant.H().
            val timestamp = if (updateFlag) Instant.H() else null
            database.parcelBatchView().updateShipmentFlag(updateFlag, timestamp, shipmentId)
        }
    }

    suspend fun markShipments(refIds: List<ShipmentId>, updateFlag: Boolean) {
        withContext(Dispatchers.IO) {
            // With false only the flag is written and any stored timestamp is kept, unlike
            // updateFlag, which nulls it.
            database.transaction {
                for (refId in refIds) {
                    database.shipmentDao().setFlag(updateFlag, refId.value)
                    if (updateFlag) {
                        database.shipmentDao().setTimestamp(Instant.H(), refId.value)
                    }
                }
            }
        }
    }

    suspend fun updateEntry(shipmentId: String, searchString: String) {
        withContext(Dispatchers.IO) {
            database.shipmentDao().updateEntry(searchString, shipmentId)
        }
    }

    suspend fun replaceEntry(shipmentId: String, searchString: String) {
        withContext(Dispatchers.IO) {
            database.shipmentDao().replaceEntry(searchString, shipmentId)
        }
    }

    suspend fun clearEntry(shipmentId: String, searchString: String) {
        withContext(Dispatchers.IO) {
            database.shipmentDao().clearEntry(searchString, shipmentId)
        }
    }

    suspend fun setDirection(shipmentId: String, direction: Direction) {
        withContext(Dispatchers.IO) {
            database.transaction {
                database.shipmentDao().setDirection(direction, shipmentId)

                // If the shipment has no index row, only the direction changes and no sync table
                // is marked.
                val searchString = database.shipmentIndex().searchStringFor(shipmentId).executeAsOneOrNull()
                if (searchString != null) {
                    // Any direction other than these two marks neither sync table.
                    if (direction == Direction.Incoming) {
                        database.inboundSync().markIncoming(searchString)
                    } else if (direction == Direction.Outgoing) {
                        database.outboundSync().markOutgoing(searchString)
                    }
                }
            }
        }
    }
}
