/*
 * Resolves the service point or depot tied to a tracked item, drawing on local databases,
 * reservation rows and a remote distribution point API. Item lookups read the item's stored
 * location rows and its latest SydaTix reservation, then prefer a flex pickup point and otherwise
 * fall back to an event- or reservation-based point. Every point lookup goes through
 * getServicePointFromDb: depots missing locally are fetched from the API and persisted, while
 * service points come only from the local store. Feature toggles are read on each conversion and
 * shape the resulting ServicePoint. Mailboxes are fetched in parallel and persisted together.
 */
package com.zendeno.location

import com.melsanor.mailboxesdb.MailboxDbManager
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.common.either.sequence
import com.zendeno.common.either.success
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.utils.LocationType
import com.zendeno.data.ItemId
import com.zendeno.location.ignoredTypeIds as excludedTypeCodes
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.api.DistributionPointApiService
import com.zendeno.location.api.FindDistributionPointParameter
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.TrackingDatabase
import com.squareup.moshi.Moshi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * One shared instance holds the lazily built Moshi, so each depot conversion reuses the same
 * adapters.
 */
@Singleton
class LocationRepository @Inject constructor(
    private val depotDbManager: DepotDbManager,
    private val mailboxDbManager: MailboxDbManager,
    private val distributionPointApiService: DistributionPointApiService,
    private val servicePointDbManager: ServicePointDbManager,
    private val featureToggleRepository: FeatureToggleRepository,
    private val locationDbManager: LocationDbManager,
    private val trackingDatabase: TrackingDatabase,
) {
    /**
     * Built on first use with the mailbox adapters and passed to toPersistedDepot and
     * toServicePoint when depots are written or read.
     */
    internal val moshi by lazy {
        Moshi.Builder()
            .add(MailboxAdapters.factory)
            .build()
    }

    /**
     * Yields a point only when the id, country code and type are all present and the delivery type
     * is pickup at a distribution point. A null result, including a point absent from the
     * database, lets the caller fall back.
     */
    private suspend fun getFlexDistributionPoint(
        flexDistributionPointId: String?,
        flexDistributionPointCountryCode: String?,
        flexDistributionPointType: DistributionPointType?,
        isPickupAtDistributionPoint: Boolean
    ) = if (
        flexDistributionPointId != null &&
        flexDistributionPointCountryCode != null &&
        flexDistributionPointType != null &&
        isPickupAtDistributionPoint
    ) {
        getServicePointFromDb(
            servicePointId = flexDistributionPointId,
            countryCode = flexDistributionPointCountryCode,
            distributionPointType = flexDistributionPointType
        )
    } else {
        null
    }

    private suspend fun resolveItemServicePoint(
        itemStatus: String?,
        lastValidEventStatus: String?,
        flexDistributionPointId: String?,
        flexDistributionPointCountryCode: String?,
        flexDistributionPointType: DistributionPointType?,
        isPickupAtDistributionPoint: Boolean,
        servicePointCountryCode: String?,
        servicePointId: String?,
        locationType: String?,
        hasSydaTixReservation: Boolean
    ): ServicePoint? {
        // An "OTHER" item status counts as missing. For example, itemStatus "OTHER" with
        // lastValidEventStatus "AVAILABLE_FOR_DELIVERY" gives "AVAILABLE_FOR_DELIVERY", and a null
        // item status also takes the fallback.
        val status = if (itemStatus == "OTHER") {
            null
        } else {
            itemStatus
        } ?: lastValidEventStatus

        // The flex pickup point wins. The event- or reservation-based lookup runs only when the
        // flex lookup yields null.
        return getFlexDistributionPoint(
            flexDistributionPointId,
            flexDistributionPointCountryCode,
            flexDistributionPointType,
            isPickupAtDistributionPoint
        ) ?: getServicePointOptional(
            lastValidStatus = status,
            servicePointId = servicePointId,
            servicePointCountryCode = servicePointCountryCode,
            locationType = locationType,
            hasSydaTixReservation = hasSydaTixReservation
        )
    }

    /**
     * Looks up a point only when the status is AVAILABLE_FOR_DELIVERY or a reservation exists, and
     * both id and country code are non-null. A locationType of "DEPOT" takes the depot path, which
     * may call the API. Any other value, null included, reads service points.
     */
    private suspend fun getServicePointOptional(
        lastValidStatus: String?,
        servicePointId: String?,
        servicePointCountryCode: String?,
        locationType: String?,
        hasSydaTixReservation: Boolean
    ) = if (
        ((lastValidStatus == "AVAILABLE_FOR_DELIVERY" || hasSydaTixReservation) &&
                servicePointId != null &&
                servicePointCountryCode != null
        )
    ) {
        getServicePointFromDb(
            servicePointId = servicePointId,
            countryCode = servicePointCountryCode,
            distributionPointType = if (locationType == "DEPOT") {
                DistributionPointType.Depot
            } else {
                DistributionPointType.ServicePoint
            }
        )
    } else {
        null
    }

    /**
     * Each id gets its own async API call inside coroutineScope, which returns only after every
     * child finishes. The results are then combined with sequence, and mailboxes are persisted
     * only when that combined value is a success.
     */
    suspend fun fetchAndPersistMailboxes(mailboxIds: List<String>) {
        coroutineScope {
            mailboxIds
                .map { async { distributionPointApiService.getMailbox(it) } }
        }
            .awaitAll()
            .sequence()
            .success()?.let { apiMailboxes ->
                mailboxDbManager.persistMailboxes(apiMailboxes.map { apiMailbox -> apiMailbox.toDbMailbox() })
            }
    }

    /**
     * Fetches a service point by [servicePointId] from the API and persists it to the database
     */
    suspend fun fetchAndPersistServicePoint(
        servicePointId: String,
        countryCode: String,
        locationType: LocationType = LocationType.ServicePoint
    ): ServicePoint? {
        // Excluded ids return null before any API call or persistence.
        if (servicePointId in excludedTypeCodes) return null

        // Only the first point in the response is used. A null or empty list becomes a successful
        // null, which is handled below.
        val remoteServicePoint = when (
            val result = distributionPointApiService
                .getServicePoint(FindDistributionPointParameter(servicePointId, countryCode))
                .map { it.servicePointInformationResponse.servicePoints?.firstOrNull() }
        ) {
            is Either.Error -> {
                // Reports the id_country pair and logs the API error value separately, then
                // returns without persisting anything.
                ErrorReporting.logThrowable(LocationException("Failed to get service point from api: ${servicePointId}_$countryCode"))
                Timber.e("Failed to get service point from api: ${result.value}")
                return null
            }
            is Either.Success -> result.value
        }

        // A successful response without a point is reported and nothing is stored.
        if (remoteServicePoint == null) {
            ErrorReporting.logThrowable(LocationException("Failed transform remote service point to persisted service point: ${servicePointId}_$countryCode"))
            ErrorReporting.logThrowable(LocationException("Failed transform remote service point to service point: ${servicePointId}_$countryCode"))
            return null
        }

        // Persistence depends on locationType. A depot is stored only if its Moshi conversion is
        // non-null, and a service point is stored as received. Other types are converted and
        // returned but never stored.
        when (locationType) {
            LocationType.Depot -> remoteServicePoint.toPersistedDepot(moshi)?.let { depotDbManager.insertDepot(it) }
            LocationType.ServicePoint -> servicePointDbManager.insertServicePoint(remoteServicePoint)
            else -> Unit
        }

        // Toggles are read fresh on each call, so the returned point reflects their current
        // values.
        val isLahiboksiEnabled = featureToggleRepository.lahiboksiEnabled()
        val isBigBoxEnabled = featureToggleRepository.bigBoxEnabled()
        val isGenericJalleVanEnabled = featureToggleRepository.genericJalleVanEnabled()

        val servicePoint = remoteServicePoint.asServicePoint(
            isLahiboksiEnabled,
            isBigBoxEnabled,
            isGenericJalleVanEnabled
        )
        // Conversion runs after persisting, so a failed conversion returns null while the stored
        // row remains.
        if (servicePoint == null) {
            ErrorReporting.logThrowable(LocationException("Failed transform remote service point to service point: ${servicePointId}_$countryCode"))
        }
        return servicePoint
    }

    /**
     * Reads the item's location rows and returns null when there are none. Item-level fields come
     * from the first row, and the AVAILABLE_FOR_DELIVERY event used is the last matching row in
     * list order.
     */
    suspend fun getItemDeliveryServicePointFromDb(itemId: String): ServicePoint? =
        locationDbManager.getItemDeliveryServicePoint(ItemId(itemId))
            .takeIf { it.isNotEmpty() }
            ?.let { itemData ->
                val latestAvailableForDeliveryStatus =
                    itemData.filter { it.eventStatus == "AVAILABLE_FOR_DELIVERY" }.lastOrNull()
                // The latest reservation is taken as the last row the query returns.
                val latestSydaTixReservation = trackingDatabase.sydaTixReservationsQueries
                    .selectReservationsForItemId(ItemId(itemId))
                    .executeAsList()
                    .lastOrNull()
                // The id and country code prefer the AVAILABLE_FOR_DELIVERY event and otherwise
                // use the reservation, but locationType comes only from the event. For example,
                // with no such event and a reservation at id X, the depot check sees a null type
                // and reads service points, while hasSydaTixReservation lets the lookup run.
                resolveItemServicePoint(
                    itemStatus = itemData.first().itemStatus,
                    lastValidEventStatus = itemData.first().itemStatus.takeUnless { it == "OTHER" }
                        ?: itemData.lastOrNull { it.eventStatus != "OTHER" }?.eventStatus,
                    flexDistributionPointId = itemData.first().flexDistributionPointId,
                    flexDistributionPointCountryCode = itemData.first().flexDistributionPointCountryCode,
                    flexDistributionPointType = itemData.first().flexDistributionPointType?.toDistributionPointType(),
                    isPickupAtDistributionPoint = itemData.first().flexDistributionPointDeliveryType == PersistedDistributionPointDeliveryType.PickupAtDistributionPoint,
                    servicePointId = latestAvailableForDeliveryStatus?.eventLocationId ?: latestSydaTixReservation?.locationId,
                    servicePointCountryCode = latestAvailableForDeliveryStatus?.eventCountryCode ?: latestSydaTixReservation?.locationCountryCode,
                    locationType = latestAvailableForDeliveryStatus?.eventLocationType,
                    hasSydaTixReservation = latestSydaTixReservation != null,
                )
            }

    /**
     * Throws when no reservation exists, and the non-null assertion below also throws when the
     * lookup yields null, for example for an excluded id or a missing service point row.
     */
    suspend fun getServicePointForDropOffItem(
        itemId: String,
        distributionPointType: DistributionPointType
    ): ServicePoint {
        // Throws IllegalArgumentException when the item has no SydaTix reservation.
        val reservation = requireNotNull(
            trackingDatabase.sydaTixReservationsQueries
                .selectReservationsForItemId(ItemId(itemId))
                .executeAsList()
                .lastOrNull()
        )

        // Both the id and the country code come from the last reservation row, matching the choice
        // made in getItemDeliveryServicePointFromDb.
        val servicePointId = reservation.locationId
        val servicePointCountryCode = reservation.locationCountryCode

        return getServicePointFromDb(
            servicePointId = servicePointId,
            countryCode = servicePointCountryCode,
            distributionPointType = distributionPointType
        )!!
    }

    /**
     * Gets a service point or depot from the database by [servicePointId]
     *
     * If a depot can't be found in the database it is fetched from the remote and persisted
     */
    suspend fun getServicePointFromDb(
        servicePointId: String,
        countryCode: String,
        distributionPointType: DistributionPointType
    ): ServicePoint? {
        // Depots take the first flow emission. A null emission or a failed conversion triggers
        // fetchAndPersistServicePoint as a depot, which applies the excluded-id check itself.
        return if (distributionPointType == DistributionPointType.Depot) {
            depotDbManager
                .getDepotWithIdFlow(servicePointId)
                .map {
                    it?.let { persistedDepot ->
                        persistedDepot.toServicePoint(
                            moshi
                        )
                    }
                }
                .first() ?: fetchAndPersistServicePoint(
                servicePointId,
                countryCode,
                LocationType.Depot
            )
        } else {
            // Service points never fall back to the API. A missing row or an excluded id gives
            // null.
            if (servicePointId in excludedTypeCodes) return null
            servicePointDbManager
                .getServicePoint(
                    servicePointId = servicePointId,
                    countryCode = countryCode,
                )
                ?.let {
                    // Toggles are passed per conversion, so cached rows follow their current
                    // values.
                    it.toServicePoint(
                        lahiboksiEnabled = featureToggleRepository.lahiboksiEnabled(),
                        bigBoxEnabled = featureToggleRepository.bigBoxEnabled(),
                        genericJalleVanEnabled = featureToggleRepository.genericJalleVanEnabled(),
                    )
                }
        }
    }

}
