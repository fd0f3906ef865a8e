package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

data class FlexDeliveryInstructionsNode(
    val instructions: List<DeliveryInstructionNode>
) {
    companion object : NodeFactory {
        /**
         * The factory hands back the loader by reference, so the node is only built through the
         * loader.
         */
        override fun getFactory() = ::FlexDeliveryInstructionsLoader
    }
}

private suspend fun FlexDeliveryInstructionsLoader(
    ctx: NodeContext,
    resource: RemoteHalResource
): FlexDeliveryInstructionsNode {
    // A missing "deliveryInstructions" relation yields null here and becomes an empty list, so
    // callers never see null.
    val rawInstructions = ctx.execute(loadEmbeddedList(ctx, resource, DeliveryInstructionNode, "deliveryInstructions"))
    return FlexDeliveryInstructionsNode(rawInstructions ?: emptyList())
}
