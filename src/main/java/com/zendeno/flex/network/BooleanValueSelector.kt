package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField as DeliveryInstructionKey

/**
 * Keeps the pairs whose value is true; changedValues is built from these.
 */
internal object BooleanValueSelector: (Pair<DeliveryInstructionKey, Boolean>) -> Boolean {
    override fun invoke(entry: Pair<DeliveryInstructionKey, Boolean>) = entry.component2()
}
