/*
 * Assembles pickup map data for an item from the location holder's current service point, a
 * refreshed shipment record and stored tracking events. The user's position lives in a state flow
 * that setUserLocation writes and userLocationFlow exposes. Route lookups go to the route finder
 * with the user as the start.
 */
package servicepoint.map

import app.delivery2.AppDatabase
import app.directions.DirectionsInfo
import app.directions.RouteFinder
import com.google.android.gms.maps.model.LatLng
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import map.servicepoint.LocationHolder
import sydatix.ShipmentDataSource

class PickupMapRepository(
    stateHolder: LocationHolder,
    private val sydatixCredentialsRepository: ShipmentDataSource,
    private val gmapsDirectionsRepository: RouteFinder,
    private val trackingDatabase: AppDatabase,
) : PickupMapModel {
    /**
     * Null until setUserLocation is first called.
     */
    private val userLocationState = MutableStateFlow<LatLng?>(null)
    val servicePointFlow = stateHolder.state.filterNotNull()
    override val userLocationFlow: Flow<LatLng?> = userLocationState

    override fun setUserLocation(userLocation: LatLng) {
        userLocationState.value = userLocation
    }

    override suspend fun getDirections(servicePointLocation: LatLng, userLocation: LatLng): DirectionsInfo? {
        return gmapsDirectionsRepository.findRoute(
            startingLocation = userLocation,
            destination = servicePointLocation,
        )
    }

    override suspend fun fetchPickupData(itemId: ItemId): PickupAtServicePointMapData {
        // Suspends until the holder's state is non-null.
        val servicePoint = servicePointFlow.first()
        // A null result leaves the locker name and location null.
        val credentials = sydatixCredentialsRepository.refreshShipment(itemId)
        // Any stored event for the item marks the box as reserved.
        val events = trackingDatabase.trackingDao().queryByItemId(itemId).events
        return PickupAtServicePointMapData(
            itemId = itemId,
            sydatixLockerName = credentials?.lockerName,
            sydatixLocation = credentials?.location,
            servicePoint = servicePoint,
            isBoxReserved = events.isNotEmpty(),
        )
    }
}
