/*
 * Stores and reads SysaLor rows keyed by item through a SqlDriver, turning typed values into
 * column values with the adapters held by the database object. Each read builds a private Query
 * subclass: its execute runs the SQL, its mapper turns cursor columns into values, and it is tied
 * to one of the query lists kept as fields here. Each write runs its statement first and only then
 * calls notifyQueries with a set of lists gathered from the database object, so listeners of the
 * queries in those lists learn the table changed. Reads and writes must encode values through the
 * same adapters, or bound parameters will not match stored ones.
 */
package app.data.queries

import ab0.d_2
import ab0.j_2
import app.delivery2.ApiResultCode
import app.delivery2.SysaLor
import app.delivery2.HomeSysaLorData
import app.delivery2.ParcelErrorView
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class SysaLorQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelErrorView {
    val sysaLorQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Query list handed to SelectSysaLorQuery, so lookups by item are registered here.
     */
    val itemQueries: MutableList<Query<*>> = copyOnWriteList()

    val countQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Query list handed to CountQuery, used by mapResultCode.
     */
    val statusQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Query list handed to SelectHomeSysaLorDataQuery.
     */
    val homeSysaLorDataQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Counts SysaLor rows whose status equals resultCode; COUNT(*) yields exactly one non-null
     * row, which is why column 0 is read with a non-null assertion.
     */
    override fun mapResultCode(resultCode: ApiResultCode?): Query<Long> =
        CountQuery(status = resultCode) { cursor ->
            cursor.getLong(0)!!
        }

    /**
     * The statement identifier passed to the driver is null, so no prepared statement is reused
     * under one key while the SQL text switches between the IS and = forms.
     */
    private inner class CountQuery<out T : Any>(
        val status: ApiResultCode?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(statusQueries, mapper) {
        // A NULL status has to be compared with IS, any other value with =
        override fun execute(): SqlCursor = driver.executeQuery(
            null,
            """
            |SELECT COUNT(*)
            |FROM SysaLor
            |WHERE status ${if (status == null) "IS" else "="} ?
            """.trimMargin(),
            1
        ) {
            // A null status binds SQL NULL, which pairs with the IS form: a null resultCode runs
            // WHERE status IS NULL and counts rows that never got a status.
            bindLong(1, status?.let { database.sysaLorAdapter.statusAdapter.encode(it) })
        }

        override fun toString(): String = "SysaLor.sq:sysaLorCountWithStatus"
    }

    private inner class SelectSysaLorQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(itemQueries, mapper) {
        /**
         * Selects every column for the item; selectSysaLor reads them by position.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            9961720,
            """
            |SELECT *
            |FROM SysaLor
            |WHERE itemId = ?
            """.trimMargin(),
            1
        ) {
            bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
        }

        override fun toString(): String = "SysaLor.sq:selectSysaLorForItemId"
    }

    override fun insert(
        itemId: ItemId,
        sysaLor: String,
        created: d_2,
        status: ApiResultCode?,
    ) {
        // Writes all columns except isShared, which takes whatever the table gives unlisted
        // columns.
        driver.execute(-1685877862, """
        |INSERT INTO SysaLor(itemId, sysaLor, created, status)
        |VALUES (?, ?, ?, ?)""".trimMargin(), 4) {
            bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
            bindString(2, sysaLor)
            bindLong(3, database.sysaLorAdapter.createdAdapter.encode(created))
            bindLong(4, status?.let { database.sysaLorAdapter.statusAdapter.encode(it) })
        }
        // Runs after the insert so that listeners see the new row when they re-query.
        notifyQueries(-1685877862) { database.customsQueries.queries + database.clientQueries.statusQueries + database.customsQueries.countQueries + database.settingsQueries.sysaLorQueries + database.imageQueries.statusQueries + database.settingsQueries.countQueries + database.settingsQueries.itemQueries + database.settingsQueries.statusQueries }
    }

    override fun deleteForShipments(shipmentId: Collection<ShipmentId>) {
        // Builds one placeholder per shipment id, so three ids give three placeholders bound at
        // positions 1 to 3; the identifier is null because the SQL text changes with the count.
        val shipmentIdIndexes = createArguments(count = shipmentId.size)
        driver.execute(null, """
        |DELETE FROM SysaLor
        |WHERE itemId IN (SELECT item.itemId FROM ShipmentItem AS item WHERE item.shipmentId IN $shipmentIdIndexes)
        """.trimMargin(), shipmentId.size) {
            // SQL parameters start at 1, hence index + 1.
            shipmentId.forEachIndexed { index, shipmentId_ ->
                bindString(index + 1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId_))
            }
        }
        notifyQueries(-533145576) { database.customsQueries.queries + database.clientQueries.statusQueries + database.customsQueries.countQueries + database.settingsQueries.sysaLorQueries + database.imageQueries.statusQueries + database.settingsQueries.countQueries + database.settingsQueries.itemQueries + database.settingsQueries.statusQueries }
    }

    /**
     * Removes every row for one item; an item with no rows is a no-op apart from the notification.
     */
    override fun deleteForItem(itemId: ItemId) {
        driver.execute(-323202572, """DELETE FROM SysaLor WHERE itemId = ?""", 1) {
            bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
        }
        notifyQueries(-323202572) { database.customsQueries.queries + database.clientQueries.statusQueries + database.customsQueries.countQueries + database.settingsQueries.sysaLorQueries + database.imageQueries.statusQueries + database.settingsQueries.countQueries + database.settingsQueries.itemQueries + database.settingsQueries.statusQueries }
    }

    /**
     * Deletes all rows and binds no parameters, hence the count of 0.
     */
    override fun clear() {
        driver.execute(-189741094, """DELETE FROM SysaLor""", 0)
        notifyQueries(-189741094) { database.customsQueries.queries + database.clientQueries.statusQueries + database.customsQueries.countQueries + database.settingsQueries.sysaLorQueries + database.imageQueries.statusQueries + database.settingsQueries.countQueries + database.settingsQueries.itemQueries + database.settingsQueries.statusQueries }
    }

    /**
     * Columns are read by position, so the order itemId, sysaLor, created, status, isShared
     * must match the table's column order behind SELECT *.
     */
    fun <T : Any> selectSysaLor(itemId: ItemId, mapper: (
        ItemId,
        String,
        d_2,
        ApiResultCode?,
        Boolean,
    ) -> T): Query<T> = SelectSysaLorQuery(itemId) { cursor ->
        mapper(
            database.sysaLorAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            database.sysaLorAdapter.createdAdapter.decode(cursor.getLong(2)!!),
            cursor.getLong(3)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
            cursor.getLong(4)!! == 1L
        )
    }

    override fun selectSysaLor(itemId: ItemId): Query<SysaLor> = selectSysaLor(itemId, ::SysaLor)

    /**
     * The LEFT JOINs keep the item row even when its shipment or flex data is missing, so the last
     * three values can be null while hasHadHomeDelivery is read as non-null.
     */
    fun <T : Any> selectHomeSysaLorData(
        itemId: ItemId,
        mapper: (
            Boolean,
            Boolean?,
            j_2?,
            j_2?,
        ) -> T,
    ): Query<T> = SelectHomeSysaLorDataQuery(itemId) { cursor ->
        mapper(
            cursor.getLong(0)!! == 1L,
            cursor.getLong(1)?.let { it == 1L },
            cursor.getString(2)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
            cursor.getString(3)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) }
        )
    }

    /**
     * Passes the HomeSysaLorData constructor as the mapper, so its parameters must follow the
     * selected column order.
     */
    override fun selectHomeSysaLorData(itemId: ItemId): Query<HomeSysaLorData> = selectHomeSysaLorData(itemId, ::HomeSysaLorData)

    private inner class SelectHomeSysaLorDataQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(homeSysaLorDataQueries, mapper) {
        // Returns no rows when the itemId is absent from ShipmentItem, because filtering starts
        // from that table.
        override fun execute(): SqlCursor = driver.executeQuery(
            -1875879702,
            """
            |SELECT item.hasHadHomeDelivery,
            |       shipment.isEligibleForHomeDeliverySysaLor,
            |       flexData.timeSlotFrom,
            |       flexData.timeSlotTo
            |FROM ShipmentItem AS item
            |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
            |LEFT JOIN FlexData AS flexData ON shipment.searchString = flexData.searchString
            |WHERE item.itemId = ?
            """.trimMargin(),
            1
        ) {
            bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
        }

        override fun toString(): String = "SysaLor.sq:selectHomeSysaLorData"
    }

    override fun insertShared(
        itemId: ItemId,
        sysaLor: String,
        created: d_2,
        isShared: Boolean,
    ) {
        // Unlike insert, this leaves status out, so such rows count only under the status the
        // table assigns by default.
        driver.execute(-1375628894, """
        |INSERT INTO SysaLor(itemId, sysaLor, created, isShared)
        |VALUES (?, ?, ?, ?)""".trimMargin(), 4) {
            bindString(1, database.sysaLorAdapter.itemIdAdapter.encode(itemId))
            bindString(2, sysaLor)
            bindLong(3, database.sysaLorAdapter.createdAdapter.encode(created))
            // Booleans are written as 1 or 0 to match how selectSysaLor reads the column back.
            bindLong(4, if (isShared) 1L else 0L)
        }
        // Notifies the same set of query lists as the other writes, after the row is stored.
        notifyQueries(-1375628894) { database.customsQueries.queries + database.clientQueries.statusQueries + database.customsQueries.countQueries + database.settingsQueries.sysaLorQueries + database.imageQueries.statusQueries + database.settingsQueries.countQueries + database.settingsQueries.itemQueries + database.settingsQueries.statusQueries }
    }
}
