/*
 * Keeps a stored update time in mailboxes_update_time. showDetails overwrites the time column and
 * notifies updateTimeKeys. loadDetails returns a query that reads the first row back, and the time
 * passes through the table's adapter in both directions.
 */
package app.mailbox.db

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import org.threeten.bp.Instant
import app.servicepoint.map.MailboxUpdateTime
import app.servicepoint.map.ServicePointDetailsView
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class MailboxUpdateTimeQueriesImpl(
  private val database: MailboxDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ServicePointDetailsView {
  internal val updateTimeKeys: MutableList<Query<*>> = copyOnWriteList()

  override fun loadDetails(): Query<MailboxUpdateTime> = createUpdateTimeQuery { singletonId, time
      ->MailboxUpdateTime(
    singletonId = singletonId,
    time = time
  )
  }

  override
  fun showDetails(time: Instant) {
    // The UPDATE has no WHERE clause, so every row receives the new time; if the table has no row,
    // nothing is stored.
    driver.execute(
      identifier = 2033253000,
      sql =
          """
      |UPDATE mailboxes_update_time
      |SET time = ?""".trimMargin(),
      parameters = 1,
      binders = { bindLong(1, database.mailboxes_update_timeAdapter.timeAdapter.encode(time)) }
    )
    notifyQueries(2033253000) { database.mailboxesUpdateTimeQueries.updateTimeKeys }
  }

  /**
   * LIMIT 1 reads at most one row. Column 0 is the singleton id and column 1 the encoded time, and
   * both are asserted non-null.
   */
  fun <T : Any> createUpdateTimeQuery(mapper: (Long, Instant) -> T): Query<T> =
      Query(
    -2083146238,
    updateTimeKeys,
    driver,
    "MailboxUpdateTime.sq",
    "selectUpdateTime",
    "SELECT * FROM mailboxes_update_time LIMIT 1"
  ) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.mailboxes_update_timeAdapter.timeAdapter.decode(cursor.getLong(1)!!)
    )
  }
}
