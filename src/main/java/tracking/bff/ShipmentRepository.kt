/*
 * Stores remote tracking shipments in the local database and reads back stored shipment state and
 * pending change rows. saveShipments runs saveShipmentDetails for each shipment inside one
 * transaction, writing the order row, then the creation row via saveUserData, then every item row
 * followed by that item's user data via writeShipment. syncShipments writes only the user-data
 * parts of active and archived shipments. Every suspend method switches to ioDispatcher, and
 * loadShipmentsWithItems turns the stored added, update and deleted rows into one list of
 * ShipmentChange values.
 */
package tracking.bff

import ab0.d_2
import app.delivery2.AppDatabase
import app.delivery2.ArchivedShippingParcel
import app.delivery2.DeliveryUpdate
import app.delivery2.ShippingParcel
import app.delivery2.Status
import app.delivery3.LabelType
import app.preferences.OrderService
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remoteconfig.DeliveryServiceResolver
import remoteconfig.ProofTypeRepository
import remoteconfig.ServiceRuleMatcher

/**
 * The three remote-config collaborators are consulted only while saving shipment details, to
 * derive the pickup delivery type, the blocked flag, the pickup status flag and the proof type
 * from service and event codes.
 */
class ShipmentRepository(
    private val database: AppDatabase,
    private val preferencesRepository: OrderService,
    private val identificationLevelCache: ProofTypeRepository,
    private val deliveryToCache: DeliveryServiceResolver,
    private val homeDeliverySysaLorCache: ServiceRuleMatcher,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Not suspending and opens no transaction of its own, so it relies on saveShipments to run it
     * on ioDispatcher inside database.transaction. The order row is written before the creation
     * row and the item rows.
     */
    private fun saveShipmentDetails(shipment: RemoteTrackingShipment) {
        // A null service list becomes empty, and the codes are reused for the delivery type, the
        // blocked check and each item's proof type.
        val additionalServiceCodes = shipment.additionalServices.orEmpty().map { it.code }
        // Event codes from all items are flattened into one list. For example, items with events
        // [A, B] and with null events give [A, B].
        val deliveryType = deliveryToCache.resolveService(
            consigneeCountryCode = shipment.consignee?.address?.countryCode,
            shippingService = shipment.service?.code,
            destinationName = shipment.destinationDeliveryPoint?.name,
            additionalServiceCodes = additionalServiceCodes,
            eventCodes = shipment.items.asSequence().flatMap { item ->
                item.events.orEmpty().asSequence().map { it.eventCode }
            }.toList()
        )
        // Only single-item shipments can have the collect code blocked
        val sysaLorBlocked = shipment.items.size == 1 && homeDeliverySysaLorCache.isBlockedByAdditionalServices(
            shipmentService = shipment.service?.code,
            additionalServiceCodes = additionalServiceCodes.toSet(),
            consigneeCountryCode = shipment.consignee?.address?.countryCode
        )
        // userIntent is written as null on every save from this path.
        database.parcelOrderView().saveParcelOrder(
            shipmentId = shipment.shipmentId,
            packageName = shipment.userData.label,
            status = shipment.status,
            statusText = shipment.statusBody,
            serviceCode = shipment.service?.code,
            serviceDescription = shipment.service?.name,
            estimatedArrivalFrom = shipment.estimatedTimeOfArrival,
            estimatedArrivalTo = shipment.publicTimeOfArrival,
            senderName = shipment.consignor?.name,
            senderCity = shipment.consignor?.address?.city,
            senderZipCode = shipment.consignor?.address?.postCode,
            senderCountryCode = shipment.consignor?.address?.countryCode,
            recipientName = shipment.consignee?.name,
            recipientCity = shipment.consignee?.address?.city,
            recipientZipCode = shipment.consignee?.address?.postCode,
            recipientCountryCode = shipment.consignee?.address?.countryCode,
            recipientPhoneExists = shipment.consigneePhoneNumberExists,
            recipientEmailExists = shipment.consigneeEmailExists,
            pickupPointName = shipment.destinationDeliveryPoint?.name,
            pickupPointDeliveryType = deliveryType,
            pickupPointSysaLorBlocked = sysaLorBlocked,
            userIntent = null,
            retailerId = shipment.retailerID
        )

        saveUserData(shipment)

        shipment.items.forEach { item ->
            database.itemDao().saveParcelEdit(
                itemId = item.itemId,
                shipmentId = shipment.shipmentId,
                itemStatus = item.status,
                returnDate = item.returnDate,
                estimatedArrivalTime = item.estimatedTimeOfArrival,
                itemStatusTextHeader = item.statusText?.header,
                itemStatusTextBody = item.statusText?.body,
                deliveryEmployeeName = item.acceptorName,
                itemWeight = item.weight?.value?.toDoubleOrNull(),
                itemWeightUnit = item.weight?.unit,
                itemLength = item.dimensions?.length?.value?.toDoubleOrNull(),
                itemLengthUnit = item.dimensions?.length?.unit,
                itemHeight = item.dimensions?.height?.value?.toDoubleOrNull(),
                itemHeightUnit = item.dimensions?.height?.unit,
                itemWidth = item.dimensions?.width?.value?.toDoubleOrNull(),
                itemWidthUnit = item.dimensions?.width?.unit,
                bookedDeliveryDateFrom = item.bookedDeliveryDateFrom,
                bookedDeliveryDateTo = item.bookedDeliveryDateTo,
                liveTrackingId = item.liveTracking?.liveTrackId,
                isPickupPointStatusKnown = homeDeliverySysaLorCache.matchesEventCode(
                    countryCode = shipment.consignee?.address?.countryCode,
                    rawEventCodes = item.events.orEmpty().map { it.eventCode }
                ),
                pickupPointShelf = item.finnishShelfId,
                stoppedInCustoms = item.isStoppedInCustoms,
                proofType = identificationLevelCache.getProofType(
                    itemId = item.itemId,
                    shippingService = shipment.service?.code,
                    additionalServiceCodes = additionalServiceCodes,
                    consigneeCountryCode = shipment.consignee?.address?.countryCode,
                ),
                hasImage = item.isDeliveryImageAvailable,
                isPlacedInRetailJalleVan = item.isPlacedInRetailJalleVan,
                returnsQRCode = item.returnsQRCode,
                returnsQRCodeType = when (item.returnsQRCodeType) {
                    "LABELLESS" -> LabelType.LABELLESS
                    "STANDARD" -> LabelType.STANDARD
                    else -> LabelType.NOT_APPLICABLE
                }.ordinal.toLong(),
                customerReference = item.customerReference,
                isDeviationImageAvailable = item.isDeviationImageAvailable,
                isSwanEco = item.environmentalInfo?.swanEco ?: false,
                isFossilBO = item.environmentalInfo?.fossilBO ?: false
            )
            // The item's user data is written with the item id as the key, right after that item's
            // row.
            writeShipment(item.itemId, item.userData)
        }
    }

    /**
     * Blank reference, phone and code strings are stored as null. createdAt falls back to d_2.H()
     * only when dateAdded is null.
     */
    private fun saveUserData(shipment: RemoteTrackingShipment) {
        database.parcelCreationView().saveParcelCreation(
            shipmentId = shipment.shipmentId,
            packageName = shipment.userData.label,
            customerReference = shipment.userData.reference.orNullIfEmpty(),
            recipientPhone = shipment.userData.phoneNumber.orNullIfEmpty(),
            proofOfPickupCode = shipment.userData.sysaLor.orNullIfEmpty(),
            createdAt = shipment.userData.dateAdded ?: d_2.H(),
            modifiedAt = shipment.userData.lastModified,
            isArchived = shipment.isArchived,
            isFavorite = shipment.userData.isFavorite,
            orderType = fromWireName(shipment.userData)
        )
    }

    /**
     * Maps both null and "" to null, and keeps any other value. For example, "ABC" stays "ABC".
     */
    private fun String?.orNullIfEmpty(): String? = if (isNullOrEmpty()) null else this

    /**
     * Upserts the flag row for the key and then either upserts or deletes its relocation row, so a
     * relocation that is no longer present remotely is removed locally. Each consumed token is
     * inserted one at a time.
     */
    private fun writeShipment(shipmentId: String, userData: RemoteItemUserData) {
        database.userDataDao().upsert(
            key = shipmentId,
            markedAsDelivered = userData.manuallyMarkedAsDelivered,
            hasGivenFeedback = userData.hasSubmittedExperienceFeedback,
            markedAsDeliveredAt = userData.markedAsDeliveredTimestamp
        )
        // When itemRelocation is null, the relocation row for this key is deleted.
        userData.itemRelocation?.let { relocation ->
            database.relocationDao().upsert(
                shipmentId = shipmentId,
                servicePointName = relocation.relocationServicePointName,
                timestamp = relocation.timestamp
            )
        } ?: database.relocationDao().delete(shipmentId)
        userData.consumedSydatixTokens.forEach { token ->
            database.sydatixTokenDao().insert(token)
        }
    }

    /**
     * Clears the rows in deletedShipmentDao for the given ids, in one transaction. An empty set
     * performs no writes.
     */
    suspend fun deleteShipments(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach { shipmentId ->
                    database.deletedShipmentDao().delete(shipmentId.id)
                }
            }
        }
    }

    /**
     * Removes the rows in shipmentDao, which loadShipmentsWithItems reports as NewShipment
     * changes.
     */
    suspend fun deleteShipmentRecords(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach { shipmentId ->
                    database.shipmentDao().delete(shipmentId.id)
                }
            }
        }
    }

    /**
     * Clears only the pending update rows, at shipment level and for every item of each shipment.
     * The item rows themselves are left in place.
     */
    suspend fun deleteShipmentsAndItems(shipmentIds: Set<ShipmentId>) {
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach { shipmentId ->
                    val shipmentIdValue = shipmentId.id
                    database.shipmentUpdateDao().deleteForShipment(shipmentIdValue)
                    // Item ids are looked up per shipment because item update rows are keyed by
                    // item, not by shipment.
                    database.itemDao().byShipmentId(shipmentIdValue).executeAsList().forEach { itemId ->
                        database.itemUpdateDao().deleteForItem(itemId.id)
                    }
                }
            }
        }
    }

    /**
     * groupBy keeps the first-seen order of shipment ids, and first() picks one row per shipment.
     * For example, rows S1a, S1b, S2 give [S1a, S2].
     */
    suspend fun getGroupedShipments(): List<ShippingParcel> =
        withContext(ioDispatcher) {
            database.parcelCreationView()
                .activeForRefresh().executeAsList()
                .groupBy { it.shipmentId }
                .values.map { it.first() }
        }

    /**
     * Uses the same one-row-per-shipment reduction over the rows returned by archivedForDeletion.
     */
    suspend fun getGroupedItems(): List<ArchivedShippingParcel> =
        withContext(ioDispatcher) {
            database.parcelCreationView()
                .archivedForDeletion().executeAsList()
                .groupBy { it.shipmentId }
                .values.map { it.first() }
        }

    /**
     * Runs on the caller's thread. It yields null when the query returns no row, and under
     * SQLDelight's executeAsOneOrNull it throws if the query returns more than one row.
     */
    fun findShipmentKey(shipmentIds: List<ShipmentId>): String? =
        database.parcelOrderView()
            .consigneeCountryCodeForShipmentIds(shipmentIds)
            .executeAsOneOrNull()
            ?.consigneeCountryCode

    /**
     * All reads run in one transactionWithResult, so the added, updated and deleted lists come
     * from the same database state.
     */
    suspend fun loadShipmentsWithItems(): List<ShipmentChange> =
        withContext(ioDispatcher) {
            database.transactionWithResult {
                val added = database.shipmentDao().all().executeAsList()
                    .map { ShipmentChange.NewShipment(it) }

                // Builds a map from item id to the list of changed fields recorded for that item.
                val itemUpdates = database.itemUpdateDao().all().executeAsList()
                    .groupBy { it.itemId }
                    .mapValues { it.value.map { row -> row.updatedField } }
                // Finds the shipments that own any updated item, so a shipment whose only changes
                // are item-level still appears as updated.
                val shipmentIdsWithUpdatedItems = database.itemDao()
                    .shipmentIdsByItemIds(itemUpdates.keys)
                    .executeAsList()
                    .toSet()

                val shipmentUpdates = database.shipmentUpdateDao().all().executeAsList()
                    .groupBy { it.shipmentId }
                    .mapValues { it.value.map { row -> row.updatedField } }
                // Shipments with shipment-level updates or with updated items
                val relevantShipmentIds = shipmentUpdates.keys + shipmentIdsWithUpdatedItems

                // Runs one item query per relevant shipment to limit the item updates to that
                // shipment's items.
                val updated = relevantShipmentIds.map { shipmentId ->
                    val itemIdsInShipment = database.itemDao()
                        .byShipmentId(shipmentId.id).executeAsList().toSet()

                    // A shipment that has only item-level changes gets an empty shipment field
                    // list.
                    val shipmentFields = shipmentUpdates[shipmentId]
                        ?.map(Status::toItemUpdateField)
                        ?: emptyList()

                    // Keeps only the update entries whose item id belongs to this shipment.
                    val itemFields: Map<ItemId, List<DeliveryUpdateType?>> = itemUpdates
                        .filterKeys { it in itemIdsInShipment }
                        .mapValues { it.value.map(DeliveryUpdate::toDeliveryUpdateType) }

                    ShipmentChange.UpdatedShipment(
                        key = shipmentId,
                        updates = shipmentFields,
                        itemUpdates = itemFields
                    )
                }

                val deleted = database.deletedShipmentDao().all().executeAsList()
                    .map { ShipmentChange.DeletedShipment(it) }

                // The result lists added shipments first, then updated ones, then deleted ones.
                added + updated + deleted
            }
        }

    suspend fun getShipmentIds(): Set<ShipmentId> =
        withContext(ioDispatcher) {
            database.parcelOrderView()
                .activeShipmentIds().executeAsList().toSet()
        }

    suspend fun getShipmentsByIds(shipmentIds: Collection<ShipmentId>): List<ShipmentRecord> =
        withContext(ioDispatcher) {
            database.shipmentRecordDao().byIds(shipmentIds).executeAsList()
        }

    /**
     * Records a shipment-level field change, converted by toEventRecord, in the shipment update
     * table that loadShipmentsWithItems reads.
     */
    suspend fun saveEvent(shipmentId: String, field: ShipmentChange.ShipmentField): Unit =
        withContext(ioDispatcher) {
            database.shipmentUpdateDao().saveEvent(shipmentId, field.toEventRecord())
        }

    /**
     * Records the flag, converted by toAlertRecord, in the item update table under the given id.
     */
    suspend fun saveAlert(shipmentId: String, flag: ShipmentChange.ShipmentFlag): Unit =
        withContext(ioDispatcher) {
            database.itemUpdateDao().saveAlert(shipmentId, flag.toAlertRecord())
        }

    /**
     * For each id, hides the shipment row unless the id is among the active shipment ids. For
     * example, with active {S1} and input {S1, S2}, only S2 is hidden.
     */
    suspend fun removeStaleShipments(shipmentIds: Collection<ShipmentId>) =
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach { shipmentId ->
                    val shipmentIdValue = shipmentId.id
                    // The active id query runs again for every input id, inside the same
                    // transaction.
                    if (shipmentId !in database.parcelOrderView().activeShipmentIds().executeAsList()) {
                        database.shipmentDao().hide(shipmentIdValue)
                    }
                }
            }
        }

    /**
     * Hides the deletedShipmentDao rows for every given id, in one transaction.
     */
    suspend fun removeShipments(shipmentIds: Collection<ShipmentId>) =
        withContext(ioDispatcher) {
            database.transaction {
                shipmentIds.forEach {
                    database.deletedShipmentDao().hide(it.id)
                }
            }
        }

    /**
     * The whole batch is saved in a single transaction, with shipments processed in list order.
     */
    suspend fun saveShipments(shipments: List<RemoteTrackingShipment>) =
        withContext(ioDispatcher) {
            database.transaction {
                for (shipment in shipments) {
                    saveShipmentDetails(shipment)
                }
            }
        }

    /**
     * Writes only the creation rows and per-item user data for active and archived shipments
     * together, and leaves the order and item rows untouched.
     */
    suspend fun syncShipments(response: RemoteTrackingResponse) =
        withContext(ioDispatcher) {
            // The empty-state flag is cleared only when the response holds at least one shipment.
            // An empty response leaves the flag unchanged.
            if (response.activeShipments.isNotEmpty() || response.archivedShipments.isNotEmpty()) {
                // This preference update happens before the database transaction and outside it.
                preferencesRepository.updatePreferences { prefs -> prefs.copy(isTrackingGlobalEmptyState = false) }
            }

            database.transaction {
                (response.activeShipments + response.archivedShipments).forEach { shipment ->
                    saveUserData(shipment)
                    shipment.items.forEach { item ->
                        writeShipment(item.itemId, item.userData)
                    }
                }
            }
        }
}
