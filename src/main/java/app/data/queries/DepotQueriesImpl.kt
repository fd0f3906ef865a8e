/*
 * Runs the SQL for the Depot table through a SQLDelight driver: insert one row, delete every row,
 * and build an observable query for one depot by its distributionPointId. Writes bind their
 * arguments through a binder object, execute, then call notifyQueries on the Depot query lists so
 * that listening queries re-run; inside a transaction that notification is held back until commit.
 * Reads return a lazy Query whose cursor rows a row mapper turns into a Depot or into any type a
 * caller's mapper builds.
 */
package app.data.queries

import app.delivery2.Depot
import app.delivery2.ParcelLocationView
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import com.squareup.sqldelight.internal.copyOnWriteList

class DepotQueriesImpl(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelLocationView {
    /**
     * Copy-on-write, so a query can add or remove itself while a notification is walking the list;
     * a Query joins the list it was built with only once its first listener is attached.
     */
    internal val selectQueries: MutableList<Query<*>> = copyOnWriteList()
    internal val changeListeners: MutableList<Query<*>> = copyOnWriteList()

    override fun insert(
        distributionPointId: String,
        countryCode: String,
        name: String?,
        latitude: Double,
        longitude: Double,
        streetName: String,
        streetNumber: String,
        postalCode: String,
        city: String,
        openingHours: String,
        dropOffTimes: String?,
    ) {
        // The number identifies the statement to the driver, which can then reuse the compiled
        // statement, and it is passed again to notifyQueries below; the 11 is the parameter count
        // and must match both the eleven placeholders and the eleven binds in DepotInsertBinder.
        driver.execute(
            -1513249022,
            """
            |INSERT INTO Depot(distributionPointId, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, openingHours, dropOffTimes)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            11,
            DepotInsertBinder(
                distributionPointId,
                countryCode,
                name,
                latitude,
                longitude,
                streetName,
                streetNumber,
                postalCode,
                city,
                openingHours,
                dropOffTimes,
            )
        )

        // Both Depot query lists are refreshed after a change to the table
        notifyQueries(-1513249022) {
            // The lists are read through database.depotQueries, so the queries notified are those
            // registered on the instance the database holds.
            database.depotQueries.selectQueries + database.depotQueries.changeListeners
        }
    }

    override fun deleteAll() {
        // With no placeholders the parameter count is 0 and no binder is needed; the notification
        // below runs even when the table was already empty.
        driver.execute(-449564227, "DELETE FROM Depot", 0, null)

        notifyQueries(-449564227) {
            database.depotQueries.selectQueries + database.depotQueries.changeListeners
        }
    }

    /**
     * Maps the twelve row values straight into a Depot; the first lambda parameter is named
     * distributionPointId_ so that it does not shadow this function's own parameter.
     */
    override fun loadLocation(distributionPointId: String): Query<Depot> = loadLocationMapped(distributionPointId) { distributionPointId_, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, openingHours, dropOffTimes, types ->
        Depot(
            distributionPointId_, countryCode, name, latitude, longitude, streetName, streetNumber, postalCode, city, openingHours, dropOffTimes, types,
        )
    }

    /**
     * No SQL runs here: the returned Query executes only when a caller asks it for rows, and each
     * cursor row goes through a new DepotRowMapper wrapped around the caller's mapper.
     */
    fun <T : Any> loadLocationMapped(
        distributionPointId: String,
        mapper: (
            distributionPointId: String,
            countryCode: String,
            name: String?,
            latitude: Double,
            longitude: Double,
            streetName: String,
            streetNumber: String,
            postalCode: String,
            city: String,
            openingHours: String,
            dropOffTimes: String?,
            types: String?,
        ) -> T,
    ): Query<T> = SelectByIdQuery(distributionPointId) { cursor ->
        DepotRowMapper(mapper).invoke(cursor)
    }

    /**
     * Keeps the id so that every execute() binds it again, which lets the same Query re-run after
     * insert or deleteAll notifies changeListeners.
     */
    private inner class SelectByIdQuery<out T : Any>(
        val distributionPointId: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(changeListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            -177125881,
            """
            |SELECT *
            |FROM Depot
            |WHERE distributionPointId = ?
            """.trimMargin(),
            1,
        ) {
            // SQLDelight bind indices start at 1, matching the single placeholder.
            bindString(1, distributionPointId)
        }

        override fun toString(): String = "Depot.sq:selectById"
    }

    private inner class DepotRowMapper<out T : Any>(
        private val mapper: (
            distributionPointId: String,
            countryCode: String,
            name: String?,
            latitude: Double,
            longitude: Double,
            streetName: String,
            streetNumber: String,
            postalCode: String,
            city: String,
            openingHours: String,
            dropOffTimes: String?,
            types: String?,
        ) -> T,
    ) : Function1<SqlCursor, T> {
        /**
         * Columns are read by position from SELECT *, so the indices must follow the table's
         * column order. Every column read with !! throws a NullPointerException if the stored
         * value is null, while name, dropOffTimes and types are passed on as nullable.
         */
        override fun invoke(cursor: SqlCursor): T = mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getDouble(3)!!,
            cursor.getDouble(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getString(7)!!,
            cursor.getString(8)!!,
            cursor.getString(9)!!,
            cursor.getString(10),
            cursor.getString(11)
        )
    }

    private inner class DepotInsertBinder(
        private val distributionPointId: String,
        private val countryCode: String,
        private val name: String?,
        private val latitude: Double,
        private val longitude: Double,
        private val streetName: String,
        private val streetNumber: String,
        private val postalCode: String,
        private val city: String,
        private val openingHours: String,
        private val dropOffTimes: String?,
    ) : Function1<SqlPreparedStatement, Unit> {
        /**
         * Binds follow placeholder order 1 to 11; a null name or dropOffTimes is bound as SQL
         * NULL.
         */
        override fun invoke(statement: SqlPreparedStatement) {
            statement.bindString(1, distributionPointId)
            statement.bindString(2, countryCode)
            statement.bindString(3, name)
            statement.bindDouble(4, latitude)
            statement.bindDouble(5, longitude)
            statement.bindString(6, streetName)
            statement.bindString(7, streetNumber)
            statement.bindString(8, postalCode)
            statement.bindString(9, city)
            statement.bindString(10, openingHours)
            statement.bindString(11, dropOffTimes)
        }
    }
}
