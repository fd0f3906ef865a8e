/*
 * Collects a four-digit invoice PIN into per-digit slots. When the input has four characters, it
 * stores the PIN in the shared holder and asks the holder to move to the find-invoice step. Typed
 * text updates mutableState from a coroutine launched in viewModelScope. stateFlow rebuilds each
 * state from its codes, and onDoneClicked submits from the stored slots.
 */
package com.zendeno.customs.ui.enterpin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.customs.repositories.CustomsDkStateHolder
import com.zendeno.customs.repositories.Step
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomsEnterInvoicePinViewModel @Inject constructor(
    private val stateHolder: CustomsDkStateHolder,
): ViewModel() {
    private val mutableState = MutableStateFlow(CustomsEnterInvoicePinState())
    /**
     * Starts eagerly with four empty slots, so stateFlow has a value before any input arrives.
     */
    private val state = mutableState.map { CustomsEnterInvoicePinState(codes = it.codes) }.stateIn(viewModelScope, SharingStarted.Eagerly, CustomsEnterInvoicePinState())

    val stateFlow: StateFlow<CustomsEnterInvoicePinState>
        get() = state

    fun onCodeChanged(pinCode: String) {
        viewModelScope.launch {
            mutableState.update {
                if (pinCode.length == INVOICE_PIN_LENGTH) {
                    stateHolder.updatePin(pinCode)
                    stateHolder.updateShouldGoToStep(Step.FindInvoice)
                }
                // Input "12" yields slots 1, 2, null, null, and characters past the fourth are
                // dropped.
                it.copy(codes = List(INVOICE_PIN_LENGTH) { index -> pinCode.getOrNull(index)?.digitToIntOrNull() })
            }
        }
    }

    fun onDoneClicked() {
        val codes = mutableState.value.codes
        if (codes.all { it != null }) {
            stateHolder.updatePin(pinCode = codes.joinToString(""))
            stateHolder.updateShouldGoToStep(Step.FindInvoice)
        }
    }
}
