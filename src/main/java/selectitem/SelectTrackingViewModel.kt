/*
 * Builds the select-tracking screen state by combining the repository's two list states, a local
 * archive toggle, preferences and consent state into one StateFlow. toggleShowingArchive is the
 * only input the screen drives, and it switches which list gets mapped into items.
 */
package selectitem

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.OrderService
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.config3.ConsentManager

class SelectTrackingViewModel(
    private val context: Context,
    selectTrackingRepository: ShipmentListViewModel,
    preferencesRepository: OrderService,
    commonPreferences: SettingsStore,
    featureToggleRepository: ConsentManager,
) : ViewModel() {

    /**
     * Starts false, so the primary list is mapped first. Only toggleShowingArchive changes it.
     */
    private val showingArchive = MutableStateFlow(false)

    /**
     * Recomputed whenever any of the five sources emits. The first combined value waits until
     * every source has emitted once; until then stateIn, started eagerly in viewModelScope, holds
     * an empty SelectTrackingViewState.
     */
    val uiState: StateFlow<SelectTrackingViewState> = combine(
        selectTrackingRepository.secondaryUiState,
        selectTrackingRepository.uiState,
        showingArchive,
        preferencesRepository.state,
        featureToggleRepository.consentState,
    ) { secondary, primary, showing, preferences, featureToggles ->
        val state = if (showing) secondary else primary
        // Only the chosen list is mapped. Both flags below still look at both lists, so the
        // archive flag stays correct while the primary list is shown.
        val items = state.buildItems(context, preferences, commonPreferences, featureToggles)
        SelectTrackingViewState(
            items = items,
            isShowingArchive = showing,
            hasArchivedItems = secondary.shipments.isNotEmpty(),
            hasActiveItems = primary.shipments.isNotEmpty(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SelectTrackingViewState())

    /**
     * Flipping the flow value makes combine rebuild items from the other list.
     */
    fun toggleShowingArchive() {
        showingArchive.value = showingArchive.value.not()
    }
}
