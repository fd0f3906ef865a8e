/*
 * Drives a time-slot picker over the return instructions of the pickup object in the shared state
 * holder. On start it selects the first sender instruction if no instruction is set yet. The view
 * state groups every sender instruction's time slot by local calendar day and flags the slot that
 * matches the selected instruction. A click maps the shown slot back to its instruction by exact
 * start and end instants and stores that instruction in the state holder.
 */
package com.zendeno.jalravex.flow.timeslots

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.ui.compose.flex.TimeSlotSelectionGroupData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

@HiltViewModel
internal class JalraVexTimeSlotSelectionViewModel @Inject constructor(
    private val stateHolder: JalraVexStateHolder,
) : ViewModel() {

    init {
        viewModelScope.launch {
            // An existing selection is kept. Otherwise the code waits for the pickup object and
            // selects its first JalraVexFromSender instruction. first() throws if the object has
            // no such instruction.
            when (stateHolder.hasInstruction()) {
                true -> Unit
                else -> {
                    val jalraVexObject = stateHolder.pickupObjectState.filterNotNull().first()
                    val firstInstructionWithTimeSlot = jalraVexObject.returnInstructions
                        .filterIsInstance<JalraVexInstruction.JalraVexFromSender>()
                        .first()
                    stateHolder.setInstruction(firstInstructionWithTimeSlot)
                }
            }
        }
    }

    /**
     * Emits only once both flows have a value; until then the eagerly started state holds the
     * empty default. The selected instruction must be a JalraVexFromSender or the cast fails.
     */
    private val viewState = combine(
        stateHolder.pickupObjectState.filterNotNull(),
        stateHolder.instructionState.filterNotNull()
    ) { jalraVexObject, selectedReturnInstruction ->
        val selectedTimeSlot = (selectedReturnInstruction as JalraVexInstruction.JalraVexFromSender).timeSlot

        // groupBy keeps keys in first-seen order, so days appear in the order their first slot
        // occurs in returnInstructions. For example, slots at 09:00 and 14:00 on the same local
        // day truncate to one key and form one group.
        val timeSlotsPerDate = jalraVexObject.returnInstructions
            .asSequence()
            .filterIsInstance<JalraVexInstruction.JalraVexFromSender>()
            .map(JalraVexInstruction.JalraVexFromSender::timeSlot)
            .groupBy { timeSlot -> timeSlot.from.atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS) }
            .map { (_, timeSlots) ->
                TimeSlotSelectionGroupData(
                    date = timeSlots.first().from
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate(),
                    timeSlots = timeSlots.map { timeSlot ->
                        TimeSlotSelectionGroupData.TimeSlot(
                            selected = (selectedTimeSlot.from == timeSlot.from && selectedTimeSlot.to == timeSlot.to),
                            from = timeSlot.from.toOffsetDateTime(),
                            to = timeSlot.to.toOffsetDateTime(),
                        )
                    }
                )
            }

        JalraVexTimeSlotSelectionViewState(
            days = timeSlotsPerDate
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = JalraVexTimeSlotSelectionViewState(),
    )

    val viewStateFlow: StateFlow<JalraVexTimeSlotSelectionViewState>
        get() = viewState

    /**
     * The displayed offset times are turned back into instants and compared to each sender
     * instruction's slot. first { } throws if no instruction matches both the start and the end.
     */
    fun onTimeSlotClicked(clickedTimeSlot: TimeSlotSelectionGroupData.TimeSlot) {
        viewModelScope.launch {
            val jalraVexObject = stateHolder.pickupObjectState.filterNotNull().first()
            val selectedInstruction = jalraVexObject.returnInstructions
                .filterIsInstance<JalraVexInstruction.JalraVexFromSender>()
                .first { instruction ->
                    instruction.timeSlot.from == clickedTimeSlot.from.toInstant() &&
                            instruction.timeSlot.to == clickedTimeSlot.to.toInstant()
                }

            stateHolder.setInstruction(selectedInstruction)
        }
    }
}

/**
 * Uses the system zone's offset at that instant, the same zone used for day grouping, so
 * toInstant() in onTimeSlotClicked gives back the original instant.
 */
private fun Instant.toOffsetDateTime(): OffsetDateTime {
    return OffsetDateTime.ofInstant(this, ZoneId.systemDefault())
}
