/*
 * Writes and deletes rows of the StepUpBasicInfo table for items; it runs no select queries. Each
 * method passes four things to the inherited write: a SQL statement, its placeholder count, the
 * StepUpBasicInfo table name, and a binder lambda that fills placeholders by their 1-based
 * position.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedStepUpBoxType
import com.squareup.sqldelight.db.SqlDriver

internal class StepUpBasicInfoQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.StepUpBasicInfoQueries {
  /**
   * Empty, in line with no method here running a SELECT.
   */
  override val readTables: Set<String> = emptySet()

  override fun insertStepUp(
    itemId: ItemId,
    obletiaAccessId: String?,
    type: PersistedStepUpBoxType?,
    jalleVanKey: String
  ) {
    write("StepUpBasicInfo.sq:insertStepUp", """
        |INSERT INTO StepUpBasicInfo(
        |    itemId,
        |    obletiaAccessId,
        |    type,
        |    jalleVanKey
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "StepUpBasicInfo") {
      bindString(1, database.stepUpBasicInfoAdapter.itemIdAdapter.encode(itemId))
      bindString(2, obletiaAccessId)
      // A null type binds SQL NULL; any other type is turned into a number by the adapter.
      bindLong(3, type?.let { database.stepUpBasicInfoAdapter.typeAdapter.encode(it) })
      bindString(4, jalleVanKey)
    }
  }

  override fun deleteInfoForItemId(itemId: Collection<ItemId>) {
    // The placeholder list is sized to the collection and spliced into the SQL text. The text
    // therefore differs with each size, and this call passes cached = false.
    val itemIdIndexes = createArguments(count = itemId.size)
    write("StepUpBasicInfo.sq:deleteInfoForItemId", """
        |DELETE FROM StepUpBasicInfo
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "StepUpBasicInfo", cached = false) {
      itemId.forEachIndexed { index, id ->
        bindString(index + 1, database.stepUpBasicInfoAdapter.itemIdAdapter.encode(id))
      }
    }
  }

  override fun deleteAll() {
    write("StepUpBasicInfo.sq:deleteAll", "DELETE FROM StepUpBasicInfo", 0, "StepUpBasicInfo")
  }
}
