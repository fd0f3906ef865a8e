package app.di.providers

import android.content.Context
import android.content.SharedPreferences

/**
 * Module providing SharedPreferences instances.
 *
 * Provides device-specific and app-specific shared preferences.
 */
object PreferencesModule {

    /**
     * Gets device-specific SharedPreferences.
     */
    fun getDevicePreferences(context: Context): SharedPreferences {
        // The file name is persisted; renaming it loses the stored device values.
        return context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }

    /**
     * Gets app-specific SharedPreferences.
     */
    fun getAppPreferences(context: Context): SharedPreferences {
        // The file name is persisted; renaming it loses the stored app values.
        return context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }
}
