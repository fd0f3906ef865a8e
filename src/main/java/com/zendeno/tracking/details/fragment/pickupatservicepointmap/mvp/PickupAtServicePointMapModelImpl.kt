/*
 * Backs the pickup map presenter by combining the state holder's service point stream, stored
 * locker credentials, reservation rows from the tracking database and a directions lookup. The
 * user location lives in one in-memory state flow: setUserLocation writes it and userLocationFlow
 * exposes it, so readers only ever see the latest value.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp

import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import com.zendeno.net.gmapsapi.DirectionsInfo
import com.zendeno.net.gmapsapi.GmapsDirectionsRepository
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapStateHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

@FragmentScoped
internal class PickupAtServicePointMapModelImpl @Inject constructor(
    stateHolder: PickupAtServicePointMapStateHolder,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val gmapsDirectionsRepository: GmapsDirectionsRepository,
    private val trackingDatabase: TrackingDatabase,
) : PickupAtServicePointMapModel {

    /**
     * Starts at null so readers can tell that no location has been reported yet.
     */
    private val userLocationState: MutableStateFlow<LatLng?> = MutableStateFlow(null)

    /**
     * Nulls from the state holder are dropped, so collectors wait until service point data exists.
     */
    override val dataFlow: Flow<ServicePointMap> = stateHolder.dataFlow.filterNotNull()

    override val userLocationFlow: Flow<LatLng?> = userLocationState

    override suspend fun getDirectionsInfo(servicePointLocation: LatLng, userLocation: LatLng): DirectionsInfo? {
        // Passes the user location first and the service point location second.
        return gmapsDirectionsRepository.getDirections(userLocation, servicePointLocation)
    }

    override suspend fun getPickupAtServicePointMapData(itemId: ItemId): PickupAtServicePointMapData {
        // Suspends until the state holder holds non-null data.
        val servicePoint = dataFlow.first()
        val boxCredentials = sydatixCredentialsRepository.getSydaTixCredentialsNullable(itemId.id)
        // Any matching row marks the box as reserved; an empty list means it is not reserved.
        val boxReservations = trackingDatabase.sydaTixReservationsQueries.selectReservationsForItemId(itemId = itemId).executeAsList()
        return PickupAtServicePointMapData(
            itemId = itemId,
            sydatixLockerName = boxCredentials?.lockerName,
            sydatixLocation = boxCredentials?.location,
            servicePoint = servicePoint,
            isBoxReserved = boxReservations.isNotEmpty(),
        )
    }

    override fun setUserLocation(userLocation: LatLng) {
        userLocationState.value = userLocation
    }
}
