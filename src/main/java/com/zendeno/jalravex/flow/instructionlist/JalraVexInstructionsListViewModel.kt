/*
 * Builds the instruction list view state from the state holder's pickup object flow, skips null
 * values and exposes the result as a StateFlow tied to the view model's scope. Each response
 * rebuilds the whole state: the instruction kinds and the proof-of-pickup flag come from the
 * response's return instructions, while the jallevan flag and country are read from the state
 * holder and preferences at that moment.
 */
package com.zendeno.jalravex.flow.instructionlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.preferences.CommonPreferences
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.repository.JalraVexStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Instructions are reduced to one entry per kind, in enum declaration order. For example, three
 * sender pickups plus one service point return give [PickupFromSender, ReturnToServicePoint]. The
 * proof-of-pickup flag is true when any sender pickup's rules hold exactly two proof-of-pickup
 * required values. An empty instruction list yields an empty list and false.
 */
@HiltViewModel
class JalraVexInstructionsListViewModel @Inject constructor(
    jalraVexStateHolder: JalraVexStateHolder,
    commonPreferences: CommonPreferences,
) : ViewModel() {
    /**
     * Starts collecting eagerly when the view model is created, so the empty default state is seen
     * only until the first emission. The jallevan flag and country are read again on each
     * emission rather than observed.
     */
    val viewStateFlow: StateFlow<JalraVexInstructionListViewState> = jalraVexStateHolder.pickupObjectState.filterNotNull()
        .map { response ->
            JalraVexInstructionListViewState(
                instructions = response.returnInstructions
                    .asSequence().map { instruction ->
                        when (instruction) {
                            is JalraVexInstruction.ReturnToServicePoint -> JalraVexInstructionListViewState.JalraVexInstructionType.ReturnToServicePoint
                            is JalraVexInstruction.JalraVexFromSender -> JalraVexInstructionListViewState.JalraVexInstructionType.PickupFromSender
                        }
                    }.distinct().sortedBy { it.ordinal }.toList(),
                hasInstructionWhereProofOfPickupIsNotRequired = response.returnInstructions
                    .asSequence().filterIsInstance<JalraVexInstruction.JalraVexFromSender>().any { jalraVexFromSender ->
                        jalraVexFromSender.optionsRules.proofOfPickupRequiredValues.size == 2
                    },
                isJallevanSendReturnEnabled = jalraVexStateHolder.requireIsIndividual(),
                country = commonPreferences.country,
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, JalraVexInstructionListViewState())
}
