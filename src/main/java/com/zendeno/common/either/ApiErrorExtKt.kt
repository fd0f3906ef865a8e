/*
 * Classifies an ApiError: HTTP 500..599 is a server error.
 */
package com.zendeno.common.either

val ApiError.isServerError
    get() = this is ApiError.HttpError && errorCode in 500..599

val ApiError.isNetworkError
    get() = this is ApiError.NetworkError
