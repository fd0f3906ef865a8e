/*
 * Stores a YearMonth as its ISO year-month text in the column and parses that text back when
 * reading.
 */
package com.zendeno.ost.persistence

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.YearMonth

val expiryDateAdapter = object : ColumnAdapter<YearMonth, String> {
    override fun encode(value: YearMonth): String = value.toString()
    override fun decode(databaseValue: String): YearMonth = YearMonth.parse(databaseValue)
}
