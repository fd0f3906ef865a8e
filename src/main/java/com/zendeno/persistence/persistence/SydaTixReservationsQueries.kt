/*
 * Holds box reservations keyed by item in SydaTixReservations. It inserts them, updates either the
 * expiry alone or every field, selects by item or by expiry cutoff, and deletes by item, by
 * cutoff, by missing ShipmentItem parent, or all at once. Both select pairs share the private
 * mapReservation, which decodes the nine columns of a SELECT * row by position through
 * sydaTixReservationsAdapter. The overloads without a mapper pass the SydaTixReservations
 * constructor. Times, box size, status and mode are stored as numbers made by the adapter.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedBoxReservationMode
import com.zendeno.persistence.PersistedBoxReservationSize
import com.zendeno.persistence.PersistedBoxReservationStatus
import com.zendeno.persistence.SydaTixReservations
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class SydaTixReservationsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SydaTixReservationsQueries {
  /**
   * The only table the selects read.
   */
  override val readTables: Set<String> = setOf("SydaTixReservations")

  override fun insertReservation(
    itemId: ItemId,
    reservationTimeStamp: Instant,
    expiryTimeStamp: Instant,
    boxName: String,
    boxSize: PersistedBoxReservationSize,
    locationId: String,
    locationCountryCode: String,
    status: PersistedBoxReservationStatus,
    mode: PersistedBoxReservationMode
  ) {
    val adapter = database.sydaTixReservationsAdapter
    write("SydaTixReservations.sq:insertReservation", """
        |INSERT INTO SydaTixReservations(itemId, reservationTimeStamp, expiryTimeStamp, boxName, boxSize, locationId, locationCountryCode, status, mode)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9, "SydaTixReservations") {
      bindString(1, adapter.itemIdAdapter.encode(itemId))
      bindLong(2, adapter.reservationTimeStampAdapter.encode(reservationTimeStamp))
      bindLong(3, adapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
      bindString(4, boxName)
      bindLong(5, adapter.boxSizeAdapter.encode(boxSize))
      bindString(6, locationId)
      bindString(7, locationCountryCode)
      bindLong(8, adapter.statusAdapter.encode(status))
      bindLong(9, adapter.modeAdapter.encode(mode))
    }
  }

  /**
   * Parameter order follows the placeholders: the new expiry binds to 1 and the itemId in the
   * WHERE clause binds to 2.
   */
  override fun updateExpiryTime(expiryTimeStamp: Instant, itemId: ItemId) {
    val adapter = database.sydaTixReservationsAdapter
    write("SydaTixReservations.sq:updateExpiryTime", """
        |UPDATE SydaTixReservations
        |SET expiryTimeStamp = ?
        |WHERE itemId = ?
        """.trimMargin(), 2, "SydaTixReservations") {
      bindLong(1, adapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
      bindString(2, adapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * The itemId comes last because its placeholder follows the eight SET placeholders. Every other
   * column of the matching rows is overwritten.
   */
  override fun updateReservation(
    reservationTimeStamp: Instant,
    expiryTimeStamp: Instant,
    boxName: String,
    boxSize: PersistedBoxReservationSize,
    locationId: String,
    locationCountryCode: String,
    status: PersistedBoxReservationStatus,
    mode: PersistedBoxReservationMode,
    itemId: ItemId
  ) {
    val adapter = database.sydaTixReservationsAdapter
    write("SydaTixReservations.sq:updateReservation", """
        |UPDATE SydaTixReservations
        |SET reservationTimeStamp = ?,
        |    expiryTimeStamp = ?,
        |    boxName = ?,
        |    boxSize = ?,
        |    locationId = ?,
        |    locationCountryCode = ?,
        |    status = ?,
        |    mode = ?
        |WHERE itemId = ?
        """.trimMargin(), 9, "SydaTixReservations") {
      bindLong(1, adapter.reservationTimeStampAdapter.encode(reservationTimeStamp))
      bindLong(2, adapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
      bindString(3, boxName)
      bindLong(4, adapter.boxSizeAdapter.encode(boxSize))
      bindString(5, locationId)
      bindString(6, locationCountryCode)
      bindLong(7, adapter.statusAdapter.encode(status))
      bindLong(8, adapter.modeAdapter.encode(mode))
      bindString(9, adapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Decoding happens in mapReservation, which reads SELECT * columns by position. The table's
   * column order must therefore stay itemId, reservationTimeStamp, expiryTimeStamp, boxName,
   * boxSize, locationId, locationCountryCode, status, mode.
   */
  override fun <T : Any> selectReservationsForItemId(
    itemId: ItemId,
    mapper: (
      itemId: ItemId,
      reservationTimeStamp: Instant,
      expiryTimeStamp: Instant,
      boxName: String,
      boxSize: PersistedBoxReservationSize,
      locationId: String,
      locationCountryCode: String,
      status: PersistedBoxReservationStatus,
      mode: PersistedBoxReservationMode
    ) -> T
  ): Query<T> = query("SydaTixReservations.sq:selectReservationsForItemId", """
      |SELECT *
      |FROM SydaTixReservations
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor -> cursor.mapReservation(mapper) }

  override fun selectReservationsForItemId(itemId: ItemId): Query<SydaTixReservations> =
      selectReservationsForItemId(itemId, ::SydaTixReservations)

  /**
   * The cutoff is inclusive: with cutoff T, a reservation expiring exactly at T is returned, as is
   * any earlier one.
   */
  override fun <T : Any> selectReservationsWithExpiryBefore(
    expiryTimeStamp: Instant,
    mapper: (
      itemId: ItemId,
      reservationTimeStamp: Instant,
      expiryTimeStamp: Instant,
      boxName: String,
      boxSize: PersistedBoxReservationSize,
      locationId: String,
      locationCountryCode: String,
      status: PersistedBoxReservationStatus,
      mode: PersistedBoxReservationMode
    ) -> T
  ): Query<T> = query("SydaTixReservations.sq:selectReservationsWithExpiryBefore", """
      |SELECT *
      |FROM SydaTixReservations
      |WHERE expiryTimeStamp <= ?
      """.trimMargin(), 1, binders = {
    bindLong(1, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
  }) { cursor -> cursor.mapReservation(mapper) }

  override fun selectReservationsWithExpiryBefore(expiryTimeStamp: Instant):
      Query<SydaTixReservations> =
      selectReservationsWithExpiryBefore(expiryTimeStamp, ::SydaTixReservations)

  override fun deleteReservation(itemId: ItemId) {
    write("SydaTixReservations.sq:deleteReservation", """
        |DELETE FROM SydaTixReservations
        |WHERE itemId = ?
        """.trimMargin(), 1, "SydaTixReservations") {
      bindString(1, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
    }
  }

  /**
   * Uses the same <= test as selectReservationsWithExpiryBefore, so the rows that query returns
   * for a given cutoff are the ones this removes.
   */
  override fun deleteReservationWithExpiryBefore(expiryTimeStamp: Instant) {
    write("SydaTixReservations.sq:deleteReservationWithExpiryBefore", """
        |DELETE FROM SydaTixReservations
        |WHERE expiryTimeStamp <= ?
        """.trimMargin(), 1, "SydaTixReservations") {
      bindLong(1, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
    }
  }

  override fun deleteAll() {
    write("SydaTixReservations.sq:deleteAll", "DELETE FROM SydaTixReservations", 0,
        "SydaTixReservations")
  }

  /**
   * Drops reservations whose itemId has no ShipmentItem row.
   */
  override fun deleteOrphans() {
    write("SydaTixReservations.sq:deleteOrphans", """
        |DELETE
        |FROM SydaTixReservations
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = SydaTixReservations.itemId
        |)
        """.trimMargin(), 0, "SydaTixReservations")
  }

  /**
   * All nine columns are read as non-null, so a NULL in any of them throws at its !!. For example,
   * column 4 holds the boxSize number, which is decoded back into a PersistedBoxReservationSize.
   */
  private fun <T : Any> SqlCursor.mapReservation(mapper: (ItemId, Instant, Instant, String,
      PersistedBoxReservationSize, String, String, PersistedBoxReservationStatus,
      PersistedBoxReservationMode) -> T): T {
    val adapter = database.sydaTixReservationsAdapter
    return mapper(
      adapter.itemIdAdapter.decode(getString(0)!!),
      adapter.reservationTimeStampAdapter.decode(getLong(1)!!),
      adapter.expiryTimeStampAdapter.decode(getLong(2)!!),
      getString(3)!!,
      adapter.boxSizeAdapter.decode(getLong(4)!!),
      getString(5)!!,
      getString(6)!!,
      adapter.statusAdapter.decode(getLong(7)!!),
      adapter.modeAdapter.decode(getLong(8)!!)
    )
  }
}
