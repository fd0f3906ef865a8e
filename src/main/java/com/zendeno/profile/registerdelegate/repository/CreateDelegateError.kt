/*
 * Lists the ways creating a delegate can fail, each as an Exception; only UnknownError keeps the
 * underlying throwable as its cause.
 */
package com.zendeno.profile.registerdelegate.repository

sealed class CreateDelegateError(cause: Throwable? = null) : Exception(cause) {
    object NoUserId : CreateDelegateError()
    object NetworkError : CreateDelegateError()
    object UserExists : CreateDelegateError()
    object InvalidFormat : CreateDelegateError()
    object TooManyRequests : CreateDelegateError()
    class UnknownError(error: Throwable) : CreateDelegateError(error)
}
