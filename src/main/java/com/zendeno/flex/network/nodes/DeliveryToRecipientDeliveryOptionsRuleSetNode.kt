/*
 * Builds a delivery-options rule set from a HAL resource: parser loads the embedded rule list
 * under deliveryOptionsRules and the schema, embedded or linked, with the same context, and create
 * only delegates to parser.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class DeliveryToRecipientDeliveryOptionsRuleSetNode(
    val rules: List<DeliveryToRecipientDeliveryOptionsRuleNode>,
    val schema: DeliveryToRecipientDeliveryOptionsRulesSchemaNode?,
) {
    companion object: NodeFactory<DeliveryToRecipientDeliveryOptionsRuleSetNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = parser(nodeContext, resource)

        val parser: suspend (NodeContext, RemoteHalResource) -> DeliveryToRecipientDeliveryOptionsRuleSetNode = { context, hal ->
            val rules = with(context) { loadEmbeddedList(context, hal, DeliveryToRecipientDeliveryOptionsRuleNode, "deliveryOptionsRules").execute() }
            val schema = hal.embeddedOrLinked("schema", DeliveryToRecipientDeliveryOptionsRulesSchemaNode, context)

            DeliveryToRecipientDeliveryOptionsRuleSetNode(
                rules = rules.orEmpty().filterNotNull(),
                schema = schema,
            )
        }
    }

}
