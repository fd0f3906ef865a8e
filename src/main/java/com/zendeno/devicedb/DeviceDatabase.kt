/*
 * Groups the SQLDelight queries for tracking push notifications and geofences into one
 * transactional database; the companion supplies its schema and builds instances from a driver.
 */
package com.zendeno.devicedb

import com.zendeno.devicedb.devicedb.newInstance
import com.zendeno.devicedb.devicedb.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface DeviceDatabase : Transacter {
    val trackingPushNotificationQueries: TrackingPushNotificationQueries

    val geofenceQueries: GeofenceQueries

    companion object {
        /**
         * The getter resolves the schema on each access rather than storing it.
         */
        val Schema: SqlDriver.Schema
            get() = DeviceDatabase::class.schema

        /**
         * Lets callers write DeviceDatabase(driver, adapter), passing the column adapter that
         * TrackingPushNotification rows need.
         */
        operator fun invoke(
            driver: SqlDriver,
            TrackingPushNotificationAdapter: TrackingPushNotification.Adapter,
        ): DeviceDatabase = DeviceDatabase::class.newInstance(driver, TrackingPushNotificationAdapter)
    }
}
