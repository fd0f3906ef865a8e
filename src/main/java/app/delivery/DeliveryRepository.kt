/*
 * Wraps a SQLDelight database for delivery tracking, with all work going through the injected
 * ioDispatcher or query flows. The observe methods turn queries into Flows that emit again
 * whenever the queried tables change. Most suspend lookups run one query on ioDispatcher and
 * return one column, or null when no row matches. getImageUri chains two lookups inside one
 * transaction. The class holds no state beyond the database and dispatcher.
 */
package app.delivery

import android.net.Uri
import app.delivery2.AppDatabase
import app.di.Direction
import app.pickup3.SelectActiveItemsWithLiveTracking
import app.pickup3.SelectItemEvents
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DeliveryRepository(
    private val database: AppDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    fun observeByDirection(direction: Direction) =
        database.trackingDao().observeByDirection(direction)
            .asFlow()
            .mapToList()

    /**
     * The two finished statuses are removed in Kotlin after each emission, so a change that leaves
     * only finished items emits an empty list rather than nothing.
     */
    fun observeActiveByDirection(direction: Direction): Flow<List<SelectActiveItemsWithLiveTracking>> {
        return database.trackingDao().observeActiveByDirection(direction)
            .asFlow()
            .mapToList()
            .map { items -> items.filterNot { it.status in listOf("DELIVERED", "DELIVERY_IMPOSSIBLE") } }
    }

    fun observeAll() =
        database.trackingDao().observeAllItemRecords()
            .asFlow()
            .mapToList()

    private val items: Flow<List<BookingResult>> = database.trackingDao().observeAllItems()
        .asFlow()
        .mapToList()
        .map { rows -> toBookingResults(rows) }

    // One result per item: the delivery time comes from its first DELIVERED event,
    // otherwise from the manual mark if the item was marked as delivered.
    private fun toBookingResults(rows: List<SelectItemEvents>): List<BookingResult> =
        rows.groupBy { it.itemId }
            .values
            .map { itemRows ->
                val first = itemRows.first()
                // The sequence is walked twice, once for the delivery time and once for the event
                // list, which works because it is backed by the grouped list. groupBy keeps items
                // in the order their first row appears.
                val allEvents = itemRows.asSequence()
                // This takes the first DELIVERED row in row order, not the earliest time. For
                // events IN_TRANSIT at t1, DELIVERED at t5 and DELIVERED at t3, the result is t5.
                // With no DELIVERED row and the manual flag false, the result is null.
                val deliveredAt = allEvents
                    .filter { it.eventStatus == "DELIVERED" }
                    .map { it.eventTime }
                    .firstOrNull()
                    ?: first.markedAsDeliveredTimestamp.takeIf { first.isManuallyMarkedAsDelivered }
                // The manual-mark fields and other item fields are read only from the item's first
                // row.
                BookingResult(
                    itemId = first.itemId,
                    shipmentId = first.shipmentId,
                    orderedAt = first.dateAdded,
                    deliveredAt = deliveredAt,
                    allEvents = allEvents.map { it.eventTime }.toList()
                )
            }
            .toList()

    /**
     * mapToOneOrNull emits null while no row matches.
     */
    fun observeByDirectionSorted(direction: Direction, ascending: Boolean) =
        database.customSenderDao().observeSortedByDirection(direction, ascending)
            .asFlow()
            .mapToOneOrNull()

    /**
     * Returns null when no item has this id.
     */
    suspend fun findItem(id: String) = withContext(ioDispatcher) {
        database.itemDao().findItem(id).executeAsOneOrNull()
    }

    // Resolves the key stored for the search string, then the link stored under that key, in one transaction.
    suspend fun getImageUri(searchString: String): Uri? = withContext(ioDispatcher) {
        // Both reads run in one transaction, so they see the same data. If no key is stored for
        // the search string, the second query is skipped and the result is null.
        database.transactionWithResult {
            database.senderDao().findSearchString(searchString).executeAsOneOrNull()
                ?.let { database.cancellationDao().findCancellationLink(it).executeAsOneOrNull() }
                ?.cancellationLink
        }
    }

    suspend fun getCachedValue(id: String): String? = withContext(ioDispatcher) {
        database.customSenderDao().findForItemId(id).executeAsOneOrNull()?.customSenderName
    }

    suspend fun getCachedLabel(id: String): String? = withContext(ioDispatcher) {
        database.customSenderDao().findForShipmentId(id).executeAsOneOrNull()?.customSenderName
    }

    suspend fun getCachedTag(id: String): String? = withContext(ioDispatcher) {
        database.fallbackDao().findFallbackUrl(id).executeAsOneOrNull()?.fallbackUrl
    }

    suspend fun getCachedName(id: String): String? = withContext(ioDispatcher) {
        database.senderDao().findForItemId(id).executeAsOneOrNull()?.consignorName
    }

    suspend fun getCachedEntry(id: String): String? = withContext(ioDispatcher) {
        database.senderDao().findForShipmentId(id).executeAsOneOrNull()?.consignorName
    }

    suspend fun getCachedRecord(id: String): String? = withContext(ioDispatcher) {
        database.trackingDao().selectConsigneePostalCode(id).executeAsOneOrNull()?.consigneePostalCode
    }

    suspend fun getCachedStatus(id: String): String? = withContext(ioDispatcher) {
        database.trackingDao().selectStatus(id).executeAsOneOrNull()?.status
    }

    suspend fun hasItems(id: String): Boolean = withContext(ioDispatcher) {
        // The whole row list is loaded just to test whether at least one live-tracking row exists
        // for the id.
        !database.liveTrackingDao().findLiveTracking(id).executeAsList().isEmpty()
    }

    suspend fun countMatchingShipments(list: List<ShipmentId>): Int = withContext(ioDispatcher) {
        // The set gives constant-time membership, and duplicates in the request count once. For
        // request [A, A, B] against stored [A, C], the count is 1. A stored id that appears twice
        // would be counted twice.
        val requestedIds = list.toSet()
        database.shipmentDao().observeAllShipmentIds().executeAsList()
            .count { it in requestedIds }
    }

    suspend fun removeCache(key: String): Unit = withContext(ioDispatcher) {
        database.cacheDao().deleteCache(key)
    }

    /**
     * Returns the whole setting row rather than one column, or null when the key is absent.
     */
    suspend fun getCachedCode(key: String) = withContext(ioDispatcher) {
        database.settingsDao().findSetting(key).executeAsOneOrNull()
    }

    /**
     * Returns every matching row, and an empty list when none match.
     */
    suspend fun readSetting(key: String) = withContext(ioDispatcher) {
        database.preferencesDao().findPreference(key).executeAsList()
    }
}
