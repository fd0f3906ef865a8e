/*
 * Exception hierarchy for notifier failures; the API case wraps an ApiError as its cause.
 */
package com.zendeno.push

import com.zendeno.common.either.ApiError

internal sealed class NotifierError(
    message: String?,
    cause: Throwable?,
) : Exception(message, cause) {

    internal data class NotifierApiError(
        private val error: ApiError,
    ) : NotifierError("Unknown notifier API error", error)
}
