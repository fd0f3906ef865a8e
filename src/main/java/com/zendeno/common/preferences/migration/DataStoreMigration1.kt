/*
 * Migration given version 1 that replaces whatever Preferences it receives with a
 * default-constructed instance. Its cleanup deletes one key from the device_preferences
 * SharedPreferences file and the listed feature_retired_ keys from the preferences file. Both
 * files are opened through lazy delegates, so neither is fetched until one of the methods first
 * reads it.
 */
package com.zendeno.common.preferences.migration

import android.content.Context
import com.melsanor.apputils.common.util.remove
import com.zendeno.common.preferences.Preferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Single injected instance; the 1 passed to PreferencesDataMigration is the slot that the later
 * migrations fill with 2 and 3.
 */
@Singleton
class DataStoreMigration1 @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferencesDataMigration(1) {

    /**
     * getSharedPreferences is only called on first access, not when Hilt constructs the class.
     */
    private val preferencesLazy = lazy {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    private val devicePreferencesLazy = lazy {
        context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }

    private val devicePreferences by devicePreferencesLazy
    private val preferences by preferencesLazy

    /**
     * currentData is ignored, so every field comes from the Preferences constructor defaults.
     */
    override fun runMigration(currentData: Preferences): Preferences = Preferences()

    override suspend fun cleanUp() {
        devicePreferences.remove("is_selected_profile_user")
        preferences.remove("feature_retired_digitalSlip")
        preferences.remove("feature_retired_experienceFeedback")
        preferences.remove("feature_retired_getParcels")
        preferences.remove("feature_retired_flexchange")
        preferences.remove("feature_retired_sysaLor")
        preferences.remove("feature_retired_homeSysaLor")
        preferences.remove("feature_retired_jallevanCode")
        preferences.remove("feature_retired_saveCreditCard")
        preferences.remove("feature_retired_sydaTix")
        preferences.remove("feature_retired_cleveron")
        preferences.remove("feature_retired_ostDK")
        preferences.remove("feature_retired_ostSE")
        preferences.remove("feature_retired_jalraVex")
        preferences.remove("feature_retired_dorvelix")
        preferences.remove("feature_retired_livetracking")
        preferences.remove("feature_retired_customsDK")
        preferences.remove("feature_retired_mapLocationDetail")
        preferences.remove("feature_retired_myBox")
        preferences.remove("feature_retired_ostDKOutsideEULinkToWeb")
        preferences.remove("feature_retired_profile")
        preferences.remove("feature_retired_supportDK")
    }

}
