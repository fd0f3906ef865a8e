/*
 * Keeps the door code screen's data and its screen brightness. initViewModelData fills three
 * separate state flows from two repositories. combine merges them into one DoorCodeState, shared
 * eagerly from construction. Screen touches restart a timer that holds brightness at full for two
 * minutes.
 */
package com.zendeno.tracking.doorcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.pickupcode.BrightnessState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
class DoorCodeViewModel @Inject constructor(
    private val trackingCommonRepository: TrackingCommonRepository,
    private val doorCodeRepository: DoorCodeRepository,
) : ViewModel() {

    private val lockTypeFlow: MutableStateFlow<BoxOuterDoorLockType?> = MutableStateFlow(null)
    private val streetAddressFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    private val consignorFlow: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * With replay of one and DROP_OLDEST, tryEmit in onScreenTouch never fails, and a new
     * collector also receives the last touch.
     */
    private val touchEvents = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Full brightness on start and on every touch, back to normal after two minutes without touches
    private val brightnessFlow = touchEvents
        .onStart { emit(Unit) }
        .transformLatest {
            // transformLatest cancels the pending delay on each new touch, so NORMAL_BRIGHTNESS
            // comes only after 120000 ms without touches, and distinctUntilChanged drops repeated
            // FULL_BRIGHTNESS values.
            emit(BrightnessState.FULL_BRIGHTNESS)
            delay(2 * ChronoUnit.MINUTES.duration.toMillis())
            emit(BrightnessState.NORMAL_BRIGHTNESS)
        }
        .distinctUntilChanged()

    /**
     * Cold flow, so each collector runs its own timer.
     */
    val screenBrightnessFlow: Flow<BrightnessState>
        get() = brightnessFlow

    /**
     * Each source is a StateFlow, so combine emits at once, starting from an all-null state.
     */
    private val viewState: StateFlow<DoorCodeState> =
        combine(
            lockTypeFlow,
            streetAddressFlow,
            consignorFlow
        ) { lockType, streetAddress, consignor ->
            DoorCodeState(lockType, streetAddress, consignor)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = DoorCodeState()
        )

    val viewStateFlow: StateFlow<DoorCodeState>
        get() = viewState

    /**
     * Each call launches a new coroutine, so calling it twice runs both loads at the same time.
     */
    fun initViewModelData(itemId: ItemId) {
        viewModelScope.launch {
            // Lookups run in sequence and each assignment updates viewState, so collectors may see
            // the lock type before the other fields.
            lockTypeFlow.value = trackingCommonRepository.getBoxOuterDoorLockType(itemId)
            consignorFlow.value = doorCodeRepository.getConsignor(itemId)
            streetAddressFlow.value = doorCodeRepository.getServicePointStreetAddress(itemId)
        }
    }

    fun onScreenTouch() {
        touchEvents.tryEmit(Unit)
    }
}
