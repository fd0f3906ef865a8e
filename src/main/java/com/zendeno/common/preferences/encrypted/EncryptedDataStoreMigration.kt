/*
 * Moves legacy session and user values from the plain device_preferences SharedPreferences into
 * the encrypted DataStore, as a DataMigration. DataStore calls shouldMigrate first and runs
 * migrate only if that returns true. It calls cleanUp once the migrated value is written, so the
 * old keys are erased only after the new copy exists.
 */
package com.zendeno.common.preferences.encrypted

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import com.melsanor.apputils.common.util.getString
import com.melsanor.apputils.common.util.remove
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant

/**
 * These are the legacy key names in device_preferences; migrate reads this set of six and cleanUp
 * removes the same six.
 */
private const val ACCESS_TOKEN = "prod_iam_access_token"
private const val ACCESS_TOKEN_EXPIRY = "prod_iam_access_token_expiry"
private const val REFRESH_TOKEN = "prod_iam_refresh_token"
private const val USER_ID = "prod_iam_user_id"
private const val USER_EMAIL = "prod_iam_user_email"
private const val USER_PHONE = "prod_iam_user_phone"

@Singleton
class EncryptedDataStoreMigration @Inject constructor(
    @ApplicationContext private val context: Context,
) : DataMigration<EncryptedPreferences> {

    private val devicePreferences: SharedPreferences by lazy {
        context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }

    override suspend fun migrate(currentData: EncryptedPreferences): EncryptedPreferences {
        // An empty old file has nothing to move. copy() keeps prod and at but resets
        // requiresMigration to false, because that property is declared outside the constructor.
        if (devicePreferences.all.isEmpty()) return currentData.copy()

        val accessToken = devicePreferences.getString(ACCESS_TOKEN)

        // A value of -1 marks a missing expiry. Any stored value of 0 or more becomes an Instant,
        // so 0 gives the epoch itself.
        val accessTokenExpiryLong = devicePreferences.getLong(ACCESS_TOKEN_EXPIRY, -1)
        val accessTokenExpiry = if (accessTokenExpiryLong > -1) {
            Instant.ofEpochMilli(accessTokenExpiryLong)
        } else {
            null
        }

        val refreshToken = devicePreferences.getString(REFRESH_TOKEN)
        val userId = devicePreferences.getString(USER_ID)
        val userEmail = devicePreferences.getString(USER_EMAIL)
        val userPhone = devicePreferences.getString(USER_PHONE)

        val prod = AccountPreferences(
            accessToken = accessToken,
            accessTokenExpiry = accessTokenExpiry,
            refreshToken = refreshToken,
            userId = userId,
            userEmail = userEmail,
            userPhone = userPhone,
        )

        // This result replaces currentData entirely: only prod is filled from the old keys, and at
        // stays at its empty default.
        return EncryptedPreferences(prod = prod)
    }

    override suspend fun cleanUp() {
        devicePreferences.remove(ACCESS_TOKEN)
        devicePreferences.remove(ACCESS_TOKEN_EXPIRY)
        devicePreferences.remove(REFRESH_TOKEN)
        devicePreferences.remove(USER_ID)
        devicePreferences.remove(USER_EMAIL)
        devicePreferences.remove(USER_PHONE)
    }

    override suspend fun shouldMigrate(currentData: EncryptedPreferences): Boolean {
        return currentData.requiresMigration
    }
}
