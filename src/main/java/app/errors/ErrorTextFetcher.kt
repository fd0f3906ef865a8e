package app.errors

import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import hal.loadEmbeddedList
import com.zendeno.flex.network.nodes.TextTranslationNode

/**
 * Stateless singleton factory; every caller shares the one loader defined below.
 */
object ErrorTextFetcher: NodeFactory {
    // Loads the embedded text translations; a missing list yields an empty one.
    private val loader: suspend (NodeContext, RemoteHalResource) -> ErrorText = { context, resource ->
        ErrorText(context.execute(loadEmbeddedList(context, resource, TextTranslationNode, "textTranslations"))?.map { it.data.let { TextTranslation(it.language, it.translatedText) } }?: listOf())
    }

    /**
     * Returns the same lambda instance on every call, so callers may compare or cache it.
     */
    override fun getLoader() = loader
}
