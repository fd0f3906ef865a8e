/*
 * Exposes a flow of DK states as a flow of their terms-accepted flags. Each collect call collects
 * the wrapped flow and maps every value through the matching collector.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResetAcceptTermsErrorMapFlow(
    private val flow: Flow<CustomsDkState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ResetAcceptTermsErrorMapCollector(collector))
    }
}
