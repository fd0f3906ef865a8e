/*
 * Builds a TextSetNode from the resource's embedded "texts" list, loading each entry through
 * TextsNode's factory via loadEmbeddedList.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class TextSetNode(
    val textsNode: List<TextsNode>,
) {
    companion object : NodeFactory<TextSetNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = loadTextSetNode(nodeContext, resource)

        private suspend fun loadTextSetNode(
            nodeContext: NodeContext,
            remoteHalResource: RemoteHalResource,
        ): TextSetNode {
            val texts = loadEmbeddedList(
                nodeContext,
                remoteHalResource,
                TextsNode,
                "texts",
            )
            return with(nodeContext) {
                // A null result from execute becomes an empty list, so textsNode is never null.
                TextSetNode(texts.execute() ?: emptyList())
            }
        }
    }
}
