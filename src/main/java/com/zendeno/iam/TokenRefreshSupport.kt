/*
 * Supports the token refresh flow: public entry points hand off to private functions that map an
 * ApiError to a TokenRefreshError and then classify that error as terminal, as needing sign-out,
 * or by name. The HTTP mapping suspends because it may decode a 400 response body on the IO
 * dispatcher. The remaining helpers compare timestamps with the current clock, read the secure
 * session cookie, and convert a verified address into a UserAddress.
 */
package com.zendeno.iam

import app.time.Timestamp
import android.webkit.CookieManager
import app.iam.AddressVerified
import app.iam.RemoteTokenRefreshErrorBody
import com.zendeno.common.preferences.encrypted.UserAddress
import com.zendeno.common.either.ApiError
import logging.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.temporal.ChronoUnit
import serializers.JsonConfig

/**
 * Evaluated once, when this file's top-level properties are first initialized, so it stays fixed
 * at that moment plus 365 days rather than moving with the clock.
 */
public val oneYearFromNow: Timestamp = Timestamp.now().plus(365L, ChronoUnit.DAYS)

/**
 * Evaluated once in the same way, but offset by 120 days.
 */
public val fourMonthsFromNow: Timestamp = Timestamp.now().plus(120L, ChronoUnit.DAYS)

public fun isLaterThanOneMinute(timestamp: Timestamp): Boolean {
    return isAtLeastOneMinuteAway(timestamp)
}

public fun isTerminalRefreshError(e: TokenRefreshError): Boolean {
    return evaluateTerminalError(e)
}

public fun errorToName(e: TokenRefreshError): String {
    return describeError(e)
}

public fun requiresSignOut(e: TokenRefreshError): Boolean {
    return isSignOutRequired(e)
}

public suspend fun toTokenRefreshError(e: ApiError): TokenRefreshError {
    return mapHttpError(e)
}

private fun isAtLeastOneMinuteAway(timestamp: Timestamp): Boolean {
    // Counts whole seconds from now to the timestamp, so a past timestamp gives a negative count
    // and one 59 seconds ahead still returns false.
    return ChronoUnit.SECONDS.between(Timestamp.now(), timestamp) >= 60L
}

// Returns the whole "PN-SECURE-SESSION-ID=..." cookie pair, or an empty string if absent.
public fun CookieManager.getSecureSessionId(url: String): String {
    // A missing cookie header becomes an empty string, which splits into one empty entry that
    // matches nothing. For 'a=1; PN-SECURE-SESSION-ID=abc', the trimmed second entry is returned
    // as it is.
    return this.getCookie(url).orEmpty()
        .split(";")
        .map(String::trim)
        .firstOrNull { it.startsWith("PN-SECURE-SESSION-ID=") }
        .orEmpty()
}

private fun evaluateTerminalError(e: TokenRefreshError): Boolean {
    // Only AccountDeleted counts as terminal. There is no else branch, so every new error kind
    // must be listed here for the when to stay exhaustive.
    return when (e) {
        TokenRefreshError.NetworkError,
        TokenRefreshError.NoAccessTokenError,
        TokenRefreshError.NoRefreshTokenError,
        TokenRefreshError.NoUserIdError,
        TokenRefreshError.NoPublicKeyError,
        TokenRefreshError.NoPrivateKeyError,
        TokenRefreshError.Forbidden,
        TokenRefreshError.Unauthorized,
        TokenRefreshError.StateMismatch,
        is TokenRefreshError.ServerError,
        is TokenRefreshError.AuthError,
        is TokenRefreshError.UnknownApiError -> false
        TokenRefreshError.AccountDeleted -> true
    }
}

private fun describeError(e: TokenRefreshError): String {
    // Each kind has a fixed name, so ServerError, AuthError and UnknownApiError leave out their
    // payloads.
    return when (e) {
        TokenRefreshError.AccountDeleted -> "AccountDeleted"
        TokenRefreshError.Forbidden -> "Forbidden"
        is TokenRefreshError.AuthError -> "AuthError"
        TokenRefreshError.NetworkError -> "NetworkError"
        TokenRefreshError.NoAccessTokenError -> "NoAccessTokenError"
        TokenRefreshError.NoPrivateKeyError -> "NoPrivateKeyError"
        TokenRefreshError.NoPublicKeyError -> "NoPublicKeyError"
        TokenRefreshError.NoRefreshTokenError -> "NoRefreshTokenError"
        TokenRefreshError.NoUserIdError -> "NoUserIdError"
        is TokenRefreshError.ServerError -> "ServerError"
        TokenRefreshError.StateMismatch -> "StateMismatch"
        TokenRefreshError.Unauthorized -> "Unauthorized"
        is TokenRefreshError.UnknownApiError -> "UnknownApiError"
    }
}

private fun isSignOutRequired(e: TokenRefreshError): Boolean {
    return when (e) {
        is TokenRefreshError.AuthError,
        TokenRefreshError.Forbidden,
        TokenRefreshError.AccountDeleted,
        TokenRefreshError.StateMismatch,
        TokenRefreshError.Unauthorized -> true
        is TokenRefreshError.ServerError,
        TokenRefreshError.NetworkError,
        TokenRefreshError.NoAccessTokenError,
        TokenRefreshError.NoPrivateKeyError,
        TokenRefreshError.NoPublicKeyError,
        TokenRefreshError.NoRefreshTokenError,
        TokenRefreshError.NoUserIdError -> false
        is TokenRefreshError.UnknownApiError -> (e.error as? ApiError.HttpError)?.let {
            it.errorCode in 400..499
        } ?: false
    }
}

private suspend fun mapHttpError(e: ApiError): TokenRefreshError =
    when (e) {
        is ApiError.FailedToParse -> TokenRefreshError.UnknownApiError(e)
        ApiError.NetworkError -> TokenRefreshError.NetworkError
        is ApiError.HttpError -> when (e.errorCode) {
            in 500..599 -> TokenRefreshError.ServerError(e)
            401 -> TokenRefreshError.Unauthorized
            403 -> TokenRefreshError.Forbidden
            400 -> {
                // A 400 whose body carries the error "user_gone" means the account was deleted
                val body = e.errorBody?.let { errorBody ->
                    withContext(Dispatchers.IO) {
                        try {
                            JsonConfig.json.decodeFromString(RemoteTokenRefreshErrorBody.serializer(), errorBody)
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                            null
                        }
                    }
                }

                if (body?.error == "user_gone") {
                    TokenRefreshError.AccountDeleted
                } else {
                    TokenRefreshError.UnknownApiError(e)
                }
            }
            else -> TokenRefreshError.UnknownApiError(e)
        }
    }

/**
 * Each missing part of the verified address becomes an empty string, so no field reaches
 * UserAddress as null.
 */
public fun AddressVerified.toUserProfile(): UserAddress =
    UserAddress(
        country = this.country.orEmpty(),
        number = this.number.orEmpty(),
        unit = this.unit.orEmpty(),
        city = this.city.orEmpty(),
        postalCode = this.postalCode.orEmpty(),
        street = this.street.orEmpty()
    )
