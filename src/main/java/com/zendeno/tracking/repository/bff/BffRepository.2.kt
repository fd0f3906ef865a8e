/*
 * Keeps shipment trackings in step between the device and a backend, and syncs the shipment
 * ownership rows along the way. One sync run fetches a summary, uploads local new, updated and
 * deleted shipments, then pulls recently modified trackings and merges them into the local stores.
 * Concurrent callers of syncBffStorage share that run through the syncState flow, which lives in
 * the class's own coroutine scope. The order matters: the summary's result gates the upload, and
 * the upload's result gates both the overwrite of stored trackings and the advance of the
 * modified-since timestamp.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.TrackingDirection
import com.zendeno.sysalor.db.SysaLorDbManager
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.either.Either
import com.zendeno.persistence.queries.SelectBffShipments
import com.zendeno.common.either.mapError
import com.zendeno.common.either.mapSuccess
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.sequence
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences.SysaLorDevSettings.DevMockSysaLorStatus
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.persistence.SelectArchiveShipmentDataForDeletion
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.persistence.shipmentownership.GetParcelsResult
import com.zendeno.persistence.shipmentownership.GetParcelsResult.GetParcelsShipment
import com.zendeno.persistence.shipmentownership.ShipmentOwnershipDbManager
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.repository.TrackingSyncerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every sync goes through syncBffStorage. The other public methods act on the local stores or make
 * single calls.
 */
