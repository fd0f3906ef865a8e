/*
 * Sealed exception cases that the mapper turns API errors into; being sealed, callers can branch
 * on them exhaustively with when, and each passes a fixed message to Exception.
 */
package com.zendeno.bankid.signing.repository

import com.zendeno.common.either.ApiError
import com.zendeno.data.ItemId

sealed class BankIdSigningCredentialsError(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {
    data class NameNotMatchError(val bankIdName: String?) : BankIdSigningCredentialsError("Name not match error", null)
    data class AgeCheckError(val minimumAge: Int, val itemId: ItemId) : BankIdSigningCredentialsError("Age check error: Minimum age $minimumAge", null)
    /**
     * Only this case keeps a cause: the wrapped HTTP error.
     */
    data class BackendError(val error: ApiError.HttpError) : BankIdSigningCredentialsError("Unknown API error", error)
    object NetworkError : BankIdSigningCredentialsError("Network error", null)
    object Generic : BankIdSigningCredentialsError("Unknown error", null)
}
