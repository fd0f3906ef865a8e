/*
 * Represents the outcome of a token refresh: either a failure carrying its TokenRefreshError, or
 * one of two singleton states for a refresh that was skipped or is already running.
 */
package com.zendeno.iam

public sealed class RefreshTokenResult {
    public class RefreshTokenFailed(public val error: TokenRefreshError) : RefreshTokenResult() {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is RefreshTokenFailed -> false
                else -> error == other.error
            }

        /**
         * Hashes only the error, which keeps it consistent with equals.
         */
        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "RefreshTokenFailed(error=" + error + ")"
    }

    public object RefreshTokenSkipped : RefreshTokenResult()
    public object RefreshTokenInProgress : RefreshTokenResult()
}
