/*
 * Failures of resending an OTP as Exceptions; only GenericError wraps another throwable as its
 * cause.
 */
package com.zendeno.profile.registerdelegate.repository

sealed class ResendOtpError(cause: Throwable? = null) : Exception(cause) {
    object InvalidId : ResendOtpError()
    object NetworkError : ResendOtpError()
    object TooManyRequests : ResendOtpError()
    class GenericError(error: Throwable) : ResendOtpError(error)
}
