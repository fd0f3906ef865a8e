/*
 * Stores and reads BoxAccessCodeData rows, each keyed by an item id, through the SqlDriver.
 * Inserts and the whole-table delete run at once, while a read returns a Query whose SELECT runs
 * only when the Query is executed. Values pass through the adapters on
 * database.boxAccessCodeDataAdapter: item ids are bound as strings and lock types as longs. After
 * each write, notifyQueries is called with that statement's identifier, so listeners on the list
 * held by database.boxAccessCodeQueries run their queries again.
 */
package app.data.queries

import app.delivery2.BoxAccessCodeData
import app.delivery2.CodeType
import app.delivery2.ParcelAccessView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Queries on the BoxAccessCodeData table.
 */
internal class BoxAccessCodeQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : ParcelAccessView, TransacterImpl(driver) {
    /**
     * Listener list shared by every SelectBoxAccessCodeQuery built here; copyOnWriteList lets
     * listeners be added or removed while a notification is iterating over it.
     */
    val queries: MutableList<Query<*>> = copyOnWriteList()

    override fun insertBoxAccessCode(itemId: ItemId, code: String?, lockType: CodeType?) {
        driver.execute(
            identifier = 2050424130,
            sql =
                """
            |INSERT INTO BoxAccessCodeData(
            |    itemId,
            |    code,
            |    lockType
            |) VALUES (?,?,?)
            """
                    .trimMargin(),
            parameters = 3,
        ) {
            bindString(
                1,
                database.boxAccessCodeDataAdapter.itemIdAdapter.encode(itemId),
            )
            bindString(2, code)
            // When lockType is null, the adapter is skipped and SQL NULL goes into column 3;
            // otherwise the adapter turns the CodeType into the stored long.
            bindLong(
                3,
                lockType?.let {
                    database.boxAccessCodeDataAdapter.lockTypeAdapter.encode(it)
                },
            )
        }
        notifyQueries(2050424130) { database.boxAccessCodeQueries.queries }
    }

    override fun deleteAllBoxAccessCodes() {
        driver.execute(
            identifier = -282323893,
            sql =
                """
            |DELETE FROM BoxAccessCodeData
            """
                    .trimMargin(),
            parameters = 0,
        )
        notifyQueries(-282323893) { database.boxAccessCodeQueries.queries }
    }

    /**
     * The mapper reads columns by position, so under SELECT * it depends on the table's column
     * order. Column 0 becomes an ItemId and must not be NULL because of the !!. Column 1 is passed
     * through as is. Column 2 becomes a CodeType only when it is not NULL.
     */
    fun <T : Any> selectBoxAccessCode(itemId: ItemId, mapper: (itemId: ItemId, code: String?,
        lockType: CodeType?) -> T): Query<T> = SelectBoxAccessCodeQuery(itemId) { cursor ->
        mapper(
            database.boxAccessCodeDataAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1),
            cursor.getLong(2)?.let {
                database.boxAccessCodeDataAdapter.lockTypeAdapter.decode(it)
            }
        )
    }

    override fun selectBoxAccessCode(itemId: ItemId): Query<BoxAccessCodeData> =
        selectBoxAccessCode(itemId) { itemId_, code, lockType ->
            BoxAccessCodeData(itemId_, code, lockType)
        }

    private inner class SelectBoxAccessCodeQuery<out T : Any>(
        public val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        /**
         * The captured itemId is bound again on every execution, so a run after a notification
         * reads the current rows for the same item.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1078524255,
            sql =
                """
          |SELECT *
          |FROM BoxAccessCodeData
          |WHERE itemId = ?
          """
                    .trimMargin(),
            parameters = 1,
        ) {
            bindString(
                1,
                database.boxAccessCodeDataAdapter.itemIdAdapter.encode(itemId),
            )
        }


        override fun toString(): String = "BoxAccessCodeData.sq:selectBoxAccessCodeData"
    }
}
