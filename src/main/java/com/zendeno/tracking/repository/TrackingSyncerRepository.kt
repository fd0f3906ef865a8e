/*
 * Synchronises tracked shipments: it fetches each shipment from the NTT API, enriches it with
 * customs, JalraVex and flex data fetched concurrently, stores the results and push-notification
 * rows, and refreshes service points for the shipments' items. Before each sync it takes a
 * per-item snapshot of pickup, service-point and customs state from the local DB. After storing,
 * it reads that state again and sends analytics events for values that went from absent to
 * present. In syncShipments the first shipment is fetched on its own, so that a flex server error
 * there can switch off flex fetching for the remaining shipments, which are then fetched in
 * parallel.
 */
package com.zendeno.tracking.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.CustomsAnalytics.Source
import com.zendeno.common.analytics.CustomsAnalytics.State
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalytics.AnalyticsDistributionPointType
import com.zendeno.common.either.Either
import com.zendeno.common.either.eitherScope
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.customs.repositories.CustomsSyncData
import com.zendeno.customs.repositories.CustomsSyncerRepository
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.devicedb.TrackingPushInsertData
import com.zendeno.flex.data.FlexSyncData
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.repositories.FlexRepository
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.location.ServicePointType
import com.zendeno.location.LocationRepository
import com.zendeno.network.ntt.NttApiService
import com.zendeno.network.ntt.NttError
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.push.db.TrackingPushNotificationDbManager
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.syncer.ShipmentIdWithDirection
import com.zendeno.syncer.TrackingSyncer
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.TrackingCustomsState
import com.zendeno.tracking.common.data.TrackingCustomsSyncData
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.TrackingSyncerWithData
import com.zendeno.tracking.common.data.toTrackingCustomsState
import com.zendeno.tracking.common.repository.SysaLorAnalyticsLoggingRepository
import com.zendeno.tracking.common.repository.ItemPickupAtData
import com.zendeno.tracking.repository.bff.RemoteTrackingResponse
import com.zendeno.tracking.repository.bff.toTIShipment
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class TrackingSyncerRepository @Inject internal constructor(
    private val preferencesRepository: PreferencesRepository,
    internal val nttApiService: NttApiService,
    private val customsRepository: CustomsSyncerRepository,
    private val jalraVexShipmentInfoRepository: JalraVexShipmentInfoRepository,
    private val sysaLorAnalyticsLoggingRepository: SysaLorAnalyticsLoggingRepository,
    private val flexRepository: FlexRepository,
    private val locationRepository: LocationRepository,
    private val trackingSyncerDbManager: TrackingSyncerDbManager,
    private val trackingPushNotificationDbManager: TrackingPushNotificationDbManager,
    private val customsPaymentCache: CustomsPaymentCache,
) : TrackingSyncer, TrackingSyncerWithData {

    /**
     * Customs and JalraVex results come back as deferred values launched in the caller's scope, so
     * they run while flex data is awaited. Flex is awaited first, then customs and JalraVex are
     * awaited while the result is built. With shouldSyncFlexData false, no flex request starts and
     * both flexSyncData and flexSyncError stay null.
     */
    internal suspend fun fetchTrackingSyncData(
        scope: CoroutineScope,
        shipment: TIShipment,
        searchString: String,
        direction: TrackingDirection,
        customRecipientName: String?,
        pakkeboksCode: String?,
        sysaLor: String?,
        shouldSyncFlexData: Boolean = true,
    ): TrackingSyncData {
        val customs = scope.getCustomsDataAsync(
            shipment = shipment,
            customsRepository = customsRepository,
            customsPaymentCache = customsPaymentCache,
            trackingSyncerDbManager = trackingSyncerDbManager,
        )

        val jalraVex =
            scope.getJalraVexDataAsync(shipment, searchString, direction, jalraVexShipmentInfoRepository)

        val flexSyncData = if (shouldSyncFlexData) {
            scope.getFlexDataAsync(shipment, searchString, direction, flexRepository)
                .awaitFlexData()
        } else null

        return TrackingSyncData(
            shipment = shipment,
            searchString = searchString,
            direction = direction,
            sysaLor = sysaLor,
            customRecipientName = customRecipientName,
            customsData = customs.awaitCustomsData(),
            pakkeboksCode = pakkeboksCode,
            flexSyncData = flexSyncData?.first,
            flexSyncError = flexSyncData?.second,
            jalraVexData = jalraVex.await(),
        )
    }

    /**
     * Builds one ItemSyncState per item id of the shipment from three DB reads, so the result has
     * the same length and order as getItemIdsForShipmentId. An item with no pickup row gets a null
     * servicePoint, and an item with no customs row gets a null customsState.
     */
    private suspend fun getLastChangedData(shipmentId: ShipmentId): List<ItemSyncState> {
        val itemIds = trackingSyncerDbManager.getItemIdsForShipmentId(shipmentId)
        val pickupData = trackingSyncerDbManager.getItemPickupAtData(shipmentId)
        val customsState = trackingSyncerDbManager.getCustomsStates(shipmentId)
            .associate { it.itemId to it.customsState }
        // The codes of every pickup row in the shipment, duplicates removed, are shared by every
        // item. For example, rows with codes A, null and A give [A] for each item.
        val additionalServices = pickupData.mapNotNull { it.code }.toSet().toList()
        return itemIds.map { itemId ->
            val data = pickupData.firstOrNull { it.itemId == itemId }
            ItemSyncState(
                itemId = itemId,
                servicePoint = data?.let {
                    ItemPickupAtData(
                        itemId = itemId,
                        consigneeCountryCode = it.consigneeCountryCode,
                        serviceCode = it.serviceCode,
                        cleveronData = CleveronData.create(it.cleveronPinCode, it.cleveronIdentification),
                        additionalServices = additionalServices,
                    )
                },
                pickupAtData = locationRepository.getItemDeliveryServicePointFromDb(itemId.id),
                customsState = customsState[itemId]?.toTrackingCustomsState(),
            )
        }
    }

    /**
     * The shipments are read one after another, so the per-shipment DB reads never overlap. A
     * repeated shipment id just overwrites its own entry.
     */
    private suspend fun loadLastChangedByShipment(
        shipmentIdWithDirection: List<ShipmentIdWithDirection>,
    ): Map<ShipmentId, List<ItemSyncState>> = buildMap {
        shipmentIdWithDirection.forEach { shipment ->
            put(
                key = shipment.shipmentId,
                value = getLastChangedData(shipment.shipmentId),
            )
        }
    }

    /**
     * Compares old vs new data and sends data to the analytics tool when there are any differences
     */
    private suspend fun logLastChangedChanges(
        oldLastChangedData: List<ItemSyncState>,
        newLastChangedData: List<ItemSyncState>,
    ) {
        // Only items present in both snapshots are compared, so a newly appeared item logs
        // nothing. An event fires only when a value goes from null to non-null; a value that
        // changes or is removed is not reported.
        newLastChangedData.forEach { newItemState ->
            oldLastChangedData.firstOrNull { it.itemId == newItemState.itemId }?.let { oldItemState ->
                // New service point added
                if (oldItemState.pickupAtData == null && newItemState.pickupAtData != null) {
                    TrackingAnalytics.logTrackingPickupAt(
                        servicePointData = TrackingAnalytics.AnalyticsServicePointData(
                            servicePointId = newItemState.pickupAtData.servicePointId,
                            countryCode = newItemState.pickupAtData.address.countryCode,
                            distributionPointType = when (newItemState.pickupAtData.distributionPointType) {
                                ServicePointType.ServicePoint -> AnalyticsDistributionPointType.ServicePoint
                                ServicePointType.Depot -> AnalyticsDistributionPointType.Depot
                                ServicePointType.CollectInStore -> AnalyticsDistributionPointType.CollectInStore
                                ServicePointType.Pakkeboks -> AnalyticsDistributionPointType.Pakkeboks
                                ServicePointType.Naerboks -> AnalyticsDistributionPointType.Naerboks
                                ServicePointType.Lahiboksi -> AnalyticsDistributionPointType.Lahiboksi
                                ServicePointType.MyBox -> AnalyticsDistributionPointType.MyBox
                                ServicePointType.Unknown -> AnalyticsDistributionPointType.Unknown
                                // DeliveryPoint has no analytics type of its own and is reported
                                // as ServicePoint.
                                ServicePointType.DeliveryPoint -> AnalyticsDistributionPointType.ServicePoint
                                ServicePointType.BigBox -> AnalyticsDistributionPointType.BigBox
                                ServicePointType.GenericJalleVan -> AnalyticsDistributionPointType.GenericJalleVan
                            },
                        ),
                    )
                    // The SysaLor pickup event needs the pickup row from the DB. When an item has
                    // a delivery service point but no pickup row, only the general tracking event
                    // is sent.
                    newItemState.servicePoint?.let { sysaLorAnalyticsLoggingRepository.logTrackingItemPickupAt(it) }
                }
                // Customs state added
                if (oldItemState.customsState == null && newItemState.customsState != null) {
                    CustomsAnalytics.logCustomsAndVatAdded(
                        state = when (newItemState.customsState) {
                            TrackingCustomsState.Paid -> State.Paid
                            TrackingCustomsState.Rejected -> State.Rejected
                            TrackingCustomsState.Pending -> State.Pending
                        },
                        source = Source.AlreadyAdded,
                        itemId = newItemState.itemId.id,
                    )
                }
            }
        }
    }

    /**
     * A failed customs fetch becomes an empty list, so customs errors never fail the shipment
     * sync; they only leave customsData empty. Items whose customsState is null stay in the list,
     * paired with null.
     */
    private suspend fun Deferred<Either<TrackingSyncError, List<CustomsSyncData>>>.awaitCustomsData(): List<Pair<ItemId, TrackingCustomsSyncData?>> {
        return when (val result = this.await()) {
            is Either.Error -> emptyList()
            is Either.Success -> result.value
        }.map { data ->
            data.itemId to data.customsState?.let {
                TrackingCustomsSyncData(
                    state = it.toTrackingCustomsState(),
                    invoicePostingDate = data.invoicePostingDate,
                    paymentExpiryDate = data.paymentExpiryDate,
                    currency = data.currency,
                    totalCost = data.totalCost,
                    customsCost = data.customsCost,
                    handlingFee = data.handlingFee,
                )
            }
        }
    }

    /**
     * Unlike customs, a flex failure is kept in the second slot of the pair and logged.
     * syncShipments reads it from flexSyncError to decide whether the other shipments fetch flex
     * data.
     */
    private suspend fun Deferred<Either<TrackingSyncError, FlexSyncData?>>.awaitFlexData(): Pair<FlexSyncData?, TrackingSyncError?> =
        when (val result = this.await()) {
            is Either.Error -> null to result.value.also { Timber.e(it, "flexSyncData failed") }
            is Either.Success -> result.value to null
        }

    /**
     * Passes the NTT result through unchanged, including its NttError.
     */
    suspend fun findTrackingInformationById(shipmentId: ShipmentId): Either<NttError, TIShipment> {
        return nttApiService.findByIdentifier(shipmentId.id)
    }

    suspend fun getTrackingSyncData(
        searchString: String,
        direction: TrackingDirection,
        sysaLor: String?,
        pakkeboksCode: String?,
        customRecipientName: String?,
        shouldSyncFlexData: Boolean = true,
    ): Either<TrackingSyncError, TrackingSyncData> = eitherScope {
        coroutineScope {
            // Any NTT error, whatever its cause, is reported as ShipmentNotFound. bind on the
            // error ends the eitherScope early, so nothing else is fetched for that search string.
            val shipment = when (val result = nttApiService.findByIdentifier(searchString)) {
                is Either.Error -> Either.Error(TrackingSyncError.ShipmentNotFound(searchString, direction)).bind()
                is Either.Success -> result.value
            }
            // coroutineScope is passed as the scope, so the concurrent customs and JalraVex work
            // must finish before this function returns.
            fetchTrackingSyncData(
                scope = this,
                shipment = shipment,
                searchString = searchString,
                direction = direction,
                customRecipientName = customRecipientName,
                pakkeboksCode = pakkeboksCode,
                sysaLor = sysaLor,
                shouldSyncFlexData = shouldSyncFlexData,
            )
        }
    }

    /**
     * Each active shipment is fetched concurrently. The shipment id is used as the search string
     * and the direction is always Incoming. Because awaitAll is used, an exception in one fetch
     * cancels the others.
     */
    internal suspend fun getTrackingSyncDataListFromActiveShipmentsInResponse(
        remoteTrackingResponse: RemoteTrackingResponse,
    ): Either<TrackingSyncError, List<TrackingSyncData>> = eitherScope {
        coroutineScope {
            remoteTrackingResponse.activeShipments
                .map { shipment ->
                    async {
                        fetchTrackingSyncData(
                            scope = this,
                            shipment = shipment.toTIShipment(),
                            searchString = shipment.shipmentId.id,
                            direction = TrackingDirection.Incoming,
                            customRecipientName = null,
                            pakkeboksCode = null,
                            sysaLor = null,
                        )
                    }
                }
                .awaitAll()
        }
    }

    internal suspend fun persistShipments(shipments: List<TrackingSyncData>) {
        // The sync data is written before the push rows for the same shipments. insertOrIgnore
        // leaves any existing notification row unchanged. A shipment with a null direction gets
        // the Incoming notification settings.
        withContext(Dispatchers.IO) {
            trackingSyncerDbManager.persistSyncData(shipments)
            shipments.forEach { shipment ->
                trackingPushNotificationDbManager.insertOrIgnoreTrackingPushNotification(
                    pushData = TrackingPushInsertData(
                        shipmentId = shipment.shipment.shipmentId,
                        searchString = shipment.searchString,
                        notifications = preferencesRepository.currentPreferences().notifications.toPushNotificationStatus(
                            shipment.direction ?: TrackingDirection.Incoming,
                        ),
                    ),
                )
            }
        }
    }

    /**
     * The DB snapshot must be taken before persistShipments runs; otherwise the old and new states
     * would be the same and no change events would fire.
     */
    override suspend fun syncServicePointsAndDoLoggingForLastChanged(
        shipmentIdWithDirection: List<ShipmentIdWithDirection>,
        syncDataResults: Either<TrackingSyncError, List<TrackingSyncData>>,
    ) {
        val oldData = loadLastChangedByShipment(shipmentIdWithDirection)
        // On failure nothing is persisted and service points are not synced, but the comparison
        // below still runs for every requested shipment.
        when (syncDataResults) {
            is Either.Error -> syncDataResults.value.log("Failed to fetch tracking sync data")
            is Either.Success -> {
                val shipments = syncDataResults.value
                persistShipments(shipments)
                val items = shipments.flatMap { it.shipment.items }
                items.syncServicePointsForAllItemsAvailableForDelivery(locationRepository)
            }
        }
        oldData.forEach { (shipmentId, oldItems) ->
            logLastChangedChanges(
                oldLastChangedData = oldItems,
                newLastChangedData = getLastChangedData(shipmentId),
            )
        }
    }

    /**
     * An empty request returns at once, without reading the DB or calling the network.
     */
    override suspend fun syncShipments(
        shipmentIdWithDirection: List<ShipmentIdWithDirection>,
    ): List<Either<TrackingSyncError, TrackingSyncData>> {
        if (shipmentIdWithDirection.isEmpty()) return emptyList()
        val oldData = loadLastChangedByShipment(shipmentIdWithDirection)
        val first = shipmentIdWithDirection.first()
        // The first shipment is fetched alone, before the rest, because its flex outcome decides
        // whether the others fetch flex data at all.
        val firstResult = coroutineScope {
            getTrackingSyncData(
                searchString = first.shipmentId.id,
                direction = first.direction,
                sysaLor = null,
                pakkeboksCode = null,
                customRecipientName = null,
            )
        }
        // A first shipment that could not be found is left out of the results
        val result = firstResult.takeUnless { it.isShipmentNotFound() }
        // A flex server error on the first shipment skips flex sync for the remaining ones
        val shouldRetryFlexSync = result?.let {
            // The value is false only when the first result is a success whose flexSyncError is a
            // FlexError wrapping ServerError. A success with a null flexSyncError, or any Error,
            // gives true. For example, if the first shipment's flex call returns ServerError,
            // every other shipment is synced with shouldSyncFlexData = false.
            when (it) {
                is Either.Error -> true
                is Either.Success -> it.value.flexSyncError.let { error ->
                    !(error is TrackingSyncError.FlexError && error.error is FlexApiError.ServerError)
                }
            }
        } ?: true

        val result2 = coroutineScope {
            shipmentIdWithDirection
                .filter { it != first }
                .map { shipment ->
                    async {
                        getTrackingSyncData(
                            searchString = shipment.shipmentId.id,
                            direction = shipment.direction,
                            sysaLor = null,
                            pakkeboksCode = null,
                            customRecipientName = null,
                            shouldSyncFlexData = shouldRetryFlexSync,
                        )
                    }
                }
                .awaitAll()
        }.toMutableList().apply {
            result?.let { add(0, it) }
        }
        result2.forEach { deferredResult ->
            when (deferredResult) {
                is Either.Error -> deferredResult.value.log("Failed to fetch tracking sync data")
                is Either.Success -> Unit
            }
        }
        // Only successful fetches are persisted and used for service-point sync; errors are just
        // logged above.
        val successfulResults = result2.mapNotNull { it as? Either.Success }
        val shipments = successfulResults.map { it.value }
        persistShipments(shipments)
        val items = successfulResults.flatMap { it.value.shipment.items }
        items.syncServicePointsForAllItemsAvailableForDelivery(locationRepository)
        // Change events are checked for every requested shipment, including ones whose fetch
        // failed. For those, the DB is usually unchanged, so nothing is reported.
        oldData.forEach { (shipmentId, oldItems) ->
            logLastChangedChanges(
                oldLastChangedData = oldItems,
                newLastChangedData = getLastChangedData(shipmentId),
            )
        }
        return result2
    }

    /**
     * Syncs a single shipment, using the direction stored in the DB if there is one and defaultDirection otherwise.
     */
    suspend fun syncSingleShipment(
        shipmentId: ShipmentId,
        defaultDirection: TrackingDirection,
    ): Either<TrackingSyncError, TrackingSyncData> {
        val direction = trackingSyncerDbManager.getDirectionForShipmentId(shipmentId) ?: defaultDirection
        val shipmentIdWithDirection = ShipmentIdWithDirection(
            shipmentId = shipmentId,
            direction = direction,
        )
        // The list is empty only when the single shipment was dropped as not found. A
        // ShipmentNotFound with the resolved direction is returned in its place.
        return syncShipments(listOf(shipmentIdWithDirection)).firstOrNull()
            ?: Either.Error(TrackingSyncError.ShipmentNotFound(shipmentId.id, direction))
    }

    /**
     * For cases where the result is not needed
     */
    override suspend fun syncSingleShipmentIgnoreResult(shipmentId: ShipmentId, direction: TrackingDirection) {
        syncSingleShipment(shipmentId, direction)
    }
}
