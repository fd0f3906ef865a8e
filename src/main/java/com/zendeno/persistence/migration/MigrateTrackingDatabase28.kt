/*
 * Converts the returnDate, timeSlotFrom and timeSlotTo columns of FlexData from the form read by
 * OffsetDateTimeSerializer into ISO_OFFSET_DATE_TIME strings. Every row is first decoded into
 * memory, and use closes the cursor. Then each row is updated by its searchString with the
 * reformatted values. A NULL column stays NULL throughout.
 */
package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.kotlinserialization.OffsetDateTimeSerializer
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

@Singleton
class MigrateTrackingDatabase28 @Inject constructor() : DatabaseUpgrade {
    override val upgradesTo: Int
        get() = 28

    override fun upgrade(db: SupportSQLiteDatabase) {
        data class OffsetDateTimeData(
            val searchString: String,
            val returnDate: OffsetDateTime?,
            val timeSlotFrom: OffsetDateTime?,
            val timeSlotTo: OffsetDateTime?,
        )

        val allData = db.query("SELECT * FROM FlexData").use { cursor ->
            val rv = ArrayList<OffsetDateTimeData>(cursor.count)
            val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
            val returnDateIndex = cursor.getColumnIndexOrThrow("returnDate")
            val timeSlotFromIndex = cursor.getColumnIndexOrThrow("timeSlotFrom")
            val timeSlotToIndex = cursor.getColumnIndexOrThrow("timeSlotTo")
            while (cursor.moveToNext()) {
                val entry = OffsetDateTimeData(
                    searchString = cursor.getString(searchStringIndex),
                    returnDate = (if (cursor.isNull(returnDateIndex)) null else cursor.getString(returnDateIndex))?.let {
                        JsonConverterFactory.json.decodeFromString(OffsetDateTimeSerializer, it)
                    },
                    timeSlotFrom = (if (cursor.isNull(timeSlotFromIndex)) null else cursor.getString(timeSlotFromIndex))?.let {
                        JsonConverterFactory.json.decodeFromString(OffsetDateTimeSerializer, it)
                    },
                    timeSlotTo = (if (cursor.isNull(timeSlotToIndex)) null else cursor.getString(timeSlotToIndex))?.let {
                        JsonConverterFactory.json.decodeFromString(OffsetDateTimeSerializer, it)
                    },
                )
                rv += entry
            }
            rv
        }
        allData.forEach { offsetDateTimeData ->
            val returnDate = offsetDateTimeData.returnDate?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val timeSlotFrom = offsetDateTimeData.timeSlotFrom?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val timeSlotTo = offsetDateTimeData.timeSlotTo?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val searchString = offsetDateTimeData.searchString

            // Rows are matched only by searchString, so rows sharing one searchString all receive
            // the values of whichever such row is written last.
            db.execSQL(
                """
                UPDATE FlexData
                SET returnDate = ?,
                    timeSlotFrom = ?,
                    timeSlotTo = ?
                WHERE searchString = ?
            """.trimIndent(),
                arrayOf(returnDate, timeSlotFrom, timeSlotTo, searchString),
            )
        }
    }
}
