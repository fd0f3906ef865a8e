package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

data class DeliveryToRecipientDeliveryOptionsRuleSetNode(
    val rules: List<DeliveryToRecipientDeliveryOptionsRuleNode>,
    val schema: DeliveryToRecipientDeliveryOptionsRulesSchemaNode?,
) {
    companion object: NodeFactory<DeliveryToRecipientDeliveryOptionsRuleSetNode> {
        /**
         * Rules come from the "deliveryOptionsRules" embedded list, unwrapped through the context
         * like other nodes.
         */
        override val parser: suspend (NodeContext, RemoteHalResource) -> DeliveryToRecipientDeliveryOptionsRuleSetNode = { context, hal ->
            val rules = context.unwrap(loadEmbeddedList(context, hal, DeliveryToRecipientDeliveryOptionsRuleNode, "deliveryOptionsRules"))
            val schema = hal.embeddedOrLinked("schema", DeliveryToRecipientDeliveryOptionsRulesSchemaNode, context)

            DeliveryToRecipientDeliveryOptionsRuleSetNode(
                rules = rules.orEmpty().toList(),
                schema = schema,
            )
        }
    }

}
