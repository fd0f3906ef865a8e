/*
 * Stores live-tracking records per item through AppDatabase's DAO, running every call on the IO
 * dispatcher so suspend callers are not blocked. insertRecord and deleteRecord each ensure a row
 * exists inside the same transaction as their change. getAnalyticsData maps a stored row back to
 * LiveTrackingAnalyticsData.
 */
package tracking.analytics

import a50.i_2
import app.delivery2.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration

class LiveTrackingStore(private val database: AppDatabase) : BoxRegistrationType {

    override suspend fun insertRecord(itemId: String) {
        withContext(Dispatchers.IO) {
            (database.transaction {
                // Running the insert first, in the same transaction, means markCompleted always
                // has a row for this item, even one never seen before.
                this.insertIfAbsent(itemId)
                database.dao().markCompleted(itemId)
            })
        }
    }

    override suspend fun deleteRecord(itemId: String) {
        withContext(Dispatchers.IO) {
            database.transaction {
                this.insertIfAbsent(itemId)
                database.dao().delete(itemId)
            }
        }
    }

    override suspend fun updateMapDuration(itemId: String, mapDuration: Duration) {
        withContext(Dispatchers.IO) {
            // Only whole seconds are stored; sub-second parts are dropped.
            database.dao().updateMapSeconds(mapDuration.seconds, itemId)
        }
    }

    override suspend fun getAnalyticsData(itemId: String): LiveTrackingAnalyticsData? {
        return withContext(Dispatchers.IO) {
            // Returns null when the item has no row; the stored view count is narrowed with toInt.
            database.dao().selectRecord(itemId).executeAsOneOrNull()?.let { data ->
                LiveTrackingAnalyticsData(
                    mapViewCount = data.mapViewCount.toInt(),
                    mapDuration = Duration.ofSeconds(data.mapViewSeconds),
                    hasLoggedCompleted = data.hasLoggedCompleted
                )
            }
        }
    }

    private fun i_2.insertIfAbsent(itemId: String) {
        // This is called only inside the transaction blocks above, so the lookup and insert share
        // that transaction.
        if (database.dao().selectRecord(itemId).executeAsOneOrNull() == null) {
            database.dao().insert(itemId)
        }
    }
}
