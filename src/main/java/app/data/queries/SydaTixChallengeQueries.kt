/*
 * Writes and deletes rows of the SydaTixChallenges table, each pairing an ItemId with a challenge
 * and a response string, as the ParcelDeletionView implementation. After every statement it calls
 * notifyQueries on database.shipmentItemQueries.queryListeners, so live queries of that class
 * re-run after any change here.
 */
package app.data.queries

import app.delivery2.ParcelDeletionView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class SydaTixChallengeQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelDeletionView {
  override fun insertChallenge(
    itemId: ItemId,
    challenge: String,
    response: String,
  ) {
    driver.execute(
      identifier = 1130731925,
      sql = """
      |INSERT INTO SydaTixChallenges(
      |    itemId,
      |    challenge,
      |    response
      |) VALUES (?, ?, ?)
      """.trimMargin(),
      parameters = 3
    ) {
      bindString(1, database.sydaTixChallengesAdapter.itemIdAdapter.encode(itemId))
      bindString(2, challenge)
      bindString(3, response)
    }
    notifyQueries(1130731925) {
      database.shipmentItemQueries.queryListeners
    }
  }

  override fun deleteAll() {
    driver.execute(
      identifier = -92806111,
      sql = "DELETE FROM SydaTixChallenges",
      parameters = 0
    )
    notifyQueries(-92806111) {
      database.shipmentItemQueries.queryListeners
    }
  }

  /**
   * Removes challenges whose itemId appears in no ShipmentItem row. Running it after ShipmentItem
   * rows are deleted clears the challenges those rows leave behind.
   */
  override fun deleteOrphans() {
    driver.execute(
      identifier = 1693735787,
      sql = """
      |DELETE
      |FROM SydaTixChallenges
      |WHERE NOT EXISTS
      |(
      |  SELECT 1
      |  FROM ShipmentItem
      |  WHERE ShipmentItem.itemId = SydaTixChallenges.itemId
      |)
      """.trimMargin(),
      parameters = 0
    )
    notifyQueries(1693735787) {
      database.shipmentItemQueries.queryListeners
    }
  }

  override fun deleteByItemIds(itemId: Collection<ItemId>) {
    // createArguments makes one placeholder per id. For example, three ids give (?, ?, ?), which
    // the loop below binds at indexes 1 to 3.
    val itemIdsIndexes = createArguments(count = itemId.size)
    // The identifier is null because the SQL text changes with the number of ids, so no single
    // cached statement fits every call.
    driver.execute(
      identifier = null,
      sql = """
      |DELETE FROM SydaTixChallenges
      |WHERE itemId IN $itemIdsIndexes
      """.trimMargin(),
      parameters = itemId.size
    ) {
      itemId.forEachIndexed { index, itemIds_ ->
        bindString(index + 1, database.sydaTixChallengesAdapter.itemIdAdapter.encode(itemIds_))
      }
    }
    notifyQueries(-747437657) {
      database.shipmentItemQueries.queryListeners
    }
  }
}
