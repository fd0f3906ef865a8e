/*
 * Records access events per item in ObletiaAccessEvent, each with an optional access id, a
 * required free-text field and an event type. The event type is stored as a long through
 * eventAdapter and decoded back the same way, and item ids pass through itemIdAdapter as text. The
 * select returns every stored row for all items, unordered. Deletion targets one item and event
 * type together, or the whole table.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.ObletiaAccessEvent
import com.zendeno.persistence.PersistedObletiaAccessEventType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ObletiaAccessEventQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ObletiaAccessEventQueries {
  override val readTables: Set<String> = setOf("ObletiaAccessEvent")

  override fun selectAccessEvents(): Query<ObletiaAccessEvent> =
      selectAccessEvents(::ObletiaAccessEvent)

  /**
   * The column order here is itemId, accessId, other, event, with the text before the type, which
   * is the reverse of ObletiaAccessDeviation. The positional reads at 2 and 3 depend on that
   * order.
   */
  override fun <T : Any> selectAccessEvents(mapper: (
    itemId: ItemId,
    accessId: String?,
    other: String,
    event: PersistedObletiaAccessEventType
  ) -> T): Query<T> = query("ObletiaAccessEvent.sq:selectAccessEvents",
      "SELECT * FROM ObletiaAccessEvent") { cursor ->
    mapper(
      database.obletiaAccessEventAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      cursor.getString(2)!!,
      database.obletiaAccessEventAdapter.eventAdapter.decode(cursor.getLong(3)!!)
    )
  }

  override fun insertAccessEvent(
    itemId: ItemId,
    accessId: String?,
    other: String,
    event: PersistedObletiaAccessEventType
  ) {
    // Bind positions follow the column list, so the text is bound at 3 and the encoded event at 4.
    write("ObletiaAccessEvent.sq:insertAccessEvent", """
        |INSERT INTO ObletiaAccessEvent(
        |    itemId,
        |    accessId,
        |    other,
        |    event
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "ObletiaAccessEvent") {
      bindString(1, database.obletiaAccessEventAdapter.itemIdAdapter.encode(itemId))
      bindString(2, accessId)
      bindString(3, other)
      bindLong(4, database.obletiaAccessEventAdapter.eventAdapter.encode(event))
    }
  }

  override fun deleteAccessEvent(itemId: ItemId, event: PersistedObletiaAccessEventType) {
    // Both the item and the event type must match; every duplicate of the pair is removed and all
    // other rows are kept.
    write("ObletiaAccessEvent.sq:deleteAccessEvent",
        "DELETE FROM ObletiaAccessEvent WHERE itemId = ? AND event = ?", 2, "ObletiaAccessEvent") {
      bindString(1, database.obletiaAccessEventAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, database.obletiaAccessEventAdapter.eventAdapter.encode(event))
    }
  }

  override fun deleteAll() {
    write("ObletiaAccessEvent.sq:deleteAll", "DELETE FROM ObletiaAccessEvent", 0,
        "ObletiaAccessEvent")
  }
}
