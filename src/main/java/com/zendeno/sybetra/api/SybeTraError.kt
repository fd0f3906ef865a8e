/*
 * A sealed error hierarchy for SybeTra calls, where each variant is an Exception with a fixed
 * message. Only UnknownApiError carries data: it keeps the original HTTP error as both a field and
 * the cause.
 */
package com.zendeno.sybetra.api

import com.zendeno.common.either.ApiError

sealed class SybeTraError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    object Generic : SybeTraError("Unknown error", null)
    object NetworkError : SybeTraError("Network error", null)
    data class UnknownApiError(val error: ApiError.HttpError) : SybeTraError("Unknown API error", error)

    object InstructionsNotFound : SybeTraError("No instructions found", null)
    object Unauthorized : SybeTraError("Unauthorized", null)
    object Forbidden : SybeTraError("Forbidden", null)
}
