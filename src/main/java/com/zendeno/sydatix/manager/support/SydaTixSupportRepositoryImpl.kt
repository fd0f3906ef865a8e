/*
 * Implements the support repository on top of the credentials repository, the SydaTix repository,
 * the locker configuration cache, the location repository and the tracking database, mostly
 * passing the item id straight through. Lookups that must produce a value are wrapped in
 * requireNotNull, so a missing service point or missing credentials raises
 * IllegalArgumentException. getSydaTixLocationInfo combines getServicePoint with two SydaTix
 * repository calls. The drop-off write and the drop-off report both read the last stored
 * reservation for the item, so both need at least one stored reservation.
 */
package com.zendeno.sydatix.manager.support

import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.persistence.PersistedBoxReservationStatus
import com.zendeno.persistence.SydaTixReservations
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.data.toDistributionPointType
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryImpl
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.sydatix.ui.error.ServicePointInfo
import com.zendeno.sydatix.ui.open.mvp.CompartmentInfo
import com.zendeno.tracking.common.data.asBoxReservationSize
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance; the class keeps no state of its own beyond the injected collaborators.
 */
@Singleton
class SydaTixSupportRepositoryImpl @Inject constructor(
    private val credentialsRepository: SydatixCredentialsRepository,
    private val sydaTixRepository: SydaTixRepositoryImpl,
    private val lockerConfigurationCache: SydatixLockerConfigurationCache,
    private val trackingDatabase: TrackingDatabase,
    private val locationRepository: LocationRepository
) : SydaTixSupportRepository {

    override suspend fun getServicePoint(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): ServicePoint {
        // Throws IllegalArgumentException when the chosen lookup yields null, so callers never
        // receive a null point.
        return requireNotNull(
            when (sydaTixMode) {
                // Pickup uses the delivery service point stored in the local database. Both
                // drop-off modes look the point up by the distribution point type derived from the
                // SydaTix type.
                SydaTixMode.Pickup -> {
                    locationRepository.getItemDeliveryServicePointFromDb(itemId)
                }
                SydaTixMode.DropOffReturn,
                SydaTixMode.DropOffSend -> {
                    val distributionPointType = sydaTixType.toDistributionPointType()
                    locationRepository.getServicePointForDropOffItem(itemId, distributionPointType)
                }
            }
        )
    }

    override suspend fun getServicePointForDropOffItem(itemId: String, distributionPointType: DistributionPointType): ServicePointInfo {
        // Unlike getServicePoint, this path has no null check, and only the name and street line
        // are copied into the result.
        val servicePoint = locationRepository.getServicePointForDropOffItem(itemId, distributionPointType)
        return ServicePointInfo(
            servicePoint.name,
            servicePoint.address.streetLine
        )
    }

    override suspend fun getSupportPhoneNumberForSydaTixType(sydaTixType: SydaTixType): String {
        return sydaTixRepository.getSupportPhoneNumberForSydaTixType(sydaTixType)
    }

    override suspend fun getSydaTixCredentials(itemId: String): SydaTixCredentials {
        // Throws IllegalArgumentException when no credentials are stored for the item.
        return requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
    }

    override suspend fun getCompartmentInfo(itemId: String): CompartmentInfo {
        // The same required lookup as getSydaTixCredentials applies here. The credentials supply
        // every CompartmentInfo field except the locker configuration.
        val credentials = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
        // A missing locker model and an unknown model both leave lockerType null. The default
        // configuration is then used.
        val lockerType = credentials.lockerModel?.let { lockerConfigurationCache.getLockerConfiguration(it) }
        return CompartmentInfo(
            lockerName = credentials.lockerName,
            lockerModel = credentials.lockerModel,
            compartmentNumber = credentials.compartmentNumber,
            location = credentials.location,
            lockerConfiguration = lockerType ?: LockerConfiguration.getDefaultLockerConfiguration()
        )
    }

    override suspend fun getSydaTixLocationInfo(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): SydaTixLocationInfo {
        // The service point lookup fails first, before the SydaTix repository is queried, when no
        // service point exists. Only the location is kept from the repository result; the name
        // comes from a separate call.
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        val location = sydaTixRepository.getSydaTixLocationInfo(itemId, sydaTixType, sydaTixMode).sydaTixLocation
        return SydaTixLocationInfo(
            servicePoint = servicePoint,
            sydaTixLocation = location,
            sydaTixName = sydaTixRepository.getSydaTixName(itemId)
        )
    }

    override suspend fun getSydaTixName(itemId: String): String {
        return sydaTixRepository.getSydaTixName(itemId)
    }

    override suspend fun markParcelTokenAsUsed(itemId: String) {
        credentialsRepository.markParcelTokenAsUsed(itemId)
    }

    override suspend fun markReservationAsDroppedOffLocally(
        itemId: String,
        sydaTixMode: SydaTixMode
    ) {
        // Throws NoSuchElementException through getLastReservation when the item has no stored
        // reservation.
        val reservation = getLastReservation(itemId)

        // Every column is passed again, copied from the row just read, so that only status and
        // mode change. The status becomes DroppedOff, and the mode is replaced by the given mode
        // in its persisted form.
        trackingDatabase.sydaTixReservationsQueries.updateReservation(
            reservationTimeStamp = reservation.reservationTimeStamp,
            expiryTimeStamp = reservation.expiryTimeStamp,
            boxName = reservation.boxName,
            boxSize = reservation.boxSize,
            locationId = reservation.locationId,
            locationCountryCode = reservation.locationCountryCode,
            status = PersistedBoxReservationStatus.DroppedOff,
            mode = sydaTixMode.toPersistedSydaTixMode(),
            itemId = reservation.itemId
        )
    }

    override suspend fun reportSuccessfulDropOffToBackend(itemId: String) {
        // Uses the nullable lookup, so reporting goes ahead without stored credentials. In that
        // case the locker id argument is the text "null" and the compartment number is null.
        val persistedCredentials = credentialsRepository.getSydaTixCredentialsNullable(itemId)
        val reservation = getLastReservation(itemId)

        // The report is this single analytics event, built from the reservation's box size in
        // reservation-size form, its location id and the optional credential fields.
        SydaTixAnalytics.logJallevanDeliveredEvent(
            itemId,
            reservation.boxSize.asBoxReservationSize,
            reservation.locationId,
            persistedCredentials?.lockerId.toString(),
            persistedCredentials?.compartmentNumber
        )
    }

    /**
     * Takes the last row in the order the query returns them, so with several reservations for one
     * item, earlier rows are ignored. last() fails on an empty list.
     */
    private fun getLastReservation(itemId: String): SydaTixReservations {
        return trackingDatabase.sydaTixReservationsQueries.selectReservationsForItemId(ItemId(itemId)).executeAsList().last()
    }

}
