/*
 * Adds extensions on the MailboxesDatabase class reference, so callers can get the schema or build
 * a database without naming the internal implementation; newInstance passes the driver and both
 * adapters straight to MailboxesDatabaseImpl.
 */
package com.zendeno.mailboxesdb.mailboxesdb

import com.zendeno.mailboxesdb.Mailboxes
import com.zendeno.mailboxesdb.MailboxesDatabase
import com.zendeno.mailboxesdb.Mailboxes_update_time
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public val KClass<MailboxesDatabase>.schema: SqlDriver.Schema
  get() = MailboxesDatabaseImpl.Schema

public fun KClass<MailboxesDatabase>.newInstance(
  driver: SqlDriver,
  mailboxesAdapter: Mailboxes.Adapter,
  mailboxes_update_timeAdapter: Mailboxes_update_time.Adapter,
): MailboxesDatabase = MailboxesDatabaseImpl(driver, mailboxesAdapter, mailboxes_update_timeAdapter)
