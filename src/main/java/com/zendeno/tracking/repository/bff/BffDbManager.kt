/*
 * Writes tracking data from remote responses into the local TrackingDatabase and keeps bookkeeping
 * tables of shipments marked as new, deleted or having updated fields, so local changes can be
 * collected and later cleared. Full trackings go through replaceOrInsertTrackings, which inserts
 * the shipment row, then the shipment user data, then each item row and its user data, while
 * updateUserData writes only the user-data parts. Every suspend method switches to the injected IO
 * dispatcher, and multi-row writes run inside a database transaction. getDirtyShipments reads the
 * bookkeeping tables in one transaction, and the clear methods delete entries from them.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.data.CountryCode
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.jsoncache.remoteconfig.HomeDeliverySysaLorCache
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache
import com.zendeno.persistence.BffUpdatedItem
import com.zendeno.persistence.BffUpdatedShipment
import com.zendeno.persistence.PersistedDirtyItemUpdatedField
import com.zendeno.persistence.PersistedDirtyShipmentUpdatedField
import com.zendeno.persistence.SelectActiveShipmentDataForRefresh
import com.zendeno.persistence.SelectArchiveShipmentDataForDeletion
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectBffShipments
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

/**
 * The three caches supply derived values stored with each tracking: delivery type, home-delivery
 * signability, the hasHadHomeDelivery flag and the identification level.
 */
