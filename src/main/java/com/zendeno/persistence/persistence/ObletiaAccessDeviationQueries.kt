/*
 * Records access deviations per item in ObletiaAccessDeviation, each with an optional access id, a
 * deviation type and a required free-text field. The deviation type is stored as a long through
 * deviationAdapter and decoded back the same way, and item ids pass through itemIdAdapter as text.
 * The select returns every stored row for all items, with no ORDER BY. Deletion targets one item
 * and deviation type together, or the whole table.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.ObletiaAccessDeviation
import com.zendeno.persistence.PersistedObletiaAccessDeviationType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ObletiaAccessDeviationQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ObletiaAccessDeviationQueries {
  override val readTables: Set<String> = setOf("ObletiaAccessDeviation")

  override fun selectAccessDeviations(): Query<ObletiaAccessDeviation> =
      selectAccessDeviations(::ObletiaAccessDeviation)

  /**
   * The query has no placeholders, so it takes no binders. SELECT * maps by position (itemId,
   * accessId, deviation, other), and every column except accessId is asserted non-null.
   */
  override fun <T : Any> selectAccessDeviations(mapper: (
    itemId: ItemId,
    accessId: String?,
    deviation: PersistedObletiaAccessDeviationType,
    other: String
  ) -> T): Query<T> = query("ObletiaAccessDeviation.sq:selectAccessDeviations",
      "SELECT * FROM ObletiaAccessDeviation") { cursor ->
    mapper(
      database.obletiaAccessDeviationAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1),
      database.obletiaAccessDeviationAdapter.deviationAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!
    )
  }

  override fun insertAccessDeviation(
    itemId: ItemId,
    accessId: String?,
    deviation: PersistedObletiaAccessDeviationType,
    other: String
  ) {
    // Four placeholders are bound in the order of the column list.
    write("ObletiaAccessDeviation.sq:insertAccessDeviation", """
        |INSERT INTO ObletiaAccessDeviation(
        |    itemId,
        |    accessId,
        |    deviation,
        |    other
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4, "ObletiaAccessDeviation") {
      bindString(1, database.obletiaAccessDeviationAdapter.itemIdAdapter.encode(itemId))
      bindString(2, accessId)
      bindLong(3, database.obletiaAccessDeviationAdapter.deviationAdapter.encode(deviation))
      bindString(4, other)
    }
  }

  override fun deleteAccessDeviation(itemId: ItemId, deviation: PersistedObletiaAccessDeviationType) {
    // Both the item and the deviation must match, so other deviations of the same item and the
    // same deviation on other items are kept. Every duplicate of the pair is removed.
    write("ObletiaAccessDeviation.sq:deleteAccessDeviation",
        "DELETE FROM ObletiaAccessDeviation WHERE itemId = ? AND deviation = ?", 2,
        "ObletiaAccessDeviation") {
      bindString(1, database.obletiaAccessDeviationAdapter.itemIdAdapter.encode(itemId))
      bindLong(2, database.obletiaAccessDeviationAdapter.deviationAdapter.encode(deviation))
    }
  }

  override fun deleteAll() {
    write("ObletiaAccessDeviation.sq:deleteAll", "DELETE FROM ObletiaAccessDeviation", 0,
        "ObletiaAccessDeviation")
  }
}
