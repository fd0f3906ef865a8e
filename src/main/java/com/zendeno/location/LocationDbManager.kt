/*
 * Fetches an item's delivery service point rows from the tracking database, running the query on
 * the injected IO dispatcher instead of the caller's thread.
 */
package com.zendeno.location

import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectItemDeliveryServicePointData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class LocationDbManager @Inject constructor(
        @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
        private val database: TrackingDatabase
) {

    suspend fun getItemDeliveryServicePoint(itemId: ItemId): List<SelectItemDeliveryServicePointData> = withContext(ioDispatcher) {
        // executeAsList runs the query immediately and returns every matching row, or an empty
        // list when none match.
        database.locationQueries.selectItemDeliveryServicePointData(itemId).executeAsList()
    }
}
