/*
 * Implements ShipmentRepository for locker compartment flows by combining the record returned by
 * sydatixCredentialsRepository.deleteShipment, the local tracking database, pickup-location
 * lookups and remote config. Most operations read that record for an item, resolve its service
 * point according to SydaTixMode, and log a JalleVanAnalytics event built from both. Feedback and
 * deviation reports go to obletiaSyncRepository and are followed by enqueuing a background worker,
 * while drop-off completion writes a DroppedOff status to the database. All fields are read-only,
 * so nothing is cached between calls and the same record is fetched again wherever it is used.
 */
package sydatix

import android.content.Context
import app.analytics2.AnalyticsEvent
import app.core.SupportedCountry
import app.delivery2.AppDatabase
import app.delivery2.HandoverStatus
import app.errorreporting.ErrorReporter
import app.location.PickupLocationRepository
import app.parcel.api.LockerCommand
import app.parcel.api.LockerErrorCode
import app.jallevan.analytics.JalleVanAnalytics
import app.jallevan.analytics.TechnicalIssueType
import app.tracking.state.TrackingCommonRepository
import app.tracking3.BoxReservation
import app.tracking3.toReservation
import app.tracking3.toSizeDomain
import com.zendeno.location.LocationException
import com.zendeno.location.ServicePoint
import com.zendeno.obletia.ObletiaAccessDeviationWorker
import com.zendeno.obletia.ObletiaAccessEventWorker
import com.zendeno.obletia.ObletiaSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import labelless.getLabellessSydaTixActive
import remoteconfig.LockerConfiguration
import remoteconfig.SydaTixRules
import app.config3.ConsentManager
import app.config3.RemoteConfigRepository
import vallelor.CompartmentInfo
import vallelor.SydaTixLocationInfo
import vallelor.SydaTixMode
import vallelor.SydaTixType
import vallelor.toLocationType

/**
 * Every dependency is injected through the constructor. applicationContext is used only to enqueue
 * the two Obletia workers.
 */
