/*
 * Error cases for loading relocate service points; only Generic carries a cause, the wrapped
 * ApiError, and the others have none.
 */
package com.zendeno.sydatix.relocate.repository

import com.zendeno.common.either.ApiError

sealed class ValidToServicePointError(cause: Throwable?) : Exception(cause) {
    class NetworkError : ValidToServicePointError(null)
    class ShipmentIdNotFound : ValidToServicePointError(null)
    data class Generic(private val apiError: ApiError) : ValidToServicePointError(apiError)
    class NewServicePointNotFoundError : ValidToServicePointError(null)
    class CurrentServicePointNotFoundError : ValidToServicePointError(null)
}
