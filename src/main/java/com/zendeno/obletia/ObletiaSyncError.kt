package com.zendeno.obletia

import com.zendeno.common.either.ApiError

/**
 * Errors from syncing. Only ObletiaApiError can ever be retried. Missing keys or credentials always
 * end the work as success.
 */
internal sealed class ObletiaSyncError(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    data class ObletiaApiError(
        val obletiaError: ApiError
    ) : ObletiaSyncError(message = "Error from obletia", cause = obletiaError)

    class NoSubscriptionKeyFound : ObletiaSyncError()
    class NoSydaTixCredentialsFound : ObletiaSyncError()
}
