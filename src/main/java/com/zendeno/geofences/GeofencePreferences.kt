/*
 * Stores the shown geofence notifications as a JSON array under one key of a private shared
 * preferences file. Each entry holds country code, distribution point id and timestamp. The
 * property reads and writes the whole list at once.
 */
package com.zendeno.geofences

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray
import org.json.JSONObject

/**
 * The geofences whose proximity notification was shown, kept in the app's shared preferences.
 */
@Singleton
class GeofencePreferences @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences("geofences", Context.MODE_PRIVATE)

    /**
     * Each get parses the stored array again and each set replaces it completely, so changing one
     * entry means reading, editing and writing back the full list.
     */
    var triggeredGeofences: List<GeofenceData>
        get() {
            // When nothing is stored yet, the default "[]" yields an empty list. An entry without
            // one of the three keys makes getString or getLong throw.
            val array = JSONArray(preferences.getString(KEY_TRIGGERED_GEOFENCES, "[]"))
            return (0 until array.length()).map { index ->
                val entry = array.getJSONObject(index)
                GeofenceData(
                    countryCode = entry.getString("countryCode"),
                    distributionPointId = entry.getString("distributionPointId"),
                    timestamp = entry.getLong("timestamp"),
                )
            }
        }
        set(value) {
            val array = JSONArray()
            value.forEach {
                array.put(
                    JSONObject()
                        .put("countryCode", it.countryCode)
                        .put("distributionPointId", it.distributionPointId)
                        .put("timestamp", it.timestamp)
                )
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            preferences.edit().putString(KEY_TRIGGERED_GEOFENCES, array.toString()).apply()
        }

    private companion object {
        const val KEY_TRIGGERED_GEOFENCES = "triggered_geofences"
    }
}
