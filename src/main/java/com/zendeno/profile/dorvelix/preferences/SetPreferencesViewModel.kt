/*
 * Drives the preferences screen. The current form state is held in a StateFlow, and one-off
 * loading and error events go through a SharedFlow that replays one event. Each user input is
 * folded into the state by the update use case and appended to a list kept in SavedStateHandle,
 * which is cleared after a successful sign, edit or cancel. startLoading passes loaded results
 * through StateResultCollector, and init forwards every distinct state to
 * SecondaryUserSignupCollector.
 */
package com.zendeno.profile.dorvelix.preferences

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.profile.dorvelix.DorvelixAnalytics
import com.zendeno.profile.dorvelix.preferences.domain.ChangeAgreementUseCase
import com.zendeno.profile.dorvelix.preferences.domain.GetStateUseCase
import com.zendeno.profile.dorvelix.preferences.domain.SignAgreementUseCase
import com.zendeno.profile.dorvelix.preferences.domain.UpdateStateUseCase
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class SetPreferencesViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val updateStateUseCase: UpdateStateUseCase,
    private val getStateUseCase: GetStateUseCase,
    private val signAgreementUseCase: SignAgreementUseCase,
    private val repository: DorvelixRepository,
    private val changeAgreementUseCase: ChangeAgreementUseCase,
) : ViewModel() {

    /**
     * Internal so StateResultCollector can replace the whole state when loading succeeds.
     */
    internal val mutableState = MutableStateFlow(SetPreferencesViewState())
    val state: StateFlow<SetPreferencesViewState> = mutableState
    /**
     * With replay 1 and DROP_OLDEST, emit never suspends, and a new subscriber sees only the
     * latest event: after Loading then Success, it receives just Success.
     */
    private val mutableSideEffect =
        MutableSharedFlow<SideEffect>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    internal val sideEffect: SharedFlow<SideEffect> = mutableSideEffect.asSharedFlow()

    init {
        viewModelScope.launch {
            // Runs for the lifetime of the view model; StateFlow skips a value equal to the
            // previous one, so analytics sees each distinct state once.
            state.collect {
                SecondaryUserSignupCollector.instance.emit(it)
            }
        }
    }

    fun startLoading() {
        viewModelScope.launch {
            emitLoadingScreen(LoadingScreen.Loading)
            // Suspends until the use case's flow completes, handing each result to the collector.
            getStateUseCase().collect(StateResultCollector(this@SetPreferencesViewModel))
        }
    }

    internal fun updatedState(userInput: UserInput) {
        viewModelScope.launch {
            processUserInput(userInput)
        }
    }

    fun savePreferences() {
        // Read before launching, so the branch reflects the state at the moment of the call.
        val lastValues = state.value
        viewModelScope.launch {
            // Signing needs a second call. When the terms are not yet accepted, the first call
            // only sets the flag, and it copies the live state so that inputs processed since the
            // call are kept.
            if (lastValues.termsAndConditions.acceptedTermsAndConditions) {
                signAgreement(lastValues)
            } else {
                // Terms not accepted yet: only update the terms part of the current state
                val copy = state.value.copy(
                    termsAndConditions = lastValues.termsAndConditions.copy(acceptedTermsAndConditions = true)
                )
                mutableState.emit(copy)
            }
        }
    }

    fun onSaveEditsClick() {
        val lastValues = state.value
        viewModelScope.launch { saveEdits(lastValues) }
    }

    fun onRemoveContactlessDelivery() {
        DorvelixAnalytics.logCancelAgreementClicked()
        viewModelScope.launch {
            emitLoadingScreen(LoadingScreen.Loading)
            // On Error, the error event replaces the Loading event and the saved inputs stay in
            // place.
            when (val result = repository.deleteAgreement()) {
                is Either.Error -> emitError(result.value)
                is Either.Success -> {
                    emitLoadingScreen(LoadingScreen.SuccessCancellingDorvelix)
                    clearSavedState()
                }
            }
        }
    }

    /**
     * Sends the snapshot taken at click time to the change use case; saved inputs are cleared only
     * on success.
     */
    private suspend fun saveEdits(lastValues: SetPreferencesViewState) {
        emitLoadingScreen(LoadingScreen.Loading)
        when (val result = changeAgreementUseCase(lastValues)) {
            is Either.Error -> emitError(result.value)
            is Either.Success -> {
                emitLoadingScreen(LoadingScreen.Success)
                clearSavedState()
            }
        }
    }

    private suspend fun signAgreement(lastValues: SetPreferencesViewState) {
        DorvelixAnalytics.logNewAgreementStart()
        emitLoadingScreen(LoadingScreen.Loading)
        when (val result = signAgreementUseCase(lastValues)) {
            is Either.Error -> {
                DorvelixAnalytics.logNewAgreementFailed()
                emitError(result.value)
            }
            is Either.Success -> {
                DorvelixAnalytics.logNewAgreementSuccess()
                emitLoadingScreen(LoadingScreen.Success)
                clearSavedState()
            }
        }
    }

    /**
     * Read-modify-write: the list grows by one entry per input and is written back under
     * SAVED_STATE until clearSavedState resets it.
     */
    private fun saveUserInput(userInput: UserInput) {
        val list = getSavedInputs()
        list.add(userInput)
        savedStateHandle.set(SAVED_STATE, list)
    }

    /**
     * Returns a fresh empty list when no list was stored or the stored value was cleared to null.
     */
    private fun getSavedInputs(): ArrayList<UserInput> = savedStateHandle
        .get<ArrayList<UserInput>>(SAVED_STATE)
        ?: ArrayList()

    fun clearSavedState() {
        Timber.d("MOD clear the saved state")
        savedStateHandle.set(SAVED_STATE, null)
    }

    private suspend fun processUserInput(userInput: UserInput) {
        Timber.v("MOD update state with user input $userInput")
        val lastValues = state.value
        // Derives the next state from the current value rather than from a snapshot, so
        // consecutive inputs build on each other.
        val newState = updateStateUseCase.updateState(lastValues, userInput)
        mutableState.emit(newState)
        saveUserInput(userInput)
    }

    /**
     * Also called by StateResultCollector, not only by this class's own flows.
     */
    internal suspend fun emitError(error: DorvelixError) {
        mutableSideEffect.emit(SideEffect.Error(error))
    }

    internal suspend fun emitLoadingScreen(loadingScreen: LoadingScreen) {
        mutableSideEffect.emit(SideEffect.Loading(loadingScreen))
    }

    companion object {
        const val SAVED_STATE = "saved-state"
    }
}
