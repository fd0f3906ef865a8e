/*
 * Reads and writes rows of special_date through the driver, turning the boolean and the two dates
 * into stored longs with the database's special_date adapters. Reads come back as Query objects
 * registered in one of two listener lists. Each insert or delete calls notifyQueries with both
 * lists, so every registered query of either kind re-runs after any write. The public getters
 * build SpecialDate2 rows by delegating to the generic mapper variants.
 */
package app.openhours

import app.servicepoint.DropoffTimeQueries
import app.servicepoint.SpecialDate2
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class SpecialDateQueriesImpl(private val database: ServicePointDatabaseImpl, private val driver: SqlDriver) : TransacterImpl(driver), DropoffTimeQueries {
    
    override fun insertSpecialDate(
        servicePointId: String,
        countryCode: String,
        holidayName: String?,
        isClosed: Boolean,
        startDate: ab0.d_2,
        endDate: ab0.d_2,
        openTime: String?,
        closeTime: String?,
    ) {
        // Parameters are bound by position, so the bind indices below must follow the column list
        // in the INSERT.
        driver.execute(
            identifier = 1052180071,
            sql = """
            |INSERT INTO special_date(servicePointId, countryCode, holidayName, isClosed, startDate, endDate, openTime, closeTime)
            |VALUES (?,?,?,?,?, ?, ?, ?)
            """.trimMargin(),
            parameters = 8,
        ) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
            bindString(3, holidayName)
            // isClosed is stored as 1 or 0, and reads treat only 1 as closed; a stored 2, for
            // example, would read back as false.
            bindLong(4, if (isClosed) 1L else 0L)
            bindLong(5, database.special_dateAdapter.startDateAdapter.encode(startDate))
            bindLong(6, database.special_dateAdapter.endDateAdapter.encode(endDate))
            bindString(7, openTime)
            bindString(8, closeTime)
        }.also {
            // Runs after the insert finishes. The lists are taken from the database's
            // dropoffTimeQueries instance, so both the per-service-point queries and the
            // full-table queries created through it re-run.
            _: Unit ->
            notifyQueries(1052180071) { database.dropoffTimeQueries.servicePointQueryListeners + database.dropoffTimeQueries.allQueryListeners }
        }
    }

    override fun getAllSpecialDates(): Query<SpecialDate2> =
        selectAllSpecialDates { servicePointId, countryCode, holidayName, isClosed, startDate, endDate, openTime, closeTime ->
            SpecialDate2(servicePointId, countryCode, holidayName, isClosed, startDate, endDate, openTime, closeTime)
        }

    override fun selectSpecialDateForServicePoint(servicePointId: String, countryCode: String): Query<SpecialDate2> =
        selectSpecialDateForServicePointMapped(
                servicePointId = servicePointId,
                countryCode = countryCode,
            ) { servicePointId_, countryCode_, holidayName, isClosed, startDate, endDate, openTime, closeTime ->
            SpecialDate2(servicePointId_, countryCode_, holidayName, isClosed, startDate, endDate, openTime, closeTime)
        }

    /**
     * Columns are read by index from SELECT *, so indices 0 to 7 must match the table's column
     * order. The non-null columns use !! and throw on a stored NULL, while holidayName, openTime
     * and closeTime may be null. The query registers in allQueryListeners.
     */
    override fun <T : Any> selectAllSpecialDates(mapper: (servicePointId: String, countryCode: String, holidayName: String?, isClosed: Boolean, startDate: ab0.d_2, endDate: ab0.d_2, openTime: String?, closeTime: String?) -> T): Query<T> = Query(
        identifier = -952741046,
        queries = allQueryListeners,
        driver = driver,
        fileName = "ServicePointSpecialDate.sq",
        label = "selectAllSpecialDates",
        query = "SELECT *\nFROM special_date",
    ) {
        cursor: SqlCursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)!! == 1L,
            database.special_dateAdapter.startDateAdapter.decode(cursor.getLong(4)!!),
            database.special_dateAdapter.endDateAdapter.decode(cursor.getLong(5)!!),
            cursor.getString(6),
            cursor.getString(7),
        )
    }

    /**
     * Uses the same row mapping as selectAllSpecialDates, but the filtering and parameter binding
     * happen in SelectSpecialDateForServicePoint.
     */
    override fun <T : Any> selectSpecialDateForServicePointMapped(
        servicePointId: String,
        countryCode: String,
        mapper: (
          servicePointId0: String,
          countryCode0: String,
          holidayName: String?,
          isClosed: Boolean,
          startDate: ab0.d_2,
          endDate: ab0.d_2,
          openTime: String?,
          closeTime: String?,
        ) -> T
    ): Query<T> = SelectSpecialDateForServicePoint(servicePointId, countryCode) {
        cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)!! == 1L,
            database.special_dateAdapter.startDateAdapter.decode(cursor.getLong(4)!!),
            database.special_dateAdapter.endDateAdapter.decode(cursor.getLong(5)!!),
            cursor.getString(6),
            cursor.getString(7),
        )
    }

    /**
     * Removes every row that matches both keys. notifyQueries still runs when no row matched, so
     * listening queries re-run even then.
     */
    override fun deleteSpecialDate(servicePointId: String, countryCode: String) {
        driver.execute(
            identifier =
          -1310568395,
            sql = """
            |DELETE FROM special_date
            |WHERE servicePointId = ? AND countryCode = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
        }.also {
            _:
          Unit->
            notifyQueries(-1310568395) { database.dropoffTimeQueries.servicePointQueryListeners + database.dropoffTimeQueries.allQueryListeners }
        }
    }

    /**
     * Declared inner so it can reach driver and servicePointQueryListeners. The Query base calls
     * execute on each run and binds the two keys captured at construction, so a re-run after a
     * notification reads the same service point and country.
     */
    private inner class SelectSpecialDateForServicePoint<out T : Any>(val servicePointId: String, val countryCode: String, mapper: (SqlCursor) -> T) : Query<T>(servicePointQueryListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -2063133088,
            sql = """
            |SELECT *
            |FROM special_date
            |WHERE servicePointId = ? AND countryCode = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            bindString(1, servicePointId)
            bindString(2, countryCode)
        }

        /**
         * The label uses the fileName:label form, matching the file and label given to the
         * full-table query.
         */
        override fun toString(): String = "ServicePointSpecialDate.sq:selectSpecialDateForServicePoint"
    }

    // Queries re-run when special_date changes
    val servicePointQueryListeners: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Holds the full-table queries; copy-on-write lists let queries be added or removed while a
     * notification walks them.
     */
    val allQueryListeners: MutableList<Query<*>> = copyOnWriteList()
}
