package app.hal

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import serializers.JsonConfig
import timber.log.Timber

/**
 * Stands for a relation that is a plain link: [resolveNode] hands back the [RemoteLink] itself and
 * never fetches it.
 */
object RemoteLinkFactory

/**
 * Resolves the relation [name] of [resource]. An embedded resource is built with [factory] as it is;
 * a link is handed back unfetched when [T] is [RemoteLink], otherwise it is fetched for this
 * request's path and built. A failed fetch is passed on as the result; a relation that is neither
 * embedded nor linked resolves to null.
 */
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> NodeContext.resolveNode(
    resource: RemoteHalResource,
    name: String,
    factory: Any,
): ApiResult<T?> {
    // Embedded resources win over links of the same name, so no request is made for them.
    if (resource._embedded.containsKey(name) && factory is NodeFactory<*>) {
        return ApiResult.Success(factory.create(this, resource._embedded.getValue(name)) as T)
    }
    if (resource._links.containsKey(name) && T::class.java == RemoteLink::class.java) {
        return ApiResult.Success(resource._links.getValue(name).link as T)
    }
    if (resource._links.containsKey(name) && factory is NodeFactory<*>) {
        return when (val linked = halApiService.fetch(resource._links.getValue(name).link.href, path)) {
            is ApiResult.Failure -> linked
            is ApiResult.Success -> ApiResult.Success(factory.create(this, linked.value) as T)
        }
    }
    return ApiResult.Success(null)
}

/**
 * Decodes the resource's own fields into [T]; a body that does not match is logged and becomes a
 * FailedToParse failure.
 */
inline fun <reified T> RemoteHalResource.parseData(): ApiResult<T> =
    try {
        ApiResult.Success(JsonConfig.json.decodeFromString<T>(data))
    } catch (e: Exception) {
        Timber.e(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
    }
