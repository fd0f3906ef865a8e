/*
 * Entry points on DeviceDatabase::class: create the tables with schema on a driver, then pass that
 * driver and the adapter to newInstance, which returns the internal implementation.
 */
package com.zendeno.devicedb.devicedb

import com.zendeno.devicedb.DeviceDatabase
import com.zendeno.devicedb.TrackingPushNotification
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public val KClass<DeviceDatabase>.schema: SqlDriver.Schema
  get() = DeviceDatabaseImpl.Schema

public fun KClass<DeviceDatabase>.newInstance(driver: SqlDriver,
    TrackingPushNotificationAdapter: TrackingPushNotification.Adapter): DeviceDatabase =
    DeviceDatabaseImpl(driver, TrackingPushNotificationAdapter)
