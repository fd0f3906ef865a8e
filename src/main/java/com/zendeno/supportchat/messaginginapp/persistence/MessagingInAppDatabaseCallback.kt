/*
 * Open-helper callback that creates the schema on first open and hands upgrades to a migration
 * list. It passes version 1 to its parent, the same value as Schema.version.
 */
package com.zendeno.supportchat.messaginginapp.persistence

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.data.runUpgrades
import com.zendeno.supportchat.messaginginapp.MessagingInAppDatabase
import com.squareup.sqldelight.android.AndroidSqliteDriver

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MessagingInAppDatabaseCallback @Inject constructor() : SupportSQLiteOpenHelper.Callback(1) {

    /**
     * No upgrade steps are registered here.
     */
    private val migrations: List<DatabaseUpgrade> = listOf()

    /**
     * Wraps the database being opened in a driver, so the CREATE statement runs on that same
     * connection.
     */
    override fun onCreate(db: SupportSQLiteDatabase) =
        MessagingInAppDatabase.Schema.create(AndroidSqliteDriver(db))

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
        migrations.runUpgrades(db, oldVersion, newVersion)

    companion object {
        // File name under which the module provider opens the database.
        const val DB_NAME = "supportDkMessagingInApp"
    }
}
