/*
 * Writes and deletes rows of the ItemRelocate table through the SqlDriver. After each statement it
 * calls notifyQueries with the relocateListeners lists of clientQueries, imageQueries and
 * relatedQueries, so the queries held there are told the data changed. Item ids are wrapped in
 * ItemId and encoded by the itemRelocate adapter before binding, the same way on insert and
 * delete, so deleteForItemId matches what insertRelocation stored.
 */
package app.data.queries

import app.delivery2.ParcelReturnView
import app.time.Timestamp
import com.zendeno.data.ItemId
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class ItemRelocateQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver
) : TransacterImpl(driver), ParcelReturnView {

    override fun insertRelocation(itemId: String, relocateServicePointName: String?, timeStamp: Timestamp) {
        // A null relocateServicePointName is bound as SQL NULL, and the timestamp is stored as the
        // Long that its adapter encodes.
        driver.execute(-205994528, "INSERT INTO ItemRelocate(itemId, relocateServicePointName, timeStamp) VALUES (?, ?, ?)", 3) {
            bindString(1, database.itemRelocateAdapter.itemIdAdapter.encode(ItemId(itemId)))
            bindString(2, relocateServicePointName)
            bindLong(3, database.itemRelocateAdapter.timeStampAdapter.encode(timeStamp))
        }
        notifyQueries(-205994528) { database.clientQueries.relocateListeners + database.imageQueries.relocateListeners + database.relatedQueries.relocateListeners }
    }

    override fun deleteAll() {
        driver.execute(1552737799, "DELETE\nFROM ItemRelocate", 0)
        notifyQueries(1552737799) { database.clientQueries.relocateListeners + database.imageQueries.relocateListeners + database.relatedQueries.relocateListeners }
    }

    // Removes relocations whose item is no longer present in ShipmentItem.
    override fun deleteOrphans() {
        // A row stays as long as any ShipmentItem row has the same itemId, so when ShipmentItem is
        // empty every relocation is removed.
        driver.execute(-817235375, "DELETE\nFROM ItemRelocate\nWHERE NOT EXISTS\n(\n  SELECT 1\n  FROM ShipmentItem\n  WHERE ShipmentItem.itemId = ItemRelocate.itemId\n)", 0)
        notifyQueries(-817235375) { database.clientQueries.relocateListeners + database.imageQueries.relocateListeners + database.relatedQueries.relocateListeners }
    }

    override fun deleteForItemId(itemId: String) {
        driver.execute(-436752942, "DELETE FROM ItemRelocate\nWHERE itemId = ?", 1) {
            bindString(1, database.itemRelocateAdapter.itemIdAdapter.encode(ItemId(itemId)))
        }
        notifyQueries(-436752942) { database.clientQueries.relocateListeners + database.imageQueries.relocateListeners + database.relatedQueries.relocateListeners }
    }
}
