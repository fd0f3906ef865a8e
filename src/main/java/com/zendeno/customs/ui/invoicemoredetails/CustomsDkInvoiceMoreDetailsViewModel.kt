/*
 * Derives the more-details screen state from the shared customs state holder's flow, mapping each
 * emitted invoice to display data, or to null data when no invoice is present.
 */
package com.zendeno.customs.ui.invoicemoredetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.customs.repositories.CustomsDkStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CustomsDkInvoiceMoreDetailsViewModel @Inject constructor(
    stateHolder: CustomsDkStateHolder
) : ViewModel() {

    /**
     * Eager sharing collects from view model creation, so subscribers get the latest mapped value;
     * before the first upstream emission they see a default-constructed state.
     */
    val stateFlow: StateFlow<CustomsDkInvoiceMoreDetailsState> = stateHolder.stateFlow
        .map { CustomsDkInvoiceMoreDetailsState(data = it.invoice?.toMoreDetailsData()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, CustomsDkInvoiceMoreDetailsState())
}
