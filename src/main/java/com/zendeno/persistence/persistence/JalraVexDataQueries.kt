/*
 * Keeps JalraVex selections keyed by search string in JalraVexData: a mode, an optional sender
 * pickup time slot, an optional pickup-proof flag, a locality, an access code and a cancellation
 * link. The insert encodes typed values through jalraVexDataAdapter and passes nulls through as
 * NULL. The only read returns the cancellation link, decoded back into a Uri. Rows are deleted for
 * one search string or all at once.
 */
package com.zendeno.persistence.persistence

import android.net.Uri
import com.zendeno.persistence.PersistedJalraVexSelectionMode
import com.zendeno.persistence.SelectCancellationLinkForSearchString
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class JalraVexDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.JalraVexDataQueries {
  /**
   * Lists the one table that the cancellation-link select reads from.
   */
  override val readTables: Set<String> = setOf("JalraVexData")

  override fun selectCancellationLinkForSearchString(searchString: String):
      Query<SelectCancellationLinkForSearchString> =
      selectCancellationLinkForSearchString(searchString, ::SelectCancellationLinkForSearchString)

  /**
   * Returns one row per stored entry for the search string. An empty result means nothing is
   * stored, while a row holding null means an entry exists without a link.
   */
  override fun <T : Any> selectCancellationLinkForSearchString(searchString: String,
      mapper: (cancellation_link: Uri?) -> T): Query<T> =
      query("JalraVexData.sq:selectCancellationLinkForSearchString", """
      |SELECT cancellationLink
      |FROM JalraVexData
      |WHERE searchString = ?
      """.trimMargin(), 1, binders = {
    bindString(1, searchString)
  }) { cursor ->
    mapper(cursor.getString(0)?.let { database.jalraVexDataAdapter.cancellationLinkAdapter.decode(it) })
  }

  override fun insertJalraVexData(
    searchString: String,
    jalraVexSelectionMode: PersistedJalraVexSelectionMode,
    pickupFromSenderTimeSlotFrom: Instant?,
    pickupFromSenderTimeSlotTo: Instant?,
    proofOfPickupRequired: Boolean?,
    selectedLocality: String?,
    selectedAccessCode: String?,
    cancellationLink: Uri?
  ) {
    // Kept in a local so the bind block below reads adapter fields without repeating the database
    // path.
    val adapter = database.jalraVexDataAdapter
    write("JalraVexData.sq:insertJalraVexData", """
        |INSERT INTO JalraVexData(
        |    searchString,
        |    jalraVexSelectionMode,
        |    pickupFromSenderTimeSlotFrom,
        |    pickupFromSenderTimeSlotTo,
        |    proofOfPickupRequired,
        |    selectedLocality,
        |    selectedAccessCode,
        |    cancellationLink
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8, "JalraVexData") {
      bindString(1, searchString)
      // The selection mode is required, so its adapter is called unconditionally, unlike the
      // nullable columns that follow.
      bindLong(2, adapter.jalraVexSelectionModeAdapter.encode(jalraVexSelectionMode))
      bindLong(3, pickupFromSenderTimeSlotFrom?.let {
        adapter.pickupFromSenderTimeSlotFromAdapter.encode(it)
      })
      bindLong(4, pickupFromSenderTimeSlotTo?.let {
        adapter.pickupFromSenderTimeSlotToAdapter.encode(it)
      })
      // The flag is converted with toLong(), and null stays NULL, so the column can hold three
      // states.
      bindLong(5, proofOfPickupRequired?.toLong())
      bindString(6, selectedLocality)
      bindString(7, selectedAccessCode)
      // The link is encoded as text with the same adapter the select uses to decode it.
      bindString(8, cancellationLink?.let { adapter.cancellationLinkAdapter.encode(it) })
    }
  }

  /**
   * Removes every row stored under that search string. When none exists, nothing is deleted.
   */
  override fun deleteJalraVexData(searchString: String) {
    write("JalraVexData.sq:deleteJalraVexData", """
        |DELETE FROM JalraVexData
        |WHERE searchString = ?
        """.trimMargin(), 1, "JalraVexData") {
      bindString(1, searchString)
    }
  }

  override fun deleteAll() {
    write("JalraVexData.sq:deleteAll", "DELETE FROM JalraVexData", 0, "JalraVexData")
  }
}
