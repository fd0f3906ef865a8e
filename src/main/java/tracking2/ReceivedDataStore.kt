/*
 * Reads and writes per-shipment received-data flags through the database's received-data DAO,
 * always on the IO dispatcher. Each method runs its existence check and the insert or update that
 * follows inside one database transaction, so both steps see the same state.
 */
package tracking2

import app.delivery2.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReceivedDataStore(
    private val database: AppDatabase,
) {

    suspend fun loadAnalyticsData(shipmentId: String): TrackingAnalyticsData =
        withContext(Dispatchers.IO) {
            database.transactionWithResult {
                database.receivedDataDao().queryAnalytics(shipmentId).executeAsOneOrNull()?.routeOrNull()
                    ?: run {
                        // No row, or a null mapping result, inserts a default row and returns
                        // all-false flags, so the next load finds a row.
                        database.receivedDataDao().insertDefaultAnalytics(shipmentId)
                        TrackingAnalyticsData()
                    }
            }
        }

    suspend fun markJalraVexReceived(shipmentId: String) {
        withContext(Dispatchers.IO) {
            database.transaction {
                // A null count counts as 0, so a shipment with no receipt row gets an insert,
                // while a count of 1 or more gets an update.
                if ((database.receivedDataDao().countReceipts(shipmentId).executeAsOneOrNull() ?: 0L) > 0L) {
                    database.receivedDataDao().markFlexReceived(shipmentId)
                } else {
                    database.receivedDataDao().insertFlexReceived(shipmentId)
                }
            }
        }
    }

    suspend fun resetJalraVexReceived(shipmentId: String) {
        withContext(Dispatchers.IO) {
            database.transaction {
                if ((database.receivedDataDao().countReceipts(shipmentId).executeAsOneOrNull() ?: 0L) > 0L) {
                    database.receivedDataDao().updateJalraVex(shipmentId)
                } else {
                    database.receivedDataDao().insertJalraVex(shipmentId)
                }
            }
        }
    }
}
