/*
 * Loads the current and then the target service point for the item in the shared state holder, and
 * publishes the outcome as a view state flow. Construction and each retry run the same routine,
 * which sets Loading, calls the repository, and then sets Error or Success. A
 * NewServicePointNotFoundError counts as Success, while any other error is logged before the Error
 * state is set.
 */
package com.zendeno.sydatix.relocate.loadlocationinfo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.sydatix.relocate.repository.RelocateParcelRepository
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder
import com.zendeno.sydatix.relocate.repository.ValidToServicePointError
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RelocateParcelLoadLocationInfoViewModel @Inject constructor(
    private val repository: RelocateParcelRepository,
    private val stateHolder: RelocateParcelStateHolder,
) : ViewModel() {

    private val _viewState = MutableStateFlow(LoadLocationInfoViewState.initial)
    val viewStateFlow: StateFlow<LoadLocationInfoViewState> = _viewState

    init {
        viewModelScope.launch {
            loadServicePoints()
        }
    }

    private suspend fun loadServicePoints() {
        _viewState.value = LoadLocationInfoViewState.Loading
        val itemId = stateHolder.itemId.id
        val currentServicePointError = repository.fetchCurrentServicePoint(itemId)
        // The target service point is only fetched when the current one loaded without error
        val error =
            currentServicePointError ?: repository.fetchTargetServicePoint(itemId)

        if (error != null && error !is ValidToServicePointError.NewServicePointNotFoundError) {
            ErrorReporting.logThrowable(
                RelocateParcelLoadServicePointDataException("Error: $error"),
                "Failed to load service point for relocation flow"
            )
            // The flag is true only for NetworkError: a target fetch that returns NetworkError
            // gives Error(true), and any other reported error gives Error(false).
            _viewState.value = LoadLocationInfoViewState.Error(error is ValidToServicePointError.NetworkError)
        } else {
            _viewState.value = LoadLocationInfoViewState.Success
        }
    }

    /**
     * Each call launches a fresh load without cancelling one that is still running, so when loads
     * overlap the last one to finish sets the state.
     */
    fun retry() {
        viewModelScope.launch {
            loadServicePoints()
        }
    }
}
