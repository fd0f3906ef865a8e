/*
 * Drives parcel relocation by loading the shipment's current pickup location and the service
 * points it may move to, and caching both in properties that only this class can set. It then
 * records the relocation in tracking and revokes the locker access key. loadServicePoints must run
 * before relocateParcel, because relocateParcel reads the cached list. Load failures are returned
 * as ValidToServicePointError values rather than thrown.
 */
package com.zendeno.sydatix.relocate.repository

import app.parcel.api.ParcelAction
import app.parcel.api.ObletiaIamRevokeRequest
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.network.LockedSpaceAccessClient
import core.Country
import app.core.PickupLocationType
import errorreporting.reportError
import kotlinx.coroutines.flow.first
import app.location.PickupLocationRepository
import app.config3.RemoteConfigRepository
import app.tracking.TrackingRepository
import app.servicepoint2.ValidToServicePointRepository

class RelocateRepository(
    private val obletiaApiService: LockedSpaceAccessClient,
    private val validToServicePointApiService: ValidToServicePointRepository,
    private val relocateParcelDbManager: TrackingRepository,
    private val locationRepository: PickupLocationRepository,
    private val remoteConfigRepository: RemoteConfigRepository
) {
    var currentServicePoint: ServicePoint? = null
        private set

    var servicePoints: List<ServicePoint> = emptyList()
        private set

    /**
     * Uses the section with id "paketbox" from Sweden's contact info, else the last section;
     * error() throws IllegalStateException when no section is found or it has no phone.
     */
    suspend fun getSupportNumber(): String {
        val supportNumber = remoteConfigRepository.getContactInfo().first()[Country.Sweden.countryCode]
            ?.sections?.firstOrNull { it.id == "paketbox" }
            ?: remoteConfigRepository.getContactInfo().first()[Country.Sweden.countryCode]?.sections?.lastOrNull()
        return supportNumber?.phone ?: error("Cannot find support number for MyBox")
    }

    suspend fun loadCurrentServicePoint(shipmentId: String): ValidToServicePointError? {
        currentServicePoint = locationRepository.getLocationDetails(shipmentId)
        return if (currentServicePoint == null) ValidToServicePointError.CurrentServicePointNotFoundError() else null
    }

    suspend fun loadServicePoints(shipmentId: String): ValidToServicePointError? {
        // Resolves the internal shipment id from tracking; an unknown shipment ends early with
        // ShipmentIdNotFound.
        val idl = relocateParcelDbManager.findShipment(shipmentId)?.id ?: return ValidToServicePointError.ShipmentIdNotFound()

        val validToServicePoints = validToServicePointApiService.findValidToServicePointsBy(idl)
            .getOrHandle { apiError ->
                val errorType = when {
                    apiError.isNetworkError() -> ValidToServicePointError.NetworkError()
                    apiError is ApiError.HttpError && apiError.errorCode == 404 -> ValidToServicePointError.NewServicePointNotFoundError()
                    else -> ValidToServicePointError.Generic(apiError)
                }
                reportError(errorType, "Failed to get validtoservicepoint")
                // This returns from loadServicePoints itself: only a network error reaches the
                // caller, while 404 and other failures are reported and yield null, leaving
                // servicePoints as it was.
                return when (errorType) {
                    is ValidToServicePointError.NetworkError -> errorType
                    else -> null
                }
            }


        // Fetches full details for each valid destination and drops any the location repository
        // cannot resolve, so the list may be shorter or empty.
        val servicePoints = validToServicePoints.servicePoints.mapNotNull { servicePoint ->
            locationRepository.fetchServicePoint(servicePoint.id, servicePoint.countryCode, PickupLocationType.ServicePoint)
        }

        this.servicePoints = servicePoints

        return null
    }

    suspend fun relocateParcel(shipmentId: String) {
        // A destination name is passed only when exactly one service point is cached; with zero or
        // several, tracking is updated with null.
        val servicePoint = if (servicePoints.size == 1) { servicePoints.firstOrNull() } else { null }
        relocateParcelDbManager.updateTracking(shipmentId, servicePoint?.name)
    }

    suspend fun requestServicePointChange(shipmentId: String) {
        // Revokes the locker access key for this item and tags the request as a service point
        // change.
        obletiaApiService.revokeAccessKey(ObletiaIamRevokeRequest(itemId = shipmentId, parcelAction = ParcelAction.ChangeServicePoint, null))
    }
}
