/*
 * Holds two listener lists and declares no statements, so nothing in this class notifies them; it
 * only exposes transactions through TransacterImpl.
 */
package app.data.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ProfileQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), Transacter {
    // Listener lists of the queries registered for this file
    internal val queries: MutableList<Query<*>> = copyOnWriteList()

    internal val secondaryQueries: MutableList<Query<*>> = copyOnWriteList()
}
