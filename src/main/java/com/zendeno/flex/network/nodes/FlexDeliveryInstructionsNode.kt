/*
 * Builds a node holding the delivery instructions embedded in a HAL resource. The companion
 * factory hands off to a private loader, which loads the embedded list under the
 * deliveryInstructions relation and wraps it.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class FlexDeliveryInstructionsNode(
    val instructions: List<DeliveryInstructionNode>
) {
    companion object : NodeFactory<FlexDeliveryInstructionsNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = getFactory()(nodeContext, resource)

        fun getFactory() = ::FlexDeliveryInstructionsLoader
    }
}

private suspend fun FlexDeliveryInstructionsLoader(
    ctx: NodeContext,
    resource: RemoteHalResource
): FlexDeliveryInstructionsNode {
    val rawInstructions = with(ctx) { loadEmbeddedList(ctx, resource, DeliveryInstructionNode, "deliveryInstructions").execute() }
    // A missing list yields a node with an empty list rather than null.
    return FlexDeliveryInstructionsNode(rawInstructions ?: emptyList())
}
