/*
 * Factory entry points on ServicePointsDatabase's KClass that hide the internal implementation, so
 * callers get a database and its schema without naming ServicePointsDatabaseImpl. JvmName sets the
 * Java class name these top-level declarations compile into.
 */
@file:JvmName("ServicePointsDatabaseImplKt")

package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Dropoff_time
import com.zendeno.servicepointdb.Opening_hour
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.zendeno.servicepointdb.Service_point
import com.zendeno.servicepointdb.Service_points_update_time
import com.zendeno.servicepointdb.Special_date
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Forwards the driver and each adapter unchanged to the internal constructor and returns the
 * result typed as the public interface.
 */
fun KClass<ServicePointsDatabase>.newInstance(
  driver: SqlDriver,
  dropoff_timeAdapter: Dropoff_time.Adapter,
  opening_hourAdapter: Opening_hour.Adapter,
  service_pointAdapter: Service_point.Adapter,
  service_points_update_timeAdapter: Service_points_update_time.Adapter,
  special_dateAdapter: Special_date.Adapter
): ServicePointsDatabase = ServicePointsDatabaseImpl(driver, dropoff_timeAdapter, opening_hourAdapter,
    service_pointAdapter, service_points_update_timeAdapter, special_dateAdapter)

/**
 * Returns the single shared Schema object, not a new instance.
 */
val KClass<ServicePointsDatabase>.schema: SqlDriver.Schema
  get() = ServicePointsDatabaseImpl.Schema
