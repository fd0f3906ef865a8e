package com.zendeno.flex.network.nodes

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList

internal data class TextsNode(
    val translations: List<TextTranslationNode>
) {
    /**
     * Builds the node from the embedded "textTranslations" list; that key must match the embedded
     * name in the resource.
     */
    companion object : NodeFactory {
        /**
         * A null result from execute becomes an empty list, so translations is never null.
         */
        override fun factory() : suspend (NodeContext, RemoteHalResource) -> TextsNode = {
            c, h ->

            val translations = c.execute(c.loadEmbeddedList(h, TextTranslationNode, "textTranslations"))

            TextsNode(translations = translations.orEmpty())
        }
    }
}
