package com.zendeno.persistence.persistence

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Common part of every query group of [TrackingDatabaseImpl]. Each group keeps its live queries in
 * one list and names the tables its selects read; a write notifies the live queries of every group
 * that reads the written table, so a query joining several tables re-runs whichever of them
 * changes. Statements are cached by the driver under the hash of their label; statements whose SQL
 * depends on the size of a collection argument are not cached.
 */
internal abstract class TrackingQueriesBase(
  protected val database: TrackingDatabaseImpl,
  protected val driver: SqlDriver
) : TransacterImpl(driver) {
  /** Queries of this group that have listeners. */
  internal val liveQueries: MutableList<Query<*>> = copyOnWriteList()

  /** Tables read by the selects of this group. */
  internal abstract val readTables: Set<String>

  protected fun <T : Any> query(
    label: String,
    sql: String,
    parameters: Int = 0,
    cached: Boolean = true,
    binders: (SqlPreparedStatement.() -> Unit)? = null,
    mapper: (SqlCursor) -> T
  ): Query<T> = LabelledQuery(liveQueries, driver, if (cached) label.hashCode() else null, label,
      sql, parameters, binders, mapper)

  /**
   * Runs one insert, update or delete, then notifies the live queries reading any of [tables].
   */
  protected fun write(
    label: String,
    sql: String,
    parameters: Int,
    vararg tables: String,
    cached: Boolean = true,
    binders: (SqlPreparedStatement.() -> Unit)? = null
  ) {
    val identifier = label.hashCode()
    driver.execute(if (cached) identifier else null, sql, parameters, binders)
    notifyQueries(identifier) { database.queriesReading(*tables) }
  }

  protected fun SqlCursor.getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }

  protected fun Boolean.toLong(): Long = if (this) 1L else 0L

  private class LabelledQuery<out T : Any>(
    queries: MutableList<Query<*>>,
    private val driver: SqlDriver,
    private val identifier: Int?,
    private val label: String,
    private val sql: String,
    private val parameters: Int,
    private val binders: (SqlPreparedStatement.() -> Unit)?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, parameters, binders)

    override fun toString(): String = label
  }
}
