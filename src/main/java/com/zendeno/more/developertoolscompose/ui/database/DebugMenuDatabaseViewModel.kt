/*
 * Seeds local storage with debug test data: 200 stub outgoing shipments through the tracking
 * repositories, and fake service points written to the service point database, which can also be
 * wiped. Shipment seeding runs on the injected application scope, so it keeps running after this
 * ViewModel is cleared. Service point writes run on viewModelScope and are cancelled with it. Both
 * service point actions share one builder that varies only name, capacity, id and country.
 */
package com.zendeno.more.developertoolscompose.ui.database

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.ShipmentDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.location.api.RemoteServicePointOpeningHours
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import refresh.RefreshRepository
import servicepoint.ServicePointDatabase
import servicepointapi.RemoteServicePoint
import servicepointapi.RemoteServicePointAddress
import servicepointapi.RemoteServicePointCoordinate
import servicepointapi.RemoteServicePointDayOpeningHours
import servicepointapi.RemoteServicePointLocationType
import servicepointapi.RemoteServicePointTag
import servicepointapi.RemoteServicePointType
import servicepointdb.insertRemoteServicePoint
import tracking.TrackingRepository
import tracking.TrackingUserDataRepository

class DebugMenuDatabaseViewModel(
    private val applicationScope : CoroutineScope
   ,private val refreshRepository: RefreshRepository
   ,private val servicePointDatabase: ServicePointDatabase
   ,private val trackingRepository: TrackingRepository
   ,private val trackingUserDataRepository: TrackingUserDataRepository
) : ViewModel() {
    /**
     * Each of the 200 passes adds one outgoing shipment with two null arguments, then passes a
     * one-element ShipmentId list carrying the same string to updateShipments with true.
     */
    fun onAddStubItems() {
        applicationScope.launch {
            // index runs 0 to 199, so the refresh check is true only on the final pass.
            repeat(200) { index ->
                val itemId = ItemId(UUID.randomUUID().toString().take(8))
                trackingRepository.addShipment(itemId, ShipmentDirection.Outgoing, null, null)
                listOf(ShipmentId(itemId.value)).also {
                    trackingUserDataRepository.updateShipments(it, true)
                }
                // Refresh once, after the last stub item has been stored
                if (index >= 199) refreshRepository.requestRefresh()
            }
        }
    }

    /**
     * Every other field is fixed: the same address, one coordinate tagged EPSG:4326, opening 00:00
     * to 23:59 on all seven days with an empty second list, an outdoor capacity type and one tag.
     */
    private fun createServicePoint(name: String, capacity: Int, id: String, countryCode: String): RemoteServicePoint =
        RemoteServicePoint(
            id,
            name,
            false,
            RemoteServicePointAddress("BIG ROAD", "1337", "92432", "Sorsele", countryCode),
            listOf(RemoteServicePointCoordinate("EPSG:4326", 65.536533, 17.530149)),
            RemoteServicePointOpeningHours(
                listOf(
                    RemoteServicePointDayOpeningHours("MONDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("TUESDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("WEDNESDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("THURSDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("FRIDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("SATURDAY", "00:00", "23:59"),
                    RemoteServicePointDayOpeningHours("SUNDAY", "00:00", "23:59")
                ),
                emptyList()
            ),
            null,
            RemoteServicePointType(
                2,
                "BIGGIE",
                2,
                "TypeName",
                RemoteServicePointType.Capacity(capacity, RemoteServicePointLocationType.Outdoor)
            ),
            "Under bron över vattnet nere vid strandens filosofiska plats",
            listOf(RemoteServicePointTag("1", "OptionalServicePoint", "true"))
        )

    fun onAddBigBoxServicePointClicked() {
        viewModelScope.launch {
            // The insert runs inside a database transaction, so its writes are committed together.
            servicePointDatabase.transaction {
                servicePointDatabase.insertRemoteServicePoint(
                    createServicePoint("Paketbox indoors BigBox Hammarkullen 6A Sorsele", 6, "2149545", "SE")
                )
            }
        }
    }

    /**
     * The id is always "123456789", so repeated taps reuse one id; what a second insert does is up
     * to insertRemoteServicePoint.
     */
    fun onAddGenericJalleVanServicePoint(capacity: Int) {
        viewModelScope.launch {
            servicePointDatabase.transaction {
                servicePointDatabase.insertRemoteServicePoint(
                    createServicePoint("Paketbox indoors Generic Parcel Box Dalen 6B Sorsele", capacity, "123456789", "FI")
                )
            }
        }
    }

    fun onDeleteServicePointDatabase() {
        // deleteAll runs outside any transaction and clears what servicePointQueries covers.
        viewModelScope.launch { servicePointDatabase.servicePointQueries.deleteAll() }
    }

}
