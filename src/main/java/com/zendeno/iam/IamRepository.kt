package com.zendeno.iam

import android.util.Base64
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.ResidenceType
import com.zendeno.iam.api.RemoteTokenRefreshSystem
import com.zendeno.iam.api.RemoteUserInfoResponse
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.threeten.bp.Instant
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey

class IamRepository {

    private suspend fun refreshTokenWithTimeout(): TokenRefreshResult? {
        // Collects each refresh state reported by the callback so a timeout log shows how far the
        // refresh got.
        var stateHistory = ""
        return try {
            // Gives up after 90 seconds; a timeout yields null rather than an exception, just like
            // a failed refresh.
            withTimeout(90_000L) {
                val result = refreshAccessToken {
                    stateHistory += when (it) {
                        RefreshTokenState.RefreshTokenInit -> "RefreshTokenInit "
                        RefreshTokenState.RefreshTokenSuccess -> "RefreshTokenSuccess "
                        is RefreshTokenState.RefreshTokenFailed -> "RefreshTokenFailed ${it.error} "
                    }
                }
                // A refresh error is folded into null, so callers cannot tell a failure from a
                // timeout.
                when (result) {
                    is Either.Error -> null

                    is Either.Success -> result.value
                }
            }
        } catch (timeout: TimeoutCancellationException) {
            // Logs the timeout with the state trail, e.g. "RefreshTokenInit RefreshTokenFailed
            // ...".
            val iamTimeoutError = IamTokenRefreshTimeout(timeout)
            log(iamTimeoutError, "Timeout while getting refreshed token: state history $stateHistory")
            null
        }
    }

    /**
     * Each updater maps previous preferences to new ones through copy, so fields it does not name
     * stay as they were.
     */
    internal inner class UserInfoUpdate(private val response: RemoteUserInfoResponse) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            userId = response.userId,
            userEmail = response.email,
            userPhone = response.phone,
            partyId = response.partyId,
            dateOfBirth = response.birthdateVerified.parseDateOfBirth(),
            displayName = response.extractDisplayName(),
            familyName = response.namesVerified?.familyName,
            userAddress = response.addressVerified?.toUserAddress(),
        )
    }

    internal object ResetTimestamp : (AccountPreferences) -> AccountPreferences {
        /**
         * Setting the timestamp to the epoch makes the stored token look as old as possible.
         */
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(accessTokenTimestamp = Instant.EPOCH)
    }

    /**
     * Switching to a house residence clears the party, birth date, names and address.
     */
    internal object ResidenceHouseUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            partyId = null,
            dateOfBirth = null,
            displayName = null,
            familyName = null,
            userAddress = null,
            residenceType = ResidenceType.House,
        )
    }

    /**
     * Stores the new access token together with the instant it was obtained.
     */
    internal class AccessTokenUpdate(private val system: RemoteTokenRefreshSystem, private val instant: Instant) :
        (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences =
            prev.copy(accessToken = system.accessToken, accessTokenTimestamp = instant)
    }

    /**
     * Resets both expiry fields to the expiryIn120Days and expiryIn365Days values, leaving the
     * keys as they are.
     */
    internal object DefaultKeysUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            expiryIn120Days = expiryIn120Days,
            expiryIn365Days = expiryIn365Days,
        )
    }

    /**
     * Stores both keys Base64-encoded from their encoded form and resets the expiry fields as
     * well.
     */
    internal class EncodedKeysUpdate(
        private val privateKey: RSAPrivateKey,
        private val publicKey: RSAPublicKey,
    ) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences = prev.copy(
            privateKey = Base64.encodeToString(privateKey.encoded, Base64.DEFAULT),
            publicKey = Base64.encodeToString(publicKey.encoded, Base64.DEFAULT),
            expiryIn120Days = expiryIn120Days,
            expiryIn365Days = expiryIn365Days,
        )
    }
}
