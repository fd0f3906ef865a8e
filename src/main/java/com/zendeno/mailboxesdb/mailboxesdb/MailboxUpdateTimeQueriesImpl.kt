/*
 * Reads and writes the stored mailbox update time through a SqlDriver. selectUpdateTime gives a
 * live Query over the first row of mailboxes_update_time and decodes the stored integer into an
 * Instant with the shared column adapter. setUpdateTime encodes through the same adapter, writes
 * the row and then notifies that query's observers.
 */
package com.zendeno.mailboxesdb.mailboxesdb

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.zendeno.mailboxesdb.MailboxUpdateTimeQueries
import com.zendeno.mailboxesdb.Mailboxes_update_time
import org.threeten.bp.Instant

/**
 * Reads and writes the single row of mailboxes_update_time.
 */
internal class MailboxUpdateTimeQueriesImpl(
  private val database: MailboxesDatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), MailboxUpdateTimeQueries {
  internal val selectUpdateTime: MutableList<Query<*>> = copyOnWriteList()

  /**
   * On an empty table the query returns no row, so readers must allow for none. Column 1 holds the
   * encoded time; a NULL in either column throws on !!.
   */
  override fun <T : Any> selectUpdateTime(mapper: (singletonId: Long, time: Instant) -> T): Query<T> =
      Query(-1489497331, selectUpdateTime, driver, "MailboxUpdateTime.sq", "selectUpdateTime",
      "SELECT * FROM mailboxes_update_time LIMIT 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.mailboxes_update_timeAdapter.update_timeAdapter.decode(cursor.getLong(1)!!)
    )
  }

  override fun selectUpdateTime(): Query<Mailboxes_update_time> = selectUpdateTime { singletonId,
      time ->
    Mailboxes_update_time(
      singletonId,
      time
    )
  }

  override fun setUpdateTime(time: Instant) {
    // The table keeps one row: the row already stored (whatever its singletonId) is replaced, and
    // when the table is empty a row with singletonId 0 is added.
    driver.execute(-1064011046, """
    |INSERT OR REPLACE INTO mailboxes_update_time(singletonId, time)
    |VALUES (COALESCE((SELECT singletonId FROM mailboxes_update_time LIMIT 1), 0), ?)
    """.trimMargin(), 1) {
      bindLong(1, database.mailboxes_update_timeAdapter.update_timeAdapter.encode(time))
    }
    // Only observers of selectUpdateTime are notified; the mailbox queries do not re-run.
    notifyQueries(-1064011046, {database.mailboxUpdateTimeQueries.selectUpdateTime})
  }
}
