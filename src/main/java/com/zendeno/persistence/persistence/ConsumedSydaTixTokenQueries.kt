/*
 * Tracks consumed parcel tokens as single-column rows in ConsumedSydaTixToken, and reads return
 * the raw token strings. Besides plain insert and wipe, deleteOrphans prunes the table against
 * SydaTixCredentials.
 */
package com.zendeno.persistence.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver

internal class ConsumedSydaTixTokenQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ConsumedSydaTixTokenQueries {
  override val readTables: Set<String> = setOf("ConsumedSydaTixToken")

  /**
   * A null parcelToken in any row throws at the !! assertion.
   */
  override fun selectParcelTokens(): Query<String> = query(
      "ConsumedSydaTixToken.sq:selectParcelTokens", "SELECT parcelToken FROM ConsumedSydaTixToken") {
      cursor ->
    cursor.getString(0)!!
  }

  override fun deleteAll() {
    write("ConsumedSydaTixToken.sq:deleteAll", "DELETE FROM ConsumedSydaTixToken", 0,
        "ConsumedSydaTixToken")
  }

  /**
   * A consumed token is kept only while credentials with that token are stored.
   */
  override fun deleteOrphans() {
    // Correlated NOT EXISTS: a token is deleted when no SydaTixCredentials row carries the same
    // parcelToken. For example, tokens A and B with credentials only for A leave just A.
    write("ConsumedSydaTixToken.sq:deleteOrphans", """
        |DELETE
        |FROM ConsumedSydaTixToken
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM SydaTixCredentials
        |  WHERE SydaTixCredentials.parcelToken = ConsumedSydaTixToken.parcelToken
        |)
        """.trimMargin(), 0, "ConsumedSydaTixToken")
  }

  override fun insertParcelToken(parcelToken: String) {
    write("ConsumedSydaTixToken.sq:insertParcelToken", """
        |INSERT INTO ConsumedSydaTixToken(parcelToken)
        |VALUES (?)
        """.trimMargin(), 1, "ConsumedSydaTixToken") {
      bindString(1, parcelToken)
    }
  }
}
