/*
 * Implements MailboxesDatabase over an SqlDriver, exposing two query objects built from this
 * instance and the same driver, plus a version 1 schema. The schema creates mailboxes_update_time,
 * keyed by an integer singletonId, and mailboxes, whose composite key on mailboxId and countryCode
 * makes an insert of an existing pair replace the old row rather than fail.
 */
package com.zendeno.mailboxesdb.mailboxesdb

import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.zendeno.mailboxesdb.Mailboxes_update_time
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class MailboxesDatabaseImpl(
    driver: SqlDriver,
    internal val mailboxesAdapter: Mailboxes.Adapter,
    internal val mailboxes_update_timeAdapter: Mailboxes_update_time.Adapter,
) : TransacterImpl(driver), MailboxesDatabase {
  /**
   * The query object is given this instance along with the driver, so both query objects are built
   * on the same database object.
   */
  override val mailboxQueries: MailboxQueriesImpl = MailboxQueriesImpl(this,
      driver)

  override val mailboxUpdateTimeQueries: MailboxUpdateTimeQueriesImpl = MailboxUpdateTimeQueriesImpl(
      this, driver)

  object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver) {
      driver.execute(null, """CREATE TABLE mailboxes_update_time(
          |    singletonId INTEGER PRIMARY KEY NOT NULL,
          |    time INTEGER NOT NULL
          |)""".trimMargin(), 0)
      driver.execute(null, """CREATE TABLE mailboxes(
          |    mailboxId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    street TEXT,
          |    postalCode TEXT NOT NULL,
          |    city TEXT,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    type TEXT NOT NULL,
          |    emptyingTimes TEXT,
          |    PRIMARY KEY (mailboxId, countryCode) ON CONFLICT REPLACE
          |)""".trimMargin(), 0)
    }

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
    }
  }
}