@Singleton
class BffRepository @Inject internal constructor(
    private val bffApiService: BffApiService,
    private val bffDbManager: BffDbManager,
    private val preferencesRepository: PreferencesRepository,
    private val trackingRepository: TrackingRepository,
    private val trackingDatabase: TrackingDatabase,
    private val trackingSyncerRepository: TrackingSyncerRepository,
    private val shipmentOwnershipDbManager: ShipmentOwnershipDbManager,
    private val sysaLorDbRepository: SysaLorDbManager,
    private val featureToggleRepository: FeatureToggleRepository,
) {
    /**
     * Hosts the shared syncState upstream. Its Job does not belong to any caller, so one caller
     * leaving does not cancel a fetch that others are still collecting.
     */
    private val coroutineScope = CoroutineScope(Job() + Dispatchers.Default)

    /**
     * A single fetch is shared by every caller collecting at the same time. The value is replayed
     * to a caller that subscribes while others are still collecting, and dropped once none remain.
     */
    private val syncState: Flow<Either<TrackingSyncError, List<TrackingSyncData>>> = flow {
        // Each start of sharing runs exactly one fetch. Because syncBffStorage takes first(), a
        // caller either gets the replayed result or waits for the fetch that is already running.
        emit(fetchSyncState())
    }.shareIn(
        coroutineScope,
        SharingStarted.WhileSubscribed(replayExpirationMillis = 0),
        replay = 1,
    )

    /**
     * Runs one full sync in a fixed order: summary, then upload of dirty shipments, then fetch of
     * recent trackings and ownership reconciliation, then merge. A failing step is logged and the
     * later steps still run; failures only narrow what the merge writes.
     */
    private suspend fun fetchSyncState(): Either<TrackingSyncError, List<TrackingSyncData>> {
        val preferences = preferencesRepository.currentPreferences()
        // Captured before any call, so the trackings request asks for changes since the timestamp
        // stored at the start of this run.
        val preferencesBffModifiedSince = preferences.bffV2ModifiedSince

        // The deletion of ownerships is handed in as a callback. The success value is the set of
        // shipment ids that syncDirtyShipments subtracts from the ids on the device.
        val trackingSummaryResponse = bffApiService.callTrackingsSummaryAndDeleteNonActiveOwnerships(
            deleteNonActiveShipmentOwnership = ::deleteNonActiveOwnerships,
        )

        // Local changes are only uploaded when the summary call succeeded
        val bffStorageSyncResult = when (trackingSummaryResponse) {
            is Either.Success -> {
                syncDirtyShipments(trackingSummaryResponse.value)
            }
            is Either.Error -> {
                // Passing the summary error through marks the upload step as failed. The merge
                // then skips replacing stored trackings and does not advance the timestamp.
                trackingSummaryResponse
            }
        }
        when (bffStorageSyncResult) {
            is Either.Success -> Unit
            is Either.Error -> {
                bffStorageSyncResult.value.log(
                    "Failed to sync changes to backend storage",
                )
            }
        }

        // Preferences are read again here only for the dev settings. A missing settings block or
        // mock status sends null.
        val currentPreferences = preferencesRepository.currentPreferences()
        val remoteSysaLorStatus =
            currentPreferences.sysaLorDevSettings?.mockStatus?.toRemoteSysaLorStatus()

        // Wraps the API error so both results share the TrackingSyncError type.
        val bffTrackingsResult: Either<TrackingSyncError, RemoteTrackingResponse> =
            when (val response = bffApiService.getRecentlyUpdatedTrackings(preferencesBffModifiedSince, remoteSysaLorStatus)) {
                is Either.Error -> Either.Error(TrackingSyncError.BffError(response.value))
                is Either.Success -> response
            }
        when (bffTrackingsResult) {
            is Either.Success -> {
                // Ownership rows are reconciled only from a successful response. On an error they
                // are left unchanged.
                updateModifiedShipmentOwnerships(bffTrackingsResult.value.activeShipments)
            }
            is Either.Error -> {
                bffTrackingsResult.value.log(
                    "Failed to get /trackings",
                )
            }
        }
        return handleTrackingsResultAndGetSyncData(
            bffStorageSyncSucceed = bffStorageSyncResult is Either.Success,
            bffTrackingsResult = bffTrackingsResult,
        )
    }

    /**
     * Deletes the ownership rows whose shipment is not in the active list. For example, stored ids
     * [A, B, C] with active [B] deletes [A, C]. A shipment with several rows appears once per row
     * in the list.
     */
    private suspend fun deleteNonActiveOwnerships(activeShipmentIds: List<ShipmentId>) {
        val nonActiveOwnerships = shipmentOwnershipDbManager.getShipmentOwnershipsGetParcels()
            .map { it.shipmentId }
            .filterNot { it in activeShipmentIds }

        shipmentOwnershipDbManager.deleteGetParcelsOwnershipsBy(nonActiveOwnerships)
    }

    /**
     * Builds a result holding one ownership. Incoming goes to the incoming list, and every other
     * direction goes to the outgoing list.
     */
    private suspend fun insertShipmentOwnershipGetParcels(matchedIdentifier: String, id: ShipmentId, trackingDirection: TrackingDirection) {
        val isIncoming = trackingDirection == TrackingDirection.Incoming
        val result = GetParcelsResult(
            incoming = if (isIncoming) {
                listOf(GetParcelsShipment(matchedIdentifier, id))
            } else emptyList(),
            outgoing = if (isIncoming) {
                emptyList()
            } else {
                listOf(GetParcelsShipment(matchedIdentifier, id))
            },
        )
        // Adds this one ownership; the others stay (no wipe of the table).
        shipmentOwnershipDbManager.insertShipmentOwnershipGetParcels(listOf(result), deleteExistingShipments = false)
    }

    private fun logNotificationAcknowledgement(messageType: String, result: String, reason: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.NotificationAcknowledgement) {
            param("message_type", messageType)
            param("result", result)
            param("reason", reason)
        }
    }

    /**
     * Shipments on the device that are not excluded by the summary have their update marks cleared
     * and are uploaded as full trackings. For example, device {A, B, C} minus excluded {B} gives
     * {A, C}. The dirty list is read before the clear, so it still holds any update marks for
     * those ids.
     */
    private suspend fun syncDirtyShipments(shipmentIdsToExclude: Set<ShipmentId>): Either<TrackingSyncError, Unit> {
        return coroutineScope {
            val shipmentIdsOnDevice = bffDbManager.getShipmentIdsOnDevice()
            val dirtyShipments = bffDbManager.getDirtyShipments()
            val shipmentIdsToClear = shipmentIdsOnDevice - shipmentIdsToExclude
            bffDbManager.clearUpdatedShipments(shipmentIdsToClear)

            // The three uploads run concurrently inside coroutineScope. A thrown exception in one
            // cancels the others, while an Either.Error does not.
            val newShipments = async { uploadNewShipmentsSync(dirtyShipments, bffApiService, shipmentIdsToClear) }

            val updatedShipments = dirtyShipments.filterIsInstance<DirtyShipment.UpdatedShipment>().toSet()
            // Current rows are read before the patch job starts, so the patches reflect the
            // database at this point.
            val currentVersions = bffDbManager.getShipments(updatedShipments.map { it.shipmentId })
            val updatedShipmentsSync = async {
                updateUpdatedShipmentsSync(updatedShipments, currentVersions, bffApiService)
            }

            val deletedShipments = dirtyShipments.filterIsInstance<DirtyShipment.DeletedShipment>().toSet()
            val deletedShipmentsSync = async {
                deleteTrackingsSync(deletedShipments, bffApiService)
            }

            // sequence folds the three results into one Either. An error is returned as it is, and
            // success is reduced to Unit.
            val syncResults = listOf(newShipments, updatedShipmentsSync, deletedShipmentsSync)
                .awaitAll()
                .sequence()
            return@coroutineScope when (syncResults) {
                is Either.Error -> syncResults
                is Either.Success -> Either.Success(Unit)
            }
        }
    }

    /**
     * One-to-one mapping by name. The exhaustive when fails to compile if a DevMockSysaLorStatus
     * value is added without a mapping.
     */
    private fun DevMockSysaLorStatus.toRemoteSysaLorStatus(): RemoteSysaLorStatus {
        return when(this) {
            DevMockSysaLorStatus.OK -> RemoteSysaLorStatus.OK
            DevMockSysaLorStatus.JWT_EXPIRED -> RemoteSysaLorStatus.JWT_EXPIRED
            DevMockSysaLorStatus.JWT_INVALID -> RemoteSysaLorStatus.JWT_INVALID
            DevMockSysaLorStatus.BAD_REQUEST -> RemoteSysaLorStatus.BAD_REQUEST
            DevMockSysaLorStatus.VALIDATION_FAILED -> RemoteSysaLorStatus.VALIDATION_FAILED
            DevMockSysaLorStatus.ITEM_NOT_FOUND -> RemoteSysaLorStatus.ITEM_NOT_FOUND
            DevMockSysaLorStatus.ITEM_SERVICE_NOT_ALLOWED -> RemoteSysaLorStatus.ITEM_SERVICE_NOT_ALLOWED
            DevMockSysaLorStatus.ITEM_STATUS_NOT_ALLOWED -> RemoteSysaLorStatus.ITEM_STATUS_NOT_ALLOWED
            DevMockSysaLorStatus.ITEM_STATUS_NOT_YET_APPLICABLE -> RemoteSysaLorStatus.ITEM_STATUS_NOT_YET_APPLICABLE
            DevMockSysaLorStatus.ITEM_IDENTIFIERS_MISSING -> RemoteSysaLorStatus.ITEM_IDENTIFIERS_MISSING
            DevMockSysaLorStatus.USER_IDENTIFIERS_MISSING -> RemoteSysaLorStatus.USER_IDENTIFIERS_MISSING
            DevMockSysaLorStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM -> RemoteSysaLorStatus.USER_IDENTIFIERS_NOT_MATCHING_ITEM
            DevMockSysaLorStatus.USER_NOT_VERIFIED -> RemoteSysaLorStatus.USER_NOT_VERIFIED
            DevMockSysaLorStatus.USER_NAMES_NOT_MATCHING_ITEM -> RemoteSysaLorStatus.USER_NAMES_NOT_MATCHING_ITEM
        }
    }

    /**
     * A null matchedIdentifiers deletes all ownership rows of that shipment. Otherwise the stored
     * keys are compared with the API keys: stored [k1, k2] against API [k2, k3] deletes k1 and
     * inserts k3. An empty non-null list deletes every stored key. A later entry for the same
     * shipment id overwrites an earlier one in the map.
     */
    private suspend fun updateModifiedShipmentOwnerships(newlyModifiedActiveShipments: List<RemoteTrackingShipment>) {
        val mapped: MutableMap<ShipmentId, Pair<List<String>, TrackingDirection>> = mutableMapOf()

        newlyModifiedActiveShipments.forEach { trackingShipment ->
            val matchedIdentifiers = trackingShipment.matchedIdentifiers
            if (matchedIdentifiers != null) {
                mapped[trackingShipment.shipmentId] = Pair(matchedIdentifiers, trackingShipment.userData.trackingDirection)
            } else {
                shipmentOwnershipDbManager.deleteGetParcelsOwnershipsBy(
                    shipmentIds = listOf(trackingShipment.shipmentId),
                )
            }
        }

        mapped.forEach { (shipmentId: ShipmentId, pair: Pair<List<String>, TrackingDirection>) ->
            val (matchedKeysFromApi, trackingDirection) = pair
            // The table is read again for each shipment, so each comparison sees the rows written
            // for the shipments before it.
            val existingOwnerships = shipmentOwnershipDbManager.getShipmentOwnershipsGetParcels()
                .filter { it.shipmentId == shipmentId }
                .map { it.subscriptionKey }

            val newOwnerships = matchedKeysFromApi.filterNot { it in existingOwnerships }
            val obsoleteOwnerships = existingOwnerships.filterNot { it in matchedKeysFromApi }

            obsoleteOwnerships.forEach {
                shipmentOwnershipDbManager.deleteGetParcelsOwnershipsByShipmentIdAndKey(
                    shipmentId = shipmentId,
                    subscriptionKey = it,
                )
            }
            newOwnerships.forEach {
                insertShipmentOwnershipGetParcels(it, shipmentId, trackingDirection)
            }
        }
    }

    /**
     * Removes the shipments from the tracking store first, then sets their deletion mark in the
     * bff store.
     */
    suspend fun deleteShipments(shipmentIds: List<ShipmentId>) {
        trackingRepository.deleteShipments(shipmentIds.toList())
        bffDbManager.markShipmentsAsDeleted(shipmentIds)
    }

    suspend fun getArchivedShipments(): List<SelectArchiveShipmentDataForDeletion> {
        return bffDbManager.getArchiveShipmentData()
    }

    /**
     * Merges the fetched trackings with the data from trackingSyncerRepository and returns the
     * latter's result, named ntt. Stored trackings are overwritten only when both the fetch and
     * the upload succeeded. The timestamp advances only when ntt succeeded as well.
     */
    internal suspend fun handleTrackingsResultAndGetSyncData(
        bffStorageSyncSucceed: Boolean,
        bffTrackingsResult: Either<TrackingSyncError, RemoteTrackingResponse>,
    ): Either<TrackingSyncError, List<TrackingSyncData>> {
        if (bffTrackingsResult is Either.Success) {
            // Events are written before any shipments are read, so the reads below see them.
            bffTrackingsResult.value.syncEventsToTrackingDatabase(trackingDatabase)
        }

        val activeBffShipments = getActiveBffShipments(bffTrackingsResult)
        val shipmentsOnDevice = bffDbManager.getActiveShipmentOnDevice()
        // On a fetch error, ntt carries that error and no SysaLor or service point work is done.
        val ntt = if (bffTrackingsResult is Either.Error) {
            Either.Error(bffTrackingsResult.value)
        } else {
            val bffTrackingsResponse = (bffTrackingsResult as Either.Success).value
            // SysaLor data is stored only while the feature toggle is on.
            if (featureToggleRepository.isDKSysaLorEnabled()) {
                bffTrackingsResponse.insertToSysaLorDatabase(sysaLorDbRepository)
            }
            trackingSyncerRepository
                .getTrackingSyncDataListFromActiveShipmentsInResponse(bffTrackingsResponse).also {
                    // Service points are synced for the union of the active shipments on the
                    // device and the active shipments from the response.
                    trackingSyncerRepository.syncServicePointsAndDoLoggingForLastChanged(
                        shipmentIdWithDirection = (shipmentsOnDevice + activeBffShipments).toList(),
                        syncDataResults = it,
                    )
                }
        }
        // Returns shipment ids. Those ids are excluded when stored trackings are replaced below.
        val result = syncAndMergeBffSyncDataWithNttSyncDataAndReturnTheIds(
            shipmentsOnDevice,
            activeBffShipments,
            ntt,
            trackingSyncerRepository,
        )
        when (bffTrackingsResult) {
            is Either.Error -> {
                return ntt
            }
            is Either.Success -> {
                // After a failed upload the stored trackings are left untouched. User data and
                // deletions below are still applied.
                if (bffStorageSyncSucceed == true) {
                    // For example, active [A, B] and archived [C] with B in the result writes A
                    // and C.
                    val trackingShipments = (bffTrackingsResult.value.activeShipments + bffTrackingsResult.value.archivedShipments).filterNot {
                        result.contains(it.shipmentId)
                    }
                    bffDbManager.replaceOrInsertTrackings(trackingShipments)
                }
                bffDbManager.updateUserData(bffTrackingsResult.value)
                val deletedShipmentIds = bffTrackingsResult.value.deletedShipments.map { ShipmentId(it.shipmentId) }
                trackingRepository.deleteShipments(deletedShipmentIds)
                TrackingAnalytics.logPtrTriggered(bffTrackingsResult.value.activeShipments.size)
                // If either ntt or the upload failed, the old timestamp stays, and the next run
                // asks again from that point.
                if (ntt is Either.Success && bffStorageSyncSucceed) {
                    preferencesRepository.update { it.copy(bffV2ModifiedSince = bffTrackingsResult.value.lastModifiedDate) }
                }
                // Both branches return ntt, not the merged ids.
                return ntt
            }
        }
    }

    /**
     * Marks a single shipment as added through the list-based store call.
     */
    suspend fun markShipmentAsAdded(shipmentId: ShipmentId) {
        bffDbManager.markShipmentAsAdded(listOf(shipmentId))
    }

    /**
     * Deletes every ownership row, not only those of one shipment.
     */
    suspend fun removeShipmentOwnership() {
        shipmentOwnershipDbManager.deleteAll()
    }

    /**
     * The outcome is only logged and sent to analytics. Nothing is returned or retried, and the
     * trigger name is sent as the reason.
     */
    suspend fun sendPushNotificationAcknowledgement(shipmentId: ShipmentId, notificationType: String, triggerStatus: RemoteDeliveryTriggerStatus) {
        val deviceId = preferencesRepository.deviceId()
        val body = RemoteNotificationDeliveryReportBody(
            appInstallationId = deviceId,
            messageData = RemoteMessageData(
                shipmentId = shipmentId.id,
                type = notificationType,
            ),
            trigger = triggerStatus,
        )
        val response = bffApiService.sendNotificationDeliveryReport(body)
        when (response) {
            is Either.Success -> {
                Timber.d("Notification acknowledged successfully: ${response.value}")
                logNotificationAcknowledgement(notificationType, "success", triggerStatus.name)
            }
            is Either.Error -> {
                val bffError = TrackingSyncError.BffError(response.value)
                Timber.d("Failed to acknowledge notification: $bffError")
                logNotificationAcknowledgement(notificationType, "fail", triggerStatus.name)
            }
        }
    }

    /**
     * Joins a running sync or starts one. It returns that run's single result.
     */
    suspend fun syncBffStorage(): Either<TrackingSyncError, List<TrackingSyncData>> {
        return syncState.first()
    }

    /**
     * Uploads the new shipments, and the stored ones in shipmentIdsToUpdate, as full trackings.
     * The new-shipment marks are cleared only after the server accepts them.
     */
    private suspend fun uploadNewShipmentsSync(
        dirtyShipments: List<DirtyShipment>,
        apiService: BffApiService,
        shipmentIdsToUpdate: Set<ShipmentId>
    ): Either<TrackingSyncError, Unit> {
        // Only new-shipment entries supply ids whose marks are cleared on success.
        val newShipmentIds = dirtyShipments.filterIsInstance<DirtyShipment.NewShipment>()
            .map { it.shipmentId }.toSet()

        // The union is looked up in storage. Ids with no stored row add nothing to the body.
        val body = RemoteTrackingBody(
            shipments = bffDbManager
                .getShipments(shipmentIdsToUpdate + newShipmentIds)
                .toRemoteTrackingShipments()
        )

        // When no id has a stored row, no request is made and any new-shipment marks stay set.
        if (body.shipments.isEmpty()) return Either.Success(Unit)

        // Only the new-shipment marks are cleared. The ids passed in as shipmentIdsToUpdate are
        // not touched here.
        return apiService
            .uploadTrackings(body)
            .mapError { TrackingSyncError.BffError(it) }
            .mapSuccess { bffDbManager.clearNewShipments(newShipmentIds) }
    }

    /**
     * Sends the changed fields of each updated shipment that is still stored; archiving goes in a
     * request of its own. The update marks are cleared when both requests succeed.
     */
    private suspend fun updateUpdatedShipmentsSync(
        updatedShipments: Set<DirtyShipment.UpdatedShipment>,
        trackedShipments: List<SelectBffShipments>,
        apiService: BffApiService
    ): Either<TrackingSyncError, Unit> {
        // Collects all stored rows for each update. An update with no stored row is dropped from
        // the request.
        val patchData = updatedShipments.mapNotNull { update ->
            val shipmentsToUpdate = trackedShipments.filter { it.shipmentId == update.shipmentId }

            if (shipmentsToUpdate.isEmpty()) return@mapNotNull null

            PatchData(updatedShipment = update, shipmentRows = shipmentsToUpdate)
        }

        if (patchData.isEmpty()) return Either.Success(Unit)

        // For example, updates for A with [IsArchived] and B with other fields give [A] and [B],
        // which are sent as two separate requests.
        val (updateWithIsArchived, updateWithoutIsArchived) = patchData.partition { patch ->
            DirtyShipment.BffShipmentField.IsArchived in patch.updatedShipment.shipmentFields
        }

        // Both requests run concurrently, and either one may be empty.
        return coroutineScope {
            listOf(
                async { updatePatch(updateWithIsArchived, apiService) },
                async { updatePatch(updateWithoutIsArchived, apiService) }
            ).awaitAll()
        }
            .sequence()
            .mapError { TrackingSyncError.BffError(it) }
            .mapSuccess {
                // Every id in updatedShipments is cleared, including ones dropped above because
                // no tracked shipment matched them.
                bffDbManager.clearUpdatedShipments(
                    updatedShipments.map { it.shipmentId }.toSet()
                )
            }
    }

    /**
     * Returns the raw ApiError. The caller wraps it into TrackingSyncError.
     */
    private suspend fun updatePatch(patches: List<PatchData>, apiService: BffApiService): Either<ApiError, Unit> {
        // An empty partition returns success without a request.
        if (patches.isEmpty()) return Either.Success(Unit)

        return apiService.updateTrackingFields(
            body = patches.toRemoteTrackingPatchBody()
        )
    }

    /**
     * Deletes the trackings on the server; the local deletion marks are cleared only after the
     * server accepts, so a failed call is retried on the next sync.
     */
    private suspend fun deleteTrackingsSync(
        deleted: Set<DirtyShipment.DeletedShipment>,
        apiService: BffApiService
    ): Either<TrackingSyncError, Unit> {
        // No request is made when nothing is marked as deleted.
        if (deleted.isEmpty()) return Either.Success(Unit)

        // The body carries the plain id strings taken from ShipmentId.
        val deleteBody = RemoteTrackingDeleteBody(shipmentIds = deleted.map { it.shipmentId.id })

        return apiService
            .deleteTrackings(deleteBody)
            .mapError { TrackingSyncError.BffError(it) }
            .mapSuccess {
                bffDbManager.clearDeletedShipments(
                    shipmentIds = deleted.map { it.shipmentId }.toSet()
                )
            }
    }
}
