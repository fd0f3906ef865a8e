/*
 * Keeps analytics flags keyed by search string in TrackingAnalytics. Insert variants create a row
 * with no flag set or with one flag already at 1, and update variants set a flag on an existing
 * row; there is also a delete, a count and a select. Every statement binds only the search string,
 * while flag values are literals in the SQL. Writes name TrackingAnalytics, the only entry in
 * readTables.
 */
package com.zendeno.persistence.persistence

import com.zendeno.persistence.TrackingAnalytics
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class TrackingAnalyticsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.TrackingAnalyticsQueries {
  /**
   * Writes to any other table never reach these selects through queriesReading.
   */
  override val readTables: Set<String> = setOf("TrackingAnalytics")

  /**
   * The new row holds only the search string, and its flag columns take their defaults.
   */
  override fun insertDefaultAnalyticsDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:insertDefaultAnalyticsDataForSearchString",
        "INSERT INTO TrackingAnalytics(searchString) VALUES(?)", 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  /**
   * Creates the row with hasReceivedFlexData already at 1 in one statement, rather than an insert
   * followed by setHasReceivedFlexDataForSearchString.
   */
  override fun insertHasReceivedFlexDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:insertHasReceivedFlexDataForSearchString", """
        |INSERT INTO TrackingAnalytics(
        |    searchString,
        |    hasReceivedFlexData
        |)
        |VALUES (?, 1)
        """.trimMargin(), 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  override fun insertHasReceivedJalraVexDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:insertHasReceivedJalraVexDataForSearchString", """
        |INSERT INTO TrackingAnalytics(
        |    searchString,
        |    hasReceivedJalraVexData
        |)
        |VALUES (?, 1)
        """.trimMargin(), 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  /**
   * An UPDATE that matches no row changes nothing, so for a search string without a row the flag
   * is not recorded unless an insert variant is used.
   */
  override fun setHasReceivedFlexDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:setHasReceivedFlexDataForSearchString", """
        |UPDATE TrackingAnalytics
        |SET hasReceivedFlexData = 1
        |WHERE searchString = ?
        """.trimMargin(), 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  override fun setHasReceivedJalraVexDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:setHasReceivedJalraVexDataForSearchString", """
        |UPDATE TrackingAnalytics
        |SET hasReceivedJalraVexData = 1
        |WHERE searchString = ?
        """.trimMargin(), 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  override fun deleteAnalyticsDataForSearchString(search_string: String) {
    write("TrackingAnalytics.sq:deleteAnalyticsDataForSearchString", """
        |DELETE FROM TrackingAnalytics
        |WHERE searchString = ?
        """.trimMargin(), 1, "TrackingAnalytics") {
      bindString(1, search_string)
    }
  }

  override fun selectAnalyticsDataForSearchString(search_string: String): Query<TrackingAnalytics> =
      selectAnalyticsDataForSearchString(search_string, ::TrackingAnalytics)

  /**
   * SELECT * is read by position: column 0 is the search string, and columns 1 and 2 are flags
   * that are true only when 1. The table's column order therefore decides which flag lands in
   * which mapper argument.
   */
  override fun <T : Any> selectAnalyticsDataForSearchString(search_string: String, mapper: (
    search_string: String,
    contained_metric_receivedflex: Boolean,
    contained_metric_receivedreturnpickup: Boolean
  ) -> T): Query<T> = query("TrackingAnalytics.sq:selectAnalyticsDataForSearchString", """
      |SELECT * FROM TrackingAnalytics
      |WHERE searchString = ?
      """.trimMargin(), 1, binders = {
    bindString(1, search_string)
  }) { cursor ->
    mapper(cursor.getString(0)!!, cursor.getLong(1)!! == 1L, cursor.getLong(2)!! == 1L)
  }

  /**
   * Gives 0 when no row has the search string; COUNT(*) still returns one row, so the assertion
   * holds.
   */
  override fun selectCountForSearchString(search_string: String): Query<Long> =
      query("TrackingAnalytics.sq:selectCountForSearchString", """
      |SELECT COUNT(*)
      |FROM TrackingAnalytics
      |WHERE searchString = ?
      """.trimMargin(), 1, binders = {
    bindString(1, search_string)
  }) { cursor ->
    cursor.getLong(0)!!
  }

  override fun deleteAll() {
    write("TrackingAnalytics.sq:deleteAll", "DELETE FROM TrackingAnalytics", 0,
        "TrackingAnalytics")
  }
}
