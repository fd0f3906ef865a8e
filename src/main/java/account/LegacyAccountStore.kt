/*
 * Migrates account data from the old plain SharedPreferences file into EncryptedPreferences.
 * readLegacyPreferences builds prod preferences from six legacy keys, clearLegacyPreferences
 * deletes those same keys, and checkLocked only reports the lock flag.
 */
package account

import datetime.Timestamp
import android.content.Context
import android.content.SharedPreferences
import app.support.getString
import app.support.remove
import store.LegacyStore

/**
 * Reads account data kept in the old plain "device_preferences" file.
 */
class LegacyAccountStore(private val context: Context) : LegacyStore {
  /**
   * Opened lazily, so the file is touched only when a method first needs it.
   */
  private val oldPreferences: SharedPreferences by lazy {
    context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
  }

  override suspend fun readLegacyPreferences(
    encryptedPreferences: EncryptedPreferences
  ): EncryptedPreferences {
    // With no legacy entries the input comes back as a copy, which also drops its locked flag.
    if (oldPreferences.all.isEmpty()) {
      return encryptedPreferences.copy()
    }

    val accessToken = oldPreferences.getString("prod_iam_access_token")
    val accessTokenExpiryLong = oldPreferences.getLong("prod_iam_access_token_expiry", -1)
    // The -1 default marks a missing expiry, so a missing key gives null and 5000 gives
    // Timestamp.ofEpochMilli(5000).
    val accessTokenExpiry =
      if (accessTokenExpiryLong <= -1) null else Timestamp.ofEpochMilli(accessTokenExpiryLong)
    val refreshToken = oldPreferences.getString("prod_iam_refresh_token")
    val userId = oldPreferences.getString("prod_iam_user_id")
    val userEmail = oldPreferences.getString("prod_iam_user_email")
    val userPhone = oldPreferences.getString("prod_iam_user_phone")
    // Only prod is filled from legacy data, so at keeps its defaults and the passed-in preferences
    // are discarded.
    return EncryptedPreferences(
      AccountPreferences(
        userId = userId,
        accessToken = accessToken,
        accessTokenExpiry = accessTokenExpiry,
        refreshToken = refreshToken,
        userEmail = userEmail,
        userPhone = userPhone,
      )
    )
  }

  override suspend fun clearLegacyPreferences() {
    oldPreferences.remove("prod_iam_access_token")
    oldPreferences.remove("prod_iam_access_token_expiry")
    oldPreferences.remove("prod_iam_refresh_token")
    oldPreferences.remove("prod_iam_user_id")
    oldPreferences.remove("prod_iam_user_email")
    oldPreferences.remove("prod_iam_user_phone")
  }

  override suspend fun checkLocked(encryptedPreferences: EncryptedPreferences) =
    encryptedPreferences.locked
}
