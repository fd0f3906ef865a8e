/*
 * Migration step 28 rewrites the returnDate, timeSlotFrom and timeSlotTo columns of FlexData. The
 * stored values are JSON decoded with OffsetDateTimeSerializer, and they are written back as text
 * formatted with DateTimeFormatter.o. Every row is first decoded into an OffsetDateTimeData while
 * the cursor is open. Each entry is then written back with an UPDATE keyed on searchString. A null
 * column stays null, because decoding and formatting are both skipped for it.
 */
package app.database.migrations

import androidx.core.database.getStringOrNull
import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced
import org.threeten.bp.format.DateTimeFormatter
import serializers.JsonConfig
import serializers.OffsetDateTimeSerializer

class FlexDataMigration: Sequenced {
    override val sequence: Int = 28

    override fun save(db: SupportSQLiteDatabase) {
        val queryOffsetDateTime = "SELECT * FROM FlexData"

        // All rows are decoded before any UPDATE runs, so the cursor is closed before writing, and
        // a malformed value throws before any row has changed.
        val offsetDateTimeData = db
            .query(queryOffsetDateTime)
            .use { cs ->
                val result = ArrayList<OffsetDateTimeData>(cs.count)
                // searchString is read as non-null because it is the key that the UPDATE uses to
                // find the row again.
                val searchString = cs.getColumnIndexOrThrow("searchString")

                val returnDate = cs.getColumnIndexOrThrow("returnDate")

                val timeSlotFrom = cs.getColumnIndexOrThrow("timeSlotFrom")
                val timeSlotTo = cs.getColumnIndexOrThrow("timeSlotTo")

                while (cs.moveToNext()) {
                    result.add(
                        OffsetDateTimeData(
                            searchString = cs.getString(searchString),
                            returnDate = cs.getStringOrNull(returnDate)?.let {
                                JsonConfig.json.decodeFromString(OffsetDateTimeSerializer, it)
                            },
                            timeSlotFrom = cs.getStringOrNull(timeSlotFrom)?.let {
                                JsonConfig.json.decodeFromString(OffsetDateTimeSerializer, it)
                            },
                            timeSlotTo = cs.getStringOrNull(timeSlotTo)?.let {
                                JsonConfig.json.decodeFromString(OffsetDateTimeSerializer, it)
                            },
                        )
                    )
                }
                result
            }

        // Rows that share a searchString are all matched by each of their UPDATEs, so they all end
        // with the values of the last such entry.
        for (entry in offsetDateTimeData) {
            db.execSQL(
                sql = """
UPDATE FlexData
SET returnDate = ?,
    timeSlotFrom = ?,
    timeSlotTo = ?
WHERE searchString = ?""".trimIndent(),
                bindArgs = arrayOf(
                    entry.returnDate?.format(DateTimeFormatter.o),
                    entry.timeSlotFrom?.format(DateTimeFormatter.o),
                    entry.timeSlotTo?.format(DateTimeFormatter.o),
                    entry.searchString,
                )
            )
        }
    }
}
