/*
 * Sends locally marked shipment deletions, additions and field updates to a remote tracking API,
 * then clears the local markers through dbManager. Each sync method builds a request body from its
 * dirty set, calls apiService, turns an ApiError into TrackingSyncError.BffError, and runs the
 * clear step inside map, so markers are cleared only when the call returns success. Empty input
 * returns success without any network call.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.sequence
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectBffShipments
import com.zendeno.tracking.common.data.TrackingSyncError
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal class BffRepository(
    private val dbManager: BffDbManager,
    private val apiService: BffApiService
) {
    internal suspend fun deleteTrackingsSync(
        deleted: Set<DirtyShipment.DeletedShipment>
    ): Either<TrackingSyncError, Unit> {
        // An empty set returns early, so no empty delete request is sent.
        if (deleted.isEmpty()) return Either.Success(Unit)

        val deleteBody = RemoteTrackingDeleteBody(shipments = deleted.map { it.shipmentId })

        return apiService
            .deleteTrackings(deleteBody)
            .mapError { TrackingSyncError.BffError(it) }
            .map {
                // Because clearing sits inside map, a failed API call leaves the deleted markers
                // in place for a later sync.
                dbManager.clearDeletedShipments(
                    shipmentIds = deleted.map { it.shipmentId }.toSet()
                )
            }
    }

    internal suspend fun uploadNewShipmentsSync(
        dirtyShipments: List<DirtyShipment>,
        shipmentIdsToUpdate: Set<ShipmentId>
    ): Either<TrackingSyncError, Unit> {
        // The body holds both new shipments and shipmentIdsToUpdate, but only the new ids are
        // cleared afterwards. For example, new {A} and update {B} upload A and B, and clear only
        // A.
        val newShipmentIds = dirtyShipments.filterIsInstance<DirtyShipment.NewShipment>()
            .map { it.shipmentId }.toSet()

        val body = RemoteTrackingBody(
            shipments = dbManager
                .getShipments(shipmentIdsToUpdate + newShipmentIds)
                .toRemoteTrackingShipments()
        )

        // This is checked after the lookup, so the call is skipped whenever no rows come back.
        if (body.shipments.isEmpty()) return Either.Success(Unit)

        return apiService
            .uploadTrackings(body)
            .mapError { TrackingSyncError.BffError(it) }
            .map { dbManager.clearNewShipments(newShipmentIds) }
    }

    internal suspend fun updateUpdatedShipmentsSync(
        updatedShipments: Set<DirtyShipment.UpdatedShipment>,
        trackedShipments: List<SelectBffShipments>
    ): Either<TrackingSyncError, Unit> {

        // Each update is paired with every tracked row sharing its shipmentId. Updates with no
        // tracked row are dropped from the patch but are still cleared at the end.
        val patchData = updatedShipments.mapNotNull { update ->
            val shipmentsToUpdate = trackedShipments.filter { it.shipmentId == update.shipmentId }

            if (shipmentsToUpdate.isEmpty()) return@mapNotNull null

            PatchData(updatedShipment = update, shipments = shipmentsToUpdate)
        }

        if (patchData.isEmpty()) return Either.Success(Unit)

        // Archived shipments need separate treatment.
        val (updateWithIsArchived, updateWithoutIsArchived) = patchData.partition { patch ->
            DirtyShipment.BffShipmentField.IsArchived in patch.updatedShipment.shipmentFields
        }

        // Both groups are sent at the same time. sequence folds the two results into one, so a
        // failure in either group leaves every updated marker uncleared.
        return coroutineScope {
            listOf(
                async { updateArchivedPatch(updateWithIsArchived) },
                async { updateFieldsPatch(updateWithoutIsArchived) }
            ).awaitAll()
        }
            .sequence()
            .mapError { TrackingSyncError.BffError(it) }
            .map {
                dbManager.clearUpdatedShipments(
                    updatedShipments.map { it.shipmentId }.toSet()
                )
            }
    }

    private suspend fun updateArchivedPatch(patches: List<PatchData>): Either<ApiError, Unit> {
        // An empty group returns success, so a batch with only one kind of update still passes
        // sequence.
        if (patches.isEmpty()) return Either.Success(Unit)

        return apiService.updateTrackingFields(
            body = patches.toRemoteTrackingPatchBody()
        )
    }

    private suspend fun updateFieldsPatch(patches: List<PatchData>): Either<ApiError, Unit> {
        if (patches.isEmpty()) return Either.Success(Unit)

        return apiService.updateTrackingFields(
            body = patches.toRemoteTrackingPatchBody()
        )
    }
}
