package com.zendeno.tracking.common.print

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.tracking.details.v2.PrintShippingLabelState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the print shipping label screen. Written from the checked-in
 * PrintShippingLabelViewModel_Factory (repository, preferences, feature toggles, saved state) and
 * the renamed-layer copy printlabel.PrintShippingLabelViewModel: print at home fetches the label
 * PDF for the outgoing code (or the developer-mocked ALQ reference) and exposes its data once.
 */
@HiltViewModel
class PrintShippingLabelViewModel @Inject constructor(
    private val repository: PrintShippingLabelRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws if the screen was opened without this extra, so the caller must always supply it.
     */
    private val shippingLabelData = savedStateHandle.get<PrintShippingLabelData>("extra_print_shipping_label_data")!!

    private val stateFlow = MutableStateFlow<PrintShippingLabelState>(PrintShippingLabelState.Default)
    private val labelDataFlow = MutableStateFlow<String?>(null)

    /**
     * The print-at-home flag is read on each emission, not observed.
     */
    val viewState: StateFlow<PrintShippingLabelViewState> = combine(
        stateFlow,
        labelDataFlow,
    ) { state, labelData ->
        PrintShippingLabelViewState(
            state = state,
            shippingLabelData = labelData,
            printAtHomeEnabled = featureToggleRepository.printAtHomeEnabled(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PrintShippingLabelViewState())

    fun onPrintAtHomeClicked() {
        // A second tap while the label loads does nothing.
        if (stateFlow.value == PrintShippingLabelState.UriLoading) return
        viewModelScope.launch {
            val preferences = preferencesRepository.currentPreferences()
            val alqReference = when (preferences.mockALQReference) {
                true -> preferences.mockedALQReference
                false -> shippingLabelData.outgoingCode
            }

            stateFlow.value = PrintShippingLabelState.UriLoading
            when (val result = repository.fetchShippingLabel(alqReference)) {
                is Either.Success -> labelDataFlow.value = result.value
                is Either.Error -> Timber.e("Shipping label could not be loaded: %s", result.value)
            }
            stateFlow.value = PrintShippingLabelState.Default
        }
    }
}
