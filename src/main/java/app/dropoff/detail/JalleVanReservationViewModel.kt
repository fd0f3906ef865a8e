/*
 * Drives a parcel-box drop-off detail screen. It reads the drop-off arguments from saved state,
 * loads delivery options and an image for the current service point, and folds seven state flows
 * into a single view state. Each change of service point or sheet height triggers a new
 * delivery-options request; its result replaces the summary and preselects a compartment with free
 * space. The user's selection and the reserve call then turn the summary's lock and space ids into
 * a ReservationArgs event for the screen to consume.
 */
package app.dropoff.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.talsavik.SheetHeight
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.data.DropOffData
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import deliveryoptions.DeliveryOptionsResponse
import dropoff.toDeliveryItem
import dropoffdetail.JalleVanDetailViewState.Error.SendError
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.preferences.OrderService
import app.config3.MessagingConfigLoader
import servicepoint.ServicePointStateHolder
import sydatix.ServicePointImageChildData
import sydatix.ServicePointImageDescription
import sydatix.ServicePointImageVariants
import sydatix.TrackingSyncer

@HiltViewModel
class JalleVanReservationViewModel @Inject constructor(
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val sydatixImageRepository: TrackingSyncer,
    private val loadDetailViewStateUseCase: ServicePointItemMapper,
    private val preferencesRepository: OrderService,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val bookingTalsaVikStateHolder: TalsaVikStateHolder,
    savedStateHandle: SavedStateHandle,
    servicePointStateHolder: ServicePointStateHolder,
) : ViewModel() {

    /**
     * The `!!` makes construction throw if the "arg_drop_off_data" key is absent, and the two
     * fields below depend on it.
     */
    private val dropOffData = savedStateHandle.get<DropOffData>("arg_drop_off_data")!!
    private val boxReservationMode = dropOffData.mode.toBoxReservationMode()
    private val deliveryItem = dropOffData.toDeliveryItem()

    private val servicePointFlow = servicePointStateHolder.servicePoint

    private val pendingCompartmentFlow = MutableStateFlow<Compartment?>(null)
    /**
     * Despite its name, this holds the send error passed into the view state: it is set when a
     * delivery-options request fails and cleared when one succeeds.
     */
    private val selectedCompartmentFlow = MutableStateFlow<SendError?>(null)

    /**
     * Starts true so the first view state shows loading before any delivery-options request has
     * finished.
     */
    private val loading = MutableStateFlow(true)
    private var description = MutableStateFlow<ServicePointImageChildData?>(null)

    private val selectSheetHeight = MutableStateFlow<SheetHeight?>(null)

    /**
     * With no replay or buffer, a request emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    private val _reservationRequests = MutableSharedFlow<ReservationArgs>()
    val reservationRequests: Flow<ReservationArgs> = _reservationRequests.asSharedFlow()

    private val summaryFlow = MutableStateFlow<BoxReservation?>(null)
    /**
     * The array form of combine is needed for more than five flows, so each cast below relies on
     * the order of the sources listed here. Eager sharing starts collecting at once, and the state
     * stays null until every source has emitted.
     */
    val uiState: StateFlow<JalleVanDetailViewState?> =
        combine(
            servicePointFlow,
            summaryFlow,
            description,
            pendingCompartmentFlow,
            selectedCompartmentFlow,
            loading,
            selectSheetHeight
        ) { args: Array<Any?> ->
            val servicePoint = args[0] as ServicePoint?
            val summary = args[1] as BoxReservation?
            val image = args[2] as ServicePointImageChildData?
            val selected = args[3] as Compartment?
            val error = args[4] as SendError?
            val loading = args[5] as Boolean
            val sheetHeight = args[6] as SheetHeight?

            val selectedSize = selected?.size

            // The config is loaded again on every recomputation, so any change in it is picked up
            // with the next emission of any source.
            val config = jalleVanConfigRepository.loadConfig()
            loadDetailViewStateUseCase(
                selectedSize,
                servicePoint,
                image,
                summary,
                config.retryIntervalMillis.toInt(),
                loading,
                error,
                sheetHeight,
                deliveryItem,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            null
        )

    init {
        // Monitor for accessibility state changes and update selectSheetHeight
        viewModelScope.launch {
            bookingTalsaVikStateHolder.accessibleStateFlow.filterNotNull().collectLatest { state ->
                selectSheetHeight.value = state
            }
        }

        // Because sheet height is combined in, a height change re-runs the preselection and
        // overwrites a manual choice. For compartments [full, free M, free L], M is chosen; if
        // none has free space, the pending compartment becomes null.
        viewModelScope.launch {
            // Preselect the first compartment with free space whenever the summary or the sheet height changes
            combine(
                summaryFlow.filterNotNull(),
                selectSheetHeight
            ) { summary, _ ->
                summary
            }.collect { summary ->
                pendingCompartmentFlow.value = summary.compartments.firstOrNull {
                    it.hasFreeCompartments
                }
            }
        }

        viewModelScope.launch {
            bookingTalsaVikStateHolder.accessibleStateFlow.filterNotNull().collectLatest { state ->
                selectSheetHeight.value = state
            }
        }

        // The sheet height starts as null, so the first request goes out without it and a second
        // follows once an accessible state arrives. Plain collect handles emissions one at a time,
        // so a newer pair waits for the current request to finish.
        viewModelScope.launch {
            // Listen to selectSheetHeight changes and servicePoint and update the
            // summaryFlow with delivery options according to the current accessibility state.
            combine(
                servicePointFlow,
                selectSheetHeight
            ) { servicePoint, sheetHeight ->
                servicePoint to sheetHeight
            }.collect { (servicePoint, sheetHeight) ->
                loading.value = true
                // Only the first value of the returned flow is used for each service point and
                // sheet height pair.
                jalleVanReturnRepository.deliveryOptionsFor(
                    servicePoint,
                    deliveryItem,
                    sheetHeight
                ).first().each(
                    onSuccess = { response ->
                        summaryFlow.value = response.toSummary()
                        selectedCompartmentFlow.value = null
                    },
                    onFailure = {
                        selectedCompartmentFlow.value = SendError
                    }
                )

                // Loading is cleared after success and failure alike. A failure keeps the previous
                // summary, so its compartments stay selectable.
                loading.value = false
            }
        }

        viewModelScope.launch {
            // The image is looked up again for each emitted service point. A failed lookup sets
            // the description to null, and the dev-settings image is not tried in that case.
            servicePointFlow.collect { servicePoint ->
                description.value = sydatixImageRepository.syncShipments(servicePoint.servicePointId).each(
                    onSuccess = { data ->
                        // Use primary image if available, otherwise use first image,
                        // otherwise fall back to the dev settings image
                        data.images.firstOrNull { it.primary }
                            ?: data.images.firstOrNull()
                            ?: fakeImageOrNull()
                    },
                    onFailure = { null }
                )
            }
        }
    }

    /**
     * Returns an image only when the dev setting's flag is on. Apart from the URL read from
     * preferences, all fields are fixed placeholder values.
     */
    private suspend fun fakeImageOrNull(): ServicePointImageChildData? {
        val fakeImageData = preferencesRepository.readData().jallevanSendReturnDevSettings
        return if (fakeImageData.shouldFakeImageUrlInJallevanDetails) {
            ServicePointImageChildData(
                placement = "",
                description = ServicePointImageDescription(
                    en = "Description in en",
                    sv = "Description in sv",
                    da = "Description in da",
                    fi = "Description in fi",
                ),
                name = "",
                primary = true,
                type = "",
                variants = ServicePointImageVariants(
                    regular = fakeImageData.fakeImageUrl
                ),
            )
        } else {
            null
        }
    }

    /**
     * A compartment without free space is ignored, so the previous pending choice remains.
     */
    fun selectCompartment(compartment: Compartment) {
        if (compartment.hasFreeCompartments) {
            pendingCompartmentFlow.value = compartment
        }
    }

    /**
     * The values are read when the coroutine runs. If the selection, lock id or space id is
     * missing, nothing is emitted and the caller gets no signal.
     */
    fun reserve(labelless: Boolean) {
        viewModelScope.launch {
            val selected = pendingCompartmentFlow.value
            val lockId = summaryFlow.value?.lockId
            val boxId = summaryFlow.value?.lockedSpaceId

            if (selected != null && lockId != null && boxId != null) {
                _reservationRequests.emit(
                    ReservationArgs(
                        itemId = deliveryItem.itemId,
                        compartment = selected,
                        lockId = lockId,
                        mode = boxReservationMode,
                        boxId = boxId,
                        labelless = labelless,
                    )
                )
            }
        }
    }

    /**
     * The compartments and lock id come from the nested reservation, while lockedSpaceId comes
     * from the response itself; reserve later sends it as boxId.
     */
    private fun DeliveryOptionsResponse.toSummary() = BoxReservation(
        compartments = reservation.compartments,
        lockId = reservation.lockId,
        lockedSpaceId = lockedSpaceId,
    )

    /**
     * An exhaustive when, so adding a Mode value stops compilation until it is mapped here.
     */
    private fun DropOffData.Mode.toBoxReservationMode() = when (this) {
        DropOffData.Mode.Return -> BoxReservationMode.Return
        DropOffData.Mode.Send -> BoxReservationMode.Send
    }

}
