/*
 * Holds two copy-on-write key lists, shipmentKeys and itemKeys, that queries register with and
 * writers notify. It runs no SQL of its own.
 */
package app.data.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class QueryKeyProvider(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), Transacter {
  internal val shipmentKeys: MutableList<Query<*>> = copyOnWriteList()

  internal val itemKeys: MutableList<Query<*>> = copyOnWriteList()
}
