/*
 * Wraps AppDatabase queries for outgoing active items, exposing them as a Flow and updating an
 * item's delivered state.
 */
package app.jallevan.scan

import app.delivery2.AppDatabase
import app.di.Direction
import app.pickup3.ActiveListItem
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow

class OutgoingPackageDbManager(private val database: AppDatabase) {

    fun outgoingPackagesFlow(): Flow<List<ActiveListItem>> {
        val itemsSummaryFlow = database.activeItemQueries.selectByDirection(Direction.Outgoing)
        // asFlow().mapToList() emits a fresh list each time the underlying query is notified of a
        // change.
        return itemsSummaryFlow.asFlow().mapToList()
    }

    fun updateItemState(itemId: String, isItemDelivered: Boolean, completedAutomatically: Boolean) {
        database.itemQueries.updateDeliveredState(itemId, isItemDelivered, completedAutomatically)
    }
}
