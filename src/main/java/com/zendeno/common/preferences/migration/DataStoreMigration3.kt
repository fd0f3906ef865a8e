/*
 * Migration given version 3 that moves the notification settings and the device id out of two
 * SharedPreferences files into Preferences. runMigration rebuilds the whole Notifications tree
 * from legacy keys, using the current values as fallbacks, and cleanUp deletes device_id_ and the
 * listed notification keys. Fields outside notifications and deviceId are carried over by copy.
 */
package com.zendeno.common.preferences.migration

import android.content.Context
import com.melsanor.apputils.common.util.getString
import com.melsanor.apputils.common.util.remove
import com.zendeno.common.preferences.Preferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataStoreMigration3 @Inject constructor(
    @ApplicationContext private val context: Context
) : PreferencesDataMigration(3) {

    private val preferencesLazy = lazy {
        context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    }

    /**
     * Both files open lazily, on the first read in runMigration or cleanUp.
     */
    private val devicePreferencesLazy = lazy {
        context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
    }

    private val devicePreferences by devicePreferencesLazy
    private val preferences by preferencesLazy

    override fun runMigration(currentData: Preferences): Preferences {
        // Uses the imported single-argument getString extension, and its result is assigned to
        // deviceId with no fallback to currentData.deviceId.
        val deviceId = devicePreferences.getString("device_id_")

        return currentData.copy(
            notifications = Preferences.Notifications(
                experienceFeedbackEnabled = preferences.getBoolean(
                    "show_experience_feedback",
                    currentData.notifications.experienceFeedbackEnabled
                ),
                liveTrackingEnabled = preferences.getBoolean(
                    "livetracking_push",
                    currentData.notifications.liveTrackingEnabled
                ),
                newsAndOffersEnabled = preferences.getBoolean(
                    "subscribe_topics",
                    currentData.notifications.newsAndOffersEnabled
                ),
                incoming = Preferences.Notifications.IncomingNotification(
                    parcelAddedEnabled = preferences.getBoolean(
                        "getparcels_push_enabled",
                        currentData.notifications.incoming.parcelAddedEnabled
                    ),
                    deliveryEnabled = preferences.getBoolean(
                        "global_incoming_should_notify_delivery",
                        currentData.notifications.incoming.deliveryEnabled
                    ),
                    deliveredEnabled = preferences.getBoolean(
                        "global_incoming_should_notify_delivered",
                        currentData.notifications.incoming.deliveredEnabled
                    ),
                    allEventsEnabled = preferences.getBoolean(
                        "global_incoming_should_notify_events",
                        currentData.notifications.incoming.allEventsEnabled
                    )
                ),
                outgoing = Preferences.Notifications.OutgoingNotification(
                    deliveredEnabled = preferences.getBoolean(
                        "global_outgoing_should_notify_delivered",
                        currentData.notifications.outgoing.deliveredEnabled
                    ),
                    allEventsEnabled = preferences.getBoolean(
                        "global_outgoing_should_notify_events",
                        currentData.notifications.outgoing.allEventsEnabled
                    ),
                    returnsWithQrCodeEnabled = preferences.getBoolean(
                        "global_outgoing_return_with_qr_code",
                        currentData.notifications.outgoing.returnsWithQrCodeEnabled
                    )
                )
            ),
            deviceId = deviceId
        )
    }

    /**
     * Deletes device_id_ from device_preferences and the listed notification keys from
     * preferences, one remove call per key.
     */
    override suspend fun cleanUp() {
        devicePreferences.remove("device_id_")

        preferences.remove("getparcels_push_enabled")
        preferences.remove("global_incoming_should_notify_delivery")
        preferences.remove("global_incoming_should_notify_delivered")
        preferences.remove("global_incoming_should_notify_events")
        preferences.remove("global_outgoing_should_notify_delivered")
        preferences.remove("global_outgoing_should_notify_events")
        preferences.remove("livetracking_push")
        preferences.remove("subscribe_topics")
        preferences.remove("show_experience_feedback")
    }
}
