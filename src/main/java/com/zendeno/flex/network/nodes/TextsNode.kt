/*
 * Collects the translation nodes embedded in a HAL resource under the textTranslations key into
 * one list node.
 */
package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class TextsNode(
    val translations: List<TextTranslationNode>
) {
    companion object : NodeFactory<TextsNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = factory()(nodeContext, resource)

        /**
         * A null result from loading the embedded list becomes an empty list, so translations is
         * never null.
         */
        fun factory() : suspend (NodeContext, RemoteHalResource) -> TextsNode = {
            c, h ->

            val translations = with(c) { loadEmbeddedList(c, h, TextTranslationNode, "textTranslations").execute() }

            TextsNode(translations = translations.orEmpty())
        }
    }
}
