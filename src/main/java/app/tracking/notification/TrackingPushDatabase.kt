/*
 * Declares the database interface whose queries() returns TrackingNotificationView; its companion
 * hands schema lookup and construction to extension functions on the interface's class.
 */
package app.tracking.notification

import a50.f_2
import app.tracking4.newDatabase
import app.tracking4.schema
import c50.b_2

interface TrackingPushDatabase : f_2 {
    fun queries(): TrackingNotificationView

    companion object {
        fun schema(): b_2.b_3 = TrackingPushDatabase::class.schema()

        /**
         * The adapters supply ShipmentId column conversion.
         */
        fun newInstance(
            driver: b_2,
            TrackingPushNotificationAdapter: TrackingPushNotification.Adapters,
        ): TrackingPushDatabase = TrackingPushDatabase::class.newDatabase(
            driver,
            TrackingPushNotificationAdapter,
        )
    }
}
