/*
 * Sealed exception with two subclasses, network and generic, each wrapping the underlying cause.
 */
package com.zendeno.profile.login.mvp

sealed class IamLoginError(cause: Throwable) : Exception(cause) {
    class NetworkError(cause: Throwable) : IamLoginError(cause)
    class GenericError(cause: Throwable) : IamLoginError(cause)
}
