/*
 * Reads and writes opening hours. The selects wrap their SQL in Query objects; mapOpeningHour
 * decodes each cursor row and hands it to the caller's mapper. Each write calls notifyQueries on
 * allListeners so that live queries re-run; inside a transaction the refresh waits until commit.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Opening_hour
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Queries of ServicePointOpeningHour.sq. Changes here also refresh the cluster query, which joins
 * opening_hour.
 */
class ServicePointOpeningHourQueries2 internal constructor(
  private val database: ServicePointsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Holds the queries of this select that have at least one listener. Copy-on-write allows
   * iteration during a notification while listeners change.
   */
  internal val selectAllOpeningHours: MutableList<Query<*>> = copyOnWriteList()

  internal val selectOpeningHoursForServicePoint: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The list is built anew on each notification, so newly registered queries are covered. The
   * cluster entry is the internal list of ServicePointQueries2, whose rows change when this table
   * does.
   */
  private fun allListeners(): List<Query<*>> = selectAllOpeningHours +
      selectOpeningHoursForServicePoint + database.servicePointQueries.selectAllClusterServicePoints

  /**
   * The mapper receives the decoded day and times; the overload below uses the Opening_hour
   * constructor as the mapper.
   */
  fun <T : Any> selectAllOpeningHours(day: DayOfWeek, mapper: (
    servicePointId: String,
    countryCode: String,
    openDay: DayOfWeek,
    openTime: LocalTime,
    closeTime: LocalTime
  ) -> T): Query<T> = SelectAllOpeningHoursQuery(day) { cursor ->
    mapOpeningHour(cursor, mapper)
  }

  fun selectAllOpeningHours(day: DayOfWeek): Query<Opening_hour> =
      selectAllOpeningHours(day, ::Opening_hour)

  fun <T : Any> selectOpeningHoursForServicePoint(
    servicePointId: String,
    countryCode: String,
    mapper: (
      servicePointId: String,
      countryCode: String,
      openDay: DayOfWeek,
      openTime: LocalTime,
      closeTime: LocalTime
    ) -> T
  ): Query<T> = SelectOpeningHoursForServicePointQuery(servicePointId, countryCode) { cursor ->
    mapOpeningHour(cursor, mapper)
  }

  fun selectOpeningHoursForServicePoint(servicePointId: String, countryCode: String):
      Query<Opening_hour> = selectOpeningHoursForServicePoint(servicePointId, countryCode,
      ::Opening_hour)

  /**
   * Positions 0 to 4 follow both select lists, and each column goes through its own adapter. A
   * NULL in any column throws from !!.
   */
  private fun <T : Any> mapOpeningHour(
    cursor: SqlCursor,
    mapper: (String, String, DayOfWeek, LocalTime, LocalTime) -> T
  ): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    database.opening_hourAdapter.openDayAdapter.decode(cursor.getLong(2)!!),
    database.opening_hourAdapter.openTimeAdapter.decode(cursor.getString(3)!!),
    database.opening_hourAdapter.closeTimeAdapter.decode(cursor.getString(4)!!)
  )

  /**
   * Each call adds one row, so split hours on one day take several inserts. For example, (MONDAY,
   * 09:00, 12:00) and (MONDAY, 13:00, 17:00) both come back from selectAllOpeningHours(MONDAY).
   */
  fun insertOpeningHour(
    servicePointId: String,
    countryCode: String,
    openDay: DayOfWeek,
    openTime: LocalTime,
    closeTime: LocalTime
  ) {
    driver.execute(-182725241, """
    |INSERT INTO opening_hour(servicePointId, countryCode, openDay, openTime, closeTime)
    |VALUES (?,?,?,?,?)
    """.trimMargin(), 5) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
      // This is the same openDayAdapter that binds the day in selectAllOpeningHours and in the
      // cluster query, so stored and queried days compare equal.
      bindLong(3, database.opening_hourAdapter.openDayAdapter.encode(openDay))
      bindString(4, database.opening_hourAdapter.openTimeAdapter.encode(openTime))
      bindString(5, database.opening_hourAdapter.closeTimeAdapter.encode(closeTime))
    }
    notifyQueries(-182725241, ::allListeners)
  }

  /**
   * Removes the hours for every day of the point together; replacing them means a delete followed
   * by one insert per open-close pair.
   */
  fun deleteOpeningHour(servicePointId: String, countryCode: String) {
    driver.execute(1749493589, """
    |DELETE FROM opening_hour
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }
    notifyQueries(1749493589, ::allListeners)
  }

  /**
   * Stores day so that a re-run after a notification binds the same weekday; the base Query
   * registers on selectAllOpeningHours.
   */
  private inner class SelectAllOpeningHoursQuery<out T : Any>(
    val day: DayOfWeek,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllOpeningHours, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1955287264, """
    |SELECT servicePointId,
    |       countryCode,
    |       openDay,
    |       openTime,
    |       closeTime
    |FROM opening_hour
    |WHERE openDay = ?
    """.trimMargin(), 1) {
      bindLong(1, database.opening_hourAdapter.openDayAdapter.encode(day))
    }

    override fun toString(): String = "ServicePointOpeningHour.sq:selectAllOpeningHours"
  }

  /**
   * Keeps the two-part key, so a re-run returns the same point's hours across all days.
   */
  private inner class SelectOpeningHoursForServicePointQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectOpeningHoursForServicePoint, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1953887819, """
    |SELECT servicePointId,
    |       countryCode,
    |       openDay,
    |       openTime,
    |       closeTime
    |FROM opening_hour
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }

    override fun toString(): String =
        "ServicePointOpeningHour.sq:selectOpeningHoursForServicePoint"
  }
}
