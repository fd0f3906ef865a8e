/*
 * Classifies an ApiError: server errors are HttpError codes 500 through 599.
 */
package com.zendeno.common.either

val ApiError.isServerError: Boolean get() = (this as? ApiError.HttpError)?.errorCode in 500..599

val ApiError.isNetworkError: Boolean get() = this is ApiError.NetworkError
