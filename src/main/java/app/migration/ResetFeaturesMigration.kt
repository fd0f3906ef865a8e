/*
 * Passes a list of legacy feature keys and one profile key to the putBoolean helper, each on its
 * legacy SharedPreferences file, and replaces the whole Preferences value with a fresh default
 * instance. migrate works only on the legacy files, while upgrade ignores its input entirely and
 * drops everything in currentData.
 */
package app.migration

import android.content.Context
import android.content.Context.MODE_PRIVATE
import app.preferences.Preferences
import app.support.putBoolean

class ResetFeaturesMigration(private val context: Context) : StateMigration(1) {

    /**
     * Both files are opened lazily on first access from migrate; upgrade never touches them.
     */
    private val oldPreferences by lazy {
        context.getSharedPreferences("preferences", MODE_PRIVATE)
    }

    private val oldDevicePreferences by lazy {
        context.getSharedPreferences("device_preferences", MODE_PRIVATE)
    }

    /**
     * "is_selected_profile_user" is handled in the device file, while every feature_retired_ key
     * is handled in the general file, so each added call must target the file that holds its key.
     */
    override suspend fun migrate() {
        oldDevicePreferences.putBoolean("is_selected_profile_user")
        oldPreferences.putBoolean("feature_retired_digitalSlip")
        oldPreferences.putBoolean("feature_retired_experienceFeedback")
        oldPreferences.putBoolean("feature_retired_getParcels")
        oldPreferences.putBoolean("feature_retired_flexchange")
        oldPreferences.putBoolean("feature_retired_sysaLor")
        oldPreferences.putBoolean("feature_retired_homeSysaLor")
        oldPreferences.putBoolean("feature_retired_jallevanCode")
        oldPreferences.putBoolean("feature_retired_saveCreditCard")
        oldPreferences.putBoolean("feature_retired_sydaTix")
        oldPreferences.putBoolean("feature_retired_cleveron")
        oldPreferences.putBoolean("feature_retired_ostDK")
        oldPreferences.putBoolean("feature_retired_ostSE")
        oldPreferences.putBoolean("feature_retired_jalraVex")
        oldPreferences.putBoolean("feature_retired_dorvelix")
        oldPreferences.putBoolean("feature_retired_livetracking")
        oldPreferences.putBoolean("feature_retired_customsDK")
        oldPreferences.putBoolean("feature_retired_mapLocationDetail")
        oldPreferences.putBoolean("feature_retired_myBox")
        oldPreferences.putBoolean("feature_retired_ostDKOutsideEULinkToWeb")
        oldPreferences.putBoolean("feature_retired_profile")
        oldPreferences.putBoolean("feature_retired_supportDK")
    }

    /**
     * Returning Preferences() means no field of currentData survives; for example, a stored
     * deviceId or fcmToken comes back as the constructor default.
     */
    override fun upgrade(currentData: Preferences): Preferences {

        // Omitted values reset the data with their default values

        return Preferences()
    }
}
