/*
 * Manages JalraVexData rows keyed by a search string. Each row holds a selection mode, an optional
 * pickup time window, a proof-of-pickup flag, a locality, an access code and a cancellation link.
 * Inserts and deletes run directly through the SqlDriver, then notify this class's list together
 * with the client, image and additional-service lists on database. The only read is
 * SelectCancellationLinkQuery, which selects one column and maps it back to a Uri through the
 * cancellation-link adapter.
 */
package app.data.queries

import android.net.Uri
import app.delivery2.ParcelShareView
import app.delivery2.SelectCancellationLinkForSearchString
import app.delivery2.SelectionMode
import app.util.Timestamp
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Queries on the JalraVexData table.
 */
internal class JalraVexQueries(
    private val database: AppDatabase,
    private val driver: SqlDriver,
) : ParcelShareView, TransacterImpl(driver) {
    /**
     * Listener list given to every SelectCancellationLinkQuery. Each write below includes it in
     * its notification, so cancellation-link readers run again after any change made here.
     */
    val queries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Removes each row whose searchString equals the argument exactly. If no row matches, that is
     * not an error, and the notification below still fires.
     */
    override fun deleteJalraVexBySearchString(searchString: String) {
        driver.execute(
            identifier = 1182570254,
            sql =
                """
            |DELETE FROM JalraVexData
            |WHERE searchString = ?
            """
                    .trimMargin(),
            parameters = 1,
        ) { bindString(1, searchString) }
        // After the delete, listeners held by this class's own, client, image and additional-service
        // query lists are re-run. Only the lists named here are notified.
        notifyQueries(1182570254) {
            queries +
                database.clientQueries.queries +
                database.imageQueries.queries +
                database.additionalServiceQueries.queries
        }
    }

    override fun insertJalraVex(
        searchString: String,
        jalraVexSelectionMode: SelectionMode,
        pickupFromSenderTimeSlotFrom: Timestamp?,
        pickupFromSenderTimeSlotTo: Timestamp?,
        proofOfPickupRequired: Boolean?,
        selectedLocality: String?,
        selectedAccessCode: String?,
        cancellationLink: Uri?,
    ) {
        // Apart from searchString and jalraVexSelectionMode, every argument is nullable and binds
        // SQL NULL when it is absent.
        driver.execute(
            identifier = -558434276,
            sql =
                """
            |INSERT INTO JalraVexData(
            |    searchString,
            |    jalraVexSelectionMode,
            |    pickupFromSenderTimeSlotFrom,
            |    pickupFromSenderTimeSlotTo,
            |    proofOfPickupRequired,
            |    selectedLocality,
            |    selectedAccessCode,
            |    cancellationLink
            |)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """
                    .trimMargin(),
            parameters = 8,
        ) {
            bindString(1, searchString)
            bindLong(
                2,
                database.jalraVexDataAdapter.jalraVexSelectionModeAdapter
                    .encode(jalraVexSelectionMode),
            )
            // The two time-slot bounds use separate adapters and are bound independently, so one
            // bound can be NULL while the other is set.
            bindLong(
                3,
                pickupFromSenderTimeSlotFrom?.let {
                    database.jalraVexDataAdapter.pickupFromSenderTimeSlotFromAdapter
                        .encode(it)
                },
            )
            bindLong(
                4,
                pickupFromSenderTimeSlotTo?.let {
                    database.jalraVexDataAdapter.pickupFromSenderTimeSlotToAdapter.encode(it)
                },
            )
            // The Boolean is stored as an integer: true binds 1, false binds 0, and null binds SQL
            // NULL.
            bindLong(5, proofOfPickupRequired?.let { if (it) 1L else 0L })
            bindString(6, selectedLocality)
            bindString(7, selectedAccessCode)
            // The adapter encodes the Uri into the stored string, and a null link is stored as
            // NULL.
            bindString(8, cancellationLink?.let {
                database.jalraVexDataAdapter.cancellationLinkAdapter.encode(it)
            })
        }
        // This insert notifies the same four lists as the deletes in this class.
        notifyQueries(-558434276) {
            queries +
                database.clientQueries.queries +
                database.imageQueries.queries +
                database.additionalServiceQueries.queries
        }
    }

    /**
     * The Query yields one SelectCancellationLinkForSearchString for each matching row; a row
     * whose link is NULL yields a wrapper holding null.
     */
    override fun selectCancellationLink(searchString: String): Query<SelectCancellationLinkForSearchString> =
        createSelectCancellationLink(searchString) { cancellationLink ->
            SelectCancellationLinkForSearchString(cancellationLink)
        }

    /**
     * Empties the whole table, whatever each row's searchString holds.
     */
    override fun deleteAllReturnPickups() {
        driver.execute(
            identifier = 602672425,
            sql =
                """
            |DELETE FROM JalraVexData
            """
                    .trimMargin(),
            parameters = 0,
        )
        notifyQueries(602672425) {
            queries +
                database.clientQueries.queries +
                database.imageQueries.queries +
                database.additionalServiceQueries.queries
        }
    }

    /**
     * Column 0 is the only selected column, cancellationLink. A NULL value stays null and never
     * reaches the adapter's decode.
     */
    fun <T : Any> createSelectCancellationLink(searchString: String,
            mapper: (cancellationLink: Uri?) -> T): Query<T> = SelectCancellationLinkQuery(searchString) { cursor ->
        mapper(
            cursor.getString(0)?.let {
                database.jalraVexDataAdapter.cancellationLinkAdapter.decode(it)
            }
        )
    }

    private inner class SelectCancellationLinkQuery<out T : Any>(
        public val searchString: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        /**
         * searchString is bound on each execution, so a run after a notification sees the current
         * rows for that string.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 690938876,
            sql =
                """
          |SELECT cancellationLink
          |FROM JalraVexData
          |WHERE searchString = ?
          """
                    .trimMargin(),
            parameters = 1,
        ) { bindString(1, searchString) }


        override fun toString(): String =
            "JalraVexData.sq:selectCancellationLinkForSearchString"
    }
}
