/*
 * Loads the delivery instruction that a selection resource refers to and wraps it in a
 * LatestSelectionNode. The loader first builds an ApiResult from either the embedded instruction
 * or a fetch of the linked one. It then unwraps that result with execute inside the node context.
 */
package com.zendeno.flex.network.nodes

import app.dispatch.ApiResult
import dispatch.asFailure
import app.errors.asSuccess
import dispatch.flatMapSuccess
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RequiredRelationNotFound

internal data class LatestSelectionNode(
    val deliveryInstructionNode: DeliveryInstructionNode
) {
    companion object : NodeFactory<LatestSelectionNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = getFactory()(nodeContext, resource)

        fun getFactory() = ::LatestSelectionLoader
    }
}

private suspend fun LatestSelectionLoader(ctx: NodeContext, resource: RemoteHalResource): LatestSelectionNode {
    val instructionName = "deliveryInstruction"

    // Use the embedded instruction if present, otherwise follow its link and load it
    val deliveryInstructionLoadResult: ApiResult<DeliveryInstructionNode> = when {
        // The embedded form is tried first and wins when both exist, which avoids a network fetch.
        // The containsKey check guards the !! lookup.
        resource._embedded.containsKey(instructionName) -> {
            DeliveryInstructionNode.create(ctx, resource._embedded[instructionName]!!).asSuccess()
        }
        resource._links.containsKey(instructionName) -> {
            val selectionLink = resource._links[instructionName]!!.link

            // The href is fetched with ctx.path. Only a successful response is turned into a node,
            // and a failed fetch stays a failure.
            ctx.halApiService.fetch(selectionLink.href, ctx.path).flatMapSuccess {
                DeliveryInstructionNode.create(ctx, it).asSuccess()
            }
        }
        else -> {
            // With neither an embedded nor a linked instruction, the result is a parse failure
            // naming the missing relation.
            ApiError.FailedToParse(RequiredRelationNotFound(instructionName)).asFailure()
        }
    }

    val loadedDeliveryInstruction = with(ctx) { deliveryInstructionLoadResult.execute() }

    return LatestSelectionNode(loadedDeliveryInstruction)
}
