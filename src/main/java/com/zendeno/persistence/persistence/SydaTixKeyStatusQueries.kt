/*
 * Keeps an access-key status and an instruction generation time per item in SydaTixKeyStatus.
 * insertKeyStatus encodes both values through sydaTixKeyStatusAdapter. The two selects each decode
 * a single column for one item. Rows are removed for a list of items or all at once.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class SydaTixKeyStatusQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SydaTixKeyStatusQueries {
  /**
   * The only table both selects read.
   */
  override val readTables: Set<String> = setOf("SydaTixKeyStatus")

  override fun insertKeyStatus(
    itemId: ItemId,
    status: SydaTixAccessKeyStatus,
    instructionGenerationTime: Instant
  ) {
    write("SydaTixKeyStatus.sq:insertKeyStatus", """
        |INSERT INTO SydaTixKeyStatus(itemId, status, instructionGenerationTime)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3, "SydaTixKeyStatus") {
      bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
      // The status is stored as a number made by the adapter, and selectAccessKeyStatus decodes it
      // with the same adapter.
      bindLong(2, database.sydaTixKeyStatusAdapter.statusAdapter.encode(status))
      bindLong(3, database.sydaTixKeyStatusAdapter.instructionGenerationTimeAdapter
          .encode(instructionGenerationTime))
    }
  }

  /**
   * Yields one status per matching row; a NULL status column throws at the !!.
   */
  override fun selectAccessKeyStatus(itemId: ItemId): Query<SydaTixAccessKeyStatus> =
      query("SydaTixKeyStatus.sq:selectAccessKeyStatus", """
      |SELECT status
      |FROM SydaTixKeyStatus
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    database.sydaTixKeyStatusAdapter.statusAdapter.decode(cursor.getLong(0)!!)
  }

  /**
   * Reads the stored time back as an Instant through the same adapter that wrote it.
   */
  override fun selectKeyStatusInstructionGenerationTime(itemId: ItemId): Query<Instant> =
      query("SydaTixKeyStatus.sq:selectKeyStatusInstructionGenerationTime", """
      |SELECT instructionGenerationTime
      |FROM SydaTixKeyStatus
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    database.sydaTixKeyStatusAdapter.instructionGenerationTimeAdapter.decode(cursor.getLong(0)!!)
  }

  override fun deleteKeyStatusForItemId(itemId: Collection<ItemId>) {
    // One placeholder per id; because the text varies with the count, the call passes cached =
    // false.
    val itemIdIndexes = createArguments(count = itemId.size)
    write("SydaTixKeyStatus.sq:deleteKeyStatusForItemId", """
        |DELETE FROM SydaTixKeyStatus
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "SydaTixKeyStatus", cached = false) {
      itemId.forEachIndexed { index, id ->
        bindString(index + 1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(id))
      }
    }
  }

  override fun deleteAll() {
    write("SydaTixKeyStatus.sq:deleteAll", "DELETE FROM SydaTixKeyStatus", 0, "SydaTixKeyStatus")
  }
}
