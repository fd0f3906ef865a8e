package com.zendeno.flex.network

import app.errors.DeliveryInstructionKey

/**
 * Reduces a rule pair to its key, dropping the value.
 */
internal object RuleKeySelector: (Pair<DeliveryInstructionKey, Boolean>) -> DeliveryInstructionKey {
    override fun invoke(entry: Pair<DeliveryInstructionKey, Boolean>) = entry.component1()
}
