/*
 * Turns Retrofit calls into a three-way result: Success holds the body, Error holds a typed error
 * model, and Failure holds a thrown exception. The awaitApiResult overloads await an HttpResult,
 * then convert it with toApiResult, where caller mappers decide what HTTP errors, and optionally
 * successes, become. The map-style extensions rewrite one branch and pass the others through, and
 * foldMap collapses all three branches into one value.
 */
package com.melsanor.apputils.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

/**
 * A return type which wraps the success data and possible error cases in one,
 * while having support for an error model [E] that are separate from the success model [B]
 */
@ExperimentalNetworkResults
sealed class ApiResult<out B, out E> {
    @ExperimentalNetworkResults
    data class Success<out B>(val data: B) : ApiResult<B, Nothing>()
    @ExperimentalNetworkResults
    data class Error<out E>(val error: E) : ApiResult<Nothing, E>()
    /**
     * Both type parameters are Nothing, so one Failure instance fits any ApiResult<B, E>; the
     * extensions below rely on this when they return this unchanged.
     */
    @ExperimentalNetworkResults
    data class Failure(val error: Throwable) : ApiResult<Nothing, Nothing>()
}

@ExperimentalNetworkResults
suspend fun <B, E> Call<B>.awaitApiResult(
    errorMapper: (HttpResult.Error<ResponseBody>) -> ApiResult<B, E>
): ApiResult<B, E> {
    return awaitHttpResult().toApiResult(errorMapper)
}

@ExperimentalNetworkResults
fun <B, E1, E2> HttpResult<B, E1>.toApiResult(
    errorMapper: (HttpResult.Error<E1>) -> ApiResult<B, E2>
): ApiResult<B, E2> {
    // Only the Error branch reaches errorMapper, so the mapper may turn an HTTP error into Error,
    // Success or Failure.
    return when (this) {
        is HttpResult.Success -> ApiResult.Success(body)
        is HttpResult.Error -> errorMapper(this)
        is HttpResult.Failure -> ApiResult.Failure(error)
    }
}

@ExperimentalNetworkResults
fun <B1, E1, B2, E2> HttpResult<B1, E1>.toApiResult(
    successMapper: (HttpResult.Success<B1>) -> ApiResult<B2, E2>,
    errorMapper: (HttpResult.Error<E1>) -> ApiResult<B2, E2>
): ApiResult<B2, E2> {
    // The body type can change from B1 to B2 here, so successes must also pass through
    // successMapper.
    return when (this) {
        is HttpResult.Success -> successMapper(this)
        is HttpResult.Error -> errorMapper(this)
        is HttpResult.Failure -> ApiResult.Failure(error)
    }
}

@ExperimentalNetworkResults
inline fun <B, E, R> ApiResult<B, E>.map(mapper: (B) -> R): ApiResult<R, E> {
    return when (this) {
        is ApiResult.Success -> ApiResult.Success(mapper(data))
        is ApiResult.Error -> this
        is ApiResult.Failure -> this
    }
}

@ExperimentalNetworkResults
inline fun <B, E, R> ApiResult<B, E>.flatMap(mapper: (B) -> ApiResult<R, E>): ApiResult<R, E> {
    return when (this) {
        is ApiResult.Success -> mapper(data)
        is ApiResult.Error -> this
        is ApiResult.Failure -> this
    }
}

/**
 * The mapper must keep B and E, so it can recover into Success or replace the Error, but cannot
 * change the error type.
 */
@ExperimentalNetworkResults
inline fun <B, E> ApiResult<B, E>.flatMapError(mapper: (E) -> ApiResult<B, E>): ApiResult<B, E> {
    return when (this) {
        is ApiResult.Success -> this
        is ApiResult.Error -> mapper(error)
        is ApiResult.Failure -> this
    }
}

@ExperimentalNetworkResults
inline fun <B, E> ApiResult<B, E>.flatMapFailure(mapper: (Throwable) -> ApiResult<B, E>): ApiResult<B, E> {
    return when (this) {
        is ApiResult.Success -> this
        is ApiResult.Error -> this
        is ApiResult.Failure -> mapper(error)
    }
}

@ExperimentalNetworkResults
inline fun <B, E, R> ApiResult<B, E>.foldMap(
    successMapper: (B) -> R,
    errorMapper: (E) -> R,
    failureMapper: (Throwable) -> R
): R {
    return when (this) {
        is ApiResult.Success -> successMapper(data)
        is ApiResult.Error -> errorMapper(error)
        is ApiResult.Failure -> failureMapper(error)
    }
}

@ExperimentalNetworkResults
suspend fun <B1, B2, E> Call<B1>.awaitApiResult(
    successMapper: (HttpResult.Success<B1>) -> ApiResult<B2, E>,
    errorMapper: (HttpResult.Error<ResponseBody>) -> ApiResult<B2, E>,
): ApiResult<B2, E> {
    return awaitHttpResult().toApiResult(successMapper, errorMapper)
}

@ExperimentalNetworkResults
inline fun <B, E> makeApiCallCatching(
    errorMapper: (HttpResult.Error<ResponseBody>) -> ApiResult<B, E>,
    block: () -> B
): ApiResult<B, E> {
    // The HttpException catch must come before the Exception catch, or HTTP errors would become
    // Failure. Throwables that are not Exceptions are not caught.
    return try {
        ApiResult.Success(block())
    } catch (e: HttpException) {
        errorMapper(e.toHttpResult())
    } catch (e: Exception) {
        ApiResult.Failure(e)
    }
}
