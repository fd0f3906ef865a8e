/*
 * Decodes a HAL resource's JSON data into a list of booleans held in BooleanValuesNode: create
 * delegates to parser, which wraps the decode outcome in an ApiResult and resolves it with execute
 * inside the given context.
 */
package com.zendeno.flex.network.nodes

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import serializers.JsonConfig
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import timber.log.Timber

internal data class BooleanValuesNode(val values: Data){

    @Serializable
    data class Data(val values: List<Boolean> = emptyList())

    companion object: NodeFactory<BooleanValuesNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = parser(nodeContext, resource)

        val parser: suspend (NodeContext, RemoteHalResource) -> BooleanValuesNode = { context, hal ->
            val result: ApiResult<Data> = try {
                ApiResult.Success(JsonConfig.json.decodeFromString(Data.serializer(), hal.data))
            } catch (e: Exception) {
                Timber.e(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            BooleanValuesNode(with(context) { result.execute() })
        }
    }

}
