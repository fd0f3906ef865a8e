/*
 * Opens the SQLite database named by DB_NAME at schema version 1 and turns on write-ahead logging
 * each time a connection is configured, so readers can proceed alongside a writer.
 */
package com.melsanor.mailboxesdb

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class MailboxDatabaseCallback @Inject constructor() : SupportSQLiteOpenHelper.Callback(
  version = 1
) {
  override fun onCreate(db: SupportSQLiteDatabase) {
  }

  override fun onConfigure(db: SupportSQLiteDatabase) {
    super.onConfigure(db)
    db.enableWriteAheadLogging()
  }

  override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
  }

  companion object {
    const val DB_NAME = "Mailboxes.db"
  }
}
