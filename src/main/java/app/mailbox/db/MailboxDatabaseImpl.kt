/*
 * Implements MailboxDatabase on one SqlDriver and keeps the column adapters, which both query
 * objects read through this database reference when they encode or decode values.
 */
package app.mailbox.db

import com.squareup.sqldelight.TransacterImpl
import app.servicepoint.map.Mailbox
import app.servicepoint.map.MailboxDatabase
import app.servicepoint.map.MailboxUpdateTime
import com.squareup.sqldelight.db.SqlDriver

internal class MailboxDatabaseImpl(
  driver: SqlDriver,
  internal val mailboxesAdapter: Mailbox.MailboxAdapter,
  internal val mailboxes_update_timeAdapter: MailboxUpdateTime.MailboxUpdateTimeAdapter,
) : TransacterImpl(driver), MailboxDatabase {
  override val mailboxes: MailboxQueriesImpl = MailboxQueriesImpl(this, driver)

  override
  val mailboxesUpdateTimeQueries: MailboxUpdateTimeQueriesImpl =
      MailboxUpdateTimeQueriesImpl(this, driver)
}
