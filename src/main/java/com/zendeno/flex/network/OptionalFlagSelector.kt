/*
 * Filter predicate passing only rules whose data marks them modifiable, applied before
 * RulePairMapper in rule mapping.
 */
package com.zendeno.flex.network

import com.zendeno.flex.network.nodes.DeliveryToRecipientDeliveryOptionsRuleNode

internal object OptionalFlagSelector: (DeliveryToRecipientDeliveryOptionsRuleNode) -> Boolean {
    override fun invoke(rule: DeliveryToRecipientDeliveryOptionsRuleNode) = rule.data.modifiable
}
