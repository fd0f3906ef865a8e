/*
 * Builds a ShortErrorText from a remote HAL resource by loading its embedded textTranslations list
 * and copying each node's language and translated text.
 */
package app.errors

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import app.dispatch.valueOrNull
import com.zendeno.flex.network.nodes.TextTranslationNode

internal object ShortErrorTextLoader : NodeFactory<ShortErrorText> {
    override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource): ShortErrorText =
        execute(nodeContext, resource)

    /**
     * If loading the embedded list fails, valueOrNull yields null, so the result holds an empty
     * list instead of failing.
     */
    val execute: suspend NodeContext.(RemoteHalResource) -> ShortErrorText = { context ->
        val nodes = loadEmbeddedList(this, context, TextTranslationNode, "textTranslations").valueOrNull()

        ShortErrorText(nodes?.map { node ->
            TextTranslation(language = node.data.language, translatedText = node.data.translatedText)
        } ?: emptyList())
    }
}
