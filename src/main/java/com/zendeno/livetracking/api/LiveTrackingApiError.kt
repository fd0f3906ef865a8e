/*
 * Sealed exception hierarchy for live tracking API failures, so callers can match server, network
 * and wrapped unknown errors exhaustively.
 */
package com.zendeno.livetracking.api

import com.zendeno.common.either.ApiError

sealed class LiveTrackingApiError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    /**
     * The message is fixed, so the server's details are carried only in these fields.
     */
    data class ServerError(val description: String?, val updateInterval: Long?) : LiveTrackingApiError("Update Interval Error")
    data class UnknownApiError(val error: ApiError) : LiveTrackingApiError("Unknown api error from live tracking", error)
    object NetworkError : LiveTrackingApiError("Network error")
}
