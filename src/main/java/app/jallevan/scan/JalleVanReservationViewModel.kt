/*
 * Turns a scanned barcode into a locker reservation for the item in the saved-state arguments and
 * reports progress through reservationStateFlow. reserveBarcode checks the scan, sets Reserving
 * and emits on reservationEvents. The collector started in init pairs each event with the latest
 * service-point location and calls reserve, passing the latest sheet height. On success it
 * refreshes tracking and shipment data and then logs analytics. On failure it releases the
 * reservation. The barcodeAccepted flag drops repeat scans until resetReservation clears it.
 */
package app.jallevan.scan

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.ParcelSize
import app.analytics2.JallevanAnalytics
import app.talsavik.SheetHeight
import app.config3.MessagingConfigLoader
import app.dropoff.detail.TalsaVikStateHolder
import app.preferences.OrderService
import app.servicepoint.ServicePointStateHolder
import app.tracking.state.TrackingCommonRepository
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.data.ItemId
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import com.zendeno.tracking.parcelboxsendreturn.repository.ReservationError
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sydatix.ShipmentDataSource

class JalleVanReservationViewModel(
    savedStateHandle: SavedStateHandle,
    private val preferencesRepository: OrderService,
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val sydatixCredentialsRepository: ShipmentDataSource,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val isBarcodeValidForReservationUseCase: OutgoingPackageChecker,
    private val bookingTalsaVikStateHolder: TalsaVikStateHolder,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val servicePointStateHolder: ServicePointStateHolder,
) : ViewModel() {

    /**
     * Idle at start and after reset, Reserving after a scan passes the check, InvalidBarcode when
     * the check fails, and ReservationFailure or ReservationSuccess from the result of reserve.
     */
    sealed class ReservationState {
        object Idle : ReservationState()
        object Reserving : ReservationState()
        object InvalidBarcode : ReservationState()
        data class ReservationFailure(val reason: String?) : ReservationState()
        data class ReservationSuccess(val minutesToLocalExpirationAfterReservation: String) :
            ReservationState()
    }

    /**
     * The non-null assertion makes construction throw when the saved state lacks this key, so the
     * screen must be opened with these arguments.
     */
    private val reservationArgs: ReservationArgs = savedStateHandle.get<ReservationArgs>("extra_reservation_args")!!

    private val reservationState = MutableStateFlow<ReservationState>(ReservationState.Idle)
    val reservationStateFlow = reservationState.asStateFlow()

    /**
     * Set when a scan is taken for validation and kept once it passes, so later scans are ignored
     * until resetReservation clears it.
     */
    private var barcodeAccepted = false

    /**
     * Latest non-null sheet height from bookingTalsaVikStateHolder, passed as
     * maxReceptacleHeightInCentimeters; it stays null if a reservation runs before the holder has
     * emitted.
     */
    private val reservationResult = MutableStateFlow<SheetHeight?>(null)

    /**
     * Has no replay, and emit drops the value when nothing is collecting. The collector is
     * launched in init, before any scan can emit, so no event is lost.
     */
    private val reservationEvents = MutableSharedFlow<Unit>()

    init {
        viewModelScope.launch {
            // combine emits only once both flows have produced a value, so a scan event waits for
            // the first location. After that, a new location alone does not call reserve again;
            // each scan event reserves once with the latest location.
            combine(
                reservationEvents.withIndex(),
                servicePointStateHolder.locationFlow
            ) { event, location -> event.index to location }
                .distinctUntilChangedBy { it.first }
                .collect { (_, servicePoint) ->
                jalleVanReturnRepository.reserve(
                    itemId = reservationArgs.itemId,
                    compartment = reservationArgs.compartment,
                    mode = reservationArgs.mode,
                    lockAddress = reservationArgs.lockId,
                    lockedSpaceId = reservationArgs.lockedSpaceId,
                    maxReceptacleHeightInCentimeters = reservationResult.value,
                    servicePoint = servicePoint
                ).fold(
                    onSuccess = {
                        reservationState.update {
                            // The success state stores the config's retryIntervalMillis value
                            // converted to a string.
                            ReservationState.ReservationSuccess(
                                 jalleVanConfigRepository.loadConfig().retryIntervalMillis.toString()
                            )
                        }
                        trackingCommonRepository.refreshTrackingState(ItemId.checkId(reservationArgs.itemId))
                        val shipment = sydatixCredentialsRepository.refreshShipment(ItemId.checkId(reservationArgs.itemId))

                        JallevanAnalytics.logReservation(
                            shipmentId = reservationArgs.itemId,
                            parcelSize = mapBoxSize(reservationArgs.compartment.size),
                            lockAddress = reservationArgs.lockId,
                            lockId = shipment?.lockerId.toString(),
                            compartmentPrim = shipment?.compartmentNumber
                        )
                    },
                    onFailure = { reason ->
                        val serverError = reason as ReservationError.ServerError?
                        if (serverError != null) {
                            // The state changes only when the cast error is non-null.
                            // barcodeAccepted stays true after any failure, so later scans are
                            // ignored until resetReservation.
                            reservationState.update {
                                ReservationState.ReservationFailure(
                                    reason = serverError.message
                                )
                            }
                        }
                        jalleVanReturnRepository.release(
                            shipmentId = ItemId.checkId(reservationArgs.itemId),
                            wasForgotten = true
                        )
                    }
                )
            }
        }
        // Launched after the reservation collector, so its emit always has a subscriber.
        pollBarcode()
        viewModelScope.launch {
            // collectLatest copies each non-null height, and filterNotNull skips nulls, so the
            // last known height is kept.
            bookingTalsaVikStateHolder.accessibleStateFlow.filterNotNull().collectLatest {
                reservationResult.value = it
            }
        }
    }

    private fun pollBarcode() {
        viewModelScope.launch {
            // When this check passes, the item's own id is submitted as a barcode after 5000 ms.
            // It goes through the same guard, so it is ignored if a scan was already accepted.
            val isLoggedIn = isUserLoggedIn()
            if (isLoggedIn) {
                delay(5000)
                reserveBarcode(reservationArgs.itemId)
            }
        }
    }

    private suspend fun isUserLoggedIn(): Boolean {
        // Returns the isEnabled value of jallevanSendReturnDevSettings from the stored
        // preferences.
        return preferencesRepository.readData().jallevanSendReturnDevSettings.isEnabled()
    }

    /**
     * Maps each reservation size to the analytics size of the same name.
     */
    private fun mapBoxSize(size: BoxReservationSize): ParcelSize = when (size) {
        BoxReservationSize.SmallSlim -> ParcelSize.SmallSlim
        BoxReservationSize.Small -> ParcelSize.Small
        BoxReservationSize.Medium -> ParcelSize.Medium
        BoxReservationSize.MediumSlim -> ParcelSize.MediumSlim
        BoxReservationSize.Large -> ParcelSize.Large
        BoxReservationSize.ExtraSmall -> ParcelSize.ExtraSmall
        BoxReservationSize.ExtraLarge -> ParcelSize.ExtraLarge
        BoxReservationSize.Mix -> ParcelSize.Mix
    }

    /**
     * The flag is set before the coroutine starts, so a second scan arriving while the eligibility
     * check suspends returns at once.
     */
    fun reserveBarcode(barcodeRawData: String) {
        if (barcodeAccepted) return
        barcodeAccepted = true
        viewModelScope.launch {
            if (!isBarcodeValidForReservationUseCase.hasEligiblePackage(barcodeRawData)) {
                // Clearing the flag here lets the user scan again after an ineligible code.
                barcodeAccepted = false
                reservationState.update { ReservationState.InvalidBarcode }
                return@launch
            }
            reservationState.update { ReservationState.Reserving }
            // The init collector picks this up and calls reserve once, after the first location is
            // known.
            reservationEvents.emit(Unit)
        }
    }

    fun refreshReservation() {
        viewModelScope.launch {
            // Calls release without wasForgotten and leaves both reservationState and
            // barcodeAccepted unchanged.
            jalleVanReturnRepository.release(shipmentId = ItemId.checkId(reservationArgs.itemId))
        }
    }

    /**
     * Does not release anything; it only lets the next scan through and shows Idle.
     */
    fun resetReservation() {
        barcodeAccepted = false
        reservationState.update { ReservationState.Idle }
    }
}
