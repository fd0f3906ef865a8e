/*
 * Drives the edit-reservation sheet through a single state flow. On creation it loads the possible
 * extension for the item id read from saved state, then shows it with cancel enabled. Cancelling
 * switches to the cancel-dialog state. Extending calls the repository, then closes the sheet and
 * logs an analytics event.
 */
package com.zendeno.tracking.parcelboxsendreturn.trackingdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.data.ItemId
import com.zendeno.tracking.parcelboxsendreturn.repository.Extend
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanReturnRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditReservationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: JalleVanReturnRepository
) : ViewModel() {

    /**
     * The !! throws during construction if saved state lacks "arg_item_id", so the screen must be
     * opened with that argument.
     */
    private val itemId: ItemId = savedStateHandle.get<ItemId>("arg_item_id")!!

    /**
     * Starts with a zero extension and cancel hidden, until the repository load in init replaces
     * it.
     */
    private val mutableStateFlow = MutableStateFlow<EditReservationState>(EditReservationState.Show(Extend(0), false))
    val stateFlow: StateFlow<EditReservationState> = mutableStateFlow.asStateFlow()

    // Prevents a second extension request while one is in progress
    private var isIncreasingTime = false

    init {
        viewModelScope.launch {
            loadReservationExtension()
        }
    }

    private suspend fun loadReservationExtension() {
        val possibleReservationExtension = repository.possibleReservationExtensionDuration(itemId)
        mutableStateFlow.value = EditReservationState.Show(possibleReservationExtension, true)
    }

    fun cancelReservation() {
        viewModelScope.launch {
            mutableStateFlow.value = EditReservationState.OpenCancelDialog(itemId)
        }
    }

    fun increaseReservationTime() {
        viewModelScope.launch {
            if (isIncreasingTime) {
                return@launch
            }

            isIncreasingTime = true
            repository.increaseReservationTime(itemId)
            mutableStateFlow.value = EditReservationState.Close
            isIncreasingTime = false

            // Logged only after the repository call returns and Close is emitted, tagged with the
            // item's id.
            ZendeNoAnalytics.log(AnalyticsEvent.JalleVanReservationExtended) {
                param("item_id", itemId.id)
            }
        }
    }
}
