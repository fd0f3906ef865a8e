/*
 * Builds a heavy-item node from a HAL resource by combining two reads done in order: the embedded
 * list under textTranslations, and the resource's own body decoded into Data. The companion
 * factory just delegates to the private loader.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import kotlinx.serialization.Serializable

data class HeavyItemNode(val data: Data, val textTranslation: List<TextTranslationNode>) {
    @Serializable
    data class Data(val heavyItemHandlingId: String)

    companion object : NodeFactory<HeavyItemNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = HeavyItemLoader(nodeContext, resource)
    }
}

private suspend fun HeavyItemLoader(ctx: NodeContext, resource: RemoteHalResource): HeavyItemNode {
    val rawTextTranslations = with(ctx) { loadEmbeddedList(ctx, resource, TextTranslationNode, resourceName = "textTranslations").execute() }

    // The node's own body carries the handling id
    val data = with(ctx) { resource.decodeMaybe(HeavyItemNode.Data.serializer()).execute() }

    // A null translation list becomes an empty one, so toHeavyItems can read textTranslation
    // without null checks.
    return HeavyItemNode(
        data = data,
        textTranslation = rawTextTranslations ?: emptyList()
    )
}
