package app.database.migrations

import r6.g_2

fun getColumnNames(db: g_2, tableName: String): List<String> {
    val result = mutableListOf<String>()
    val cursor = db.u1("pragma table_info($tableName);")
    while (cursor.moveToNext()) {
        result.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
    }
    // The cursor is closed only after the loop runs to completion.
    cursor.close()
    return result
}
