/*
 * Resolves the pickup location of an item by combining remote API lookups with local stores for
 * service points, depots, mailboxes and reservations. syncMailboxes fetches mailboxes concurrently
 * and saves them only when the combined result is a success. fetchServicePoint loads a service
 * point remotely, caches it according to the item's pickup type and converts it using the consent
 * values. refreshServicePoint reads the item's stored events and reservation, then resolveLocation
 * tries the flex location first and falls back to the event or reservation location. fetchLocation
 * reads depots locally and falls back to the API, but reads other types only from the local
 * service point store.
 */
package app.location

import app.config3.ConsentManager
import app.core.PickupLocationType
import app.delivery2.AppDatabase
import app.delivery2.DeliveryMethod
import app.dispatch.ApiResult
import app.dispatch.combineResults
import app.environment.FindDistributionPointParameter
import app.environment.LocationRepository
import app.errorreporting.ErrorReporter
import app.logging.ErrorLogger
import com.zendeno.location.LocationException
import com.zendeno.location.MailboxAdapters
import com.zendeno.location.ServicePoint
import com.zendeno.location.ServicePointType
import com.zendeno.location.invalidIds
import com.zendeno.location.toMailbox
import com.zendeno.location.toServicePoint
import com.zendeno.location.toServicePointModel
import com.squareup.moshi.Moshi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import mailbox.MailboxRepository

