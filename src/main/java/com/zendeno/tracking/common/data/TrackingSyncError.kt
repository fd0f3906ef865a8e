package com.zendeno.tracking.common.data

import com.zendeno.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.flex.network.apiservice.FlexApiError

/**
 * Failures of a tracking sync. Each wraps the error of the source that failed (NTT, BFF, customs,
 * Flex), so callers can tell a missing shipment from a network problem.
 */
sealed class TrackingSyncError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    /**
     * NTT knows no shipment for the searched id in this direction.
     */
    data class ShipmentNotFound(val searchString: String, val direction: TrackingDirection) :
        TrackingSyncError("Shipment not found: $searchString ($direction)", null)

    /**
     * The searched id is not a valid shipment or item identifier.
     */
    data class InvalidIdentifier(val searchString: String, val direction: TrackingDirection) :
        TrackingSyncError("Invalid identifier: $searchString ($direction)", null)

    data class NttApiError(val error: ApiError) : TrackingSyncError("NTT API error", error) {
        val apiError: ApiError get() = error
    }

    data class BffError(val error: ApiError) : TrackingSyncError("BFF error", error)

    data class CustomsError(val error: ApiError) : TrackingSyncError("Customs error", error)

    internal data class FlexError(val error: FlexApiError) : TrackingSyncError("Flex error", error)

    /**
     * A request failed with an HTTP status the sync does not handle on its own.
     */
    data class UnknownNetworkError(val errorCode: Int) :
        TrackingSyncError("Unknown network error: $errorCode", null)
}
