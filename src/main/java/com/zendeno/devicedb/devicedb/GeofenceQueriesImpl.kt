/*
 * Runs the geofence statements against the driver: each select builds a Query that re-executes its
 * SQL and maps rows through one shared mapper, and each write executes its statement and then
 * notifies both registries of live selects. itemId is the table's primary key with ON CONFLICT
 * REPLACE, so an insert for an existing item overwrites that row.
 */
package com.zendeno.devicedb.devicedb

import com.zendeno.devicedb.Geofence
import com.zendeno.devicedb.GeofenceQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * SQLDelight queries over the Geofence table of DeviceDatabase; every write notifies the table's
 * live queries.
 */
internal class GeofenceQueriesImpl(
  private val driver: SqlDriver
) : TransacterImpl(driver), GeofenceQueries {
  /**
   * Live selectAll queries register here; copy-on-write lets listeners join or leave while a write
   * is iterating the list.
   */
  internal val selectAll: MutableList<Query<*>> = copyOnWriteList()

  internal val selectForItemId: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Every write notifies both lists, so a status change to one item also re-runs the selectAll
   * observers.
   */
  private fun allQueries(): List<Query<*>> = selectAll + selectForItemId

  /**
   * Column indexes follow the SELECT order shared by both selects; the !! holds because every
   * column is NOT NULL.
   */
  private val mapper: (SqlCursor) -> Geofence = { cursor ->
    Geofence(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getString(6)!!
    )
  }

  override fun selectAll(): Query<Geofence> = object : Query<Geofence>(selectAll, mapper) {
    // The identifier keys the driver's cached prepared statement, so each statement keeps its own
    // number.
    override fun execute(): SqlCursor = driver.executeQuery(3001, """
        |SELECT itemId, shipmentId, distributionPointId, countryCode, latitude, longitude, status
        |FROM Geofence
        """.trimMargin(), 0)

    override fun toString(): String = "Geofence.sq:selectAll"
  }

  override fun selectForItemId(itemId: String): Query<Geofence> =
      object : Query<Geofence>(selectForItemId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(3002, """
        |SELECT itemId, shipmentId, distributionPointId, countryCode, latitude, longitude, status
        |FROM Geofence
        |WHERE itemId = ?
        """.trimMargin(), 1) {
      bindString(1, itemId)
    }

    override fun toString(): String = "Geofence.sq:selectForItemId"
  }

  override fun insertGeofence(geofence: Geofence) {
    // There is no OR REPLACE here: a second row for the same itemId replaces the first through the
    // table's conflict clause.
    driver.execute(3003, """
        |INSERT INTO Geofence(itemId, shipmentId, distributionPointId, countryCode, latitude, longitude, status)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
      bindString(1, geofence.itemId)
      bindString(2, geofence.shipmentId)
      bindString(3, geofence.distributionPointId)
      bindString(4, geofence.countryCode)
      bindDouble(5, geofence.latitude)
      bindDouble(6, geofence.longitude)
      bindString(7, geofence.status)
    }
    notifyQueries(3003, ::allQueries)
  }

  /**
   * An unknown itemId changes no row, yet listeners are still notified.
   */
  override fun updateStatus(status: String, itemId: String) {
    driver.execute(3004, """
        |UPDATE Geofence
        |SET status = ?
        |WHERE itemId = ?
        """.trimMargin(), 2) {
      bindString(1, status)
      bindString(2, itemId)
    }
    notifyQueries(3004, ::allQueries)
  }

  override fun deleteAll() {
    driver.execute(3005, "DELETE FROM Geofence", 0)
    notifyQueries(3005, ::allQueries)
  }

  companion object {
    const val CREATE_TABLE: String = """
        CREATE TABLE Geofence(
            itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
            shipmentId TEXT NOT NULL,
            distributionPointId TEXT NOT NULL,
            countryCode TEXT NOT NULL,
            latitude REAL NOT NULL,
            longitude REAL NOT NULL,
            status TEXT NOT NULL
        )
        """
  }
}
