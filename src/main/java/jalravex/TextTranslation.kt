/*
 * Turns a remote HAL node's JSON body into a TextTranslation that pairs a language with its
 * translated text, passing the decode result through the NodeContext before mapping its fields.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import serializers.JsonConfig
import timber.log.Timber

data class TextTranslation(
    val language: String,
    val text: String
) {
    @Serializable
    data class TextTranslationData(
        val language: String,
        val translatedText: String,
    )

    companion object : NodeFactory {
        override val factory: suspend (NodeContext, RemoteHalResource) -> TextTranslation = { context, rootNode ->
            val result = try {
                val translated = JsonConfig.json.decodeFromString(TextTranslationData.serializer(), rootNode.data)
                ApiResult.Success(translated)
            } catch (e: Exception) {
                Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e = e))
            }
            context.execute(result).let { TextTranslation(it.language, it.translatedText) }
        }
    }
}
