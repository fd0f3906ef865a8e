/*
 * Holds the preferences screen state in a StateFlow and sends loading and error side effects
 * through a shared flow that replays the latest one. Each user input is reduced into the state and
 * also appended to a list in SavedStateHandle under "saved-state". Saving, signing through the
 * terms toggle or deleting shipments clears that list when the call succeeds. refresh replaces the
 * state with whatever the loading flow yields.
 */
package app.dorvelix.deliverylocation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.ShipmentService
import app.dispatch.ApiResult
import app.dorvelix.DorvelixAnalytics
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.domain.SetPreferencesReducer
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import com.zendeno.profile.dorvelix.repository.DorvelixError
import soltelor.PreferencesSaver
import soltelor.PreferencesViewModel
import soltelor.SetPreferencesUseCase
import logging.ErrorLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class DorvelixViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val updateStateUseCase: SetPreferencesReducer,
    private val getStateUseCase: PreferencesViewModel,
    private val signAgreementUseCase: PreferencesSaver,
    private val dorvelixRepository: ShipmentService,
    private val changeAgreementUseCase: SetPreferencesUseCase
) : ViewModel() {
    private val stateFlow = MutableStateFlow(SetPreferencesViewState())
    val state = stateFlow as StateFlow<SetPreferencesViewState>

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and a collector that subscribes later
     * gets only the newest effect. Older effects that no one has collected are dropped.
     */
    private val eventChannel = MutableSharedFlow<PreferencesSideEffect?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events = eventChannel.asSharedFlow()

    /**
     * Runs for the ViewModel's lifetime. StateFlow skips values equal to the previous one, so the
     * analytics event fires once per distinct state that has the flag set.
     */
    init {
        viewModelScope.launch {
            state.collect(StateLogger)
        }
    }

    private object StateLogger : FlowCollector<SetPreferencesViewState> {
        override suspend fun emit(value: SetPreferencesViewState) {
            if (value.isSomeOneElseAlreadyLoggedIn) {
                DorvelixAnalytics.instance.sendSecondaryUserSignup()
            }
        }
    }

    /**
     * Inner, so it can write stateFlow. A Success replaces the whole state and emits
     * LoadingState.None rather than Success. A Failure leaves the state unchanged.
     */
    private inner class ResultCollector : FlowCollector<ApiResult<SetPreferencesViewState>> {
        override suspend fun emit(value: ApiResult<SetPreferencesViewState>) = when (value) {
            is ApiResult.Failure -> emitError(value.error)
            is ApiResult.Success -> {
                stateFlow.value = value.value
                emitStatus(LoadingState.None)
            }
        }
    }

    /**
     * Signs the agreement. The effects arrive in order: Loading, then either Success or an error.
     * Analytics records the start and the outcome.
     */
    private suspend fun applyStateUpdate(state: SetPreferencesViewState) {
        DorvelixAnalytics.instance.sendNewAgreementStart()
        emitStatus(LoadingState.Loading)
        val result = signAgreementUseCase.savePreferences(state)
        when (result) {
            is ApiResult.Failure -> {
                DorvelixAnalytics.instance.sendNewAgreementFailed()
                emitError(result.error)
            }

            is ApiResult.Success -> {
                DorvelixAnalytics.instance.sendNewAgreementSuccess()
                emitStatus(LoadingState.Success)
                clearSavedState()
            }
        }
    }

    /**
     * Does the same as applyStateUpdate through changeAgreementUseCase, but sends no analytics.
     */
    private suspend fun updateState(state: SetPreferencesViewState) {
        emitStatus(LoadingState.Loading)
        when (val result = changeAgreementUseCase.savePreferences(state)) {
            is ApiResult.Failure -> emitError(result.error)
            is ApiResult.Success -> {
                emitStatus(LoadingState.Success)
                clearSavedState()
            }
        }
    }

    /**
     * Reads the list, appends to it and writes it back. Inputs keep their arrival order,
     * duplicates included, and the list grows until clearSavedState runs.
     */
    private fun saveUserInput(input: UserInput) {
        val savedInputs = loadSavedInputs()
        savedInputs.add(input)
        savedStateHandle["saved-state"] = savedInputs
    }

    private suspend fun handleUserInput(input: UserInput) {
        ErrorLogger.debug("MOD update state with user input $input")

        // The reducer gets the current value and the input. The input is stored only after the new
        // state is set.
        stateFlow.value = updateStateUseCase.reduce(stateFlow.value, input)
        saveUserInput(input)
    }

    /**
     * A missing key, or one set to null by clearSavedState, gives a new empty list.
     */
    private fun loadSavedInputs(): ArrayList<UserInput> {
        val savedInputsFromState = savedStateHandle.get<ArrayList<UserInput>>("saved-state")
        return savedInputsFromState ?: ArrayList()
    }

    private suspend fun emitError(error: DorvelixError) {
        eventChannel.emit(PreferencesSideEffect.ErrorEffect(error))
    }

    private suspend fun emitStatus(status: LoadingState) {
        eventChannel.emit(PreferencesSideEffect.LoadingEffect(status))
    }

    /**
     * Loading is emitted before the flow is collected. Each result then goes through a new
     * ResultCollector until the use case's flow ends.
     */
    fun refresh() {
        viewModelScope.launch {
            emitStatus(LoadingState.Loading)
            getStateUseCase.createStateFlow().collect(ResultCollector())
        }
    }

    fun onUserInput(userInput: UserInput) {
        viewModelScope.launch {
            handleUserInput(userInput)
        }
    }

    /**
     * The key is set to null rather than removed, so the next loadSavedInputs starts from an empty
     * list.
     */
    fun clearSavedState() {
        ErrorLogger.info("MOD clear the saved state")
        savedStateHandle["saved-state"] = null
    }

    fun submit() {
        // This is sent as soon as submit is called, before the delete request and whatever its
        // outcome.
        DorvelixAnalytics.instance.sendCancelAgreement()
        viewModelScope.launch {
            emitStatus(LoadingState.Loading)
            when (val result = dorvelixRepository.deleteShipments()) {
                is ApiResult.Failure -> emitError(result.error)
                is ApiResult.Success -> {
                    emitStatus(LoadingState.SuccessCancellingDorvelix)
                    clearSavedState()
                }
            }
        }
    }

    fun saveState() {
        // The state is captured at call time, so inputs that arrive after this call are not part
        // of the save.
        val updatedState = stateFlow.value
        viewModelScope.launch {
            updateState(updatedState)
        }
    }

    fun onTermsToggled() {
        val state = stateFlow.value
        viewModelScope.launch {
            // Uses the snapshot taken at call time. When terms are not accepted, showTermsError is
            // set on the current value, but with the terms section from the snapshot.
            if (state.termsAndConditions.acceptedTermsAndConditions) {
                applyStateUpdate(state)
            } else {
                stateFlow.emit(
                    stateFlow.value.copy(termsAndConditions = state.termsAndConditions.copy(showTermsError = true)),
                )
            }
        }
    }
}
