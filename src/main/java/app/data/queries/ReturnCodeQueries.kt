/*
 * Looks up the data needed to show a return code for one item by joining ShipmentItem with
 * ShipmentData and Shipment. selectByItemId(itemId) supplies a mapper that builds
 * SelectReturnCodeData. The generic overload decodes each column and hands the twelve values to
 * any mapper, and ReturnCodeDataQuery runs the SQL with the item id bound. These queries register
 * in selectReturnCodeData, so any write that notifies that list makes live observers re-run the
 * lookup.
 */
package app.data.queries

import app.pickup3.ReturnCodeRepository
import app.pickup3.SelectReturnCodeData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

class ReturnCodeQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ReturnCodeRepository {
    internal val selectReturnCodeData: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The lambda names its first parameter itemId_ so it does not shadow the function's itemId.
     * The value it receives comes from the row, not from the argument.
     */
    override fun selectByItemId(itemId: ItemId): Query<SelectReturnCodeData> = selectByItemId(itemId) { itemId_,
                                                                                                        shipmentId,
                                                                                                        consignorName,
                                                                                                        consignorCountryCode,
                                                                                                        consigneeName,
                                                                                                        consigneeCountryCode,
                                                                                                        consigneePhoneNumberExists,
                                                                                                        consigneeEmailExists,
                                                                                                        isArchived,
                                                                                                        customName,
                                                                                                        customSenderName,
                                                                                                        outgoingQrCode ->
        SelectReturnCodeData(
            itemId = itemId_,
            shipmentId = shipmentId,
            consignorName = consignorName,
            consignorCountryCode = consignorCountryCode,
            consigneeName = consigneeName,
            consigneeCountryCode = consigneeCountryCode,
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            consigneeEmailExists = consigneeEmailExists,
            isArchived = isArchived,
            customName = customName,
            customSenderName = customSenderName,
            outgoingQrCode = outgoingQrCode,
        )
    }

    /**
     * Columns are read by position and must follow the SELECT order. Both ids are asserted
     * non-null and decoded through the ShipmentItem adapters. The three flags count as true only
     * when the stored value is exactly 1, so 0 or 2 both give false, and a NULL flag throws.
     */
    fun <T : Any> selectByItemId(itemId: ItemId, mapper: (ItemId, ShipmentId, String?, String?, String?, String?, Boolean,
            Boolean, Boolean, String?, String?, String?) -> T): Query<T> = ReturnCodeDataQuery(itemId) { cursor ->
        mapper(
            database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
            database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7)!! == 1L,
            cursor.getLong(8)!! == 1L,
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11)
        )
    }

    private inner class ReturnCodeDataQuery<out T : Any>(
        val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectReturnCodeData, mapper) {
        /**
         * Both joins are inner, so an item without a matching ShipmentData or Shipment row returns
         * nothing. Rows are also dropped unless direction is 1 and isArchived is 0, so any
         * returned row maps isArchived to false. outgoingQrCode is unqualified, so it must exist
         * in only one of the three tables or SQLite rejects the query as ambiguous.
         */
        override fun execute(): SqlCursor = driver.executeQuery(-219256961, """
  |SELECT item.itemId,
  |       item.shipmentId,
  |       shipment.consignorName,
  |       shipment.consignorCountryCode,
  |       shipment.consigneeName,
  |       shipment.consigneeCountryCode,
  |       shipment.consigneePhoneNumberExists,
  |       shipment.consigneeEmailExists,
  |       shipmentData.isArchived,
  |       shipmentData.customName,
  |       shipmentData.customSenderName,
  |       outgoingQrCode
  |FROM ShipmentItem AS item
  |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
  |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
  |WHERE item.itemId = ?
  |AND shipmentData.direction = 1
  |AND shipmentData.isArchived = 0
  """.trimMargin(), 1) {
            bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
        }

        /**
         * Gives the query a readable name when it is printed.
         */
        override fun toString(): String = "ReturnCode.sq:selectReturnCodeData"
    }
}
