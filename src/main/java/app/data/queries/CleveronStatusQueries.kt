/*
 * Keeps a locker status row per item in CleveronStatus, holding a pin code and an optional
 * identification requirement. Writes go straight through the SqlDriver and then notify one
 * combined set of query lists held by other query objects on database, so reads registered there
 * run again. Reads here return a Query that runs its SELECT only when executed. The identification
 * value is stored as a long through database.cleveronStatusAdapter and decoded back on read.
 */
package app.data.queries

import app.delivery2.IdentificationRequirement
import app.delivery2.LockerStatus
import app.delivery2.ParcelLockerView
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Queries on the CleveronStatus table.
 */
internal class CleveronStatusQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : ParcelLockerView, TransacterImpl(driver) {
    /**
     * Listener list passed to each SelectCleveronStatusQuery created by this class.
     */
    val queries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Deletes every row in CleveronStatus, whatever the item. TransacterImpl defers the
     * notification below until commit when this runs inside a transaction.
     */
    override fun dispose() {
        driver.execute(
            identifier = -454892793,
            sql =
                """
            |DELETE FROM CleveronStatus
            """
                    .trimMargin(),
            parameters = 0,
        )
        notifyQueries(-454892793) {
            // The six lists are joined into one before notification; the insert below notifies the
            // same six lists, so a delete and an insert reach the same listeners.
            database.customsQueries.cleveronQueries +
                database.clientQueries.queries +
                database.customsQueries.queries +
                database.imageQueries.queries +
                database.shipmentQueries.queries +
                database.jalraVexQueries.queries
        }
    }

    override fun insertCleveronStatus(
        itemId: ItemId,
        pinCode: String?,
        identification: IdentificationRequirement?,
    ) {
        // pinCode and identification may both be null, and each null becomes SQL NULL in its
        // column.
        driver.execute(
            identifier = -407357408,
            sql =
                """
            |INSERT INTO CleveronStatus(
            |    itemId,
            |    pinCode,
            |    identification
            |) VALUES (?,?,?)
            """
                    .trimMargin(),
            parameters = 3,
        ) {
            bindString(
                1,
                database.cleveronStatusAdapter.itemIdAdapter.encode(itemId),
            )
            bindString(2, pinCode)
            // For a non-null identification, the adapter turns the value into the long stored in
            // column 3; for null, the adapter is skipped.
            bindLong(
                3,
                identification?.let {
                    database.cleveronStatusAdapter.identificationAdapter.encode(it)
                },
            )
        }
        notifyQueries(-407357408) {
            database.customsQueries.cleveronQueries +
                database.clientQueries.queries +
                database.customsQueries.queries +
                database.imageQueries.queries +
                database.shipmentQueries.queries +
                database.jalraVexQueries.queries
        }
    }

    /**
     * Column 0 is decoded with !!, so a row whose itemId is NULL throws when it is mapped. Column
     * 2 goes to the identification adapter only when it is not NULL.
     */
    fun <T : Any> selectCleveronStatus(itemId: ItemId, mapper: (itemId: ItemId, pinCode: String?,
        identification: IdentificationRequirement?) -> T): Query<T> =
            SelectCleveronStatusQuery(itemId) { cursor ->
        mapper(
            database.cleveronStatusAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1),
            cursor.getLong(2)?.let {
                database.cleveronStatusAdapter.identificationAdapter.decode(it)
            }
        )
    }

    override fun selectCleveronStatus(itemId: ItemId): Query<LockerStatus> =
        selectCleveronStatus(itemId) { itemId_, pinCode, identification ->
            LockerStatus(itemId_, pinCode, identification)
        }

    private inner class SelectCleveronStatusQuery<out T : Any>(
        public val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        /**
         * itemId is bound again each time the query runs, so results always reflect the current
         * table.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 562297123,
            sql =
                """
          |SELECT *
          |FROM CleveronStatus
          |WHERE itemId = ?
          """
                    .trimMargin(),
            parameters = 1,
        ) {
            bindString(
                1,
                database.cleveronStatusAdapter.itemIdAdapter.encode(itemId),
            )
        }


        override fun toString(): String = "CleveronStatus.sq:selectCleveronStatus"
    }
}
