/*
 * Models API failures as exceptions. An HTTP status failure keeps its URL, code, message and body,
 * a parse failure wraps the cause, and network or timeout failures share one object.
 */
package com.zendeno.common.either

/**
 * Different API error types.
 */
sealed class ApiError(message: String?, cause: Throwable?) : Exception(message, cause) {
    data class HttpError(
        val url: String,
        val errorCode: Int,
        val errorMessage: String?,
        val errorBody: String?
    ) : ApiError(
        message = String.format("%d %s: %s", errorCode, errorMessage, errorBody),
        cause = null
    )

    data class FailedToParse(val error: Throwable) : ApiError(
        message = "Failed to parse response",
        cause = error
    )

    object NetworkError : ApiError(
        message = "Network error or timeout",
        cause = null
    )
}
