/*
 * Reads the launch data from saved state and publishes an error view state with a fixed title. It
 * then fills in the name asynchronously from the repository. onError reports the problem to the
 * repository, using the item id, mode and type from the same launch data. Both repository calls
 * run in viewModelScope, so they stop when the ViewModel is cleared.
 */
package com.zendeno.sydatix.v2.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SydaTixErrorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repositoryProvider: SydaTixRepositoryProvider,
) : ViewModel() {

    /**
     * Throws at construction if the screen was opened without "extra_sydatix_data"; every later
     * field depends on it.
     */
    private val intentData: SydaTixIntentData =
        savedStateHandle.get<SydaTixIntentData>("extra_sydatix_data")!!
    private val sydaTixType: SydaTixType = intentData.sydaTixType
    /**
     * The title is this one disconnected label whatever the actual error is.
     */
    private val errorLabelRes = com.zendeno.common.translations.R.string.jalleVan_disconnected_error_label
    private val sydaTixMode: SydaTixMode = intentData.sydaTixMode
    private val itemId = intentData.itemId

    private val mutableViewState = MutableStateFlow(
        ErrorViewState(
            titleStringRes = errorLabelRes,
        ),
    )

    private val viewState = mutableViewState.asStateFlow()

    fun getErrorViewStateFlow(): StateFlow<ErrorViewState> = viewState

    init {
        viewModelScope.launch {
            // update may run its lambda more than once if another write lands first, which would
            // repeat the name lookup.
            mutableViewState.update {
                val sydaTixName = repositoryProvider().getSydaTixName(itemId.id)
                it.copy(sydaTixName = sydaTixName)
            }
        }
    }

    fun onError(sydaTixErrorAnalytics: SydaTixErrorAnalytics) {
        viewModelScope.launch {
            // The provider is invoked on each call, so the repository is fetched at report time.
            repositoryProvider().handleSydaTixProblem(
                itemId.id,
                sydaTixMode,
                sydaTixType,
                sydaTixErrorAnalytics,
            )
        }
    }
}
