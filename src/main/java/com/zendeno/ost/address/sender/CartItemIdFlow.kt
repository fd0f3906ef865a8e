/*
 * Adapts a flow of selected items into cart item ids by passing every upstream emission through
 * CartItemIdCollector.
 */
package com.zendeno.ost.address.sender

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.zendeno.ost.common.stateholder.OstSelectedItemId

internal class CartItemIdFlow(private val upstream: Flow<OstSelectedItemId>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(CartItemIdCollector(collector))
    }
}
