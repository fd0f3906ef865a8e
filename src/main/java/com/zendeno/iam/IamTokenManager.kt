/*
 * Each private update function takes an AccountPreferences value and returns a copy with some
 * fields replaced: user info, a reset of the access-token expiration, a switch to a House
 * residence, tokens from a remote refresh, or key-pair timestamps. refreshTokenWithTimeout runs
 * the access-token check under a 90-second limit and records each state the check reports. It
 * turns a failure or a timeout into null, and on a timeout it reports the recorded states.
 */
package com.zendeno.iam

import account.AccountPreferences
import account.ResidenceType
import app.time.Timestamp
import android.util.Base64
import app.auth.TokenRefreshResult
import app.dispatch.ApiResult
import app.errorreporting.report
import app.iam.RemoteTokenRefreshSystem
import app.iam.UserInfoResponse
import com.zendeno.iam.RefreshTokenState.RefreshTokenFailed
import com.zendeno.iam.RefreshTokenState.RefreshTokenInProgress
import com.zendeno.iam.RefreshTokenState.RefreshTokenSkipped
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class IamTokenManager {

    /**
     * Copies the user info response into the preferences, with date of birth and external user id
     * taken from the manager's helpers; last name and user profile become null when the verified
     * name or address is absent.
     */
    private class UserInfoUpdate(
        private val tokenManager: IamTokenManager,
        private val userInfo: UserInfoResponse,
    ) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences {
            return prev.copy(
                userId = userInfo.userId,
                dateOfBirth = tokenManager.callParseDateOfBirth(userInfo.birthdateVerified),
                email = userInfo.email,
                phone = userInfo.phone,
                partyId = userInfo.partyId,
                externalUserId = tokenManager.callGetUserId(userInfo),
                lastName = userInfo.namesVerified?.familyName,
                userProfile = userInfo.addressVerified?.toUserProfile()
            )
        }
    }

    private object ResetStateUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences {
            return prev.copy(accessTokenExpirationTimeStamp = Timestamp.MIN)
        }
    }

    /**
     * Clears the party id, date of birth, external user id, last name and user profile, and sets
     * the residence type to House; all other fields, tokens included, carry over from prev.
     */
    private object SetHouseUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(prev: AccountPreferences): AccountPreferences {
            return prev.copy(
                partyId = null,
                dateOfBirth = null,
                externalUserId = null,
                lastName = null,
                userProfile = null,
                residenceType = ResidenceType.House
            )
        }
    }

    /**
     * Reads the access and id tokens from remote when invoke runs, not when the update is built,
     * and stores the given timestamp as the access-token expiration.
     */
    private class DeviceRegistrationUpdate(
        private val remote: RemoteTokenRefreshSystem,
        private val timestamp: Timestamp,
    ) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(p1: AccountPreferences): AccountPreferences = p1.copy(
            accessToken = remote.accessToken,
            idToken = remote.idToken,
            accessTokenExpirationTimeStamp = timestamp,
        )
    }

    private object KeyPairUpdate : (AccountPreferences) -> AccountPreferences {
        override fun invoke(p1: AccountPreferences): AccountPreferences = p1.copy(
            keyPairExpirationTimeStamp = fourMonthsFromNow,
            renewKeysAtTimeStamp = oneYearFromNow
        )
    }

    /**
     * Stores both keys as Base64 of their encoded bytes, using flag 0 (Base64.DEFAULT), and sets
     * the same two timestamps as KeyPairUpdate.
     */
    private class EncodedKeyPairUpdate(
        private val privateKey: RSAPrivateKey,
        private val publicKey: RSAPublicKey,
    ) : (AccountPreferences) -> AccountPreferences {
        override fun invoke(p1: AccountPreferences): AccountPreferences = p1.copy(
            privateKey = Base64.encodeToString(privateKey.encoded, 0),
            publicKey = Base64.encodeToString(publicKey.encoded, 0),
            keyPairExpirationTimeStamp = fourMonthsFromNow,
            renewKeysAtTimeStamp = oneYearFromNow,
        )
    }

    /**
     * This function ensures a timeout on the refresh process. The state updates being sent by
     * callEnsureValidAccessToken() are tracked, and if a timeout occurs all states get logged.
     */
    suspend fun refreshTokenWithTimeout(): TokenRefreshResult? {
        // The state callback appends one label per state, for example "RefreshTokenInit
        // RefreshTokenSuccess ", so the timeout report shows every state seen before the limit.
        var history = ""
        try {
            // After 90000 ms (90 seconds), withTimeout cancels the block and throws
            // TimeoutCancellationException, which is caught below.
            return withTimeout(90000L) {
                // A Failure result becomes null, and a Success result returns its value.
                when (val result = callEnsureValidAccessToken {
                    history += when (it) {
                        RefreshTokenSkipped -> "RefreshTokenInit "
                        RefreshTokenInProgress -> "RefreshTokenSuccess "
                        is RefreshTokenFailed -> "RefreshTokenFailed ${it.error} "
                    }
                }) {
                    is ApiResult.Failure -> null
                    is ApiResult.Success -> result.value
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is caught here; other exceptions from the refresh reach the caller.
            IamTokenRefreshTimeout(e).report(
                message = "Timeout while getting refreshed token: state history $history"
            )
        }
        return null
    }
}
