/*
 * Syncs tracked shipments by fetching each one's tracking record and then loading its customs,
 * flex and jalraVex details concurrently within the shipment's coroutine scope. The fetched data
 * is saved to the sync database and push-notification rows are created, and pickup locations for
 * all items are prefetched. Before any fetch, each shipment's per-item pickup, collect-code and
 * customs state is read from the database. After saving, that state is read again and compared, so
 * analytics fire only for values that newly appeared. Both sync entry points follow this order:
 * read the old state, save, prefetch, then compare.
 */
package app.tracking.sync

import app.analytics2.PickupLocationAnalytics
import app.analytics2.TrackingAnalytics
import app.customs.CustomsSyncData
import app.customs.CustomsSyncService2
import remoteconfig.EventCodeRules
import app.delivery.instruction.FlexShipmentRepository
import app.di.Direction
import app.either.Either
import app.either.either
import app.errorreporting.logError
import delivery.FlexSyncData
import app.location.PickupLocationRepository
import app.logging.Logger
import app.preferences.PreferencesRepository
import eu.ShipmentRepository
import parcel.ShipmentLoader
import app.shipment.Shipment
import app.tracking.notification.TrackingPushInsertData
import tracking.bff.RemoteTrackingResponse
import app.tracking.remote.toDirection
import app.tracking.remote.toTrackingDto
import app.tracking.state.SysaLorAction
import app.tracking.state.SysaLorData
import app.tracking3.CustomsInfo
import app.tracking3.CustomsInvoiceStatus
import app.tracking3.DeliveryType
import app.tracking3.SyncRepository
import app.tracking3.TrackingSyncData
import app.tracking3.toCustomsInvoiceStatus
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.location.ServicePointType
import com.zendeno.network.ntt.NttError
import com.zendeno.network.ntt.NttTrackingRepository
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import repository.ShipmentIdWithDirection

/**
 * Implements SyncRepository and coordinates the tracking API, the customs, flex and jalraVex
 * loaders, the pickup-location repository and two database managers. It keeps no mutable state of
 * its own between calls.
 */
