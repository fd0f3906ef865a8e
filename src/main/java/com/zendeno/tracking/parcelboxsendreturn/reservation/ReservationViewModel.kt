/*
 * Drives the box reservation screen: a label is scanned, the barcode is checked, and then a box is
 * reserved once a service point is known. A detection first passes the barcodeAccepted guard and
 * then the validation use case. On success the state moves to Reserving and a reservation event is
 * emitted. The init block pairs each event with the latest service point and hands it to
 * ServicePointCollector. That collector reads the internal repositories, args and flows, and
 * writes the success or failure state back into mutableViewState.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics2.ParcelSize as BoxReservationSizeAnalytics
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikStateHolder
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.withIndex
import kotlinx.coroutines.launch

@HiltViewModel
class ReservationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val preferencesRepository: PreferencesRepository,
    internal val jalleVanReturnRepository: JalleVanReturnRepository,
    internal val sydatixCredentialsRepository: SydatixCredentialsRepository,
    internal val jalleVanConfigRepository: JalleVanConfigRepository,
    private val isBarcodeValidForReservationUseCase: IsBarcodeValidForReservationUseCase,
    private val bookingTalsaVikStateHolder: BookingTalsaVikStateHolder,
    internal val trackingCommonRepository: TrackingCommonRepository,
    private val servicePointStateHolder: ServicePointStateHolder,
) : ViewModel() {

    /**
     * The args must be stored under this key; if the entry is missing, the non-null assertion
     * throws while the view model is being built.
     */
    internal val reservationArgs: ReservationArgs =
        savedStateHandle.get<ReservationArgs>("extra_reservation_args")!!

    /**
     * Set when a detection is taken for validation and kept once it passes, so later detections
     * are ignored until the user taps try again.
     */
    private var barcodeAccepted = false

    /**
     * Starts in Scanning and is written both here and by ServicePointCollector; the UI reads it
     * only through viewState.
     */
    internal val mutableViewState = MutableStateFlow<ReservationState>(ReservationState.Scanning)
    /**
     * Stays null until the booking holder emits a non-null value; the collector passes along
     * whatever value it holds at the moment it reserves.
     */
    internal val talsaVikState = MutableStateFlow<TalsaVikState?>(null)
    /**
     * Each emission is one reservation request; withIndex numbers them, so repeated Unit values
     * still count as new events.
     */
    private val reservationEvents = MutableSharedFlow<Unit>()
    val viewState: StateFlow<ReservationState> = mutableViewState.asStateFlow()

    init {
        // Example: event 0 arrives while point A is known, so a box is reserved at A. A later
        // point B yields the pair (0, B), which is dropped because index 0 repeats. The next
        // accepted barcode, index 1, then reserves at B.
        viewModelScope.launch {
            // combine only emits after both flows have a value, so a reservation starts when a
            // barcode is accepted and a service point is known; a later service point update alone
            // does not trigger another reservation.
            reservationEvents.withIndex()
                .combine(servicePointStateHolder.servicePointInfoStateFlow) { event, servicePointInfo -> event.index to servicePointInfo }
                .distinctUntilChangedBy { it.first }
                .map { it.second }
                .collect(ServicePointCollector(this@ReservationViewModel))
        }
        scheduleSimulatedScan()
        // Only non-null values are copied, so once talsaVikState has been set it never returns to
        // null.
        viewModelScope.launch {
            bookingTalsaVikStateHolder.bookingTalsaVikStateFlow
                .filterNotNull()
                .collectLatest { talsaVikState.value = it }
        }
    }

    // Dev setting: feeds the item's own id as a scanned barcode after a delay.
    private fun scheduleSimulatedScan() {
        viewModelScope.launch {
            // The preference is read once when the view model is created; if it is off, no scan is
            // simulated.
            if (isSimulatingBarcodeScan()) {
                delay(SIMULATED_SCAN_DURATION_MILLIS)
                // The simulated scan goes through the normal detection path, so the item id must
                // itself pass validation to reach Reserving.
                onBarcodeDetected(reservationArgs.itemId)
            }
        }
    }

    private suspend fun isSimulatingBarcodeScan(): Boolean {
        return preferencesRepository.currentPreferences().jallevanSendReturnDevSettings.shouldSimulateBarcodeScan
    }

    /**
     * ReservationSuccess carries the expiry minutes as text; ReservationFailure carries a server
     * message that may be null.
     */
    sealed class ReservationState {
        object Scanning : ReservationState()
        object IncorrectLabel : ReservationState()
        object Reserving : ReservationState()
        data class ReservationSuccess(val minutesToLocalExpirationAfterReservation: String) : ReservationState()
        data class ReservationFailure(val reason: String?) : ReservationState()
    }

    fun onBarcodeDetected(barcodeRawData: String) {
        // Set before validation runs, so detections arriving while a validation is still pending
        // are ignored; a failed validation clears it and scanning continues.
        if (barcodeAccepted) return
        barcodeAccepted = true
        viewModelScope.launch {
            if (!isBarcodeValidForReservationUseCase(barcodeRawData)) {
                barcodeAccepted = false
                mutableViewState.update { ReservationState.IncorrectLabel }
                return@launch
            }

            // Reserving is set before the event is emitted, so the screen already shows progress
            // while the collector calls the repository.
            mutableViewState.update { ReservationState.Reserving }
            reservationEvents.emit(Unit)
        }
    }

    /**
     * Asks the repository to cancel the reservation for this item; neither the view state nor the
     * scan guard is changed.
     */
    fun onCancelClicked() {
        viewModelScope.launch {
            jalleVanReturnRepository.cancelReservation(ItemId(reservationArgs.itemId))
        }
    }

    /**
     * Reopens the guard so that the next detection is validated again, and returns the screen to
     * Scanning.
     */
    fun onTryAgainClicked() {
        barcodeAccepted = false
        mutableViewState.update { ReservationState.Scanning }
    }

    /**
     * Maps each domain size one-to-one onto the analytics size; ServicePointCollector uses it when
     * logging a reservation.
     */
    internal fun toAnalytics(size: BoxReservationSize) = when (size) {
        BoxReservationSize.Small -> BoxReservationSizeAnalytics.Small
        BoxReservationSize.Medium -> BoxReservationSizeAnalytics.Medium
        BoxReservationSize.Large -> BoxReservationSizeAnalytics.Large
        BoxReservationSize.ExtraSmall -> BoxReservationSizeAnalytics.ExtraSmall
        BoxReservationSize.SmallSlim -> BoxReservationSizeAnalytics.SmallSlim
        BoxReservationSize.MediumSlim -> BoxReservationSizeAnalytics.MediumSlim
        BoxReservationSize.ExtraLarge -> BoxReservationSizeAnalytics.ExtraLarge
        BoxReservationSize.Mix -> BoxReservationSizeAnalytics.Mix
    }

    companion object {
        /**
         * Five-second delay before the simulated barcode is fed in.
         */
        private const val SIMULATED_SCAN_DURATION_MILLIS = 5_000L
    }
}
