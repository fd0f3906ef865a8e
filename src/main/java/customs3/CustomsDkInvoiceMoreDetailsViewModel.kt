/*
 * Derives the screen state from the shared store. An emission that has an invoice becomes mapped
 * amounts, and one without an invoice becomes empty state.
 */
package customs3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.customs.CustomsDkStateStore
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CustomsDkInvoiceMoreDetailsViewModel(
    stateHolder: CustomsDkStateStore,
) : ViewModel() {
    /**
     * With SharingStarted.Eagerly, collection starts in viewModelScope at creation, so state is
     * kept up to date before any screen subscribes. It starts as empty state.
     */
    val state = stateHolder.state.map { dkState ->
        CustomsDkInvoiceMoreDetailsState(
            data = dkState.invoice?.let { InvoiceAmountsMapper.toAmounts(it) },
        )
    }.stateIn(
        viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CustomsDkInvoiceMoreDetailsState(),
    )
}
