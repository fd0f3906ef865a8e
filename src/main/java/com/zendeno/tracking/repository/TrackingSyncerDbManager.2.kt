/*
 * Writes batches of tracking sync results into the local tracking database and reads shipment,
 * customs and pickup data back out of it. persistSyncData switches to the IO dispatcher and
 * handles the whole batch in one database transaction. For each entry, upsertShipment reads the
 * current links between search string and shipment id before it deletes the shipment, its items,
 * events and additional services, inserts them again and carries user-set item and shipment data
 * over to the new rows. After that the entry's item-keyed codes and customs rows are written, and
 * its flex or JalraVex rows are written or deleted depending on direction. Remote-config caches
 * supply the delivery type, signability, home-delivery history and identification level while the
 * rows are built, and the getters run queries on the IO dispatcher.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.data.CountryCode
import com.zendeno.customs.repositories.CustomsDbManager.Companion.localDateToInstant
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.repositories.FlexDbManager
import com.zendeno.jsoncache.remoteconfig.DeliveryToCache
import com.zendeno.jsoncache.remoteconfig.HomeDeliverySysaLorCache
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.network.ntt.data.TIAdditionalService
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.network.ntt.data.TITrackingEvent
import com.zendeno.persistence.PersistedCustomsState
import com.zendeno.persistence.SelectActiveShipmentDataForRefresh
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.queries.SelectCustomsStates
import com.zendeno.persistence.queries.SelectItemPickupAtData
import com.zendeno.jalravex.data.JalraVexData
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.toShipment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single shared instance that owns every write of sync results to the tracking tables. The
 * injected caches are consulted only while shipment and item rows are built.
 */