class TrackingSyncRepository(
    private val preferencesRepository: PreferencesRepository,
    private val nttApiService: NttTrackingRepository,
    private val customsRepository: CustomsSyncService2,
    private val jalraVexShipmentInfoRepository: ShipmentLoader,
    private val sysaLorAnalyticsLoggingRepository: SysaLorAction,
    private val flexRepository: FlexShipmentRepository,
    private val locationRepository: PickupLocationRepository,
    private val trackingSyncerDbManager: ShipmentSyncRepository,
    private val trackingPushNotificationDbManager: ShipmentRepository,
    private val customsPaymentCache: EventCodeRules,
) : SyncRepository {

    /**
     * Returns one result per shipment that was not ignorable, with the first shipment's result at
     * index 0 when kept; Left results are logged but still returned.
     */
    override suspend fun syncShipments(
        shipments: List<ShipmentIdWithDirection>,
    ): List<Either<TrackingSyncError, TrackingSyncData>> {
        // An empty input returns before any database snapshot or network call is made.
        if (shipments.isEmpty()) return emptyList()

        // Must run before saving, because the snapshot is the "before" state that
        // applyTrackingChanges compares against.
        val entriesBefore = groupEntriesByShipment(shipments)

        // The first shipment is fetched alone, so that a flex server error can turn off flex fetching for the rest.
        val firstShipment = shipments.first()
        // Awaited on its own before the rest start, so its flex outcome is known before any other
        // shipment's fetch begins.
        val firstResult = coroutineScope {
            async {
                fetchShipment(firstShipment.shipmentId, firstShipment.direction, null, null, null)
            }.await()
        }.takeUnless { it.isIgnorable() }

        // Flex fetching stays on when the first result is missing, ignorable or a Left. It is
        // turned off only when the first result's flexError is a FlexError wrapping
        // FlexApiError.ServerError.
        val fetchFlexData = when (firstResult) {
            null, is Either.Left -> true
            is Either.Right -> {
                val flexError = firstResult.value.flexError
                !(flexError is TrackingSyncError.FlexError && flexError.error is FlexApiError.ServerError)
            }
        }

        // The remaining shipments are fetched in parallel. Every entry equal to the first shipment
        // is filtered out, so a repeated first entry is fetched only once.
        val otherResults = coroutineScope {
            shipments
                .filter { it != firstShipment }
                .map { (shipmentId, direction) ->
                    async {
                        fetchShipment(shipmentId, direction, null, null, null, fetchFlexData)
                    }
                }
                .awaitAll()
                .filterNot { it.isIgnorable() }
        }

        // A mutable copy is needed to put the first result back in front of the others.
        val results = otherResults.toMutableList()
        if (firstResult != null) {
            results.add(0, firstResult)
        }

        results.forEach { result ->
            when (result) {
                is Either.Left -> result.value.logError("Failed to fetch tracking sync data")
                is Either.Right -> Unit
            }
        }

        // Only successful results are persisted; failures have already been logged above.
        saveShipments(results.filterIsInstance<Either.Right<TrackingSyncData>>().map { it.value })

        // Items from all successful shipments are gathered into one list, so pickup locations are
        // prefetched in a single call.
        prefetchPickupLocations(
            results.asSequence()
                .filterIsInstance<Either.Right<TrackingSyncData>>()
                .flatMap { it.value.shipment.items }
                .toList(),
            locationRepository,
        )

        // Entries are reloaded after saving, so each item's old and new state can be compared for
        // analytics.
        entriesBefore.forEach { (shipmentId, before) ->
            applyTrackingChanges(before, loadEntriesForShipment(shipmentId))
        }

        return results
    }

    /**
     * Follows the same before/save/compare order as syncShipments, but takes an already fetched
     * result instead of calling the APIs. A Left result is logged and nothing is saved, yet the
     * comparison still runs over the reloaded entries.
     */
    override suspend fun processSyncResult(
        shipments: List<ShipmentIdWithDirection>,
        result: Either<TrackingSyncError, List<TrackingSyncData>>,
    ) {
        val entriesBefore = groupEntriesByShipment(shipments)

        when (result) {
            is Either.Left -> result.value.logError("Failed to fetch tracking sync data")
            is Either.Right -> Unit
        }

        if (result is Either.Right) {
            val syncData = result.value
            saveShipments(syncData)
            prefetchPickupLocations(syncData.flatMap { it.shipment.items }, locationRepository)
        }

        entriesBefore.forEach { (shipmentId, before) ->
            applyTrackingChanges(before, loadEntriesForShipment(shipmentId))
        }
    }

    /**
     * Starts the customs, jalraVex and optional flex loads as async children of the given scope,
     * so all of them run at once. It then awaits them in this order: flex, customs, jalraVex. A
     * failure in customs or flex does not fail the whole shipment.
     */
    private suspend fun fetchShipmentDetails(
        scope: CoroutineScope,
        shipment: Shipment,
        shipmentId: ShipmentId,
        direction: Direction?,
        dateCreated: String?,
        senderPostalCode: String?,
        receiverPostalCode: String?,
        fetchFlexData: Boolean = true,
    ): TrackingSyncData {
        val customsDeferred = scope.fetchCustomsItemsAsync(
            shipment,
            customsRepository,
            customsPaymentCache,
            trackingSyncerDbManager,
        )
        val jalraVexDeferred = scope.fetchJalraVexInfoAsync(
            shipment,
            shipmentId,
            direction,
            jalraVexShipmentInfoRepository,
        )
        // When flex is skipped, both flex fields of the result end up null, and no flex error is
        // recorded.
        val flexDeferred = if (fetchFlexData) {
            scope.fetchFlexSyncDataAsync(shipment, shipmentId, direction, flexRepository)
        } else {
            null
        }

        // The pair holds either the flex data or its error. The second element is passed on to
        // TrackingSyncData, where syncShipments reads it as flexError.
        val flexResult = flexDeferred?.let { loadFlexSyncData(it) }
        val customsItems = loadCustomsItems(customsDeferred)
        val jalraVexInfo = jalraVexDeferred.await()

        return TrackingSyncData(
            shipment,
            shipmentId,
            direction,
            receiverPostalCode,
            dateCreated,
            customsItems,
            senderPostalCode,
            flexResult?.first,
            flexResult?.second,
            jalraVexInfo,
        )
    }

    /**
     * Returns the raw tracking API result without mapping its error or loading details.
     */
    suspend fun fetchShipmentData(shipmentId: ShipmentId): Either<NttError, Shipment> =
        nttApiService.fetchTrackingInformation(shipmentId)

    /**
     * Inside the either block, a Left from the tracking API ends the function before any detail
     * fetch starts. NTT errors are mapped to sync errors, and ShipmentNotFound and
     * IdentifierInvalid keep the shipment id and direction.
     */
    suspend fun fetchShipment(
        shipmentId: ShipmentId,
        direction: Direction?,
        receiverPostalCode: String?,
        senderPostalCode: String?,
        dateCreated: String?,
        fetchFlexData: Boolean = true,
    ): Either<TrackingSyncError, TrackingSyncData> = either {
        coroutineScope {
            val shipmentResult: Either<TrackingSyncError, Shipment> =
                when (val result = nttApiService.fetchTrackingInformation(shipmentId)) {
                    is Either.Left -> Either.Left(
                        when (val error = result.value) {
                            NttError.ShipmentNotFound -> TrackingSyncError.ShipmentNotFound(shipmentId, direction)
                            NttError.IdentifierInvalid -> TrackingSyncError.InvalidIdentifier(shipmentId, direction)
                            is NttError.NttApiError -> TrackingSyncError.NttApiError(error.error)
                        },
                    )
                    is Either.Right -> result
                }
            // bind() short-circuits the either block on Left, so fetchShipmentDetails runs only
            // for a found shipment.
            val shipment = shipmentResult.bind()

            fetchShipmentDetails(
                this,
                shipment,
                shipmentId,
                direction,
                dateCreated,
                senderPostalCode,
                receiverPostalCode,
                fetchFlexData,
            )
        }
    }

    /**
     * Builds sync data from an already fetched tracking response instead of calling the tracking
     * API per shipment. Date and postal codes are passed as null.
     */
    suspend fun mapResponseShipments(
        response: RemoteTrackingResponse,
    ): Either<TrackingSyncError, List<TrackingSyncData>> = either {
        coroutineScope {
            // A shipment is dropped if its own status is null or if any of its items has a null
            // status. For example, a shipment with three items where one item's status is null is
            // skipped entirely.
            response.activeShipments
                .filter { remoteShipment ->
                    remoteShipment.status != null && remoteShipment.items.all { item -> item.status != null }
                }
                .map { remoteShipment ->
                    val shipment = remoteShipment.toTrackingDto()
                    // map runs sequentially, so shipments are processed one after another. Only
                    // the three detail loads inside each shipment overlap.
                    fetchShipmentDetails(
                        this,
                        shipment,
                        shipment.id,
                        remoteShipment.direction.toDirection(),
                        null,
                        null,
                        null,
                    )
                }
        }
    }

    /**
     * Builds one entry per item id stored for the shipment, combining collect code, pickup
     * location and customs payment status.
     */
    private suspend fun loadEntriesForShipment(shipmentId: ShipmentId): List<SelectItemPickupAtData> {
        val itemIds = trackingSyncerDbManager.getItemIds(shipmentId)
        val collectCodes = trackingSyncerDbManager.getCollectCodes(shipmentId)
        // If an item has several payment status rows, the last one wins in associateBy.
        val paymentStatuses = trackingSyncerDbManager.getPaymentStatuses(shipmentId)
            .associateBy(
                keySelector = { it.itemId },
                valueTransform = { it.paymentStatus },
            )
        // The distinct collect code values of the shipment are shared by every item's
        // SysaLorData.
        val sysaLorValues = collectCodes.mapNotNull { it.sysaLor }.toSet().toList()

        // An item without a collect-code row gets null SysaLorData, and only the first
        // collect-code row per item is used.
        return itemIds.map { itemId ->
            val entry = collectCodes.firstOrNull { it.itemId == itemId }
            val sysaLorData = entry?.let {
                SysaLorData(
                    itemId,
                    it.title,
                    it.description,
                    DeliveryType.from(it.productCode, it.serviceCode),
                    sysaLorValues,
                )
            }
            SelectItemPickupAtData(
                itemId,
                sysaLorData,
                locationRepository.getPickupLocation(itemId),
                paymentStatuses[itemId]?.toCustomsInvoiceStatus(),
            )
        }
    }

    /**
     * Loads entries one shipment at a time. Duplicate shipment ids collapse to one map key, and
     * the last load is kept.
     */
    private suspend fun groupEntriesByShipment(
        shipments: List<ShipmentIdWithDirection>,
    ): Map<ShipmentId, List<SelectItemPickupAtData>> =
        shipments.associateBy(
            keySelector = { it.shipmentId },
            valueTransform = { loadEntriesForShipment(it.shipmentId) },
        )

    private suspend fun loadCustomsItems(
        deferred: Deferred<Either<TrackingSyncError, List<CustomsSyncData>>>,
    ): List<Pair<ItemId, CustomsInfo?>> {
        // A customs failure is treated as "no customs items", not as an error.
        val customsItems = when (val result = deferred.await()) {
            is Either.Left -> emptyList()
            is Either.Right -> result.value
        }

        // An item with a null payment status is kept but paired with null CustomsInfo.
        return customsItems.map { item ->
            item.itemId to item.paymentStatus?.let { status ->
                CustomsInfo(
                    status.toCustomsInvoiceStatus(),
                    item.invoiceNumber,
                    item.totalAmount,
                    item.currency,
                    item.paymentUrl,
                    item.dueDate,
                    item.paidAt,
                )
            }
        }
    }

    /**
     * Logs a flex failure and keeps the error, so the caller can record it rather than failing the
     * shipment.
     */
    private suspend fun loadFlexSyncData(
        deferred: Deferred<Either<TrackingSyncError, FlexSyncData>>,
    ): Pair<FlexSyncData?, TrackingSyncError?> =
        when (val result = deferred.await()) {
            is Either.Left -> {
                Logger.error(result.value, "flexSyncData failed")
                Pair(null, result.value)
            }
            is Either.Right -> Pair(result.value, null)
        }

    /**
     * Runs on the IO dispatcher. The sync data is saved first, then one push-notification row is
     * inserted per shipment.
     */
    suspend fun saveShipments(freshData: List<TrackingSyncData>) {
        withContext(Dispatchers.IO) {
            trackingSyncerDbManager.save(freshData)

            // Preferences are read for each shipment. A null direction is treated as Incoming when
            // choosing the notification status.
            freshData.forEach { data ->
                trackingPushNotificationDbManager.insert(
                    TrackingPushInsertData(
                        searchId = data.shipmentId,
                        shipmentId = data.shipment.id,
                        status = preferencesRepository.getPreferences().notificationSettings
                            .toPushNotificationStatus(data.direction ?: Direction.Incoming),
                    ),
                )
            }
        }
    }

    /**
     * A direction already stored for the shipment takes precedence over the one passed in.
     */
    suspend fun syncSingleShipment(
        shipmentId: ShipmentId,
        direction: Direction,
    ): Either<TrackingSyncError, TrackingSyncData> {
        val resolvedDirection = trackingSyncerDbManager.getDirection(shipmentId) ?: direction

        val result = syncShipments(listOf(ShipmentIdWithDirection(shipmentId, resolvedDirection))).firstOrNull()

        // If syncShipments returns nothing, because the result was ignorable, the caller gets
        // ShipmentNotFound.
        return result ?: Either.Left(TrackingSyncError.ShipmentNotFound(shipmentId, resolvedDirection))
    }

    // Reports pickup locations and customs statuses that appeared for items since the previous state.
    private suspend fun applyTrackingChanges(
        before: List<SelectItemPickupAtData>,
        after: List<SelectItemPickupAtData>,
    ) {
        // Items that were not in the earlier snapshot are skipped, so newly added items produce no
        // analytics.
        after.forEach { updated ->
            val old = before.firstOrNull { existing -> existing.itemId == updated.itemId } ?: return@forEach

            // Fires only on the change from no location to a location. A location that changes
            // from one value to another is not reported.
            if (old.pickupLocation == null && updated.pickupLocation != null) {
                PickupLocationAnalytics.trackPickupLocationAdded(
                    PickupLocationAnalytics.PickupLocation(
                        updated.pickupLocation.id,
                        updated.pickupLocation.address.postalCode,
                        when (updated.pickupLocation.type) {
                            ServicePointType.ServicePoint -> PickupLocationAnalytics.LocationType.ServicePoint
                            ServicePointType.Depot -> PickupLocationAnalytics.LocationType.Depot
                            ServicePointType.CollectInStore -> PickupLocationAnalytics.LocationType.CollectInStore
                            ServicePointType.Pakkeboks -> PickupLocationAnalytics.LocationType.Pakkeboks
                            ServicePointType.Naerboks -> PickupLocationAnalytics.LocationType.Naerboks
                            ServicePointType.Lahiboksi -> PickupLocationAnalytics.LocationType.Lahiboksi
                            ServicePointType.MyBox -> PickupLocationAnalytics.LocationType.MyBox
                            ServicePointType.Unknown -> PickupLocationAnalytics.LocationType.Unknown
                            ServicePointType.DeliveryPoint -> PickupLocationAnalytics.LocationType.ServicePoint
                            ServicePointType.BigBox -> PickupLocationAnalytics.LocationType.BigBox
                            ServicePointType.GenericJalleVan -> PickupLocationAnalytics.LocationType.GenericJalleVan
                        },
                    ),
                )

                // SysaLor is logged only together with a newly added pickup location, not on its
                // own.
                if (updated.sysaLor != null) {
                    sysaLorAnalyticsLoggingRepository.logSysaLor(updated.sysaLor)
                }
            }

            // Reported only when a customs status first appears. Later changes between Pending,
            // Paid and Rejected are not reported.
            if (old.customsStatus == null && updated.customsStatus != null) {
                TrackingAnalytics.trackViewed(
                    when (updated.customsStatus) {
                        CustomsInvoiceStatus.Paid -> TrackingAnalytics.CustomsStatus.Paid
                        CustomsInvoiceStatus.Rejected -> TrackingAnalytics.CustomsStatus.Rejected
                        CustomsInvoiceStatus.Pending -> TrackingAnalytics.CustomsStatus.Pending
                    },
                    TrackingAnalytics.Source.AlreadyAdded,
                    updated.itemId,
                )
            }
        }
    }
}
