/*
 * Models each search outcome as a sealed Exception subtype whose fixed message becomes the
 * analytics failure text, so a when over it must cover all five cases.
 */
package com.zendeno.tracking.search.camera.mvp

import com.zendeno.tracking.common.data.TrackingSyncData

sealed class ShipmentSearchResult(message: String, cause: Throwable? = null) : Exception(message, cause) {
    data class ShipmentFound(val syncData: TrackingSyncData) : ShipmentSearchResult("Shipment found")
    data class ShipmentNotFound(val searchString: String) : ShipmentSearchResult("Shipment not found in NTT")
    object InvalidIdentifier : ShipmentSearchResult("Invalid identifier")
    data class NoInternetConnection(val searchString: String) : ShipmentSearchResult("No internet connection")
    object ShipmentSearchApiError : ShipmentSearchResult("Error from NTT")
}
