/*
 * Lists the ids of items whose ShipmentData has direction 0 and isArchived 0, as a query
 * registered in incomingListeners that re-runs whenever that list is notified.
 */
package app.data.queries

import app.pickup3.IncomingItemQueries
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class OnboardingQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver = driver), IncomingItemQueries {
  internal val incomingListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each row's id string is decoded back into an ItemId. The non-null assertion throws if an item
   * row has a NULL itemId.
   */
  override fun selectIncomingActiveItems(): Query<ItemId> {
    return Query(
      identifier = -433303265,
      queries = incomingListeners,
      driver = driver,
      fileName = "OnboardingWatcher.sq",
      label = "selectIncomingActiveItemIds",
      query = """
      |SELECT item.itemId
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.direction = 0 AND shipmentData.isArchived = 0
      """.trimMargin()
    ) { cursor ->
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
    }
  }
}
