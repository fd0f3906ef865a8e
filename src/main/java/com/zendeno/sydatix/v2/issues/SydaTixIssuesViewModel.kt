/*
 * Loads the support details for one box and publishes them as view state, and passes issue reports
 * on to a repository. The box's type, id and mode are read once from the intent data in the saved
 * state handle when the view model is built. On creation a coroutine gets a repository from the
 * provider, fetches the phone number and box name, picks a description for the type and sets the
 * state; until then the flow holds null. Each issue report gets a repository from the provider
 * again in its own coroutine.
 */
package com.zendeno.sydatix.v2.issues

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zendeno.common.translations.R
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SydaTixIssuesViewModel @Inject constructor(
    private val sydaTixRepositoryProvider: SydaTixRepositoryProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Throws if the screen was opened without the "extra_sydatix_data" entry, so every caller must
     * supply it.
     */
    private val sydaTixIntentData: SydaTixIntentData = savedStateHandle["extra_sydatix_data"]!!
    /**
     * These three values are fixed at construction, so the load and every report use the same box.
     */
    private val sydaTixType = sydaTixIntentData.sydaTixType
    private val itemId = sydaTixIntentData.itemId
    private val sydaTixMode = sydaTixIntentData.sydaTixMode

    /**
     * Null until the init coroutine finishes; only that coroutine ever sets it.
     */
    private val mutableViewState = MutableStateFlow<SydaTixInfo?>(null)
    val viewStateFlow: StateFlow<SydaTixInfo?> = mutableViewState.asStateFlow()

    init {
        viewModelScope.launch {
            val sydaTixRepository = sydaTixRepositoryProvider()

            // The two lookups run one after the other, so the state appears only after both
            // return.
            val number = sydaTixRepository.getSupportPhoneNumberForSydaTixType(sydaTixType)
            val sydatixName = sydaTixRepository.getSydaTixName(itemId.id)
            // The when has no else branch, so adding a SydaTixType fails compilation here until a
            // description is chosen.
            val descId = when (sydaTixType) {
                SydaTixType.Naerboks -> R.string.swip_box_naerboks_error_desc
                SydaTixType.MyBox -> R.string.swip_box_mybox_error_desc_customer_service
                SydaTixType.Lahiboksi -> R.string.swip_box_lahiboksi_error_desc
            }
            // A missing number or name becomes an empty string, so the state turns non-null with
            // blank fields rather than staying null.
            mutableViewState.value = SydaTixInfo(number.orEmpty(), sydatixName.orEmpty(), descId)
        }
    }

    /**
     * Runs in viewModelScope, so a report still in flight is cancelled when the view model is
     * cleared.
     */
    fun onSydaTixIssue(sydaTixErrorAnalytics: SydaTixErrorAnalytics) {
        viewModelScope.launch {
            val sydaTixRepository = sydaTixRepositoryProvider()
            sydaTixRepository.handleSydaTixProblem(itemId.id, sydaTixMode, sydaTixType, sydaTixErrorAnalytics)
        }
    }
}
