/*
 * Extension functions on w60.d_2 that return the table's Schema object and build a
 * TrackingPushNotificationDatabaseImpl from a driver and the column adapters.
 */
package app.tracking4

import app.tracking.notification.TrackingPushNotification
import pushnotification.TrackingPushNotificationDatabase

public fun w60.d_2.schema(): c50.b_2.b_3 = TrackingPushNotificationDatabaseImpl.Schema

public fun w60.d_2.`newDatabase`(
  driver: c50.b_2,
  TrackingPushNotificationAdapter: TrackingPushNotification.Adapters,
): TrackingPushNotificationDatabase = TrackingPushNotificationDatabaseImpl(driver, TrackingPushNotificationAdapter)
