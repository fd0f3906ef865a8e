/*
 * Writes to the StepUpBasicInfo table through one insert and two kinds of delete. After each
 * statement it notifies the key lists held by the customs, client and image query classes, so the
 * queries registered there re-run.
 */
package app.data.queries

import app.delivery2.JalleVanType
import app.delivery2.ParcelSelectionView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class StepUpBasicInfoQueriesImpl(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ParcelSelectionView {
  override fun deleteAll() {
    driver.execute(775083804, """DELETE FROM StepUpBasicInfo""", 0)
    notifyQueries(775083804, {database.customsQueries.stepUpInfoKeys + database.clientQueries.stepUpInfoKeys + database.customsQueries.basicInfoKeys + database.imageQueries.stepUpInfoKeys})
  }

  override fun insert(
    itemId: ItemId,
    obletiaAccessId: String?,
    type: JalleVanType?,
    jalleVanKey: String
  ) {
    driver.execute(-1480804934, """
        |INSERT INTO StepUpBasicInfo(
        |    itemId,
        |    obletiaAccessId,
        |    type,
        |    jalleVanKey
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, database.stepUpBasicInfoAdapter.itemIdAdapter.encode(itemId))
          bindString(2, obletiaAccessId)
          // A null type binds SQL NULL, and otherwise the adapter turns the type into the stored
          // integer.
          bindLong(3, type?.let { database.stepUpBasicInfoAdapter.typeAdapter.encode(it) })
          bindString(4, jalleVanKey)
        }
    notifyQueries(-1480804934, {database.customsQueries.stepUpInfoKeys + database.clientQueries.stepUpInfoKeys + database.customsQueries.basicInfoKeys + database.imageQueries.stepUpInfoKeys})
  }

  override fun deleteByItemIds(itemId: Collection<ItemId>) {
    val itemIdIndexes = createArguments(count = itemId.size)
    // The identifier is null because the SQL text changes with the collection size, so no single
    // cached statement fits. createArguments gives one placeholder per ID: three IDs make (?, ?,
    // ?), bound at indexes 1 to 3.
    driver.execute(null, """
    |DELETE FROM StepUpBasicInfo
    |WHERE itemId IN $itemIdIndexes
    """.trimMargin(), itemId.size) {
        		   itemId.forEachIndexed { index, itemId ->
        		     bindString(index + 1, database.stepUpBasicInfoAdapter.itemIdAdapter.encode(itemId))
        		   }
        		 }
    notifyQueries(-1949292444, {database.customsQueries.stepUpInfoKeys + database.clientQueries.stepUpInfoKeys + database.customsQueries.basicInfoKeys + database.imageQueries.stepUpInfoKeys})
  }
}
