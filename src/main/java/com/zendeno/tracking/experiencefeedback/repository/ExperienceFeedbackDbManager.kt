/*
 * Runs experience feedback queries on the tracking database, moving each query onto the IO
 * dispatcher so that callers can suspend without blocking their own thread.
 */
package com.zendeno.tracking.experiencefeedback.repository

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectExperienceFeedbackDataForShipmentId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class ExperienceFeedbackDbManager @Inject constructor(private val database: TrackingDatabase) {
    /**
     * Returns every row the generated query yields for this shipment, as a list that is empty when
     * nothing matches.
     */
    suspend fun getExperienceFeedbackDataForShipmentId(shipmentId: ShipmentId): List<SelectExperienceFeedbackDataForShipmentId> = withContext(Dispatchers.IO) {
        database.experienceFeedbackQueries.selectExperienceFeedbackDataForShipmentId(shipmentId).executeAsList()
    }

    suspend fun getItemIdsThatHasSubmittedFeedback(): Set<ItemId> = withContext(Dispatchers.IO) {
        // Converting to a set drops repeated item IDs, so an item that appears in several rows is
        // returned only once.
        database.experienceFeedbackQueries.selectItemIdsThatHasSubmittedFeedback().executeAsList().toSet()
    }
}
