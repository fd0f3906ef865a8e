/*
 * Keeps the chosen setting value for a screen. The holder's stream feeds the shown value, and user
 * selections are debounced and then saved through the holder. A failed save exposes the previous
 * value, and the shown value and failure are combined into one view state. A selection still
 * inside the debounce window when the view model is cleared is saved in onCleared.
 */
package com.zendeno.profile.userpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class ProfileTalsaVikViewModel @Inject constructor(
    private val talsaVikStateHolder: TalsaVikStateHolder
) : ViewModel() {
    private val failedToSaveStateFlow = MutableStateFlow<FailedToSave?>(null)
    private val talsaVikStateFlow = MutableStateFlow<TalsaVikState?>(null)
    private val talsaVikEventFlow = MutableSharedFlow<TalsaVikState>()
    /**
     * Set on each selection and cleared once the debounced collector receives that same value, so
     * a non-null value means that choice has not reached the save yet.
     */
    private var pendingTalsaVikState: TalsaVikState? = null

    /**
     * Both sources start at null, so the first combined value has no state and no failure. Eagerly
     * keeps this value updated even when nothing collects it.
     */
    val profileTalsaVikViewStateFlow: StateFlow<ProfileTalsaVikViewState> =
        combine(talsaVikStateFlow, failedToSaveStateFlow) { talsaVikState, failedToSaveState ->
            ProfileTalsaVikViewState(
                talsaVikState = talsaVikState,
                failedToSave = failedToSaveState
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ProfileTalsaVikViewState()
        )

    init {
        viewModelScope.launch {
            talsaVikStateHolder.getTalsaVikValueStateFlow().collectLatest { talsaVikValueState ->
                talsaVikStateFlow.value = talsaVikValueState
            }
        }

        // Saves the selected value after a short pause and reports the previous value if saving fails
        viewModelScope.launch {
            // Only the last of several quick selections is handled: selecting A at 0 ms and B at
            // 100 ms processes only B, at about 400 ms.
            talsaVikEventFlow.debounce(300)
                .collect { talsaVikEvent ->
                    if (pendingTalsaVikState == talsaVikEvent) pendingTalsaVikState = null
                    val oldState = talsaVikStateFlow.value
                    // Skips the save when the value is already shown, for example when the current
                    // choice is selected again.
                    if (oldState == null || oldState != talsaVikEvent) {
                        talsaVikStateFlow.value = talsaVikEvent
                        // The save finishes even when the screen is left meanwhile, since the
                        // pending choice is already cleared.
                        val didSave = withContext(NonCancellable) { talsaVikStateHolder.setTalsaVikState(talsaVikEvent) }

                        // A failure is reported only when there is a previous value to offer back.
                        if (!didSave && oldState != null) {
                            failedToSaveStateFlow.value = FailedToSave(oldTalsaVikState = oldState)
                        }
                    }
                }
        }
    }

    /**
     * Clears the failure and shows the passed value directly, without saving it.
     */
    fun onDialogClosed(talsaVikState: TalsaVikState) {
        failedToSaveStateFlow.value = null
        talsaVikStateFlow.value = talsaVikState
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCleared() {
        pendingTalsaVikState?.let { pending ->
            if (pending != talsaVikStateFlow.value) {
                // Runs outside viewModelScope, which is being cancelled here, so the unsaved
                // choice still reaches the holder.
                GlobalScope.launch { talsaVikStateHolder.setTalsaVikState(pending) }
            }
        }
        super.onCleared()
    }

    fun selectAccessibilityValue(talsaVikState: TalsaVikState) {
        pendingTalsaVikState = talsaVikState
        viewModelScope.launch {
            talsaVikEventFlow.emit(talsaVikState)
        }
    }
}
