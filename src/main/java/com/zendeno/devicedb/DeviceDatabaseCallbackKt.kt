/*
 * Creates PushNotifications with the identifier and metadata columns, which the version 2 upgrade
 * copies renamed old rows into; trimMargin strips each line's leading bar.
 */
package com.zendeno.devicedb

import androidx.sqlite.db.SupportSQLiteDatabase

internal fun SupportSQLiteDatabase.execNewPushNotificationsContentProviderTableSQL() = execSQL(
    """
 |CREATE TABLE PushNotifications (
 |  pushNotificationTrackingId text,
 |  pushNotificationChannel text NOT NULL,
 |  pushNotificationType text NOT NULL,
 |  pushNotificationIdentifier text NOT NULL,
 |  pushNotificationMoments text,
 |  pushNotificationSubscriptionId text,
 |  pushNotificationMetadata text,
 |  pushNotificationIsDirty integer DEFAULT 1
 |);""".trimMargin()
)
