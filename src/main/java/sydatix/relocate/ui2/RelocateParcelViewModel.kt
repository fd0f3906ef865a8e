/*
 * Loads the data a parcel relocation screen needs and exposes the outcome as a StateFlow of
 * RelocateViewState. Creation starts the load at once, and loadServicePoint repeats it as a retry.
 * Each run first sets loading, then calls the repository in a fixed order, and ends either as
 * loaded or as an error that tells network failures apart.
 */
package sydatix.relocate.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errorreporting.ErrorReporter
import app.tracking.RelocateParcelStore
import com.zendeno.sydatix.relocate.loadlocationinfo.RelocateParcelLoadServicePointDataException
import com.zendeno.sydatix.relocate.repository.RelocateRepository
import com.zendeno.sydatix.relocate.repository.ValidToServicePointError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RelocateParcelViewModel(
    private val relocateParcelRepository: RelocateRepository,
    private val relocateParcelStateHolder: RelocateParcelStore
) : ViewModel() {

    private val mutableState = MutableStateFlow<RelocateViewState>(RelocateViewState.loadingState)

    val state: StateFlow<RelocateViewState> = mutableState

    init {
        viewModelScope.launch {
            fetchServicePoint()
        }
    }

    /**
     * The current service point is loaded first, and the list of service points is loaded only if
     * that call returned no error. The first non-null error therefore wins, and the second call is
     * skipped.
     */
    private suspend fun fetchServicePoint() {
        mutableState.value = RelocateViewState.LoadingState
        val id = relocateParcelStateHolder.itemId
        var error = relocateParcelRepository.loadCurrentServicePoint(id)

        if (error == null) {
            error = relocateParcelRepository.loadServicePoints(id)
        }

        // NewServicePointNotFoundError is not treated as a failure: it is neither reported nor
        // shown, and the screen ends as loaded.
        if (error != null && error !is ValidToServicePointError.NewServicePointNotFoundError) {
            ErrorReporter.reportWithDetails(
                RelocateParcelLoadServicePointDataException("Error: $error"),
                "Failed to load service point for relocation flow",
            )
            mutableState.value = RelocateViewState.Error(error is ValidToServicePointError.NetworkError)
        } else {
            mutableState.value = RelocateViewState.LoadedState
        }
    }

    fun loadServicePoint() {
        viewModelScope.launch {
            fetchServicePoint()
        }
    }
}
