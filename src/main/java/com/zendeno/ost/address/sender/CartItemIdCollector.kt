package com.zendeno.ost.address.sender

import kotlinx.coroutines.flow.FlowCollector
import com.zendeno.ost.common.stateholder.OstSelectedItemId

// Maps the selected item to its cart item id; order items are not supported here.
internal class CartItemIdCollector(private val downstream: FlowCollector<String?>) : FlowCollector<OstSelectedItemId> {
    override suspend fun emit(value: OstSelectedItemId) = downstream.emit(
        when(value) {
            is OstSelectedItemId.CartItem -> value.cartItemId
            // An item without an id maps to null; an order item throws, failing the collecting
            // flow.
            OstSelectedItemId.NoIdItem -> null
            is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Arguments not supported: $value")
        }
    )
}
