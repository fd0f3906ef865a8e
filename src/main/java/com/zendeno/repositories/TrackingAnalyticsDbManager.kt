/*
 * Stores, for each search string, whether Flex data and JalraVex data have been received. Every
 * query runs on the IO dispatcher inside a database transaction. Reading a string with no row
 * inserts a default row and returns all-false flags. Each setter updates an existing row or
 * inserts a new one, so the read and the setters can be called in any order.
 */
package com.zendeno.repositories

import com.zendeno.persistence.TrackingAnalytics
import com.zendeno.persistence.TrackingDatabase
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class TrackingAnalyticsDbManager @Inject constructor(private val database: TrackingDatabase) {
    suspend fun getTrackingAnalyticsData(searchString: String): TrackingAnalyticsData {
        return withContext(Dispatchers.IO) {
            // The lookup and the default insert share one transaction. After the first call for a
            // string, a row exists and later calls take the mapping branch.
            database.transactionWithResult {
                val data = database.trackingAnalyticsQueries.selectAnalyticsDataForSearchString(searchString)
                    .executeAsOneOrNull()
                if (data != null) {
                    return@transactionWithResult data.toTrackingAnalyticsData()
                } else {
                    database.trackingAnalyticsQueries.insertDefaultAnalyticsDataForSearchString(searchString)
                    return@transactionWithResult TrackingAnalyticsData()
                }
            }
        }
    }

    suspend fun setHasReceivedFlexData(searchString: String) {
        return withContext(Dispatchers.IO) {
            database.transaction {
                // A null or zero count means the string has no row yet. The insert path then
                // creates one with the flag set, because an update would change nothing.
                val count = database.trackingAnalyticsQueries.selectCountForSearchString(searchString)
                    .executeAsOneOrNull()
                if (count != null && count > 0) {
                    database.trackingAnalyticsQueries.setHasReceivedFlexDataForSearchString(searchString)
                } else {
                    database.trackingAnalyticsQueries.insertHasReceivedFlexDataForSearchString(searchString)
                }
            }
        }
    }

    /**
     * Same read-then-update-or-insert logic as the Flex setter, applied to the JalraVex flag.
     */
    suspend fun setHasReceivedJalraVexData(searchString: String) {
        return withContext(Dispatchers.IO) {
            database.transaction {
                val count = database.trackingAnalyticsQueries.selectCountForSearchString(searchString)
                    .executeAsOneOrNull()
                if (count != null && count > 0) {
                    database.trackingAnalyticsQueries.setHasReceivedJalraVexDataForSearchString(searchString)
                } else {
                    database.trackingAnalyticsQueries.insertHasReceivedJalraVexDataForSearchString(searchString)
                }
            }
        }
    }
}

/**
 * Copies only the two flags from the stored row into the in-memory data class.
 */
private fun TrackingAnalytics.toTrackingAnalyticsData(): TrackingAnalyticsData {
    return TrackingAnalyticsData(
        hasReceivedFlexData = hasReceivedFlexData,
        hasReceivedJalraVexData = hasReceivedJalraVexData
    )
}
