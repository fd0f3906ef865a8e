/*
 * Carries the global empty-state flag and the stored push token from the legacy "preferences" and
 * "device_preferences" files into Preferences, keeping the current value for any key the legacy
 * file lacks.
 */
package app.migration

import android.content.Context
import android.content.Context.MODE_PRIVATE
import app.preferences.Preferences
import app.support.putBoolean

@Suppress("DEPRECATION")
class TokenMigration(private val context: Context) : StateMigration(2) {

    private val oldPreferences by lazy {
        context.getSharedPreferences("preferences", MODE_PRIVATE)
    }

    private val oldDevicePreferences by lazy {
        context.getSharedPreferences("device_preferences", MODE_PRIVATE)
    }

    override suspend fun migrate() {
        oldPreferences.putBoolean("empty_state")
        oldDevicePreferences.putBoolean("firebase_token")
    }

    /**
     * getString returns the stored token or, when the key is absent, currentData.fcmToken, so an
     * existing token is not blanked by a missing legacy entry; the empty-state flag falls back the
     * same way.
     */
    override fun upgrade(currentData: Preferences): Preferences {
        return currentData.copy(
            isTrackingGlobalEmptyState = oldPreferences.getBoolean(
                "empty_state", currentData.isTrackingGlobalEmptyState
            ),
            fcmToken = oldDevicePreferences.getString("firebase_token", currentData.fcmToken)
        )
    }
}
