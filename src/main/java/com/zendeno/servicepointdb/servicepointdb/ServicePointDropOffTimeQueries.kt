/*
 * Reads and writes drop-off times. Each select builds a Query whose execute binds its arguments
 * and runs the SQL, and every cursor row goes through mapDropoffTime into the caller's mapper.
 * Each write calls notifyQueries, which re-runs every live Query on the lists returned by
 * allListeners; inside a transaction the re-run waits until commit.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Dropoff_time
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime

/**
 * Queries of ServicePointDropOffTime.sq. Changes here also refresh the cluster query, which joins
 * dropoff_time.
 */
class ServicePointDropOffTimeQueries internal constructor(
  private val database: ServicePointsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Holds the Query objects of this select that currently have listeners. Copy-on-write lets a
   * notification iterate the list while listeners are added or removed.
   */
  internal val selectAllServicePointDropOffTimes: MutableList<Query<*>> = copyOnWriteList()

  internal val selectDropoffTimeForServicePoint: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The list is built on each call, so Query objects registered since the last write are included.
   * The cluster entry reads the internal list of ServicePointQueries2 through the shared database.
   */
  private fun allListeners(): List<Query<*>> = selectAllServicePointDropOffTimes +
      selectDropoffTimeForServicePoint + database.servicePointQueries.selectAllClusterServicePoints

  /**
   * The mapper receives values that are already decoded, so callers can build any type without
   * touching the cursor; the overload below passes the Dropoff_time constructor as the mapper.
   */
  fun <T : Any> selectAllServicePointDropOffTimes(day: DayOfWeek, mapper: (
    servicePointId: String,
    countryCode: String,
    weekday: DayOfWeek,
    latestTime: LocalTime
  ) -> T): Query<T> = SelectAllServicePointDropOffTimesQuery(day) { cursor ->
    mapDropoffTime(cursor, mapper)
  }

  fun selectAllServicePointDropOffTimes(day: DayOfWeek): Query<Dropoff_time> =
      selectAllServicePointDropOffTimes(day, ::Dropoff_time)

  fun <T : Any> selectDropoffTimeForServicePoint(
    servicePointId: String,
    countryCode: String,
    mapper: (
      servicePointId: String,
      countryCode: String,
      weekday: DayOfWeek,
      latestTime: LocalTime
    ) -> T
  ): Query<T> = SelectDropoffTimeForServicePointQuery(servicePointId, countryCode) { cursor ->
    mapDropoffTime(cursor, mapper)
  }

  fun selectDropoffTimeForServicePoint(servicePointId: String, countryCode: String):
      Query<Dropoff_time> = selectDropoffTimeForServicePoint(servicePointId, countryCode,
      ::Dropoff_time)

  /**
   * Positions 0 to 3 match the select lists of both queries. Every column is unwrapped with !!, so
   * a NULL in any of them throws NullPointerException.
   */
  private fun <T : Any> mapDropoffTime(
    cursor: SqlCursor,
    mapper: (String, String, DayOfWeek, LocalTime) -> T
  ): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    database.dropoff_timeAdapter.weekdayAdapter.decode(cursor.getLong(2)!!),
    database.dropoff_timeAdapter.latestTimeAdapter.decode(cursor.getString(3)!!)
  )

  fun insertDropOffTime(
    servicePointId: String,
    countryCode: String,
    dayOfWeek: DayOfWeek,
    time: LocalTime
  ) {
    driver.execute(815524391, """
    |INSERT INTO dropoff_time(servicePointId, countryCode, weekday, latestTime)
    |VALUES (?, ?, ?, ?)
    """.trimMargin(), 4) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
      // This uses the same adapter that selectAllServicePointDropOffTimes uses to bind its day, so
      // the stored weekday and the queried weekday compare equal.
      bindLong(3, database.dropoff_timeAdapter.weekdayAdapter.encode(dayOfWeek))
      bindString(4, database.dropoff_timeAdapter.latestTimeAdapter.encode(time))
    }
    notifyQueries(815524391, ::allListeners)
  }

  /**
   * Removes the rows for every weekday of the point at once.
   */
  fun deleteDropOffTime(servicePointId: String, countryCode: String) {
    driver.execute(-1547224075, """
    |DELETE FROM dropoff_time
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }
    notifyQueries(-1547224075, ::allListeners)
  }

  /**
   * Keeps day so that each re-run after a notification binds the same weekday. Passing
   * selectAllServicePointDropOffTimes to the base Query ties it to the notifications above.
   */
  private inner class SelectAllServicePointDropOffTimesQuery<out T : Any>(
    val day: DayOfWeek,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectAllServicePointDropOffTimes, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(570515577, """
    |SELECT
    |servicePointId,
    |countryCode,
    |weekday,
    |latestTime
    |FROM dropoff_time
    |WHERE weekday = ?
    """.trimMargin(), 1) {
      bindLong(1, database.dropoff_timeAdapter.weekdayAdapter.encode(day))
    }

    override fun toString(): String =
        "ServicePointDropOffTime.sq:selectAllServicePointDropOffTimes"
  }

  /**
   * Keeps the two-part key, so a re-run returns the same point's rows for all weekdays.
   */
  private inner class SelectDropoffTimeForServicePointQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectDropoffTimeForServicePoint, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-210991488, """
    |SELECT servicePointId,
    |       countryCode,
    |       weekday,
    |       latestTime
    |FROM dropoff_time
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }

    override fun toString(): String =
        "ServicePointDropOffTime.sq:selectDropoffTimeForServicePoint"
  }
}
