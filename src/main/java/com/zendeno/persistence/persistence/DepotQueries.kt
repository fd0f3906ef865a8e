/*
 * Stores and looks up depots in the Depot table, each a distribution point with address,
 * coordinates, opening hours and optional drop-off times and types. Both selects share mapDepot,
 * which turns a cursor row into the mapper's twelve arguments by column position. The no-mapper
 * overloads build Depot objects from it.
 */
package com.zendeno.persistence.persistence

import com.zendeno.persistence.Depot
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

internal class DepotQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.DepotQueries {
  override val readTables: Set<String> = setOf("Depot")

  override fun <T : Any> selectAll(mapper: (
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?,
    types: String?
  ) -> T): Query<T> = query("Depot.sq:selectAll", """
      |SELECT *
      |FROM Depot
      """.trimMargin()) { cursor -> cursor.mapDepot(mapper) }

  override fun selectAll(): Query<Depot> = selectAll(::Depot)

  /**
   * Matches on the raw distributionPointId string; the result is empty when no depot has that id.
   */
  override fun <T : Any> selectById(distributionPointId: String, mapper: (
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?,
    types: String?
  ) -> T): Query<T> = query("Depot.sq:selectById", """
      |SELECT *
      |FROM Depot
      |WHERE distributionPointId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, distributionPointId)
  }) { cursor -> cursor.mapDepot(mapper) }

  override fun selectById(distributionPointId: String): Query<Depot> =
      selectById(distributionPointId, ::Depot)

  override fun insertDepot(
    distributionPointId: String,
    countryCode: String,
    name: String?,
    latitude: Double,
    longitude: Double,
    streetName: String,
    streetNumber: String,
    postalCode: String,
    city: String,
    openingHours: String,
    dropOffTimes: String?
  ) {
    // Only eleven columns are bound. types is not in the column list, so an inserted row gets
    // whatever the table gives an omitted column, and mapDepot reads it back as nullable.
    write("Depot.sq:insertDepot", """
        |INSERT INTO Depot(distributionPointId, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, openingHours, dropOffTimes)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11, "Depot") {
      bindString(1, distributionPointId)
      bindString(2, countryCode)
      bindString(3, name)
      bindDouble(4, latitude)
      bindDouble(5, longitude)
      bindString(6, streetName)
      bindString(7, streetNumber)
      bindString(8, postalCode)
      bindString(9, city)
      bindString(10, openingHours)
      bindString(11, dropOffTimes)
    }
  }

  override fun deleteAll() {
    write("Depot.sq:deleteAll", "DELETE FROM Depot", 0, "Depot")
  }

  /**
   * Index order must equal the Depot table's column order, since both selects use SELECT *.
   * Latitude and longitude at 3 and 4 are read as doubles, and only name, dropOffTimes and types
   * may be null; any other null fails at !!.
   */
  private fun <T : Any> SqlCursor.mapDepot(mapper: (String, String, String?, Double, Double, String,
      String, String, String, String, String?, String?) -> T): T = mapper(
    getString(0)!!,
    getString(1)!!,
    getString(2),
    getDouble(3)!!,
    getDouble(4)!!,
    getString(5)!!,
    getString(6)!!,
    getString(7)!!,
    getString(8)!!,
    getString(9)!!,
    getString(10),
    getString(11)
  )
}
