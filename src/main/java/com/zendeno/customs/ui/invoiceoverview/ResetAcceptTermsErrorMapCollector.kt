/*
 * Adapts a Boolean collector to receive DK states, forwarding each state's terms-accepted flag,
 * including repeats of the same value.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import kotlinx.coroutines.flow.FlowCollector

internal class ResetAcceptTermsErrorMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<CustomsDkState> {
    override suspend fun emit(value: CustomsDkState) {
        collector.emit(value.hasAcceptedTerms)
    }
}
