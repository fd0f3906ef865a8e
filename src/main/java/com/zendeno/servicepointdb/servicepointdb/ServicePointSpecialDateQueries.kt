/*
 * Reads and writes rows of the special_date table through the SqlDriver, and hands each row either
 * to a caller-supplied mapper or to the Special_date constructor. Both selects share
 * mapSpecialDate, which reads the cursor by column position, turns the stored isClosed integer
 * into a Boolean and decodes the two dates with the database's adapters. Each live select query
 * sits in one of two listener lists. Insert and delete notify both lists through allListeners, so
 * any listened query re-runs after a write made through this class.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Special_date
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.Instant

/**
 * Queries of ServicePointSpecialDate.sq. SELECT * reads special_date in table column order.
 */
class ServicePointSpecialDateQueries internal constructor(
  private val database: ServicePointsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * Queries of selectAllSpecialDates that are currently listened to; notifyQueries walks this list
   * after a write.
   */
  internal val selectAllSpecialDates: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Queries of selectSpecialDateForServicePoint for every servicePointId and countryCode pair, so
   * a write notifies each of them whichever row it touched.
   */
  internal val selectSpecialDateForServicePoint: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Builds a new combined list on each call, so a notification sees the queries registered at that
   * moment.
   */
  private fun allListeners(): List<Query<*>> = selectAllSpecialDates +
      selectSpecialDateForServicePoint

  /**
   * A full scan with no WHERE and no ORDER BY, so rows come in whatever order the database returns
   * them; an empty table gives an empty result.
   */
  fun <T : Any> selectAllSpecialDates(mapper: (
    servicePointId: String,
    countryCode: String,
    holidayName: String?,
    isClosed: Boolean,
    startDate: Instant,
    endDate: Instant,
    openTime: String?,
    closeTime: String?
  ) -> T): Query<T> = Query(-952741046, selectAllSpecialDates, driver,
      "ServicePointSpecialDate.sq", "selectAllSpecialDates", """
  |SELECT *
  |FROM special_date
  """.trimMargin()) { cursor ->
    mapSpecialDate(cursor, mapper)
  }

  /**
   * The Special_date constructor serves as the mapper, so its parameters must keep the same order
   * as the eight columns.
   */
  fun selectAllSpecialDates(): Query<Special_date> = selectAllSpecialDates(::Special_date)

  /**
   * Returns the inner query class rather than a plain Query, because the two bind values belong to
   * each call; the row mapping is shared with selectAllSpecialDates.
   */
  fun <T : Any> selectSpecialDateForServicePoint(
    servicePointId: String,
    countryCode: String,
    mapper: (
      servicePointId: String,
      countryCode: String,
      holidayName: String?,
      isClosed: Boolean,
      startDate: Instant,
      endDate: Instant,
      openTime: String?,
      closeTime: String?
    ) -> T
  ): Query<T> = SelectSpecialDateForServicePointQuery(servicePointId, countryCode) { cursor ->
    mapSpecialDate(cursor, mapper)
  }

  fun selectSpecialDateForServicePoint(servicePointId: String, countryCode: String):
      Query<Special_date> = selectSpecialDateForServicePoint(servicePointId, countryCode,
      ::Special_date)

  /**
   * Indices follow the table column order that SELECT * returns: 0 servicePointId, 1 countryCode,
   * 2 holidayName, 3 isClosed, 4 startDate, 5 endDate, 6 openTime, 7 closeTime. Columns 0, 1, 3, 4
   * and 5 are asserted non-null, so a NULL in any of them throws. isClosed is true only for the
   * value 1; a stored 0, or any other value, maps to false.
   */
  private fun <T : Any> mapSpecialDate(
    cursor: SqlCursor,
    mapper: (String, String, String?, Boolean, Instant, Instant, String?, String?) -> T
  ): T = mapper(
    cursor.getString(0)!!,
    cursor.getString(1)!!,
    cursor.getString(2),
    cursor.getLong(3)!! == 1L,
    database.special_dateAdapter.startDateAdapter.decode(cursor.getLong(4)!!),
    database.special_dateAdapter.endDateAdapter.decode(cursor.getLong(5)!!),
    cursor.getString(6),
    cursor.getString(7)
  )

  fun insertSpecialDate(
    servicePointId: String,
    countryCode: String,
    holidayName: String?,
    isClosed: Boolean,
    startDate: Instant,
    endDate: Instant,
    openTime: String?,
    closeTime: String?
  ) {
    // The eight placeholders are bound 1-based below, and the parameter count passed here must
    // stay equal to them.
    driver.execute(1052180071, """
    |INSERT INTO special_date(servicePointId, countryCode, holidayName, isClosed, startDate, endDate, openTime, closeTime)
    |VALUES (?,?,?,?,?, ?, ?, ?)
    """.trimMargin(), 8) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
      bindString(3, holidayName)
      // Written as 1 or 0, which mapSpecialDate reads back by comparing with 1.
      bindLong(4, if (isClosed) 1L else 0L)
      // Encoded with the same adapters that mapSpecialDate decodes with, so the stored long is
      // whatever startDateAdapter and endDateAdapter produce.
      bindLong(5, database.special_dateAdapter.startDateAdapter.encode(startDate))
      bindLong(6, database.special_dateAdapter.endDateAdapter.encode(endDate))
      bindString(7, openTime)
      bindString(8, closeTime)
    }
    // Both lists are notified, because a new row can show up in the full list and in a filtered
    // query.
    notifyQueries(1052180071, ::allListeners)
  }

  /**
   * Deletes every row for the pair, so all special dates of that service point in that country go
   * together; no matching row means nothing changes.
   */
  fun deleteSpecialDate(servicePointId: String, countryCode: String) {
    driver.execute(-1310568395, """
    |DELETE FROM special_date
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }
    // Notifies the same two lists as insertSpecialDate.
    notifyQueries(-1310568395, ::allListeners)
  }

  /**
   * Passing the selectSpecialDateForServicePoint list to Query registers this query there. execute
   * binds this instance's own two values each time, so a re-run after a notification reads the
   * same service point again.
   */
  private inner class SelectSpecialDateForServicePointQuery<out T : Any>(
    val servicePointId: String,
    val countryCode: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectSpecialDateForServicePoint, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-2063133088, """
    |SELECT *
    |FROM special_date
    |WHERE servicePointId = ? AND countryCode = ?
    """.trimMargin(), 2) {
      bindString(1, servicePointId)
      bindString(2, countryCode)
    }

    override fun toString(): String =
        "ServicePointSpecialDate.sq:selectSpecialDateForServicePoint"
  }
}
