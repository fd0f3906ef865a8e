/*
 * Runs two feedback queries on the IO dispatcher so callers suspend instead of blocking: one
 * returns rows for a tracking ID, the other item IDs.
 */
package feedback

import com.zendeno.data.ItemId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.pickup3.SelectExperienceFeedbackData
import app.delivery2.AppDatabase

public class ExperienceFeedbackDbManager(private val database: AppDatabase) {
    public suspend fun getItemsForTrackingId(trackingId: String): List<SelectExperienceFeedbackData> = withContext(Dispatchers.IO) {
        database.experienceFeedbackQueries.selectExperienceFeedbackData(trackingId).executeAsList()
    }

    public suspend fun getAllItems(): Set<ItemId> = withContext(Dispatchers.IO) {
        // toSet drops any duplicate IDs the query returns.
        database.experienceFeedbackQueries.selectFeedbackItemIds().executeAsList().toSet()
    }
}
