/*
 * Wires one driver into a database object, its single query object and the schema for the
 * TrackingPushNotification table. The query object receives this instance and reaches the adapters
 * through it whenever a shipment id is encoded or decoded.
 */
package app.tracking4

import app.tracking.notification.TrackingPushNotification
import pushnotification.TrackingPushNotificationDatabase

internal class TrackingPushNotificationDatabaseImpl(
    driver: c50.b_2,
    public val TrackingPushNotificationAdapter: TrackingPushNotification.Adapters,
) : a50.g_2(driver), TrackingPushNotificationDatabase {
    /**
     * The constructor property TrackingPushNotificationAdapter is set before this initializer
     * runs, so the queries can use the adapters from the start.
     */
    public override val queries: TrackingPushNotificationQueriesImpl =
            TrackingPushNotificationQueriesImpl(this, driver)

    public object Schema : c50.b_2.b_3 {
        // Creates the TrackingPushNotification table.
        public override fun a(driver: c50.b_2) {
            // A second insert with an existing shipmentId is ignored rather than failing, and
            // isDirty defaults to 1 when it is left out.
            driver.q1(null, """
                |CREATE TABLE TrackingPushNotification(
                |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE,
                |    elleDorString TEXT NOT NULL,
                |    isDirty INTEGER DEFAULT 1 NOT NULL,
                |    shouldNotifyDelivery INTEGER NOT NULL,
                |    shouldNotifyProximity INTEGER NOT NULL, -- do not use
                |    shouldNotifyEvents INTEGER NOT NULL,
                |    shouldNotifyRefund INTEGER NOT NULL, -- do not use
                |    shouldNotifyDelivered INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
        }
    }
}
