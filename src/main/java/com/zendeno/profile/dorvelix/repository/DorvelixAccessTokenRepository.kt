/*
 * Stores the access token, its expiry and the refresh token from an AppAuth AuthState in encrypted
 * account preferences, then fetches and persists user info through IamRepository and logs any
 * fetch error.
 */
package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.iam.IamRepository
import net.openid.appauth.AuthState
import org.threeten.bp.Instant
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DorvelixAccessTokenRepository @Inject constructor(
    private val encryptedPreferences: EncryptedPreferencesRepository,
    private val iamRepository: IamRepository
) {

    private suspend fun fetchUserInfo() {
        // A failed fetch is only logged, so saveAccessToken still returns normally once the tokens
        // are saved.
        when (val userInfo = iamRepository.fetchAndPersistUserInfo()) {
            is Either.Error -> userInfo.value.log("could not fetch user info")
            is Either.Success -> {}
        }
    }
    suspend fun saveAccessToken(authState: AuthState) {
        // Expiry arrives as epoch milliseconds and becomes an Instant, while a null expiration
        // time stays null.
        encryptedPreferences.updateAccountPreferences { preferences ->
            preferences.copy(
                accessToken = authState.accessToken,
                accessTokenExpiry = authState.accessTokenExpirationTime?.let { Instant.ofEpochMilli(it) },
                refreshToken = authState.refreshToken
            )
        }
        fetchUserInfo()
    }
}
