/*
 * Stores and reads, per item, a key authentication status and an instruction generation time in
 * the SydaTixKeyStatus table through SQLDelight. The two select methods return Query objects whose
 * mappers decode the single selected column with the table's adapters. Each of those queries
 * registers in statusQueries or instructionTimeQueries. The insert and delete methods run their
 * statement first and then call notifyQueries with both lists plus the client and image query
 * lists, so listened-to queries in all four re-execute.
 */
package app.data.queries

import app.data.sqldelight.Timestamp
import app.delivery2.AuthenticationType
import app.delivery2.SydaTixKeyAuthenticationStatusQueries
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SydaTixKeyStatusQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), SydaTixKeyAuthenticationStatusQueries {
    /**
     * Copy-on-write registry that AccessKeyStatusQuery passes to Query, so notifications naming it
     * reach status queries.
     */
    val statusQueries: MutableList<Query<*>> = copyOnWriteList()

    val instructionTimeQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * getLong(0)!! throws if a stored time is null. When no row matches the item, the query has no
     * rows and the mapper is not called.
     */
    override fun selectInstructionGenerationTime(itemId: ItemId): Query<Timestamp> = InstructionTimeQuery(itemId) {
        database.sydaTixKeyStatusAdapter.instructionGenerationTimeAdapter.decode(it.getLong(0)!!)
    }

    override fun selectAccessKeyStatus(itemId: ItemId): Query<AuthenticationType> = AccessKeyStatusQuery(itemId) {
        database.sydaTixKeyStatusAdapter.statusAdapter.decode(it.getLong(0)!!)
    }

    /**
     * Binding order follows the column list: itemId as text, then status and time as longs through
     * their adapters.
     */
    override fun insertKeyStatus(itemId: ItemId, status: AuthenticationType, instructionGenerationTime: Timestamp) {
        driver.execute(-588492464, """
        |INSERT INTO SydaTixKeyStatus(itemId, status, instructionGenerationTime) VALUES (?, ?, ?)
        """.trimMargin(), 3) {
            bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
            bindLong(2, database.sydaTixKeyStatusAdapter.statusAdapter.encode(status))
            bindLong(3, database.sydaTixKeyStatusAdapter.instructionGenerationTimeAdapter.encode(instructionGenerationTime))
        }
        // Notification follows the write, so re-run queries see the new row.
        notifyQueries(-588492464) {
            database.sydaTixKeyStatusQueries.instructionTimeQueries + database.clientQueries.queries + database.imageQueries.queries + database.sydaTixKeyStatusQueries.statusQueries
        }
    }

    override fun deleteByItemIds(itemIds: Collection<ItemId>) {
        // createArguments gives one placeholder per id in parentheses, for example (?, ?, ?) for 3
        // ids. The statement identifier is null because the SQL text changes with that count, so
        // no single cached statement fits.
        val itemIdsIndexes = createArguments(itemIds.size)
        driver.execute(null, """
        |DELETE FROM SydaTixKeyStatus
        |WHERE itemId IN $itemIdsIndexes
        """.trimMargin(), itemIds.size) {
            // Parameters are 1-based, so the id at index 0 binds to parameter 1.
            itemIds.forEachIndexed { index, itemIds ->
                bindString(index + 1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemIds))
            }
        }
        notifyQueries( -1271989063) {
            database.sydaTixKeyStatusQueries.instructionTimeQueries + database.clientQueries.queries + database.imageQueries.queries + database.sydaTixKeyStatusQueries.statusQueries
        }
    }

    override fun deleteAll() {
        // The statement has no parameters, so the count is 0 and no binder is given.
        driver.execute( 1702016718, """DELETE FROM SydaTixKeyStatus""", 0)
        notifyQueries( 1702016718) {
            database.sydaTixKeyStatusQueries.instructionTimeQueries + database.clientQueries.queries + database.imageQueries.queries + database.sydaTixKeyStatusQueries.statusQueries
        }
    }

    private inner class AccessKeyStatusQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T
    ) : Query<T>(statusQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-838035351, """
        |SELECT status
        |FROM SydaTixKeyStatus
        |WHERE itemId = ?
        """.trimMargin(), 1) {
            bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
        }

        override fun toString(): String = "SydaTixKeyStatus.sq:selectAccessKeyStatus"
    }

    private inner class InstructionTimeQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T
    ) : Query<T>(instructionTimeQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery( -1710549434, """
        |SELECT instructionGenerationTime
        |FROM SydaTixKeyStatus
        |WHERE itemId = ?
        """.trimMargin(), 1) {
            bindString(1, database.sydaTixKeyStatusAdapter.itemIdAdapter.encode(itemId))
        }

        override fun toString(): String = "SydaTixKeyStatus.sq:selectKeyStatusInstructionGenerationTime"
    }
}
