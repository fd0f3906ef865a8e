package com.zendeno.obletia

import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.either.isServerError

/**
 * Success is never retried. A failure is retried when the API error is a network error or a server
 * error, and never for any other ObletiaSyncError.
 */
internal fun Either<ObletiaSyncError, Unit>.isRetryable(): Boolean = when (this) {
    is Either.Success -> false
    is Either.Error -> value.isTransientApiError() || value.isPermanentApiError()
}

internal fun ObletiaSyncError.isTransientApiError() =
    this is ObletiaSyncError.ObletiaApiError && obletiaError.isNetworkError

/**
 * A server error counts here, yet isRetryable still retries it.
 */
internal fun ObletiaSyncError.isPermanentApiError() =
    this is ObletiaSyncError.ObletiaApiError && obletiaError.isServerError
