/*
 * Runs a two-way sync of shipment trackings between local stores and a backend API, plus a few
 * single shipment and notification actions. A pass starts when awaitSyncResult collects the shared
 * syncState flow. The pass fetches the active shipment ids and pushes queued local adds, updates
 * and removals in parallel, then fetches trackings changed since the stored modifiedSince cursor.
 * Shipment roles from that response are reconciled into the ownership store, and
 * applyRemoteTrackingResponse filters invalid ids, writes the result to the databases and may
 * advance the cursor. The cursor in preferences is the state shared across passes; it moves only
 * when sync is true and the local tracking sync succeeds, and the flow passes the push outcome as
 * sync.
 */
package tracking.bff

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.TrackingAnalytics
import app.data.DataRepository
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncError
import errors.reportError
import app.config3.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.ErrorLogger
import parcels.ParcelStore
import parcels.ParcelsResult
import preferences.AppPreferences.CollectCodeConfig.MockStatus
import app.preferences.OrderService
import app.dispatch.ApiResult
import result.combineResults
import result.either
import result.isSuccess
import app.di.Direction
import app.tracking.sync.ShipmentSyncer
import app.tracking.sync.TrackingSyncRepository
import welnonix.AppDatabase

/**
 * Owns the shared sync pipeline and its helpers; preferencesRepository holds the modifiedSince
 * cursor that links one pass to the next.
 */
