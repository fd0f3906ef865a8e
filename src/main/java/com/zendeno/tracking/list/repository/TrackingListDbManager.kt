/*
 * Serves the tracking list's data from a SQLDelight database in two styles: Flows that run a query
 * when collected and run it again whenever its tables change, and suspend lookups that run one
 * query on the injected IO dispatcher. Single-row lookups use executeAsOneOrNull, so a missing row
 * gives null rather than an error. Every member works through the one shared database instance and
 * keeps no state of its own, so calls need no particular order.
 */
package com.zendeno.tracking.list.repository

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectActiveItemsWithLiveTracking
import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection
import com.zendeno.persistence.queries.SelectArchivedItems
import com.zendeno.persistence.queries.SelectAutoArchiveData
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class TrackingListDbManager @Inject constructor(
    private val database: TrackingDatabase,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * This Flow is built once, when the singleton is created. On each change to the underlying
     * tables, every row is read again and regrouped from scratch.
     */
    val autoArchiveDataFlow: Flow<List<AutoArchiveData>> =
        database.trackingListQueries.selectAutoArchiveData()
        .asFlow()
        .mapToList()
        .map(::toAutoArchiveData)

    // One entry per item: delivered time is the latest DELIVERED event, else a manual delivery mark.
    private fun toAutoArchiveData(data: List<SelectAutoArchiveData>) = data.groupBy { it.itemId }
        .values
        .map { events ->
            val deliveredEvent = events.first()

            // groupBy never yields an empty group, so first() cannot throw, and groups keep the
            // order in which each item first appears. The item-level fields are read from the
            // group's first row. For example, rows timed 50 (IN_TRANSIT), 100 (DELIVERED) and 200
            // (DELIVERED) give deliveryTimestamp 200 and eventTimestamps [50, 100, 200] in row
            // order. With no timed DELIVERED row and manuallyMarkedAsDelivered false,
            // deliveryTimestamp is null.
            AutoArchiveData(
                itemId = deliveredEvent.itemId,
                shipmentId = deliveredEvent.shipmentId,
                dateAdded = deliveredEvent.dateAdded,
                deliveryTimestamp = events
                    .asSequence()
                    .filter { it.eventStatus == "DELIVERED" }
                    .mapNotNull(SelectAutoArchiveData::eventTime)
                    .maxOrNull()
                    ?: deliveredEvent.markedAsDeliveredTimestamp?.takeIf { deliveredEvent.manuallyMarkedAsDelivered },
                eventTimestamps = events.asSequence()
                    .mapNotNull(SelectAutoArchiveData::eventTime)
                    .toList()
            )
        }

    fun activeItemsFlow(
        direction: TrackingDirection,
    ): Flow<List<SelectActiveListItemsWithDirection>> =
        database.trackingListQueries.selectActiveListItemsWithDirection(direction)
            .asFlow()
            .mapToList()

    /**
     * Items are filtered in memory after each emission, by exact string match on status. An item
     * whose status is "DELIVERED" or "DELIVERY_IMPOSSIBLE" is dropped even though the query
     * returned it.
     */
    fun activeItemsWithLiveTrackingFlow(
        direction: TrackingDirection,
    ): Flow<List<SelectActiveItemsWithLiveTracking>> =
        database.trackingListQueries.selectActiveItemsWithLiveTracking(direction)
            .asFlow()
            .mapToList()
            .map { list -> list.filter { it.status !in setOf("DELIVERED", "DELIVERY_IMPOSSIBLE") } }

    /**
     * Being a getter, this builds a new Flow on every access rather than sharing a single one.
     */
    val archivedListItems: Flow<List<SelectArchivedItems>>
        get() = database.trackingListQueries.selectArchivedItems()
            .asFlow()
            .mapToList()

    /**
     * executeAsOneOrNull returns null when no row matches and throws when more than one row
     * matches.
     */
    suspend fun getBoxAccessCodeData(trackingId: ItemId): BoxAccessCodeData? =
        withContext(ioDispatcher) {
            database.boxAccessCodeDataQueries.selectBoxAccessCodeData(trackingId).executeAsOneOrNull()
        }

    suspend fun getCancellationLinkForShipmentId(shipmentId: ShipmentId): Uri? =
        withContext(ioDispatcher) {
            // Both reads run in a single transaction, so the search string and the link come from
            // the same database state. A missing search string skips the second query, and either
            // missing row yields null.
            database.transactionWithResult<Uri?> {
                database.shipmentQueries
                    .selectSearchStringForShipmentId(shipmentId)
                    .executeAsOneOrNull()
                    ?.let { searchString ->
                        database.jalraVexDataQueries
                            .selectCancellationLinkForSearchString(searchString)
                            .executeAsOneOrNull()
                            ?.cancellationLink
                    }
            }
        }

    suspend fun getCustomSenderNameForItemId(itemId: ItemId): String? = withContext(ioDispatcher) {
        database.shipmentDataQueries
            .selectCustomSenderNameForItemId(itemId)
            .executeAsOneOrNull()
            ?.customSenderName
    }

    suspend fun getCustomSenderNameForShipmentId(shipmentId: ShipmentId): String? =
        withContext(ioDispatcher) {
            database.shipmentDataQueries
                .selectCustomSenderNameForShipmentId(shipmentId)
                .executeAsOneOrNull()
                ?.customSenderName
        }

    suspend fun getFlexFallbackUrlForShipmentId(shipmentId: ShipmentId): Uri? =
        withContext(ioDispatcher) {
            database.flexDataQueries
                .selectFallbackUrlForShipmentId(shipmentId)
                .executeAsOneOrNull()
                ?.fallbackUrl
        }

    suspend fun getSenderNameForItemId(itemId: ItemId): String? = withContext(ioDispatcher) {
        database.shipmentQueries.selectSenderNameForItemId(itemId).executeAsOneOrNull()?.consignorName
    }

    suspend fun getSenderNameForShipmentId(shipmentId: ShipmentId): String? = withContext(ioDispatcher) {
        database.shipmentQueries.selectSenderNameForShipmentId(shipmentId).executeAsOneOrNull()?.consignorName
    }

    suspend fun getShipmentPostalCodeShipmentId(shipmentId: ShipmentId): String? =
        withContext(ioDispatcher) {
            database.trackingListQueries
                .selectConsigneePostalCodeForShipmentId(shipmentId)
                .executeAsOneOrNull()
                ?.consigneePostalCode
        }

    suspend fun getShipmentStatusForShipmentId(shipmentId: ShipmentId): String? = withContext(ioDispatcher) {
        database.trackingListQueries.selectStatusForShipmentId(shipmentId).executeAsOneOrNull()?.status
    }

    suspend fun getSydaTixAccessKeyStatus(trackingId: ItemId): SydaTixAccessKeyStatus? =
        withContext(ioDispatcher) {
            database.sydaTixKeyStatusQueries.selectAccessKeyStatus(trackingId).executeAsOneOrNull()
        }

    /**
     * The result is true as soon as the query returns at least one row. Column values are ignored.
     */
    suspend fun hasSydaTixCredentials(trackingId: ItemId): Boolean = withContext(ioDispatcher) {
        database.sydaTixCredentialsQueries.selectHasCredentialsForItemId(trackingId).executeAsList().any()
    }

    /**
     * Input ids are collapsed into a set, so repeating a shipment id does not double its count.
     */
    suspend fun itemCountForShipmentIds(shipmentIds: List<ShipmentId>): Int = withContext(ioDispatcher) {
        val shipmentIdSet = shipmentIds.toSet()
        // Every item's shipment id is loaded and counted in memory. Items are counted, not
        // shipments, so a listed shipment with three items adds 3 to the result.
        return@withContext database.shipmentItemQueries.selectItemShipmentIds()
            .executeAsList()
            .count { it in shipmentIdSet }
    }

    /**
     * The token row keyed by the given id is deleted, and nothing is returned. A missing row
     * leaves the table unchanged.
     */
    suspend fun removeFlexAuthToken(trackingId: ShipmentId) {
        withContext(ioDispatcher) { database.flexIamTokenQueries.deleteIamToken(trackingId) }
    }

    suspend fun selectEventsForItemId(itemId: ItemId): List<ItemEvent> = withContext(ioDispatcher) {
        database.itemEventQueries.selectEventsForItemId(itemId).executeAsList()
    }

    /**
     * mapToOne expects the count query to return exactly one row. The Flow emits a fresh count
     * whenever the shipment data changes.
     */
    fun shipmentCountForDirectionFlow(
        direction: TrackingDirection,
        isArchived: Boolean,
    ): Flow<Long> =
        database.shipmentDataQueries
            .shipmentCountForDirection(direction, isArchived)
            .asFlow()
            .mapToOne()
}
