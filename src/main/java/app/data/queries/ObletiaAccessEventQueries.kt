/*
 * Stores and reads unlock events per item in the ObletiaAccessEvent table. selectAll maps every
 * row through the ObletiaAccessEvent adapters, and the event is kept as the Long that eventAdapter
 * produces. Insert, delete by item and event, and dispose each run one statement and then notify
 * the listener lists.
 */
package app.`data`.queries

import app.delivery2.DeliveryCodeView
import app.delivery2.ObletiaAccessEvent
import app.delivery2.UnlockAction
import com.zendeno.`data`.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList

/**
 * Query holder for ObletiaAccessEvent. Each write notifies
 * database.notificationQueries.listeners and the listeners of selectAll.
 */
internal class ObletiaAccessEventQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), DeliveryCodeView {
  /**
   * Listeners of selectAll. Every write in this class notifies this list, so selectAll is
   * refreshed by inserts and deletes made here.
   */
  internal val listeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * SELECT * ties column indices 0 to 3 to the table's column order, read here as itemId,
   * accessId, other, event, the same order the insert uses. accessId may be null, while other and
   * event are read with !! and must be present.
   */
  public fun <T : Any> selectAll(mapper: (
    itemId: ItemId,
    accessId: String?,
    other: String,
    event: UnlockAction,
  ) -> T): Query<T> = Query(1998631449, listeners, driver, "ObletiaAccessEvent.sq",
      "selectAccessEvents", "SELECT * FROM ObletiaAccessEvent") { cursor ->
    mapper(
      database.obletiaAccessEventAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2)!!,
      database.obletiaAccessEventAdapter.eventAdapter.decode(cursor.getLong(3)!!)
    )
  }

  public override fun selectAll(): Query<ObletiaAccessEvent> = selectAll { itemId, accessId, other,
      event ->
    ObletiaAccessEvent(itemId, accessId, other, event)
  }

  /**
   * The event is stored as the Long from eventAdapter. deleteByItemIdAndEvent binds the same
   * encoding, so both must use one adapter for the delete to match.
   */
  public override fun insertAccessEvent(
    itemId: String,
    accessId: String?,
    other: String,
    event: UnlockAction,
  ) {
    driver.execute(419097533, """
        |INSERT INTO ObletiaAccessEvent(
        |    itemId,
        |    accessId,
        |    other,
        |    event
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(1, database.obletiaAccessEventAdapter.itemIdAdapter.encode(ItemId(itemId)))
          bindString(2, accessId)
          bindString(3, other)
          bindLong(4, database.obletiaAccessEventAdapter.eventAdapter.encode(event))
        }
    notifyQueries(419097533) { database.notificationQueries.listeners + listeners }
  }

  public override fun deleteByItemIdAndEvent(itemId: String, event: UnlockAction) {
    // Removes every row that carries both the item id and the encoded event. Rows for the same
    // item with other events stay.
    driver.execute(-1943650933, """DELETE FROM ObletiaAccessEvent WHERE itemId = ? AND event = ?""",
        2) {
          bindString(1, database.obletiaAccessEventAdapter.itemIdAdapter.encode(ItemId(itemId)))
          bindLong(2, database.obletiaAccessEventAdapter.eventAdapter.encode(event))
        }
    notifyQueries(-1943650933) { database.notificationQueries.listeners + listeners }
  }

  public override fun dispose() {
    // dispose deletes every ObletiaAccessEvent row, then notifies the same lists as the other
    // writes.
    driver.execute(242610326, """DELETE FROM ObletiaAccessEvent""", 0)
    notifyQueries(242610326) { database.notificationQueries.listeners + listeners }
  }
}