class TrackingSyncer(
    private val bffApiService: RetryingApiClient,
    private val bffDbManager: ShipmentRepository,
    private val preferencesRepository: OrderService,
    private val trackingRepository: ShipmentSyncer,
    private val trackingDatabase: AppDatabase,
    private val trackingSyncerRepository: TrackingSyncRepository,
    private val shipmentOwnershipDbManager: ParcelStore,
    private val sysaLorDbRepository: DataRepository,
    private val featureToggleRepository: ConsentManager
) {
    /**
     * The shared sync runs in this scope on the Default dispatcher, not in the caller's coroutine;
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * With WhileSubscribed and a replay of 0, nothing is cached: collectors present during a run
     * share its one emission, and the next collector after all have left starts a new pass.
     */
    private val syncState =
        flow {
            val result =
                either {
                    // modifiedSince is captured before the push below, so the later getTrackings
                    // call uses the cursor as it stood when this pass began.
                    val freshData = preferencesRepository.readData()
                    val modifiedSince = freshData.bffV2ModifiedSince
                    // fetchTrackings gets deleteNonActiveShipmentOwnership as a callback; only its
                    // success value, a Set of active ids, reaches syncCollectCodes, and a fetch
                    // failure skips the push.
                    val changesResult =
                        when (val activeShipmentsResult = fetchTrackings(bffApiService, ::deleteNonActiveShipmentOwnership)) {
                            is ApiResult.Failure -> activeShipmentsResult
                            is ApiResult.Success -> syncCollectCodes(activeShipmentsResult.value)
                        }

                    // A failed push is only reported here and the pass goes on; later its outcome
                    // is used only as the sync flag, so a failure stops the response from being
                    // saved and keeps the cursor.
                    if (changesResult is ApiResult.Failure) {
                        changesResult.error.reportError("Failed to sync changes to backend storage")
                    }
                    val mReference = preferencesRepository.readData()
                    val sysaLor = mReference.cfgSysaLor()
                    // status is null when there is no SysaLor config or it has no mockStatus, and
                    // then none is sent with the request.
                    val status = sysaLor?.mockStatus?.let { mapBffStatus(it) }
                    // The client's error is wrapped in BffError so this result has the same error
                    // type that applyRemoteTrackingResponse expects.
                    val trackingsResult: ApiResult<TrackingSyncError.BffError, RemoteTrackingResponse> =
                        when (val response = bffApiService.getTrackings(modifiedSince, status)) {
                            is ApiResult.Failure -> ApiResult.Failure(TrackingSyncError.BffError(response.error))
                            is ApiResult.Success -> response
                        }
                    if (trackingsResult is ApiResult.Failure) {
                        trackingsResult.error.reportError("Failed to get /trackings")
                    }
                    if (trackingsResult is ApiResult.Success) {
                        // Ownership roles are reconciled from the unfiltered active list, before
                        // applyRemoteTrackingResponse drops invalid ids.
                        syncTrackingsByShipment(trackingsResult.value.activeShipments)
                    }
                    // bind() unwraps the result inside the either block, so the flow emits either
                    // the synced list or the sync error.
                    applyRemoteTrackingResponse(changesResult.isSuccess(), trackingsResult).bind()
                }
            emit(result)
        }.shareIn(scope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Deletes ownership rows whose shipment is not active; e.g. stored A, B, C with active A, C
     * deletes B. A shipment stored with several roles appears once per row.
     */
    private suspend fun deleteNonActiveShipmentOwnership(activeShipments: List<ShipmentId>) {
        val shipmentIds = shipmentOwnershipDbManager.fetchAllShipments()
            .map { it.shipmentId }

        val shipmentsToDelete = shipmentIds
            .filterNot { activeShipments.contains(it) }

        shipmentOwnershipDbManager.shipmentIdsToDelete(shipmentsToDelete)
    }

    /**
     * Writes a single role row for the shipment: Incoming places it in the first list of
     * ParcelsResult, any other direction in the second list, and the other list stays empty.
     */
    private suspend fun updateShipmentOwnership(
        shipmentRole: String,
        shipmentId: ShipmentId,
        direction: Direction,
    ) {
        val isReceiver = direction == Direction.Incoming
        val shipmentEntities = listOf(ParcelsResult.ShipmentOwnershipGetParcels(shipmentRole, shipmentId, null))
        val parcelsResult = ParcelsResult(if (isReceiver) shipmentEntities else emptyList(), if (isReceiver) emptyList() else shipmentEntities)

        shipmentOwnershipDbManager.replaceParcels(listOf(parcelsResult), false)
    }

    /**
     * Anchored pattern, so the whole id must match: "AB12" passes, while "ABC" (3 characters) and
     * "AB-12" (hyphen) fail.
     */
    private fun isValidShipmentId(shipmentId: String): Boolean {
        val shipmentIdPattern = "^[a-zA-Z0-9]{4,35}$" // Alphanumeric, 4-35 characters
        return shipmentIdPattern.toRegex().matches(shipmentId)
    }

    /**
     * appState is logged under the "reason" key.
     */
    private fun logAcknowledgementEvent(dataType: String, status: String, appState: String) {
        AnalyticsTracker.track(AnalyticsEvent.NotificationAcknowledgement) {
            stringParam("type", dataType)
            stringParam("status", status)
            stringParam("reason", appState)
        }
    }

    /**
     * Pushes queued local changes to the backend and returns one combined result; each kind of
     * queued change is cleared only after its own request succeeds.
     */
    private suspend fun syncCollectCodes(shipmentIds: Set<ShipmentId>): ApiResult<TrackingSyncError, Unit> =
        coroutineScope {
            // Changes are read before removeStaleShipments runs, so they reflect the queue as it
            // was before that removal.
            val bffLocal = bffDbManager.getShipmentIds()
            val existing = bffDbManager.getShipmentsByIds()
            // Local ids missing from the remote active set; e.g. local {A, B, C} and remote {A, B}
            // give {C}.
            val pendingIds = bffLocal - shipmentIds

            bffDbManager.removeStaleShipments(pendingIds)

            // additions, updates and removals are pushed to the BFF in parallel
            val addedResult = async {
                // The add request covers the stale ids and every id with an Added change, but
                // afterwards only the Added ids are cleared.
                val addedIds = existing.filterIsInstance<LocalChange.Added>().map { it.shipmentId }.toSet()
                val request = AddTrackingsRequest(toAddTrackingItems(bffDbManager.getTrackingEntities(pendingIds + addedIds)))
                // With nothing to send, no request is made and the branch counts as success.
                if (request.trackings.isEmpty()) {
                    return@async ApiResult.Success(Unit)
                }
                val addResult: ApiResult<TrackingSyncError, Unit> =
                    when (val response = bffApiService.addTrackings(request)) {
                        is ApiResult.Failure -> ApiResult.Failure(TrackingSyncError.BffError(response.error))
                        is ApiResult.Success -> response
                    }
                if (addResult is ApiResult.Success) {
                    bffDbManager.clearAddedChanges(addedIds)
                }
                addResult
            }

            val updates = existing.filterIsInstance<LocalChange.Updated>().toSet()
            // Entities are loaded once, before the async starts, and matched to each update by
            // shipment id.
            val updatedEntities = bffDbManager.getTrackingEntities(updates.map { it.shipmentId })
            val updatedResult = async {
                val trackingUpdates = updates.mapNotNull { update ->
                    val entities = updatedEntities.filter { it.shipmentId == update.shipmentId }
                    // An update with no stored entities is left out of the request.
                    if (entities.isNotEmpty()) TrackingUpdate(update, entities) else null
                }
                if (trackingUpdates.isEmpty()) {
                    return@async ApiResult.Success(Unit)
                }
                val (archived, active) =
                    trackingUpdates.partition { it.change.flags.contains(LocalChange.Flag.IsArchived) }
                val updateResults = listOf(
                    async {
                        if (archived.isEmpty()) ApiResult.Success(Unit)
                        else bffApiService.updateTrackings(toUpdateTrackingsRequest(archived))
                    },
                    async {
                        if (active.isEmpty()) ApiResult.Success(Unit)
                        else bffApiService.updateTrackings(toUpdateTrackingsRequest(active))
                    },
                ).awaitAll()
                // A failure from either request makes the combined result a failure, which is then
                // wrapped in BffError.
                val combinedResult =
                    when (val combined = updateResults.combineResults()) {
                        is ApiResult.Failure -> combined
                        is ApiResult.Success -> ApiResult.Success(Unit)
                    }
                val updateResult: ApiResult<TrackingSyncError, Unit> =
                    when (combinedResult) {
                        is ApiResult.Failure -> ApiResult.Failure(TrackingSyncError.BffError(combinedResult.error))
                        is ApiResult.Success -> combinedResult
                    }
                if (updateResult is ApiResult.Success) {
                    // On success the queued update changes for the updated ids are cleared.
                    bffDbManager.clearUpdatedChanges(updates.map { it.shipmentId }.toSet())
                }
                updateResult
            }

            val removals = existing.filterIsInstance<LocalChange.Removed>().toSet()
            // All three branches run concurrently inside coroutineScope; failures are returned as
            // values, so a failed branch does not cancel the others.
            val results = listOf(
                addedResult,
                updatedResult,
                async {
                    if (removals.isEmpty()) {
                        return@async ApiResult.Success(Unit)
                    }
                    // The delete request carries the raw id values, not ShipmentId objects.
                    val request = DeleteTrackingsRequest(removals.map { it.shipmentId.value })
                    val removeResult: ApiResult<TrackingSyncError, Unit> =
                        when (val response = bffApiService.deleteTrackings(request)) {
                            is ApiResult.Failure -> ApiResult.Failure(TrackingSyncError.BffError(response.error))
                            is ApiResult.Success -> response
                        }
                    if (removeResult is ApiResult.Success) {
                        bffDbManager.clearRemovedChanges(removals.map { it.shipmentId }.toSet())
                    }
                    removeResult
                },
            ).awaitAll()

            // The three results collapse into one: a failure from any branch is returned,
            // otherwise Unit.
            when (val combined = results.combineResults()) {
                is ApiResult.Failure -> combined
                is ApiResult.Success -> ApiResult.Success(Unit)
            }
        }

    /**
     * A one-to-one mapping by constant name; because this when is an exhaustive expression with no
     * else, a new MockStatus constant will not compile until it is mapped here.
     */
    private fun mapBffStatus(status: MockStatus) =
        when (status) {
            MockStatus.OK -> RemoteSysaLorStatus.OK
            MockStatus.JWT_EXPIRED -> RemoteSysaLorStatus.JWT_EXPIRED
            MockStatus.JWT_INVALID -> RemoteSysaLorStatus.JWT_INVALID
            MockStatus.BAD_REQUEST -> RemoteSysaLorStatus.BAD_REQUEST
            MockStatus.VALIDATION_FAILED -> RemoteSysaLorStatus.VALIDATION_FAILED
            MockStatus.ITEM_NOT_FOUND -> RemoteSysaLorStatus.ITEM_NOT_FOUND
            MockStatus.ITEM_SERVICE_NOT_ALLOWED -> RemoteSysaLorStatus.ITEM_SERVICE_NOT_ALLOWED
            MockStatus.ITEM_STATUS_NOT_ALLOWED -> RemoteSysaLorStatus.ITEM_STATUS_NOT_ALLOWED
            MockStatus.ITEM_STATUS_NOT_YET_APPLICABLE -> RemoteSysaLorStatus.ITEM_STATUS_NOT_YET_APPLICABLE
            MockStatus.ITEM_IDENTIFIERS_MISSING -> RemoteSysaLorStatus.ITEM_IDENTIFIERS_MISSING
            MockStatus.USER_IDENTIFIERS_MISSING -> RemoteSysaLorStatus.USER_IDENTIFIERS_MISSING
            MockStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM ->
                RemoteSysaLorStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM
            MockStatus.USER_NOT_VERIFIED -> RemoteSysaLorStatus.USER_NOT_VERIFIED
            MockStatus.USER_NAMES_NOT_MATCHING_ITEM -> RemoteSysaLorStatus.USER_NAMES_NOT_MATCHING_ITEM
        }

    /**
     * Push registrations are refreshed before the ids are queued as local changes for the next
     * push.
     */
    suspend fun uploadLocalChanges(shipmentIds: List<ShipmentId>) {
        trackingRepository.refreshPushRegistrations(shipmentIds.toList())

        bffDbManager.saveLocalChanges(shipmentIds)
    }

    /**
     * Only activeShipments is filtered; e.g. five active shipments with one "AB-12" leave four and
     * log a single warning that names no ids.
     */
    fun filterInvalidShipmentIds(remoteTrackingResponse: RemoteTrackingResponse): RemoteTrackingResponse {
        val validShipments =
            remoteTrackingResponse.activeShipments.filter { shipment ->
                isValidShipmentId(shipment.shipmentId.value)
            }
        if (validShipments.size != remoteTrackingResponse.activeShipments.size) {
            ErrorLogger.warn(
                "Invalid shipment IDs detected and excluded.",
            )
        }

        return remoteTrackingResponse.copy(activeShipments = validShipments)
    }

    suspend fun getLocalTrackings() = bffDbManager.getGroupedShipments()

    /**
     * @param sync indicates whether the result should be `applied` to the local storage.
     *
     */
    suspend fun applyRemoteTrackingResponse(
        sync: Boolean,
        result: ApiResult<TrackingSyncError, RemoteTrackingResponse>
    ): ApiResult<TrackingSyncError, List<*>> {
        var finalResult: ApiResult<TrackingSyncError, RemoteTrackingResponse> = result

        // recheck if there are any invalid shipment IDs
        if (finalResult is ApiResult.Success) {
            val validatedResponse = filterInvalidShipmentIds(finalResult.value)
            finalResult = ApiResult.Success(validatedResponse)
        }

        if (finalResult is ApiResult.Success) {
            storeTrackingResponse(finalResult.value, trackingDatabase)
        }

        // The remote ids come from the filtered result and the local ids are read before anything
        // is saved below, so resolveDeletedShipments compares both sides as they were before this
        // apply.
        val remoteShipmentIds = collectRemoteShipmentIds(finalResult)
        val localShipmentIds = loadLocalShipmentIds(bffDbManager)

        val syncTrackingsResult: ApiResult<TrackingSyncError, List<*>> =
            when (finalResult) {
                is ApiResult.Failure -> ApiResult.Failure(finalResult.error)
                is ApiResult.Success -> {
                    val response = finalResult.value
                    // Collect codes are saved only when the SysaLor toggle is on; the tracking
                    // sync runs either way.
                    if (featureToggleRepository.isSysaLorEnabled()) {
                        saveCollectCodes(response, sysaLorDbRepository)
                    }
                    val syncResult = trackingSyncerRepository.syncTrackings(response)
                    // Sync status is recorded for local and remote ids alike, so shipments on only
                    // one side are covered too.
                    trackingSyncerRepository.updateSyncStatus((localShipmentIds + remoteShipmentIds).toList(), syncResult)
                    syncResult
                }
            }

        val deletedShipmentIds =
            resolveDeletedShipments(localShipmentIds, remoteShipmentIds, syncTrackingsResult, trackingSyncerRepository)

        // On failure the method returns early, so nothing below runs.
        val successValue =
            when (finalResult) {
                is ApiResult.Failure -> return syncTrackingsResult
                is ApiResult.Success -> finalResult.value
            }

        if (sync) {
            // Shipments that resolveDeletedShipments reports as deleted are left out, so they are
            // not saved again.
            bffDbManager.saveShipments(
                (successValue.activeShipments + successValue.inactiveShipments)
                    .filterNot { deletedShipmentIds.contains(it.shipmentId) }
            )
            bffDbManager.saveTrackingResponse(successValue)
        }

        // Runs whether or not sync is true, for every shipment the response lists as deleted.
        trackingRepository.refreshPushRegistrations(successValue.deletedShipments.map { ShipmentId(it.shipmentId) })

        TrackingAnalytics.trackSyncedShipments(successValue.activeShipments.size)

        if (syncTrackingsResult.isSuccess() && sync) {
            // The cursor advances only here; after a failed push or failed tracking sync, the next
            // pass asks again from the old modifiedSince.
            preferencesRepository.updateData { it.copy(bffV2ModifiedSince = successValue.modifiedSince) }
        }

        return syncTrackingsResult
    }

    suspend fun removeShipment(shipmentId: ShipmentId) {
        this.bffDbManager.removeShipments(
                listOf(shipmentId)
        )
    }

    suspend fun clearShipmentOwnerships() {
        this.shipmentOwnershipDbManager.clearAll()
    }

    /**
     * Acknowledges the notification trigger back to the BFF.
     */
    suspend fun acknowledgeNotification(
        shipmentId: String,
        openEventType: String,
        appState: RemoteDeliveryTriggerStatus,
    ) {
        // The report carries the stored reference, the opened shipment and event type, and the app
        // state at trigger time.
        val postDeliveryReportResult =
            this.bffApiService.postDeliveryReport(
                RemoteNotificationDeliveryReportBody(
                    referenceSummary = this.preferencesRepository.getReference(),
                    messageData =
                        RemoteMessageData(
                            openEventType = openEventType,
                            shipmentId = shipmentId,
                        ),
                    triggerStatus = appState,
                )
            )

        // Both outcomes are only logged and tracked; nothing is retried or thrown, so callers
        // cannot see a failure.
        if (postDeliveryReportResult is ApiResult.Failure) {
            val bffError = TrackingSyncError.BffError(postDeliveryReportResult.error)
            ErrorLogger.log("Failed to acknowledge notification: $bffError")
            logAcknowledgementEvent(dataType = openEventType, status = "fail", appState.name)
        } else {
            // The else branch covers every non-Failure result and casts it to Success to read the
            // value.
            val result =
                (postDeliveryReportResult as ApiResult.Success).value
            ErrorLogger.log("Notification acknowledged successfully: $result")
            logAcknowledgementEvent(dataType = openEventType, status = "success", appState.name)
        }
    }

    /**
     * Collects the shared flow until its first emission, starting a pass if none is running, then
     * stops collecting.
     */
    suspend fun awaitSyncResult() = this.syncState.first()

    /**
     * Reconciles ownership roles per shipment: shipments with null roles lose all their ownership
     * rows, while the others get their stored roles diffed against the remote ones.
     */
    private suspend fun syncTrackingsByShipment(trackings: List<RemoteShipment>) {
        // Insertion order is kept; if a shipment id repeats, the later entry's roles and direction
        // replace the earlier ones.
        val trackingsByShipment = LinkedHashMap<ShipmentId, Pair<List<String>, Direction>>()
        for (tracking in trackings) {
            val shipmentRoles = tracking.shipmentRoles
            if (shipmentRoles != null) {
                trackingsByShipment[tracking.shipmentId] = shipmentRoles to toDirection(tracking.type)
            } else {
                shipmentOwnershipDbManager.shipmentIdsToDelete(listOf(tracking.shipmentId))
            }
        }
        trackingsByShipment.forEach { (key, value) ->
            val shipment =
                shipmentOwnershipDbManager.fetchAllShipments().filter {
                    it.shipmentId == key
                }

            val trackingIds = shipment.map { it.shipmentRole }

            // E.g. stored roles [r1, r2] and remote [r2, r3]: r1 is stale and deleted, r3 is
            // missing and added with the remote direction.
            val missingIds = value.first.filterNot { it in trackingIds }
            val staleIds = trackingIds.filterNot { it in value.first }

            staleIds.forEach { shipmentOwnershipDbManager.deleteShipmentRole(key, it) }
            missingIds.forEach {
                updateShipmentOwnership(it, key, value.second)
            }
        }
    }
}
