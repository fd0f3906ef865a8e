/*
 * Inserts challenge and response pairs per item into SydaTixChallenges. It deletes them by a list
 * of items, when their ShipmentItem parent is missing, or all at once. It has no select of its
 * own; SydaTixCredentialsQueries reads these rows through its join.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.db.SqlDriver

internal class SydaTixChallengesQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SydaTixChallengesQueries {
  /**
   * Empty because no SELECT runs in this class.
   */
  override val readTables: Set<String> = emptySet()

  override fun insertChallenge(
    itemId: ItemId,
    challenge: String,
    response: String
  ) {
    write("SydaTixChallenges.sq:insertChallenge", """
        |INSERT INTO SydaTixChallenges(
        |    itemId,
        |    challenge,
        |    response
        |) VALUES (?, ?, ?)
        """.trimMargin(), 3, "SydaTixChallenges") {
      bindString(1, database.sydaTixChallengesAdapter.itemIdAdapter.encode(itemId))
      bindString(2, challenge)
      bindString(3, response)
    }
  }

  override fun deleteChallengesForItemId(itemId: Collection<ItemId>) {
    // Placeholders are sized to the id list and spliced into the SQL, so the text is built per
    // call and cached is false.
    val itemIdIndexes = createArguments(count = itemId.size)
    write("SydaTixChallenges.sq:deleteChallengesForItemId", """
        |DELETE FROM SydaTixChallenges
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "SydaTixChallenges", cached = false) {
      itemId.forEachIndexed { index, id ->
        bindString(index + 1, database.sydaTixChallengesAdapter.itemIdAdapter.encode(id))
      }
    }
  }

  /**
   * Drops challenges whose itemId is absent from ShipmentItem.
   */
  override fun deleteOrphans() {
    write("SydaTixChallenges.sq:deleteOrphans", """
        |DELETE
        |FROM SydaTixChallenges
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = SydaTixChallenges.itemId
        |)
        """.trimMargin(), 0, "SydaTixChallenges")
  }

  override fun deleteAll() {
    write("SydaTixChallenges.sq:deleteAll", "DELETE FROM SydaTixChallenges", 0,
        "SydaTixChallenges")
  }
}
