/*
 * Offers actions that fill or empty local stores with generated data. Two methods build a fixed
 * service point through the private builder and insert it inside a database transaction. Another
 * registers and archives 200 random shipments, then syncs them. The rest call deleteAll on mailbox
 * or update-time queries. Only the shipment batch runs in the injected application scope; the
 * others use viewModelScope and are cancelled with the ViewModel.
 */
package app.jallevan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Direction
import app.environment.ParcelLocationType
import app.environment.RemoteServicePoint
import app.environment.RemoteServicePointAddress
import app.environment.RemoteServicePointCoordinate
import app.environment.RemoteServicePointEligibleParcelOutlet
import app.environment.RemoteServicePointOpeningHour
import app.environment.RemoteType
import app.location.ServicePointInserter
import app.servicepoint.ServicePointDatabase
import app.servicepoint.map.MailboxDatabase
import app.tracking.sync.ShipmentSyncer
import app.tracking.sync.TrackingSyncManager
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.location.api.RemoteServicePointOpeningHours
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.ShipmentSyncRepository

class ServicePointViewModel(
    private val applicationScope: CoroutineScope,
    private val refreshRepository: ShipmentSyncRepository,
    private val servicePointDatabase: ServicePointDatabase,
    private val mailboxDatabase: MailboxDatabase,
    private val trackingRepository: ShipmentSyncer,
    private val trackingUserDataRepository: TrackingSyncManager,

    ) : ViewModel() {
    fun seedServicePoints() {
        viewModelScope.launch {
            servicePointDatabase.transaction {
                // Passes 6 as the box type and "SE" as the country; all other fields come from the
                // builder's fixed values.
                val servicePoint = createOutdoorJalleVan("Paketbox indoors BigBox Hammarkullen 6A Sorsele", 6, "2149545", "SE")
                ServicePointInserter.insert(servicePointDatabase, servicePoint)
            }
        }
    }

    /**
     * Same as seeding, except the caller picks the box type. The id "123456789" and the country
     * "FI" stay fixed, so every call submits the same id.
     */
    fun insertJalleVan(jalleVanTypeId: Int) {
        viewModelScope.launch {
            servicePointDatabase.transaction {
                val servicePoint = createOutdoorJalleVan("Paketbox indoors Generic Parcel Box Dalen 6B Sorsele", jalleVanTypeId, "123456789", "FI")
                ServicePointInserter.insert(servicePointDatabase, servicePoint)
            }
        }
    }

    fun registerRandomShipments() {
        // Uses the application scope so the registrations keep running after this ViewModel is
        // cleared.
        applicationScope.launch {
            // The range is inclusive, so this runs 200 times with i from 0 to 199.
            for (i in 0..199) {
                val uuid = UUID.randomUUID().toString()

//                generate random 8 char shipmentId
                val id = uuid.take(8)
                val checkedId = ItemId(id)
                trackingRepository.registerShipmentTracking(checkedId, Direction.Outgoing, null, null)
//              Immediately archive
                trackingUserDataRepository.archiveShipments(listOf(ShipmentId(checkedId.value)), true)

                // True only on the last pass (i = 199), so the sync runs once after all 200
                // shipments are registered and archived, not once per shipment.
                if (i >= 199) {
                    refreshRepository.syncShipmentsToBffFireAndForget()
                }
            }
        }
    }

    fun syncMailbox() {
        viewModelScope.launch {
            // Empties the mailbox table; nothing is fetched or reinserted here.
            mailboxDatabase.getMailboxes()
                .deleteAll()
        }
    }


    fun clearServicePoints() {
        viewModelScope.launch {
            // Only the update-time queries are cleared here.
            servicePointDatabase.getServicePointsUpdateTimeQueries().deleteAll()
        }
    }

    // Builds a fake parcel box service point open around the clock
    private fun createOutdoorJalleVan(servicePointName: String, type: Int, id: String, countryCode: String): RemoteServicePoint {
        val address = RemoteServicePointAddress(streetAddress = "BIG ROAD", streetNumber = "1337", postalCode = "92432", city = "Sorsele", countryCode = countryCode)
        // EPSG:4326 is WGS 84 latitude/longitude, so these values are decimal degrees.
        val coordinates = listOf(RemoteServicePointCoordinate(coordinateSystem = "EPSG:4326", latitude = 65.536533, longitude = 17.530149))
        val openingHours = RemoteServicePointOpeningHours(
            regularOpeningHours = listOf(
                RemoteServicePointOpeningHour(day = "MONDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "TUESDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "WEDNESDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "THURSDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "FRIDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "SATURDAY", fromTime = "00:00", toTime = "23:59"),
                RemoteServicePointOpeningHour(day = "SUNDAY", fromTime = "00:00", toTime = "23:59")
            ), remarks = listOf()
        )
        // Inside this initializer, type still names the Int parameter. The box type therefore
        // follows the caller (6 when seeding), while typeId and legacyId stay 2.
        val type = RemoteType(
            legacyId = 2,
            type = "BIGGIE", typeId = 2,
            typeName = "TypeName",
            remoteBoxType = RemoteType.RemoteBoxType(type = type, boxLocationType = ParcelLocationType.Outdoor)
        )

        // Only the id, name and country vary by caller. The address, coordinates, hours, routing
        // text and single eligible outlet are fixed.
        return RemoteServicePoint(
            id = id, name = servicePointName, isPreferred = false, address = address,
            coordinates = coordinates,
            openingHours = openingHours,
            remarks = null,
            type = type,
            routingInstruction = "Under bron över vattnet nere vid strandens filosofiska plats",
            eligibleParcelOutlets = listOf(RemoteServicePointEligibleParcelOutlet("1", "OptionalServicePoint", "true"))
        )
    }
}
