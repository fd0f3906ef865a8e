/*
 * Builds the time-slot screen state from the shared JalraVexStateHolder and writes the user's
 * choice back into it. On creation it may seed the holder's instruction with the first
 * JalraVexFromSender. timeSlots combines pickupObjectState with instructionState: it groups every
 * sender slot by start day and marks the slot that matches the current instruction. selectTimeSlot
 * finds the sender instruction with the clicked bounds and sets it, so instructionState changes
 * and timeSlots emits again.
 */
package jalravex.timeslots

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.repository.JalraVexStateHolder
import flex.ui.TimeSlotSelectionGroupData
import flex.ui.TimeSlotSelectionGroupData.TimeSlot
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
class JalraVexTimeSlotViewModel @Inject constructor(
    private val stateHolder: JalraVexStateHolder,
) : ViewModel() {
    init {
        // Seeds a default instruction only when the holder flag is false. The first
        // JalraVexFromSender is picked, and first() throws if there is none.
        viewModelScope.launch {
            if (stateHolder.flag) {
                return@launch
            }
            // first() suspends until the holder has a pickup object, then reads that single value
            // without keeping a collection open.
            val ppo = stateHolder.pickupObjectState.first()
            val pickupFromSender = ppo.returnInstructions
                .filterIsInstance<JalraVexFromSender>()
                .first()
            stateHolder.setInstruction(pickupFromSender)
        }
    }

    /**
     * Eagerly starts collecting at once in viewModelScope. Until both source flows have emitted,
     * observers see the empty LocationType().
     */
    val timeSlots: StateFlow<LocationType> = stateHolder.pickupObjectState
        .combine(stateHolder.instructionState) { ppo, instruction ->
            instruction as JalraVexFromSender
            val chosenTimeSlot = instruction.timeSlot

            val timeSlots = ppo.returnInstructions
                .asSequence()
                .filterIsInstance<JalraVexFromSender>()
                .map { it.timeSlot }
                // Group by the start day in the system time zone
                .groupBy { timeSlot ->
                    val dateValue = timeSlot.from.atZone(ZoneId.systemDefault())
                    // Slots starting at 09:00 and 14:00 on the same local day share one key.
                    // groupBy keeps groups in order of first appearance.
                    dateValue.truncatedTo(ChronoUnit.DAYS)
                }.map { entry ->
                    val date = entry.value.first().from.atZone(ZoneId.systemDefault()).toLocalDate()
                    TimeSlotSelectionGroupData(
                        date = date,
                        timeSlots = entry.value.map { timeSlot ->
                            TimeSlot(
                                isSelected = chosenTimeSlot.from == timeSlot.from && chosenTimeSlot.to == timeSlot.to,
                                from = timeSlot.from.toOffsetDateTime(),
                                to = timeSlot.to.toOffsetDateTime()
                            )
                        }
                    )
                }

            LocationType(timeSlots)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = LocationType()
        )

    fun selectTimeSlot(clickedTimeSlot: TimeSlot) {
        viewModelScope.launch {
            val ppo = stateHolder.pickupObjectState.first()
            val timeSlot = ppo.returnInstructions
                .filterIsInstance<JalraVexFromSender>()
                .first {
                    // The clicked slot's OffsetDateTime bounds are turned back into instants to
                    // match the source data. If nothing matches, first throws
                    // NoSuchElementException.
                    it.timeSlot.from == clickedTimeSlot.from.toInstant() &&
                    it.timeSlot.to == clickedTimeSlot.to.toInstant()
                }
            stateHolder.setInstruction(timeSlot)
        }
    }
}
