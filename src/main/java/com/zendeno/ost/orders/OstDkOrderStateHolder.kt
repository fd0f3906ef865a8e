/*
 * Keeps one shared order state for the activity-retained scope: it starts from defaults, is read
 * as a read-only StateFlow, and is either replaced whole or updated with a new order.
 */
package com.zendeno.ost.orders

import dagger.hilt.android.scopes.ActivityRetainedScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@ActivityRetainedScoped
internal class OstDkOrderStateHolder @Inject constructor() {

    private val stateFlow = MutableStateFlow(OstDkOrderState())

    fun getStateFlow(): StateFlow<OstDkOrderState> = stateFlow

    fun restoreState(state: OstDkOrderState) {
        stateFlow.value = state
    }

    fun setOrder(orderId: String?, openedFromCheckout: Boolean = false) {
        // A positional copy sets the first two constructor parameters and keeps every other field
        // as it was.
        stateFlow.value = stateFlow.value.copy(orderId, openedFromCheckout)
    }
}
