/*
 * Declares the access point for encrypted preferences. It offers a Flow of account preferences for
 * observers and suspend getters for single fields. It has two update forms: one transforms the
 * whole EncryptedPreferences and returns the result, and the other transforms only an
 * AccountPreferences.
 */
package com.zendeno.common.preferences.encrypted

import kotlinx.coroutines.flow.Flow
import org.threeten.bp.Instant

interface EncryptedPreferencesRepository {
    val accountPreferencesFlow: Flow<AccountPreferences>
    suspend fun accessToken(): String?
    suspend fun accessTokenExpiry(): Instant?
    suspend fun certificateExpiry(): Instant?
    suspend fun certificateRenewal(): Instant?
    suspend fun currentPreferences(): EncryptedPreferences
    suspend fun isLevelledUp(): Boolean
    suspend fun isLoggedIn(): Boolean
    suspend fun mostRecentPaymentId(): String?
    suspend fun privateKey(): String?
    suspend fun publicKey(): String?
    suspend fun refreshToken(): String?
    suspend fun update(transformer: (EncryptedPreferences) -> EncryptedPreferences): EncryptedPreferences
    suspend fun updateAccountPreferences(transformer: (AccountPreferences) -> AccountPreferences)

    suspend fun userEmail(): String?
    suspend fun userId(): String?
    suspend fun userPhone(): String?
}
