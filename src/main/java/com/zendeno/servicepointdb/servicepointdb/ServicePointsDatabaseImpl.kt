/*
 * Database implementation that ties a SqlDriver and per-table column adapters to five query
 * objects, and defines the schema they run against. Each query object receives this instance and
 * the same driver, so all of them share one transacter. Schema.create builds five tables and two
 * indexes, and the schema reports version 1.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Dropoff_time
import com.zendeno.servicepointdb.Opening_hour
import com.zendeno.servicepointdb.ServicePointsDatabase
import com.zendeno.servicepointdb.Service_point
import com.zendeno.servicepointdb.Service_points_update_time
import com.zendeno.servicepointdb.Special_date
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The adapters are public properties of this instance, and this instance is handed to every query
 * object below.
 */
internal class ServicePointsDatabaseImpl(
  driver: SqlDriver,
  val dropoff_timeAdapter: Dropoff_time.Adapter,
  val opening_hourAdapter: Opening_hour.Adapter,
  val service_pointAdapter: Service_point.Adapter,
  val service_points_update_timeAdapter: Service_points_update_time.Adapter,
  val special_dateAdapter: Special_date.Adapter
) : TransacterImpl(driver), ServicePointsDatabase {
  /**
   * Each query object is built once, at construction, with this transacter and the shared driver.
   */
  override val servicePointQueries: ServicePointQueries2 = ServicePointQueries2(this, driver)

  override val servicePointDropOffTimeQueries: ServicePointDropOffTimeQueries =
      ServicePointDropOffTimeQueries(this, driver)

  override val servicePointOpeningHourQueries: ServicePointOpeningHourQueries2 =
      ServicePointOpeningHourQueries2(this, driver)

  override val servicePointSpecialDateQueries: ServicePointSpecialDateQueries =
      ServicePointSpecialDateQueries(this, driver)

  override val servicePointUpdateTimeQueries: ServicePointUpdateTimeQueries =
      ServicePointUpdateTimeQueries(this, driver)

  object Schema : SqlDriver.Schema {
    // A driver compares this number with its stored version to choose between create and migrate.
    override val version: Int
      get() = 1

    // Statements run in order with no identifier and no bound parameters (the trailing 0). The
    // indexes come last because CREATE INDEX needs its table to exist.
    override fun create(driver: SqlDriver): Unit {
      driver.execute(null, """
          |CREATE TABLE special_date(
          |    servicePointId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    holidayName TEXT,
          |    isClosed INTEGER NOT NULL,
          |    startDate INTEGER NOT NULL,
          |    endDate INTEGER NOT NULL,
          |    openTime TEXT,
          |    closeTime TEXT
          |)
          """.trimMargin(), 0)
      // ON CONFLICT REPLACE on the composite key means inserting an existing (servicePointId,
      // countryCode) deletes the old row and writes the new one instead of failing.
      driver.execute(null, """
          |CREATE TABLE service_point(
          |    servicePointId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    streetName TEXT NOT NULL,
          |    streetNumber TEXT,
          |    postalCode TEXT NOT NULL,
          |    city TEXT NOT NULL,
          |    typeId INTEGER NOT NULL,
          |    groupTypeId INTEGER NOT NULL,
          |    boxTypeId INTEGER,
          |    locationDetail TEXT,
          |    isOptionalServicePoint INTEGER NOT NULL,
          |    located INTEGER,
          |    PRIMARY KEY (servicePointId, countryCode) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // One row per point and weekday; a second insert for the same weekday replaces the earlier
      // latestTime.
      driver.execute(null, """
          |CREATE TABLE dropoff_time(
          |    servicePointId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    weekday INTEGER NOT NULL,
          |    latestTime TEXT NOT NULL,
          |    PRIMARY KEY (servicePointId, countryCode, weekday) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // There is no primary key, so several rows per day are allowed and exact duplicates are
      // kept.
      driver.execute(null, """
          |CREATE TABLE opening_hour(
          |    servicePointId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    openDay INTEGER NOT NULL,
          |    openTime TEXT NOT NULL,
          |    closeTime TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // INTEGER PRIMARY KEY makes singletonId an alias of the SQLite rowid; time holds the Instant
      // after the adapter converts it to Long.
      driver.execute(null, """
          |CREATE TABLE service_points_update_time(
          |    singletonId INTEGER PRIMARY KEY NOT NULL,
          |    time INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The leading columns let a search filter by point and country, then read startDate in index
      // order.
      driver.execute(null,
          "CREATE INDEX special_dateIndex ON special_date(servicePointId, countryCode, startDate)",
          0)
      // Same layout for opening hours: point and country first, then openDay.
      driver.execute(null,
          "CREATE INDEX opening_hour_dayIndex ON opening_hour(servicePointId, countryCode, openDay)",
          0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}
