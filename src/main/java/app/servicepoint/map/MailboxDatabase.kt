/*
 * Declares the database entry point, which exposes two query objects and is built by a generated
 * factory from an SQL driver and per-table adapters.
 */
package app.servicepoint.map

import com.squareup.sqldelight.Transacter
import app.mailbox.db.newMailboxDatabase
import com.squareup.sqldelight.db.SqlDriver

public interface MailboxDatabase : Transacter {
  public val mailboxes: ServicePointSearchView
  public val mailboxesUpdateTimeQueries: ServicePointDetailsView

  public companion object {
    /**
     * Lets callers write MailboxDatabase(driver, ...) and hands the Mailbox and MailboxUpdateTime
     * adapters to newMailboxDatabase for their non-primitive columns.
     */
    public operator fun invoke(
      driver: SqlDriver,
      mailboxesAdapter: Mailbox.MailboxAdapter,
      mailboxes_update_timeAdapter: MailboxUpdateTime.MailboxUpdateTimeAdapter,
    ): MailboxDatabase = MailboxDatabase::class.newMailboxDatabase(driver, mailboxesAdapter,
        mailboxes_update_timeAdapter)
  }
}
