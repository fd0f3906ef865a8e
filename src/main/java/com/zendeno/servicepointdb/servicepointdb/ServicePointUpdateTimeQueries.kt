/*
 * Reads and writes the service_points_update_time table, in which setUpdateTime only ever writes
 * the row with singletonId 0. The time is stored as a long through timeAdapter and decoded back to
 * an Instant on read. After each write the listeners of selectUpdateTime are notified, so a
 * listened query re-runs and picks up the new time.
 */
package com.zendeno.servicepointdb.servicepointdb

import com.zendeno.servicepointdb.Service_points_update_time
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.Instant

/**
 * Queries of ServicePointUpdateTime.sq: the single row holding the time of the last update.
 */
class ServicePointUpdateTimeQueries internal constructor(
  private val database: ServicePointsDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver) {
  internal val selectUpdateTime: MutableList<Query<*>> = copyOnWriteList()

  /**
   * LIMIT 1 gives at most one row; if the table has no row yet, the query returns none, and
   * callers that expect exactly one value must handle that.
   */
  fun <T : Any> selectUpdateTime(mapper: (singletonId: Long, time: Instant) -> T): Query<T> =
      Query(1583035684, selectUpdateTime, driver, "ServicePointUpdateTime.sq", "selectUpdateTime",
      "SELECT * FROM service_points_update_time LIMIT 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.service_points_update_timeAdapter.timeAdapter.decode(cursor.getLong(1)!!)
    )
  }

  fun selectUpdateTime(): Query<Service_points_update_time> =
      selectUpdateTime(::Service_points_update_time)

  /**
   * Writes the one row (singletonId 0); a later call replaces it through the primary key.
   */
  fun setUpdateTime(time: Instant) {
    driver.execute(-383344986, """
    |INSERT OR REPLACE INTO service_points_update_time(singletonId, time)
    |VALUES (0, ?)
    """.trimMargin(), 1) {
      bindLong(1, database.service_points_update_timeAdapter.timeAdapter.encode(time))
    }
    // Only the one list of this class is notified, since no other query here reads this table.
    notifyQueries(-383344986) { selectUpdateTime }
  }
}
