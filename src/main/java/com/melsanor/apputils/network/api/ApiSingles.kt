/*
 * Extension operators for Singles of ApiResponse: each leaves an Error untouched and reshapes the
 * payload of a Success, keeping its status code and message. The wrap functions first apply an
 * ApiResponseTransformer to a Single of Retrofit Result, then map only non-null data.
 */
@file:JvmName("ApiSingles")

package com.melsanor.apputils.network.api

import com.melsanor.apputils.network.api.ApiResponse.Error
import com.melsanor.apputils.network.api.ApiResponse.Success
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result

fun <T> Single<ApiResponse<T>>.emptyResultToDefault(
    defaultValueCreator: (Success<*>) -> T
): Single<ApiResponse<T>> = map { response ->
    when (response) {
        is Error -> response
        is Success<T> -> response.withData(response.data ?: defaultValueCreator(response))
    }
}

/**
 * A null payload fails the Single itself with the created Throwable, because an exception thrown
 * inside map becomes onError; it does not yield an ApiResponse.Error.
 */
fun <T> Single<ApiResponse<T>>.emptyResultToError(
    errorCreator: (Success<*>) -> Throwable
): Single<ApiResponse<T>> = map { response ->
    when (response) {
        is Error -> response
        is Success<T> -> {
            val data = response.data
            if (data != null) response.withData(data)
            else throw errorCreator(response)
        }
    }
}

fun <T> Single<ApiResponse<List<T>>>.emptyResultToList(
    ): Single<ApiResponse<List<T>>> = map { response ->
    when (response) {
        is Error -> response
        is Success<List<T>> -> response.withData(response.data ?: emptyList())
    }
}

/**
 * The mapper sees the whole Success, including status and a possibly null payload, and its result
 * replaces the data.
 */
inline fun <T, R> Single<ApiResponse<T>>.mapResult(
    crossinline mapper: (Success<out T>) -> R
): Single<ApiResponse<R>> = map { response ->
    when (response) {
        is Error -> response
        is Success<T> -> response.withData(mapper(response))
    }
}

inline fun <U, D> Single<Result<U>>.wrapApiResponse(
    transformer: ApiResponseTransformer<U>,
    crossinline valueMapper: (U) -> D
): Single<ApiResponse<D?>> {

    return this.compose(transformer)
        .map { response ->
            when(response) {
                is Error -> response
                is Success<U> -> response.withData(
                    response.data?.let { input -> valueMapper(input) }
                )
            }
        }
}

/**
 * Maps each element, so data [1, 2] with a valueMapper multiplying by 10 becomes [10, 20]; null
 * data stays null, hence the nullable list.
 */
inline fun <UT, U: List<UT>, D> Single<Result<U>>.wrapApiResponseOfList(
    transformer: ApiResponseTransformer<U>,
    crossinline valueMapper: (UT) -> D
): Single<ApiResponse<List<D>?>> {

    return this.compose(transformer)
        .map { response ->
            when(response) {
                is Error -> response
                is Success<U> -> response.withData(
                    response.data?.map { input -> valueMapper(input) }
                )
            }
        }
}
