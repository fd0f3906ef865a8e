package app.data.queries

import app.delivery2.CodeType
import app.delivery2.ParcelPinView
import com.zendeno.data.ItemId

/**
 * Holds the writes for JalleVanAccessCodeData. After each write it notifies listeners in other
 * query classes, because their queries read this table.
 */
internal class JalleVanAccessCodeQueries(
    private val database: ParcelDatabase,
    private val driver: c50.b_2,
) : a50.g_2(driver), ParcelPinView {

    val listeners = d50.a_2.a()

    override fun insert(itemId: ItemId, code: String?, lockType: CodeType?) {
        // Execute the statement, binding the encoded column values
        driver.q1(-386961310, """
            |INSERT INTO JalleVanAccessCodeData(
            |    itemId,
            |    code,
            |    lockType
            |) VALUES (?,?,?)
            """.trimMargin(), 3) {
            // itemId is always encoded through the table adapter. code is stored as it is, and it
            // is null when no code is given.
            w(1, database.jalleVanAccessCodeDataAdapter.itemIdAdapter.encode(itemId))
            w(2, code)
            // A null lockType is bound as null without calling the adapter, so the adapter only
            // ever sees non-null values.
            x(3, lockType?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.encode(it) })
        }
        // Notify the queries affected by this table
        j5(-386961310) {
            // This listener set must match the one in dispose. Any query that reads this table and
            // is left out here will not refresh after an insert.
            database.customsQueries.listeners + database.clientQueries.listeners + database.customsQueries.secondaryListeners + database.imageQueries.listeners + database.profileQueries.listeners
        }
    }

    /**
     * This clears every row with no filter, then notifies the same listeners as insert.
     */
    override fun dispose() {
        driver.q1(1413978100, """
            |DELETE FROM JalleVanAccessCodeData
            """.trimMargin(), 0)
        j5(1413978100) {
            database.customsQueries.listeners + database.clientQueries.listeners + database.customsQueries.secondaryListeners + database.imageQueries.listeners + database.profileQueries.listeners
        }
    }
}
