/*
 * Errors for the parcels fetch: fixed network and server errors, plus a wrapper that keeps any
 * other ApiError as its cause.
 */
package com.zendeno.getparcels

import com.zendeno.common.either.ApiError

sealed class GetParcelsApiError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    object NetworkError : GetParcelsApiError("Network error")
    object ServerError : GetParcelsApiError("Unknown server error")
    data class UnknownApiError(val error: ApiError) : GetParcelsApiError("Unknown api error", error)
}
