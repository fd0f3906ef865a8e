/*
 * Migration given version 2 that copies two legacy values into Preferences: the empty_state flag
 * from the preferences file and firebase_token from device_preferences. Cleanup then deletes those
 * two keys.
 */
package com.zendeno.common.preferences.migration

import android.content.Context
import com.melsanor.apputils.common.util.remove
import com.zendeno.common.preferences.Preferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataStoreMigration2 @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferencesDataMigration(2) {

    private val preferencesLazy = lazy {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    private val devicePreferencesLazy = lazy {
        context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }

    private val devicePreferences by devicePreferencesLazy
    private val preferences by preferencesLazy

    override fun runMigration(currentData: Preferences): Preferences {
        // Each read uses the current value as its fallback, so a missing key leaves the field
        // unchanged; for example, with no empty_state entry, isTrackingGlobalEmptyState stays as
        // it was.
        return currentData.copy(
            isTrackingGlobalEmptyState = preferences.getBoolean("empty_state", currentData.isTrackingGlobalEmptyState),
            fcmToken = devicePreferences.getString("firebase_token", currentData.fcmToken),
        )
    }

    override suspend fun cleanUp() {
        preferences.remove("empty_state")
        devicePreferences.remove("firebase_token")
    }
}
