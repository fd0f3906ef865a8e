/*
 * Builds a PendingPaymentNode from a HAL resource by resolving its paymentCancellation entry,
 * checking embedded resources first, then links, and yielding a null link when neither holds it.
 * The companion is the NodeFactory, so callers go through create, which hands off to the private
 * loader.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.net.hal.RemoteLink
import app.dispatch.ApiResult
import hal.NoFactory
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource

data class PendingPaymentNode(
    val cancellationLink: RemoteLink?,
) {
    companion object : NodeFactory<PendingPaymentNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = loadPendingPaymentNode(nodeContext, resource)

        private suspend fun loadPendingPaymentNode(
            context: NodeContext,
            remoteResource: RemoteHalResource,
        ): PendingPaymentNode {
            // RemoteLink has no node factory of its own, so the entry resolves to the link itself
            val nodeFactory: Any = NoFactory
            // This branch runs only when the resource embeds paymentCancellation and NoFactory is
            // itself a NodeFactory.
            val result = if (remoteResource._embedded.containsKey("paymentCancellation") && nodeFactory is NodeFactory<*>) {
                ApiResult.Success(
                    nodeFactory.create(context, remoteResource._embedded.getValue("paymentCancellation")),
                )
            } else if (remoteResource._links.containsKey("paymentCancellation") &&
                RemoteLink::class.java == RemoteLink::class.java
            ) {
                // The class comparison in this branch's condition always holds, so any
                // paymentCancellation link is returned as-is with no fetch; the !! relies on the
                // containsKey check.
                ApiResult.Success(remoteResource._links["paymentCancellation"]!!.link)
            } else if (remoteResource._links.containsKey("paymentCancellation") && nodeFactory is NodeFactory<*>) {
                when (
                    val response = context.halApiService.fetch(
                        remoteResource._links.getValue("paymentCancellation").link.href,
                        context.path,
                    )
                ) {
                    is ApiResult.Failure -> response
                    is ApiResult.Success -> ApiResult.Success(nodeFactory.create(context, response.value))
                }
            } else {
                // A resource with no paymentCancellation entry gives a null cancellationLink, not
                // a failure.
                ApiResult.Success(null)
            }
            // execute unwraps the ApiResult with the node context as receiver; the cast expects a
            // RemoteLink or null.
            return PendingPaymentNode(with(context) { result.execute() } as RemoteLink?)
        }
    }
}