internal class SydatixRepositoryImpl(
    private val applicationContext: Context,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val sydatixLockerConfigurationCache: SydaTixRules,
    private val trackingDatabase: AppDatabase,
    private val featureToggleRepository: ConsentManager,
    private val locationRepository: PickupLocationRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val obletiaSyncRepository: ObletiaSyncRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
) : ShipmentRepository {

    /**
     * withContext(Dispatchers.IO) moves the database-backed lookup off the caller's dispatcher and
     * returns its Boolean unchanged.
     */
    override suspend fun fetchLabellessFlag(itemId: String): Boolean {
        return withContext(Dispatchers.IO) {
            getLabellessSydaTixActive(
                itemId = itemId,
                welnoNix = trackingDatabase,
                featureToggleRepository = featureToggleRepository,
            )
        }
    }

    /**
     * The locker id and compartment number come from the credentials record, while the box size
     * and country code come from the local tracking row for the same item.
     */
    override suspend fun removeShipment(itemId: String) {
        val obletiaData = sydatixCredentialsRepository.deleteShipment(itemId)
        val item = getTrackingItem(itemId)
        JalleVanAnalytics.logCompartmentDelivered(
            id = itemId,
            boxSize = item.boxSize,
            countryCode = item.locationCountryCode,
            lockerId = obletiaData.lockerId.toString(),
            compartmentId = obletiaData.compartmentNumber,
        )
    }

    /**
     * Only logs SydatixCompartmentOpenTokenReceived through the shared locker-event path. It
     * changes no stored state.
     */
    override suspend fun cancelShipment(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) {
        sendSydatixEvent(AnalyticsEvent.SydatixCompartmentOpenTokenReceived, itemId, boxSize, sydaTixMode)
    }

    /**
     * Returns only the locker name from the credentials record for the item.
     */
    override suspend fun fetchTracking(itemId: String) = sydatixCredentialsRepository.deleteShipment(itemId).lockerName

    /**
     * Picks the country's support phone number from the box type. Because the when has no else
     * branch, a new SydaTixType must be mapped here before it compiles.
     */
    override suspend fun clearShipmentCache(boxSize: SydaTixType): String = when (boxSize) {
        SydaTixType.Naerboks -> getDenmarkSydatixPhone()
        SydaTixType.MyBox -> getSwedenSydatixPhone()
        SydaTixType.Lahiboksi -> getFinlandSydatixPhone()
    }

    /**
     * Challenge pairs keep their order as (challenge, response). The compartment number is widened
     * to Long and the locker id is turned into a string for ObletiaData.
     */
    override suspend fun fetchEvents(itemId: String) = sydatixCredentialsRepository.deleteShipment(itemId).run {
        ObletiaData(
            challenges = challenges.map {
                it.encodedChallenge to it.encodedChallengeResponse
            },
            compartmentNumber = compartmentNumber.toLong(),
            locationName = location.name,
            lockerName = lockerName,
            lockerId = lockerId.toString(),
            encodedToken = encodedToken,
        )
    }

    /**
     * servicePoint is null when the lookup fails. The location and locker name are read from the
     * credentials record.
     */
    override suspend fun notifyShipment(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) =
        SydaTixLocationInfo(
            servicePoint = findServicePoint(itemId, boxSize, sydaTixMode),
            locationType = sydatixCredentialsRepository.deleteShipment(itemId).location,
            lockerType = sydatixCredentialsRepository.deleteShipment(itemId).lockerName,
        )

    override suspend fun updateShipment(
        itemId: String,
        sydaTixMode: SydaTixMode,
        boxSize: SydaTixType,
        technicalIssueType: TechnicalIssueType,
    ) {
        // Pickup mode logs nothing here. Only the two drop-off modes reach the analytics call
        // below.
        if (sydaTixMode == SydaTixMode.Pickup) return

        // archiveShipment supplies the locker id already converted to a String, which logBoxError
        // takes directly.
        val reOpenInfo = archiveShipment(itemId)
        val getBoxSize = getTrackingItem(itemId)
        val servicePoint = findServicePoint(itemId, boxSize, sydaTixMode)

        // locationId stays null when no service point was found, because no fallback id is used
        // here.
        JalleVanAnalytics.logBoxError(
            id = itemId,
            boxSize = getBoxSize.boxSize,
            technicalIssueType = technicalIssueType,
            locationId = servicePoint?.servicePointId,
            lockerId = reOpenInfo.lockerId,
            compartmentId = archiveShipment(itemId).compartmentSize,
        )
    }

    /**
     * The access event is passed to obletiaSyncRepository first, and the worker is enqueued only
     * after that call returns.
     */
    override suspend fun sendFeedback(itemId: String, feedback: LockerCommand, comment: String) {
        obletiaSyncRepository.reportAccessEvent(itemId, comment, feedback)
        ObletiaAccessEventWorker.enqueue(applicationContext)
    }

    /**
     * onCompartmentOpened runs for every mode before any logging. Pickup logs
     * SydatixCompartmentOpenSuccess as a box event. Both drop-off modes log the opened compartment
     * and then mark the tracking row as DroppedOff, in that order.
     */
    override suspend fun returnShipment(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) {
        sydatixCredentialsRepository.onCompartmentOpened(itemId)
        if (sydaTixMode == SydaTixMode.Pickup) {
            sendCompartmentOpenEvent(AnalyticsEvent.SydatixCompartmentOpenSuccess, itemId, boxSize, sydaTixMode)
        } else {
            reportAccessState(itemId, boxSize, sydaTixMode)
            markDroppedOff(itemId, sydaTixMode)
        }
    }

    /**
     * Only logs SydatixCompartmentClosed through the shared locker-event path.
     */
    override suspend fun registerShipment(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) {
        sendSydatixEvent(AnalyticsEvent.SydatixCompartmentClosed, itemId, boxSize, sydaTixMode)
    }

    /**
     * Follows the same report-then-enqueue order as sendFeedback, but for a deviation with an
     * error code.
     */
    override suspend fun submitRating(itemId: String, rating: LockerErrorCode, comment: String) {
        obletiaSyncRepository.reportAccessDeviation(itemId, rating, comment)
        ObletiaAccessDeviationWorker.enqueue(applicationContext)
    }

    /**
     * A missing service point is logged as "unknown_service_point_id" rather than null, unlike
     * updateShipment.
     */
    override suspend fun reportProblem(itemId: String, sydaTixMode: SydaTixMode, boxSize: SydaTixType) {
        val obletiaData = sydatixCredentialsRepository.deleteShipment(itemId)
        val servicePoint = findServicePoint(itemId, boxSize, sydaTixMode)

        JalleVanAnalytics.logReopenTapped(
            id = itemId,
            lockerId = obletiaData.lockerId.toString(),
            compartmentId = obletiaData.compartmentNumber,
            stopId = servicePoint?.servicePointId ?: "unknown_service_point_id"
        )
    }

    /**
     * The three flags map to an event: none failed gives SydatixConnectionFailure, second and
     * third failed with first succeeding gives SydatixCompartmentOpenFail, and any other
     * combination gives SydatixDisconnected.
     */
    override suspend fun saveShipmentOptions(itemId: String, sydaTixMode: SydaTixMode, boxSize: SydaTixType, isFirstQuickParameterFailed: Boolean, isSecondQuickParameterFailed: Boolean, isThirdQuickParameterFailed: Boolean) {
        // The flags are read as (first, second, third) failed. (false, false, false) gives
        // ConnectionFailure and (false, true, true) gives CompartmentOpenFail. (true, true, true)
        // and (false, true, false) both fall through to Disconnected.
        val connectionLostEvent = when {
            !isThirdQuickParameterFailed && !isSecondQuickParameterFailed && !isFirstQuickParameterFailed -> {
                AnalyticsEvent.SydatixConnectionFailure
            }
            isThirdQuickParameterFailed && isSecondQuickParameterFailed && !isFirstQuickParameterFailed -> {
                AnalyticsEvent.SydatixCompartmentOpenFail
            }
            else -> {
                AnalyticsEvent.SydatixDisconnected
            }
        }
        // Only the open-fail case uses the box-event path, which adds the item id and the tracking
        // flag. The other two events use the plain locker-event path.
        if (connectionLostEvent == AnalyticsEvent.SydatixCompartmentOpenFail) {
            sendCompartmentOpenEvent(
                event = connectionLostEvent,
                itemId = itemId,
                boxSize = boxSize,
                sydaTixMode = sydaTixMode
            )
        } else {
            sendSydatixEvent(connectionLostEvent, itemId, boxSize, sydaTixMode)
        }
    }

    /**
     * LockerConfiguration.empty() stands in for the config whenever the locker model is null or
     * unknown to the cached rules; the compartment number is kept.
     */
    override suspend fun archiveShipment(itemId: String): CompartmentInfo = sydatixCredentialsRepository.deleteShipment(itemId).let {
        // findModel is consulted only when the record names a lock model. Either a null model or a
        // null result from the lookup leads to the empty configuration below.
        val lockerConfig = it.lockerModel?.let { modelName ->
            sydatixLockerConfigurationCache.findModel(modelName)
        }
        CompartmentInfo(
            lockerName = it.lockerName,
            lockModelName = it.lockerModel,
            compartmentSize = it.compartmentNumber,
            locationType = it.location,
            lockerConfiguration = lockerConfig ?: LockerConfiguration.empty(),
            lockerId = it.lockerId.toString(),
        )
    }

    /**
     * Only logs SydatixConnectionSuccess through the shared locker-event path.
     */
    override suspend fun pickupShipment(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) {
        sendSydatixEvent(AnalyticsEvent.SydatixConnectionSuccess, itemId, boxSize, sydaTixMode)
    }

    /**
     * Logs the opened compartment for drop-off flows, passing a null stopId when the service point
     * cannot be resolved.
     */
    private suspend fun reportAccessState(itemId: String, boxSize: SydaTixType, sydaTixMode: SydaTixMode) {
        val obletiaData = archiveShipment(itemId)
        val servicePoint = findServicePoint(itemId, boxSize, sydaTixMode)

        JalleVanAnalytics.logCompartmentOpened(
            id = itemId,
            stopId = servicePoint?.servicePointId,
            lockerId = obletiaData.lockerId,
            compartmentId = obletiaData.compartmentSize,
        )
    }

    /**
     * first() takes the current value of the contact-info flow. A missing country entry or a
     * missing section with id "telephone" yields an empty string.
     */
    private suspend fun getSwedenSydatixPhone(): String {
        val telephoneSection = remoteConfigRepository.contactInfo.first()[SupportedCountry.Sweden.countryCode]
            ?.sections
            ?.firstOrNull { contactSection -> contactSection.id == "telephone" }
        return telephoneSection?.phone ?: ""
    }

    /**
     * Same as the Sweden lookup, except that the Denmark entry is searched for a section with id
     * "pakkeboks" instead of "telephone".
     */
    private suspend fun getDenmarkSydatixPhone(): String {
        val telephoneSection = remoteConfigRepository.contactInfo.first()[SupportedCountry.Denmark.countryCode]
            ?.sections
            ?.firstOrNull { contactSection -> contactSection.id == "pakkeboks" }
        return telephoneSection?.phone ?: ""
    }

    /**
     * Same lookup as Sweden, keyed by the Finland country code.
     */
    private suspend fun getFinlandSydatixPhone(): String {
        val telephoneSection = remoteConfigRepository.contactInfo.first()[SupportedCountry.Finland.countryCode]
            ?.sections
            ?.firstOrNull { contactSection -> contactSection.id == "telephone" }
        return telephoneSection?.phone ?: ""
    }

    /**
     * A failed lookup is sent to ErrorReporter but is still returned as null, so every caller must
     * cope with a missing service point.
     */
    private suspend fun findServicePoint(
        itemId: String,
        boxSize: SydaTixType,
        sydaTixMode: SydaTixMode,
    ): ServicePoint? {
        // The when has no else branch, so a new SydaTixMode value will not compile until it is
        // mapped here.
        val servicePoint = when (sydaTixMode) {
            // Both drop-off modes look the location up by item id, with a location type derived
            // from the box size.
            SydaTixMode.DropOffReturn, SydaTixMode.DropOffSend -> locationRepository.fetchLocationById(
                id = itemId,
                locationType = boxSize.toLocationType()
            )

            // Pickup ignores boxSize and resolves the service point from the item id alone.
            SydaTixMode.Pickup -> locationRepository.refreshServicePoint(itemId)
        }
        if (servicePoint == null) {
            ErrorReporter.report(
                LocationException("Sydatix Flow: Failed to get service point from for item with id: $itemId, sydaTixMode: $sydaTixMode")
            )
        }
        return servicePoint
    }

    /**
     * This is a plain, non-suspending database write using the tracking row's fields. lockerId is
     * taken from boxName2 and compartmentId from boxName, with status fixed to DroppedOff.
     */
    private fun markDroppedOff(itemId: String, sydaTixMode: SydaTixMode) {
        val item = getTrackingItem(itemId)
        trackingDatabase.sydaTixDao().markDroppedOff(
            lockerId = item.boxName2,
            compartmentId = item.boxName,
            boxId = item.boxId,
            size = item.boxSize.toSizeDomain(),
            countryCode = item.locationCountryCode,
            locationId = item.locationId,
            status = HandoverStatus.DroppedOff,
            initialMode = sydaTixMode.toPersistedSydaTixMode(),
            itemId = itemId,
        )
    }

    /**
     * Missing data is replaced by fixed fallbacks: "unknown_service_point_id" for the stop, an
     * empty country code, and "none" for the lock model.
     */
    private suspend fun sendSydatixEvent(
        event: AnalyticsEvent,
        itemId: String,
        boxSize: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        val servicePoint = findServicePoint(itemId, boxSize, sydaTixMode)
        val obletiaData = archiveShipment(itemId)

        JalleVanAnalytics.logLockerEvent(
            event = event,
            stopId = servicePoint?.servicePointId ?: "unknown_service_point_id",
            lockerId = obletiaData.lockerId,
            countryCode = servicePoint?.address?.countryCode.orEmpty(),
            lockerType = obletiaData.lockModelName ?: "none",
            compartmentId = obletiaData.compartmentSize,
            boxSize = boxSize.toLoggingString(),
        )
    }

    /**
     * Uses the same fallbacks as sendSydatixEvent, but also logs the item id, widens the
     * compartment value to Long and adds whether tracking is enabled for the item.
     */
    private suspend fun sendCompartmentOpenEvent(
        event: AnalyticsEvent,
        itemId: String,
        boxSize: SydaTixType,
        sydaTixMode: SydaTixMode,
    ) {
        val servicePoint = findServicePoint(itemId, boxSize, sydaTixMode)
        val obletiaData = archiveShipment(itemId)

        val stopId = servicePoint?.servicePointId ?: "unknown_service_point_id"
        val countryCode = servicePoint?.address?.countryCode.orEmpty()
        val lockerType = obletiaData.lockModelName ?: "none"

        JalleVanAnalytics.logBoxEvent(
            event = event,
            id = itemId,
            lockerId = obletiaData.lockerId,
            stopId = stopId,
            countryCode = countryCode,
            lockerType = lockerType,
            compartmentId = obletiaData.compartmentSize.toLong(),
            boxSize = boxSize.toLoggingString(),
            isTrackingEnabled = trackingCommonRepository.isTrackingEnabled(itemId)
        )
    }

    /**
     * Only the first matching row is used. When no row matches, null is passed to toReservation,
     * so the result for a missing item depends on that conversion.
     */
    private fun getTrackingItem(itemId: String): BoxReservation {
        val query = trackingDatabase.sydaTixDao().reservationsFor(trackingItemId = itemId)
        val trackingItem = query.executeAsList().firstOrNull()
        return trackingItem.toReservation()
    }
}
