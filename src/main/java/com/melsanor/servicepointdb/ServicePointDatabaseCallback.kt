/*
 * Sets up the service point SQLite database at schema version 2. The open helper compares that
 * version with the stored one. A fresh database goes to onCreate, which creates the special_date
 * table. An older database goes to onUpgrade, which passes both versions to the injected
 * migrations. Write-ahead logging is turned on in onConfigure, before either of these runs.
 */
package com.melsanor.servicepointdb

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zendeno.common.data.runUpgrades
import com.zendeno.persistence.migration.MigrateServicePointDatabase2
import javax.inject.Inject
import javax.inject.Singleton

@Suppress("MagicNumber")
@Singleton
class ServicePointDatabaseCallback @Inject constructor(migrateServicePointDatabase2: MigrateServicePointDatabase2) :
  SupportSQLiteOpenHelper.Callback(2) {
  /**
   * The migrations run by onUpgrade, kept in the order that runUpgrades receives them.
   */
  private val migrations = listOf(migrateServicePointDatabase2)

  companion object {
    const val DB_NAME = "ServicePoints.db"
  }

  /**
   * onConfigure runs before onCreate or onUpgrade, so the journal mode is already set when those
   * callbacks write to the database.
   */
  override fun onConfigure(db: SupportSQLiteDatabase) {
    super.onConfigure(db)
    db.enableWriteAheadLogging()
  }

  override fun onCreate(db: SupportSQLiteDatabase) {
    // "if not exists" keeps this statement from failing when the table already exists. Only
    // servicePointId, countryCode and isClosed are NOT NULL.
    db.execSQL(
      """
            CREATE TABLE if not exists special_date(
                servicePointId TEXT NOT NULL,
                countryCode TEXT NOT NULL,
                holidayName TEXT,
                isClosed INTEGER NOT NULL,
                startDate INTEGER,
                endDate INTEGER,
                openTime TEXT,
                closeTime TEXT
            );
            """.trimIndent(),
    )
  }

  override fun onUpgrade(
    db: SupportSQLiteDatabase,
    oldVersion: Int,
    newVersion: Int,
  ) {
    // A failed migration is reported to the thread's uncaught handler, if one is set, and then
    // rethrown so opening fails.
    try {
      migrations.runUpgrades(
        db,
        oldVersion,
        newVersion,
      )
    } catch (e: Exception) {
      val thread = Thread.currentThread()
      thread.uncaughtExceptionHandler?.uncaughtException(thread, e)
      throw e
    }
  }
}
