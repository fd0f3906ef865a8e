/*
 * Coordinates code operations for one item between the remote API, the local item store, stored
 * credentials and the pickup-location source. Deletion reads the stored code and access token
 * before calling the API and removes the local record only after the API succeeds; registration
 * passes the API result through SysaLorErrorMapper. The remaining methods read or write the local
 * store directly, and getDeliveryLocationType combines stored reservation flags with a freshly
 * refreshed service point.
 */
package com.zendeno.sysalor.api

import account.EncryptedPreferencesRepository
import app.sysalor.CollectLocationType
import app.data.DataRepository
import app.dispatch.ApiResult
import app.endpoint.SysaLorRepository
import app.errorreporting.ErrorUtils
import app.location.PickupLocationRepository
import app.tracking3.TrackingRules

class SysaLorService(
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val sysaLorApi: SysaLorRepository,
    private val sysaLorDbManager: DataRepository,
    private val locationRepository: PickupLocationRepository,
) {
    suspend fun deleteSysaLor(itemId: String): ApiResult<Unit> {
        // With no stored item there is nothing to delete remotely, so this counts as success
        // without an API call.
        val storedSysaLor = sysaLorDbManager.findItem(itemId) ?: return ApiResult.Success(Unit)
        val accessToken = encryptedPreferences.getAccessToken()
            ?: return ApiResult.Failure(DeleteSysaLorError.NoAccessToken())

        return when (val result = sysaLorApi.deleteSysaLor(accessToken, storedSysaLor.code, itemId)) {
            is ApiResult.Failure -> {
                val error = result.error
                val report = DeleteSysaLorError.SysaLorApiError(error)
                // The failure is reported before being returned, and the local record is kept, so
                // a later attempt still finds the code.
                ErrorUtils.reportError(report, "Failed to delete collect code")
                ApiResult.Failure(report)
            }
            is ApiResult.Success -> {
                // Removal happens only after the remote delete succeeds, keeping the local record
                // whenever the server call fails.
                sysaLorDbManager.removeItem(itemId)
                ApiResult.Success(Unit)
            }
        }
    }

    suspend fun registerSysaLor(itemId: String, sysaLor: String): ApiResult<String> {
        return SysaLorErrorMapper.toSysaLorResult(
            sysaLorApi.createSysaLor(sysaLor, itemId)
        )
    }

    suspend fun getStoredSysaLor(itemId: String) = sysaLorDbManager.findItem(itemId)

    suspend fun getDeliveryLocationType(itemId: String): CollectLocationType? {
        // The service point is refreshed before the reservation is read, so the refresh runs even
        // when the method then returns null.
        val refreshedServicePoint = locationRepository.refreshServicePoint(itemId)
        val reservation = sysaLorDbManager.findItemById(itemId) ?: return null
        // A reservation lacking the eligibility flag gives null rather than DeliveryPoint.
        val eligible = reservation.eligibleForHomeDeliverySysaLor ?: return null
        // A time slot counts as present only when both timeSlotFrom and timeSlotTo are set; Home
        // is chosen only when TrackingRules.matchesFlags accepts the combination.
        return if (
            TrackingRules.matchesFlags(
                eligibleForHomeDeliverySysaLor = eligible,
                timeSlotPresent = reservation.timeSlotFrom != null && reservation.timeSlotTo != null,
                servicePointPresent = refreshedServicePoint != null,
                hasHadHomeDelivery = reservation.hasHadHomeDelivery,
            )
        ) {
            CollectLocationType.Home
        } else {
            CollectLocationType.DeliveryPoint
        }
    }

    suspend fun clearSysaLor(itemId: String) = sysaLorDbManager.clearSysaLor(itemId)

    suspend fun saveSysaLorState(
        itemId: String,
        sysaLorActive: Boolean,
        deleteSysaLorAfterDelivery: Boolean,
    ) {
        sysaLorDbManager.updateSettings(
            itemId = itemId,
            sysaLorActive = sysaLorActive,
            deleteSysaLorAfterDelivery = deleteSysaLorAfterDelivery,
        )
    }

    suspend fun updateSysaLorState(itemId: String, sysaLor: String) {
        sysaLorDbManager.recordEntry(itemId, sysaLor)
    }
}