@Singleton
public class TrackingSyncerDbManager @Inject constructor(
    private val database: TrackingDatabase,
    private val identificationLevelCache: IdentificationLevelCache,
    private val flexDbManager: FlexDbManager,
    private val deliveryToCache: DeliveryToCache,
    private val returnsCache: ReturnsCache,
    private val preferencesRepository: PreferencesRepository,
    private val homeDeliverySysaLorCache: HomeDeliverySysaLorCache,
    private val sendingTypeCache: SendingTypeCache,
) {

    /**
     * Suspends the caller while the blocking database work runs on the IO dispatcher. An empty
     * list still opens a transaction, but it writes nothing.
     */
    public suspend fun persistSyncData(trackingSyncData: List<TrackingSyncData>): Unit = withContext(Dispatchers.IO) {
        persistSyncDataInTransaction(trackingSyncData)
    }

    /**
     * Entries are handled in list order inside one transaction, so an exception thrown partway
     * stops the remaining entries and leaves the batch to the transaction's failure handling. Each
     * entry's shipment is rebuilt before its codes, customs, flex and JalraVex rows are written.
     */
    private fun persistSyncDataInTransaction(trackingSyncData: List<TrackingSyncData>) {
        database.transaction {
            for (syncData in trackingSyncData) {
                upsertShipment(
                    searchString = syncData.searchString,
                    shipment = syncData.shipment,
                    direction = syncData.direction,
                    customRecipientName = syncData.customRecipientName,
                )

                // A shipment with no items has no item id, so the item-keyed codes below are
                // skipped for it.
                val itemId = syncData.shipment.items.firstOrNull()?.itemId

                // The code is stored with the current time as its creation time, keyed by the
                // single item's id.
                syncData.pakkeboksCode?.let { pakkeboksCode ->
                    if (itemId != null && syncData.shipment.items.size == 1) {
                        // PakkeBoksCode syncing currently only works for shipments with 1 item.
                        database.sybeTraQueries.insertInstructions(
                            itemId = itemId,
                            jallevanCode = pakkeboksCode,
                            createdAt = Instant.now(),
                        )
                    }
                }

                // The code is only written for single-item shipments, and only after the stored
                // state for that item has been checked.
                syncData.sysaLor?.let { code ->
                    if (itemId != null && syncData.shipment.items.size == 1) {
                        // The stored state for the item may be absent, in which case it is null.
                        val currentSysaLorState = database.sysaLorQueries.selectSysaLorForItemId(itemId).executeAsOneOrNull()

                        // Do not overwrite an existing shared code, or if it exist and has a non-empty sysaLor
                        if (currentSysaLorState?.isShared != true && currentSysaLorState?.sysaLor.isNullOrEmpty()) {
                            // Traced cases: with no stored row, isShared is null and sysaLor is
                            // null, so the code is written. With isShared true, nothing is
                            // written. With isShared false and an empty sysaLor, the code is
                            // written.
                            database.sysaLorQueries.insertSysaLor(itemId, code, Instant.now(), false)
                        }
                    }
                }

                // customsData maps item ids to optional sync values. A null value removes that
                // item's customs row, and any other value writes the state, both dates converted
                // to instants, and the cost fields.
                for ((itemId, customsDataSynchronization) in syncData.customsData) {
                    if (customsDataSynchronization == null) {
                        database.customsDataQueries.deleteCustomsData(itemId)
                        continue
                    }

                    database.customsDataQueries.insertCustomsData(
                        itemId = itemId,
                        customsState = customsDataSynchronization.state.toPersistedCustomsState(),
                        invoicePostingDate = customsDataSynchronization.invoicePostingDate.localDateToInstant(),
                        paymentExpiryDate = customsDataSynchronization.paymentExpiryDate.localDateToInstant(),
                        currency = customsDataSynchronization.currency,
                        totalCost = customsDataSynchronization.totalCost,
                        customsCost = customsDataSynchronization.customsCost,
                        handlingFee = customsDataSynchronization.handlingFee,
                    )
                }

                // takeIf turns flex data into null for any direction other than Incoming, so
                // outgoing or direction-less entries always fall to the delete branch.
                val flexData = syncData.flexSyncData?.flexData?.takeIf {
                    syncData.direction == TrackingDirection.Incoming
                }

                if (flexData != null) {
                    // The flex rows are keyed by search string rather than by shipment id.
                    flexDbManager.insertFlexDataSynchronously(syncData.searchString, flexData)
                } else {
                    // Flex rows are removed both when the sync carried no flex data and when the
                    // entry is not incoming.
                    database.flexDataQueries.deleteFlexData(syncData.searchString)
                }

                // Like the flex data, these translations are used only for incoming entries.
                // Unlike the flex data, nothing here deletes old translations when they are
                // absent.
                val modeOfDeliveryNameTranslations = syncData.flexSyncData?.selectedModeOfDeliveryNameTranslations
                    ?.takeIf { syncData.direction == TrackingDirection.Incoming }

                if (modeOfDeliveryNameTranslations != null) {
                    // The selected mode of delivery comes from the flex data and may be null even
                    // when translations are present.
                    flexDbManager.insertModeOfDeliveryTranslationsSynchronously(
                        selectedModeOfDelivery = syncData.flexSyncData?.flexData?.selectedModeOfDelivery,
                        localizedNames = modeOfDeliveryNameTranslations,
                    )
                }

                // The reverse of the flex rule: JalraVex data is kept only for Outgoing entries,
                // so incoming or direction-less entries have their JalraVex row deleted.
                val jalraVexData = syncData.jalraVexData.takeIf {
                    syncData.direction == TrackingDirection.Outgoing
                }
                if (jalraVexData != null) {
                    insertJalraVexData(syncData.searchString, jalraVexData)
                } else {
                    database.jalraVexDataQueries.deleteJalraVexData(syncData.searchString)
                }
            }

            // (No trackingSyncRequired flag to clear: this version's Preferences has none and nothing reads it.)
        }
    }

    /**
     * Flattens JalraVex data into one row keyed by search string.
     */
    private fun insertJalraVexData(
        searchString: String,
        jalraVexData: JalraVexData,
    ) {
        // When no pickup time slot was selected, both slot bounds are stored as null.
        database.jalraVexDataQueries.insertJalraVexData(
            searchString = searchString,
            jalraVexSelectionMode = jalraVexData.selectionMode.toPersistedJalraVexSelectionMode(),
            pickupFromSenderTimeSlotFrom = jalraVexData.selection?.from,
            pickupFromSenderTimeSlotTo = jalraVexData.selection?.to,
            proofOfPickupRequired = jalraVexData.proofOfPickupRequired,
            selectedLocality = jalraVexData.selectedLocality,
            selectedAccessCode = jalraVexData.selectedAccessCode,
            cancellationLink = jalraVexData.cancellationLink,
        )
    }

    /**
     * Replaces the stored shipment for a search string while keeping user-set data such as archive
     * flags, custom names and delivered marks. The first branch handles a shipment id that is
     * already stored. The second handles a shipment id that is new, or one seen under this search
     * string for the first time.
     */
    private fun upsertShipment(
        searchString: String,
        shipment: TIShipment,
        direction: TrackingDirection?,
        customRecipientName: String?,
    ) {
        // Finds the search string the incoming shipment id is currently stored under. Only the
        // first match is used, so several rows do not cause an error.
        val existingSearchString = database.shipmentQueries
            .selectSearchStringForShipmentId(shipment.shipmentId)
            .executeAsList()
            .firstOrNull()

        // Finds the shipment id the search string currently points at, which can differ from the
        // incoming id when tracking now resolves to another shipment.
        val existingShipmentId = database.shipmentQueries.selectShipmentIdForSearchString(searchString)
            .executeAsOneOrNull()

        // The status is looked up with the search string wrapped as a shipment id. A missing row
        // also counts as no status. This read and the two above must happen before the deletes
        // below, or they would find nothing.
        val itemHadNoStatus = database.shipmentQueries.selectStatus(ShipmentId(searchString))
                  .executeAsOneOrNull()?.status == null

        // Clears rows keyed by the incoming shipment id and then rows keyed by the search string.
        // This covers both sides when either key previously pointed at other data, and the insert
        // below starts from an empty slot.
        database.shipmentItemQueries.deleteItemsForShipmentId(shipment.shipmentId)
        database.itemEventQueries.deleteEvent(shipment.shipmentId)
        database.additionalServiceQueries.deleteAdditionalService(shipment.shipmentId)
        database.shipmentQueries.deleteShipment(shipment.shipmentId)
        database.shipmentItemQueries.deleteShipmentItemForSearchString(searchString)
        database.itemEventQueries.deleteEventForSearchString(searchString)
        database.additionalServiceQueries.deleteAdditionalServiceForSearchString(searchString)
        database.shipmentQueries.deleteShipmentForSearchString(searchString)

        // The shipment id was already stored, so its shipment data is only re-keyed when needed,
        // and the shipment rows are rewritten.
        if (existingSearchString != null) {
            // The same shipment id was tracked under another search string, so its shipment data
            // and item data are moved to the new search string and item ids.
            if (existingSearchString != searchString) {
                replaceShipmentData(
                    searchString = searchString,
                    shipmentId = shipment.shipmentId,
                    itemIds = shipment.items.map { it.itemId },
                )
            }

            // Runs when no status was found for the search string, so item data is copied onto the
            // current item ids.
            if (itemHadNoStatus) {
                replaceShipmentItemData(
                    searchString = searchString,
                    itemIds = shipment.items.map { it.itemId },
                )
            }

            insertOrReplaceShipment(
                tiShipment = shipment,
                searchString = searchString,
            )
        } else {
            // The shipment id's text is used as an item id to find earlier item data. These values
            // are read now so they can be copied onto every current item below.
            val previousShipmentItemData = database.shipmentItemDataQueries
                .selectShipmentItemData(ItemId(shipment.shipmentId.id))
                .executeAsList()
                .firstOrNull()

            // Runs only when the search string pointed at a different shipment id. The item-data
            // row read just above is removed after its values were captured.
            if (existingShipmentId != null && existingShipmentId != shipment.shipmentId) {
                // cleanup old shipmentItemData;
                database.shipmentItemDataQueries.deleteShipmentItemDataForItemIds(listOf(ItemId(shipment.shipmentId.id)))
            }

            insertOrReplaceShipment(
                tiShipment = shipment,
                searchString = searchString,
            )

            // One timestamp is taken for the batch entry, and it is used as dateAdded only when no
            // earlier shipment data exists.
            val now = Instant.now()

            for (item in shipment.items) {
                // Every item gets the same carried-over flags. With no earlier row, the flags
                // default to false and the timestamp to null.
                database.shipmentItemDataQueries.insertShipmentItemData(
                    itemId = item.itemId,
                    manuallyMarkedAsDelivered = previousShipmentItemData?.manuallyMarkedAsDelivered ?: false,
                    markedAsDeliveredTimestamp = previousShipmentItemData?.markedAsDeliveredTimestamp,
                    hasSubmittedFeedback = previousShipmentItemData?.hasSubmittedFeedback ?: false,
                )
            }

            // Earlier shipment data is looked up under the shipment id the search string used to
            // point at. It stays null when the search string was unknown.
            val previousShipmentData = existingShipmentId?.let { previousShipmentId ->
                database.shipmentDataQueries.selectShipmentDataForShipmentId(
                    shipmentId = previousShipmentId,
                ).executeAsOneOrNull()
            }

            // Deleting by search string first leaves one shipment-data row for this search string
            // after the insert.
            database.shipmentDataQueries.deleteShipmentDataForSearchString(searchString)
            // The sync values win over stored ones for direction and recipient name, and the other
            // fields carry over. Example: a null sync direction with a stored Outgoing gives
            // Outgoing, and with no stored row it gives Incoming.
            database.shipmentDataQueries.insertShipmentData(
                shipmentId = shipment.shipmentId,
                searchString = searchString,
                dateAdded = previousShipmentData?.dateAdded ?: now,
                dateArchived = previousShipmentData?.dateArchived,
                direction = direction ?: previousShipmentData?.direction ?: TrackingDirection.Incoming,
                customName = previousShipmentData?.customName,
                customSenderName = previousShipmentData?.customSenderName,
                customRecipientName = customRecipientName ?: previousShipmentData?.customRecipientName,
                isArchived = previousShipmentData?.isArchived ?: false,
                hasBeenAutoArchived = previousShipmentData?.hasBeenAutoArchived ?: false,
            )
        }
    }

    /**
     * Moves shipment data from rows keyed by item ids to the new shipment id and search string,
     * then moves the item data too. Because List.first is used, an empty itemIds list throws
     * NoSuchElementException.
     */
    private fun replaceShipmentData(
        searchString: String,
        shipmentId: ShipmentId,
        itemIds: List<ItemId>,
    ) {
        // Earlier shipment data is read under the first item id's text used as a shipment id.
        val previousShipmentData = database.shipmentDataQueries
            .selectShipmentDataForShipmentId(ShipmentId(itemIds.first().id))
            .executeAsList()
            .firstOrNull()

        // Each item id's text is used as a shipment id to delete its shipment-data row before the
        // combined row is inserted.
        itemIds.forEach {
            database.shipmentDataQueries.deleteShipmentDataForShipmentId(ShipmentId(it.id))
        }

        // Here direction comes only from the stored row, falling back to Incoming, because no sync
        // direction reaches this method.
        database.shipmentDataQueries.insertShipmentData(
            shipmentId = shipmentId,
            searchString = searchString,
            dateAdded = previousShipmentData?.dateAdded ?: Instant.now(),
            dateArchived = previousShipmentData?.dateArchived,
            direction = previousShipmentData?.direction ?: TrackingDirection.Incoming,
            customName = previousShipmentData?.customName,
            customSenderName = previousShipmentData?.customSenderName,
            customRecipientName = previousShipmentData?.customRecipientName,
            isArchived = previousShipmentData?.isArchived ?: false,
            hasBeenAutoArchived = previousShipmentData?.hasBeenAutoArchived ?: false,
        )

        replaceShipmentItemData(
            searchString = searchString,
            itemIds = itemIds,
        )
    }

    /**
     * Copies the item data stored under the search string, used as an item id, onto each given
     * item id. Example: a stored row with manuallyMarkedAsDelivered true and items X and Y gives
     * both X and Y the value true.
     */
    private fun replaceShipmentItemData(
        searchString: String,
        itemIds: List<ItemId>,
    ) {
        val previousShipmentItemData = database.shipmentItemDataQueries
            .selectShipmentItemData(ItemId(searchString))
            .executeAsList()
            .firstOrNull()
        // The source row is deleted after it is read, so its values live on only in the per-item
        // rows written below.
        database.shipmentItemDataQueries.deleteShipmentItemDataForItemIds(listOf(ItemId(searchString)))
        itemIds.forEach {
            database.shipmentItemDataQueries.insertShipmentItemData(
                itemId = it,
                manuallyMarkedAsDelivered = previousShipmentItemData?.manuallyMarkedAsDelivered ?: false,
                markedAsDeliveredTimestamp = previousShipmentItemData?.markedAsDeliveredTimestamp,
                hasSubmittedFeedback = previousShipmentItemData?.hasSubmittedFeedback ?: false,
            )
        }
    }

    /**
     * Builds a domain shipment from the network shipment and writes the shipment row, its
     * additional services, its items and then all item events.
     */
    private fun insertOrReplaceShipment(
        tiShipment: TIShipment,
        searchString: String,
    ) {
        // Delivery type is derived from the consignee country, service code, destination point
        // name, additional service codes and the event codes of every item. Events without a code
        // are dropped.
        val deliveryType: DeliveryType? = deliveryToCache.getDeliveryType(
            deliveryCountryCode = tiShipment.consignee?.address?.countryCode,
            serviceCode = tiShipment.service?.code,
            destinationServicePointName = tiShipment.destinationDeliveryPoint?.name,
            shipmentAdditionalServices = tiShipment.additionalServices.map(TIAdditionalService::code),
            shipmentEventCodes = tiShipment.items.asSequence().flatMap { it.events.asSequence() }.mapNotNull(TITrackingEvent::eventCode).toList(),
        )

        val destinationCountryCode = tiShipment.consignee?.address?.countryCode
        // Only single-item shipments are asked about signability. A shipment with two or more
        // items, or none, is stored as not eligible.
        val isSignable = if (tiShipment.items.size == 1) {
            val productCode = tiShipment.service?.code
            val additionalServices = tiShipment.additionalServices.map { it.code }.toSet()
            homeDeliverySysaLorCache.isSignable(productCode, additionalServices, destinationCountryCode)
        } else {
            false
        }
        val shipment = tiShipment.toShipment(
            searchString = searchString,
            deliveryType = deliveryType,
            isEligibleForHomeDeliverySysaLor = isSignable,
            returnsCache = returnsCache,
            sendingTypeCache = sendingTypeCache,
        )

        // deliveryType and isSignable are passed as computed here rather than read back from the
        // converted shipment.
        database.shipmentQueries.insertShipment(
            shipmentId = shipment.shipmentId,
            searchString = searchString,
            status = shipment.status,
            statusBody = shipment.statusBody,
            serviceCode = shipment.serviceCode,
            serviceName = shipment.serviceName,
            estimatedTimeOfArrival = shipment.estimatedTimeOfArrival,
            publicTimeOfArrival = shipment.publicTimeOfArrival,
            consignorName = shipment.consignorName,
            consignorCity = shipment.consignorCity,
            consignorPostalCode = shipment.consignorPostalCode,
            consignorCountryCode = shipment.consignorCountryCode,
            consigneeName = shipment.consigneeName,
            consigneeCity = shipment.consigneeCity,
            consigneePostalCode = shipment.consigneePostalCode,
            consigneeCountryCode = shipment.consigneeCountryCode,
            consigneePhoneNumberExists = shipment.consigneePhoneNumberExists,
            consigneeEmailExists = shipment.consigneeEmailExists,
            destinationServicePointName = shipment.destinationServicePointName,
            deliveryType = deliveryType,
            isEligibleForHomeDeliverySysaLor = isSignable,
            cuReference = shipment.cuReference,
            retailReference = shipment.retailReference,
        )

        // Additional services are re-inserted after the deletes in upsertShipment, keyed by
        // shipment id.
        shipment.additionalServices.forEach {
            database.additionalServiceQueries.insertAdditionalService(
                shipmentId = shipment.shipmentId,
                code = it.code,
                name = it.name,
            )
        }

        // The home-delivery history is worked out per item from that item's own event codes and
        // the shipment's destination country.
        shipment.items.forEach { shipmentItem ->
            val hasBeenForSignature = homeDeliverySysaLorCache.hasHadHomeDelivery(destinationCountryCode, shipmentItem.events.map { it.eventCode })

            database.shipmentItemQueries.insertItem(
                itemId = shipmentItem.itemId,
                shipmentId = shipment.shipmentId,
                status = shipmentItem.status,
                returnDate = shipmentItem.returnDate,
                estimatedTimeOfArrival = shipmentItem.estimatedTimeOfArrival,
                statusHeader = shipmentItem.statusHeader,
                statusBody = shipmentItem.statusBody,
                acceptorName = shipmentItem.acceptorName,
                weightValue = shipmentItem.weight?.value,
                weightUnit = shipmentItem.weight?.unit,
                lengthValue = shipmentItem.dimensions?.length?.value,
                lengthUnit = shipmentItem.dimensions?.length?.unit,
                heightValue = shipmentItem.dimensions?.height?.value,
                heightUnit = shipmentItem.dimensions?.height?.unit,
                widthValue = shipmentItem.dimensions?.width?.value,
                widthUnit = shipmentItem.dimensions?.width?.unit,
                bookedDeliveryDateFrom = shipmentItem.bookedDeliveryDateFrom,
                bookedDeliveryDateTo = shipmentItem.bookedDeliveryDateTo,
                liveTrackId = shipmentItem.liveTrackId,
                hasHadHomeDelivery = hasBeenForSignature,
                finnishShelfId = shipmentItem.finnishShelfId,
                isStoppedInCustoms = shipmentItem.isStoppedInCustoms,
                identificationLevel = identificationLevelCache.getIdentificationLevel(
                    itemId = shipmentItem.itemId.id,
                    serviceCode = shipment.serviceCode,
                    additionalServices = shipment.additionalServices.map { it.code },
                    countryCode = shipment.consigneeCountryCode?.let(::CountryCode),
                ),
                isDeliveryImageAvailable = shipmentItem.deliveryImageAvailable,
                isPlacedInRetailJalleVan = shipmentItem.isPlacedInRetailJalleVan,
                outgoingQrCode = shipmentItem.outgoingQrCode,
                returnCodeType = shipmentItem.returnCodeType.ordinal.toLong(),
                cuReference = shipmentItem.cuReference,
                isDeviationImageAvailable = shipmentItem.deviationImageAvailable,
                swanEco = shipmentItem.swanEco,
                fossilBO = shipmentItem.fossilBO
            )
        }

        // Events are written in a second pass over the items, with each event keyed by both item
        // id and shipment id.
        shipment.items.forEach { shipmentItem ->
            shipmentItem.events.forEach { event ->
                database.itemEventQueries.insertEvent(
                    itemId = shipmentItem.itemId,
                    shipmentId = shipment.shipmentId,
                    eventTime = event.eventTime,
                    eventCode = event.eventCode,
                    status = event.status,
                    eventDescription = event.eventDescription,
                    locationName = event.locationName,
                    locationId = event.locationId,
                    locationCity = event.locationCity,
                    locationCountryCode = event.locationCountryCode,
                    locationType = event.locationType,
                )
            }
        }
    }

    /**
     * Returns null when the item has no stored customs state.
     */
    public suspend fun getCustomsStateForItemId(itemId: ItemId): PersistedCustomsState? = withContext(Dispatchers.IO) {
        database.customsDataQueries.selectCustomsState(itemId).executeAsOneOrNull()
    }

    /**
     * Customs states for a shipment are read through the pickup-at queries rather than the
     * customs-data queries.
     */
    public suspend fun getCustomsStates(shipmentId: ShipmentId): List<SelectCustomsStates> = withContext(Dispatchers.IO) {
        database.itemPickupAtQueries.selectCustomsStates(shipmentId).executeAsList()
    }

    /**
     * The result list is empty when the shipment has no stored items.
     */
    public suspend fun getItemIdsForShipmentId(shipmentId: ShipmentId): List<ItemId> =
        withContext(Dispatchers.IO) {
            database.shipmentItemQueries
                .selectItemIdsForShipmentId(shipmentId)
                .executeAsList()
        }

    /**
     * groupBy keeps the order in which rows first appear, and only the first row per shipment id
     * is kept. Example: rows for A, A and B give the first A row and the B row.
     */
    public suspend fun getActiveShipmentData(): List<SelectActiveShipmentDataForRefresh> = withContext(Dispatchers.IO) {
        database.shipmentDataQueries.selectActiveShipmentDataForRefresh()
            .executeAsList()
            .groupBy { it.shipmentId }
            .map { (_, data) ->
                data.first()
            }
    }

    /**
     * Returns null when no direction is stored for the shipment.
     */
    public suspend fun getDirectionForShipmentId(shipmentId: ShipmentId): TrackingDirection? =
        withContext(Dispatchers.IO) {
            database.shipmentDataQueries
                .selectDirectionForShipmentId(shipmentId)
                .executeAsOneOrNull()
        }

    /**
     * Returns the pickup rows for the shipment as the query orders them.
     */
    public suspend fun getItemPickupAtData(shipmentId: ShipmentId): List<SelectItemPickupAtData> = withContext(Dispatchers.IO) {
        database.itemPickupAtQueries.selectItemPickupAtData(shipmentId = shipmentId).executeAsList()
    }
}
