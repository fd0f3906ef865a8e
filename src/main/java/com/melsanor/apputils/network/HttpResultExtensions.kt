/*
 * Turns Retrofit responses, HTTP exceptions and asynchronous calls into HttpResult values, and
 * offers combinators over them. A 2xx response becomes Success and any other status becomes Error,
 * carrying either a converted or the raw error body. A transport failure in awaitHttpResult
 * becomes Failure. The map and flatMap variants run their mapper only on the matching case and
 * pass the other cases through unchanged, so calls can be chained.
 */
@file:JvmName("HttpResultKt")

package com.melsanor.apputils.network

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume

@ExperimentalNetworkResults
fun <T, E> Response<out T>.toHttpResult(
    errorBodyConverter: (response: Response<*>, ResponseBody) -> E
): HttpResult<T, E> =
    if (this.code() in 200 until 300) {
        HttpResult.Success(this)
    } else {
        // A non-2xx response must have no parsed body and a non-null error body; otherwise an
        // IllegalArgumentException is thrown.
        require(this.body() == null)
        val errorBody = requireNotNull(this.errorBody())
        HttpResult.Error(this, errorBodyConverter(this, errorBody))
    }

@ExperimentalNetworkResults
fun <E> HttpException.toHttpResult(
    errorBodyConverter: (response: Response<*>, ResponseBody) -> E
): HttpResult.Error<E> {
    val response = response()
    // A missing response fails at once with an IllegalArgumentException carrying this message.
    requireNotNull(response) { "Response was null, has the exception been serialized?"}
    require(response.body() == null) {
        "The response is successful but was wrapped in an exception which is not supported"
    }
    val errorBody = requireNotNull(response.errorBody())
    return HttpResult.Error(response, errorBodyConverter(response, errorBody))
}

@ExperimentalNetworkResults
fun <T> Response<out T>.toHttpResult(): HttpResult<T, ResponseBody> =
    if (this.code() in 200 until 300) {
        HttpResult.Success(this)
    } else {
        require(this.body() == null)
        // Unlike the converter overload, this keeps the raw error body unparsed as the Error
        // payload.
        HttpResult.Error(this, requireNotNull(this.errorBody()))
    }

@ExperimentalNetworkResults
fun HttpException.toHttpResult(): HttpResult.Error<ResponseBody> {
    val response = response()
    requireNotNull(response) { "Response was null, has the exception been serialized?"}
    require(response.body() == null) {
        "The response is successful but was wrapped in an exception which is not supported"
    }
    val errorBody = requireNotNull(response.errorBody())
    return HttpResult.Error(response, errorBody)
}

@ExperimentalNetworkResults
suspend inline fun <T> Call<T>.awaitHttpResult(): HttpResult<T, ResponseBody> =
    suspendCancellableCoroutine { continuation ->
        enqueue(object : Callback<T> {
            // Transport errors resume the coroutine with Failure instead of throwing into the
            // caller.
            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resume(HttpResult.Failure(t))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Responses with any status code arrive here and are classified by toHttpResult.
                continuation.resume(response.toHttpResult())
            }
        })
        // Cancelling the coroutine also cancels the underlying Call.
        continuation.invokeOnCancellation {
            cancel()
        }
    }

@ExperimentalNetworkResults
inline fun <T, E, R> HttpResult<out T, out E>.flatMap(
    mapper: (HttpResult.Success<T>) -> HttpResult<R, E>
): HttpResult<R, E> =
    when (this) {
        is HttpResult.Success -> mapper(this)
        is HttpResult.Failure,
        is HttpResult.Error -> this
    }

@ExperimentalNetworkResults
inline fun <T, E, ER> HttpResult<out T, out E>.flatMapError(
    mapper: (HttpResult.Error<E>) -> HttpResult<T, ER>
): HttpResult<T, ER> =
    when (this) {
        is HttpResult.Error -> mapper(this)
        is HttpResult.Failure,
        is HttpResult.Success -> this
    }

@ExperimentalNetworkResults
inline fun <T, E> HttpResult<out T, out E>.flatMapFailure(
    mapper: (HttpResult.Failure) -> HttpResult<T, E>
): HttpResult<T, E> =
    when (this) {
        is HttpResult.Failure -> mapper(this)
        is HttpResult.Error,
        is HttpResult.Success -> this
    }

/**
 * The mapper receives the whole Success, not just its body, and its return value becomes the new
 * body.
 */
@ExperimentalNetworkResults
inline fun <T, E, R> HttpResult<out T, out E>.map(mapper: (HttpResult.Success<T>) -> R): HttpResult<R, E> =
    when (this) {
        is HttpResult.Success -> copy(body = mapper(this))
        is HttpResult.Failure,
        is HttpResult.Error -> this
    }

/**
 * Returns a copy whose body is the given value, so a Success can carry a converted payload.
 */
@ExperimentalNetworkResults
inline fun <R> HttpResult.Success<*>.withBody(body: R): HttpResult.Success<R> =
    copy(body = body)

@ExperimentalNetworkResults
inline fun <R> HttpResult.Error<*>.withErrorBody(errorBody: R): HttpResult.Error<R> =
    copy(errorBody = errorBody)

/**
 * Returns a copy with a null error body, typed Error<*>.
 */
@ExperimentalNetworkResults
inline fun HttpResult.Error<*>.withoutErrorBody(): HttpResult.Error<*> =
    copy(errorBody = null)
