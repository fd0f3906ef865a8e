/*
 * Schema step 21 adds recipient and sender to Trackings, then rebuilds the table without the
 * listCategory column. rebuildTable renames the live table to <name>_old and creates the new table
 * from the given CREATE statement, after removeColumns strips the dropped columns from that
 * statement. It then copies every remaining column across by name and drops the old copy.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.DbUtils
import app.directions2.Sequenced
import java.util.regex.Pattern

object TrackingsRebuildMigration : Sequenced {
    override val sequence = 21
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    private fun rebuildTable(db: SupportSQLiteDatabase, createSql: String, tableName: String, columns: Array<String>) {
        // The column list comes from the live table, minus the removed names; for example, old
        // columns a, b and listCategory give "a,b".
        val existingColumns = DbUtils
            .getColumnNames(db, tableName)
        // removeAll only compiles because getColumnNames returns a mutable collection.
        existingColumns.removeAll(listOf(*columns))

        val commaSeparatedColumns = existingColumns.joinToString(",")

        val newSql = removeColumns(createSql, columns)

        val oldTable = "${tableName}_old"

        // Renaming first frees the table name for the new table, and the data stays in the _old
        // copy until the INSERT has run.
        db.execSQL("ALTER TABLE $tableName RENAME TO $oldTable;")

        db.execSQL(newSql)

        // Both sides use the same column list, so values map by name; any new-table column not in
        // the list gets its default.
        db.execSQL("INSERT INTO $tableName($commaSeparatedColumns) SELECT $commaSeparatedColumns FROM $oldTable;")
        db.execSQL("DROP TABLE $oldTable;")
    }

    /**
     * Strips each named column's definition from a CREATE statement with a regex. For a column
     * that is not last, the match runs from the column name through its next comma and optional
     * newline. For the last column, the match runs from the preceding comma through the closing
     * parenthesis, which group 1 restores. For example, removing b from "(a int,\n  b int)" gives
     * "(a int)".
     */
    private fun removeColumns(sql: String, columns: Array<String>): String {
        var result = sql
        for (col in columns) {
            val word = "\\b" + col + "\\b"
            val pattern = Pattern.compile("$word.*?,\n?|,\n?\\s*$word.*?(\\))")
            val matcher = pattern.matcher(result)
            if (matcher.find()) {
                // The replacement comes from the first match's group 1. For a match of the first
                // alternative, that group is null, so the text is simply removed.
                result = matcher.replaceAll(matcher.group(1) ?: "")
            }
        }
        return result
    }


    override fun save(db: SupportSQLiteDatabase) {
        // Added before the rebuild, so the old table already has these columns and the copy
        // carries them over.
        db.execSQL("ALTER TABLE Trackings ADD COLUMN recipient text")
        db.execSQL("ALTER TABLE Trackings ADD COLUMN sender text")

        // This CREATE statement has no listCategory, so removeColumns leaves it unchanged, and
        // only the copy's column list drops that column.
        rebuildTable(
            db,
            "CREATE TABLE if not exists Trackings (\n" +
                "  trackingInternalId integer PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                "  trackingShipmentId text NOT NULL,\n" +
                "  trackingShipmentIdString text NOT NULL,\n" +
                "  name text,\n" +
                "  dateAdded integer NOT NULL,\n" +
                "  dateArchived integer NOT NULL,\n" +
                "  lastChanged text NOT NULL,\n" +
                "  lastViewed integer NOT NULL,\n" +
                "  lastSearched integer NOT NULL,\n" +
                "  type integer NOT NULL,\n" +
                "  notificationStatus integer NOT NULL,\n" +
                "  searchString text,\n" +
                "  searchStringType text,\n" +
                "  flexchangeMetadata text,\n" +
                "  subscriptionKey text,\n" +
                "  direction integer DEFAULT 0,\n" +
                "  sender text,\n" +
                "  recipient text,\n" +
                "  refundReminderSetDate integer NOT NULL DEFAULT 0,\n" +
                "  hasSubmittedFeedback integer DEFAULT 0);",
            "Trackings",
            arrayOf("listCategory")
        )
    }
}
