package com.zendeno.flex.network

import com.zendeno.flex.network.ModifiableField as DeliveryInstructionKey

/**
 * Reduces a rule pair to its key, dropping the value.
 */
internal object RuleKeySelector: (Pair<DeliveryInstructionKey, Boolean>) -> DeliveryInstructionKey {
    override fun invoke(entry: Pair<DeliveryInstructionKey, Boolean>) = entry.component1()
}
