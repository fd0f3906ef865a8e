/*
 * Reads tracked shipments from the local database and imports batches of tracking payloads into
 * it, with every read and write moved onto the IO dispatcher. An import runs in one database
 * transaction. For each payload, upsertShipment reads the rows stored under the payload's id and
 * under the shipment's own id before deleting them. It then rebuilds them through
 * saveShipmentDetails and keeps user-set fields such as custom names, archive state and delivered
 * flags. After that, codes, customs, flex data (incoming only) and share data (outgoing only) are
 * written or cleared, and the remote-config resolvers passed to the constructor supply the derived
 * delivery and proof fields.
 */
package app.tracking.sync

import ab0.Timestamp
import app.customs.CustomsRepository
import app.delivery.instruction.FlexStore
import app.delivery2.AppDatabase
import app.delivery2.ParcelCreationView
import app.delivery2.ParcelErrorView
import app.delivery2.SelectActiveShipmentDataForRefresh
import app.delivery2.SelectStatus
import app.di.Direction
import app.preferences.OrderService
import app.tracking3.ShipmentMapper
import app.tracking3.TrackingSyncData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ntt.data.TiShipment
import parcel.JalraVexData
import remoteconfig.DeliveryServiceResolver
import remoteconfig.ProofTypeRepository
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.ServicePointRulesResolver
import remoteconfig.ServiceRuleMatcher

/**
 * The constructor takes the database and the resolvers that saveShipmentDetails uses, plus the
 * preference service that importInTransaction updates once a non-empty batch has been imported.
 */
