/*
 * Holds the order screen's state as a flow that observers read. setState replaces the whole state,
 * while updateState copies the current value and changes only the order id and checkout flag.
 */
package orders.navigation

import com.zendeno.ost.orders.OstDkOrderState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OstDkOrderViewModel {
    private val _state: MutableStateFlow<OstDkOrderState> = MutableStateFlow(OstDkOrderState())

    val state: StateFlow<OstDkOrderState> = _state

    fun setState(state: OstDkOrderState) {
        _state.value = state
    }

    /**
     * When openedFromCheckout is omitted it resets to false, even if the current state had it
     * true.
     */
    fun updateState(orderId: String, openedFromCheckout: Boolean = false) {
        _state.value = _state.value.copy(
            orderId = orderId,
            openedFromCheckout = openedFromCheckout,
        )
    }
}