class PickupLocationRepository constructor(
    private val depotDbManager: DistributionPointStore,
    private val mailboxDbManager: MailboxRepository,
    private val distributionPointApiService: LocationRepository,
    private val servicePointDbManager: ServicePointDbManager,
    private val featureToggleRepository: ConsentManager,
    private val locationDbManager: DistributionPointLoader,
    private val trackingDatabase: AppDatabase
) {
    /**
     * Built once and reused for every depot conversion, both when caching depots and when reading
     * them back in fetchLocation.
     */
    private val moshi by lazy {
        Moshi
            .Builder()
            .add(MailboxAdapters.factory)
            .build()
    }

    suspend fun syncMailboxes(mailboxIds: List<String>) {
        // coroutineScope returns only after every async child has finished, so the fetches run
        // concurrently and are already complete when awaitAll is called.
        val mailboxesApi = coroutineScope {
            mailboxIds.map { async { distributionPointApiService.fetchMailbox(it) } }
        }
        // On Failure nothing is inserted and no error is reported or logged.
        when (val mailboxes = mailboxesApi.awaitAll().combineResults()) {
            is ApiResult.Failure -> {}
            is ApiResult.Success -> mailboxDbManager.insertMailboxes(mailboxes.value.map { it.toMailbox() })
        }
    }

    suspend fun fetchServicePoint(
        servicePointId: String,
        countryCode: String,
        itemPickupLocationType: PickupLocationType
    ): ServicePoint? {
        // Ids in invalidIds return null before any network call is made.
        if (invalidIds.contains(servicePointId)) {
            return null
        }
        // Only the first service point in the response is used, so a null or empty list leaves
        // remoteSP null.
        val remoteSP = when (
            val result = distributionPointApiService.fetchServicePoints(
                FindDistributionPointParameter(servicePointId, countryCode)
            )
        ) {
            is ApiResult.Success -> result.value.servicePointInformationResponse.servicePoints?.firstOrNull()
            is ApiResult.Failure -> {
                // An API failure is both reported and logged, and returns null without touching
                // any store.
                ErrorReporter.instance.report(
                    LocationException(
                        "Failed to get service point from api: $servicePointId" + "_" + countryCode
                    )
                )
                ErrorLogger.instance.log("Failed to get service point from api: ${result.error}")
                return null
            }
        }

        if (remoteSP == null) {
            ErrorReporter.instance.report(
                LocationException(
                    "Failed transform remote service point to persisted service point: $servicePointId" + "_" + countryCode
                )
            )
            ErrorReporter.instance.report(
                LocationException(
                    "Failed transform remote service point to service point: $servicePointId" + "_" + countryCode
                )
            )
            return null
        }

        // ServicePoint and JalleVan cache the raw remote point, and Depot caches it only if the
        // moshi conversion is non-null. Other types are not cached, but the point is still
        // converted and returned below.
        when (itemPickupLocationType) {
            PickupLocationType.ServicePoint,
            PickupLocationType.JalleVan -> servicePointDbManager.saveServicePoint(remoteSP)

            PickupLocationType.Depot -> remoteSP.toServicePoint(moshi)?.let { depotSP ->
                depotDbManager.insertDistributionPoint(depotSP)
            }

            else -> {}
        }

        // If the consent-aware conversion yields null, the failure is reported and `.let { null }`
        // discards the report's return value, so the method returns null.
        return remoteSP
            .toServicePoint(
                featureToggleRepository.getBundleId(),
                featureToggleRepository.getConsentBundle(),
                featureToggleRepository.isAdStorageAllowed()
            )
            ?: ErrorReporter.instance.report(
                LocationException(
                    "Failed transform remote service point to service point: $servicePointId" + "_" + countryCode
                )
            ).let { null }

    }

    /**
     * Returns null when no distribution-point events are stored for the item.
     */
    suspend fun refreshServicePoint(itemId: String): ServicePoint? {
        val flows = locationDbManager
            .fetchDistributionPoint(itemId)
            .takeIf { it.isNotEmpty() }
            ?: return null

        // The first event supplies the item status and flex fields. The last
        // AVAILABLE_FOR_DELIVERY event supplies the location. For events [OTHER, AVAILABLE at X,
        // AVAILABLE at Y], the location is Y.
        val initialEvent = flows.first()
        val availableEvent = flows.lastOrNull { it.eventStatus == "AVAILABLE_FOR_DELIVERY" }
        // Only the first reservation is considered. Its location is used only when no available
        // event exists.
        val reservation = trackingDatabase.sydaTixReservations().findByItemId(itemId).getAll().firstOrNull()
        // An item status of OTHER falls back to the latest event status that isn't OTHER
        val itemStatus = initialEvent.itemStatus.takeIf { it != "OTHER" }
            ?: flows.lastOrNull { it.eventStatus != "OTHER" }?.eventStatus
        return resolveLocation(
            itemStatus = itemStatus,
            flexId = initialEvent.flexDistributionPointId,
            flexCountry = initialEvent.flexDistributionPointCountryCode,
            type = initialEvent.flexDistributionPointType?.toLocationType(),
            pickup = initialEvent.flexDistributionPointDeliveryType == DeliveryMethod.PickupAtDistributionPoint,
            countryCode = availableEvent?.eventCountryCode ?: reservation?.locationCountryCode,
            locationId = availableEvent?.eventLocationId ?: reservation?.locationId,
            locationType = availableEvent?.eventLocationType,
            hasReservation = reservation != null
        )
    }

    /**
     * Returns null when the item has no reservation.
     */
    suspend fun fetchLocationById(itemId: String, type: ServicePointType): ServicePoint? =
        trackingDatabase.sydaTixReservations().findByItemId(itemId).getAll().firstOrNull()
            ?.let { reservation ->
                fetchLocation(reservation.locationId, reservation.locationCountryCode, type)
            }


    suspend fun fetchLocation(
        locationId: String, countryCode: String, type: ServicePointType
    ): ServicePoint? =
        when (type) {
            // Takes the first emission of the stored depot. If it is missing or fails to convert,
            // the depot is fetched remotely, and that call also caches it as a Depot.
            ServicePointType.Depot -> depotDbManager.getDistributionPoint(locationId)
                .map { it?.toServicePointModel(moshi) }.first()
                ?: fetchServicePoint(locationId, countryCode, PickupLocationType.Depot)

            else -> {
                if (invalidIds.contains(locationId)) {
                    return null
                }
                // Non-depot types have no remote fallback, so a point that is not stored gives
                // null.
                val servicePoint = servicePointDbManager.getServicePoint(locationId, countryCode)
                servicePoint ?: return null
                servicePoint.toServicePoint(
                    featureToggleRepository.getBundleId(),
                    featureToggleRepository.getConsentBundle(),
                    featureToggleRepository.isAdStorageAllowed()
                )

            }
        }

    /**
     * All four conditions must hold. With pickup false, the result is null even when the flex data
     * is complete.
     */
    private suspend fun fetchLocationIfReady(
        flexId: String?, flexCountry: String?, type: ServicePointType?, pickup: Boolean
    ): ServicePoint? = if (
        flexId != null &&
        flexCountry != null &&
        type != null &&
        pickup
    ) {
        fetchLocation(flexId, flexCountry, type)
    } else {
        null
    }

    private suspend fun resolveLocation(
        itemStatus: String?,
        flexId: String?,
        flexCountry: String?,
        type: ServicePointType?,
        pickup: Boolean,
        countryCode: String?,
        locationId: String?,
        locationType: String?,
        hasReservation: Boolean
    ): ServicePoint? {
        // The flex location wins. If it is not ready or not found, the lookup falls back to the
        // event or reservation location, which needs either an available status or a reservation.
        return fetchLocationIfReady(flexId, flexCountry, type, pickup)

            ?: if ((itemStatus == "AVAILABLE_FOR_DELIVERY" || hasReservation) && locationId != null && countryCode != null) {
                // Any locationType other than "DEPOT", including null, is resolved as a
                // ServicePoint.
                val resolvedType =
                    if (locationType == "DEPOT") ServicePointType.Depot else ServicePointType.ServicePoint
                fetchLocation(locationId, countryCode, resolvedType)
            } else {
                null
            }
    }

}
