/*
 * Implements DeviceDatabase over one SqlDriver, which the TransacterImpl base and both query
 * objects share, so their statements run through the same driver and its transactions. Schema
 * creates both tables on a fresh database at version 1. The tables have to exist before either
 * query object is used.
 */
package com.zendeno.devicedb.devicedb

import com.zendeno.devicedb.DeviceDatabase
import com.zendeno.devicedb.TrackingPushNotification
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class DeviceDatabaseImpl(
  driver: SqlDriver,
  val trackingPushNotificationAdapter: TrackingPushNotification.Adapter
) : TransacterImpl(driver), DeviceDatabase {
  override val trackingPushNotificationQueries: TrackingPushNotificationQueriesImpl =
      TrackingPushNotificationQueriesImpl(this, driver)

  override val geofenceQueries: GeofenceQueriesImpl = GeofenceQueriesImpl(driver)

  internal object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver): Unit {
      // Because of ON CONFLICT IGNORE, inserting a row whose shipmentId already exists keeps the
      // stored row unchanged and raises no error. Flags are stored as INTEGER, and isDirty is 1
      // when an insert leaves it out.
      driver.execute(null, """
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
      driver.execute(null, GeofenceQueriesImpl.CREATE_TABLE, 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
