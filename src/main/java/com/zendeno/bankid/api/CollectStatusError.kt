/*
 * Sealed exception for status-polling failures: a Timeout singleton, or an ApiError that is
 * wrapped and also set as the cause.
 */
package com.zendeno.bankid.api

import com.zendeno.common.either.ApiError

internal sealed class CollectStatusError(
    message: String?,
    cause: Throwable? = null
) : Exception(message, cause) {

    object Timeout : CollectStatusError("Timeout while polling for status")

    data class BankIdApiError(val error: ApiError) : CollectStatusError("Error from API", error)
}
