/*
 * Sealed set of token-refresh failures, mostly singletons with no cause. ServerError and
 * UnknownApiError pass an ApiError as the exception cause, and UnknownApiError also exposes it as
 * a property with data-class equality.
 */
package com.zendeno.iam

import com.zendeno.common.either.ApiError

public sealed class TokenRefreshError(cause: Throwable? = null) : Exception(cause) {
    object AccountDeleted : TokenRefreshError(null)

    object Forbidden : TokenRefreshError(null)

    object Unauthorized : TokenRefreshError(null)

    object NoRefreshTokenError : TokenRefreshError(null)

    /**
     * Equality compares only the private error field, and toString prints that field; the
     * constructor is protected, so only code inside this class can call it.
     */
    class AuthError protected constructor() : TokenRefreshError(null) {
        private var error: ApiError? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthError) return false
            if (error != other.error) return false
            return true
        }

        override fun hashCode(): Int {
            return error!!.hashCode()
        }

        override fun toString(): String {
            return "AuthError(error=$error)"
        }
    }

    class ServerError(error: ApiError) : TokenRefreshError(error)

    object NoAccessTokenError : TokenRefreshError(null)
    object NoUserIdError : TokenRefreshError(null)
    object NoPublicKeyError : TokenRefreshError(null)
    object NoPrivateKeyError : TokenRefreshError(null)

    object StateMismatch : TokenRefreshError(null)

    object NetworkError : TokenRefreshError(null)

    data class UnknownApiError(val error: ApiError) : TokenRefreshError(error)
}
