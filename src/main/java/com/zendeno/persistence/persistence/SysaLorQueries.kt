/*
 * Reads and writes the SysaLor table of codes stored per item, and reads a home-delivery summary
 * for one item by joining ShipmentItem, Shipment and FlexData. Each select is built with query
 * from TrackingQueriesBase: arguments are bound through the database's column adapters, and cursor
 * rows are turned into caller values. The plain overloads pass a constructor reference as the
 * mapper. SysaLor rows are decoded by column position in mapSysaLor alone, and every write names
 * SysaLor as its table.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedSysaLorStatus
import com.zendeno.persistence.SelectHomeSysaLorData
import com.zendeno.persistence.SysaLor
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime

internal class SysaLorQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SysaLorQueries {
  /**
   * Besides SysaLor, this lists the three tables that selectHomeSysaLorRow joins. A write to any
   * of the four makes queriesReading include this group's live queries.
   */
  override val readTables: Set<String> = setOf("SysaLor", "ShipmentItem", "Shipment", "FlexData")

  /**
   * SELECT * hands its columns to mapSysaLor, which reads them by position. The table's column
   * order must therefore stay item id, code, created, status, shared flag.
   */
  override fun <T : Any> selectSysaLorForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?,
    shared: Boolean
  ) -> T): Query<T> = query("SysaLor.sq:selectSysaLorForItemId", """
      |SELECT *
      |FROM SysaLor
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
  }) { cursor -> cursor.mapSysaLor(mapper) }

  override fun selectSysaLorForItemId(itemId: ItemId): Query<SysaLor> =
      selectSysaLorForItemId(itemId, ::SysaLor)

  /**
   * Whether the item has had a home delivery, whether its shipment may get a home delivery code,
   * and the booked flex time slot.
   */
  private fun <T : Any> selectHomeSysaLorRow(itemId: ItemId, mapper: (
    hasHadHomeDelivery: Boolean,
    isEligibleForHomeDeliverySysaLor: Boolean?,
    timeSlotFrom: OffsetDateTime?,
    timeSlotTo: OffsetDateTime?
  ) -> T): Query<T> = query("SysaLor.sq:selectHomeSysaLorData", """
      |SELECT item.hasHadHomeDelivery,
      |       shipment.isEligibleForHomeDeliverySysaLor,
      |       flexData.timeSlotFrom,
      |       flexData.timeSlotTo
      |FROM ShipmentItem AS item
      |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |LEFT JOIN FlexData AS flexData ON shipment.searchString = flexData.searchString
      |WHERE item.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(
      cursor.getLong(0)!! == 1L,
      cursor.getBoolean(1),
      cursor.getString(2)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
      cursor.getString(3)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) }
    )
  }

  /**
   * The mapper receives, by position, hasHadHomeDelivery, then the shipment's eligibility flag,
   * then the two flex time slot bounds. The eligibility flag becomes false when it is null. It is
   * null when no Shipment row matches the LEFT JOIN; for example, an item whose shipment is
   * missing gives (hasHadHomeDelivery, false, null, null).
   */
  override fun <T : Any> selectHomeSysaLorData(itemId: ItemId, mapper: (
    sysaLorCount: Boolean,
    isAvailableForStatusDetails: Boolean,
    sysaLorCreatedAt: OffsetDateTime?,
    sysaLorExpiresAt: OffsetDateTime?
  ) -> T): Query<T> = selectHomeSysaLorRow(itemId) { hasHadHomeDelivery, isEligible, from, to ->
    mapper(hasHadHomeDelivery, isEligible == true, from, to)
  }

  /**
   * Unlike the overload above, the eligibility flag is passed to SelectHomeSysaLorData as read, so
   * a missing shipment leaves it null rather than false.
   */
  override fun selectHomeSysaLorData(itemId: ItemId): Query<SelectHomeSysaLorData> =
      selectHomeSysaLorRow(itemId, ::SelectHomeSysaLorData)

  override fun <T : Any> selectAll(mapper: (
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?,
    shared: Boolean
  ) -> T): Query<T> = query("SysaLor.sq:selectAll", """
      |SELECT *
      |FROM SysaLor
      """.trimMargin()) { cursor -> cursor.mapSysaLor(mapper) }

  override fun selectAll(): Query<SysaLor> = selectAll(::SysaLor)

  /**
   * COUNT(*) always yields exactly one row, which holds 0 for an empty table, so the non-null read
   * of column 0 holds.
   */
  override fun sysaLorCount(): Query<Long> = query("SysaLor.sq:sysaLorCount", """
      |SELECT COUNT(*)
      |FROM SysaLor
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * A null status counts the codes stored without a status.
   */
  override fun sysaLorCountWithStatus(status: PersistedSysaLorStatus?): Query<Long> =
      query("SysaLor.sq:sysaLorCountWithStatus", """
      |SELECT COUNT(*)
      |FROM SysaLor
      |WHERE status ${if (status == null) "IS" else "="} ?
      """.trimMargin(), 1, cached = false, binders = {
    bindLong(1, status?.let { database.sysaLorAdapter.statusAdapter.encode(it) })
  }) { cursor ->
    cursor.getLong(0)!!
  }

  override fun deleteAll() {
    write("SysaLor.sq:deleteAll", "DELETE FROM SysaLor", 0, "SysaLor")
  }

  /**
   * Codes created strictly before the cutoff are deleted, so a code created exactly at the cutoff
   * stays. The comparison runs on the numbers from the created adapter, so it follows time order
   * only as far as that encoding does.
   */
  override fun clearOldCollectCodes(created: Instant) {
    write("SysaLor.sq:clearOldCollectCodes", "DELETE FROM SysaLor WHERE created < ?", 1,
        "SysaLor") {
      bindLong(1, database.sysaLorAdapter.createdAdapter.encode(created))
    }
  }

  /**
   * Only items that ShipmentItem lists under one of the given shipments are matched, so a code
   * whose item has no ShipmentItem row stays.
   */
  override fun deleteCollectCodesForShipmentIds(shipmentId: Collection<ShipmentId>) {
    val shipmentIdIndexes = createArguments(count = shipmentId.size)
    write("SysaLor.sq:deleteCollectCodesForShipmentIds", """
        |DELETE FROM SysaLor
        |WHERE itemId IN (SELECT item.itemId FROM ShipmentItem AS item WHERE item.shipmentId IN $shipmentIdIndexes)
        """.trimMargin(), shipmentId.size, "SysaLor", cached = false) {
      // The IN list gets one argument per id, bound from 1, hence index + 1. For example, ids [A,
      // B] bind A at 1 and B at 2. A duplicate id is bound twice and still matches its items once.
      shipmentId.forEachIndexed { index, id ->
        bindString(index + 1, database.shipmentItemAdapter.shipmentIdAdapter.encode(id))
      }
    }
  }

  override fun deleteCollectCodesForItemId(itemId: ItemId) {
    write("SysaLor.sq:deleteCollectCodesForItemId", "DELETE FROM SysaLor WHERE itemId = ?", 1,
        "SysaLor") {
      bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
    }
  }

  override fun insertSysaLor(
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    isShared: Boolean
  ) {
    write("SysaLor.sq:insertSysaLor", """
        |INSERT INTO SysaLor(itemId, sysaLor, created, isShared)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "SysaLor") {
      bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
      bindString(2, sysaLor)
      bindLong(3, database.sysaLorAdapter.createdAdapter.encode(created))
      bindLong(4, isShared.toLong())
    }
  }

  override fun insertSysaLorWithStatus(
    itemId: ItemId,
    sysaLor: String,
    created: Instant,
    status: PersistedSysaLorStatus?
  ) {
    write("SysaLor.sq:insertSysaLorWithStatus", """
        |INSERT INTO SysaLor(itemId, sysaLor, created, status)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "SysaLor") {
      bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
      bindString(2, sysaLor)
      bindLong(3, database.sysaLorAdapter.createdAdapter.encode(created))
      // A null status binds SQL NULL, which sysaLorCountWithStatus(null) finds through its IS
      // comparison. The shared flag is not in the column list, so it takes its column default.
      bindLong(4, status?.let { database.sysaLorAdapter.statusAdapter.encode(it) })
    }
  }

  /**
   * The item id, code, created time and shared flag are read with non-null assertions, so a NULL
   * in any of them throws NullPointerException. Status is decoded only when present, and shared is
   * true only for 1.
   */
  private fun <T : Any> SqlCursor.mapSysaLor(mapper: (ItemId, String, Instant,
      PersistedSysaLorStatus?, Boolean) -> T): T = mapper(
    database.sysaLorAdapter.itemIdAdapter.decode(getString(0)!!),
    getString(1)!!,
    database.sysaLorAdapter.createdAdapter.decode(getLong(2)!!),
    getLong(3)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    getLong(4)!! == 1L
  )
}
