/*
 * Entry point of the mailboxes database, with one query object per table. Its companion's Schema
 * and invoke delegate to the schema and newInstance helpers of the mailboxesdb package.
 */
package com.zendeno.mailboxesdb

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import com.zendeno.mailboxesdb.mailboxesdb.newInstance
import com.zendeno.mailboxesdb.mailboxesdb.schema

/**
 * The mailboxes database: the mailboxes shown on the map and the time they were last updated.
 */
public interface MailboxesDatabase : Transacter {
  public val mailboxQueries: MailboxQueries

  public val mailboxUpdateTimeQueries: MailboxUpdateTimeQueries

  public companion object {
    public val Schema: SqlDriver.Schema
      get() = MailboxesDatabase::class.schema

    /**
     * mailboxesAdapter converts the type column to and from MailboxType, and each table needs its
     * own adapter.
     */
    public operator fun invoke(
      driver: SqlDriver,
      mailboxesAdapter: Mailboxes.Adapter,
      mailboxes_update_timeAdapter: Mailboxes_update_time.Adapter,
    ): MailboxesDatabase = MailboxesDatabase::class.newInstance(driver, mailboxesAdapter,
        mailboxes_update_timeAdapter)
  }
}
