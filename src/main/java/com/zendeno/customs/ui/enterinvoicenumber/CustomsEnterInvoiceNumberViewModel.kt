/*
 * Turns typed invoice number text into per-digit slots. Once the input has ten characters, it
 * stores the number in the shared holder and asks the holder to move to the PIN step. Edits go
 * through mutableState and are read through stateFlow.
 */
package com.zendeno.customs.ui.enterinvoicenumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.Step
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel
class CustomsEnterInvoiceNumberViewModel @Inject constructor(
    private val stateHolder: CustomsDkStateHolder,
): ViewModel() {
    private val mutableState = MutableStateFlow(CustomsEnterInvoiceNumberState())
    private val state = mutableState.stateIn(viewModelScope, SharingStarted.Eagerly, CustomsEnterInvoiceNumberState())

    val stateFlow: StateFlow<CustomsEnterInvoiceNumberState>
        get() = state

    fun onNumberChanged(value: String) {
        mutableState.update { oldState ->
            if (value.length == INVOICE_NUMBER_LENGTH) {
                stateHolder.updateInvoiceNumber(value)
                stateHolder.updateShouldGoToStep(Step.EnterPin)
            }
            // Only the first ten characters are kept, and non-digits become null, so "12a" gives
            // slots 1, 2, then eight nulls.
            oldState.copy(numbers = List(INVOICE_NUMBER_LENGTH) { value.getOrNull(it)?.digitToIntOrNull() })
        }
    }

    fun onDoneClicked() {
        val numbers = mutableState.value.numbers
        // Submits only when every slot holds a digit, so slots 0 through 9 join to "0123456789".
        if (numbers.all { it != null }) {
            stateHolder.updateInvoiceNumber(number = numbers.joinToString(""))
            stateHolder.updateShouldGoToStep(Step.EnterPin)
        }
    }
}
