/*
 * Implements ShipmentRepository for parcel lockers, and most overrides only write fixed messages
 * through ErrorLogger. A few overrides return fixed data: tracking text, event data, an outdoor
 * compartment and one prebuilt location. clearShipmentCache maps each box type to a country and
 * reads a contact number from the first emission of the remote config contact flow.
 * confirmDelivery hands the database and consent manager to ConsentLinks and returns its map
 * unchanged. No call order is needed, because the only state is the constructor dependencies and
 * the prebuilt location.
 */
package sydatix

import app.core.SupportedCountry
import app.core2.ConsentLinks
import app.delivery2.AppDatabase
import app.parcel.api.LockerCommand
import app.parcel.api.LockerErrorCode
import app.jallevan.analytics.TechnicalIssueType
import com.google.android.gms.maps.model.LatLng
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointType
import logging.ErrorLogger
import java.util.UUID
import kotlinx.coroutines.flow.first
import remoteconfig.LockerConfiguration
import remoteconfig.SydaTixRules
import app.config3.ConsentManager
import app.config3.RemoteConfigRepository
import vallelor.CompartmentInfo
import vallelor.LocationType
import vallelor.SydaTixLocationInfo
import vallelor.SydaTixMode
import vallelor.SydaTixType

/**
 * remoteConfigRepository is read only by the contact number lookups, and
 * sydatixLockerConfigurationCache only by archiveShipment. trackingDatabase and
 * featureToggleRepository are only passed on in confirmDelivery.
 */
