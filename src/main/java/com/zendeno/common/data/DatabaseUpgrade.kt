/*
 * A database upgrade step that compares by its target version, so collections of steps sort into
 * ascending version order.
 */
package com.zendeno.common.data

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.comparisons.compareValues

interface DatabaseUpgrade : Comparable<DatabaseUpgrade> {
    val upgradesTo: Int

    fun upgrade(db: SupportSQLiteDatabase)

    override fun compareTo(other: DatabaseUpgrade): Int {
        return compareValues(upgradesTo, other.upgradesTo)
    }
}
