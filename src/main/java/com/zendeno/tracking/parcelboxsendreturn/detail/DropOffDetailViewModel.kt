/*
 * Drives a drop-off detail screen by merging a service point, its compartment capacity, an image,
 * the chosen compartment size, error, loading and accessibility state into one view state built by
 * the use case. The drop-off arguments come from saved state when the ViewModel is created.
 * Coroutines started in init fill the shared state flows: they mirror accessibility state, fetch
 * delivery options when the service point or accessibility state changes, pick a default
 * compartment and load an image. A reserve click turns the current selection and lock ids into a
 * one-off ReservationArgs event.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.DropOffData
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.location.ServicePoint
import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.sydatix.common.repositories.ServicePointImageChildData
import com.zendeno.sydatix.common.repositories.ServicePointImageDescription
import com.zendeno.sydatix.common.repositories.ServicePointImageVariants
import com.zendeno.sydatix.common.repositories.SydatixImageRepository
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.ServicePointStateHolder
import com.zendeno.tracking.parcelboxsendreturn.map.toDeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryOptionsInfo
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReservationArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DropOffDetailViewModel @Inject constructor(
    private val jalleVanReturnRepository: JalleVanReturnRepository,
    private val sydatixImageRepository: SydatixImageRepository,
    private val loadDetailViewStateUseCase: LoadDetailViewStateUseCase,
    private val preferencesRepository: PreferencesRepository,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val bookingTalsaVikStateHolder: BookingTalsaVikStateHolder,
    savedStateHandle: SavedStateHandle,
    servicePointStateHolder: ServicePointStateHolder,
) : ViewModel() {

    /**
     * Throws IllegalStateException if the saved state has no DropOffData under this key, so the
     * ViewModel cannot be built without it.
     */
    private val dropOffData: DropOffData = checkNotNull(savedStateHandle.get<DropOffData>("arg_drop_off_data"))

    private val reservationMode: BoxReservationMode = dropOffData.mode.toBoxReservationMode()
    private val deliveryItem: DeliveryItem = dropOffData.toDeliveryItem()
    private val servicePointInfoFlow: Flow<ServicePoint> = servicePointStateHolder.servicePointInfoStateFlow
    /**
     * Null until capacity loads or when no size has free space, and while it is null
     * onReserveClicked does nothing.
     */
    private val selectedCompartment = MutableStateFlow<Compartment?>(null)
    private val errorState = MutableStateFlow<DetailViewState.JalleVan.TechnicalError?>(null)
    /**
     * Starts as true so the first view state shows loading before the first delivery-options fetch
     * finishes.
     */
    private val isLoading = MutableStateFlow(true)
    private var servicePointImage = MutableStateFlow<ServicePointImageChildData?>(null)
    private val accessibilityState = MutableStateFlow<TalsaVikState?>(null)

    /**
     * There is no replay or buffer, so an event emitted while nothing collects reservationArgsFlow
     * is dropped.
     */
    private val reservationEvents = MutableSharedFlow<ReservationArgs>()
    private val compartmentsInfo = MutableStateFlow<CompartmentsInfo?>(null)

    val reservationArgsFlow: Flow<ReservationArgs> = reservationEvents.filterNotNull()

    /**
     * The state is rebuilt whenever any of the seven flows emits, but only after each has emitted
     * once, so it stays null until the service point arrives. Lazily starts on the first
     * subscriber and keeps running for the life of viewModelScope.
     */
    val viewState: StateFlow<DetailViewState?> =
        combine(
            servicePointInfoFlow,
            compartmentsInfo,
            servicePointImage,
            selectedCompartment,
            errorState,
            isLoading,
            accessibilityState,
        ) { values ->
            // Values arrive in the order the flows are listed above
            val servicePoint = values[0] as ServicePoint
            val compartmentsInfo = values[1] as CompartmentsInfo?
            val image = values[2] as ServicePointImageChildData?
            val selectedCompartment = values[3] as Compartment?
            val error = values[4] as DetailViewState.JalleVan.TechnicalError?
            val isLoading = values[5] as Boolean
            val accessibilityState = values[6] as TalsaVikState?
            val preferences = jalleVanConfigRepository()
            loadDetailViewStateUseCase(
                chosenCompartmentSize = selectedCompartment?.size,
                servicePoint = servicePoint,
                imageChildData = image,
                compartmentsInfo = compartmentsInfo,
                minutesToLocalExpirationAfterReservation = preferences.reservationExpiryMinutes.toInt(),
                isLoading = isLoading,
                error = error,
                talsaVikValue = accessibilityState,
                deliveryItem = deliveryItem,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null,
        )

    init {
        // Copies only non-null states from the holder, so accessibilityState stays null until the
        // holder publishes one.
        viewModelScope.launch {
            bookingTalsaVikStateHolder.bookingTalsaVikStateFlow
                .filterNotNull()
                .collectLatest {
                    accessibilityState.value = it
                }
        }

        viewModelScope.launch {
            // Picks a size again whenever capacity or accessibility state emits, which replaces a
            // size the user chose. For example, with sizes [S full, M free, L free] it selects M,
            // and with none free it selects null.
            combine(compartmentsInfo.filterNotNull(), accessibilityState) { info, _ -> info }
                .collect { info ->
                    selectedCompartment.value = info.compartments.firstOrNull { it.hasFreeCompartments() }
                }
        }

        viewModelScope.launch {
            bookingTalsaVikStateHolder.bookingTalsaVikStateFlow
                .filterNotNull()
                .collectLatest {
                    accessibilityState.value = it
                }
        }

        viewModelScope.launch {
            // accessibilityState starts null, so the first fetch runs with a null state and a
            // second runs once the holder publishes. Only the first value of each delivery-options
            // flow is used.
            combine(servicePointInfoFlow, accessibilityState) { sp, state -> sp to state }.collect {
                isLoading.value = true
                when (val compartments = jalleVanReturnRepository.deliveryOptionsFlow(it.first, deliveryItem, it.second).first()) {
                    is Either.Error -> errorState.value = DetailViewState.JalleVan.TechnicalError
                    is Either.Success -> {
                        compartmentsInfo.value = compartments.value.toCompartmentsInfo()
                        errorState.value = null
                    }
                }
                // Loading is cleared after both success and error.
                isLoading.value = false
            }
        }

        viewModelScope.launch {
            servicePointInfoFlow.collect { servicePoint ->
                servicePointImage.value = when (val result = sydatixImageRepository.getSydaTixImage(servicePoint.servicePointId)) {
                    null, is Either.Error -> null
                    is Either.Success -> result.value.images.let { imageChildren ->
                        imageChildren.find { child -> child.isPrimary } ?: imageChildren.firstOrNull() ?: loadFakeImage()
                    }
                }
            }
        }
    }

    // Dev setting: placeholder image for service points without one
    private suspend fun loadFakeImage(): ServicePointImageChildData? {
        // Returns null unless the dev flag is on. The placeholder is marked primary, uses the
        // configured URL and has empty ids and timestamps.
        val devSettings = preferencesRepository.currentPreferences().jallevanSendReturnDevSettings
        return if (devSettings.shouldFakeImageUrlInJallevanDetails)
            ServicePointImageChildData(
                businessLocationGuid = "",
                description = ServicePointImageDescription("Description in en", "Description in sv", "Description in da", "Description in fi"),
                insertedAt = "",
                isPrimary = true,
                updatedAt = "",
                variants = ServicePointImageVariants(devSettings.fakeImageUrl)
            )
        else null
    }

    /**
     * skipConfirmation is passed on as labellessReturn.
     */
    fun onReserveClicked(skipConfirmation: Boolean = false) {
        viewModelScope.launch {
            // Values are read when the coroutine runs, and if the selection or either lock id is
            // missing the click is ignored and nothing is emitted.
            val selectedCompartment = selectedCompartment.value ?: return@launch
            val lockId = compartmentsInfo.value?.lockId ?: return@launch
            val lockedSpaceId = compartmentsInfo.value?.lockedSpaceId ?: return@launch

            reservationEvents.emit(
                ReservationArgs(
                    itemId = deliveryItem.itemId,
                    compartment = selectedCompartment,
                    lockId = lockId,
                    mode = reservationMode,
                    lockedSpaceId = lockedSpaceId,
                    labellessReturn = skipConfirmation,
                ),
            )
        }
    }

    /**
     * A size with no free compartments is ignored, so a click cannot select it.
     */
    fun onCompartmentSizeClicked(compartment: Compartment) {
        if (compartment.hasFreeCompartments()) selectedCompartment.value = compartment
    }

    /**
     * The when is exhaustive, so adding a DropOffData.Mode fails compilation until it is mapped
     * here.
     */
    private fun DropOffData.Mode.toBoxReservationMode(): BoxReservationMode {
        return when (this) {
            DropOffData.Mode.Return -> BoxReservationMode.Return
            DropOffData.Mode.Send -> BoxReservationMode.Send
        }
    }

    /**
     * Keeps the lock ids that onReserveClicked needs together with the capacity list used for
     * auto-selection.
     */
    private fun DeliveryOptionsInfo.toCompartmentsInfo(): CompartmentsInfo = CompartmentsInfo(
        lockId = jalleVanIds.lockId,
        lockedSpaceId = jalleVanIds.lockedSpaceId,
        compartments = capacity,
    )
}
