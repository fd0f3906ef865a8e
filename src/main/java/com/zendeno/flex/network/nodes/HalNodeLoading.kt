package com.zendeno.flex.network.nodes

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import kotlinx.serialization.DeserializationStrategy
import serializers.JsonConfig
import timber.log.Timber

/**
 * Decodes the node's own JSON body; a body that does not match is logged and becomes a
 * FailedToParse failure, so the loader leaves through execute instead of throwing.
 */
internal fun <T> RemoteHalResource.decodeMaybe(deserializer: DeserializationStrategy<T>): ApiResult<T> =
    try {
        ApiResult.Success(JsonConfig.json.decodeFromString(deserializer, data))
    } catch (e: Exception) {
        Timber.e(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
    }

/**
 * Builds the child [name] with [factory]: an embedded copy is used as it is, otherwise the link is
 * fetched for the request's path. A failed fetch leaves the loader through the context; a relation
 * that is neither embedded nor linked gives null.
 */
internal suspend fun <T> RemoteHalResource.embeddedOrLinked(
    name: String,
    factory: NodeFactory<T>,
    context: NodeContext,
): T? = when {
    _embedded.containsKey(name) -> factory.create(context, _embedded.getValue(name))
    _links.containsKey(name) -> {
        val linked = context.halApiService.fetch(_links.getValue(name).link.href, context.path)
        factory.create(context, with(context) { linked.execute() })
    }
    else -> null
}
