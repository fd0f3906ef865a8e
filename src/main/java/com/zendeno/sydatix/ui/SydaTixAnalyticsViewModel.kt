/*
 * Turns locker session events and a few screen actions into analytics calls. The view model
 * collects the manager's event flow for as long as its scope lives. It routes each event by the
 * mode in the saved intent data: drop-off/return events go to the compartment-open or error
 * loggers, and pickup events become a locker event built from credentials, service point and
 * ownership. Item id and mode are read lazily from the saved state handle on first use, so the
 * intent data must be stored under that key before any event or public call arrives. Each public
 * method launches its own coroutine and reads credentials and service point afresh.
 */
package com.zendeno.sydatix.ui

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.AnalyticsEvent.SydatixCompartmentClosed
import com.zendeno.common.analytics.AnalyticsEvent.SydatixCompartmentOpenFail
import com.zendeno.common.analytics.AnalyticsEvent.SydatixCompartmentOpenSuccess
import com.zendeno.common.analytics.AnalyticsEvent.SydatixCompartmentOpenTokenReceived
import com.zendeno.common.analytics.AnalyticsEvent.SydatixConnectionFailure
import com.zendeno.common.analytics.AnalyticsEvent.SydatixConnectionSuccess
import com.zendeno.common.analytics.AnalyticsEvent.SydatixDisconnected
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.data.ItemId
import com.zendeno.location.ServicePointType.Lahiboksi
import com.zendeno.location.ServicePointType.MyBox
import com.zendeno.location.ServicePointType.Naerboks
import com.zendeno.location.LocationRepository
import com.zendeno.location.ServicePoint
import com.zendeno.persistence.TrackingDatabase
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.analytics.SydaTixAnalyticsData
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.analytics.SydatixAnalyticsType
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode.DropOffReturn
import com.zendeno.sydatix.common.data.SydaTixMode.Pickup
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.manager.SydaTixEvent.BluetoothStateChange.BluetoothNotAvailable
import com.zendeno.sydatix.manager.SydaTixEvent.BluetoothStateChange.BluetoothNotEnabled
import com.zendeno.sydatix.manager.SydaTixEvent.BluetoothStateChange.LocationPermissionNotGranted
import com.zendeno.sydatix.manager.SydaTixEvent.BluetoothStateChange.LocationServicesNotEnabled
import com.zendeno.sydatix.manager.SydaTixEvent.Closed
import com.zendeno.sydatix.manager.SydaTixEvent.CompartmentOpenFail
import com.zendeno.sydatix.manager.SydaTixEvent.CompartmentOpenTokenReceived
import com.zendeno.sydatix.manager.SydaTixEvent.Connected
import com.zendeno.sydatix.manager.SydaTixEvent.ConnectionFailure
import com.zendeno.sydatix.manager.SydaTixEvent.ConnectionTimeout
import com.zendeno.sydatix.manager.SydaTixEvent.Disconnected
import com.zendeno.sydatix.manager.SydaTixEvent.Open
import com.zendeno.sydatix.manager.SydatixManager
import com.zendeno.tracking.common.data.toBoxReservation
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
internal class SydaTixAnalyticsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sydatixManager: SydatixManager,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val locationRepository: LocationRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingDatabase: TrackingDatabase,
) : ViewModel() {

    /**
     * The !! throws on first access if the handle has no entry for this key; lazy then caches the
     * value, so the handle is read only once.
     */
    private val intentData by lazy { savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!! }
    private val itemId by lazy { intentData.itemId }
    private val sydaTixMode by lazy { intentData.sydaTixMode }

    init {
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier event if a new one arrives while
            // that handling is suspended in a repository call, so during a burst only the last
            // event may get logged.
            sydatixManager.sydaTixEventFlow.collectLatest { event ->
                handleSydaTixEvent(event)
            }
        }
    }

    /**
     * Yields null for non-error events, and logDropOffEvent relies on that to skip them; for
     * example ConnectionTimeout gives NoConnection, while Connected gives null.
     */
    private fun toErrorAnalytics(event: SydaTixEvent) = when (event) {
        BluetoothNotAvailable -> SydaTixErrorAnalytics.BluetoothUnsupported
        BluetoothNotEnabled,
        LocationServicesNotEnabled,
        LocationPermissionNotGranted,
        -> SydaTixErrorAnalytics.TechnicalIssues

        ConnectionFailure,
        ConnectionTimeout,
        -> SydaTixErrorAnalytics.NoConnection

        CompartmentOpenFail -> SydaTixErrorAnalytics.CompartmentOpenFail
        else -> null
    }

    /**
     * Pickup mapping. ConnectionTimeout and the Bluetooth or location state changes give null
     * here, so pickup mode never logs them.
     */
    private fun toAnalyticsEvent(event: SydaTixEvent) = when (event) {
        ConnectionFailure -> SydatixConnectionFailure
        Connected -> SydatixConnectionSuccess
        CompartmentOpenFail -> SydatixCompartmentOpenFail
        Open -> SydatixCompartmentOpenSuccess
        CompartmentOpenTokenReceived -> SydatixCompartmentOpenTokenReceived
        Closed -> SydatixCompartmentClosed
        Disconnected -> SydatixDisconnected
        else -> null
    }

    /**
     * The return null inside the boxType branch exits this whole function, so a service point of
     * any other type yields no data at all. The item id is kept only for compartment open success
     * or failure, and the locker id is sent as text.
     */
    private fun buildAnalyticsData(
        event: AnalyticsEvent,
        itemId: ItemId,
        isUserOwned: Boolean,
        credentials: SydaTixCredentials,
        servicePoint: ServicePoint,
    ): SydaTixAnalyticsData? {
        return SydaTixAnalyticsData(
        event = event,
        itemId = itemId.takeIf { event.shouldSendItemId() },
        lockerId = credentials.lockerId.toString(),
        compartmentNumber = credentials.compartmentNumber,
        servicePointId = servicePoint.servicePointId,
        countryCode = servicePoint.address.countryCode,
        boxType = when (servicePoint.distributionPointType) {
            Naerboks -> SydatixAnalyticsType.Naerboks
            MyBox -> SydatixAnalyticsType.MyBox
            Lahiboksi -> SydatixAnalyticsType.Lahiboksi
            else -> return null
        },
        lockerModel = credentials.lockerModel,
        isUserOwned = isUserOwned,
    )
    }

    /**
     * Uses the last row in the query's order. executeAsList().last() throws NoSuchElementException
     * when the item has no stored reservation, so callers need one to exist.
     */
    private fun getBoxReservationSize(itemId: ItemId): BoxReservationSize {
        return trackingDatabase.sydaTixReservationsQueries
            .selectReservationsForItemId(itemId)
            .executeAsList()
            .last().toBoxReservation().boxSize
    }

    private fun AnalyticsEvent.shouldSendItemId(): Boolean {
        return this == SydatixCompartmentOpenSuccess || this == SydatixCompartmentOpenFail
    }

    @VisibleForTesting
    internal suspend fun handleSydaTixEvent(sydaTixEvent: SydaTixEvent) {
        // Any other mode logs nothing.
        when (sydaTixMode) {
            DropOffReturn -> logDropOffEvent(sydaTixEvent)
            Pickup -> logPickupEvent(sydaTixEvent)
            else -> {}
        }
    }

    private suspend fun logDropOffEvent(sydaTixEvent: SydaTixEvent) {
        // Credentials may be null here. The safe call then makes lockerId null, and toString on
        // that null turns boxId into the text "null", while compartmentId stays null.
        val sydaTixCredentials = sydatixCredentialsRepository.getSydaTixCredentialsNullable(itemId.id)
        val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

        // Open is the only event logged as a success in this mode. Every other event is logged
        // only if it maps to an error category, and all the rest are dropped.
        if (sydaTixEvent == Open) {
            SydaTixAnalytics.logJallevanCompartmentOpenEvent(
                itemId = itemId.id,
                locationId = servicePoint?.servicePointId,
                boxId = sydaTixCredentials?.lockerId.toString(),
                compartmentId = sydaTixCredentials?.compartmentNumber,
            )
        } else {
            // Only error events map to an error type
            if (toErrorAnalytics(sydaTixEvent) != null) {
                // The reservation is looked up only for error events, so Open is logged even when
                // no reservation is stored.
                val boxSize = getBoxReservationSize(itemId)
                SydaTixAnalytics.logJallevanError(
                    itemId = itemId.id,
                    boxReservationSize = boxSize,
                    errorAnalytics = toErrorAnalytics(sydaTixEvent),
                    locationId = servicePoint?.servicePointId,
                    boxId = sydaTixCredentials?.lockerId.toString(),
                    compartmentId = sydaTixCredentials?.compartmentNumber,
                )
            }
        }
    }

    private suspend fun logPickupEvent(sydaTixEvent: SydaTixEvent) {
        val analyticsEvent = toAnalyticsEvent(sydaTixEvent)
        // Unmapped events return here, before any repository or database read.
        if (analyticsEvent == null) return

        // Copies the lazy property into a local so that every call below uses the same value.
        val itemId = this.itemId
        val isUserOwned = trackingCommonRepository.isUserOwned(itemId)
        // Unlike drop-off, pickup requires credentials: requireNotNull throws
        // IllegalArgumentException when none are stored.
        val sydaTixCredentials = requireNotNull(sydatixCredentialsRepository.getSydaTixCredentials(itemId.id))
        val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

        // Without a delivery service point, no pickup event is logged.
        if (servicePoint == null) return

        val data = buildAnalyticsData(
            event = analyticsEvent,
            itemId = itemId,
            isUserOwned = isUserOwned,
            credentials = sydaTixCredentials,
            servicePoint = servicePoint,
        )

        // Null means the service point type is not Naerboks, MyBox or Lahiboksi.
        if (data != null) {
            SydaTixAnalytics.logLockerEvent(data)
        }
    }

    /**
     * Use when user does not choose another compartment and does not fit their parcel into sydatix.
     */
    fun logDidNotFitErrorAnalytics() {
        // Credentials must exist, and so must a stored reservation for the box size. Otherwise
        // requireNotNull or getBoxReservationSize throws inside this coroutine and nothing is
        // logged.
        viewModelScope.launch {
            val sydaTixCredentials = requireNotNull(sydatixCredentialsRepository.getSydaTixCredentials(itemId.id))
            val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

            SydaTixAnalytics.logJallevanError(
                itemId = itemId.id,
                boxReservationSize = getBoxReservationSize(itemId),
                errorAnalytics = SydaTixErrorAnalytics.ParcelDidNotFit,
                locationId = servicePoint?.servicePointId,
                boxId = sydaTixCredentials.lockerId.toString(),
                compartmentId = sydaTixCredentials.compartmentNumber,
            )
        }
    }

    /**
     * Logs a technical issues error for the compartment of the current item.
     */
    fun logTechnicalIssuesAnalytics() {
        // Same lookups and failure cases as the did-not-fit log, with the TechnicalIssues category
        // instead.
        viewModelScope.launch {
            val sydaTixCredentials = requireNotNull(sydatixCredentialsRepository.getSydaTixCredentials(itemId.id))
            val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

            SydaTixAnalytics.logJallevanError(
                itemId = itemId.id,
                boxReservationSize = getBoxReservationSize(itemId),
                errorAnalytics = SydaTixErrorAnalytics.TechnicalIssues,
                locationId = servicePoint?.servicePointId,
                boxId = sydaTixCredentials.lockerId.toString(),
                compartmentId = sydaTixCredentials.compartmentNumber,
            )
        }
    }

    /**
     * Log analytics when user has tapped reopen button.
     */
    fun onReopenTapped() {
        // Needs credentials but no reservation, so this works even when the item has no stored
        // reservation; a missing service point only leaves locationId null.
        viewModelScope.launch {
            val sydaTixCredentials = requireNotNull(sydatixCredentialsRepository.getSydaTixCredentials(itemId.id))
            val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(itemId.id)

            SydaTixAnalytics.logReopenTapped(
                itemId = itemId.id,
                boxId = sydaTixCredentials.lockerId.toString(),
                compartmentId = sydaTixCredentials.compartmentNumber,
                locationId = servicePoint?.servicePointId,
            )
        }
    }
}
