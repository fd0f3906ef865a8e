/*
 * Maps each Retrofit Result in a Single to an ApiResponse through ResultToApiResponseFunction,
 * handing it this transformer.
 */
package com.melsanor.apputils.network.api

import converters.ResultToApiResponseFunction
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import retrofit2.Response
import retrofit2.adapter.rxjava2.Result

/**
 * By default an HTTP error response becomes an ApiException built from its status code and
 * message.
 */
class ApiResponseTransformer<T> @JvmOverloads constructor(
    val errorResponseConverter: (Response<*>) -> ApiException = { ApiException(it.code(), it.message()) }
) : SingleTransformer<Result<T>, ApiResponse<T>> {

    override fun apply(upstream: Single<Result<T>>): SingleSource<ApiResponse<T>> {
        return upstream.map(ResultToApiResponseFunction<T>(this))
    }

}
