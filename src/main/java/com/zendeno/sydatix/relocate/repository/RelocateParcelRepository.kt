/*
 * Coordinates relocating a parcel to another service point, keeping the item's current service
 * point and its candidate target service points as state that later calls read. The fetch methods
 * fill that state and report problems as a nullable ValidToServicePointError, where null means the
 * flow may continue. fetchTargetServicePoint must run before markItemAsRelocated, since the stored
 * service point name comes from targetServicePoints; without that fetch the name is stored as
 * null.
 */
package com.zendeno.sydatix.relocate.repository

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.network.ObletiaApiService
import com.zendeno.sydatix.relocate.network.ValidToServicePointApiService
import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.first

@ActivityRetainedScoped
class RelocateParcelRepository @Inject constructor(
    private val obletiaApiService: ObletiaApiService,
    private val validToServicePointApiService: ValidToServicePointApiService,
    private val relocateParcelDbManager: RelocateParcelDbManager,
    private val locationRepository: LocationRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {

    /**
     * Stays null until fetchCurrentServicePoint finds a delivery service point for the item.
     */
    var currentServicePoint: ServicePoint? = null
        private set

    /**
     * Replaced only by a successful fetch; a failed fetch leaves the earlier list in place.
     */
    var targetServicePoints: List<ServicePoint> = emptyList()
        private set

    // Prefers the "paketbox" contact section for Sweden, falling back to the first section
    suspend fun customerServicePhoneNumber(): String {
        // with makes the Swedish country code the receiver, which is the key into the contact info
        // map; an empty sections list makes first() throw.
        val phone = with(ZendeNoCountry.Sweden.countryCode) {
            remoteConfigRepository.contactInfoFlow.first()[this]?.sections?.firstOrNull { it.id == "paketbox" }
                ?: remoteConfigRepository.contactInfoFlow.first()[this]?.sections?.first()
        }?.phone
        return phone ?: error("Cannot find support number for MyBox")
    }

    suspend fun fetchCurrentServicePoint(itemId: String): ValidToServicePointError? {
        currentServicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId)
        if (currentServicePoint == null) {
            return ValidToServicePointError.CurrentServicePointNotFoundError()
        }
        return null
    }

    // Only network errors are returned to the caller; other failures are logged and ignored
    suspend fun fetchTargetServicePoint(itemId: String): ValidToServicePointError? {
        val shipmentId = relocateParcelDbManager.getShipmentId(itemId)
            ?: return ValidToServicePointError.ShipmentIdNotFound()
        val result = validToServicePointApiService.getRelocationServicePoint(shipmentId.id)
        if (result is Either.Error) {
            val error = when {
                // Network failures are checked first, so they never reach the HTTP status mapping.
                result.value.isNetworkError -> ValidToServicePointError.NetworkError()
                else -> {
                    when (val apiError = result.value) {
                        is ApiError.HttpError -> {
                            when (apiError.errorCode) {
                                // A 404 maps to NewServicePointNotFoundError; any other status or
                                // error kind becomes Generic, wrapping the original error.
                                404 -> ValidToServicePointError.NewServicePointNotFoundError()
                                else -> ValidToServicePointError.Generic(apiError)
                            }
                        }
                        else -> ValidToServicePointError.Generic(apiError)
                    }
                }
            }
            error.log("Failed to get validtoservicepoint")
            if (error is ValidToServicePointError.NetworkError) {
                return error
            }
            // Non-network errors yield null just like success, and targetServicePoints stays
            // unchanged.
            return null
        } else {
            val servicePoints = (result as Either.Success).value.servicePoints
            targetServicePoints = servicePoints.map {
                // Points that the location repository cannot fetch are dropped; for three ids with
                // one unresolved, two targets remain.
                locationRepository.fetchAndPersistServicePoint(it.id, it.countryCode, LocationType.ServicePoint)
            }.filterNotNull()
        }
        return null
    }

    // The new service point name is only known when there is exactly one target
    suspend fun markItemAsRelocated(itemId: String) {
        val newServicePointName = if (targetServicePoints.size == 1) {
            targetServicePoints.firstOrNull()?.name
        } else null
        relocateParcelDbManager.markSuccessfulRelocation(itemId, newServicePointName)
    }

    /**
     * The API result is returned unchanged to the caller.
     */
    suspend fun revokeItem(itemId: String) = obletiaApiService.iamRevoke(ItemId(itemId))
}
