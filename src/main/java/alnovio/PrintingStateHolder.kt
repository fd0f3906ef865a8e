/*
 * Keeps one OstSePrintingState in a MutableStateFlow exposed read-only. setState replaces it
 * whole, while the other setters copy the current value with one field changed.
 */
package alnovio

import com.zendeno.ost.alnovio.OstSePrintingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current `OstSePrintingState` and exposes it as a [StateFlow].
 */
class PrintingStateHolder {
    private val _state = MutableStateFlow(OstSePrintingState())
    val state: StateFlow<OstSePrintingState> = _state

    fun setState(state: OstSePrintingState) {
        _state.value = state
    }

    fun setCartId(cartId: String) {
        _state.value = _state.value.copy(cartId = cartId)
    }

    fun setType(type: PrintMethod) {
        _state.value = _state.value.copy(printingOptionType = type)
    }
}
