/*
 * Adds a factory on the MailboxDatabase class reference that builds the internal implementation
 * from a SQL driver and the two column adapters, passed through unchanged.
 */
package app.mailbox.db

import app.servicepoint.map.Mailbox
import app.servicepoint.map.MailboxDatabase
import app.servicepoint.map.MailboxUpdateTime
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public fun KClass<MailboxDatabase>.newMailboxDatabase(
  driver: SqlDriver,
  mailboxesAdapter: Mailbox.MailboxAdapter,
  mailboxes_update_timeAdapter: MailboxUpdateTime.MailboxUpdateTimeAdapter,
): MailboxDatabase = MailboxDatabaseImpl(driver, mailboxesAdapter, mailboxes_update_timeAdapter)
