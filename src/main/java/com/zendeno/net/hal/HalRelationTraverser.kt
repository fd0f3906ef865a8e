/*
 * Resolves HAL relations by name into domain values. authScope creates the HalScope the traversal
 * functions run in; each traversal transforms an embedded resource in place or fetches a linked
 * one through the scope's service with its shipment id, returning failures as Either errors.
 */
package com.zendeno.net.hal

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.BindThrowable
import com.zendeno.common.either.Either
import com.zendeno.common.either.flatMap
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.serializer
import timber.log.Timber

/**
 * Being inline lets block call the suspend traversal functions when authScope runs inside a
 * coroutine.
 */
inline fun <S> authScope(
    apiService: HalApiService,
    authShipmentId: String?,
    block: HalScope.() -> S
): Either<ApiError, S> {
    val scope = AuthScopeImpl(authShipmentId, apiService)
    // A failed bind inside the block aborts it; the scope holds the error that caused it.
    return try {
        Either.Success(scope.block())
    } catch (e: BindThrowable) {
        scope.error
    }
}

/**
 * Any parse exception is logged and returned as FailedToParse rather than thrown.
 */
inline fun <reified T> RemoteHalResource.deserializeData(): Either<ApiError, T> {
     return try {
         Either.Success(JsonConverterFactory.json.decodeFromString(serializer<T>(), data))
    } catch (e: Exception) {
        Timber.e(e)
        Either.Error(ApiError.FailedToParse(e))
    }
}

fun RemoteHalResource.hasRelation(name: String) = _embedded.containsKey(name) || _embeddedList.containsKey(name) || _links.containsKey(name)

@PublishedApi
internal suspend fun <T : Any> HalScope.traverseListRelation(
    node: RemoteHalResource,
    transformer: HalRelationTransformer<T>,
    name: String
): Either<ApiError, List<T>?> = coroutineScope {
    // A missing list relation gives Success(null); links are not consulted.
    if (!node._embeddedList.containsKey(name)) {
        Either.Success(null)
    } else {
        // Transforms all embedded resources concurrently; the first error found wins.
        val results = node._embeddedList.getValue(name).map { relation ->
            async<Either<ApiError, T>> {
                Either.Success(transformer.transformer(this@traverseListRelation, relation))
            }
        }.awaitAll()
        // awaitAll keeps embedded-list order; a transformer that throws, such as on a failed bind,
        // cancels the others and rethrows from coroutineScope.
        results.filterIsInstance<Either.Error<ApiError>>().firstOrNull()
            ?: Either.Success(
                value = results.map {
                    @Suppress("UNCHECKED_CAST")
                    (it as Either.Success<T>).value
                }
            )
    }
}

/**
 * With a HalRelationTransformer, an embedded resource is preferred over a same-named link, so
 * nothing is fetched; other cases give Success(null).
 */
suspend inline fun <reified T : Any> HalScope.traverseRelation(
    node: RemoteHalResource,
    relation: HalTransformer<T>,
    name: String
): Either<ApiError, T?> {
    return when {
        node._embedded.containsKey(name) && relation is HalRelationTransformer<T> -> {
            val halResource = node._embedded.getValue(name)
            Either.Success(relation.transformer(this, halResource))
        }
        // Reified T matches only when RemoteLink is requested, as with LinkTransformer; the link
        // returns unfetched.
        node._links.containsKey(name) && T::class.java == RemoteLink::class.java -> {
            @Suppress("UNCHECKED_CAST")
            Either.Success(node._links[name]!!.link) as Either<ApiError, T?>
        }
        // A fetch error passes through unchanged; the transformer runs only on a fetched resource.
        node._links.containsKey(name) && relation is HalRelationTransformer<T> -> {
            val href = node._links.getValue(name).link.href
            return halApiService.getHalResource(href, authShipmentId).flatMap {
                Either.Success(relation.transformer(this, it))
            }
        }
        else -> Either.Success(null)
    }
}

/**
 * A null result, such as an absent relation, becomes FailedToParse wrapping
 * RequiredRelationNotFound(name).
 */
suspend inline fun <reified T : Any> HalScope.traverseRequiredRelation(
    node: RemoteHalResource,
    relation: HalTransformer<T>,
    name: String
): Either<ApiError, T> {
    return traverseRelation(node, relation, name).flatMap {
        if (it == null) {
            Either.Error(ApiError.FailedToParse(RequiredRelationNotFound(name)))
        } else {
            Either.Success(it)
        }
    }
}
