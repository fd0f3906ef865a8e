/*
 * Failures of OTP validation as Exceptions. The message defaults to the cause's message, so
 * GenericError reports its wrapped error's text, while the singletons pass fixed messages instead.
 */
package com.zendeno.profile.registerdelegate.repository

sealed class ValidateOtpError(
    cause: Throwable? = null,
    override val message: String? = cause?.message
) : Exception(cause) {
    object MissingProfileDelegate : ValidateOtpError(message = "Missing profile delegate in local db")
    object NetworkError : ValidateOtpError(message = "Network error")
    object InvalidCode : ValidateOtpError(message = "Invalid code")
    class GenericError(error: Throwable) : ValidateOtpError(error)
}
