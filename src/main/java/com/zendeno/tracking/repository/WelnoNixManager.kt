/*
 * Reads and writes shipment tracking rows in a SQLDelight `TrackingDatabase`, moving each suspend
 * call onto the injected IO dispatcher with `withContext`. The item-id stream is the exception: it
 * returns a `Flow` that re-runs its query whenever SQLDelight reports a change. `persistStubItems`
 * inserts placeholder rows into four tables in one transaction. It does so only when the id is not
 * yet known as an item or as a shipment with items. `removeShipments` deletes each shipment's rows
 * from many tables inside one transaction and then prunes orphaned rows, so a failure partway
 * rolls back the whole batch.
 */
package com.zendeno.tracking.repository

import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.SendingTypeData
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache
import com.zendeno.persistence.JalraVexData
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WelnoNixManager @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val database: TrackingDatabase,
    private val preferencesRepository: PreferencesRepository,
    private val identificationLevelCache: IdentificationLevelCache
) {

    /**
     * No context is passed to `mapToList`, so the query runs on the library's default context
     * rather than `ioDispatcher`. A new list is emitted on each change notification.
     */
    fun getItemIdsForShipmentIdFlow(shipmentId: ShipmentId): Flow<List<ItemId>> {
        return database.shipmentItemQueries
            .selectItemIdsForShipmentId(shipmentId)
            .asFlow()
            .mapToList()
    }

    /**
     * Returns null both when no shipment row matches and when the stored status itself is null.
     */
    suspend fun getStatusForShipmentId(shipmentId: ShipmentId) = withContext(ioDispatcher) {
        database.shipmentQueries.selectStatus(shipmentId).executeAsOneOrNull()?.status
    }

    suspend fun getShipmentIdForItemId(itemId: ItemId) = withContext(ioDispatcher) {
        val shipmentId = database
            .shipmentItemQueries
            .selectShipmentIdForItemId(itemId)
            .executeAsOneOrNull()
            ?.id
        // A missing row turns into an `IllegalStateException` carrying the item id, so callers get
        // either a `ShipmentId` or an exception, never null.
        checkNotNull(shipmentId) {
            "WelnoNixManager, shipmentId is null, could not be fetched from DB for itemId: " +
                itemId
        }
        ShipmentId(shipmentId)
    }

    suspend fun getSearchStringForShipmentId(shipmentId: ShipmentId) = withContext(ioDispatcher) {
        database.shipmentQueries.selectSearchStringForShipmentId(shipmentId).executeAsOneOrNull()
    }

    /**
     * The query yields several rows per shipment. Single-valued fields are taken from the first
     * row, while the list fields gather every non-null value across all rows, keeping duplicates.
     * For example, rows with event codes A, null and A give `eventCodes = [A, A]`.
     */
    suspend fun getSendingTypeData(shipmentId: ShipmentId): SendingTypeData = withContext(ioDispatcher) {
        val rows = database.shipmentDataQueries.selectSendingTypeDataForShipmentId(shipmentId).executeAsList()

        // `first()` throws `NoSuchElementException` when the shipment has no rows, so this must
        // only be called for a stored shipment.
        val first = rows.first()

        SendingTypeData(
            shipmentId = shipmentId,
            consigneeCountryCode = first.consigneeCountryCode,
            serviceCode = first.serviceCode,
            direction = first.direction,
            eventCodes = rows.mapNotNull { it.eventCode },
            searchString = first.searchString,
            additionalServiceCodes = rows.mapNotNull { it.additionalServiceCode },
            itemStatuses = rows.mapNotNull { it.status },
            consignorCountryCode = first.consignorCountryCode
        )
    }

    suspend fun getShipmentAndTrackingName(shipmentId: ShipmentId) = withContext(ioDispatcher) {
        database.shipmentQueries.selectShipmentAndTrackingName(shipmentId).executeAsList()
    }

    suspend fun getResolvedRecipientName(shipmentId: ShipmentId) = withContext(ioDispatcher) {
        database.shipmentQueries.selectRecipientNamesForShipmentId(shipmentId).executeAsOneOrNull()
    }

    suspend fun getPushHandlerDataForShipmentId(shipmentId: ShipmentId) = withContext(ioDispatcher) {
        database.shipmentDataQueries.selectPushHandlerData(shipmentId).executeAsList()
    }

    /**
     * Only checks whether a row exists; the stored status value is never read.
     */
    suspend fun hasAccessKeyStatus(shipmentId: ItemId): Boolean = withContext(ioDispatcher) {
        database.sydaTixKeyStatusQueries.selectAccessKeyStatus(shipmentId).executeAsOneOrNull() != null
    }

    /**
     * Rows are keyed by `searchString`. Passing non-null data writes it, and passing null removes
     * any existing row for that search string.
     */
    suspend fun performJalraVexDataInsertOrReplace(jalraVexData: JalraVexData?, searchString: String) = withContext(ioDispatcher) {
        if (jalraVexData != null) {
            database.jalraVexDataQueries.insertJalraVexData(
                searchString = searchString,
                jalraVexSelectionMode = jalraVexData.jalraVexSelectionMode,
                pickupFromSenderTimeSlotFrom = jalraVexData.pickupFromSenderTimeSlotFrom,
                pickupFromSenderTimeSlotTo = jalraVexData.pickupFromSenderTimeSlotTo,
                proofOfPickupRequired = jalraVexData.proofOfPickupRequired,
                selectedLocality = jalraVexData.selectedLocality,
                selectedAccessCode = jalraVexData.selectedAccessCode,
                cancellationLink = jalraVexData.cancellationLink
            )
        } else {
            // A null `jalraVexData` means "no data", so any previous row for this search string is
            // deleted rather than left stale.
            database.jalraVexDataQueries.deleteJalraVexData(searchString)
        }

    }

    suspend fun persistStubItems(
        shipmentId: ItemId,
        direction: TrackingDirection,
        consigneeName: String?,
        searchString: String?,
        customName: String? = null,
    ) = withContext(ioDispatcher) {
        // (No shouldResetPreviousTracking flag to clear: this version's Preferences has none and nothing reads it.)

        database.transactionWithResult {
            // Captured once so the stub's `dateAdded` is a single consistent instant.
            val now = Instant.now()
            // The stub shipment reuses the raw id string of the item, so the placeholder item and
            // shipment share one id.
            val sId = ShipmentId(shipmentId.id)

            // Both lookups run inside the transaction, so the existence check and the inserts
            // below happen as one unit against other writes on this database.
            val itemExistsForShipmentId = database.shipmentItemQueries.selectItemForItemId(itemId = shipmentId).executeAsOneOrNull()
            val shipmentHasItems = database.shipmentItemQueries.selectItemForShipmentId(sId).executeAsList().isNotEmpty()

            // Inserts only when the id is neither a known item nor a shipment that already has
            // items. The block returns true when stub rows were written and false when it skipped,
            // and that Boolean is this method's result.
            if (itemExistsForShipmentId == null && !shipmentHasItems) {

                // With no service code, additional services or country known yet, the level is
                // derived from the id alone.
                val identificationLevel = identificationLevelCache.getIdentificationLevel(
                    itemId = shipmentId.id,
                    serviceCode = null,
                    additionalServices = listOf(),
                    countryCode = null
                )

                // STUB REGISTER ITEM-ID or SHIPMENT-ID
                database.shipmentQueries.insertShipment(sId, sId.id, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, null, null)
                // The return-code column stores the enum ordinal as a Long, so reordering
                // `ReturnCodeType` would change what stored rows mean.
                database.shipmentItemQueries.insertItem(
                    shipmentId,
                    sId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    false,
                    identificationLevel,
                    false,
                    false,
                    null,
                    ReturnCodeType.NOT_APPLICABLE.ordinal.toLong(),
                    null,
                    false,
                    false,
                    false
                )
                // When no search string is given, the shipment id itself becomes the search
                // string, which later deletes in `removeItemSync` depend on. `consigneeName` is
                // stored as the custom recipient name.
                database.shipmentDataQueries.insertShipmentData(
                    shipmentId = sId,
                    searchString = searchString ?: sId.id,
                    customName = customName,
                    customSenderName = null,
                    customRecipientName = consigneeName,
                    dateAdded = now,
                    dateArchived = null,
                    isArchived = false,
                    hasBeenAutoArchived = false,
                    direction = direction,
                )
                // Creates the per-item flags row with everything unset, so later reads of delivery
                // or feedback state find a row.
                database.shipmentItemDataQueries.insertShipmentItemData(
                    itemId = shipmentId,
                    manuallyMarkedAsDelivered = false,
                    hasSubmittedFeedback = false,
                    markedAsDeliveredTimestamp = null
                )
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns one `DeletedShipment` per input id in input order. If the same id appears twice, the
     * second pass finds no search string and reports null.
     */
    suspend fun removeShipments(shipmentIds: Collection<ShipmentId>) = withContext(ioDispatcher) {
        database.transactionWithResult {
            shipmentIds.map(::removeItemSync)
        }
    }

    /**
     * Reports what was removed. `searchString` is null when the shipment had no search string to
     * look up.
     */
    data class DeletedShipment(
        val searchString: String?,
        val shipmentId: ShipmentId
    )

    /**
     * Runs synchronously inside the caller's transaction; `ensureNotMainThread` is an extra guard
     * against main-thread use.
     */
    private fun removeItemSync(shipmentId: ShipmentId): DeletedShipment {
        ensureNotMainThread()
        /**
         * Read before any delete because the item rows it comes from are removed below. Without
         * it, the search-string-keyed tables could not be cleaned.
         */
        val shipment = database.shipmentItemQueries.selectSearchStringForShipmentId(shipmentId).executeAsOneOrNull()

        database.run {
            liveTrackingAnalyticsQueries.deleteForShipmentId(shipmentId)
            shipmentItemDataQueries.deleteItemDatasForShipmentId(shipmentId)
            customsDataQueries.deleteCustomsDataForShipmentId(shipmentId)
            shipmentItemQueries.deleteItemsForShipmentId(shipmentId)
            shipmentDataQueries.deleteShipmentDataForShipmentId(shipmentId)
            shipmentQueries.deleteShipment(shipmentId)
            itemEventQueries.deleteEvent(shipmentId)
            additionalServiceQueries.deleteAdditionalService(shipmentId)
            // These tables are keyed by search string rather than shipment id, so without one they
            // are left untouched.
            if (shipment != null) {
                flexDataQueries.deleteFlexData(searchString = shipment)
                jalraVexDataQueries.deleteJalraVexData(shipment)
                trackingAnalyticsQueries.deleteAnalyticsDataForSearchString(shipment)
            }
            // Takes a list, here wrapping just this one shipment.
            sysaLorQueries.deleteCollectCodesForShipmentIds(listOf(shipmentId))
            flexPTokenQueries.deletePToken(shipmentId)
        }

        // clear up anything else orphaned by the removal
        database.run {
            // Runs after the per-shipment deletes so rows they left parentless are caught. It
            // repeats once per shipment, so removing N shipments runs each prune N times.
            sybeTraQueries.deleteOrphans()
            sydaTixCredentialsQueries.deleteOrphans()
            sydaTixChallengesQueries.deleteOrphans()
            consumedSydaTixTokenQueries.deleteOrphans()
            itemRelocateQueries.deleteOrphans()
            qRCodeDataQueries.deleteOrphans()
            sendDataQueries.deleteOrphans()
        }

        /**
         * Returns the search string read before deletion.
         */
        return DeletedShipment(shipment, shipmentId)
    }
}
