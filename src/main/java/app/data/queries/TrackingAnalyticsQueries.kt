/*
 * Keeps one TrackingAnalytics record per search string, with flags for whether flex data and
 * JalraVex data have been received. Each write runs its SQL through driver.execute and then calls
 * notifyQueries with both countListeners and searchListeners. As a result, any live count or
 * analytics query re-runs after every insert, update or delete. The notify step must follow the
 * execute, or listeners would re-read data that has not yet changed.
 */
package app.data.queries

import app.delivery2.ParcelSettingsView
import app.delivery2.TrackingAnalytics
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class TrackingAnalyticsQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver = driver), ParcelSettingsView {
  /**
   * SearchCountQuery instances register here.
   */
  internal val countListeners: MutableList<Query<*>> = copyOnWriteList()
  /**
   * SearchAnalyticsQuery instances register here.
   */
  internal val searchListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Only searchString is written; both flag columns take whatever the table defines for them.
   */
  override fun insertSearch(searchString: String) {
    driver.execute(
      identifier = 1759384070,
      sql = """INSERT INTO TrackingAnalytics(searchString) VALUES(?)""",
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    // Both lists are notified because a new row changes the count as well as the row results.
    notifyQueries(1759384070) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * Removes every row with this search string; when nothing matches, nothing is removed and no
   * error is raised, but listeners are still notified.
   */
  override fun deleteSearch(searchString: String) {
    driver.execute(
      identifier = 750414289,
      sql = """
      |DELETE FROM TrackingAnalytics
      |WHERE searchString = ?
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(750414289) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  override fun selectAnalytics(
    searchString: String,
  ): Query<TrackingAnalytics> = selectAnalyticsWithMapper(
    searchString = searchString
  ) { searchString_, hasReceivedFlexData, hasReceivedJalraVexData ->
    TrackingAnalytics(
      searchString = searchString_,
      hasReceivedFlexData = hasReceivedFlexData,
      hasReceivedJalraVexData = hasReceivedJalraVexData,
    )
  }

  /**
   * COUNT(*) always returns exactly one row, so the assertion holds; a search string with no rows
   * gives 0.
   */
  override fun selectCountForSearch(
    searchString: String,
  ): Query<Long> = SearchCountQuery(
    searchString = searchString
  ) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Creates the row with the flex flag already at 1 in one statement, rather than inserting and
   * then calling setFlexReceived.
   */
  override fun insertWithFlexData(
    searchString: String
  ) {
    driver.execute(
      identifier = -1684192335,
      sql = """
      |INSERT INTO TrackingAnalytics(
      |    searchString,
      |    hasReceivedFlexData
      |)
      |VALUES (?, 1)
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(-1684192335) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * The UPDATE only touches rows that already exist; with no row for the string nothing is
   * written, and insertWithJalraVex is the call that creates one with this flag set.
   */
  override fun setJalraVexReceived(searchString: String) {
    driver.execute(
      identifier = 1589149823,
      sql = """
      |UPDATE TrackingAnalytics
      |SET hasReceivedJalraVexData = 1
      |WHERE searchString = ?
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(1589149823) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * Clears the whole table; every live count then reads 0 and every analytics query returns no
   * rows.
   */
  override fun deleteAll() {
    driver.execute(
      identifier = 113514434,
      sql = """DELETE FROM TrackingAnalytics""",
      parameters = 0,
    )
    notifyQueries(113514434) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * Sets the flag on every row matching the string, and leaves hasReceivedJalraVexData unchanged.
   */
  override fun setFlexReceived(
    searchString: String,
  ) {
    driver.execute(
      identifier = 1667572274,
      sql = """
      |UPDATE TrackingAnalytics
      |SET hasReceivedFlexData = 1
      |WHERE searchString = ?
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(1667572274) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * Mirror of insertWithFlexData for the JalraVex flag.
   */
  override fun insertWithJalraVex(searchString: String) {
    driver.execute(
      identifier = 1060287230,
      sql = """
      |INSERT INTO TrackingAnalytics(
      |    searchString,
      |    hasReceivedJalraVexData
      |)
      |VALUES (?, 1)
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(1060287230) {
      database.trackingAnalyticsQueries.countListeners +
        database.trackingAnalyticsQueries.searchListeners
    }
  }

  /**
   * Columns are read by position, so the table's column order must stay searchString,
   * hasReceivedFlexData, hasReceivedJalraVexData. Flags are stored as integers and only the
   * value 1 maps to true. The non-null assertions fail on a NULL flag column.
   */
  fun <T : Any> selectAnalyticsWithMapper(
    searchString: String,
    mapper: (
      searchString: String,
      hasReceivedFlexData: Boolean,
      hasReceivedJalraVexData: Boolean,
    ) -> T,
  ): Query<T> = SearchAnalyticsQuery(
    searchString = searchString
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!! == 1L
    )
  }

  /**
   * Yields one mapped result per matching row and re-runs whenever searchListeners is notified.
   */
  private inner class SearchAnalyticsQuery<out T : Any>(
    val searchString: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(searchListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = 567141794,
      sql = """
      |SELECT * FROM TrackingAnalytics
      |WHERE searchString = ?
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }

    override fun toString(): String = "TrackingAnalytics.sq:selectAnalyticsDataForSearchString"
  }

  /**
   * Kept in countListeners, separate from the analytics queries; every write in this class
   * notifies both lists anyway.
   */
  private inner class SearchCountQuery<out T : Any>(
    val searchString: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(countListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -1637991677,
      sql = """
      |SELECT COUNT(*)
      |FROM TrackingAnalytics
      |WHERE searchString = ?
      """.trimMargin(),
      parameters = 1,
    ) {
      bindString(1, searchString)
    }

    override fun toString(): String = "TrackingAnalytics.sq:selectCountForSearchString"
  }
}