class SydatixRepository(
    private val remoteConfigRepository: RemoteConfigRepository,
    private var sydatixLockerConfigurationCache: SydaTixRules,
    private var trackingDatabase: AppDatabase,
    private var featureToggleRepository: ConsentManager,
) : ShipmentRepository {

    /**
     * Built once per repository instance, and the same object is placed in every notifyShipment
     * result. The coordinate is latitude first, then longitude.
     */
    private val jalleVanLocation = ServicePoint(
        servicePointId = "1883910",
        name = "Paketbox Exempelvägen 1",
        address = ServicePoint.Address2(
            street = "Exempelvägen",
            streetNo = "1",
            zipCode = "10000",
            area = "EXEMPELSTAD",
            country = "SE",
        ),
        coordinate = LatLng(
            59.34938551,
            18.00958456,
        ),
        openingHours = emptyMap(),
        specialDateList = listOf(),
        dropOffTimes = emptyMap(),
        distributionPointType = ServicePointType.MyBox,
        locationDetail = "Utomhus till vänster om huvudentrén",
        located = ServicePoint.PlacementType.Outdoor,
    )

    /**
     * first() suspends until the contact flow emits, then takes that single snapshot without
     * observing later changes. A missing country entry, missing sections or no "telephone" section
     * all end in an empty string through orEmpty.
     */
    private suspend fun getFinnishTelephone(): String {
        val contactInfo = remoteConfigRepository.getContactInfo().first()
        return contactInfo[SupportedCountry.Finland.countryCode]?.sections?.firstOrNull { it.id == "telephone" }?.phone.orEmpty()
    }

    /**
     * Same lookup as the Finnish one, but keyed by Sweden's country code.
     */
    private suspend fun getSwedishTelephone(): String {
        val contactInfo = remoteConfigRepository.getContactInfo().first()
        return contactInfo[SupportedCountry.Sweden.countryCode]?.sections?.firstOrNull { it.id == "telephone" }?.phone.orEmpty()
    }

    /**
     * Keyed by Denmark's country code, and it matches the section id "pakkeboks" rather than
     * "telephone", though it still returns that section's phone field.
     */
    private suspend fun getDanishPakkeboksNumber(): String {
        val contactInfo = remoteConfigRepository.getContactInfo().first()
        return contactInfo[SupportedCountry.Denmark.countryCode]?.sections?.firstOrNull { it.id == "pakkeboks" }?.phone.orEmpty()
    }

    /**
     * Returns the same name for every shipmentId.
     */
    override suspend fun fetchTracking(shipmentId: String): String {
        return "Paketbox Exempelvägen 1"
    }

    /**
     * shipmentId does not affect the result, and compartment_number is always an empty list here.
     */
    override suspend fun fetchEvents(shipmentId: String): ObletiaData {
        return ObletiaData(
            compartment_number = listOf(),
            customer_id = 5124,
            locker_mode = "Alex Example",
            consignment_type = "Sam Sample",
            consignment_width = "fabulas",
            consignment_height = "definitionem",
        )
    }

    /**
     * Writes one log line, and no argument appears in the message.
     */
    override suspend fun registerShipment(shipmentId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        ErrorLogger.log("Sydatix logging jallevan closed analytics")
    }

    override suspend fun updateShipment(shipmentId: String, sydaTixMode: SydaTixMode, sydaTixType: SydaTixType, technicalIssueType: TechnicalIssueType) {
        // technicalIssueType is the only argument written into the message.
        ErrorLogger.log("Sydatix log sydatix problem analytics $technicalIssueType")
    }

    override suspend fun saveShipmentOptions(shipmentId: String, sydaTixMode: SydaTixMode, sydaTixType: SydaTixType, containsDangerous: Boolean, showLabel: Boolean, isAsap: Boolean) {
        ErrorLogger.log("Sydatix log disconnected analytics")
    }

    override suspend fun sendFeedback(shipmentId: String, feedback: LockerCommand, rating: String) {
        ErrorLogger.log("Sydatix reported access event")
    }

    override suspend fun cancelShipment(shipmentId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        ErrorLogger.log("Sydatix logging jallevan open token received analytics")
    }

    override suspend fun archiveShipment(shipmentId: String) : CompartmentInfo {
        val locationType = LocationType.OUTDOOR
        // If findModel finds no entry for this model id and returns null, the default
        // configuration is used, so locationInfo always has a value.
        val sydatixLockerInfo: LockerConfiguration =
            sydatixLockerConfigurationCache.findModel("IN180-16-I-001") ?: LockerConfiguration.defaultConfiguration()
        // orderUuid is generated fresh on each call, so two calls for the same shipment get
        // different UUIDs, while every other field stays fixed.
        return CompartmentInfo(
            orderId = "12345",
            barcode = "sydatix",
            compartmentNumber = 7,
            locationType = locationType,
            locationInfo = sydatixLockerInfo,
            orderUuid = UUID.randomUUID().toString(),
        )
    }

    // Contact number from remote config for the country of the given box type
    override suspend fun clearShipmentCache(sydaTixType: SydaTixType): String {
        // Exhaustive over SydaTixType, so a new box type fails to compile until it is mapped to a
        // country here.
        return when (sydaTixType) {
            SydaTixType.Naerboks -> getDanishPakkeboksNumber()
            SydaTixType.MyBox -> getSwedishTelephone()
            SydaTixType.Lahiboksi -> getFinnishTelephone()
        }
    }

    override suspend fun pickupShipment(shipmentId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        ErrorLogger.log("Sydatix logging jallevan connected analytics")
    }

    override suspend fun returnShipment(shipmentId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        // These three lines are always logged first, in this order, before the mode-dependent
        // line.
        ErrorLogger.log("Sydatix on sydatix open")
        ErrorLogger.log("Sydatix logging jallevan open analytics")
        ErrorLogger.log("Sydatix mark parcel token as used")

        // For example, SydaTixMode.Pickup logs the "dont mark" message, and any other mode logs
        // the dropped-off message.
        if (sydaTixMode != SydaTixMode.Pickup) {
            ErrorLogger.log("Sydatix mark reservation as dropped off")
        } else {
            ErrorLogger.log("Sydatix is in pickup mode so we dont mark reservation as dropped off")
        }
    }

    override suspend fun removeShipment(shipmentId: String) {
        ErrorLogger.log("Sydatix log confirmed delivery analytics")
    }

    override suspend fun reportProblem(shipmentId: String, sydaTixMode: SydaTixMode, sydaTixType: SydaTixType) {
        ErrorLogger.log("Sydatix log reopen analytics")
    }

    override suspend fun confirmDelivery(shipmentId: String): Map<String, String> {
       // The map is whatever fetchLabellessFlag returns for this shipment, and this class adds no
       // entries.
       return ConsentLinks.fetchLabellessFlag(shipmentId,trackingDatabase, featureToggleRepository)
    }

    override suspend fun submitRating(shipmentId: String, rating: LockerErrorCode, count: String) {
        ErrorLogger.log("Sydatix reported deviation event")
    }

    override suspend fun notifyShipment(shipmentNumber: String, eventType: SydaTixType, sydaTixMode: SydaTixMode): SydaTixLocationInfo {
        // shipmentNumber, eventType and sydaTixMode are ignored. Every call returns the prebuilt
        // location as OUTDOOR with the same lockerName.
        return SydaTixLocationInfo(jalleVanLocation, locationType = LocationType.OUTDOOR, lockerName = "12345")
    }
}
