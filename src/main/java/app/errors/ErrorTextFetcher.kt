/*
 * Turns a remote HAL resource into an ErrorText by loading its embedded textTranslations list and
 * copying each node's language and translated text into a TextTranslation; create and getLoader
 * share one lambda.
 */
package app.errors

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import com.zendeno.flex.network.nodes.TextTranslationNode

object ErrorTextFetcher: NodeFactory<ErrorText> {
    // Loads the embedded text translations; a missing list yields an empty one.
    private val loader: suspend (NodeContext, RemoteHalResource) -> ErrorText = { context, resource ->
        ErrorText(with(context) { loadEmbeddedList(context, resource, TextTranslationNode, "textTranslations").execute() }?.map { it.data.let { TextTranslation(it.language, it.translatedText) } }?: listOf())
    }

    /**
     * Returns that same lambda, for callers that need it as a function value.
     */
    fun getLoader() = loader

    override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource): ErrorText =
        loader(nodeContext, resource)
}
