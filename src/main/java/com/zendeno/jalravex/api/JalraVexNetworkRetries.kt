package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.EitherBinding
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.either.BindThrowable
import com.zendeno.net.hal.AuthScopeImpl
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.HalTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.traverseRelation
import com.zendeno.net.hal.traverseRequiredRelation
import kotlin.reflect.KClass
import kotlinx.coroutines.delay

/**
 * Runs [block] up to [maxAttempts] times: a network error waits a second and tries again; any
 * other result (success, HTTP error, parse failure) is returned at once. After the last attempt
 * its result is returned, whatever it is.
 */
internal suspend inline fun <T> callWithNetworkRetries(
    maxAttempts: Int,
    block: () -> Either<ApiError, T>,
): Either<ApiError, T> {
    var attempt = 1
    while (true) {
        val result = block()
        if (attempt >= maxAttempts || !(result is Either.Error && result.value.isNetworkError)) return result
        delay(NETWORK_RETRY_DELAY_MILLIS)
        attempt++
    }
}

@PublishedApi
internal const val NETWORK_RETRY_DELAY_MILLIS = 1000L

/**
 * `bind(either)`: the value of a success, or the binding's stop on the first error, as
 * [EitherBinding]'s `either.bind()` (the HAL nodes of this package call it in this form).
 */
internal fun <S> EitherBinding<ApiError>.bind(either: Either<ApiError, S>): S = either.bind()

/**
 * The relation [name] of [resource] as [embeddedTransformer] builds it (embedded, or fetched
 * through its link); a missing relation is null, or a parse error when [isRequired]. A relation
 * whose type is the link itself ([selfLink], RemoteLink) is taken from the link, as
 * traverseRelation does.
 */
internal suspend inline fun <reified T : Any> HalScope.getToOneRelation(
    resource: RemoteHalResource,
    @Suppress("UNUSED_PARAMETER") selfLink: KClass<RemoteLink>,
    embeddedTransformer: HalTransformer<T>,
    name: String,
    isRequired: Boolean,
): Either<ApiError, T?> =
    if (isRequired) traverseRequiredRelation(resource, embeddedTransformer, name)
    else traverseRelation(resource, embeddedTransformer, name)

/**
 * Runs [block] with this scope as its binding: its value as a success, or the error of the first
 * `bind` that failed (the same rule as authScope, on a scope built by the caller).
 */
internal inline fun <S> AuthScopeImpl.bindEither(block: AuthScopeImpl.() -> S): Either<ApiError, S> =
    try {
        Either.Success(block())
    } catch (e: BindThrowable) {
        error
    }
