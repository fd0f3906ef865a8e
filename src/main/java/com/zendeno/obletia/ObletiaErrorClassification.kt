package com.zendeno.obletia

import app.dispatch.ApiResult
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.either.isServerError

/**
 * Success is never retried. A failure is retried when the API error is a network error or a server
 * error, and never for any other ObletiaSyncError.
 */
internal fun ApiResult<ObletiaSyncError, Unit>.isRetryable(): Boolean = when (this) {
    is ApiResult.Success -> false
    is ApiResult.Failure -> error.isTransientApiError() || error.isPermanentApiError()
}

internal fun ObletiaSyncError.isTransientApiError() =
    this is ObletiaSyncError.ObletiaApiError && obletiaError.isNetworkError

/**
 * A server error counts here, yet isRetryable still retries it.
 */
internal fun ObletiaSyncError.isPermanentApiError() =
    this is ObletiaSyncError.ObletiaApiError && obletiaError.isServerError
