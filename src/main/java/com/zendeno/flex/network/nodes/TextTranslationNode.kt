/*
 * Builds a translation node from a remote HAL resource by decoding its JSON payload into a
 * language and its translated text. The parse result is then unwrapped through the node context.
 */
package com.zendeno.flex.network.nodes

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import serializers.JsonConfig

data class TextTranslationNode(val data: Data) {

    @Serializable
    data class Data(val language: String, val translatedText: String)

    companion object : NodeFactory<TextTranslationNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = factory()(nodeContext, resource)

        /**
         * Decoding errors are logged and returned as a FailedToParse failure rather than thrown,
         * so the context's execute receives either result the same way.
         */
        fun factory(): suspend (NodeContext, RemoteHalResource) -> TextTranslationNode = {
            c, h ->

            val data = try {
                val decoded = JsonConfig.json.decodeFromString(Data.serializer(), h.data)
                ApiResult.Success(decoded)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }

            TextTranslationNode(data = with(c) { data.execute() })
        }
    }
}
