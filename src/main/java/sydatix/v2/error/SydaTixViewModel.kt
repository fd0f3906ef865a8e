/*
 * Backs the error screen by reading the item id, mode and type from saved state and exposing an
 * error view state. The state starts with no name and the disconnected label, and a startup
 * coroutine later fills in the name. Every repository use first suspends until awaitRepository
 * returns.
 */
package sydatix.v2.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jallevan.analytics.TechnicalIssueType
import app.resources2.StringIds
import com.zendeno.sydatix.common.data.SydaTixIntentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import sydatix.SydaTixRepositorySource
import vallelor.SydaTixMode
import vallelor.SydaTixType

class SydaTixViewModel(
    savedStateHandle: SavedStateHandle,
    private val sydaTixRepositoryProvider: SydaTixRepositorySource
) : ViewModel() {

    /**
     * Construction throws a NullPointerException if saved state has nothing under this key.
     */
    private val intentData: SydaTixIntentData = savedStateHandle["extra_sydatix_data"]!!
    private val boxConfig: SydaTixType = intentData.sydaTixType
    private val disconnectedErrorLabel = StringIds.jalleVan_disconnected_error_label

    private val sydaTixMode: SydaTixMode = intentData.sydaTixMode
    private val sydaTixName = intentData.itemId

    private val errorState = MutableStateFlow(
        ErrorViewState(null, disconnectedErrorLabel)
    )
    val errorViewState = errorState.asStateFlow()

    init {
        // Fill in the box name once the repository has resolved it
        viewModelScope.launch {
            // Only the name changes, set from fetchTracking on the item id; the title label is
            // kept.
            errorState.update { state ->
                val repository = sydaTixRepositoryProvider.awaitRepository()
                state.copy(sydaTixName = repository.fetchTracking(sydaTixName))
            }
        }
    }

    fun trackErrors(
        sydaTixErrorAnalytics: TechnicalIssueType
    ) {
        // Each call launches its own coroutine, cancelled with the ViewModel, and forwards id,
        // mode, type and issue to updateShipment.
        viewModelScope.launch {
            val repository = sydaTixRepositoryProvider.awaitRepository()
            repository.updateShipment(sydaTixName, sydaTixMode, boxConfig, sydaTixErrorAnalytics)
        }
    }
}
