/*
 * Adds recipient and sender to Trackings, then rebuilds Trackings without listCategory for schema
 * version 21. recreateTable renames the live table to <name>_old and creates the new table from
 * the given statement, after removeColumnDefinitions cuts out the removed columns. It then copies
 * the kept columns across by name and drops the old table.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.persistence.migration.getTableColumns
import java.util.regex.Matcher
import java.util.regex.Pattern

internal object MigrateShipmentsDatabase21 : DatabaseUpgrade {

    private const val version = 21
    override val upgradesTo: Int = version

    private fun SupportSQLiteDatabase.recreateTable(
        createTableQuery: String,
        tableName: String,
        columnsToRemove: Array<String>
    ) {
        // Kept columns are the old table's columns minus the removed ones, so [a, b, listCategory]
        // gives "a,b". The same list names both sides of the INSERT, so each value lands in its
        // matching column.
        val fields = getTableColumns(this, tableName).apply { removeAll(listOf(*columnsToRemove)) }
            .joinToString(",")
        val createTableQueryWithColumnsRemoved = removeColumnDefinitions(createTableQuery, columnsToRemove)
        val oldTableQueryName = "${tableName}_old"
        execSQL("ALTER TABLE $tableName RENAME TO $oldTableQueryName;")
        execSQL(createTableQueryWithColumnsRemoved)
        execSQL("INSERT INTO $tableName($fields) SELECT $fields FROM $oldTableQueryName;")
        execSQL("DROP TABLE $oldTableQueryName;")
    }

    private fun removeColumnDefinitions(tableStatement: String, columns: Array<String>): String {
        var result = tableStatement

        for (column in columns) {
            // The second alternative matches a preceding comma through the closing parenthesis and
            // captures that parenthesis, so removing b from "(a int, b int)" gives "(a int)".
            val columnPattern = Pattern.compile("\\b$column\\b.*?,\n?|,\n?\\s*\\b$column\\b.*?(\\))")
            val matcher: Matcher = columnPattern.matcher(result)
            if (matcher.find()) {
                // Group 1 is null when the first alternative matched, so that match is replaced
                // with nothing.
                result = matcher.replaceAll(matcher.group(1) ?: "")
            }
        }
        return result
    }

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN recipient text")
        db.execSQL("ALTER TABLE Trackings ADD COLUMN sender text")

        db.recreateTable(
            createTableQuery = """CREATE TABLE if not exists Trackings (
  trackingInternalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,
  trackingShipmentId text NOT NULL,
  trackingShipmentIdString text NOT NULL,
  name text,
  dateAdded integer NOT NULL,
  dateArchived integer NOT NULL,
  lastChanged text NOT NULL,
  lastViewed integer NOT NULL,
  lastSearched integer NOT NULL,
  type integer NOT NULL,
  notificationStatus integer NOT NULL,
  searchString text,
  searchStringType text,
  flexchangeMetadata text,
  subscriptionKey text,
  direction integer DEFAULT 0,
  sender text,
  recipient text,
  refundReminderSetDate integer NOT NULL DEFAULT 0,
  hasSubmittedFeedback integer DEFAULT 0);""",
            tableName = "Trackings",
            columnsToRemove = arrayOf("listCategory")
        )
    }
}
