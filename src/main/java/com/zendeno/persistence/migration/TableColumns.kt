package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The column names of [table] in their declared order, read from the table's schema; empty when the
 * table does not exist. The list is mutable so a caller can drop the columns it leaves behind when
 * rebuilding the table.
 */
fun getTableColumns(db: SupportSQLiteDatabase, table: String): MutableList<String> {
    val columns = mutableListOf<String>()
    db.query("PRAGMA table_info(`$table`)").use { cursor ->
        val nameIndex = cursor.getColumnIndexOrThrow("name")
        while (cursor.moveToNext()) {
            columns += cursor.getString(nameIndex)
        }
    }
    return columns
}
