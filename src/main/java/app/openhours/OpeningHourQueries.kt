/*
 * Reads and writes the opening_hour table through a SqlDriver, using the database's opening-hour
 * adapters to convert days and times. Insert and delete bind their arguments, run the statement,
 * then notify every listener list over opening_hour so that live queries re-run. The two select
 * builders wrap a caller-supplied row mapper in an inner Query subclass whose execute runs a
 * parameterised SELECT. Service-point queries register on servicePointListeners and day queries on
 * dayListeners, and writes also refresh servicePointQueries' openingHourListeners.
 */
package app.openhours

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import app.servicepoint.OpeningHour
import app.servicepoint.OpeningHourDatabase
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class OpeningHourQueries(
    private val database: ServicePointDatabaseImpl,
    private val driver: SqlDriver,
): TransacterImpl(driver), OpeningHourDatabase  {

    /**
     * Live SelectByServicePointQuery instances register here through the Query base class;
     * dayListeners plays the same role for SelectAllQuery.
     */
    internal val servicePointListeners = copyOnWriteList<Query<*>>()
    internal val dayListeners = copyOnWriteList<Query<*>>()

    /**
     * Removes all rows matching both keys; matching nothing is not an error, and listeners are
     * still notified.
     */
    override fun deleteOpenHours(servicePointId: String, countryCode: String) {
        // The driver keys its statement cache on this identifier, and notifyQueries receives the
        // same number.
        driver.execute(
            identifier = 1749493589,
            sql = """
            |DELETE FROM opening_hour
            |WHERE servicePointId = ? AND countryCode = ?
        """.trimMargin(),
            parameters = 2
        ) {
            // Bind indices are 1-based and follow the order of the ? placeholders.
            bindString(1, servicePointId)
            bindString(2, countryCode)
        }
        // Every query reading opening_hour has to be refreshed
        notifyQueries(1749493589) {
            // The lists are joined when notifyQueries runs, so queries registered by then are
            // refreshed, including another class's query over opening_hour.
            database.openingHourQueries.servicePointListeners +
                database.servicePointQueries.openingHourListeners +
                database.openingHourQueries.dayListeners
        }
    }

    /**
     * Adds one row. Before binding, each value goes through its adapter: the day as a Long, the
     * times as Strings.
     */
    override fun insertOpenHour(
        servicePointId: String,
        countryCode: String,
        openDay: DayOfWeek,
        openTime: LocalTime,
        closeTime: LocalTime,
    ) {
        driver.execute(
            identifier = -182725241,
            sql = """
            |INSERT INTO opening_hour(servicePointId, countryCode, openDay, openTime, closeTime)
            |VALUES (?,?,?,?,?)
        """.trimMargin(),
            parameters = 5
        ) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
            // Encoding the day here with the same adapter as SelectAllQuery keeps the day filter
            // comparing like with like.
            bindLong(3, database.openingHourAdapter.openDayAdapter.encode(openDay))
            bindString(4, database.openingHourAdapter.openTimeAdapter.encode(openTime))
            bindString(5, database.openingHourAdapter.closeTimeAdapter.encode(closeTime))
        }
        // Every query reading opening_hour has to be refreshed
        notifyQueries(-182725241) {
            database.openingHourQueries.servicePointListeners +
                database.servicePointQueries.openingHourListeners +
                database.openingHourQueries.dayListeners
        }
    }

    /**
     * Maps each row straight into an OpeningHour through the generic select below.
     */
    override fun queryOpenHoursForServicePoint(servicePointId: String, countryCode: String): Query<OpeningHour> =
        selectOpenHoursForServicePoint(servicePointId, countryCode) { servicePointId_, countryCode_, openDay, openTime, closeTime ->
            OpeningHour(
                servicePointId_,
                countryCode_,
                openDay,
                openTime,
                closeTime,
            )
        }

    /**
     * Cursor columns 0 to 4 follow the SELECT list order. Each !! throws if a column is NULL, and
     * each adapter decodes the stored form back into a DayOfWeek or LocalTime.
     */
    fun <T: Any> selectOpenHoursForDay(currentDay: DayOfWeek, mapper: (
        servicePointId: String,
        countryCode: String,
        openDay: DayOfWeek,
        openTime: LocalTime,
        closeTime: LocalTime,
    ) -> T): Query<T> = SelectAllQuery(currentDay) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            database.openingHourAdapter.openDayAdapter.decode(cursor.getLong(2)!!),
            database.openingHourAdapter.openTimeAdapter.decode(cursor.getString(3)!!),
            database.openingHourAdapter.closeTimeAdapter.decode(cursor.getString(4)!!)
        )
    }

    /**
     * Same column layout and decoding as selectOpenHoursForDay, but filtered by the service
     * point's two key columns.
     */
    fun <T: Any> selectOpenHoursForServicePoint(
        servicePointId: String,
        countryCode: String,
        mapper: (
        servicePointId: String,
        countryCode: String,
        openDay: DayOfWeek,
        openTime: LocalTime,
        closeTime: LocalTime,
    ) -> T): Query<T> = SelectByServicePointQuery(servicePointId, countryCode) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            database.openingHourAdapter.openDayAdapter.decode(cursor.getLong(2)!!),
            database.openingHourAdapter.openTimeAdapter.decode(cursor.getString(3)!!),
            database.openingHourAdapter.closeTimeAdapter.decode(cursor.getString(4)!!)
        )
    }

    override fun queryOpenHoursForDay(currentDay: DayOfWeek): Query<OpeningHour> =
        selectOpenHoursForDay(currentDay) { servicePointId, countryCode, openDay, openTime, closeTime ->
            OpeningHour(
                servicePointId,
                countryCode,
                openDay,
                openTime,
                closeTime,
            )
        }

    /**
     * Keeps its arguments so that every re-execution after a notification binds them again and
     * reads fresh rows.
     */
    private inner class SelectByServicePointQuery<out T: Any>(
        val servicePointId: String,
        val countryCode: String,
        mapper: (SqlCursor) -> T,
    ): Query<T>(servicePointListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1953887819,
            sql = """
            |SELECT servicePointId,
            |       countryCode,
            |       openDay,
            |       openTime,
            |       closeTime
            |FROM opening_hour
            |WHERE servicePointId = ? AND countryCode = ?
        """.trimMargin(),
            parameters = 2
        ) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
        }

        /**
         * This label only identifies the query, for example in logs; it plays no part in
         * execution.
         */
        override fun toString(): String = "ServicePointOpeningHour.sq:selectOpeningHoursForServicePoint"
    }

    /**
     * Despite its name, it returns only the rows whose openDay equals currentDay.
     */
    inner class SelectAllQuery<out T: Any>(
        val currentDay: DayOfWeek,
        mapper: (SqlCursor) -> T,
    ): Query<T>(dayListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 1955287264,
            sql = """
            |SELECT servicePointId,
            |       countryCode,
            |       openDay,
            |       openTime,
            |       closeTime
            |FROM opening_hour
            |WHERE openDay = ?
        """.trimMargin(),
            parameters = 1
        ) {
            // The day is encoded with the insert's adapter, so a stored row matches when its
            // encoded value equals this one.
            bindLong(1, database.openingHourAdapter.openDayAdapter.encode(currentDay))
        }

        override fun toString(): String = "ServicePointOpeningHour.sq:selectAllOpeningHours"
    }
}
