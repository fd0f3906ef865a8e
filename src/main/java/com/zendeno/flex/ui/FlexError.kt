/*
 * Sealed set of singleton exceptions with fixed messages for network, server and shipment-update
 * failures.
 */
package com.zendeno.flex.ui

sealed class FlexError(message: String) : Exception(message) {
    object NetworkError : FlexError("Network error")
    object OtherError : FlexError("Unknown server error")
    object ShipmentCanNotBeUpdated : FlexError("Shipment can not be updated")
}
