package app.servicepoint.map

import com.squareup.sqldelight.Transacter as f_2
import app.mailbox.db.newMailboxDatabase
import com.squareup.sqldelight.db.SqlDriver as b_2

/**
 * The mailboxes and update-time properties expose query objects typed as the search and details
 * view classes.
 */
public interface MailboxDatabase : f_2 {
  public val mailboxes: ServicePointSearchView
  public val mailboxesUpdateTimeQueries: ServicePointDetailsView

  public companion object {
    /**
     * Builds the database through newMailboxDatabase with the driver and one adapter per table
     * that has custom column types.
     */
    public operator fun invoke(
      driver: b_2,
      mailboxesAdapter: Mailbox.MailboxAdapter,
      mailboxes_update_timeAdapter: MailboxUpdateTime.MailboxUpdateTimeAdapter,
    ): MailboxDatabase = MailboxDatabase::class.newMailboxDatabase(driver, mailboxesAdapter,
        mailboxes_update_timeAdapter)
  }
}
