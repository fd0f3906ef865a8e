/*
 * Entry point to the service point tables. The generated implementation is created from a driver
 * plus one column adapter per table, and it exposes one query object per .sq file. As a Transacter
 * it can group inserts and deletes from several query objects into one transaction, so listeners
 * refresh once at commit.
 */
package com.zendeno.servicepointdb

import com.zendeno.servicepointdb.servicepointdb.ServicePointDropOffTimeQueries
import com.zendeno.servicepointdb.servicepointdb.ServicePointOpeningHourQueries2
import com.zendeno.servicepointdb.servicepointdb.ServicePointQueries2
import com.zendeno.servicepointdb.servicepointdb.ServicePointSpecialDateQueries
import com.zendeno.servicepointdb.servicepointdb.ServicePointUpdateTimeQueries
import com.zendeno.servicepointdb.servicepointdb.newInstance
import com.zendeno.servicepointdb.servicepointdb.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * The service point database: points, their opening hours, drop-off times, special dates and the
 * time of the last full update. All query objects share one driver.
 */
interface ServicePointsDatabase : Transacter {
  /**
   * The drop-off and opening-hour query objects reach into this object to refresh its cluster
   * query after their own writes.
   */
  val servicePointQueries: ServicePointQueries2

  val servicePointDropOffTimeQueries: ServicePointDropOffTimeQueries

  val servicePointOpeningHourQueries: ServicePointOpeningHourQueries2

  val servicePointSpecialDateQueries: ServicePointSpecialDateQueries

  val servicePointUpdateTimeQueries: ServicePointUpdateTimeQueries

  companion object {
    val Schema: SqlDriver.Schema
      get() = ServicePointsDatabase::class.schema

    /**
     * The database keeps these adapters, and the query objects read them for every bind and
     * decode. Each adapter must therefore convert both ways consistently with the rows already
     * stored.
     */
    operator fun invoke(
      driver: SqlDriver,
      dropoff_timeAdapter: Dropoff_time.Adapter,
      opening_hourAdapter: Opening_hour.Adapter,
      service_pointAdapter: Service_point.Adapter,
      service_points_update_timeAdapter: Service_points_update_time.Adapter,
      special_dateAdapter: Special_date.Adapter
    ): ServicePointsDatabase = ServicePointsDatabase::class.newInstance(driver, dropoff_timeAdapter,
        opening_hourAdapter, service_pointAdapter, service_points_update_timeAdapter,
        special_dateAdapter)
  }
}
