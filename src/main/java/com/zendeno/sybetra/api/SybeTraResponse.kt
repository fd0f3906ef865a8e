package com.zendeno.sybetra.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either

/**
 * Maps an instructions call to its SybeTra error: 401, 403 and 404 get their own types, any other
 * HTTP status becomes UnknownApiError wrapping the original error. A successful call without a
 * body carries no instructions to read and counts as Generic.
 */
internal fun Either<ApiError, InstructionsResponse?>.asSybeTraResponse(): Either<SybeTraError, InstructionsResponse> {
    return when (this) {
        is Either.Error -> {
            val error = when (val apiError = value) {
                is ApiError.FailedToParse -> SybeTraError.Generic
                is ApiError.NetworkError -> SybeTraError.NetworkError
                is ApiError.HttpError -> when (apiError.errorCode) {
                    401 -> SybeTraError.Unauthorized
                    403 -> SybeTraError.Forbidden
                    404 -> SybeTraError.InstructionsNotFound
                    else -> SybeTraError.UnknownApiError(apiError)
                }
            }
            Either.Error(error)
        }
        is Either.Success -> value?.let { Either.Success(it) } ?: Either.Error(SybeTraError.Generic)
    }
}
