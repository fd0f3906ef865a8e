/*
 * Runs the SQL for the table that maps item ids to conversation ids. Each select returns a Query
 * registered in one of four listener lists. Each write runs its statement through the driver and
 * then hands its own identifier to notifyAll. Values pass through the database's adapter, which
 * stores the item id as a string and the created and updated instants as longs.
 */
package com.zendeno.supportchat.messaginginapp.messaginginapp

import com.zendeno.data.ItemId
import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.persistence.SelectItemIdForConversationId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.Instant

/**
 * The queries of MessagingInAppConversationData.sq. Every write notifies all live queries of the
 * table.
 */
internal class MessagingInAppConversationDataQueries(
    private val database: MessagingInAppDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), com.zendeno.persistence.MessagingInAppConversationDataQueries {

    /**
     * Each list holds the live Query objects of one select, and notifyQueries re-runs those
     * queries after a write.
     */
    internal val selectConversationIdForItemId: MutableList<Query<*>> = copyOnWriteList()
    internal val selectItemIdForConversationId: MutableList<Query<*>> = copyOnWriteList()
    internal val selectAll: MutableList<Query<*>> = copyOnWriteList()
    internal val conversationsCount: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The adapter is read from the database on every access, so the queries always use the adapter
     * given to its constructor.
     */
    private val adapter get() = database.MessagingInAppConversationDataAdapter

    /**
     * The four lists are joined into one, so a write re-runs every select of the table, whichever
     * rows it touched.
     */
    private fun notifyAll(identifier: Int) = notifyQueries(identifier) {
        selectConversationIdForItemId + selectItemIdForConversationId + selectAll + conversationsCount
    }

    /**
     * A null item id is the general conversation; it is matched with IS, as = never matches NULL.
     */
    override fun selectConversationIdForItemId(itemId: ItemId?): Query<String> =
        SelectConversationIdForItemIdQuery(itemId) { cursor -> cursor.getString(0)!! }

    /**
     * Unlike the overload below, this one requires the row's item id to be non-null, because it
     * decodes the value behind !!.
     */
    override fun <T : Any> selectItemIdForConversationId(conversationId: String, mapper: (itemId: ItemId) -> T): Query<T> =
        SelectItemIdForConversationIdQuery(conversationId) { cursor ->
            mapper(adapter.itemIdAdapter.decode(cursor.getString(0)!!))
        }

    /**
     * A conversation without an item gives a row whose item id is null.
     */
    override fun selectItemIdForConversationId(conversationId: String): Query<SelectItemIdForConversationId> =
        SelectItemIdForConversationIdQuery(conversationId) { cursor ->
            SelectItemIdForConversationId(cursor.getString(0)?.let { adapter.itemIdAdapter.decode(it) })
        }

    /**
     * SELECT * yields _id, itemId, conversationId, created and updated in that order. Of these,
     * only itemId is read as nullable.
     */
    override fun <T : Any> selectAll(
        mapper: (_id: Long, itemId: ItemId?, conversationId: String, created: Instant, updated: Instant) -> T,
    ): Query<T> = Query(
        -664669975, selectAll, driver, "MessagingInAppConversationData.sq", "selectAll",
        """
        |SELECT *
        |FROM MessagingInAppConversationData
        """.trimMargin(),
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)?.let { adapter.itemIdAdapter.decode(it) },
            cursor.getString(2)!!,
            adapter.createdAdapter.decode(cursor.getLong(3)!!),
            adapter.updatedAdapter.decode(cursor.getLong(4)!!),
        )
    }

    override fun selectAll(): Query<MessagingInAppConversationData> = selectAll(::MessagingInAppConversationData)

    /**
     * COUNT(*) always returns one row, so an empty table gives 0 and the !! never meets a missing
     * value.
     */
    override fun conversationsCount(): Query<Long> = Query(
        -813618885, conversationsCount, driver, "MessagingInAppConversationData.sq", "conversationsCount",
        """
        |SELECT COUNT(*)
        |FROM MessagingInAppConversationData
        """.trimMargin(),
    ) { cursor -> cursor.getLong(0)!! }

    /**
     * There is no conflict clause, so nothing here stops a second row for the same item or
     * conversation.
     */
    override fun insertConversationId(itemId: ItemId?, conversationId: String, created: Instant, updated: Instant) {
        driver.execute(
            1271053235,
            """
            |INSERT INTO MessagingInAppConversationData(itemId, conversationId, created, updated)
            |VALUES (?, ?, ?, ?)
            """.trimMargin(),
            4,
        ) {
            // A null item id is bound as SQL NULL, which is the form that the IS lookup below
            // finds.
            bindString(1, itemId?.let { adapter.itemIdAdapter.encode(it) })
            bindString(2, conversationId)
            // Both instants are stored as longs through their own adapters, so reads must decode
            // them with the same adapters.
            bindLong(3, adapter.createdAdapter.encode(created))
            bindLong(4, adapter.updatedAdapter.encode(updated))
        }
        notifyAll(1271053235)
    }

    override fun removeConversationIds() {
        // Deletes every row. No arguments are bound.
        driver.execute(1611978229, "DELETE FROM MessagingInAppConversationData", 0)
        notifyAll(1611978229)
    }

    /**
     * Only the updated column changes, and created keeps its first value. An unknown
     * conversationId matches no rows, yet the listeners are still notified.
     */
    override fun updateConversationData(updated: Instant, conversationId: String) {
        driver.execute(
            -746475950,
            """
            |UPDATE MessagingInAppConversationData
            |SET updated = ?
            |WHERE conversationId = ?
            """.trimMargin(),
            2,
        ) {
            bindLong(1, adapter.updatedAdapter.encode(updated))
            bindString(2, conversationId)
        }
        notifyAll(-746475950)
    }

    private inner class SelectConversationIdForItemIdQuery<out T : Any>(
        val itemId: ItemId?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectConversationIdForItemId, mapper) {
        /**
         * The identifier is null because the SQL text changes with itemId, so one cached statement
         * cannot serve both forms. For example, a null item gives "WHERE itemId IS ?" with NULL
         * bound, which matches the general conversation's row. There is no ORDER BY, so when
         * several rows match, LIMIT 1 returns one of them without a set order.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            null,
            """
            |SELECT conversationId
            |FROM MessagingInAppConversationData
            |WHERE itemId ${if (itemId == null) "IS" else "="} ?
            |LIMIT 1
            """.trimMargin(),
            1,
        ) {
            // The item id is encoded exactly as in the insert, so the comparison is between
            // identical strings.
            bindString(1, itemId?.let { adapter.itemIdAdapter.encode(it) })
        }

        override fun toString(): String = "MessagingInAppConversationData.sq:selectConversationIdForItemId"
    }

    private inner class SelectItemIdForConversationIdQuery<out T : Any>(
        val conversationId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectItemIdForConversationId, mapper) {
        /**
         * This SQL text is fixed, so a constant identifier lets the driver reuse the statement.
         * The first matching row wins, with no set order.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            940481409,
            """
            |SELECT itemId
            |FROM MessagingInAppConversationData
            |WHERE conversationId = ?
            |LIMIT 1
            """.trimMargin(),
            1,
        ) {
            bindString(1, conversationId)
        }

        override fun toString(): String = "MessagingInAppConversationData.sq:selectItemIdForConversationId"
    }
}
