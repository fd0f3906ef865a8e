/*
 * Implements the locker repository, which turns a parcel's stored credentials, its box reservation
 * and its service point into locker access data and into analytics events for each stage of a
 * locker session. Most methods start from credentialsRepository.getSydaTixCredentials and throw
 * IllegalArgumentException when the item has no credentials. The service point depends on the
 * mode: pickup reads the item's delivery service point, and both drop-off modes look one up by
 * locker type. Reservations come from the tracking database, and a drop-off open rewrites the
 * latest one as DroppedOff. Access and deviation events are stored first and then handed to
 * background work requests.
 */
package com.zendeno.sydatix.common.repositories

import android.content.Context
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.jsoncache.remoteconfig.SydatixLockerConfigurationCache
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.persistence.PersistedBoxReservationStatus
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.obletia.ObletiaAccessDeviationWorker
import com.zendeno.obletia.ObletiaAccessEventWorker
import com.zendeno.obletia.ObletiaSyncRepository
import com.zendeno.obletia.network.ObletiaDeviation
import com.zendeno.obletia.network.ObletiaEvent
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.CompartmentInfo
import com.zendeno.sydatix.common.data.SydaTixLocationInfo
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.data.toDistributionPointType
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.asPersistedBoxReservationSize
import com.zendeno.tracking.common.data.toBoxReservation
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * A singleton that keeps no mutable state of its own, so every call reads credentials,
 * reservations and service points again from their sources.
 */
