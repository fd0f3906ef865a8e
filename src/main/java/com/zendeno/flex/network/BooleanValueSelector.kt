package com.zendeno.flex.network

import app.errors.DeliveryInstructionKey

/**
 * Keeps the pairs whose value is true; changedValues is built from these.
 */
internal object BooleanValueSelector: (Pair<DeliveryInstructionKey, Boolean>) -> Boolean {
    override fun invoke(entry: Pair<DeliveryInstructionKey, Boolean>) = entry.component2()
}
