/*
 * Runs SQL on the dropoff_time table through a SqlDriver and maps rows either to DropOffTime or to
 * a caller's own type. Reads return Query objects that register in one of two listener lists.
 * Insert and delete each run one statement, then notify both lists plus the listener lists of the
 * special-date and update-time query groups, so listening queries re-run. Weekday and time values
 * pass through the database's adapters, encoded when bound and decoded when read.
 */
package app.openhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import app.servicepoint.DropOffTime
import app.servicepoint.DropOffTimeQueriesApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class DropOffTimeQueries(
    private val database: ServicePointDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), DropOffTimeQueriesApi {
  /**
   * Listener list for every WeekdayQuery; both insert and delete notify it.
   */
  val selectAllKeys: MutableList<Query<*>> = copyOnWriteList()

  val selectForServicePointKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Reads columns by position, matching the SELECT order in WeekdayQuery: 0 id, 1 country, 2
   * weekday stored as a long, 3 time stored as a string. Each !! throws if that column is NULL.
   */
  fun <T : Any> createWeekdayQuery(currentDay: DayOfWeek, mapper: (
    servicePointId: String,
    countryCode: String,
    weekday: DayOfWeek,
    latestTime: LocalTime,
  ) -> T): Query<T> = WeekdayQuery(currentDay) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.dropoffTimeAdapter.weekdayAdapter.decode(cursor.getLong(2)!!),
      database.dropoffTimeAdapter.latestTimeAdapter.decode(cursor.getString(3)!!)
    )
  }

  override fun selectByWeekday(currentDay: DayOfWeek): Query<DropOffTime> = createWeekdayQuery(currentDay)
      { servicePointId, countryCode, weekday, latestTime ->
    DropOffTime(servicePointId, countryCode, weekday, latestTime)
  }

  /**
   * Removes every row for the id and country pair. When no row matches, nothing is removed and
   * notifyQueries still runs.
   */
  override fun deleteDropOffTime(servicePointId: String, countryCode: String) {
    driver.execute(-1547224075, """
        |DELETE FROM dropoff_time
        |WHERE servicePointId = ? AND countryCode = ?
        """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }
    // Listeners of other query groups are notified after a delete, together with selectAllKeys
    // and selectForServicePointKeys of this class.
    notifyQueries(-1547224075) {
        database.specialDateQueries.servicePointListeners + database.specialDateQueries.dayListeners + database.servicePointsUpdateTimeQueries.selectAllKeys + selectAllKeys + selectForServicePointKeys
    }
  }

  /**
   * The weekday is fixed when the query is made, and each execute reads the table again for it, so
   * a notified listener sees rows written since.
   */
  inner class WeekdayQuery<out T : Any>(
    val currentDay: DayOfWeek,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectAllKeys, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(570515577, """
    |SELECT
    |servicePointId,
    |countryCode,
    |weekday,
    |latestTime
    |FROM dropoff_time
    |WHERE weekday = ?
    """.trimMargin(), 1) {
      // The same adapter that insert uses makes equal weekdays produce equal stored values, so the
      // WHERE can match them.
      bindLong(1, database.dropoffTimeAdapter.weekdayAdapter.encode(currentDay))
    }

    override fun toString(): String = "ServicePointDropOffTime.sq:selectAllServicePointDropOffTimes"
  }

  /**
   * Uses the same positional column mapping as createWeekdayQuery, so both SELECTs must keep the
   * same column order.
   */
  fun <T : Any> createServicePointQuery(
    servicePointId: String,
    countryCode: String,
    mapper: (
      servicePointId: String,
      countryCode: String,
      weekday: DayOfWeek,
      latestTime: LocalTime,
    ) -> T,
  ): Query<T> = ServicePointQuery(servicePointId, countryCode) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      database.dropoffTimeAdapter.weekdayAdapter.decode(cursor.getLong(2)!!),
      database.dropoffTimeAdapter.latestTimeAdapter.decode(cursor.getString(3)!!)
    )
  }

  /**
   * The underscored names keep the row values apart from the arguments; given the WHERE clause,
   * they hold equal values.
   */
  override fun selectForServicePoint(servicePointId: String, countryCode: String):
      Query<DropOffTime> = createServicePointQuery(servicePointId, countryCode)
      { servicePointId_, countryCode_, weekday, latestTime ->
    DropOffTime(servicePointId_, countryCode_, weekday, latestTime)
  }

  /**
   * Registers on selectForServicePointKeys, which insert and delete here notify.
   */
  private inner class ServicePointQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectForServicePointKeys, mapper) {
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

  /**
   * Binds the four values in column order, with weekday and time encoded by the same adapters that
   * decode them on read.
   */
  override fun insertDropOffTime(
    servicePointId: String,
    countryCode: String,
    weekday: DayOfWeek,
    latestTime: LocalTime,
  ) {
    driver.execute(815524391, """
        |INSERT INTO dropoff_time(servicePointId, countryCode, weekday, latestTime)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
      bindLong(3, database.dropoffTimeAdapter.weekdayAdapter.encode(weekday))
      bindString(4, database.dropoffTimeAdapter.latestTimeAdapter.encode(latestTime))
    }
    // Notifies the same lists as delete, so weekday queries and service point queries both see the
    // new row.
    notifyQueries(815524391) {
        database.specialDateQueries.servicePointListeners + database.specialDateQueries.dayListeners + database.servicePointsUpdateTimeQueries.selectAllKeys + selectAllKeys + selectForServicePointKeys
    }
  }

}
