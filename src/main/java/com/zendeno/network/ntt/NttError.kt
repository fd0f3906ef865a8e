/*
 * Sealed set of NTT failures usable as exceptions, with two fixed singletons carrying constant
 * messages and one data case that wraps an ApiError.
 */
package com.zendeno.network.ntt

import com.zendeno.common.either.ApiError

public sealed class NttError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    public object ShipmentNotFound : NttError("Shipment not found")

    public object IdentifierInvalid : NttError("Identifier invalid")

    /**
     * The ApiError becomes the exception cause and the search string is folded into the message.
     */
    public data class NttApiError(
        public val error: ApiError,
        private val searchString: String,
    ) : NttError("Error from NTT $searchString", error)
}
