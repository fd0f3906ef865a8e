/*
 * Sealed set of registered-device refresh failures: the singleton cases carry no cause, and
 * GenericError keeps the underlying throwable as the exception cause.
 */
package com.zendeno.iam

sealed class RefreshRegisteredDeviceError(cause: Throwable? = null) : Exception(cause) {
    object NoAccessTokenError : RefreshRegisteredDeviceError(null)
    object NoPublicKeyError : RefreshRegisteredDeviceError(null)
    object NetworkError : RefreshRegisteredDeviceError(null)
    class GenericError(error: Throwable) : RefreshRegisteredDeviceError(error)
}
