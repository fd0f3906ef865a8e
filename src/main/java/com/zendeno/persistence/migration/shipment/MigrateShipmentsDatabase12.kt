/*
 * Version 12 upgrade: replaces the PushSubscriptions table with a PushNotifications table and
 * seeds it with one row per tracking that has a stored requestResponse. Each response is decoded
 * as a V8TIShipment. It is then combined with the joined row's type, searchString, name, dateAdded
 * and notificationStatus into ShipmentNotificationSettings, which supplies the nickname and the
 * flags that choose the notification moments. The table must be created before the copy runs,
 * because the copy inserts into it.
 */
package com.zendeno.persistence.migration.shipment

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.getStringOrNull
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.persistence.migration.V8TIShipment
import com.zendeno.persistence.migration.toNttInstant
import javax.inject.Inject
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.threeten.bp.ZoneId

internal class MigrateShipmentsDatabase12 @Inject constructor() : DatabaseUpgrade {
    private val version = 12

    override val upgradesTo: Int = version

    private fun copyTrackingsToPushNotifications(database: SupportSQLiteDatabase) {
        // LEFT JOIN keeps trackings that have no matching shipment, and their shipment columns
        // read as null.
        database.query(
            "SELECT * FROM Trackings tracking LEFT JOIN Shipments shipment ON shipment._id = tracking.trackingShipmentId"
        )?.apply {
            while (moveToNext()) {
                // Rows without a stored response are skipped, so they get no push notification
                // row.
                val requestResponse = getStringOrNull(getColumnIndex("requestResponse")) ?: continue
                val trackingId: Int = getInt(getColumnIndexOrThrow("_id"))
                val trackingItem = JsonConverterFactory.json.decodeFromString(
                    V8TIShipment.serializer(),
                    requestResponse
                )

                val pushNotificationType: Long = getLong(getColumnIndexOrThrow("type"))
                val nickname: String? = getStringOrNull(getColumnIndex("searchString"))
                val customSecondaryText: String? = getStringOrNull(getColumnIndex("name"))
                // Types 1 and 3 mark the tracking as silenced; for example, type 3 gives isSilence
                // = true and type 2 gives false.
                val notificationSettings = ShipmentNotificationSettings(
                    tracking = trackingItem,
                    nickname = nickname,
                    customSecondaryText = customSecondaryText,
                    isSilence = (pushNotificationType == 1L || pushNotificationType == 3L),
                    dateAdded = getLong(getColumnIndexOrThrow("dateAdded")),
                    notificationStatus = getInt(getColumnIndexOrThrow("notificationStatus"))
                )

                ContentValues().apply {
                    put("pushNotificationShipmentId", trackingItem.shipmentId)
                    put("pushNotificationChannel", "defaults")
                    put("pushNotificationType", "mobileapp")
                    put("pushNotificationTrackingId", trackingId.toString())
                    put("pushNotificationNickname", notificationSettings.nickname())
                    // Moments are stored as a JSON string array. experience_feedback is always
                    // included and the others only when their flag holds, so a silenced, delivered
                    // shipment gives ["experience_feedback","delivered"].
                    put(
                        "pushNotificationMoments",
                        JsonConverterFactory.json.encodeToString(
                            ListSerializer(String.serializer()),
                            listOfNotNull(
                                "available_for_delivery".takeIf { notificationSettings.isAvailableForDelivery },
                                "update".takeIf { notificationSettings.isUpdate },
                                "experience_feedback",
                                "defaults".takeIf { !notificationSettings.isSilenced },
                                "delivered".takeIf { notificationSettings.isDelivered }
                            )
                        )
                    )
                    put("pushNotificationIsDirty", 1)
                }.also {
                    // CONFLICT_IGNORE skips a row that breaks a table constraint instead of
                    // failing the upgrade.
                    database.insert(
                        "PushNotifications",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        it
                    )
                }
            }
            close()
        }
    }

    override fun upgrade(db: SupportSQLiteDatabase) {
        val createPushNotificationTable = """
            CREATE TABLE if not exists PushNotifications(
              pushNotificationTrackingId text,
              pushNotificationChannel text NOT NULL,
              pushNotificationType text NOT NULL,
              pushNotificationShipmentId text NOT NULL,
              pushNotificationMoments text,
              pushNotificationSubscriptionId text,
              pushNotificationNickname text,
              pushNotificationIsDirty integer DEFAULT 1
            );
        """.trimIndent()

        // The old subscriptions table is dropped first. CREATE TABLE IF NOT EXISTS then leaves any
        // existing PushNotifications table in place.
        db.execSQL(
            """
                DROP TABLE IF EXISTS PushSubscriptions;
                
            """.trimIndent()
        )
        db.execSQL(createPushNotificationTable)
        copyTrackingsToPushNotifications(db)
    }
}

/**
 * Each event is ranked by its eventTime parsed in the system default zone, and a missing or
 * unparsable time counts as 0. The chosen event's time is parsed again, so an item with no events,
 * or whose newest event has no usable time, yields 0.
 */
internal fun V8TIShipment.V8TIItem.latestEventEpochMillis(): Long {
    return events.maxByOrNull { trackingEvent ->
        trackingEvent.eventTime?.toNttInstant(ZoneId.systemDefault())?.toEpochMilli() ?: 0L
    }?.eventTime?.toNttInstant(ZoneId.systemDefault())?.toEpochMilli() ?: 0L
}