class ShipmentSyncRepository(
    private val database: AppDatabase,
    private val identificationLevelCache: ProofTypeRepository,
    private val flexDbManager: FlexStore,
    private val deliveryToCache: DeliveryServiceResolver,
    private val returnsCache: QrCodeInclusionFilter,
    private val preferencesRepository: OrderService,
    private val homeDeliverySysaLorCache: ServiceRuleMatcher,
    private val sendingTypeCache: ServicePointRulesResolver
) {

    suspend fun loadShipmentsGrouped(): List<SelectActiveShipmentDataForRefresh> =
        withContext(Dispatchers.IO) {
            // Keeps one row per shipment, so a shipment with several items appears once. For rows
            // A/item1, A/item2 and B/item3 the result is A/item1 and B/item3, because groupBy
            // keeps the order in which ids are first met and first() takes the first row of each
            // group.
            database.parcelCreationView()
                .selectActiveShipments()
                .snapshot()
                .groupBy { ShipmentId.create(it.shipmentId) }
                .values
                .map { it.first() }
        }

    /**
     * This and the lookups below only move a single query onto the IO dispatcher. They add no
     * logic of their own.
     */
    suspend fun loadShipmentById(shipmentId: String): ParcelErrorView? =
        withContext(Dispatchers.IO) { database.parcelVerificationView().findById(shipmentId).current() }

    suspend fun loadByCode(shipmentId: String) =
        withContext(Dispatchers.IO) { database.shipmentDao().findByCode(shipmentId).snapshot() }

    suspend fun loadByItemId(itemId: String): ParcelCreationView? =
        withContext(Dispatchers.IO) { database.parcelCreationView().findByItemId(itemId).current() }

    suspend fun loadStatusByKey(itemId: String): List<SelectStatus> =
        withContext(Dispatchers.IO) { database.parcelEditView().findStatusByKey(itemId).snapshot() }

    suspend fun loadByTracking(itemId: String) =
        withContext(Dispatchers.IO) { database.shipmentDao().findByTracking(itemId).snapshot() }

    suspend fun importShipmentsAsync(payloads: List<TrackingSyncData>) {
        // Callers may be on any dispatcher. The whole blocking transaction runs on IO, so the
        // suspend call returns only after every payload has been written.
        withContext(Dispatchers.IO) { importInTransaction(payloads) }
    }

    private fun importInTransaction(payloads: List<TrackingSyncData>) {
        // All payloads share one transaction, so a failure in any of them means the batch is not
        // committed as a whole.
        database.transaction {
            payloads.forEach { import ->
                upsertShipment(import.shipmentId, import.shipment, import.direction, import.customName)
                // A shipment with no items has no item id, so the item-keyed codes below are
                // skipped for it.
                val itemIdValue = import.shipment.items.firstOrNull()?.itemId
                import.pakkeboksCode?.let {
                    // The code is keyed by item id, so it is stored only when the shipment has
                    // exactly one item. For multi-item shipments it is dropped.
                    if (itemIdValue != null && import.shipment.items.size == 1) {
                        database.parcelSenderView().setPakkeboksCode(itemIdValue, it, Timestamp.now())
                    }
                }
                import.sysaLor?.let {
                    if (itemIdValue != null && import.shipment.items.size == 1) {
                        // Reads the stored value first so that an imported value never replaces a
                        // value that is already present.
                        val row = database.parcelErrorView().findSysaLor(itemIdValue).current()

                        // The value is written only when the row is absent, or not shared with a
                        // non-empty value. A missing row gives isShared null and sysaLor null, and
                        // both checks pass. A row with sysaLor "X" is left unchanged.
                        if (row?.isShared != true && row?.sysaLor.isNullOrEmpty()) {
                            database.parcelErrorView().saveSysaLor(
                                itemId = itemIdValue,
                                value = it,
                                addTime = Timestamp.now(),
                                shared = false
                            )
                        }
                    }
                }
                import.customsData.forEach { (itemId, customs) ->
                    if (customs == null) {
                        // A null customs entry for an item means the stored customs row for that
                        // item is removed rather than kept.
                        database.parcelVerificationView().deleteCustoms(itemId.id)
                    } else {
                        // Both dates go through CustomsRepository.parseTimestamp before storage,
                        // and the state is converted with toPaymentStatus.
                        database.parcelVerificationView().saveCustoms(
                            itemId = itemId.id,
                            state = customs.state.toPaymentStatus(),
                            invoicePostingDate = CustomsRepository.parseTimestamp(customs.invoicePostingDate),
                            paymentExpiryDate = CustomsRepository.parseTimestamp(customs.paymentExpiryDate),
                            currency = customs.currency,
                            totalCost = customs.totalCost,
                            customsCost = customs.customsCost,
                            handlingFee = customs.handlingFee
                        )
                    }
                }
                // Flex data applies only to incoming shipments. Outgoing shipments, shipments with
                // a null direction and shipments without flex data all fall into the delete branch
                // below.
                val flexData = if (import.direction == Direction.Incoming) import.flexSyncData?.flexData else null
                if (flexData == null) {
                    // Clearing on every import, instead of leaving the row alone, keeps stale flex
                    // data from surviving once the payload stops carrying it.
                    database.parcelItemView().deleteFlexData(import.shipmentId)
                } else {
                    flexDbManager.updateFlexRecord(import.shipmentId, flexData)
                }
                // Translations follow the same incoming-only rule as the flex data above.
                val localizedNames = if (import.direction == Direction.Incoming) {
                    import.flexSyncData?.selectedModeOfDeliveryNameTranslations
                } else {
                    null
                }
                if (localizedNames != null) {
                    // The mode of delivery passed here can be null even when translations are
                    // present, because it is read through its own nullable chain.
                    flexDbManager.saveLocalizedNames(
                        import.flexSyncData?.flexData?.selectedModeOfDelivery,
                        localizedNames
                    )
                }

                // Share data is the outgoing counterpart. Only outgoing payloads keep it, and
                // every other payload has its share row removed.
                val share = if (import.direction == Direction.Outgoing) {
                    import.jalraVexData
                } else {
                    null
                }

                if (share == null) {
                    database.parcelShareView().removeShare(import.shipmentId)
                } else {
                    insertParcelRecord(import.shipmentId, share)
                }
            }
            if (payloads.isNotEmpty()) {
                // Blocks the transaction until the preference flag is written
                runBlocking {
                    // The flag is set once per non-empty batch. An empty list opens the
                    // transaction, writes nothing and leaves the preference untouched.
                    preferencesRepository.updatePreferences {
                        it.copy(isShipmentListEmpty = false)
                    }
                }
            }
        }
    }

    /**
     * Two ids are involved: importedShipmentId comes from the payload and shipment.shipmentId from
     * the shipment body. Rows under either id are replaced.
     */
    private fun upsertShipment(importedShipmentId: String, shipment: TiShipment, importedDirection: Direction?, customRecipientName: String?) {
        // All three lookups must run before the deletes below, because they read the rows that the
        // deletes remove.
        val mappedId = database.parcelOrderView().findShipmentId(shipment.shipmentId).snapshot().firstOrNull()
        val shipmentId = database.parcelOrderView().findShipment(importedShipmentId).current()
        val currentStatus = database.parcelOrderView().findStatus(ShipmentId.checkId(importedShipmentId)).current()

        // Removes item, event, detail and order rows stored under the shipment's own id.
        database.parcelEditView().deleteShipmentById(shipment.shipmentId)
        database.shipmentBookingView().deleteItems(shipment.shipmentId)
        database.parcelDetailsView().deleteShipmentDetails(shipment.shipmentId)
        database.parcelOrderView().deleteShipment(shipment.shipmentId)

        // Repeats the same four deletes for the payload's id, so no rows are left behind under the
        // other id.
        database.parcelEditView().deleteItemsForShipment(importedShipmentId)
        database.shipmentBookingView().deleteItemsForShipment(importedShipmentId)
        database.parcelDetailsView().deleteDetails(importedShipmentId)
        database.parcelOrderView().deleteOrder(importedShipmentId)

        // A mapped id means the shipment body's id is already known locally. This branch only
        // refreshes the shipment and returns early, without touching custom names or direction.
        if (mappedId != null) {
            // When the known id differs from the payload's id, the shipment data is rewritten
            // under the payload's id.
            if (mappedId != importedShipmentId) {
                saveShipmentWithItems(importedShipmentId, shipment.shipmentId, shipment.items.map { ItemId.create(it.itemId) })
            }
            // Item settings are rebuilt only when no status is stored for the payload's id.
            if (currentStatus?.status == null) {
                updateItemsSettings(importedShipmentId, shipment.items.map { ItemId.create(it.itemId) })
            }
            saveShipmentDetails(shipment, importedShipmentId)
            return
        }

        // Reads delivered and feedback flags before any clearing, so they can be copied onto the
        // new item rows.
        val existingSettings = database.parcelBatchView()
            .findItemShipmentData(ItemId.checkId(shipment.shipmentId))
            .snapshot()
            .firstOrNull()

        // A row found for the payload's id that does not match the shipment's own id means the old
        // item settings under the shipment's id are cleared.
        if (shipmentId != null && !shipmentId.equalsString(shipment.shipmentId)) {
            database.parcelBatchView().clearItems(listOf(ItemId.create(ItemId.checkId(shipment.shipmentId))))
        }

        saveShipmentDetails(shipment, importedShipmentId)
        val now = Timestamp.now()
        // Every item gets the same flags, taken from the first settings row found. With no row,
        // the flags default to false and the timestamp to null.
        shipment.items.forEach { item ->
            database.parcelBatchView().updateItemSettings(
                itemId = item.itemId,
                manuallyMarkedAsDelivered = existingSettings?.manuallyMarkedAsDelivered ?: false,
                hasSubmittedFeedback = existingSettings?.hasSubmittedFeedback ?: false,
                markedAsDeliveredTimestamp = existingSettings?.markedAsDeliveredTimestamp
            )
        }

        // The existing creation row supplies the user-set fields that are kept across the rewrite.
        val existing = shipmentId?.let {
            database.parcelCreationView().findByShipmentId(it).current()
        }
        database.parcelCreationView().removeShipmentData(importedShipmentId)
        // The named arguments cross over: the parameter importedShipmentId receives the shipment's
        // own id, and shipmentId receives the payload's id. The recipient name from the payload
        // wins over the stored one. Direction falls back from imported, to stored, to Incoming.
        // dateAdded keeps the stored time and takes now only for a new shipment.
        database.parcelCreationView().saveShipmentData(
            importedShipmentId = shipment.shipmentId,
            shipmentId = importedShipmentId,
            customName = existing?.customName,
            customSenderName = existing?.customSenderName,
            customRecipientName = if (customRecipientName != null) customRecipientName else existing?.customRecipientName,
            dateAdded = existing?.dateAdded ?: now,
            dateArchived = existing?.dateArchived,
            archived = existing?.archived ?: false,
            autoArchived = existing?.autoArchived ?: false,
            direction = importedDirection ?: existing?.direction ?: Direction.Incoming
        )
    }

    /**
     * Replaces the item settings for one shipment while keeping the first existing row's delivered
     * and feedback flags. An empty item list clears the settings and writes nothing.
     */
    private fun updateItemsSettings(importedShipmentId: String, itemIds: List<ItemId>) {
        // The read must come before clearItems, or the flags would already be gone.
        val existingSettings = database.parcelBatchView()
            .findItemShipmentData(ItemId.checkId(importedShipmentId))
            .snapshot()
            .firstOrNull()

        database.parcelBatchView().clearItems(listOf(ItemId.create(ItemId.checkId(importedShipmentId))))
        itemIds.forEach { itemId ->
            database.parcelBatchView().updateItemSettings(
                itemId = itemId.id,
                manuallyMarkedAsDelivered = existingSettings?.manuallyMarkedAsDelivered ?: false,
                hasSubmittedFeedback = existingSettings?.hasSubmittedFeedback ?: false,
                markedAsDeliveredTimestamp = existingSettings?.markedAsDeliveredTimestamp
            )
        }
    }

    /**
     * Requires at least one item id, since first() throws on an empty list. The first item's id is
     * used as a shipment id to find the existing row.
     */
    private fun saveShipmentWithItems(importedShipmentId: String, shipmentId: String, itemIds: List<ItemId>) {
        val existing = database.parcelCreationView()
            .findByShipmentId(ShipmentId.checkId(itemIds.first().id))
            .snapshot()
            .firstOrNull()

        // Removes the shipment rows stored under each item's id before writing a single row under
        // the payload's id.
        itemIds.forEach { itemId ->
            database.parcelCreationView().removeShipment(ShipmentId.checkId(itemId.id))
        }

        // The lazy value reads the clock only when there is no stored dateAdded.
        val now = lazy { Timestamp.now() }
        database.parcelCreationView().saveShipmentData(
            importedShipmentId = shipmentId,
            shipmentId = importedShipmentId,
            customName = existing?.customName,
            customSenderName = existing?.customSenderName,
            customRecipientName = existing?.customRecipientName,
            dateAdded = existing?.dateAdded ?: now.value,
            dateArchived = existing?.dateArchived,
            archived = existing?.archived ?: false,
            autoArchived = existing?.autoArchived ?: false,
            direction = existing?.direction ?: Direction.Incoming
        )
        // Item settings are rebuilt under the payload's id after the shipment row exists.
        updateItemsSettings(importedShipmentId, itemIds)
    }

    private fun saveShipmentDetails(shipment: TiShipment, importedShipmentId: String) {
        // The delivery service is resolved from the destination, the service codes and the event
        // codes of all items. distinctBy keeps only the first event for each code, so two items
        // that both report the same code contribute that code once.
        val deliveryType = deliveryToCache.resolveService(
            recipientCountry = shipment.consignee?.address?.countryCode,
            shipmentCode = shipment.service?.code,
            deliveryPointName = shipment.destinationDeliveryPoint?.name,
            deliveryServiceCodes = shipment.additionalServices.map { it.code }.toList(),
            items = shipment.items.asSequence().flatMap { it.events.asSequence() }.distinctBy { it.eventCode }.toList()
        )
        val recipientCountry = shipment.consignee?.address?.countryCode
        // Collection on home delivery is offered only for single-item shipments. The &&
        // short-circuits, so the matcher is never called when there are several items.
        val canCollect = shipment.items.size == 1 && homeDeliverySysaLorCache.isBlockedByAdditionalServices(
            shipmentCode = shipment.service?.code,
            serviceCodes = shipment.additionalServices.map { it.code }.toSet(),
            countryCode = recipientCountry
        )

        // The mapper also receives the QR-code filter and the sending-type resolver, so derived
        // item fields depend on the remote-config state at import time.
        val mapped = ShipmentMapper.toShipment(
            shipment = shipment,
            shipmentId = importedShipmentId,
            inferredDeliveryService = deliveryType,
            canCollectOnHomeDelivery = canCollect,
            importedQrCodeCache = returnsCache,
            flexSendingTypeCache = sendingTypeCache
        )

        // The order row stores the mapped id and the payload's id side by side. It also stores the
        // delivery type and collection flag computed above, not values from the mapper.
        database.parcelOrderView().insertShipment(
            shipmentId = mapped.shipmentId,
            shipmentCode = importedShipmentId,
            status = mapped.status,
            statusBody = mapped.statusBody,
            serviceCode = mapped.serviceCode,
            serviceName = mapped.serviceName,
            estimatedTimeOfArrival = mapped.estimatedTimeOfArrival,
            publicTimeOfArrival = mapped.publicTimeOfArrival,
            consignorName = mapped.consignorName,
            consignorCity = mapped.consignorCity,
            consignorPostalCode = mapped.consignorPostalCode,
            consignorCountryCode = mapped.consignorCountryCode,
            consigneeName = mapped.consigneeName,
            consigneeCity = mapped.consigneeCity,
            consigneePostalCode = mapped.consigneePostalCode,
            consigneeCountryCode = mapped.consigneeCountryCode,
            consigneePhoneExists = mapped.consigneePhoneNumberExists,
            consigneeEmailExists = mapped.consigneeEmailExists,
            servicePointName = mapped.destinationServicePointName,
            deliveryType = deliveryType,
            canCollectHomeDelivery = canCollect,
            cuReferenceNumber = mapped.cuReference,
            rcReferenceNumber = mapped.retailReference
        )

        // One row is written per additional service. The services were deleted earlier in
        // upsertShipment, so rows do not pile up across imports.
        mapped.additionalServices.forEach { service ->
            database.parcelDetailsView().saveAdditionalService(
                shipmentId = mapped.shipmentId,
                code = service.code,
                name = service.name
            )
        }

        mapped.items.forEach { item ->
            val canSysaLorOnStorage = homeDeliverySysaLorCache.matchesEventCode(recipientCountry, item.events.map { it.eventCode })
            // The proof type depends on the item, the service code, the additional service codes
            // and the consignee country, so items of one shipment can require different proofs.
            val proofType = identificationLevelCache.getProofType(
                item.itemId,
                mapped.serviceCode,
                mapped.additionalServices.map { it.code },
                mapped.consigneeCountryCode
            )

            // sendingType stores the enum's ordinal, so reordering returnCodeType's constants
            // changes what existing stored numbers mean.
            database.parcelEditView().updateItem(
                itemId = item.itemId,
                shipmentId = mapped.shipmentId,
                status = item.status,
                statusDate = item.returnDate,
                eta = item.estimatedTimeOfArrival,
                statusHeader = item.statusHeader,
                statusBody = item.statusBody,
                acceptorName = item.acceptorName,
                weight = item.weight?.amount,
                weightUnit = item.weight?.unit,
                length = item.dimensions?.length?.value,
                lengthUnit = item.dimensions?.length?.unit,
                height = item.dimensions?.height?.value,
                heightUnit = item.dimensions?.height?.unit,
                width = item.dimensions?.width?.value,
                unit = item.dimensions?.width?.unit,
                returnFrom = item.bookedDeliveryDateFrom,
                returnTo = item.bookedDeliveryDateTo,
                deliveryImageId = item.deliveryImageId,
                canSysaLorOnStorage = canSysaLorOnStorage,
                finnishShelfId = item.finnishShelfId,
                isStoppedInCustoms = item.isStoppedInCustoms,
                requiredProofType = proofType,
                deliveryImageAvailable = item.deliveryImageAvailable,
                isPlacedInRetailJalleVan = item.isPlacedInRetailJalleVan,
                qrCode = item.outgoingQrCode,
                sendingType = item.returnCodeType.ordinal.toLong(),
                cuReference = item.cuReference,
                deviationImageAvailable = item.deviationImageAvailable,
                isSwanEcoShipment = item.isSwanEco,
                isFossilBusinessOnline = item.isFossilBO
            )
        }

        // Events are written in a separate pass after all items. Each event row carries both its
        // item id and the mapped shipment id.
        mapped.items.forEach { item ->
            item.events.forEach { event ->
                database.shipmentBookingView().updateEvent(
                    itemId = item.itemId,
                    shipmentId = mapped.shipmentId,
                    eventTime = event.eventTime,
                    code = event.eventCode,
                    status = event.status,
                    description = event.eventDescription,
                    locationName = event.locationName,
                    locationId = event.locationId,
                    locationCity = event.locationCity,
                    locationCountryCode = event.locationCountryCode,
                    locationType = event.locationType
                )
            }
        }
    }

    /**
     * Writes the share row for an outgoing shipment. A null selection stores null for both from
     * and to, and the selection mode is converted with toShipmentViewState.
     */
    private fun insertParcelRecord(shipmentId: String, share: JalraVexData) {
        database.parcelShareView().updateShare(
            shipmentId = shipmentId,
            selectionMode = share.selectionMode.toShipmentViewState(),
            from = share.selection?.from,
            to = share.selection?.to,
            shouldGetProofOfDelivery = share.isProofOfPickupRequired,
            localityName = share.selectedLocality,
            accessCode = share.selectedAccessCode,
            cancellationLink = share.cancellationLink
        )
    }
}
