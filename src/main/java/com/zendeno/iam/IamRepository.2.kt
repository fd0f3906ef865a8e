/*
 * Holds helpers for the token-refresh flow: fixed expiry instants, a check that an instant is at
 * least a minute ahead, and mappings on TokenRefreshError. toTokenRefreshError turns an ApiError
 * into a TokenRefreshError. That result can then be named with toErrorName or tested with
 * requiresReauthentication and isAccountDeleted. Separate helpers pull a session cookie pair from
 * CookieManager and copy a verified address into UserAddress.
 */
package com.zendeno.iam

import android.webkit.CookieManager
import com.zendeno.common.either.ApiError
import com.zendeno.common.preferences.encrypted.UserAddress
import com.zendeno.iam.api.AddressVerified
import app.iam.RemoteTokenRefreshErrorBody
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * Each value is evaluated once, when this file's top-level values are initialized, so it stays
 * fixed at that moment plus its offset rather than moving with later reads.
 */
internal val expiryIn365Days: Instant = Instant.now().plus(365, ChronoUnit.DAYS)
internal val expiryIn120Days: Instant = Instant.now().plus(120, ChronoUnit.DAYS)

/**
 * Seconds from now to this instant are truncated, so 59.9 seconds ahead gives 59 and false, 60
 * gives true, and any past instant is negative and false.
 */
internal fun Instant.isValidForAMinute(): Boolean {
    val difference = Instant.now().until(this, ChronoUnit.SECONDS)
    return difference >= 60
}

internal fun TokenRefreshError.isAccountDeleted(): Boolean = this == TokenRefreshError.AccountDeleted

internal fun TokenRefreshError.toErrorName(): String {
    return when (this) {
        TokenRefreshError.NetworkError -> "NetworkError"
        TokenRefreshError.NoAccessTokenError -> "NoAccessTokenError"
        TokenRefreshError.NoRefreshTokenError -> "NoRefreshTokenError"
        TokenRefreshError.NoUserIdError -> "NoUserIdError"
        TokenRefreshError.NoPublicKeyError -> "NoPublicKeyError"
        TokenRefreshError.NoPrivateKeyError -> "NoPrivateKeyError"
        TokenRefreshError.AccountDeleted -> "AccountDeleted"
        is TokenRefreshError.ServerError -> "ServerError"
        is TokenRefreshError.UnknownApiError -> "UnknownApiError"
        is TokenRefreshError.AuthError -> "AuthError"
        TokenRefreshError.StateMismatch -> "StateMismatch"
        TokenRefreshError.Forbidden -> "Forbidden"
        TokenRefreshError.Unauthorized -> "Unauthorized"
    }
}

/**
 * Network, missing-local-data and 5xx cases return false, so the session is kept. An
 * UnknownApiError wrapping HttpError 404 returns true, while one wrapping a parse failure returns
 * false.
 */
internal fun TokenRefreshError.requiresReauthentication(): Boolean {
    return when (this) {
        TokenRefreshError.NetworkError,
        TokenRefreshError.NoAccessTokenError,
        TokenRefreshError.NoRefreshTokenError,
        TokenRefreshError.NoUserIdError,
        TokenRefreshError.NoPublicKeyError,
        TokenRefreshError.NoPrivateKeyError,
        is TokenRefreshError.ServerError,
        -> false
        is TokenRefreshError.UnknownApiError -> when (error) {
            // Only client-side HTTP errors (4xx) require signing in again
            is ApiError.HttpError -> (error as ApiError.HttpError).errorCode in 400..499
            else -> false
        }
        TokenRefreshError.AccountDeleted,
        is TokenRefreshError.AuthError,
        TokenRefreshError.StateMismatch,
        TokenRefreshError.Forbidden,
        TokenRefreshError.Unauthorized,
        -> true
    }
}

internal suspend fun ApiError.toTokenRefreshError(): TokenRefreshError {
    return when (this) {
        is ApiError.FailedToParse -> TokenRefreshError.UnknownApiError(this)
        ApiError.NetworkError -> TokenRefreshError.NetworkError
        is ApiError.HttpError -> {
            // Codes are matched in order: 500 to 599 first, then 401, 403 and 400. Any other code,
            // such as 404, stays an UnknownApiError.
            when (errorCode) {
                in (500..599) -> TokenRefreshError.ServerError(this)
                401 -> {
                    TokenRefreshError.Unauthorized
                }
                403 -> {
                    TokenRefreshError.Forbidden
                }
                400 -> {
                    if (errorBody != null) {
                        // The body is decoded on Dispatchers.Default. A decode failure is logged
                        // and yields null, which falls through to UnknownApiError.
                        val refreshError = withContext(Dispatchers.Default) {
                            val parsed = try {
                                JsonConverterFactory.json.decodeFromString(
                                    RemoteTokenRefreshErrorBody.serializer(),
                                    errorBody!!,
                                )
                            } catch (e: Exception) {
                                Timber.e(e)
                                null
                            }

                            parsed?.error

                        }

                        // Only an error field equal to user_gone marks the account deleted; any
                        // other value keeps the HttpError wrapped.
                        if (refreshError == "user_gone") {
                            TokenRefreshError.AccountDeleted
                        } else {
                            TokenRefreshError.UnknownApiError(this)
                        }
                    } else {
                        TokenRefreshError.UnknownApiError(this)
                    }
                }
                else -> TokenRefreshError.UnknownApiError(this)
            }
        }
    }
}

/**
 * Returns the whole name=value pair, not just the value: for "a=1; PN-SECURE-SESSION-ID=xyz" the
 * result is "PN-SECURE-SESSION-ID=xyz". A missing cookie or a missing pair gives an empty string.
 */
fun CookieManager.extractPNSecureSessionId(url: String): String {
    val cookie = getCookie(url) ?: ""
    return cookie.split(";")
        .map { it.trim() }
        .firstOrNull { it.startsWith("PN-SECURE-SESSION-ID=") } ?: ""
}

/**
 * Each null field becomes an empty string.
 */
fun AddressVerified.toUserAddress() = UserAddress(
    country = country.orEmpty(),
    number = number.orEmpty(),
    unit = unit.orEmpty(),
    city = city.orEmpty(),
    postalCode = postalCode.orEmpty(),
    street = street.orEmpty(),
)