@Singleton
internal class BffDbManager @Inject constructor(
    private val database: TrackingDatabase,
    private val preferencesRepository: PreferencesRepository,
    private val identificationLevelCache: IdentificationLevelCache,
    private val deliveryToCache: DeliveryToCache,
    private val homeDeliverySysaLorCache: HomeDeliverySysaLorCache,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun getShipments(shipmentIds: Collection<ShipmentId>): List<SelectBffShipments> {
        return withContext(ioDispatcher) {
            // Returns whatever rows selectBffShipments yields for the given ids; duplicate ids in
            // the collection are passed through unchanged.
            database.bffQueries.selectBffShipments(shipmentIds).executeAsList()
        }
    }

    suspend fun getShipmentIdsOnDevice(): Set<ShipmentId> {
        return withContext(ioDispatcher) {
            // Converting to a Set collapses any repeated ids returned by the query.
            database.shipmentQueries.selectShipmentIds().executeAsList().toSet()
        }
    }

    /**
     * This method will either replace an existing tracking or insert a new one.
     */
    suspend fun replaceOrInsertTrackings(trackingList: List<RemoteTrackingShipment>) {
        withContext(ioDispatcher) {
            // Wrapping the loop in one transaction means all trackings are written together, and
            // an exception from any insert rolls back the whole batch.
            database.transaction {
                trackingList.forEach { insertTrackingSynchronously(it) }
            }
        }
    }

    /**
     * Only shipment user data and item user data are written here; shipment and item rows
     * themselves are not touched.
     */
    suspend fun updateUserData(bffData: RemoteTrackingResponse) {
        withContext(ioDispatcher) {
            if (bffData.activeShipments.isNotEmpty() || bffData.archivedShipments.isNotEmpty()) {
                // The empty-state flag is only ever cleared here, never set back to true, and the
                // update happens outside the database transaction, so it stays cleared even if the
                // writes below fail.
                preferencesRepository.update { prefs -> prefs.copy(isTrackingGlobalEmptyState = false) }
            }

            // Active and archived lists are handled the same way; whether a shipment is stored as
            // archived comes from its archivedStatus field, not from which list it arrived in.
            database.transaction {
                (bffData.activeShipments + bffData.archivedShipments)
                    .forEach { shipment ->
                        insertShipmentData(shipment)
                        shipment.items
                            .forEach { item -> insertItemUserDataSynchronously(item.itemId, item.userData) }
                    }
            }
        }
    }

    /**
     * Performs plain database calls with no dispatcher switch or transaction of its own, so
     * callers are expected to run it inside one, as replaceOrInsertTrackings does.
     */
    private fun insertTrackingSynchronously(shipment: RemoteTrackingShipment) {
        val consigneeCountryCode = shipment.consignee?.address?.countryCode

        // Event codes are gathered from all items together; items with null events contribute
        // nothing and null event codes are dropped, so two items with events [A, null] and [B]
        // give [A, B].
        val deliveryType = deliveryToCache.getDeliveryType(
            deliveryCountryCode = consigneeCountryCode,
            serviceCode = shipment.service?.code,
            destinationServicePointName = shipment.destinationDeliveryPoint?.name,
            shipmentAdditionalServices = shipment.additionalServices?.map(RemoteAdditionalService::code).orEmpty(),
            shipmentEventCodes = shipment.items.asSequence()
                .flatMap { it.events.orEmpty() }
                .mapNotNull { it.eventCode }
                .toList(),
        )

        // The && short-circuits, so a shipment with zero or two or more items is never signable
        // and the cache is not consulted for it.
        val shipmentSignable =
            shipment.items.size == 1 && homeDeliverySysaLorCache.isSignable(
                shipment.service?.code,
                shipment.additionalServices.orEmpty().map(RemoteAdditionalService::code).toSet(),
                consigneeCountryCode,
            )

        // The shipment row is written before the shipment data and the item rows that reference
        // the same shipmentId.
        database.shipmentQueries.insertShipment(
            shipmentId = shipment.shipmentId,
            searchString = shipment.userData.searchString,
            status = shipment.status,
            statusBody = shipment.statusBody,
            serviceCode = shipment.service?.code,
            serviceName = shipment.service?.name,
            estimatedTimeOfArrival = shipment.estimatedTimeOfArrival,
            publicTimeOfArrival = shipment.publicTimeOfArrival,
            consignorName = shipment.consignor?.name,
            consignorCity = shipment.consignor?.address?.city,
            consignorPostalCode = shipment.consignor?.address?.postCode,
            consignorCountryCode = shipment.consignor?.address?.countryCode,
            consigneeName = shipment.consignee?.name,
            consigneeCity = shipment.consignee?.address?.city,
            consigneePostalCode = shipment.consignee?.address?.postCode,
            consigneeCountryCode = shipment.consignee?.address?.countryCode,
            consigneePhoneNumberExists = shipment.consigneePhoneNumberExists,
            consigneeEmailExists = shipment.consigneeEmailExists,
            destinationServicePointName = shipment.destinationDeliveryPoint?.name,
            deliveryType = deliveryType,
            isEligibleForHomeDeliverySysaLor = shipmentSignable,
            null,
            retailReference = shipment.retailerID,
        )

        insertShipmentData(shipment)

        // Each item is handled independently; its home-delivery flag, identification level and
        // return code type are computed before the row is written.
        shipment.items.forEach { item ->
            val hasHomeDelivery = homeDeliverySysaLorCache.hasHadHomeDelivery(
                consigneeCountryCode,
                item.events.orEmpty().map { it.eventCode },
            )

            // The country code is wrapped in CountryCode only when present, so a missing consignee
            // country reaches the cache as null.
            val identificationLevel = identificationLevelCache.getIdentificationLevel(
                itemId = item.itemId.id,
                serviceCode = shipment.service?.code,
                additionalServices = shipment.additionalServices.orEmpty().map { it.code },
                countryCode = consigneeCountryCode?.let(::CountryCode),
            )

            // Only the exact strings STANDARD and LABELLESS are recognised; null, lowercase or any
            // other value maps to NOT_APPLICABLE. Since the ordinal is what gets stored,
            // reordering the ReturnCodeType constants would change the meaning of rows already on
            // disk.
            val returnCodeType: ReturnCodeType = when (item.returnsQRCodeType) {
                "STANDARD" -> ReturnCodeType.STANDARD
                "LABELLESS" -> ReturnCodeType.LABELLESS
                else -> ReturnCodeType.NOT_APPLICABLE
            }

            database.shipmentItemQueries.insertItem(
                itemId = item.itemId,
                shipmentId = shipment.shipmentId,
                status = item.status,
                returnDate = item.returnDate,
                estimatedTimeOfArrival = item.estimatedTimeOfArrival,
                statusHeader = item.statusText?.header,
                statusBody = item.statusText?.body,
                acceptorName = item.acceptorName,
                weightValue = item.weight?.value?.toDoubleOrNull(),
                weightUnit = item.weight?.unit,
                lengthValue = item.dimensions?.length?.value?.toDoubleOrNull(),
                lengthUnit = item.dimensions?.length?.unit,
                heightValue = item.dimensions?.height?.value?.toDoubleOrNull(),
                heightUnit = item.dimensions?.height?.unit,
                widthValue = item.dimensions?.width?.value?.toDoubleOrNull(),
                widthUnit = item.dimensions?.width?.unit,
                bookedDeliveryDateFrom = item.bookedDeliveryDateFrom,
                bookedDeliveryDateTo = item.bookedDeliveryDateTo,
                liveTrackId = item.liveTracking?.liveTrackId,
                hasHadHomeDelivery = hasHomeDelivery,
                finnishShelfId = item.finnishShelfId,
                isStoppedInCustoms = item.stoppedInCustoms,
                identificationLevel = identificationLevel,
                isDeliveryImageAvailable = item.deliveryImageAvailable,
                isPlacedInRetailJalleVan = item.isPlacedInRetailJalleVan,
                outgoingQrCode = item.returnsQRCode,
                // stored as the ordinal of the return code type
                returnCodeType = returnCodeType.ordinal.toLong(),
                cuReference = item.customerReference,
                isDeviationImageAvailable = item.deviationImageAvailable,
                fossilBO = item.environmentalInfo?.fossilBO ?: false,
                swanEco = item.environmentalInfo?.swanEco ?: false,
            )
            insertItemUserDataSynchronously(item.itemId, item.userData)
        }
    }

    /**
     * Writes the item's delivered and feedback flags, then syncs its relocation row, then records
     * consumed tokens.
     */
    private fun insertItemUserDataSynchronously(itemId: ItemId, userData: RemoteItemUserData) {
        database.shipmentItemDataQueries.insertShipmentItemData(
            itemId,
            userData.manuallyMarkedAsDelivered,
            userData.hasSubmittedExperienceFeedback,
            userData.markedAsDeliveredTimestamp,
        )

        // A present relocation is inserted, and an absent one deletes any stored relocation, so
        // the local table mirrors the remote state for this item.
        userData.itemRelocation
            ?.let {
                database.itemRelocateQueries.insertItemRelocate(
                    itemId = itemId,
                    relocateServicePointName = it.relocationServicePointName,
                    timeStamp = it.timestamp
                )
            }
            ?: database.itemRelocateQueries.deleteItemRelocate(itemId)

        // Tokens are only added here; tokens missing from the list are not removed from the table.
        userData.consumedSydatixTokens.forEach {
            database.consumedSydaTixTokenQueries.insertParcelToken(it)
        }
    }

    /**
     * When the remote dateAdded is null the current time is stored, so each write of such a
     * shipment gives it a new date. isArchived is true only for the exact string ARCHIVED.
     */
    private fun insertShipmentData(shipment: RemoteTrackingShipment) {
        database.shipmentDataQueries.insertShipmentData(
            shipmentId = shipment.shipmentId,
            searchString = shipment.userData.searchString,
            customName = shipment.userData.customName.orNull(),
            customSenderName = shipment.userData.customSenderName.orNull(),
            customRecipientName = shipment.userData.customRecipientName.orNull(),
            dateAdded = shipment.userData.dateAdded ?: Instant.now(),
            dateArchived = shipment.userData.dateArchived,
            isArchived = shipment.archivedStatus == "ARCHIVED",
            hasBeenAutoArchived = shipment.userData.hasBeenAutoArchived,
            direction = shipment.userData.trackingDirection,
        )
    }

    /**
     * Turns null and "" into null and keeps every other value, so a blank custom name such as ""
     * is stored as null but " " is kept as is.
     */
    private fun String?.orNull(): String? = takeIf { !it.isNullOrEmpty() }

    /**
     * Removes deleted-shipment markers; ids that have no marker are simply not matched by the
     * delete.
     */
    suspend fun clearDeletedShipments(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach {
                    database.bffDeletedShipmentQueries.deleteShipmentId(it)
                }
            }
        }
    }

    suspend fun clearNewShipments(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach { database.bffNewShipmentQueries.deleteShipmentId(it) }
            }
        }
    }

    /**
     * Clearing a shipment also clears the updated-field entries of every item currently linked to
     * it in the item table, matching how getDirtyShipments attributes item changes to shipments.
     */
    suspend fun clearUpdatedShipments(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach {
                    val shipmentId = it
                    database.bffUpdatedShipmentQueries.deleteUpdatedShipment(shipmentId)

                    val itemIds = database.shipmentItemQueries
                        .selectItemIdsForShipmentId(shipmentId)
                        .executeAsList()

                    itemIds.forEach { itemId -> database.bffUpdatedItemQueries.deleteUpdatedItem(itemId) }
                }
            }
        }
    }

    /**
     * The query can return several rows per shipment; groupBy keeps first-seen order, so rows A1,
     * A2, B1 reduce to A1, B1.
     */
    suspend fun getArchiveShipmentData(): List<SelectArchiveShipmentDataForDeletion> {
        return withContext(ioDispatcher) {
            database.shipmentDataQueries.selectArchiveShipmentDataForDeletion()
                .executeAsList()
                .groupBy { it.shipmentId }
                .map { (_, rows) -> rows.first() }
        }
    }

    /**
     * Same deduplication as above: one row per shipmentId, taking the first row the query
     * returned.
     */
    suspend fun getActiveShipmentData(): List<SelectActiveShipmentDataForRefresh> {
        return withContext(ioDispatcher) {
            database.shipmentDataQueries.selectActiveShipmentDataForRefresh()
                .executeAsList()
                .groupBy { it.shipmentId }
                .map { (_, rows) -> rows.first() }
        }
    }

    /**
     * Not a suspend function and does not switch dispatchers, so it runs the query on the caller's
     * thread; executeAsOneOrNull returns null for no rows and throws if the query yields more than
     * one row.
     */
    fun getCountryCode(shipmentIds: List<ShipmentId>): String? {
        return database.shipmentQueries
            .selectConsigneeCountryCodeForShipmentIds(shipmentIds)
            .executeAsOneOrNull()
            ?.consigneeCountryCode
    }

    /**
     * Shipment is considered dirty if:
     * - shipment is marked as new
     * - shipment or one of its items has updated fields
     * - shipment is marked as deleted
     */
    suspend fun getDirtyShipments(): List<DirtyShipment> {
        return withContext(ioDispatcher) {
            // Running all reads in one transaction keeps the new, updated and deleted sets
            // consistent with each other.
            database.transactionWithResult {
                val addedShipments = database.bffNewShipmentQueries.selectAll()
                    .executeAsList()
                    .map { DirtyShipment.NewShipment(it) }

                // Each item id maps to the list of its updated fields, e.g. rows (I1, F1), (I1,
                // F2) give I1 -> [F1, F2].
                val updatedItems: Map<ItemId, List<PersistedDirtyItemUpdatedField>> =
                    database.bffUpdatedItemQueries.selectAll()
                        .executeAsList()
                        .groupBy({ it.itemId }, BffUpdatedItem::updatedField)

                // Shipments owning any updated item count as updated even when none of their own
                // fields changed.
                val updatedItemShipmentIds = database.shipmentItemQueries
                    .selectShipmentIdsForItemIds(updatedItems.keys)
                    .executeAsList()
                    .toSet()

                val updatedShipments: Map<ShipmentId, List<PersistedDirtyShipmentUpdatedField>> =
                    database.bffUpdatedShipmentQueries.selectAll()
                        .executeAsList()
                        .groupBy({ it.shipmentId }, BffUpdatedShipment::updatedField)

                // Adding the two sets removes duplicates. A shipment with only item changes gets
                // an empty shipmentFields list, and itemFields keeps only the updated items that
                // currently belong to that shipment.
                val updatedShipmentIds = (updatedShipments.keys + updatedItemShipmentIds)
                    .map { shipmentId ->
                        val itemIds = database.shipmentItemQueries
                            .selectItemIdsForShipmentId(shipmentId)
                            .executeAsList()
                            .toSet()

                        DirtyShipment.UpdatedShipment(
                            shipmentId = shipmentId,
                            shipmentFields = updatedShipments[shipmentId]
                                .orEmpty()
                                .map(PersistedDirtyShipmentUpdatedField::toBffShipmentField),
                            itemFields = updatedItems
                                .filterKeys { it in itemIds }
                                .mapValues { (_, dirtyItemFields) ->
                                    dirtyItemFields.map(PersistedDirtyItemUpdatedField::toBffItemField)
                                }
                        )
                    }

                val removedShipments = database.bffDeletedShipmentQueries.selectAll()
                    .executeAsList()
                    .map { DirtyShipment.DeletedShipment(it) }

                // No deduplication across categories, so one shipment id can appear as new,
                // updated and deleted in the same result.
                addedShipments + updatedShipmentIds + removedShipments
            }
        }
    }

    suspend fun markShipmentAsAdded(shipmentIds: Collection<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                // A new-shipment marker is added only for ids not already present in the shipment
                // table; the id list is queried again for each input id.
                shipmentIds.forEach {
                    val trackingExists = database
                        .shipmentQueries
                        .selectShipmentIds()
                        .executeAsList()
                        .contains(it)

                    if (!trackingExists) {
                        database.bffNewShipmentQueries.insertShipmentId(it)
                    }
                }
            }
        }
    }

    /**
     * Deleted markers are inserted unconditionally, whether or not the shipment exists locally.
     */
    suspend fun markShipmentsAsDeleted(shipmentIds: Collection<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach {
                    database.bffDeletedShipmentQueries.insertShipmentId(it)
                }
            }
        }
    }

    /**
     * A single insert, so no transaction is opened; the field is converted to its persisted form
     * before storing.
     */
    suspend fun markFieldAsUpdated(shipmentId: ShipmentId, updatedField: DirtyShipment.BffShipmentField) {
        withContext(ioDispatcher) {
            database.bffUpdatedShipmentQueries.insertUpdatedShipment(
                shipmentId = shipmentId,
                updatedField = updatedField.toPersistedDirtyShipmentField(),
            )
        }
    }

    /**
     * Item counterpart of the shipment overload; getDirtyShipments later maps the stored field
     * back with toBffItemField.
     */
    suspend fun markFieldAsUpdated(itemId: ItemId, updatedField: DirtyShipment.BffItemField) {
        withContext(ioDispatcher) {
            database.bffUpdatedItemQueries.insertUpdatedItem(
                itemId = itemId,
                updatedField = updatedField.toPersistedDirtyItemField(),
            )
        }
    }
}
