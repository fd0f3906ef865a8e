/*
 * Moves notification settings and the device id from two legacy SharedPreferences files,
 * "preferences" and "device_preferences", into the Preferences model. upgrade builds a fresh
 * Notifications object from the legacy keys. For each flag it falls back to the value already in
 * currentData when the key is absent, so a missing legacy entry keeps the current setting. migrate
 * passes each key it handles to the putBoolean helper on the file that holds it.
 */
package app.migration

import android.content.Context
import android.content.Context.MODE_PRIVATE
import app.preferences.Preferences
import app.support.getString
import app.support.putBoolean

@Suppress("DEPRECATION")
class NotificationPrefsMigration(private val context: Context) : StateMigration(3) {

    /**
     * Opened lazily, so the legacy file is fetched only when migrate or upgrade first touches it.
     */
    private val oldPreferences by lazy {
        context.getSharedPreferences("preferences", MODE_PRIVATE)
    }

    private val oldDevicePreferences by lazy {
        context.getSharedPreferences("device_preferences", MODE_PRIVATE)
    }

    /**
     * The device_id_ key goes to the device file and every other key to the general file, matching
     * where upgrade reads each one; a new key must be paired with the file that stores it.
     */
    override suspend fun migrate() {
        oldDevicePreferences.putBoolean("device_id_")
        oldPreferences.putBoolean("getparcels_push_enabled")
        oldPreferences.putBoolean("global_incoming_should_notify_delivery")
        oldPreferences.putBoolean("global_incoming_should_notify_delivered")
        oldPreferences.putBoolean("global_incoming_should_notify_events")
        oldPreferences.putBoolean("global_outgoing_should_notify_delivered")
        oldPreferences.putBoolean("global_outgoing_should_notify_events")
        oldPreferences.putBoolean("livetracking_push")
        oldPreferences.putBoolean("subscribe_topics")
        oldPreferences.putBoolean("show_experience_feedback")
    }

    /**
     * currentData.copy keeps every other top-level field, but notifications is rebuilt through a
     * new Notifications constructor call, so any Notifications field not named below takes its
     * constructor default rather than its current value.
     */
    override fun upgrade(currentData: Preferences): Preferences {
        // Each getBoolean(key, fallback) returns the stored legacy value when the key exists, else
        // the fallback; for example, if "livetracking_push" was never written and
        // liveTrackingEnabled is currently true, the result stays true.
        return currentData.copy(
            deviceId = oldDevicePreferences.getString("device_id_"),
            notifications = Preferences.Notifications(
                experienceFeedbackEnabled = oldPreferences.getBoolean(
                    "show_experience_feedback",
                    currentData.notifications.experienceFeedbackEnabled
                ),
                liveTrackingEnabled = oldPreferences.getBoolean(
                    "livetracking_push",
                    currentData.notifications.liveTrackingEnabled
                ),
                newsAndOffersEnabled = oldPreferences.getBoolean(
                    "subscribe_topics",
                    currentData.notifications.newsAndOffersEnabled
                ),
                incoming = Preferences.Notifications.IncomingNotification(
                    parcelAddedEnabled = oldPreferences.getBoolean(
                        "getparcels_push_enabled",
                        currentData.notifications.incoming.parcelAddedEnabled
                    ),
                    deliveryEnabled = oldPreferences.getBoolean(
                        "global_incoming_should_notify_delivery",
                        currentData.notifications.incoming.deliveryEnabled
                    ),
                    deliveredEnabled = oldPreferences.getBoolean(
                        "global_incoming_should_notify_delivered",
                        currentData.notifications.incoming.deliveredEnabled
                    ),
                    allEventsEnabled = oldPreferences.getBoolean(
                        "global_incoming_should_notify_events",
                        currentData.notifications.incoming.allEventsEnabled
                    )
                ),
                outgoing = Preferences.Notifications.OutgoingNotification(
                    deliveredEnabled = oldPreferences.getBoolean(
                        "global_outgoing_should_notify_delivered",
                        currentData.notifications.outgoing.deliveredEnabled
                    ),
                    allEventsEnabled = oldPreferences.getBoolean(
                        "global_outgoing_should_notify_events",
                        currentData.notifications.outgoing.allEventsEnabled
                    ),
                    returnsWithQrCodeEnabled = oldPreferences.getBoolean(
                        "global_outgoing_return_with_qr_code",
                        currentData.notifications.outgoing.returnsWithQrCodeEnabled
                    )
                )
            )
        )
    }
}