@Singleton
class SydaTixRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val credentialsRepository: SydatixCredentialsRepository,
    private val lockerConfigurationCache: SydatixLockerConfigurationCache,
    private val trackingDatabase: TrackingDatabase,
    private val locationRepository: LocationRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val obletiaSyncRepository: ObletiaSyncRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
) : SydaTixRepository {

    /**
     * Each challenge becomes a pair of encoded challenge to encoded response, in credential order.
     * The compartment number is widened to Long and the locker id is turned into a string for
     * ObletiaData.
     */
    override suspend fun getObletiaData(itemId: String): ObletiaData {
        // If no credentials are stored for the item, requireNotNull throws
        // IllegalArgumentException, so the caller must have stored credentials before asking for
        // access data.
        val credentials = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
        val challengePairs =
            credentials.challenges.map { it.encodedChallenge to it.encodedChallengeResponse }

        return ObletiaData(
            authList = challengePairs,
            compartmentNumber = credentials.compartmentNumber.toLong(),
            lockerLocationName = credentials.location.name,
            lockerName = credentials.lockerName,
            lockerUid = credentials.lockerId.toString(),
            encodedToken = credentials.encodedToken
        )
    }

    override suspend fun handleConfirmedDelivery(itemId: String) {
        val parcelCredentials = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
        // If the item has no reservation rows, findReservation throws NoSuchElementException and
        // no delivered event is logged.
        val reservation = findReservation(itemId)
        SydaTixAnalytics.logJallevanDeliveredEvent(
            itemId = itemId,
            boxReservationSize = reservation.boxSize,
            locationId = reservation.locationId,
            boxId = parcelCredentials.lockerId.toString(),
            compartmentId = parcelCredentials.compartmentNumber
        )
    }

    override suspend fun handleOnDisconnected(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
        hasOpened: Boolean,
        opening: Boolean,
        hasConnected: Boolean
    ) {
        // Examples: never connected, not opening and never opened gives a connection failure.
        // Connected and opening but not opened gives an open failure. Any other mix, such as
        // connected and already opened, gives a plain disconnect.
        val eventToLog = when {
            !hasConnected && !opening && !hasOpened -> AnalyticsEvent.SydatixConnectionFailure
            hasConnected && opening && !hasOpened -> AnalyticsEvent.SydatixCompartmentOpenFail
            else -> AnalyticsEvent.SydatixDisconnected
        }
        // The open-failure event goes through the pickup logging path, which adds the
        // user-ownership flag, in any mode. The service point is still resolved by the given mode.
        if (eventToLog == AnalyticsEvent.SydatixCompartmentOpenFail) logPickupCompartmentOpen(eventToLog, itemId, sydaTixType, sydaTixMode)
        else logEvent(eventToLog, itemId, sydaTixType, sydaTixMode)
    }

    override suspend fun handleOnSydaTixClosed(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ) {
        logEvent(AnalyticsEvent.SydatixCompartmentClosed, itemId, sydaTixType, sydaTixMode)
    }


    override suspend fun handleOnSydaTixConnected(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        logEvent(AnalyticsEvent.SydatixConnectionSuccess, itemId, sydaTixType, sydaTixMode)
    }

    override suspend fun handleOnSydaTixOpen(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        // The token is marked used before any lookup, so it stays marked even if a later
        // credential, service point or reservation lookup throws.
        credentialsRepository.markParcelTokenAsUsed(itemId)
        // Pickup logs the generic open event with ownership. Both drop-off modes log the drop-off
        // open event and then store the reservation as DroppedOff.
        if (sydaTixMode == SydaTixMode.Pickup) {
            logPickupCompartmentOpen(
                event = AnalyticsEvent.SydatixCompartmentOpenSuccess,
                itemId = itemId,
                sydaTixType = sydaTixType,
                sydaTixMode = sydaTixMode
            )
        } else {
            logDropOffCompartmentOpen(
                itemId = itemId,
                sydaTixType = sydaTixType,
                sydaTixMode = sydaTixMode,
            )
            // Runs only after drop-off logging succeeds. A missing service point throws first and
            // leaves the reservation status unchanged.
            updateReservationDroppedOff(itemId, sydaTixMode)
        }
    }

    override suspend fun handleOnSydaTixReOpen(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
    ) {
        val parcelCredentials = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
        // Resolved by mode, so a reopen during pickup reports the delivery service point, and a
        // reopen during drop-off reports the service point found for the locker type.
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        SydaTixAnalytics.logReopenTapped(
            itemId = itemId,
            boxId = parcelCredentials.lockerId.toString(),
            compartmentId = parcelCredentials.compartmentNumber,
            locationId = servicePoint.servicePointId,
        )
    }

    override suspend fun handleSydaTixProblem(
        itemId: String,
        sydaTixMode: SydaTixMode,
        sydaTixType: SydaTixType,
        sydaTixErrorAnalytics: SydaTixErrorAnalytics,
    ) {
        // Problems during pickup are not reported here. Only the two drop-off modes reach the
        // error event, which needs an existing reservation for its box size.
        if (sydaTixMode == SydaTixMode.Pickup) return

        val compartmentInfo = getCompartmentInfo(itemId)
        val reservation = findReservation(itemId)
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)

        SydaTixAnalytics.logJallevanError(
            itemId = itemId,
            boxReservationSize = reservation.boxSize,
            errorAnalytics = sydaTixErrorAnalytics,
            locationId = servicePoint.servicePointId,
            boxId = compartmentInfo.lockerId,
            compartmentId = getCompartmentInfo(itemId).compartmentNumber
        )
    }

    /**
     * Throws IllegalArgumentException when the item has no stored credentials.
     */
    override suspend fun getSydaTixName(itemId: String): String =
        requireNotNull(credentialsRepository.getSydaTixCredentials(itemId)).lockerName

    override suspend fun getSydaTixLocationInfo(itemId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode): SydaTixLocationInfo {
        // The service point follows the mode, while location and locker name always come from the
        // parcel's credentials.
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        val location = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId)).location
        val lockerName = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId)).lockerName
        return SydaTixLocationInfo(
            servicePoint = servicePoint,
            sydaTixLocation = location,
            sydaTixName = lockerName,
        )
    }

    /**
     * Each locker type maps to one country's contact entry. Adding a SydaTixType forces a new
     * branch here, since the when is exhaustive.
     */
    override suspend fun getSupportPhoneNumberForSydaTixType(sydaTixType: SydaTixType): String =
        when (sydaTixType) {
            SydaTixType.MyBox -> getSwedenSupportPhone()
            SydaTixType.Naerboks -> getDenmarkSupportPhone()
            SydaTixType.Lahiboksi -> getFinlandSupportPhone()
        }

    override suspend fun logSydaTixOpenTokenReceived(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        logEvent(
            event = AnalyticsEvent.SydatixCompartmentOpenTokenReceived,
            itemId = itemId,
            sydaTixType = sydaTixType,
            sydaTixMode = sydaTixMode
        )
    }

    private suspend fun getServicePoint(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode
    ): ServicePoint {
         // The when is exhaustive over the modes. Both drop-off modes share one lookup, keyed by
         // the distribution point type derived from the locker type.
         val servicePoint = when(sydaTixMode) {
            SydaTixMode.Pickup -> locationRepository.getItemDeliveryServicePointFromDb(itemId)
            SydaTixMode.DropOffReturn, SydaTixMode.DropOffSend -> locationRepository.getServicePointForDropOffItem(itemId, sydaTixType.toDistributionPointType())
        }
        // A missing service point throws IllegalArgumentException, which reaches every logging
        // method that calls this.
        return requireNotNull(servicePoint)
    }

    /**
     * Not suspending, so the database update runs on the caller's coroutine. It copies every field
     * of the latest reservation unchanged, except status, which becomes DroppedOff, and mode,
     * which comes from the argument. The row is matched by item id.
     */
    private fun updateReservationDroppedOff(itemId: String, sydaTixMode: SydaTixMode) {
        val reservation = findReservation(itemId)
        trackingDatabase.sydaTixReservationsQueries.updateReservation(
            reservationTimeStamp = reservation.reservationTimeStamp,
            expiryTimeStamp = reservation.expiryTimeStamp,
            boxName = reservation.boxName,
            boxSize = reservation.boxSize.asPersistedBoxReservationSize,
            locationId = reservation.locationId,
            locationCountryCode = reservation.locationCountryCode,
            status = PersistedBoxReservationStatus.DroppedOff,
            mode = sydaTixMode.toPersistedSydaTixMode(),
            itemId = ItemId(itemId)
        )
    }

    /**
     * Used for both the open-success and open-failure events. A null locker model is logged as
     * "none", and the compartment number is widened to Long for the analytics call.
     */
    private suspend fun logPickupCompartmentOpen(event: AnalyticsEvent, itemId: String, sydaTixType: SydaTixType, sydaTixMode: SydaTixMode) {
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        val compartmentInfo = getCompartmentInfo(itemId)
        // Ownership is checked only on this path. The generic locker event below carries no
        // ownership flag.
        val isUserPackage = trackingCommonRepository.isUserOwned(ItemId(itemId))
        SydaTixAnalytics.logSydaTixCompartmentOpen(
            analyticsEvent = event,
            itemId = itemId,
            lockerId = compartmentInfo.lockerId,
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePoint.address.countryCode,
            lockerModel = compartmentInfo.lockerModel ?: "none",
            compartmentNumber = compartmentInfo.compartmentNumber.toLong(),
            boxType = sydaTixType.logstring,
            isUserOwned = isUserPackage,
        )
    }

    /**
     * The drop-off open event carries only item, location, locker id and compartment. Reservation
     * size is not looked up on this path.
     */
    private suspend fun logDropOffCompartmentOpen(
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        val compartmentInfo = getCompartmentInfo(itemId)
        val compartmentNumber = compartmentInfo.compartmentNumber
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        SydaTixAnalytics.logJallevanCompartmentOpenEvent(
            itemId = itemId,
            locationId = servicePoint.servicePointId,
            boxId = compartmentInfo.lockerId,
            compartmentId = compartmentNumber,
        )
    }

    /**
     * The item id is used only for the lookups and is not among the logged fields. logLockerEvent
     * is reached through with(SydaTixAnalytics) because it is an extension declared inside that
     * object.
     */
    private suspend fun logEvent(
        event: AnalyticsEvent,
        itemId: String,
        sydaTixType: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        val servicePoint = getServicePoint(itemId, sydaTixType, sydaTixMode)
        val compartmentInfo = getCompartmentInfo(itemId)
        with(SydaTixAnalytics) { event.logLockerEvent(
            lockerModel = compartmentInfo.lockerModel ?: "none",
            countryCode = servicePoint.address.countryCode,
            lockerId = compartmentInfo.lockerId,
            servicePointId = servicePoint.servicePointId,
            compartmentNumber = compartmentInfo.compartmentNumber.toLong(),
            boxType = sydaTixType.logstring,
        ) }
    }

    /**
     * Public so that callers can get the configuration used for the compartment. lockerCfg is null
     * both when the model is null and when the cache returns nothing for it.
     */
    override suspend fun getCompartmentInfo(itemId: String): CompartmentInfo {
        val credentials = requireNotNull(credentialsRepository.getSydaTixCredentials(itemId))
        val lockerCfg = credentials.lockerModel?.let { locker ->
            lockerConfigurationCache.getLockerConfiguration(locker)
        }

        // Without a locker configuration for the model (model null or not in the cache), the
        // default configuration is used.
        return CompartmentInfo(
            lockerName = credentials.lockerName,
            lockerModel = credentials.lockerModel,
            compartmentNumber = credentials.compartmentNumber,
            location = credentials.location,
            lockerConfiguration = lockerCfg ?: LockerConfiguration.getDefaultLockerConfiguration(),
            lockerId = credentials.lockerId.toString()
        )
    }

    /**
     * Takes the last row of the query result as the current reservation, so which row counts as
     * current depends on the query's ordering. An empty result makes last() throw
     * NoSuchElementException.
     */
    private fun findReservation(itemId: String): BoxReservation {
        return trackingDatabase.sydaTixReservationsQueries
            .selectReservationsForItemId(ItemId(itemId))
            .executeAsList()
            .last()
            .toBoxReservation()
    }

    /**
     * The event is persisted before the work request is scheduled, so the data is already stored
     * when the work is enqueued.
     */
    override suspend fun reportAccessEvent(itemId: String, obletiaEvent: ObletiaEvent, hardwareData: String) {
        obletiaSyncRepository.persistAccessEventData(itemId, hardwareData, obletiaEvent)
        ObletiaAccessEventWorker.scheduleWorkRequest(context)
    }

    override suspend fun reportDeviationEvent(itemId: String, obletiaDeviation: ObletiaDeviation, hardwareData: String) {
        // The deviation comes before hardwareData here, while the access-event call above takes
        // hardwareData before the event.
        obletiaSyncRepository.persistAccessDeviationData(itemId, obletiaDeviation, hardwareData)
        ObletiaAccessDeviationWorker.scheduleWorkRequest(context)
    }

    private suspend fun getSwedenSupportPhone(): String {
        // Waits for the first emission of the contact info flow, then picks Sweden's entry and its
        // "telephone" section. A missing country, section list, section or phone gives an empty
        // string.
        return remoteConfigRepository.contactInfoFlow.first()[ZendeNoCountry.Sweden.countryCode]?.sections?.find { it.id == "telephone" }?.phone.orEmpty()
    }

    private suspend fun getDenmarkSupportPhone(): String {
        // Denmark reads its number from the "pakkeboks" section instead of "telephone". A missing
        // entry again gives an empty string.
        return remoteConfigRepository.contactInfoFlow.first()[ZendeNoCountry.Denmark.countryCode]?.sections?.find { it.id == "pakkeboks" }?.phone.orEmpty()
    }

    private suspend fun getFinlandSupportPhone(): String {
        // Same lookup as Sweden, on Finland's entry and its "telephone" section.
        return remoteConfigRepository.contactInfoFlow.first()[ZendeNoCountry.Finland.countryCode]?.sections?.find { it.id == "telephone" }?.phone.orEmpty()
    }
}
