/*
 * Builds a locality node from a HAL resource by decoding the resource's own JSON payload into Data
 * and loading its embedded "textTranslations" resources as TextTranslationNode children. The
 * companion acts as the factory: create runs the loader lambda with the NodeContext as receiver.
 */
package com.zendeno.flex.network.nodes

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import app.hal.loadEmbeddedList
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import serializers.JsonConfig
import timber.log.Timber

data class LocalityNode(
    val data: Data,
    val textTranslation: List<TextTranslationNode>
) {
    /**
     * Decoded from the resource's raw data string; highlighted falls back to false when the key is
     * absent from the payload.
     */
    @Serializable
    data class Data(
        val localityId: String,
        val priority: Int,
        val highlighted: Boolean? = false
    )

    companion object : NodeFactory<LocalityNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = nodeContext.loader(resource)

        /**
         * Translations are loaded before the payload is decoded, and a null result from the
         * embedded load becomes an empty list.
         */
        val loader: suspend NodeContext.(RemoteHalResource) -> LocalityNode = { resource ->
            val textTranslation = loadEmbeddedList(this, resource, TextTranslationNode, "textTranslations").execute()
            // A payload that cannot be decoded is logged and surfaced as a parse error
            val data = try {
                ApiResult.Success(JsonConfig.json.decodeFromString(Data.serializer(), resource.data))
            } catch (e: Exception) {
                Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }.execute()
            LocalityNode(
                data = data,
                textTranslation = textTranslation ?: emptyList()
            )
        }
    }
}
