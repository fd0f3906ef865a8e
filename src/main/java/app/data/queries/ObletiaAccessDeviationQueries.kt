/*
 * Records unlock deviations per item in the ObletiaAccessDeviation table. insert and
 * deleteDeviation wrap the raw item id in ItemId and pass it, with the UnlockError, through the
 * table adapters, so stored values share one encoding. accessId and other are bound as given. Each
 * write notifies the listener list of database.obletiaAccessDeviationQueries, and
 * selectAccessDeviations decodes rows back through the same adapters into a type the caller
 * chooses.
 */
package app.data.queries

import app.delivery2.PickupView
import app.delivery2.ObletiaAccessDeviation
import app.delivery2.UnlockError
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class ObletiaAccessDeviationQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), PickupView {
    /**
     * Holds the Query objects created by selectAccessDeviations once they have listeners, so that
     * writes can make them run again.
     */
    public val queries: MutableList<Query<*>> = copyOnWriteList()
    override fun insert(
        itemId: String,
        accessId: String?,
        deviation: UnlockError,
        other: String,
    ) {
        driver.execute(
            identifier = -1637183459,
            sql = """
            |INSERT INTO ObletiaAccessDeviation(
            |    itemId,
            |    accessId,
            |    deviation,
            |    other
            |) VALUES (?, ?, ?, ?)
            """.trimMargin(),
            parameters = 4,
        ) {
            // Parameter indexes start at 1 and follow the column order of the INSERT. A null
            // accessId is stored as SQL NULL.
            bindString(1, database.obletiaAccessDeviationAdapter.itemIdAdapter.encode(ItemId(itemId)))
            bindString(2, accessId)
            bindLong(3, database.obletiaAccessDeviationAdapter.deviationAdapter.encode(deviation))
            bindString(4, other)
        }
        notifyQueries(-1637183459) { database.obletiaAccessDeviationQueries.queries }
    }

    override fun dispose() {
        driver.execute(
            identifier = 1871137295,
            sql = """DELETE FROM ObletiaAccessDeviation""",
            parameters = 0,
        )
        notifyQueries(1871137295) { database.obletiaAccessDeviationQueries.queries }
    }

    /**
     * Default mapper builds ObletiaAccessDeviation directly from the four decoded columns.
     */
    override fun selectAccessDeviations(): Query<ObletiaAccessDeviation> = selectAccessDeviations(::ObletiaAccessDeviation)

    /**
     * Columns are read by position 0 to 3 and passed to mapper in that order. accessId may be
     * null, but a null in any other column throws at its !! assertion.
     */
    public fun <T : Any> selectAccessDeviations(mapper: (
        itemId: ItemId,
        accessId: String?,
        deviation: UnlockError,
        other: String,
    ) -> T): Query<T> {
        return Query(
            identifier = 617021497,
            queries = queries,
            driver = driver,
            fileName = "ObletiaAccessDeviation.sq",
            label = "selectAccessDeviations",
            query = """SELECT * FROM ObletiaAccessDeviation""",
            mapper = { cursor ->
                mapper(
                    database.obletiaAccessDeviationAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
                    cursor.getString(1),
                    database.obletiaAccessDeviationAdapter.deviationAdapter.decode(cursor.getLong(2)!!),
                    cursor.getString(3)!!
                )
            }
        )
    }

    /**
     * Deletes every row that matches both the item and the deviation, so duplicate inserts are
     * removed together. Both values are encoded the same way as in insert, so the comparison is
     * between stored forms.
     */
    override fun deleteDeviation(itemId: String, deviation: UnlockError) {
        driver.execute(
            identifier = 81545963,
            sql = """DELETE FROM ObletiaAccessDeviation WHERE itemId = ? AND deviation = ?""",
            parameters = 2,
        ) {
            bindString(1, database.obletiaAccessDeviationAdapter.itemIdAdapter.encode(ItemId(itemId)))
            bindLong(2, database.obletiaAccessDeviationAdapter.deviationAdapter.encode(deviation))
        }
        notifyQueries(81545963) { database.obletiaAccessDeviationQueries.queries }
    }
}
