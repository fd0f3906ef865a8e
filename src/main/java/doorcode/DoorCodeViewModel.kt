/*
 * Fetches a lock type, a consignor and a street address for one item into three flows, which are
 * merged into a single screen state. Brightness events run a timer on first collection and on each
 * refresh() call: full brightness at once, then normal brightness two minutes later. A newer
 * refresh cancels the pending timer.
 */
package doorcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.state.TrackingCommonRepository
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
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
import org.threeten.bp.temporal.ChronoUnit
import pickupcode.pager.BrightnessLevel

internal class DoorCodeViewModel(
    private val trackingCommonRepository: TrackingCommonRepository,
    private val doorCodeRepository: LocationLabelProvider,
) : ViewModel() {

    private val lockTypeFlow = MutableStateFlow<BoxOuterDoorLockType?>(null)
    private val streetAddressFlow = MutableStateFlow<String?>(null)
    private val consignorFlow = MutableStateFlow<String?>(null)
    /**
     * Replay 1 lets a late collector see the last refresh. DROP_OLDEST with a spare slot means
     * tryEmit never fails, even with no collector.
     */
    private val screenRefresh = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Full brightness for two minutes after each refresh, then back to normal.
    val brightnessEvents = screenRefresh
        .onStart { emit(Unit) }
        .transformLatest {
            // The onStart emission and a replayed refresh can both start a timer.
            // distinctUntilChanged then drops the repeated FULL_BRIGHTNESS.
            emit(BrightnessLevel.FULL_BRIGHTNESS)
            delay(2 * ChronoUnit.MINUTES.duration.toMillis())
            emit(BrightnessLevel.NORMAL_BRIGHTNESS)
        }
        .distinctUntilChanged()

    /**
     * Started eagerly, so the state stays current without collectors. Its first combined value
     * equals the all-null initial state.
     */
    val state: StateFlow<DoorCodeState> = combine(
        lockTypeFlow,
        streetAddressFlow,
        consignorFlow,
        ::DoorCodeState,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, DoorCodeState())


    fun loadDoorCode(itemId: String) {
        viewModelScope.launch {
            // The fetches run one after another in this order, so the state can change up to three
            // times as each value arrives.
            lockTypeFlow.value = trackingCommonRepository.fetchLockType(itemId)
            consignorFlow.value = doorCodeRepository.fetchConsignor(itemId)
            streetAddressFlow.value = doorCodeRepository.fetchStreetAddress(itemId)
        }
    }

    fun refresh() {
        screenRefresh.tryEmit(Unit)
    }
}
